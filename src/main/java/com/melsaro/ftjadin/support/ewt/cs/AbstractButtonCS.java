package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.AbstractButton;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWScrollbar;

public class AbstractButtonCS extends LWComponentCS
{
	public Object getRecordTarget(Object component)
	{
		// queryPointer ignores the coordinates, so 0, 0 only fills the signature.
		return queryPointer(component, 0, 0);
	}
	
	/**
	 * Mouse events are not recorded on the button through this path.
	 */
	protected Object mouseRecordTarget(MouseEvent event)
	{
		return null;
	}
	
	protected Object keyboardRecordTarget(KeyEvent event)
	{
		// A key event is recorded on the button only when EwtSupport.recordEvent accepts it.
		if( EwtSupport.recordEvent(event) ) 
			return event.getSource();
		return null;
	}
	
	/**
	 * Buttons that belong to a scrollbar or a choice are represented by their parent.
	 */
	public Object queryPointer(Object component, int x, int y)
	{
		// The argument must be an AWT Component. A button with no parent, or with any other
		// parent, is returned as is.
		Container parent = ((Component)component).getParent();
		if( parent instanceof LWScrollbar ||
			parent instanceof LWChoice )
			component = parent;
		return component;
	}

	public Retval button_press_rep_func(Object object, String text)
	{
		AbstractButton button = (AbstractButton)object;		
		// Replay is a plain click on the button; the text argument is not used.
		getAWTMouseUtils().click(button);		
		return Retval.OK;
	}

	/**
	 * For this class, the new event model is used.
	 */
	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
