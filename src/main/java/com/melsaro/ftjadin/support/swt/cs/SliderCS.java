/*
 * Presents an SWT Slider as a "scroll" object, reporting orientation, position, minimum and
 * maximum as decimal strings. The replay methods check that the slider is enabled, set the
 * selection and then send an SWT.Selection event themselves, because a programmatic setSelection
 * in SWT sends no event. Line and page moves are turned into an absolute position and passed
 * through scroll_drag_rep_func, which clamps it. While recording, each mouse-up on a slider
 * records a "Drag" to the current selection; the constructor registers this instance for
 * display-wide MouseUp events.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Slider;

/**
 * The CS for a slider object.
 * 
 */
public class SliderCS extends ControlCS{
    public SliderCS()
    {
        SwtDisplayListener.instance().registerEventHandler(SWT.MouseUp, this);
    }
    
	public String class_attr(Object obj) {
		return "scroll";
	}

	public String is_scrollbar_attr(Object obj) {
		return "0";
	}

	public String orientation_attr(Object obj) {
		int orientation = ((Slider)obj).getStyle();
		// Any style without the HORIZONTAL bit is reported as VSCROLL.
		return ((orientation & SWT.HORIZONTAL) != 0) ? "HSCROLL" : "VSCROLL";
	}

	/**
	 * A slider placed directly in a Group takes the group's caption as its attached text; any
	 * other parent falls back to the superclass.
	 */
	public String attached_text_attr(Object obj) {
		final Composite parent = ((Control)obj).getParent();
		if (parent instanceof Group){
			return ((Group)parent).getText();
		}
		return super.attached_text_attr(obj);
	}

	public String container_attached_text_attr(Object obj) {
		return attached_text_attr(obj);
	}

	public String value_attr(Object obj) {
		return position_attr(obj);
	}

	public String position_attr(Object obj) {
		return Integer.toString(((Slider)obj).getSelection());
	}

	public String min_attr(Object obj) {
		return Integer.toString(((Slider)obj).getMinimum());
	}

	public String max_attr(Object obj) {
		return Integer.toString(((Slider)obj).getMaximum());
	}

	/**
	 * Only y carries the target position; x is not used.
	 */
	public Retval scroll_drag_rep_func(Object obj, String x, String y) {
		int pos = UtilsDepot.getGeneralUtils().string2int(y,1);
		Retval retval = Retval.OK;
		Slider slider = (Slider)obj;
		if (slider.getEnabled() == false)
			return Retval.DISABLED;
		if (pos == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;
		// Out-of-range values are clamped and still applied, but OUT_OF_RANGE is returned. For
		// example, with min 0, max 100 and thumb 10, "150" sets 90.
		if (pos > slider.getMaximum() - slider.getThumb()){
			pos = slider.getMaximum() - slider.getThumb();
			retval = Retval.OUT_OF_RANGE;
		}
		if (pos < slider.getMinimum()){
			pos = slider.getMinimum();
			retval = Retval.OUT_OF_RANGE;
		}
		// Focus is set before the selection changes, and the Selection event is sent last so
		// listeners see the new value.
		slider.setFocus();
		slider.setSelection(pos);
		
		//need to send a SWT.Selection event
		getSWTEventHandlerUtils().sendEvent(SWT.Selection,slider);
		return retval;
	}

	/**
	 * y is an offset from the minimum, and negative offsets are rejected. With min 10, max 100 and
	 * thumb 10, "30" selects 40, while "95" gives 105, which is clamped to 90 and returns
	 * OUT_OF_RANGE.
	 */
	public Retval scroll_drag_from_min_rep_func(Object obj, String x, String y) {
		Slider slider = (Slider)obj;
		if (slider.getEnabled() == false)
			return Retval.DISABLED;
		int max = slider.getMaximum() - slider.getThumb();
		int xx = UtilsDepot.getGeneralUtils().string2int(y,1);
		Retval retval = Retval.OK;
		if (xx == Integer.MIN_VALUE || xx < 0)
			return Retval.OUT_OF_RANGE;
		int destPosition = xx + slider.getMinimum();
		if (destPosition > max){
			destPosition = max;
			retval = Retval.OUT_OF_RANGE;
		} 
		
		slider.setFocus();
		slider.setSelection(destPosition);
		getSWTEventHandlerUtils().sendEvent(SWT.Selection,slider);
		
		return retval;
	}

	public Retval scroll_min_rep_func(Object obj) {
		Slider slider = (Slider)obj;
		if (slider.getEnabled() == false)
			return Retval.DISABLED;
		slider.setFocus();
		slider.setSelection(slider.getMinimum());
		getSWTEventHandlerUtils().sendEvent(SWT.Selection,slider);
		return Retval.OK;
	}

	public Retval scroll_max_rep_func(Object obj) {
		Slider slider = (Slider)obj;
		if (slider.getEnabled() == false)
			return Retval.DISABLED;
		slider.setFocus();
		slider.setSelection(slider.getMaximum());
		getSWTEventHandlerUtils().sendEvent(SWT.Selection,slider);
		return Retval.OK;
	}

	//the same for both
	public Retval scroll_page_rep_func(Object obj, String x, String y) {
		return scroll_line_rep_func(obj,x,y);
	}
	public Retval scroll_line_rep_func(Object obj, String x, String y) {
		int inc = UtilsDepot.getGeneralUtils().string2int(y,1);
		if (inc == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;
		// The step is added to the current selection, and scroll_drag_rep_func does the clamping.
		// From 40, a step of "-50" gives -10, which with min 0 sets 0 and returns OUT_OF_RANGE.
		int destPos = inc + ((Slider)obj).getSelection();
		return scroll_drag_rep_func(obj,x,String.valueOf(destPos));
	}

	public Retval scroll_get_value_rep_func(Object obj) {
		// Code 0 carries the position string as the returned value; max and min below work the
		// same way.
		return new Retval(0,position_attr(obj));
	}

	public Retval scroll_get_max_rep_func(Object obj) {
		return new Retval(0,max_attr(obj));
	}

	public Retval scroll_get_min_rep_func(Object obj) {
		return new Retval(0,min_attr(obj));
	}
	
	/**
	 * The superclass handler runs first; after it, the drag is recorded only while recording is
	 * on, and errors are logged.
	 */
	public void mouseUp(MouseEvent e) {
	    try {
	        super.mouseUp(e);
            if (!isInRecord())
                return;
            Slider sl = (Slider)e.widget;
            recordSwt(sl,"Drag",new String[] {String.valueOf(sl.getSelection())},500);
	    } catch (Throwable e1) {
	        MicAPI.logStackTrace(e1);
	    }
	}
	
    protected Object mouseRecordTarget(MouseEvent e)
    {
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent e)
    {
        return null;
    }
}
