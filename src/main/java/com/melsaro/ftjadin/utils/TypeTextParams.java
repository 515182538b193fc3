/*
 * Immutable holder that bundles a target AWT component, the text to type, a mode string and a wait
 * flag, and exposes them through getters only.
 */
package com.melsaro.ftjadin.utils;

import java.awt.Component;

public class TypeTextParams
{
	private Component _the_comp;
	private String _text;
	private String _mode;
	private boolean _WaitUntilProcessed;

	/**
	 * The mode defaults to the value of Utils.edit_replay_mode read at construction time, and the
	 * wait flag defaults to false.
	 */
	public TypeTextParams(Component the_comp, String text)
	{
		_the_comp = the_comp;
		_text = text;
		_mode = Utils.edit_replay_mode;
		_WaitUntilProcessed = false;
	}

	public TypeTextParams(Component the_comp, String text,String mode, boolean WaitUntilProcessed)
	{
		_the_comp = the_comp;
		_text = text;
		_mode = mode;
		_WaitUntilProcessed = WaitUntilProcessed;
	}

	public TypeTextParams(Component the_comp, String text,String mode)
	{
		_the_comp = the_comp;
		_text = text;
		_mode = mode;
		_WaitUntilProcessed = false;
	}

	public Component getComponent()
	{
		return _the_comp;
	}

	public String getText()
	{
		return _text;
	}

	public String getMode()
	{
		return _mode;
	}

	public boolean getWaitUntilProcessed()
	{
		return _WaitUntilProcessed;
	}
}
