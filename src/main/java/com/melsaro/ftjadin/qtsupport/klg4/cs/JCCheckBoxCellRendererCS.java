package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Same gate as the cell editor: final overrides plus a private flag. Each rep_func rejects script
 * calls unless a replay method of this instance has raised the flag for the duration of its base
 * call.
 */
public class JCCheckBoxCellRendererCS extends com.melsaro.ftjadin.support.klg4.cs.JCCheckBoxCellRendererCS{

	/**
	 * True only during a replay method's base call on this instance, and false before and after.
	 */
	private boolean inTSL = false;
		
	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval button_get_value_rep_func(Object obj) {
		// When the flag is false, the base behaviour never runs and the call returns the error
		// result instead.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			// Reached only while a replay method is running, because nothing else here sets the
			// flag.
			return super.button_get_value_rep_func(obj);
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval button_set_rep_func(Object obj, String value_to_set) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.button_set_rep_func(obj, value_to_set);
		}
	}
	
	/** 
	 * Replay the "Set" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param value_to_set
	 *        The value to set.
	 * @return The result of the operation.
	 */
	public Retval Set_replayMethod(Object obj, String value_to_set) { 
		// The flag is raised first so that rep_funcs which the base call makes on this object pass
		// their own gates.
		inTSL = true;
		try {
			return super.button_set_rep_func(obj, value_to_set);
		} finally {
			// Clearing the flag restores the rejecting state for later direct calls.
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval button_press_rep_func(Object obj, String learned_value) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.button_press_rep_func(obj, learned_value);
		}
	}

	/** 
	 * Replay the "Click" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param learned_value
	 *        The learned value.
	 * @return The result of the operation.
	 */
	public Retval Click_replayMethod(Object obj, String learned_value) {
		inTSL = true;
		try {
			// "Click" is replayed as a button press with the learned value, the same as in the check
			// box cell editor.
			return super.button_press_rep_func(obj, learned_value);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval print_mic_tree_rep_func(Object obj, String mode) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.print_mic_tree_rep_func(obj, mode);
		}
	}

	/** 
	 * Replay the "PrintMicTree" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param mode
	 *        The mic tree mode.
	 * @return The result of the operation.
	 */
	public Retval PrintMicTree_replayMethod(Object obj, String mode) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(obj, mode);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval print_tree_rep_func(Object obj, String mode) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.print_tree_rep_func(obj, mode);
		}
	}

	/** 
	 * Replay the "PrintTree" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param mode
	 *        The tree mode to use.
	 * @return The result of the operation.
	 */
	public Retval PrintTree_replayMethod(Object obj, String mode) {
		inTSL = true;
		try {
			return super.print_tree_rep_func(obj, mode);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		}
	}
	
	/** 
	 * Replay the "MakeObjectVisibleCoord" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param x
	 *        The x-position to use.
	 * @param y
	 *        The y-position to use.
	 * @return The result of the operation.
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) { 
		inTSL = true;
		try {
			// x and y go through as ints, unlike the string coordinates of the mouse rep_funcs.
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		} finally {
			inTSL = false;
		}
	};	

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_key_type_rep_func(Object obj, String keys) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.obj_key_type_rep_func(obj, keys);
		}
	}

	/** 
	 * Replay the "Type" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param value_to_type
	 *        The string to type.
	 * @return The result of the operation.
	 */
	public Retval Type_replayMethod(Object obj, String value_to_type) {
		inTSL = true;
		try {
			// The script's value_to_type becomes the keys argument of the base method.
			return super.obj_key_type_rep_func(obj, value_to_type);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_mouse_click_rep_func(Object obj, String btn, String x, String y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.obj_mouse_click_rep_func(obj, btn, x, y);
		}
	}
	
	/** 
	 * Replay the "DblClick" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param btn
	 *        The mouse button used in the double click.
	 * @param x
	 *        The x-position to use for the double click.
	 * @param y
	 *        The y-position to use for the double click.
	 * @return The result of the operation.
	 */
	public Retval DblClick_replayMethod(Object obj, String btn, String x, String y) {
		inTSL = true;
		try {
			// "DblClick" goes to the double-click rep_func, with the button and coordinates as
			// strings.
			return super.obj_mouse_dbl_click_rep_func(obj, btn, x, y);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String btn, String x, String y) {
		if (!inTSL) { 
			return tslCallInQTCSError();
		}
		else{
			return super.obj_mouse_dbl_click_rep_func(obj, btn, x, y);
		}
	}
	
	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_mouse_drag_rep_func(Object obj, String start_x, String start_y, String end_x, String end_y, String btn) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.obj_mouse_drag_rep_func(obj, start_x, start_y, end_x, end_y, btn);
		}
	}

	/** 
	 * Replay the "MouseDrag" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param start_x
	 *        The starting x-position to use for the drag.
	 * @param start_y
	 *        The starting y-position to use for the drag.
	 * @param end_x
	 *        The end x-position to use for the drag.
	 * @param end_y
	 *        The end y-position to use for the drag.
	 * @param btn
	 *        The mouse button used in the drag.
	 * @return The result of the operation.
	 */
	public Retval MouseDrag_replayMethod(Object obj, String start_x, String start_y, String end_x, String end_y, String btn) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(obj, start_x, start_y, end_x, end_y, btn);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y) {
		// There is no replay method for mouse move, so this runs only as a nested call during
		// another replay.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.obj_mouse_move_rep_func(obj, x, y);
		}
	}
	
	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_set_focus_rep_func(Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.obj_set_focus_rep_func(obj);
		}
	}

	/** 
	 * Replay the "SetFocus" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @return The result of the operation.
	 */
	public Retval SetFocus_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
	
	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String str, String ordinal) {
		// This has no replay method of its own and passes the gate only inside another replay
		// method's base call.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.obj_text_click_rep_func(obj, str, ordinal);
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_text_dbl_click_rep_func(Object obj, String str, String ordinal) {
		// Same as text click: it passes only while a replay method has the flag raised.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.obj_text_dbl_click_rep_func(obj, str, ordinal);
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval make_obj_visible_rep_func(Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.make_obj_visible_rep_func(obj);
		}
	}
	
	/** 
	 * Replay the "MakeObjectVisible" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @return The result of the operation.
	 */
	public Retval makeObjVisible_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.prepare_object_rep_func(obj, x, y, width, height);
		}
	}

	/** 
	 * Replays the "PrepareObject" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param x
	 *        The x-position to use.
	 * @param y
	 *        The y-position to use.
	 * @param width
	 *        The width to use.
	 * @param height
	 *        The height to use.
	 * @return The result of the operation.
	 */
	
	public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height) { 
		inTSL = true;
		try {
			// The geometry arguments reach the base unchanged.
			return super.prepare_object_rep_func(obj, x, y, width, height);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval win_activate_rep_func(Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.win_activate_rep_func(obj);
		}
	}
	
	/** 
	 * Replay the "Activate" recording class to a check box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @return The result of the operation.
	 */
	public Retval Activate_replayMethod(Object obj) {
		inTSL = true;
		try {
			// The flag is not cleared until the activate call returns.
			return super.win_activate_rep_func(obj);
		} finally {
			inTSL = false;
		}
	};

}
