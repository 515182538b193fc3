package com.melsaro.jacob.utils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

/**
 * What differs between Java versions: event constructors and the system queue.
 */
public interface JavaPlatformUtils
{
    FocusEvent getFocusEvent(Component source, int id, boolean temporary, Component opposite);

    WindowEvent getWindowEvent(Window window, int id, Window opposite, int oldState, int newState);

    /** An event committing text, or null where the JVM has none. */
    AWTEvent getInputMethodEvent(Component source, String text);

    EventQueue getSystemEventQueue();

    /** Runnable components are left out of native (analog) replay. */
    boolean isRunnableComponent(Component component);
}
