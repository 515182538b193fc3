/*
 * Declares queries on a window passed as a plain Object: its state, with the WND constants naming
 * maximized, minimized and restored, and a handle lookup through findHwnd.
 */
package com.melsaro.ftjadin.support.abstr;

/**
 * Generic interface for a Window
 */
public interface GenericWindow extends GenericContainer {

	public static final int WND_MAXIMIZED = 1;
	public static final int WND_MINIMIZED = 2;
	public static final int WND_RESTORED = 3;

	public int getWindowState(Object container);

	public boolean isMaximized(Object container);

	public boolean isMinimized(Object container);

	public int findHwnd(Object container);
}
