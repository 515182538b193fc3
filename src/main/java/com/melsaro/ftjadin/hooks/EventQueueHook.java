/*
 * Logs events entering the AWT queue when Config flags allow, optionally with a stack trace.
 */
package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.hooks.interfaces.EventQueueHookXXXX;
import com.melsaro.ftjadin.utils.Config;

import java.awt.AWTEvent;

public class EventQueueHook implements EventQueueHookXXXX {
	public void eventEntered(AWTEvent e){
		if(Config.isevent_postDebug){
	        MicAPI.logLine("EventEnter: " + e.toString());
	    }
	    
	    if(Config.isevent_post_dumpDebug){
	        // A new Throwable records the current call stack.
	        MicAPI.logStackTrace(new Throwable().fillInStackTrace());
	    }
	}
}
