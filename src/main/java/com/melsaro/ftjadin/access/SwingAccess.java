package com.melsaro.ftjadin.access;

import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

public class SwingAccess {

	/**
	 * Never returns null; a missing listener list gives an empty array.
	 */
	public static Object[] getListenerList(JComponent component) {			
		if (component.listenerList == null) {
			return new Object[0];
		}
		return component.listenerList.getListenerList();		
	}
	
	public static void clearListenerList(JComponent component) {
		// Replacing the list drops every registered listener of every type at once.
		component.listenerList = new EventListenerList();
	}
}
