/*
 * Forwards mouse and key presses on the outliner's inner component to the parent outliner's
 * JCOutlinerCS. It first stores the shift and control state in JCOutlinerUtils, so _doRecord can
 * choose between select, extend, deselect and range.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class JCOutlinerComponentCS extends ComponentCS
{

	protected Object mouseRecordTarget (MouseEvent e)
	{
		return null;
	}
	

	protected Object keyboardRecordTarget (KeyEvent e)
	{
		return null;
	}


	/**
	 * Pointer queries resolve to the parent outliner, so recorded calls name the outliner rather
	 * than its inner component.
	 */
	public Object queryPointer (Object comp, int x, int y)
    {
		return ((Component)comp).getParent();
	}


	public Object getRecordTarget (Object comp)
    {
		return ((Component)comp).getParent();
	}


	/**
	 * A press is ignored when the parent's support class is not a JCOutlinerCS.
	 */
	protected void _mousePressed (MouseEvent e)
	{
		ObjectCS support = getCustomClassManager().getSupportClass(((Component)e.getSource()).getParent());
		
		if (support instanceof JCOutlinerCS)
		{
			JCOutlinerUtils.outlinerSetShiftPressed(e.isShiftDown());
			JCOutlinerUtils.outlinerSetControlPressed(e.isControlDown());
			((JCOutlinerCS)support)._mousePressed(null);
		}
	}


	protected void _keyPressed (KeyEvent e)
	{
		ObjectCS support = getCustomClassManager().getSupportClass(((Component)e.getSource()).getParent());
		
		if (support instanceof JCOutlinerCS)
		{
			JCOutlinerUtils.outlinerSetShiftPressed(e.isShiftDown());
			JCOutlinerUtils.outlinerSetControlPressed(e.isControlDown());
			((JCOutlinerCS)support)._keyPressed(null);
		}
	}


	protected String getDefaultNamePrefix ()
	{
		return "outliner";
	}


	protected boolean isMyNewEventModel ()
	{
		return true;
	}
	
}
