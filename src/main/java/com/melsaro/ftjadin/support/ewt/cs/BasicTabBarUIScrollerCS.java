package com.melsaro.ftjadin.support.ewt.cs;

import java.awt.Component;

public class BasicTabBarUIScrollerCS extends PushButtonCS
{
	// The scroller is recorded on its parent.
	public Object getRecordTarget(Object component)
	{				
		// This returns null when the scroller has no parent.
		return ((Component)component).getParent();
	}
}
