/*
 * Support for a transparent proxy that records nothing from its own mouse or key events and gives
 * the component under the mouse, found through Helper, as the record target.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.Helper;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class GlassMouseGrabProviderProxyCS extends LWComponentCS
{
	public boolean isTransparent(Object instance)
	{
		return true;
	}

	protected boolean isMyNewEventModel()
	{
		return true;
	}

	protected Object mouseRecordTarget(MouseEvent mouseevent)
	{
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent keyevent)
	{
		return null;
	}

	public Object getRecordTarget(Object instance)
	{
		return Helper.HelperGetComponentAtMouse(instance);
	}
}
