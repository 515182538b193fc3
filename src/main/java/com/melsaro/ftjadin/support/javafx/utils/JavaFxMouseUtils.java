/*
 * Synthesizes mouse clicks, double clicks and drags at screen coordinates with an AWT Robot, then
 * returns the pointer to where it was before. Each public method logs when the debug flag is set
 * and saves the pointer location. It then runs its Robot steps with a 100 ms pause after every
 * event. Any exception is printed and swallowed, so callers get no failure signal.
 */
package com.melsaro.ftjadin.support.javafx.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

/**
 * <p>
 * Title: JavaFX Mouse Utils Class
 * </p>
 * <p>
 * Description: This is a class containing supportive mouse methods.
 * </p>
 */
public class JavaFxMouseUtils {

    /**
     * Click at specific coordinates.
     */
    public static void Click(int x, int y, int button) {
        if (Config.isJfxDebug)
            MicAPI.logLine("JavaFxMouseUtils.Click(" + x + ", " + y + ")");
        int btnMask = getBtnMask(button);
        // Captured before any move so the final mouseMove can put the pointer back where it was.
        Point savLocation = MouseInfo.getPointerInfo().getLocation();

        try {
            Robot r = new Robot();
            // With four events (move, press, release, move), a Click takes roughly 400 ms.
            r.setAutoDelay(100);
            r.mouseMove(x, y);
            r.mousePress(btnMask);
            r.mouseRelease(btnMask);
            // Point stores doubles; the casts truncate them back to the int pixels Robot takes.
            r.mouseMove((int) savLocation.getX(), (int) savLocation.getY());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double click at specific coordinates.
     */
    public static void doubleClick(int x, int y, int button) {
        if (Config.isJfxDebug)
            MicAPI.logLine("JavaFxMouseUtils.doubleClick(" + x + ", " + y + ")");
        int btnMask = getBtnMask(button);
        Point savLocation = MouseInfo.getPointerInfo().getLocation();

        try {
            Robot r = new Robot();
            r.setAutoDelay(100);
            r.mouseMove(x, y);
            // The two press/release pairs are spaced by the 100 ms auto delay.
            r.mousePress(btnMask);
            r.mouseRelease(btnMask);
            r.mousePress(btnMask);
            r.mouseRelease(btnMask);
            r.mouseMove((int) savLocation.getX(), (int) savLocation.getY());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drag from (x1,y1) to (x2,y2).
     */
    public static void Drag(int x1, int y1, int x2, int y2, int button) {
        if (Config.isJfxDebug)
            MicAPI.logLine("JavaFxMouseUtils.Drag(" + x1 + ", " + y1 + ", " + x2 + ", " + y2 + ", " + button + ")");
        int btnMask = getBtnMask(button);
        Point savLocation = MouseInfo.getPointerInfo().getLocation();
        // Dragging always uses the first button mask
        int mask = InputEvent.BUTTON1_MASK;

        try {
            Robot r = new Robot();
            r.setAutoDelay(100);
            r.mouseMove(x1, y1);
            // Pressing at the start point and moving while held produces the drag; the release
            // happens at the target.
            r.mousePress(mask);
            r.mouseMove(x2, y2);
            r.mouseRelease(mask);
            r.mouseMove((int) savLocation.getX(), (int) savLocation.getY());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getBtnMask(int button) {
        int mask;
        switch (button) {
            case 1:
                // For example, button 1 yields the BUTTON3 mask and button 2 yields the BUTTON2
                // mask.
                mask = InputEvent.BUTTON3_MASK;
                break;
            case 2:
                mask = InputEvent.BUTTON2_MASK;
                break;
            // Any other value, including 0 or a negative, falls back to BUTTON1_MASK, the same
            // mask Drag always uses.
            default:
                mask = InputEvent.BUTTON1_MASK;
                break;
        }
        return mask;
    }

}
