/*
 * Replay services: toggling synchronization, generic calls by command name with object or string
 * arguments, property checks, and timed highlighting.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.utils.Retval;

public interface ReplayEngine
{
 
	public void setSyncActive(boolean value);
	public Retval supportClassGenericCall(String command, Object[] args);
	public int generalGenericCall(String command, String[] args);
	public Retval checkGenericCall(String command, Object captPropsColl);
	public void highLight(Object obj, int seconds);
}
