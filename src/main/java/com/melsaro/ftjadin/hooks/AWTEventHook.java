/*
 * Receives dispatched AWT events and hands each to ObjectCS, keyed by the event's source object.
 */
package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.hooks.interfaces.AWTEventHookXXXX;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;

import java.awt.AWTEvent;

public class AWTEventHook implements AWTEventHookXXXX {
	public void eventDispatched(AWTEvent e){
		ObjectCS.dispatchEvent(e.getSource(),e);		
	}
}
