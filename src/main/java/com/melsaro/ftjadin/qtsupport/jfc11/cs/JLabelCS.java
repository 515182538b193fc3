/*
 * Applies the same flag gate to the inherited label replay functions. Each public *_rep_func
 * override returns tslCallInQTCSError() while inTSL is false. Each *_replayMethod sets the flag,
 * calls the superclass function directly and clears the flag in finally. Because the flag stays
 * set for the whole superclass call, gated overrides reached during it run normally.
 * obj_mouse_move, obj_text_click and obj_text_dbl_click have no replay method here, so outside
 * such a call they always return the error.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * JLabel c-s whose TSL functions only run when called through
 * the matching replay methods; direct calls return an error.
 */
public class JLabelCS extends com.melsaro.ftjadin.support.jfc11.cs.JLabelCS {
 /**
  * Per-instance flag: false until a replay method sets it, and reset to false when that method
  * leaves, whether it returns or throws.
  */
 private boolean inTSL = false;

	/**
	 * Final, as every gated override here is, so a subclass cannot drop the check.
	 */
	public final Retval print_mic_tree_rep_func(Object obj,String fileName) {
		if (!inTSL) return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(obj, fileName);
	}

	public Retval PrintMicTree_replayMethod (Object obj,String fileName) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(obj, fileName);
		} finally {
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func (Object obj,String fileName)  {
		if (!inTSL) return tslCallInQTCSError();
		return super.print_tree_rep_func( obj, fileName);
	}

	/**
	 * Delegates to super, not to the gated override above, so this call works whatever the flag
	 * held before.
	 */
	public Retval PrintTree_replayMethod (Object obj,String fileName) {
		inTSL=true;
		try {
			return super.print_tree_rep_func(obj, fileName);
		} finally {
			inTSL=false;
		}
	}

	public final Retval  make_obj_visible_coord_rep_func(Object obj,int x,int y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod (Object obj,int x,int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object obj,String keys) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(obj, keys);
	}

	public Retval Type_replayMethod (Object button,String text) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(button,text);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object obj,String btn,String x, String y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(obj, btn, x, y);
	}

	/**
	 * Arguments map by position: count becomes the superclass's btn argument, followed by x and y.
	 */
	public Retval Click_replayMethod (Object button, String count, String x, String y) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(button,count,x,y);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj,String btn,String x,String y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(obj, btn, x, y);
	}

	/**
	 * Positional mapping: comp goes to btn, count to x and button0 to y.
	 */
	public Retval DblClick_replayMethod (Object button, String comp, String count, String button0) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(button,comp,count,button0);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj,String btn,String x1,String y1, String x2,String y2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(obj,  btn, x1, y1, x2, y2);
	}

	// This is the top level ReplayMethod entry point
	public Retval MouseDrag_replayMethod (Object button,String button0,String startX,String startY,String endX,String endY) {
		// Forwards startX, startY, endX and endY as the superclass's x1, y1, x2 and y2.
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(button,button0,startX,startY,endX,endY);
		} finally {
			inTSL=false;
		}
	}

	public final Retval obj_mouse_move_rep_func(Object obj,String x,String y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func( obj, x, y);
	}

	// This is the TSL Set Focus implementation method
	public final Retval obj_set_focus_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(obj);
	}

	// This is the top level ReplayMethod entry point
	public Retval SetFocus_replayMethod (Object button) {
		// Set before the try so that the finally always clears a flag this method set, even when
		// the superclass call throws.
		inTSL=true;
		try {
			return super.obj_set_focus_rep_func(button);
		} finally {
			inTSL=false;
		}
	}

	public final Retval obj_text_click_rep_func(Object obj,String txt,String btn) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_click_rep_func( obj, txt, btn);
	}

	public final Retval obj_text_dbl_click_rep_func(Object obj,String txt,String btn) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func( obj, txt, btn);
	}

	public final Retval make_obj_visible_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(obj);
	}

	public Retval makeObjVisible_replayMethod (Object obj) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	public final Retval prepare_object_rep_func(Object obj,int x,int y,int width,int height) {
		if (!inTSL) return tslCallInQTCSError();
		return super.prepare_object_rep_func( obj, x, y, width, height);
	}

	/**
	 * As in the internal-frame class, cnt, paperX, paperY and whichWindow fill x, y, width and
	 * height by position.
	 */
	public Retval prepareObject_replayMethod (Object obj,int cnt,int paperX,int paperY,int whichWindow) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func( obj, cnt, paperX, paperY, whichWindow);
		} finally {
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	}

	/**
	 * The finally resets the flag before the superclass Retval, or any exception, leaves this
	 * method, so later direct calls are gated again.
	 */
	public Retval Activate_replayMethod (Object obj) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
}
