/*
 * Gates tab operations, together with the print, typing, mouse, visibility, prepare and activate
 * operations, behind one instance flag. Each guarded override returns the result of
 * tslCallInQTCSError() while the flag is false and otherwise forwards to the inherited
 * implementation. The matching replay methods raise the flag, return the inherited result from
 * inside a try block and lower the flag in finally. Direct calls made outside a replay method are
 * refused, while calls reached during one pass. Unlike the others, the minimize, maximize and
 * restore guards are not final.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class CTabFolderCS extends com.melsaro.ftjadin.support.swt.cs.CTabFolderCS {

	/**
	 * Starts false; only the replay methods below set it, and each clears it again before
	 * returning or throwing.
	 */
	private boolean inTSL = false;

	/**
	 * When the flag is false the selection is never attempted, and the caller receives whatever
	 * tslCallInQTCSError() produces.
	 */
	public final Retval tab_select_item_rep_func(Object win, String title) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_select_item_rep_func(win, title);
	}

	public Retval Select_replayMethod(Object obj, String title) {
		inTSL = true;
		try {
			// The return value is computed first, then the finally block clears the flag, then the
			// value is handed back, so the caller never sees the flag still set.
			return super.tab_select_item_rep_func(obj, title);
		} finally {
			inTSL = false;
		}
	}

	public final Retval tab_close_item_rep_func(Object win, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_close_item_rep_func(win, item);
	}

	public Retval CloseTab_replayMethod(Object win, String item) {
		inTSL = true;
		try {
			return super.tab_close_item_rep_func(win, item);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Not final, so a subclass can override this method and replace or remove the flag check,
	 * which the final guards in this class do not allow.
	 */
	public Retval tab_minimize_rep_func(Object win) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_minimize_rep_func(win);
	}

	/**
	 * The flag stays true only for the duration of the superclass call.
	 */
	public Retval Minimize_replayMethod(Object win) {
		// Because the call goes through super, this class's guard, and any subclass override of
		// tab_minimize_rep_func, is skipped for this call.
		inTSL = true;
		try {
			return super.tab_minimize_rep_func(win);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Also not final, so the same subclass override rule as for tab_minimize_rep_func applies.
	 */
	public Retval tab_maximize_rep_func(Object win) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_maximize_rep_func(win);
	}

	public Retval Maximize_replayMethod(Object win) {
		inTSL = true;
		try {
			return super.tab_maximize_rep_func(win);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Also not final; a direct call with the flag false returns the error result.
	 */
	public Retval tab_restore_rep_func(Object win) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tab_restore_rep_func(win);
	}

	public Retval Restore_replayMethod(Object win) {
		inTSL = true;
		try {
			return super.tab_restore_rep_func(win);
		} finally {
			inTSL = false;
		}
	}

	public final Retval print_mic_tree_rep_func(Object win, String lpcfilename) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(win, lpcfilename);
	}

	public Retval PrintMicTree_replayMethod(Object win, String lpcfilename) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(win, lpcfilename);
		} finally {
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object win, String lpcprintoptions) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(win, lpcprintoptions);
	}

	public Retval PrintTree_replayMethod(Object win, String lpcprintoptions) {
		inTSL = true;
		try {
			return super.print_tree_rep_func(win, lpcprintoptions);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object win, String lpctext) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(win, lpctext);
	}
	

	public Retval Type_replayMethod(Object win, String lpctext) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(win, lpctext);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object win, String x, String y, String lpcbutton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(win, x, y, lpcbutton);
	}

	/**
	 * Example: Click_replayMethod(w, "5", "7", b) sets the flag, forwards the four arguments as
	 * given to the inherited click, and clears the flag whether the click returns or throws.
	 */
	public Retval Click_replayMethod(Object win, String x, String y, String lpcbutton) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(win, x, y, lpcbutton);
		} finally {
			inTSL = false;
		}
	}
	
	public final Retval obj_mouse_dbl_click_rep_func(Object win, String x, String y, String lpcbutton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(win, x, y, lpcbutton);
	}

	public Retval DblClick_replayMethod(Object win, String x, String y, String lpcbutton) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(win, x, y, lpcbutton);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object win, String FromX, String FromY, String ToX, String ToY,
			String lpcbutton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(win, FromX, FromY, ToX, ToY, lpcbutton);
	}

	public Retval MouseDrag_replayMethod(Object win, String FromX, String FromY, String ToX, String ToY, String lpcbutton) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(win, FromX, FromY, ToX, ToY, lpcbutton);
		} finally {
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_rep_func(Object win) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(win);
	}

	public Retval makeObjVisible_replayMethod(Object win) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(win);
		} finally {
			inTSL = false;
		}
	}

	public final Retval prepare_object_rep_func(Object win, int width, int height, int offset_x, int offset_y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(win, width, height, offset_x, offset_y);
	}

	/**
	 * Width, height and both offsets go through unchanged; only the flag decides whether the
	 * inherited code runs.
	 */
	public Retval prepareObject_replayMethod(Object win, int width, int height, int offset_x, int offset_y) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(win, width, height, offset_x, offset_y);
		} finally {
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object win) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(win);
	}

	/**
	 * Like every replay method here, it leaves the flag false on exit whatever the outcome.
	 */
	public Retval Activate_replayMethod(Object win) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(win);
		} finally {
			inTSL = false;
		}
	}
}
