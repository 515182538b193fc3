/*
 * Recording and replay support for JCSpinBox widgets. While recording, arrow changes reported
 * through spinBoxChangeEnd are held as a pending spin_set command and written on the next mouse or
 * key release. Typed edits only raise text_changed, and their command is recorded when the text
 * field loses focus. Replay sets the box one increment away from the target and then clicks the
 * matching arrow through the mouse utilities, so the last step comes from an arrow click. Integer
 * values are scaled by the box's decimal places.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCGroupBox;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;
import jclass.bwt.JCTextComponent;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextListener;

public class JCSpinBoxCS extends ContainerCS 
						  implements JCTextListener,
						  			 JCSpinBoxListener {

	/**
	 * Raised at the end of a text change; lowered by an arrow change while recording and after a
	 * focus-lost recording, so one change is not recorded twice.
	 */
	private boolean text_changed = false;
	/**
	 * Pending command and target set by spinBoxChangeEnd while recording; the mouse and key
	 * release handlers record and clear them.
	 */
	private String str_to_rec = null;
	private Object obj_to_rec = null;

	protected Object mouseRecordTarget(MouseEvent e) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e) {
		return null;
	}

	/**
	 * JCSpinBoxStringCS overrides this to quote an adjusted value instead.
	 */
	protected String create_rec_str(JCSpinBox spin_box) {
		String cur_val = spin_box.getValue();
		return "spin_set(\"%m\", \"" + cur_val + "\")";
		
	}

	public void textValueChangeBegin(JCTextEvent ev) {}

	public void textValueChangeEnd(JCTextEvent ev) {
		text_changed = true;
	}

	public void spinBoxChangeBegin(JCSpinBoxEvent ev) {}

	public void spinBoxChangeEnd(JCSpinBoxEvent ev) {
		if (isInRecord()) {
			obj_to_rec = ev.getSource();
			str_to_rec = create_rec_str((JCSpinBox)obj_to_rec);
			// An arrow change supersedes an earlier text edit, so the focus-lost path does not
			// record it again.
			text_changed = false;
		}
	}

	protected void _focusLost(FocusEvent e) {
		if (text_changed) {
			// The focus event comes from the inner text component, and its parent is cast to the
			// spin box.
			JCSpinBox spin_box = (JCSpinBox)((JCTextComponent)e.getSource()).getParent();
			// enableRecord is called for the spin box first whenever the recorder has no action
			// object.
			if (getRecorder().getActionObject() == null) {
				getRecorder().enableRecord(spin_box);
			}
			getRecorder().record(spin_box, create_rec_str(spin_box));

			text_changed = false;
			// Any pending arrow command is dropped as well, since the string just recorded already
			// reads the current value.
			obj_to_rec = null;
			str_to_rec = null;
		}
	}

	protected void _mouseReleased(MouseEvent e) {
		if (obj_to_rec != null && str_to_rec != null) {
			getRecorder().record(obj_to_rec, str_to_rec);
			obj_to_rec = null;
			str_to_rec = null;
		}
	}

	protected void _keyReleased(KeyEvent e) {
		if (obj_to_rec != null && str_to_rec != null) {
			getRecorder().record(obj_to_rec, str_to_rec);
			obj_to_rec = null;
			str_to_rec = null;
		}
	}

	public void onCreate(Object awt_object) {
		JCSpinBox spin_box = (JCSpinBox) awt_object;
		// Both listeners are removed before being added so that a repeated onCreate leaves each
		// registered once.
		spin_box.removeTextListener(this);
		spin_box.removeSpinBoxListener(this);
		spin_box.addSpinBoxListener(this);
		spin_box.addTextListener(this);
		super.onCreate(awt_object);
	}

	public Retval spin_get_pos_rep_func(Object obj) {
		return new Retval(0, pos_attr(obj));
	}

	public Retval spin_set_rep_func(Object obj, String pos) {
		JCSpinBox spin_box = (JCSpinBox) obj;

		int new_pos;

		try {
			// The text value is scaled to the integer range by the decimal places. For example,
			// "2.5" with 1 decimal place gives 25, and the result is rounded to the nearest whole number.
			new_pos = (int)Math.rint(Double.valueOf(pos).doubleValue() * Math.pow(10.0, spin_box.getDecimalPlaces()));
		}
		catch (NumberFormatException e) {
			// A non-numeric pos gives OUT_OF_RANGE, the same reply as a value beyond the bounds.
			return Retval.OUT_OF_RANGE;
		}

		if (new_pos < spin_box.getMinimum() || new_pos > spin_box.getMaximum()) {
			return Retval.OUT_OF_RANGE;
		}

		// At the minimum there is no room one increment below, so the box is set one increment
		// above and the decrement arrow is clicked. Anywhere else it is set one increment below
		// and the increment arrow is clicked: with increment 1 and target 25, the value becomes 24
		// before the click.
		if (new_pos == spin_box.getMinimum()) {
			spin_box.setIntValue(new_pos + spin_box.getIncrement());
			getAWTMouseUtils().click(spin_box.getDecrementArrow());
		}
		else {
			spin_box.setIntValue(new_pos - spin_box.getIncrement());
			getAWTMouseUtils().click(spin_box.getIncrementArrow());
		}			

		return Retval.OK;
	}

	public Retval spin_next_rep_func(Object obj) {
		JCSpinBox spin_box = (JCSpinBox) obj;
		// A disabled arrow is reported as OUT_OF_RANGE and is not clicked.
		if (!spin_box.getIncrementArrow().isEnabled()) {
			return Retval.OUT_OF_RANGE;
		}

		getAWTMouseUtils().click(spin_box.getIncrementArrow());

		return Retval.OK;
	}

	public Retval spin_prev_rep_func(Object obj) {
		JCSpinBox spin_box = (JCSpinBox) obj;
		if (!spin_box.getDecrementArrow().isEnabled()) {
			return Retval.OUT_OF_RANGE;
		}

		getAWTMouseUtils().click(spin_box.getDecrementArrow());

		return Retval.OK;
	}

	public Retval spin_max_rep_func(Object obj) {
		JCSpinBox spin_box = (JCSpinBox) obj;
		
		// Same approach as spin_set: maximum 100 and increment 5 set 95, then the increment arrow
		// is clicked.
		spin_box.setIntValue(spin_box.getMaximum() - spin_box.getIncrement());
		getAWTMouseUtils().click(spin_box.getIncrementArrow());

		return Retval.OK;
	}

	public Retval spin_min_rep_func(Object obj) {
		JCSpinBox spin_box = (JCSpinBox) obj;

		// Mirror of spin_max_rep_func: minimum 0 and increment 5 set 5, then the decrement arrow
		// is clicked.
		spin_box.setIntValue(spin_box.getMinimum() + spin_box.getIncrement());
		getAWTMouseUtils().click(spin_box.getDecrementArrow());

		return Retval.OK;
	}

	public String class_attr(Object obj) {
		return "spin";
	}

	public String pos_attr(Object obj) {
		JCSpinBox spin_box = (JCSpinBox)obj;
		// The position is reported here, while value_attr returns the text value.
		return String.valueOf(spin_box.getPosition());
	}
	public String max_attr(Object obj) {
		JCSpinBox spin_box = (JCSpinBox)obj;
		return String.valueOf(spin_box.getMaximum());
	}

	public String min_attr(Object obj) {
		JCSpinBox spin_box = (JCSpinBox)obj;
		return String.valueOf(spin_box.getMinimum());
	}

	public String value_attr(Object obj) {
		JCSpinBox spin_box = (JCSpinBox)obj;
		return spin_box.getValue();
	}

	/** Gets the attached text of the JCSpinBox. it can be retrieved from the JCGroupBox that "sorrounds" it, if such exists. */
	public String attached_text_attr(Object obj) {
		// Lookups in order: plain attached text, an enclosing JCGroupBox title, then attached text
		// with the fallback flag; empty counts as missing.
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

	protected boolean isMyNewEventModel() {
		return true;
	}
}
