/*
 * Gives a title bar caption component the fixed label "Caption" and no key or mouse record target.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.lwWindow.LWWindow;

public class TitleBarCaptionCompCS extends LWComponentCS
{
	protected Object mouseRecordTarget(MouseEvent evt)
	{
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent evt)
	{
		return null;
	}

	public Object getRecordTarget(Object target)
	{
		try
		{
			// Walks three parents up. A null parent on the way throws and is caught, and any case
			// without an LWWindow there gives null.
			Container parent = ((Component)target).getParent().getParent().getParent();
			if (parent instanceof LWWindow)
			{
				return parent;
			}
		}
		catch (Exception e){}
		return null;
	}
	
	public String label_attr(Object target)
	{
		return "Caption";
	}
}
