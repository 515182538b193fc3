/*
 * Checkbox actions reach the application only through a gate on the inTSL flag. Each final
 * *_rep_func returns the tslCallInQTCSError() result unless the flag is set, and otherwise
 * delegates to the same method in the superclass. Each *_replayMethod sets the flag, calls the
 * superclass method directly, and clears the flag in a finally block. If a superclass method calls
 * another gated method here, Java dispatch reaches the final override while the flag is still set,
 * so that inner call is let through.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * JCCheckBoxCS is a client side for JCCheckBox.
 * <p>JCCheckboxCS overrides the methods that can be called from TSL.</p>
 */
public class JCCheckboxCS extends com.melsaro.ftjadin.support.klg.cs.JCCheckboxCS {

	/**
	 * Set to true only for the span of a *_replayMethod call. It is a plain instance field shared
	 * by every call on this object, not a per-thread value.
	 */
	private boolean inTSL = false;  // tells if the called method is called from TSL

//  replay method

	/**
	 * <p>Returns the radio button state (<tt>ON</tt> or <tt>OFF</tt>) or the checkbox
	 * state (<tt>ON</tt>, <tt>OFF</tt>, or <tt>GRAYED</tt>).</p>
	 * <p>Unless called from TSL, an error Retval is returned.</p>
	 */
	public final Retval button_get_value_rep_func(Object obj) {
		// There is no replay method for this call in this class. It passes the gate only when
		// reached while some other replay method has the flag set. Otherwise the caller gets the
		// error Retval.
		if (!inTSL) return tslCallInQTCSError();
		return super.button_get_value_rep_func(obj);
	}

	/**
	 * <p>Sets the radio button state to <tt>ON</tt> or <tt>OFF</tt> or sets the
	 * checkbox state to <tt>ON</tt>, <tt>OFF</tt>, or <tt>GRAYED</tt>.</p>
	 *
	 * @see #Set_replayMethod
	 */
	public final Retval button_set_rep_func(Object obj, String input) {
		if (!inTSL) return tslCallInQTCSError();
		return super.button_set_rep_func(obj,input);
	}
	
	/**
	 * Calls super.button_set_rep_func rather than this.button_set_rep_func, so the result comes
	 * straight from the superclass. The flag matters only for calls that route back into this
	 * class.
	 */
	public Retval Set_replayMethod(Object obj, String input) {
		inTSL = true;
		try {
			return super.button_set_rep_func(obj, input);
		} finally {
			// The flag is cleared in finally so that an exception from the superclass does not
			// leave the gate open for later direct calls.
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}
	
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object obj, String text) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(obj, text);
	}
	
	public Retval Type_replayMethod(Object obj, String text) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(obj, text);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object obj, String button, String input1, String input2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(obj, button, input1, input2);
	}

	public Retval Click_replayMethod(Object obj, String button, String input1, String input2) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(obj, button, input1, input2);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String button, String input1, String input2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(obj, button, input1, input2);
	}

	public Retval DblClick_replayMethod(Object obj, String button, String input1, String input2) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(obj, button, input1, input2);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj, String button, String input1, String input2, String input3,
				String input4) {
		// All six string arguments are passed through unchanged. This class does not parse or
		// check any of them.
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(obj, button, input1, input2, input3, input4);
	}
	
	public Retval MouseDrag_replayMethod(Object obj, String button, String input1, String input2, String input3,
			String input4) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(obj, button, input1, input2, input3, input4);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Like the getter above, mouse move has no replay method here. It is blocked unless invoked
	 * while another replay call has the flag set.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String input1, String input2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(obj, input1, input2);
	}

	public final Retval obj_set_focus_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(obj);
	}
	
	public Retval SetFocus_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Text click and text double click, below, also have no replay counterpart. The second string
	 * is forwarded as given.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String text, String input2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_click_rep_func(obj, text, input2);
	}

	public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String input2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(obj, text, input2);
	}

	public final Retval make_obj_visible_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(obj);
	}
	
	public Retval makeObjVisible_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * The four size values are forwarded untouched. The gate checks only the flag, never the
	 * values.
	 */
	public final Retval prepare_object_rep_func(Object obj, int width, int height, int view_width, int view_height) {
		if (!inTSL) return tslCallInQTCSError();
		return super.prepare_object_rep_func(obj, width, height, view_width, view_height);
	}
	
	public Retval prepareObject_replayMethod(Object obj, int width, int height, int view_width, int view_height) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(obj, width, height, view_width, view_height);
		} finally {
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	}
	
	public Retval Activate_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
}
