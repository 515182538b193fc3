/*
 * Agent hook contract told when an AWT event enters the queue.
 */
package com.melsaro.ftjadin.hooks.interfaces;

import com.melsaro.javashared.agentloader.AgentHook;

import java.awt.AWTEvent;

public interface EventQueueHookXXXX extends AgentHook{	
	public void eventEntered(AWTEvent e);
}
