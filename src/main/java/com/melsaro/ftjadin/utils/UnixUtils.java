/*
 * Implements PDUtils for X11 JVMs. A native method gives a window's handle, and a handle is turned
 * back into a Window by scanning Window.getWindows(). Maximize and minimize queries and changes go
 * through a Frame's extended state. Mouse clicks and drags go through one Robot that is made on
 * first use.
 */
package com.melsaro.ftjadin.utils;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;

/**
 * The PDUtils of X11 JVMs (JVM type 1). A window's handle is the X window that holds its content,
 * so it stays the same while the window is displayable; native parents are X parents. Window
 * states and OS input go through AWT.
 */
public class UnixUtils extends PDUtils
{
    private static native int nativeFindHwnd(Window win);

    protected native int internalGetNativeWindowParent(int hwnd);

    /**
     * Made by getRobot on first use, then shared by all clicks and drags.
     */
    private Robot robot;

    /**
     * 0 for a null or not displayable window.
     */
    protected int internalFindHwnd(Window win) {
        // 0 stands for no handle.
        if (win == null || !win.isDisplayable())
            return 0;

        return nativeFindHwnd(win);
    }

    private Window findWindow(int hwnd) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            // Computes the handle of each open window in turn. A handle of 0 matches nothing,
            // although windows that are not displayable also give 0.
            if (hwnd != 0 && internalFindHwnd(windows[i]) == hwnd)
                return windows[i];
        }
        return null;
    }

    private int getExtendedState(int hwnd) {
        Window win = findWindow(hwnd);
        // A window that is not found, or is not a Frame, counts as NORMAL, so it is neither
        // maximized nor minimized.
        return win instanceof Frame ? ((Frame) win).getExtendedState() : Frame.NORMAL;
    }

    protected boolean internalIsMaximized(int hwnd) {
        // Both bits must be set; a window maximized only horizontally gives false.
        return (getExtendedState(hwnd) & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
    }

    protected boolean internalIsMinimized(int hwnd) {
        return (getExtendedState(hwnd) & Frame.ICONIFIED) != 0;
    }

    protected boolean internalIsMaximizable(int hwnd) {
        Window win = findWindow(hwnd);
        return win instanceof Frame && ((Frame) win).isResizable();
    }

    protected boolean internalIsMinimizable(int hwnd) {
        return findWindow(hwnd) instanceof Frame;
    }

    /**
     * state 1 maximizes, 2 minimizes, 3 restores.
     */
    protected void internalSetWindowState(int hwnd, int state) {
        Window win = findWindow(hwnd);
        if (!(win instanceof Frame))
            return;

        // Any other value, such as 0 or 3, restores to NORMAL.
        int newState = state == 1 ? Frame.MAXIMIZED_BOTH : state == 2 ? Frame.ICONIFIED : Frame.NORMAL;
        ((Frame) win).setExtendedState(newState);
    }

    /**
     * Synchronized so concurrent callers share a single Robot.
     */
    private synchronized Robot getRobot() throws AWTException {
        if (robot == null)
            robot = new Robot();
        return robot;
    }

    /**
     * buttons holds InputEvent button masks; x and y are screen coordinates.
     */
    protected void internalPerformNativeMouseClicks(int x, int y, int buttons, int numclicks) {
        try {
            Robot r = getRobot();
            r.mouseMove(x, y);
            // With numclicks 0 the pointer only moves.
            for (int i = 0; i < numclicks; i++) {
                r.mousePress(toButtonMask(buttons));
                r.mouseRelease(toButtonMask(buttons));
            }
            // Returns once the events posted so far have been processed.
            r.waitForIdle();
        } catch (AWTException e) {
            throw new RuntimeException(e.toString());
        }
    }

    protected void internalPerformNativeMouseDrag(int fromX, int fromY, int toX, int toY, int buttons, int stepCount) {
        try {
            Robot r = getRobot();
            // A stepCount of 0 or less becomes a single move straight to the target.
            int steps = Math.max(1, stepCount);
            r.mouseMove(fromX, fromY);
            r.mousePress(toButtonMask(buttons));
            for (int i = 1; i <= steps; i++)
                r.mouseMove(fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
            r.mouseRelease(toButtonMask(buttons));
            r.waitForIdle();
        } catch (AWTException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Right wins over middle, and middle over left. Both the old and the DOWN mask forms are
     * accepted, and one DOWN mask is returned.
     */
    private static int toButtonMask(int buttons) {
        if ((buttons & (InputEvent.BUTTON3_MASK | InputEvent.BUTTON3_DOWN_MASK)) != 0)
            return InputEvent.BUTTON3_DOWN_MASK;
        if ((buttons & (InputEvent.BUTTON2_MASK | InputEvent.BUTTON2_DOWN_MASK)) != 0)
            return InputEvent.BUTTON2_DOWN_MASK;
        return InputEvent.BUTTON1_DOWN_MASK;
    }
}
