package com.melsaro.ftjadin.support.awt;

import java.awt.Menu;

/**
 * PopupShowListener interface monitor the showing\hiding of popup menus
 */
public interface PopupShowListener
{
	/**
	 * The popup menu is now showing
	 * @param ref reference to the menu that is showing
	 */
	public void	popupShowing(Menu	ref);
	
	/**
	 * The popup menu is now hidden
	 * @param ref reference to the menu that is hidden
	 */
	public void	popupHidden(Menu	ref);
}
