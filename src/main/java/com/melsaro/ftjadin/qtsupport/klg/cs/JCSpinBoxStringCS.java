package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The codeless support for the WebJCSpinnerString
 */
public class JCSpinBoxStringCS extends com.melsaro.ftjadin.support.klg.cs.JCSpinBoxStringCS {

	/**
	 * True only while a *_replayMethod is inside its superclass call, and false again once that
	 * call returns. Every final *_rep_func override below returns tslCallInQTCSError() while it is
	 * false. Being private, only this class can raise it.
	 */
	private boolean inTSL = false;

	/**
	 * SetReplayMethod
	 * 
	 * @param mic
	 * @param string
	 * @return Value
	 * @tag Run
	 */
	public final Retval spin_set_rep_func(Object mic, String string) {
		// A direct call is refused here. It gets through only while a replay method such as
		// Set_replayMethod holds the flag.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.spin_set_rep_func(mic, string);
	}

	/**
	 * Calls super directly and skips the guarded override. The flag is raised first so that any
	 * guarded method of this class that the superclass reaches through virtual dispatch passes its
	 * check.
	 */
	public Retval Set_replayMethod(Object mic, String string) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.spin_set_rep_func(mic, string); 
		} finally {
			// Lowered on return, so calls made after this replay are refused again.
			inTSL = false;
		}
		return retval;
	}

	/**
	 * NextReplayMethod
	 * 
	 * @param mic
	 * @return Value
	 * @tag Run
	 */
	public final Retval spin_next_rep_func(Object mic) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.spin_next_rep_func(mic);
	}

	/**
	 * Same pattern as Set_replayMethod: raise the flag, call super, lower the flag.
	 */
	public Retval Next_replayMethod(Object mic) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.spin_next_rep_func(mic);
		} finally {
			inTSL = false;
		}
		return retval;
	}

	/**
	 * PrevReplayMethod
	 * 
	 * @param mic
	 * @return Value
	 * @tag Run
	 */
	public final Retval spin_prev_rep_func(Object mic) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.spin_prev_rep_func(mic);
	}
	
	public Retval Prev_replayMethod(Object mic) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.spin_prev_rep_func(mic);
		} finally {
			inTSL = false;
		}
		return retval;
	}

	/**
	 * @param mic
	 *    the JC spin
	 * @return Value
	 * @tag Utility
	 */
	public final Retval spin_get_pos_rep_func(Object mic) {
		// No replay method here raises the flag around this one. It therefore passes only when
		// reached from inside another replay method's superclass call.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.spin_get_pos_rep_func(mic);
	}

	/**
	 * @param mic
	 *    the JC spin
	 * @return Value
	 * @tag Utility
	 */
	public final Retval spin_max_rep_func(Object mic) {
		// Like spin_get_pos_rep_func, this has no replay method of its own to raise the flag.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.spin_max_rep_func(mic);
	}

	/**
	 * @param mic
	 *    the JC spin
	 * @return Value
	 * @tag Utility
	 */
	public final Retval spin_min_rep_func(Object mic) {
		// Like spin_max_rep_func, this passes only during another replay method's superclass call.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.spin_min_rep_func(mic);
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
	 * @param all
	 *              if "1" print all tree
	 * @return Retval
	 * @tag Run
	 */
	public Retval PrintMicTree_replayMethod(Object mic, String all) {
		// The flag must be set before the superclass call, not after, or guarded methods it
		// reaches would be refused.
		inTSL = true;
		Retval retval;
		try {
			retval = super.print_mic_tree_rep_func(mic, all);
		} finally {
			inTSL = false;
		}

		return retval;
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
	 * @param all
	 *              if "1" print all tree
	 * @return Retval
	 * @tag Run
	 */
	public Retval PrintTree_replayMethod(Object mic, String all) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.print_tree_rep_func(mic, all);
		} finally {
			inTSL = false;
		}

		return retval;
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
	 * @param x
	 *              x
	 * @param y
	 *              y
	 * @return Value
	 * @tag Verification
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object mic, int x, int y) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.make_obj_visible_coord_rep_func(mic, x, y);
		} finally {
			inTSL = false;
		}
		return retval;
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
	 * @param key
	 *              key to type
	 *@return Value
	 * @tag Run
	 */
	public Retval Type_replayMethod(Object mic, String key) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.obj_key_type_rep_func(mic, key);
		} finally {
			inTSL = false;
		}
		return retval;
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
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
		Retval retval;
		try {
			retval = super.obj_mouse_click_rep_func(mic, str, y, btn);
		} finally {
			inTSL = false;
		}
		return retval;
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
	 *           the JC spin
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
		Retval retval;
		try {
			retval = super.obj_mouse_dbl_click_rep_func(mic, str, y, btn);
		} finally {
			inTSL = false;
		}
		return retval;
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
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
		Retval retval;
		try {
			retval = super.obj_mouse_drag_rep_func(mic, str1, y1, str2, y2, btn);
		} finally {
			inTSL = false;
		}
		return retval;
		
	}
		

	/**
	 * @param mic
	 *    the JC spin
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_mouse_move_rep_func(Object mic, String x, String y) {
		// No replay method raises the flag around mouse move. It passes only when reached from
		// inside another replay method's call.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(mic, x, y);
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
	 * @return Value
	 * @tag Verification
	 */
	public Retval SetFocus_replayMethod(Object mic) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.obj_set_focus_rep_func(mic);
		} finally {
			inTSL = false;
		}
		return retval;
	}

	/**
	 * @param mic
	 *    the JC spin
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_text_click_rep_func(Object mic, String x, String y) {
		// Text click has no replay method of its own, so a direct call always gets
		// tslCallInQTCSError().
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_click_rep_func(mic, x, y);
	}

	/**
	 * @param mic
	 *    the JC spin
	 * @param x
	 *    x
	 * @param y
	 *    y
	 * @return Value
	 * @tag Utility
	 */
	public final Retval obj_text_dbl_click_rep_func(Object mic, String x, String y) {
		// Text double click has no replay method of its own either and passes only within another
		// replay method's call.
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(mic, x, y);
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
	 * @return Value
	 * @tag Verification
	 */
	public Retval makeObjVisible_replayMethod(Object mic) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.make_obj_visible_rep_func(mic);
		} finally {
			inTSL = false;
		}
		return retval;
	}

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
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
		Retval retval;
		try {
			retval = super.prepare_object_rep_func(mic, w1, w2, h1, h2);
		} finally {
			inTSL = false;
		}
		return retval;
	}
		

	/**
	 * @param mic
	 *    the JC spin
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
	 *           the JC spin
	 * @return Value
	 * @tag Verification
	 */
	public Retval Activate_replayMethod(Object mic) {
		inTSL = true;
		Retval retval;
		try {
			retval = super.win_activate_rep_func(mic);
		} finally {
			inTSL = false;
		}
		return retval;
	}
}
