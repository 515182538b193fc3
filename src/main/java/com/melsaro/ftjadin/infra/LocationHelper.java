package com.melsaro.ftjadin.infra;

/**
 * Coordinates are relative to the container's client area; frame, title bar, menus and toolbars
 * are not included.
 */
public interface LocationHelper
{
	/**
	 * Return object inside the receiving container that is located at the given (x, y) coordinates.
	 * 
	 * @param container The container to search in.
	 * @param x Offset from the left border of the container's client area (doesn't include frame, title, menu,
	 *            toolbars etc).
	 * @param y Offset from the upper border of the container's client area (doesn't include frame, title,
	 *            menu, toolbars etc).
	 */
	public Object getObjectAtPoint(Object container, int x, int y);
}
