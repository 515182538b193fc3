package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;


/**
 * Both target methods return null, so no mouse or key event is ever recorded on this panel.
 */
public class BufferedPanelCS extends ContainerCS
{
	/**
	 * The panel itself records neither mouse nor keyboard events.
	 */
	protected Object mouseRecordTarget(MouseEvent event)
	{
		return null;
	}
	
	protected Object keyboardRecordTarget(KeyEvent event)
	{
		return null;
	}
		
	/**
	 * For this class, the new event model is used.
	 */
	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
