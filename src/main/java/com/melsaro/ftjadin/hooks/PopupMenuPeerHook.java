/*
 * Routes popup show and hide notifications for a Menu to the support object registered for it, if
 * that object listens for popups.
 */
package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.hooks.interfaces.PopupMenuPeerHookXXXX;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.PopupShowListener;

import java.awt.Menu;

/**
 * Forwards popup show/hide notifications to PopupShowListener support classes.
 */
public class PopupMenuPeerHook implements PopupMenuPeerHookXXXX
{
	public void popupShowing (Menu popupPeer) {
		// The support object comes from the custom class manager; if it is null or not a
		// PopupShowListener, the notification is dropped.
		ObjectCS cs = 
			AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(popupPeer);
		if (cs instanceof PopupShowListener) {
			((PopupShowListener)cs).popupShowing(popupPeer);
		}
		
	}

	public void popupHidden (Menu popupPeer) {
		ObjectCS cs = 
			AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(popupPeer);
		if (cs instanceof PopupShowListener) {
			((PopupShowListener)cs).popupHidden(popupPeer);
		}
	}
	
	
}
