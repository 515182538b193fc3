/*
 * Builds focus and window events with the constructors that take only a source, an id and the
 * temporary flag, so the extra arguments in the JavaPlatformUtils signatures are dropped;
 * Java2Utils and Java4Utils override these methods to use them.
 */
package com.melsaro.jacob.utils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

/**
 * Java 1 events: no opposite component, no window states, no input method events.
 */
public class Java1Utils implements JavaPlatformUtils
{
    public Java1Utils()
    {
    }

    /**
     * opposite is ignored, so the event's opposite component stays null.
     */
    public FocusEvent getFocusEvent(Component source, int id, boolean temporary, Component opposite)
    {
        return new FocusEvent(source, id, temporary);
    }

    /**
     * opposite, oldState and newState are all ignored.
     */
    public WindowEvent getWindowEvent(Window window, int id, Window opposite, int oldState, int newState)
    {
        return new WindowEvent(window, id);
    }

    public AWTEvent getInputMethodEvent(Component source, String text)
    {
        return null;
    }

    public EventQueue getSystemEventQueue()
    {
        return Toolkit.getDefaultToolkit().getSystemEventQueue();
    }

    public boolean isRunnableComponent(Component component)
    {
        return component instanceof Runnable;
    }
}
