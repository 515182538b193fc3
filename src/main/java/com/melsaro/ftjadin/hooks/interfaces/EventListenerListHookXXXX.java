/*
 * Agent hook contract that reorders a listener array in place.
 */
package com.melsaro.ftjadin.hooks.interfaces;

import com.melsaro.javashared.agentloader.AgentHook;

public interface EventListenerListHookXXXX extends AgentHook{
	public void rearrangeListenerList(Object[] list);
}
