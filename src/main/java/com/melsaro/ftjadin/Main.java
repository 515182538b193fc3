package com.melsaro.ftjadin;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.AgentEnvironment;
import com.melsaro.jacob.HookInjector;
import com.melsaro.javashared.infra.Environment;

public class Main {
	
	/**
	 * Each name yields an interface com.melsaro.ftjadin.hooks.interfaces.<name>XXXX and an
	 * implementation class com.melsaro.ftjadin.hooks.<name>.
	 */
	private static String[] hooks = {	    
		"AWTEventHook",
		"IsMercuryHook",
		"EventListenerListHook",
		"WToolkitHook",
		"VectorRearrangeHook",
		"PopupMenuPeerHook",
		"EventQueueHook",
	};
	
	private static String[] hooksJava2 = {	
		"AppContextHook"
	};

	private static final String HOOK_INTERFACES_PKG = "com.melsaro.ftjadin.hooks.interfaces.";
	private static final String HOOK_IMPL_PKG = "com.melsaro.ftjadin.hooks.";

	public static void init(int connectionType) throws Exception {			
	    try {
            AgentManager.getAgentManager().initEnvironment(connectionType);
            String agentId = AgentEnvironment.getInstance().getAgentId();
            injectHooks(agentId, hooks);
            // AppContextHook is injected only when Environment.isJava2 holds.
            if (Environment.isJava2) {
            	injectHooks(agentId, hooksJava2);
            }
	    }
        catch (Throwable e) {
        	UtilsDepot.getGeneralUtils().logStackTrace(e);
        }        
	}
	
	private static void injectHooks(String agentId, String[] hooks) throws Exception {
		for (int i = 0; i < hooks.length; i++) {
			String hook = hooks[i];
	        HookInjector.injectHook(agentId, 
				                    HOOK_INTERFACES_PKG + hook + "XXXX",
				                    HOOK_IMPL_PKG + hook);	        
		}
	}
}
