/*
 * Passes each created component to the custom class manager, logging any failure.
 */
package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.hooks.interfaces.WToolkitHookXXXX;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.CustomClassManager;

public class WToolkitHook implements WToolkitHookXXXX{

	/**
	 * Fetched once, when the hook is constructed.
	 */
	CustomClassManager mngr = AgentManager.getAgentManager().getCustomClassManager();
	
	
	public void onCreate(Object component){

		// Exceptions are logged, not rethrown.
		try {
			mngr.onCreate(component);
		}
		catch (Exception e){
			MicAPI.logStackTrace(e);
		}
	}
}
