/*
 * Blocks a thread until a chosen focus event reaches one component or a timeout passes. The
 * constructor registers a listener at once, so events that arrive before waitForEvent are not
 * missed. The listener sets triggered and notifies under syncObject. waitForEvent always removes
 * the listener, so each instance serves a single wait.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class FocusSynchronizer
{

	private Component component;
	private int syncEvent;
	private boolean triggered;

	/**
	 * Both callbacks compare the event id with syncEvent, so either FOCUS_GAINED or FOCUS_LOST can
	 * be the trigger; other ids only produce debug output.
	 */
	class TheFocusListener implements FocusListener
	{
		public void focusGained(FocusEvent e)
		{
			if (Config.isFocusDebug)
			{
				MicAPI.logLine("FocusDebug: FocusSynchronizer.focusGained");
				MicAPI.logLine((new StringBuffer("  got FOCUS_GAINED event on ")).append(e.getSource()).toString());
			}
			if (e.getID() == syncEvent)
			{
				reportSync();
				return;
			} else
			{
				return;
			}
		}

		public void focusLost(FocusEvent e)
		{
			if (Config.isFocusDebug)
			{
				MicAPI.logLine("FocusDebug: FocusSynchronizer.focusLost");
				MicAPI.logLine((new StringBuffer("  got FOCUS_LOST event on ")).append(e.getSource()).toString());
			}
			if (e.getID() == syncEvent)
			{
				reportSync();
				return;
			} else
			{
				return;
			}
		}
	}


	public FocusSynchronizer(Component component)
	{
		this(component, FocusEvent.FOCUS_GAINED);
	}

	/**
	 * syncEvent should be a FocusEvent id; the one-argument constructor uses FOCUS_GAINED.
	 */
	public FocusSynchronizer(Component component, int syncEvent)
	{
		triggered = false;
		syncObject = new Object();
		focusListener = new TheFocusListener();
		this.component = component;
		this.syncEvent = syncEvent;
		component.addFocusListener(focusListener);
	}

	/**
	 * Returns true at once if the event already arrived. Otherwise it waits once: a timeout of 0
	 * waits until notified, and an interrupt ends the wait early. The result is whatever triggered
	 * holds then.
	 */
	public boolean waitForEvent(long timeout)
	{
		try
		{
			boolean flag;
			synchronized (syncObject)
			{
				if(triggered) return true;
				
				try{
					syncObject.wait(timeout);
				}catch (InterruptedException e) {
					// we have to return anyway..
				}
				flag = triggered;
			}
			return flag;
		}
		finally
		{
			// Runs on every return path, so later focus events on the component are no longer
			// reported.
			component.removeFocusListener(focusListener);
		}
	}

	public boolean wasTriggered()
	{
		return triggered;
	}

	/**
	 * Setting the flag and calling notifyAll under the same lock the waiter checks prevents a lost
	 * wake-up.
	 */
	private void reportSync()
	{
		synchronized (syncObject)
		{
			triggered = true;
			syncObject.notifyAll();
		}
	}

	private Object			syncObject;
	private FocusListener	focusListener;

}
