/*
 * Overrides the two event factories of Java1Utils so every argument, including opposite and the
 * window states, reaches the Java 1.4 constructors; input method events still come from
 * Java2Utils.
 */
package com.melsaro.jacob.utils;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

/**
 * Java 1.4 events carry the opposite component or window and the window states.
 */
public class Java4Utils extends Java2Utils
{
    public Java4Utils()
    {
    }

    public FocusEvent getFocusEvent(Component source, int id, boolean temporary, Component opposite)
    {
        return new FocusEvent(source, id, temporary, opposite);
    }

    public WindowEvent getWindowEvent(Window window, int id, Window opposite, int oldState, int newState)
    {
        return new WindowEvent(window, id, opposite, oldState, newState);
    }
}
