/*
 * Focus listener that ignores focus gains and, only when focus debugging is on, logs a warning
 * naming the component that lost focus.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class FocusWatcher implements FocusListener
{

	public FocusWatcher()
	{
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		if (Config.isFocusDebug)
			MicAPI.logLine((new StringBuffer("WARNING! FocusWatcher: - focusLost event was fired by ")).append(e.getSource()).toString());
	}
}
