/*
 * Callback pair for an AWT PopupMenu being shown or hidden.
 */
package com.melsaro.ftjadin.support.awt;

import java.awt.PopupMenu;

public interface MicPopupListener {

	public void	popupShowing(PopupMenu popup);
	
	public void	popupHidden(PopupMenu popup);
	
}
