/*
 * Gives record and replay support for SWT Scale widgets, reported as the "scroll" class with
 * is_scrollbar 0. Each replay method returns DISABLED for a disabled scale; otherwise it sets
 * focus and the selection and then sends a Selection event. Line and page steps become absolute
 * targets that pass through scroll_drag_rep_func, which clamps them to the minimum and maximum.
 * Recording keeps the focused scale and its value in two fields that the focus handlers set and
 * clear. On mouse up it records a Drag with the new value only when that value has changed since
 * focus was gained or since the last record.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Scale;

/**
 * SWT Scale class support.
 *   
 *
 */
public class ScaleCS extends ControlCS
{
	/**
	 * Holds the value when focus was gained or at the last recorded drag; it is reset to 0 on
	 * focus loss.
	 */
	private int lastRecordedValue;
	
	/**
	 * The scale that currently has focus; mouseUp records only for this scale.
	 */
	private Scale currentSlider;
	
	public ScaleCS()
	{
        // Registers for MouseUp so that a finished drag can be recorded.
        SwtDisplayListener.instance().registerEventHandler(SWT.MouseUp, this);
	}
	
	public String class_attr(Object obj)
	{
		return "scroll";
	}
	
	public String is_scrollbar_attr(Object obj)
	{
		return "0"; // This is a slider
	}	
	public String orientation_attr(Object obj)
	{
        return (((Scale) obj).getStyle() & SWT.HORIZONTAL) != 0 ? "HSCROLL" : "VSCROLL";
	}	
	public String attached_text_attr(Object obj)
	{
		Composite parent = ((Control) obj).getParent();
		// Inside a Group, the group's title serves as the attached text.
		if (parent instanceof Group)
		{
			return ((Group) parent).getText();
		}
		return super.attached_text_attr(obj);
	}
	
	public String	container_attached_text_attr( Object obj )
	{
		return attached_text_attr(obj);
	}
	
	public String value_attr(Object obj)
	{
		return position_attr(obj);
	}
	
	public String position_attr(Object obj)
	{
		return Integer.toString(((Scale) obj).getSelection());
	}
	
	public String min_attr(Object obj)
	{
		return Integer.toString(((Scale) obj).getMinimum());
	}
	public String max_attr(Object obj)
	{
		return Integer.toString(((Scale) obj).getMaximum());
	}
	
	public Retval	scroll_drag_rep_func( Object obj, String ori, String s )
	{
		int val = UtilsDepot.getGeneralUtils().string2int(s , 1);
		
		Scale scale =( Scale) obj;
		if (!scale.getEnabled())
		{
			return Retval.DISABLED;
		}
		
		Retval ret = Retval.OK;
		
		// A parse result of Integer.MIN_VALUE is rejected before anything changes.
		if (val == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}
		
		// Out-of-range targets are clamped but still applied. Example: for a range of 0 to 100,
		// "150" sets 100 and returns OUT_OF_RANGE.
		if (val > scale.getMaximum())
		{
			val = scale.getMaximum();
			ret = Retval.OUT_OF_RANGE;
		}
		
		if (val < scale.getMinimum())
		{
			val = scale.getMinimum();
			ret = Retval.OUT_OF_RANGE;
		}
		
		scale.setFocus();
		scale.setSelection(val);
		
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, scale);

		return ret;         
	}

	/* Slider specific interface */
	public Retval	scroll_drag_from_min_rep_func( Object obj, String ori, String s )
	{
		Scale scale =( Scale) obj;
		
		if (!scale.getEnabled())
		{
			return Retval.DISABLED;
		}
		
		int maxVal = scale.getMaximum();
		int offset = UtilsDepot.getGeneralUtils().string2int(s , 1);
		
		Retval ret = Retval.OK;
		
		if ( offset == Integer.MIN_VALUE || offset < 0)
		{
			return Retval.OUT_OF_RANGE;
		}
		
		// The offset is counted from the minimum: a minimum of 10 and "5" give 15. A negative
		// offset is rejected without moving, and a target above the maximum is clamped.
		int absoluteValue = offset + scale.getMinimum();
		
		if (absoluteValue > maxVal)
		{
			absoluteValue = maxVal;
			ret = Retval.OUT_OF_RANGE;
		}
		
		scale.setFocus();
		scale.setSelection(absoluteValue);
		
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, scale);

		return ret;         
	}
	
	public Retval	scroll_min_rep_func( Object obj )
	{
		Scale scale =( Scale) obj;
		
		if (!scale.getEnabled())
		{
			return Retval.DISABLED;
		}
		
		scale.setFocus();
		scale.setSelection(scale.getMinimum());
		
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, scale); // Scale should send this event

		return Retval.OK;         
	}
	
	public Retval	scroll_max_rep_func( Object obj )
	{
		Scale scale =( Scale) obj;
		
		if (!scale.getEnabled())
		{
			return Retval.DISABLED;
		}
		
		scale.setFocus();
		scale.setSelection(scale.getMaximum());
		
		getSWTEventHandlerUtils().sendEvent(SWT.Selection, scale); // Scale should send this event

		return Retval.OK;         
	}	
	public Retval	scroll_page_rep_func(Object obj, String dir, String numPages)
	{
		// Pages are treated like lines, so a page count moves the selection by the same number of
		// units.
		return scroll_line_rep_func( obj, dir, numPages);
	}
	
	
	public Retval	scroll_line_rep_func( Object obj, String ori, String numOfLines )
	{
		int arg = UtilsDepot.getGeneralUtils().string2int(numOfLines , 1);
		
		if (arg == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}
		
		// Turns a relative step into an absolute target: selection 40 with "3" drags to 43, and
		// with "-5" to 35, and scroll_drag_rep_func clamps the result.
		return scroll_drag_rep_func(obj, ori, String.valueOf((arg + ((Scale) obj).getSelection())));
	}

	
	public Retval	scroll_get_value_rep_func( Object obj )
	{
		// Each getter returns code 0 with the attribute string as its value.
		return new Retval(0, position_attr(obj));
	}
	
	
	public Retval	scroll_get_max_rep_func( Object obj )
	{
		return new Retval(0, max_attr(obj));
	}
		
	public Retval	scroll_get_min_rep_func(Object obj)
	{
		return new Retval(0, min_attr(obj));
	}
	
	public void _focusLost( FocusEvent e )
	{
		super._focusLost(e);
		currentSlider = null;
		lastRecordedValue = 0;
	}
	
	public void _focusGained( FocusEvent e )
	{
		super._focusGained(e);
		currentSlider = (Scale) e.getSource();
		// The value at focus gain is the baseline, so a mouse up with no change records nothing.
		lastRecordedValue = currentSlider.getSelection();
	}
	
	protected Object mouseRecordTarget(MouseEvent event)
	{
		// Returns null so that generic mouse and key recording produce nothing for a scale;
		// mouseUp is the only place a Drag is recorded.
		return null; //do nothing
	}
	
	protected Object keyboardRecordTarget(KeyEvent e)
	{
		return null; //do nothing
	}
	
	public void mouseUp(MouseEvent event)
	{
		try
		{
			super.mouseUp(event);
			if (!isInRecord())
			{
				return;
			}
			Scale sRT = (Scale) event.widget;
			int newRecordedValue = sRT.getSelection();
			// Example: focus is gained at 20 and the user drags to 35, so Drag "35" is recorded
			// and the baseline becomes 35. A further mouse up that leaves the value at 35 records
			// nothing.
			if( sRT.equals(currentSlider)
					&& newRecordedValue != lastRecordedValue)
			{
				recordSwt( sRT, "Drag", new String[]{String.valueOf(newRecordedValue)});
				lastRecordedValue = newRecordedValue;
			}
		}
		catch (Throwable e)
		{
			MicAPI.logStackTrace(e);
		}
	}
}
