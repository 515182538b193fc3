/*
 * Recording and replay support for JCScrollbar widgets. While recording, each adjustment event
 * overwrites a pending target and scroll_drag command held in two fields. The next mouse release
 * records that one command and clears the pair, so a drag is recorded only with its final value.
 * On replay, scroll_drag_from_min, scroll_line and scroll_page each turn their argument into an
 * absolute value and pass it to scroll_drag_rep_func. Only scroll_drag_rep_func checks orientation
 * and range and sets the value. The *_attr methods report the widget's class, orientation, value
 * and bounds as strings.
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
import jclass.bwt.JCList;
import jclass.bwt.JCMultiColumnList;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCScrollbar;
import jclass.bwt.JCTextArea;

public class JCScrollbarCS extends ContainerCS 
						  implements JCAdjustmentListener {
	/**
	 * Pending recording target and command, both set by adjustmentValueChanged; _mouseReleased
	 * records only when both are non-null.
	 */
	private Object obj_to_rec = null;
	private String str_to_rec = null;

	protected Object mouseRecordTarget(MouseEvent e) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e) {
		return null;
	}

	/**
	 * When the scrollbar sits inside a JCList, JCMultiColumnList, JCOutliner or JCTextArea, that
	 * parent is returned as the wrapper; for any other parent the result is null.
	 */
	public Object getWrapperObject(Object awt_object) {
		Container parent = ((JCScrollbar)awt_object).getParent();
		if (parent instanceof JCList ||
		    parent instanceof JCMultiColumnList ||
		    parent instanceof JCOutliner ||
		    parent instanceof JCTextArea) {
			return parent;
		}
		else {
			return null;
		}
	}

	public void onCreate(Object awt_object) {
		JCScrollbar scbar = (JCScrollbar) awt_object;
		// Removing before adding keeps a repeated onCreate from leaving this listener registered
		// twice.
		scbar.removeAdjustmentListener(this);
		scbar.addAdjustmentListener(this);
		super.onCreate(awt_object);
	}

	public String class_attr(Object awt_object) {
		return "scroll";
	}

	public String is_scrollbar_attr(Object awt_object) {
		return "1";
	}

	public String container_attached_text_attr(Object awt_object) {
		return getContainerAttachedText(awt_object, null);
	}

	public String orientation_attr(Object awt_object) {
		// orientation 0 is horizontal, anything else counts as vertical
		boolean vertical = ((JCScrollbar)awt_object).getOrientation() != 0;
		
		if (vertical) {
			return "VSCROLL";
		}
		else {
			return "HSCROLL";
		}
	}

	public String value_attr(Object awt_object) {
		return String.valueOf(((JCScrollbar)awt_object).getValue());
	}

	public String min_attr(Object awt_object) {
		return String.valueOf(((JCScrollbar)awt_object).getMinimum());
	}

	public String max_attr(Object awt_object) {
		// The reported maximum is the raw maximum less the visible amount, so maximum 100 with
		// visible amount 10 gives "90"; scroll_drag_rep_func uses the same upper bound.
		JCScrollbar scbar = (JCScrollbar)awt_object;
		return String.valueOf(scbar.getMaximum() - scbar.getVisibleAmount());
	}

	public String slider_size_attr(Object awt_object) {
		return String.valueOf(((JCScrollbar)awt_object).getVisibleAmount());		
	}

	/** Gets the attached text of the scroll bar. it can be retrieved from the JCGroupBox that "sorrounds" this scroll bar, if such exists. */
	public String attached_text_attr(Object obj) {
		// Three lookups in order: the attached text without the fallback flag, then a non-empty
		// title of an enclosing JCGroupBox, then the attached text with the flag set; null and
		// empty strings count as missing.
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
		// Clearing both fields after recording means a later release with no new adjustment
		// records nothing.
		if (obj_to_rec != null && str_to_rec != null) {
			getRecorder().record(obj_to_rec, str_to_rec);
			obj_to_rec = null;
			str_to_rec = null;
		}
	}

	public void adjustmentValueChanged(JCAdjustmentEvent ev) {
		if (isInRecord()) {
			obj_to_rec = ev.getSource();
			// Each adjustment replaces the previous pending command, so a drag through 10, 20 and
			// 30 leaves only the command with 30.
			str_to_rec = "scroll_drag(\"%m\", " + ((JCScrollbar)obj_to_rec).getValue() + ")";
		}	
	}

	public Retval scroll_drag_rep_func(Object obj, String type, String pos) {
		// A parse result of Integer.MIN_VALUE is refused before the widget is touched.
		int p = UtilsDepot.getGeneralUtils().string2int(pos, 1);
		if (p == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}

		JCScrollbar scbar = (JCScrollbar)obj;

		// Type "1" is refused on a bar with orientation 0 and type "0" on orientation 1; any other
		// type string skips this check.
		if (type.equals("1") && scbar.getOrientation() == 0 ||
			type.equals("0") && scbar.getOrientation() == 1) {
			return Retval.OUT_OF_RANGE;
		}

		if (p < scbar.getMinimum() || p > (scbar.getMaximum() - scbar.getVisibleAmount())) {
			return Retval.OUT_OF_RANGE;
		}

		// Already at the target, the method returns OK without calling setValue.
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

		// pos counts from the minimum: minimum 5 and pos 3 give the absolute value 8, which is
		// then range-checked as usual.
		return scroll_drag_rep_func(obj, type, String.valueOf(p + ((JCScrollbar)obj).getMinimum()));
	}

	public Retval scroll_line_rep_func(Object obj, String type, String num_lines) {
		int p = UtilsDepot.getGeneralUtils().string2int(num_lines, 1);
		if (p == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}

		// The target is the current value plus the count times the unit increment: value 40, unit
		// 2, count -3 give 34. A target past either bound is OUT_OF_RANGE rather than clamped.
		return scroll_drag_rep_func(obj, type, String.valueOf(p * ((JCScrollbar)obj).getUnitIncrement() + ((JCScrollbar)obj).getValue()));
	}

	public Retval scroll_page_rep_func(Object obj, String type, String num_pages) {
		int p = UtilsDepot.getGeneralUtils().string2int(num_pages, 1);
		if (p == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}

		// Same as line scrolling, but with the block increment: value 0, block 10, count 2 give
		// 20.
		return scroll_drag_rep_func(obj, type, String.valueOf(p * ((JCScrollbar)obj).getBlockIncrement() + ((JCScrollbar)obj).getValue()));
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
