/*
 * Recording and replay support for JCSlider widgets. Any adjustment only raises a flag. The next
 * mouse release records a scroll_drag command with the slider's value at that moment and lowers
 * the flag. On replay, scroll_drag_from_min, scroll_line and scroll_page feed into
 * scroll_drag_rep_func, which checks orientation and range before setting the value. Unlike the
 * scrollbar support, the maximum is used as is, without subtracting the visible amount.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCAdjustmentEvent;
import jclass.bwt.JCAdjustmentListener;
import jclass.bwt.JCGroupBox;
import jclass.bwt.JCSlider;

public class JCSliderCS extends ContainerCS 
						  implements JCAdjustmentListener {
	/**
	 * Raised by every adjustment event, whether or not recording is active, and lowered once a
	 * release records it.
	 */
	private boolean valueChanged = false;

	protected Object mouseRecordTarget(MouseEvent e) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e) {
		return null;
	}

	/**
	 * The listener is removed before being added so that a repeated onCreate does not register it
	 * twice.
	 */
	public void onCreate(Object awt_object) {
		((JCSlider)awt_object).removeAdjustmentListener(this);
		((JCSlider)awt_object).addAdjustmentListener(this);
		super.onCreate(awt_object);
	}

	public String class_attr(Object awt_object) {
		return "scroll";
	}

	public String is_scrollbar_attr(Object awt_object) {
		return "0";
	}

	public String container_attached_text_attr(Object awt_object) {
		// Unlike the scrollbar, the container text here is the slider's own attached text from
		// attached_text_attr below.
		return attached_text_attr(awt_object);
	}

	public String orientation_attr(Object awt_object) {
		// orientation 0 is horizontal, anything else counts as vertical
		boolean vertical = ((JCSlider)awt_object).getOrientation() != 0;
		
		if (vertical) {
			return "VSCROLL";
		}
		else {
			return "HSCROLL";
		}
	}

	public String value_attr(Object awt_object) {
		return String.valueOf(((JCSlider)awt_object).getValue());
	}

	public String min_attr(Object awt_object) {
		return String.valueOf(((JCSlider)awt_object).getMinimum());
	}

	public String max_attr(Object awt_object) {
		// Reported as the raw maximum: a slider from 0 to 100 reports "100", and 100 is also an
		// accepted replay target.
		return String.valueOf(((JCSlider)awt_object).getMaximum());
	}

	public String slider_size_attr(Object awt_object) {
		return String.valueOf(((JCSlider)awt_object).getVisibleAmount());		
	}

	/** Gets the attached text of the scroll bar. it can be retrieved from the JCGroupBox that "sorrounds" this scroll bar, if such exists. */
	public String attached_text_attr(Object obj) {
		// Lookups in order: plain attached text, then the title of an enclosing JCGroupBox, then
		// attached text with the fallback flag; empty counts as missing.
		String txt = super.attached_text_attr(obj, false);
		if (txt != null && !txt.equals("")) {
			return txt;
		}
		
		Component comp = (Component)obj;
		Container parent = comp.getParent();
		if (parent instanceof JCGroupBox) {
			txt = ((JCGroupBox)parent).getTitleString();
			if (txt != null && !txt.equals("")) {
				return txt;
			}
		}
		
		return super.attached_text_attr(obj, true);  
	}

	protected void _mouseReleased(MouseEvent e) {
		JCSlider source = (JCSlider)e.getSource();
		// The command is built on every release from the value read now, not at adjustment time,
		// but is recorded only when the flag is raised.
		String str = "scroll_drag(\"%m\", " + source.getValue() + ")";

		if (valueChanged) {
			getRecorder().record(source, str);
			valueChanged = false;
		}
	}

	public void adjustmentValueChanged(JCAdjustmentEvent ev) {
		valueChanged = true;
	}

	public Retval scroll_drag_rep_func(Object obj, String type, String pos) {
		int p = UtilsDepot.getGeneralUtils().string2int(pos, 1);
		if (p == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}

		JCSlider scbar = (JCSlider)obj;

		// Type "1" is refused for orientation 0 and "0" for orientation 1; other type strings
		// pass.
		if (type.equals("1") && scbar.getOrientation() == 0 ||
			type.equals("0") && scbar.getOrientation() == 1) {
			return Retval.OUT_OF_RANGE;
		}

		// Both bounds are inclusive: on 0..100, 100 is accepted and 101 is OUT_OF_RANGE.
		if (p < scbar.getMinimum() || p > scbar.getMaximum()) {
			return Retval.OUT_OF_RANGE;
		}

		if (scbar.getValue() == p) {
			return Retval.OK;
		}

		scbar.setValue(p, true);
		
		return Retval.OK;
	}

	public Retval scroll_drag_from_min_rep_func(Object obj, String type, String pos) {
		int p = UtilsDepot.getGeneralUtils().string2int(pos, 1);
		if (p == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}

		// pos counts from the minimum: minimum 10 and pos 5 give the target 15.
		return scroll_drag_rep_func(obj, type, String.valueOf(p + ((JCSlider)obj).getMinimum()));
	}

	public Retval scroll_line_rep_func(Object obj, String type, String num_lines) {
		int p = UtilsDepot.getGeneralUtils().string2int(num_lines, 1);
		if (p == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}

		// Target is value plus count times unit increment: value 20, unit 1, count 4 give 24. A
		// result outside the bounds is refused, not clamped.
		return scroll_drag_rep_func(obj, type, String.valueOf(p * ((JCSlider)obj).getUnitIncrement() + ((JCSlider)obj).getValue()));
	}

	public Retval scroll_page_rep_func(Object obj, String type, String num_pages) {
		int p = UtilsDepot.getGeneralUtils().string2int(num_pages, 1);
		if (p == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}

		// Uses the block increment instead: value 50, block 10, count -2 give 30.
		return scroll_drag_rep_func(obj, type, String.valueOf(p * ((JCSlider)obj).getBlockIncrement() + ((JCSlider)obj).getValue()));
	}

	public Retval scroll_get_value_rep_func(Object obj) {
		return new Retval(0, value_attr(obj));
	}

	public Retval scroll_get_min_rep_func(Object obj) {
		return new Retval(0, min_attr(obj));
	}

	public Retval scroll_get_max_rep_func(Object obj) {
		return new Retval(0, max_attr(obj));
	}

	protected boolean isMyNewEventModel() {
		return true;
	}

}
