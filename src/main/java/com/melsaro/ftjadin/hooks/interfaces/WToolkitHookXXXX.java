/*
 * Agent hook contract notified with each newly created component.
 */
package com.melsaro.ftjadin.hooks.interfaces;

import com.melsaro.javashared.agentloader.AgentHook;

public interface WToolkitHookXXXX extends AgentHook{
	public void onCreate(Object component);
}
