/*
 * Adds to Java2Utils the creation of focus and window events with the newer constructor arguments:
 * temporary flag, opposite component or window, and old and new window state. Both calls go to a
 * helper of the same name in another package, created once for each instance.
 */
package com.melsaro.ftjadin.utils;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

public class Java4Utils extends Java2Utils
        implements JavaPlatformUtils {
    com.melsaro.jacob.utils.Java4Utils java4Utils;

    public Java4Utils() {
        java4Utils = new com.melsaro.jacob.utils.Java4Utils();
    }

    public FocusEvent getFocusEvent(Component source, int id, boolean temporary,
            Component oppositeComponent) {
        return java4Utils.getFocusEvent(source, id, temporary, oppositeComponent);
    }

    public WindowEvent getWindowEvent(Window window, int id, Window oppositeWindow,
            int oldState, int newState) {
        return java4Utils.getWindowEvent(window, id, oppositeWindow, oldState, newState);
    }

    public boolean isFocusable(Component component) {
        return component.isFocusable();
    }
}
