/*
 * Adapts the spin box support to JCSpinBoxString, whose values come from a list of strings.
 * Positions are list indices, and the recorded command quotes the adjusted text. Replay finds the
 * target string by exact match, and a string not in the list is typed into the text field when the
 * box is editable.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxString;

public class JCSpinBoxStringCS extends JCSpinBoxCS {
	protected String create_rec_str(JCSpinBox spin_box) {
		String cur_val = TextUtils.adjustString(spin_box.getValue());
		cur_val = "\"" + cur_val + "\"";
		return "spin_set(\"%m\", " + cur_val + ")";
	}

	public Retval spin_set_rep_func(Object obj, String pos) {
		JCSpinBoxString spin_box = (JCSpinBoxString) obj;
		int new_pos;

		String[] strs = spin_box.getStringList();
		// Linear search for the first exact match: with duplicates the lowest index wins, and an
		// empty list stops at 0, which equals the length.
		for (new_pos = 0; new_pos < strs.length && !strs[new_pos].equals(pos); new_pos++);

		if (new_pos == strs.length) {
			// pos string does not exist in the list of strings
			if (spin_box.isEditable()) {
				// The text field is clicked at offset (3, 3) before setText, and OK is returned
				// without checking the list again.
				getAWTMouseUtils().click(spin_box.getTextField(), 3, 3);
				spin_box.setText(pos);
				return Retval.OK;				
			}
			else {
				return Retval.ILLEGAL_PARAMETER;
			}
		}
		
		// For the list a, b, c and target "b", index 1 is not the minimum, so the position becomes
		// 0 and the increment arrow is clicked.
		if (new_pos == spin_box.getMinimum()) {
			spin_box.setPosition(new_pos + 1);
			getAWTMouseUtils().click(spin_box.getDecrementArrow());
		}
		else {
			spin_box.setPosition(new_pos - 1);
			getAWTMouseUtils().click(spin_box.getIncrementArrow());
		}

		return Retval.OK;
	}

	public Retval spin_max_rep_func(Object obj) {
		JCSpinBox spin_box = (JCSpinBox) obj;

		// The list length stands in for the maximum position here.
		spin_box.setPosition(((JCSpinBoxString)spin_box).getStringList().length - spin_box.getIncrement());
		getAWTMouseUtils().click(spin_box.getIncrementArrow());

		return Retval.OK;
	}

	public Retval spin_min_rep_func(Object obj) {
		JCSpinBox spin_box = (JCSpinBox) obj;

		spin_box.setPosition(spin_box.getMinimum() + spin_box.getIncrement());
		getAWTMouseUtils().click(spin_box.getDecrementArrow());

		return Retval.OK;
	}

	public String max_attr(Object obj) {
		JCSpinBoxString spin_box = (JCSpinBoxString)obj;
		String[] strs = spin_box.getStringList();
		// This is a count, not a last index: three strings give "3".
		return String.valueOf(strs.length);
	}

	protected String getDefaultNamePrefix() {
		return "spinbox";
	}

}
