/*
 * Reacts to an AppContext being disposed by dropping agent state tied to it: the current window it
 * owns and waiters on its event queue.
 */
package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.hooks.interfaces.AppContextHookXXXX;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.EventQueue;

import sun.awt.AppContext;
import sun.awt.SunToolkit;

public class AppContextHook implements AppContextHookXXXX{

	public void appContextDisposed(AppContext appContext) 
	{
		Object winToBeRemoved = 
			AgentManager.getAgentManager().getAUTEnumerationData().getCurrentWindow();
		// Only a window owned by the disposed context is cleared; a window from another context
		// stays current.
		if (winToBeRemoved != null && 
		        SunToolkit.targetToAppContext(winToBeRemoved) == appContext) 
		{
		    AgentManager.getAgentManager().getAUTEnumerationData().setCurrentWindow(null);
		}
		EventQueue eq = (EventQueue)appContext.get(sun.awt.AppContext.EVENT_QUEUE_KEY);
		UtilsDepot.getEventQueueUtils().releaseWaiters(eq);
	}
	
}
