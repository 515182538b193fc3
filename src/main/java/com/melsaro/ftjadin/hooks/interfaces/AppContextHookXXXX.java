/*
 * Agent hook contract notified when an AWT AppContext is disposed, for cleanup.
 */
package com.melsaro.ftjadin.hooks.interfaces;

import com.melsaro.javashared.agentloader.AgentHook;

import sun.awt.AppContext;

public interface AppContextHookXXXX extends AgentHook{
	public void appContextDisposed(AppContext appContext);
}
