/*
 * Agent hook contract that reports whether an object passes the isMercuryObject check.
 */
package com.melsaro.ftjadin.hooks.interfaces;

import com.melsaro.javashared.agentloader.AgentHook;

public interface IsMercuryHookXXXX extends AgentHook{
	public boolean isMercuryObject(Object o);
}
