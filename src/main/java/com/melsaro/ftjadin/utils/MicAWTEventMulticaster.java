package com.melsaro.ftjadin.utils;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * Exposes the protected a and b listener fields of AWTEventMulticaster, so callers can walk a
 * listener chain.
 */
public class MicAWTEventMulticaster extends AWTEventMulticaster
{

	public MicAWTEventMulticaster(EventListener left, EventListener right)
	{
		super(left, right);
	}

	public EventListener getLeftEventListener()
	{
		return a;
	}

	public EventListener getRightEventListener()
	{
		return b;
	}
}
