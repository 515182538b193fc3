package com.melsaro.ftjadin.access;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseWheelListener;

public class AwtAccess14 {
	/**
	 * The _mic_public_ accessors are not part of the standard KeyboardFocusManager. They need the
	 * transformed class listed in TransformedClassesNames.
	 */
	public static Component getFocusOwner() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager()._mic_public_getGlobalFocusOwner();
	}
	public static Window getFocusedWindow() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager()._mic_public_getGlobalFocusedWindow();
	}
	public static void clearMouseWheelListener(Component component) {
		component.mouseWheelListener = null;
	}
	public static MouseWheelListener getMouseWheelListener(Component component) {
		return component.mouseWheelListener;
	}

}
