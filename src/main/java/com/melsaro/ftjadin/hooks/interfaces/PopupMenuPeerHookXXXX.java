/*
 * Agent hook contract notified when a popup Menu is shown or hidden.
 */
package com.melsaro.ftjadin.hooks.interfaces;

import com.melsaro.javashared.agentloader.AgentHook;

import java.awt.Menu;

public interface PopupMenuPeerHookXXXX extends AgentHook{
	public void popupShowing (Menu popupPeer);	
	public void popupHidden (Menu popupPeer);
}
