package com.melsaro.ftjadin.support.swt.utils;

import com.melsaro.ftjadin.utils.Retval;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Window handles are passed as int values. The sys* methods take any Decorations, not only Shell,
 * and report their outcome as a Retval.
 */
public interface NativeUtils {

	/**
	 * This methods retrieves a handle to a WINDOW that contains the specified POINT.
	 * @param x
	 * @param y
	 * @return the hwnd of the window found.
	 */
	public int WindowFromPoint(int x, int y);
	public int VisibleWindowFromPoint(int x, int y);
	public Rectangle GetWindowRect(int hwnd);
	public Rectangle getMenuItemRect(int hwnd, int index, int flags);
	/**
	 * Retrieves the parent of the specified window handle.
	 * @param hwnd
	 * @return the parent hwnd of the specified hwnd.
	 */
	public int getParentHwnd(int hwnd);

	/**
	 * Used to close a window.
	 * @param shell The shell to close
	 */
	public Retval sysClose(Decorations shell);
	/**
	 * This method is used to minimize a window.
	 * @param shell the shell to minimize
	 */
	public Retval sysMinimize(Decorations shell);
	/**
	 * This method is used to maximize a window.
	 * @param shell the shell to maximize
	 */	
	public Retval sysMaximize(Decorations shell);
	/**
	 * This method is used to restore a window.
	 * @param shell the shell to restore
	 */	
	public Retval sysRestore(Decorations shell);
	/**
	 * This method is used to size a window.
	 * @param shell the shell to size
	 * @param width the new width
	 * @param height the new height
	 */	
	public Retval sysSize(Decorations shell, int width, int height);
	/**
	 * This method is used to move a window.
	 * @param shell the shell to move
	 * @param x the new x coordinate of the window.
	 * @param y the new y coordinate of the window.
	 */	
	public Retval sysMove(Decorations shell, int x, int y);
	
	/**
	 * This methods sends a list selection event to the given list.
	 * @param o
	 */
	public void notifyListSelection(Object o);

	/**
	 * This methods sends a list default selection event to the given list.
	 * @param o
	 */
	public void notifyListDefaultSelection(Object o);
	
	/**
	 * check if the given shell is enabled
	 * @param h the shell to check
	 */
	public boolean isWindowEnabled(Shell h);
	
	/**
	 * check if a shell is enabled with the given handle
	 * @param h the handle of the window to check
	 */
	public boolean isWindowEnabled(int h);
	
	/**
	 * Returns the parent window handle for a given window handle
	 * @param windowHandle
	 * @return The window handle for the given child's parent
	 */
	public int getParentWindow(int windowHandle);

	/**
	 * Returns the child window handle for a given window handle
	 * @param windowHandle
	 * @return The window handle for the given window's child
	 */
	public int getChildWindow(int windowHandle);
	
	/**
	 * Checks if the display is currently in a "Restoring and Activating" state
	 * @param display Display to check
	 * @return True if the display is restoring
	 */
	public boolean isResotringWindow(Display display);
}
