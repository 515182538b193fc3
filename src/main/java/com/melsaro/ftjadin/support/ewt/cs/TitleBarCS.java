/*
 * Redirects recording and pointer queries from a title bar to its window. When the title bar's
 * parent is an LWWindow, getRecordTarget and queryPointer both return that window; otherwise they
 * return the title bar itself.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.lwWindow.LWWindow;

public class TitleBarCS extends LWComponentCS
{
	public Object MouseRecordTarget(MouseEvent evt)
	{
		return null;
	}

	public Object KeyboardRecordTarget(KeyEvent evt)
	{
		return null;
	}

	public Object getRecordTarget(Object target)
	{
		Container parent = ((Container)target).getParent();
		if (parent instanceof LWWindow)
		{
			return parent;
		}
		return target;
	}

	public Object queryPointer(Object wincon, int x, int y)
	{
	    Container TitleBarTxtCon = ((Container)wincon);
		Container parent = TitleBarTxtCon.getParent();
		if (parent instanceof LWWindow)
		{
			return parent;
		}
		return wincon;
	}

	protected boolean isMyNewEventModel()
	{
		return true;
	}

}
