/*
 * Agent hook contract that reorders a Vector of listeners.
 */
package com.melsaro.ftjadin.hooks.interfaces;

import com.melsaro.javashared.agentloader.AgentHook;

import java.util.Vector;

public interface VectorRearrangeHookXXXX extends AgentHook
{
	public void rearrangeListeners(Vector lst);
}
