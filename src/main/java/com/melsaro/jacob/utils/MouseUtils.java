package com.melsaro.jacob.utils;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * AWT mouse input: MouseEvents posted to the component's queue. Every click ends in
 * click(Component, x, y, modifiers, count, fireAndForget). Modifiers are AWT InputEvent masks.
 */
public class MouseUtils extends GenericMouseUtils
{
    // the testing tool's button and modifier codes
    private static final int RIGHT = 1;
    private static final int MIDDLE = 2;
    private static final int SHIFT = 1;
    private static final int CONTROL = 2;
    private static final int ALT = 8;

    /** Where the right button is the popup trigger: on release on Windows, else on press. */
    private static final boolean POPUP_ON_RELEASE = System.getProperty("os.name", "").startsWith("Windows");

    public MouseUtils()
    {
    }

    /** A left click in the middle of target. */
    public void click(Object target)
    {
        Component c = (Component) target;
        click(c, c.getWidth() / 2, c.getHeight() / 2);
    }

    public void click(Object target, int x, int y)
    {
        click((Component) target, x, y, InputEvent.BUTTON1_MASK, 1, false);
    }

    public void click(Object target, int x, int y, int modifiers)
    {
        click((Component) target, x, y, toMask(modifiers), 1, false);
    }

    public void click(Object target, int x, int y, int modifiers, int count)
    {
        click((Component) target, x, y, modifiers, count, false);
    }

    public void click(Object target, int x, int y, int button, int modifiers, int count)
    {
        click((Component) target, x, y, constructModifiers(button, modifiers), count, false);
    }

    public void rightClick(Object target, int x, int y)
    {
        click((Component) target, x, y, InputEvent.BUTTON3_MASK, 1, false);
    }

    public void doubleClick(Object target, int x, int y)
    {
        click((Component) target, x, y, InputEvent.BUTTON1_MASK, 2, false);
    }

    public void doubleClick(Object target, int x, int y, int modifiers)
    {
        click((Component) target, x, y, toMask(modifiers), 2, false);
    }

    /** AWT masks with a button bit as they are; a testing tool's button code (0, 1, 2) as its mask. */
    private static int toMask(int modifiers)
    {
        return (modifiers & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0
            ? modifiers : constructModifiers(modifiers, -1);
    }

    /**
     * Posts count press/release/click triples (click counts 1..count) at x, y of c. Unless
     * fireAndForget, it waits until they have been dispatched.
     */
    public void click(Component c, int x, int y, int modifiers, int count, boolean fireAndForget)
    {
        boolean popup = (modifiers & InputEvent.BUTTON3_MASK) != 0 && (modifiers & InputEvent.BUTTON1_MASK) == 0;
        long when = System.currentTimeMillis();
        Vector events = new Vector(3 * count);
        for (int i = 1; i <= count; i++)
        {
            events.addElement(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, when, modifiers, x, y, i, popup && !POPUP_ON_RELEASE));
            events.addElement(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, when, modifiers, x, y, i, popup && POPUP_ON_RELEASE));
            events.addElement(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, when, modifiers, x, y, i, false));
        }
        UtilsDepot.getEventQueueUtils().postEvents(events, !fireAndForget);
    }

    /**
     * A left-button drag from sx, sy to ex, ey of source in speed steps.
     */
    public boolean drag(Object source, int sx, int sy, int ex, int ey, int speed)
    {
        return drag((Component) source, speed, sx, sy, ex, ey, InputEvent.BUTTON1_MASK, true);
    }

    /**
     * Press at sx, sy, steps drag events along the line to ex, ey, release there; each waits until
     * it has been dispatched. An interruptible drag stops, returning false, at the first step the
     * application does not take in time.
     */
    public boolean drag(Component c, int steps, int sx, int sy, int ex, int ey, int modifiers, boolean interruptible)
    {
        EventQueueUtils queue = UtilsDepot.getEventQueueUtils();
        long timeout = Config.timeout_for_object_state;
        long when = System.currentTimeMillis();
        int n = Math.max(steps, 1);
        boolean ok = queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, when, modifiers, sx, sy, 1, false), true, timeout);
        for (int i = 1; i <= n && (ok || !interruptible); i++)
            ok = queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, when, modifiers,
                                                sx + (ex - sx) * i / n, sy + (ey - sy) * i / n, 0, false), true, timeout);
        queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, when, modifiers, ex, ey, 1, false), ok, timeout);
        return ok || !interruptible;
    }

    /**
     * The button of AWT modifiers as the testing tool names it: LEFT, MIDDLE or RIGHT.
     */
    public static String ModifierToBtnName(int modifiers)
    {
        if ((modifiers & InputEvent.BUTTON1_MASK) != 0)
            return "LEFT";
        if ((modifiers & InputEvent.BUTTON3_MASK) != 0)
            return "RIGHT";
        if ((modifiers & InputEvent.BUTTON2_MASK) != 0)
            return "MIDDLE";
        return "LEFT";
    }

    /**
     * AWT modifiers from the testing tool's button (0 left, 1 right, 2 middle) and modifier keys
     * (bits 1 shift, 2 control, 8 alt; -1 none).
     */
    public static int constructModifiers(int button, int keys)
    {
        int mods = button == RIGHT ? InputEvent.BUTTON3_MASK : button == MIDDLE ? InputEvent.BUTTON2_MASK : InputEvent.BUTTON1_MASK;
        if (keys != -1)
        {
            if ((keys & SHIFT) != 0)
                mods |= InputEvent.SHIFT_MASK;
            if ((keys & CONTROL) != 0)
                mods |= InputEvent.CTRL_MASK;
            if ((keys & ALT) != 0)
                mods |= InputEvent.ALT_MASK;
        }
        return mods;
    }
}
