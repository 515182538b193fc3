/*
 * Declares index-based access to a toolkit's menu items, separators, labels and parent menus, with
 * each menu passed as a plain Object.
 */
package com.melsaro.ftjadin.support.abstr;

/**
 * Generic interface for a menu
 */
public interface GenericMenu extends GenericContainer {

	public int getItemCount(Object menu);
	public boolean isSeparator(Object menu,int index);
    public String getLabel(Object item);
	public String getLabel(Object menu,int index);
	public Object getItem(Object menu, int index);
	public Object getParentMenu(Object menuItem);
}
