package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The codeless support for the JCTabManager
 */
public class JCTabManagerCS extends com.melsaro.ftjadin.support.klg.cs.JCTabManagerCS {

	/**
	 * True only while a *_replayMethod is inside its superclass call. Each final *_rep_func
	 * override returns tslCallInQTCSError() while it is false, and being private, only this class
	 * sets it.
	 */
	private boolean inTSL = false;

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param str
	 *    the str
	 * @return Value
	 * @tag Utility
	 */
	public final Retval tab_get_item_rep_func(Object mic, String str) {
		// No replay method here raises the flag around getting an item. It passes only when
		// reached from inside another replay method's superclass call.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.tab_get_item_rep_func(mic, str);
	}
	
	/**
	 * @param mic
	 *    the JC tab manager
	 * @return Value
	 * @tag Utility
	 */
	public final Retval tab_get_selected_rep_func(Object mic) {
		// Like tab_get_item_rep_func, this has no replay method of its own to raise the flag.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.tab_get_selected_rep_func(mic);
	}


	/**
	 * @param mic
	 *    the JC tab manager
	 * @param item
	 *    item to select
	 * @return Value
	 * @tag Utility
	 */
	public final Retval tab_select_item_rep_func(Object mic, String item) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.tab_select_item_rep_func(mic, item);
	}

	public Retval Select_replayMethod(Object mic, String item) {
		inTSL = true;
		try {
			return super.tab_select_item_rep_func(mic, item);
		} finally {
			inTSL = false;
		}
	}


	/**
	 * @param mic
	 *    the JC tab manager
	 * @param all
	 *    if "1" print all tree
	 * @return Retval
	 * @tag Utility
	 */
	public final Retval print_mic_tree_rep_func(Object mic, String all) {
		// Reached directly, this is refused. PrintMicTree_replayMethod is the entry point that
		// raises the flag.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(mic, all);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @param all
	 *              if "1" print all tree
	 * @return Retval
	 * @tag Run
	 */
	public Retval PrintMicTree_replayMethod(Object mic, String all) {
		// Raised before the superclass call so that guarded methods it reaches through dispatch
		// pass their check. Lowered right after.
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(mic, all);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param all
	 *    if "1" print all tree
	 * @return Retval
	 * @tag Utility
	 */
	public final Retval print_tree_rep_func(Object mic, String all) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.print_tree_rep_func(mic, all);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @param all
	 *              if "1" print all tree
	 * @return Retval
	 * @tag Run
	 */
	public Retval PrintTree_replayMethod(Object mic, String all) {
		inTSL = true;
		try {
			return super.print_tree_rep_func(mic, all);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @return Value
	 * @tag Utility
	 */
	public final Retval make_obj_visible_coord_rep_func(Object mic, int x, int y) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(mic, x, y);
	}

	/**
	 * @param mic
	 *           the JC tab manager
	 * @param x
	 *              x
	 * @param y
	 *              y
	 * @return Value
	 * @tag Verification
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object mic, int x, int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(mic, x, y);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param key
	 *    key to type
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_key_type_rep_func(Object mic, String key) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_key_type_rep_func(mic, key);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @param key
	 *              key to type
	 *@return Value
	 * @tag Run
	 */
	public Retval Type_replayMethod(Object mic, String key) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(mic, key);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @param btn
	 *    button
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_mouse_click_rep_func(Object mic, String x, String y, String btn) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(mic, x, y, btn);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @param str
	 *              x
	 * @param y
	 *              y
	 * @param btn
	 *              button
	 * @return Value
	 * @tag Verification
	 */
	public Retval Click_replayMethod(Object mic, String str, String y, String btn) {
		// The x coordinate arrives as str and is passed on in the x position.
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(mic, str, y, btn);
		} finally {
			inTSL = false;
		}
	}	
	
	
	/**
	 * @param mic
	 *    the object
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @param btn
	 *    button
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object mic, String x, String y, String btn) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(mic, x, y, btn);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @param str
	 *              x
	 * @param y
	 *              y
	 * @param btn
	 *              button
	 * @return Value
	 * @tag Verification
	 */
	public Retval DblClick_replayMethod(Object mic, String str, String y, String btn) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(mic, str, y, btn);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param x1
	 *    x1
	 * @param y1
	 *    y1
	 * @param x2
	 *    x2
	 * @param y2
	 *    y2
	 * @param btn
	 *    button
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_mouse_drag_rep_func(Object mic, String x1, String y1, String x2, String y2, String btn) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(mic, x1, y1, x2, y2, btn);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @param str1
	 *              x1
	 * @param y1
	 *              y1
	 * @param str2
	 *              x2
	 * @param y2
	 *              y2
	 * @param btn
	 *              button
	 * @return Value
	 * @tag Verification
	 */
	public Retval MouseDrag_replayMethod(Object mic, String str1, String y1, String str2, String y2, String btn) {
		// str1 and str2 carry x1 and x2 and keep their order in the superclass call.
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(mic, str1, y1, str2, y2, btn);
		} finally {
			inTSL = false;
		}
		
	}
		

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_mouse_move_rep_func(Object mic, String x, String y) {
		// No replay method raises the flag around mouse move. It passes only within another replay
		// method's superclass call.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(mic, x, y);
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_set_focus_rep_func(Object mic) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(mic);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @return Value
	 * @tag Verification
	 */
	public Retval SetFocus_replayMethod(Object mic) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(mic);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_text_click_rep_func(Object mic, String x, String y) {
		// Text click has no replay method of its own, so it is refused unless reached during
		// another replay call.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_click_rep_func(mic, x, y);
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_text_dbl_click_rep_func(Object mic, String x, String y) {
		// Text double click likewise has no replay method and is refused on a direct call.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(mic, x, y);
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @return Value
	 * @tag Utility
	 */
	public final Retval make_obj_visible_rep_func(Object mic) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(mic);
	}
	/**
	 * @param mic
	 *           the JC tab manager
	 * @return Value
	 * @tag Verification
	 */
	public Retval makeObjVisible_replayMethod(Object mic) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(mic);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * @param mic
	 *    the JC tab manager
	 * @param w1
	 *    w1
	 * @param w2
	 *    w2
	 * @param h1
	 *    h1
	 * @param h2
	 *    h2
	 * @return Value
	 * @tag Utility
	 */
	public final Retval prepare_object_rep_func(Object mic, int w1, int w2, int h1, int h2) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(mic, w1, w2, h1, h2);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @param w1
	 *              w1
	 * @param w2
	 *              w2
	 * @param h1
	 *              h1
	 * @param h2
	 *              h2
	 * @return Value
	 * @tag Verification
	 */
	public Retval prepareObject_replayMethod(Object mic, int w1, int w2, int h1, int h2) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(mic, w1, w2, h1, h2);
		} finally {
			inTSL = false;
		}
	}
		

	/**
	 * @param mic
	 *    the JC tab manager
	 * @return Value
	 * @tag Utility
	 */
	public final Retval win_activate_rep_func(Object mic) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.win_activate_rep_func(mic);
	}
	
	/**
	 * @param mic
	 *           the JC tab manager
	 * @return Value
	 * @tag Verification
	 */
	public Retval Activate_replayMethod(Object mic) {
		// Calls super directly and skips the guarded override. The flag is set only for the length
		// of that call.
		inTSL = true;
		try {
			return super.win_activate_rep_func(mic);
		} finally {
			inTSL = false;
		}
	}
}
