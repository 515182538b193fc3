/*
 * Puts each inherited internal-frame replay function behind one instance flag. Each public
 * *_rep_func override returns tslCallInQTCSError() unless inTSL is true. Each *_replayMethod sets
 * the flag, calls the superclass function directly and clears the flag in a finally block. Because
 * the replay methods call super rather than the gated overrides, they never hit their own check.
 * The flag matters for any gated override reached while a replay call is still running, and
 * superclass Retval results, errors included, pass back unchanged.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * JInternalFrame c-s whose TSL functions only run when called through
 * the matching replay methods; direct calls return an error.
 */
public class JInternalFrameCS extends com.melsaro.ftjadin.support.jfc11.cs.JInternalFrameCS { 
	/**
	 * Gate read by every *_rep_func override. It is false at construction and true only between a
	 * replay method's assignment and its finally block.
	 */
	private boolean inTSL = false;	

	/**
	 * Final, like each gated override, so a subclass cannot remove the check. The short bModal is
	 * forwarded unchanged. No replay method here sets the flag for this function, so it runs only
	 * when reached during another replay call.
	 */
	public final Retval set_window_rep_func (Object obj, short bModal) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.set_window_rep_func(obj,bModal);
	}

	/**
	 * Single-argument overload with its own copy of the gate; gating one set_window_rep_func
	 * override does not gate the other.
	 */
	public final Retval set_window_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();		
		return super.set_window_rep_func(obj);
	}
  
	public final Retval win_close_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.win_close_rep_func(obj);
	}

	/**
	 * Calls super.win_close_rep_func rather than this class's gated override, so the check is not
	 * consulted here. Setting the flag first lets any gated override reached during the call run
	 * instead of returning the error.
	 */
	public Retval Close_replayMethod (Object window) {
		inTSL = true;
		try {
			return super.win_close_rep_func(window);
		} finally {
			// Cleared on every return path, so gated calls made after this point fail again.
			inTSL = false;
		}
	}

	public final Retval win_max_rep_func(Object obj) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.win_max_rep_func(obj);
	}

	/**
	 * Same set, delegate, clear sequence as Close_replayMethod, bound to the maximize function.
	 */
	public Retval Maximize_replayMethod (Object obj) { 
		inTSL = true;
		try {
			return super.win_max_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
  
	public final Retval win_min_rep_func(Object obj) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.win_min_rep_func(obj);
	}

	public Retval Minimize_replayMethod (Object obj) { 
		inTSL = true;
		try {
			return super.win_min_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
  
	/**
	 * Button and coordinates arrive as strings and are passed through without parsing or range
	 * checks.
	 */
	public final Retval win_mouse_click_rep_func (Object obj, String btn, String x,String y) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.win_mouse_click_rep_func(obj, btn, x, y);
	}

	public Retval  Click_replayMethod (Object obj, String btn, String x, String y) { 
		inTSL = true;
		try {
			return super.win_mouse_click_rep_func(obj, btn, x, y);
		} finally {
			inTSL = false;
		}
	}

	public final Retval win_mouse_dbl_click_rep_func (Object obj, String btn, String x, String y) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.win_mouse_dbl_click_rep_func(obj, btn, x, y);
	}

	public Retval DblClick_replayMethod (Object obj, String btn, String x, String y) { 
		inTSL = true;
		try {
			return super.win_mouse_dbl_click_rep_func(obj, btn, x, y);
		} finally {
			inTSL = false;
		}
	}
  
	public final Retval win_mouse_drag_rep_func (Object obj, String btn, String x1, String y1, String x2, String y2) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.win_mouse_drag_rep_func(obj, btn, x1, y1, x2, y2);
	}

	/**
	 * Forwards the start point (x1, y1) and end point (x2, y2) in that order.
	 */
	public Retval MouseDrag_replayMethod (Object obj, String btn, String x1, String y1, String x2, String y2) { 
		inTSL = true; 
		try {
			return super.win_mouse_drag_rep_func(obj, btn, x1, y1, x2, y2);
		} finally {
			inTSL = false;
		}
	}

	public final Retval win_move_rep_func (Object obj, String x, String y) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.win_move_rep_func(obj, x, y);
	}

	public Retval Move_replayMethod (Object obj, String x, String y) { 
		inTSL = true; 
		try {
			return super.win_move_rep_func( obj, x, y);
		} finally {
			inTSL = false;
		}
		
	}

	public final Retval win_resize_rep_func (Object obj, String width, String height) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.win_resize_rep_func(obj, width, height);
	}

	public Retval Resize_replayMethod (Object obj, String width, String height) { 
		inTSL = true; 
		try {
			return super.win_resize_rep_func(obj, width, height);
		} finally {
			inTSL = false;
		}
	}
  
	public final Retval win_restore_rep_func (Object obj) { 
		if (!inTSL) return tslCallInQTCSError();
		return super.win_restore_rep_func(obj);
	}
  
	public Retval Restore_replayMethod (Object obj) { 
		inTSL = true; 
		try {
			return super.win_restore_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * No replay method in this class targets this function, so a direct call always gets the
	 * error. It runs only when reached while another replay method holds the flag.
	 */
	public final Retval win_mouse_move_rep_func (Object obj, String x, String y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.win_mouse_move_rep_func(obj, x, y);
	}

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

	public final Retval print_tree_rep_func(Object obj,String fileName) {
		if (!inTSL) return tslCallInQTCSError();
		return super.print_tree_rep_func(obj, fileName);
	}

	public Retval PrintTree_replayMethod (Object obj,String fileName) {
		inTSL=true;
		try {
			return super.print_tree_rep_func(obj, fileName);
		} finally {
			inTSL=false;
		}
	}

	/**
	 * Coordinates here are ints, unlike the string coordinates taken by the mouse functions.
	 */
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

	/**
	 * The parameter named button carries the target object, and text is forwarded as the keys
	 * argument.
	 */
	public Retval Type_replayMethod (Object button,String text) { 
		inTSL=true;
		try {
			return super.obj_key_type_rep_func(button,text);
		} finally {
			inTSL=false;
		}
	}
  
	/**
	 * obj_mouse_click, obj_mouse_dbl_click, obj_mouse_drag, obj_mouse_move, obj_text_click and
	 * obj_text_dbl_click have no replay method in this class. Each of them runs only when reached
	 * while some other replay method has set the flag.
	 */
	public final Retval obj_mouse_click_rep_func(Object obj,String btn,String x, String y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(obj, btn, x, y);
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj,String btn,String x,String y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(obj, btn, x, y);
	}

	public final Retval obj_mouse_drag_rep_func(Object obj,String btn,String x1,String y1, String x2,String y2) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(obj,  btn, x1, y1, x2, y2);
	}

	public final Retval obj_mouse_move_rep_func(Object obj,String x,String y) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func( obj, x, y);
	}
  
	public final Retval obj_set_focus_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(obj);
	}

	public Retval SetFocus_replayMethod (Object obj) {
		inTSL=true;
		try {
			return super.obj_set_focus_rep_func(obj);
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
	 * The five ints are passed by position, so cnt, paperX, paperY and whichWindow land in the
	 * superclass's x, y, width and height parameters.
	 */
	public Retval prepareObject_replayMethod (Object obj,int cnt,int paperX,int paperY,int whichWindow) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(obj, cnt, paperX, paperY, whichWindow);
		} finally {
			inTSL=false;
		}
	}

	public final Retval win_activate_rep_func(Object obj) {
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	}

	/**
	 * Like each paired entry point, it returns the superclass Retval as is. If the call throws,
	 * the finally still resets the flag before the exception propagates.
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
