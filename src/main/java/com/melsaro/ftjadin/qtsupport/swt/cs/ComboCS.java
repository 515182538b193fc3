/*
 * Places the inherited list item operations of a combo, together with the print, typing, mouse,
 * visibility, prepare and activate operations, behind one per-instance flag. Each guarded override
 * returns the result of tslCallInQTCSError() while the flag is false and otherwise forwards its
 * arguments unchanged to the inherited implementation. Each replay method sets the flag, returns
 * the inherited result from inside try and clears the flag in finally. The window-activate guard
 * has no replay method of its own here, so it passes only when reached during another replay
 * method's inherited call.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ComboCS extends com.melsaro.ftjadin.support.swt.cs.ComboCS {

	/**
	 * One flag covers all guarded methods of this instance; it is false whenever no replay method
	 * call is in progress.
	 */
	private boolean inTSL = false;

	/**
	 * The item string is forwarded as given; this layer does no lookup or validation, only the
	 * flag check.
	 */
	public final Retval list_get_item_num_rep_func(Object lpobj, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_get_item_num_rep_func(lpobj, item);
	}

	public Retval GetItemIndex_replayMethod(Object lpobj, String item) {
		inTSL = true;
		try {
			// Going through super skips the guard above and reaches the inherited lookup directly;
			// the flag set just before still matters for any guarded override that lookup reaches.
			return super.list_get_item_num_rep_func(lpobj, item);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * num arrives as a String and is passed on unparsed.
	 */
	public final Retval list_get_item_rep_func(Object lpobj, String num) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_get_item_rep_func(lpobj, num);
	}

	public Retval GetItem_replayMethod(Object lpobj, String num) {
		inTSL = true;
		try {
			return super.list_get_item_rep_func(lpobj, num);
		} finally {
			inTSL = false;
		}
	}

	public final Retval list_select_item_rep_func(Object win, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_select_item_rep_func(win, item);
	}

	public Retval Select_replayMethod(Object win, String item) {
		inTSL = true;
		try {
			return super.list_select_item_rep_func(win, item);
		} finally {
			inTSL = false;
		}
	}

	public final Retval list_activate_item_rep_func(Object win, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_activate_item_rep_func(win, item);
	}

	/**
	 * Forwards to list_activate_item_rep_func; no replay method in this class forwards to
	 * win_activate_rep_func.
	 */
	public Retval Activate_replayMethod(Object win, String item) {
		inTSL = true;
		try {
			return super.list_activate_item_rep_func(win, item);
		} finally {
			inTSL = false;
		}
	}

	public final Retval list_deselect_item_rep_func(Object lpobj, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_deselect_item_rep_func(lpobj, item);
	}

	public Retval Deselect_replayMethod(Object lpobj, String item) {
		inTSL = true;
		try {
			return super.list_deselect_item_rep_func(lpobj, item);
		} finally {
			// Clearing in finally keeps a thrown exception from leaving the flag set, which would
			// let later direct calls through every guard of this instance.
			inTSL = false;
		}
	}

	/**
	 * Both range ends are strings passed through in their given order; the guard neither compares
	 * nor checks them.
	 */
	public final Retval list_deselect_range_rep_func(Object lpobj, String item1, String item2) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_deselect_range_rep_func(lpobj, item1, item2);
	}

	public Retval DeselectRange_replayMethod(Object lpobj, String item1, String item2) {
		inTSL = true;
		try {
			return super.list_deselect_range_rep_func(lpobj, item1, item2);
		} finally {
			inTSL = false;
		}
	}

	public final Retval list_extend_item_rep_func(Object lpobj, String item) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_extend_item_rep_func(lpobj, item);
	}

	public Retval ExtendSelect_replayMethod(Object lpobj, String item) {
		inTSL = true;
		try {
			return super.list_extend_item_rep_func(lpobj, item);
		} finally {
			inTSL = false;
		}
	}

	public final Retval list_extend_range_rep_func(Object lpobj, String item1, String item2) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_extend_range_rep_func(lpobj, item1, item2);
	}

	/**
	 * Pairs with list_extend_range_rep_func and keeps the two range ends in the same order.
	 */
	public Retval AddRange_replayMethod(Object lpobj, String item1, String item2) {
		inTSL = true;
		try {
			return super.list_extend_range_rep_func(lpobj, item1, item2);
		} finally {
			inTSL = false;
		}
	}

	public final Retval list_select_range_rep_func(Object lpobj, String item1, String item2) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.list_select_range_rep_func(lpobj, item1, item2);
	}

	public Retval SelectRange_replayMethod(Object lpobj, String item1, String item2) {
		inTSL = true;
		try {
			return super.list_select_range_rep_func(lpobj, item1, item2);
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

	/**
	 * Example: a direct call with the flag false returns the error result at once; the same call
	 * reached during Click_replayMethod forwards x, y and the button string to the inherited
	 * click.
	 */
	public final Retval obj_mouse_click_rep_func(Object win, String x, String y, String lpcbutton) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(win, x, y, lpcbutton);
	}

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

	/**
	 * Calls the inherited method directly, so the guard at make_obj_visible_rep_func is not
	 * involved in this path.
	 */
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

	public Retval prepareObject_replayMethod(Object win, int width, int height, int offset_x, int offset_y) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(win, width, height, offset_x, offset_y);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Guarded like the rest, but none of this class's replay methods calls it, so it returns the
	 * error result unless it is reached while another replay method's inherited call is running.
	 */
	public final Retval win_activate_rep_func(Object win) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(win);
	}
}
