/*
 * Agent hook contract through which dispatched AWT events are passed to the agent.
 */
package com.melsaro.ftjadin.hooks.interfaces;

import com.melsaro.javashared.agentloader.AgentHook;

import java.awt.AWTEvent;

public interface AWTEventHookXXXX extends AgentHook{
	public void eventDispatched(AWTEvent e);
}
