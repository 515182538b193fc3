/*
 * Lets a composite's print, typing, mouse, visibility, prepare and activate replay operations run
 * only inside their replay methods. Each final guard returns the result of tslCallInQTCSError()
 * when the instance flag is false and otherwise forwards to the inherited implementation. Each
 * replay method raises the flag, calls the inherited implementation through super, and lowers the
 * flag in finally. While that inherited call runs, any guarded override it reaches passes the
 * check.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class CompositeCS extends com.melsaro.ftjadin.support.swt.cs.CompositeCS {

	/**
	 * False except during a replay method's inherited call; every guard below reads it.
	 */
	private boolean inTSL = false;

	/**
	 * Final, so subclasses keep this check; with the flag false the inherited method is never
	 * called.
	 */
	public final Retval print_mic_tree_rep_func(Object win, String lpcfilename) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(win, lpcfilename);
	}

	public Retval PrintMicTree_replayMethod(Object win, String lpcfilename) {
		// Raised before the inherited call so nested calls into the guarded overrides are
		// accepted.
		inTSL = true;
		Retval res;
		try {
			// super bypasses this class's own guard and runs the inherited implementation
			// directly.
			res = super.print_mic_tree_rep_func(win, lpcfilename);
		} finally {
			// Runs on both normal return and exception, so the flag never outlives this call.
			inTSL = false;
		}
		// Reached only after a normal return; a thrown exception skips this line after the finally
		// block.
		return res;
	}

	public final Retval print_tree_rep_func(Object win, String lpcprintoptions) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(win, lpcprintoptions);
	}

	public Retval PrintTree_replayMethod(Object win, String lpcprintoptions) {
		inTSL = true;
		Retval res;
		try {
			res = super.print_tree_rep_func(win, lpcprintoptions);
		} finally {
			inTSL = false;
		}
		return res;
	}

	public final Retval obj_key_type_rep_func(Object win, String lpctext) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(win, lpctext);
	}
	

	public Retval Type_replayMethod(Object win, String lpctext) {
		inTSL = true;
		Retval res;
		try {
			res = super.obj_key_type_rep_func(win, lpctext);
		} finally {
			inTSL = false;
		}
		return res;
	}

	public final Retval obj_mouse_click_rep_func(Object win, String x, String y, String lpcbutton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(win, x, y, lpcbutton);
	}

	public Retval Click_replayMethod(Object win, String x, String y, String lpcbutton) {
		inTSL = true;
		Retval res;
		try {
			res = super.obj_mouse_click_rep_func(win, x, y, lpcbutton);
		} finally {
			inTSL = false;
		}
		return res;
	}
	
	public final Retval obj_mouse_dbl_click_rep_func(Object win, String x, String y, String lpcbutton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(win, x, y, lpcbutton);
	}

	public Retval DblClick_replayMethod(Object win, String x, String y, String lpcbutton) {
		inTSL = true;
		Retval res;
		try {
			res = super.obj_mouse_dbl_click_rep_func(win, x, y, lpcbutton);
		} finally {
			inTSL = false;
		}
		return res;
	}

	/**
	 * All six arguments, including both coordinate pairs as strings, go through unchanged.
	 */
	public final Retval obj_mouse_drag_rep_func(Object win, String FromX, String FromY, String ToX, String ToY,
			String lpcbutton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(win, FromX, FromY, ToX, ToY, lpcbutton);
	}

	public Retval MouseDrag_replayMethod(Object win, String FromX, String FromY, String ToX, String ToY, String lpcbutton) {
		inTSL = true;
		Retval res;
		try {
			res = super.obj_mouse_drag_rep_func(win, FromX, FromY, ToX, ToY, lpcbutton);
		} finally {
			inTSL = false;
		}
		return res;
	}

	public final Retval make_obj_visible_rep_func(Object win) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(win);
	}

	public Retval makeObjVisible_replayMethod(Object win) {
		inTSL = true;
		Retval res;
		try {
			res = super.make_obj_visible_rep_func(win);
		} finally {
			inTSL = false;
		}
		return res;
	}

	public final Retval prepare_object_rep_func(Object win, int width, int height, int offset_x, int offset_y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(win, width, height, offset_x, offset_y);
	}

	/**
	 * The int size and offset values are forwarded without checks.
	 */
	public Retval prepareObject_replayMethod(Object win, int width, int height, int offset_x, int offset_y) {
		inTSL = true;
		Retval res;
		try {
			res = super.prepare_object_rep_func(win, width, height, offset_x, offset_y);
		} finally {
			inTSL = false;
		}
		return res;
	}

	public final Retval win_activate_rep_func(Object win) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(win);
	}

	/**
	 * Follows the same set, call, clear order as the other replay methods; reordering would let
	 * the inherited call run with the flag false.
	 */
	public Retval Activate_replayMethod(Object win) {
		inTSL = true;
		Retval res;
		try {
			res = super.win_activate_rep_func(win);
		} finally {
			inTSL = false;
		}
		return res;
	}
}
