package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Gates every inherited rep_func behind the private inTSL flag. Each override is final and the
 * flag is private, so a subclass can neither skip the check nor raise the flag itself. Only the
 * replay methods and setValue below raise it.
 */
public class JCCheckBoxCellEditorCS extends com.melsaro.ftjadin.support.klg4.cs.JCCheckBoxCellEditorCS{
	
	/**
	 * True only while a replay method of this instance is inside its base call, and false
	 * otherwise. Each instance keeps its own flag.
	 */
	private boolean inTSL = false;
	
	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval button_get_value_rep_func(Object obj) {
		// While the flag is false, for example on a direct call from the test script, the error
		// result comes back instead of the base behaviour.
		if(!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			// Any rep_func that the base implementation calls on this object dispatches back to
			// these final overrides. Those calls pass only because the flag is still set.
			return super.button_get_value_rep_func(obj);
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval button_set_rep_func(Object obj, String value_to_set) {
		if(!inTSL) {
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
		// The flag has to be set before the base call so that rep_funcs reached through this
		// object pass the gate.
		inTSL = true;
		// Calling super directly goes to the base implementation and skips this class's guarded
		// override.
		try {
			return super.button_set_rep_func(obj, value_to_set);
		} finally {
			// The flag is cleared once the base call returns or throws, so a later direct call
			// from the test script is rejected again.
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval button_press_rep_func(Object obj, String learned_value) {
		if(!inTSL) {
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
		// "Click" on a check box maps to button_press_rep_func with the learned value, not to a
		// mouse click at coordinates.
		inTSL = true;
		try {
			return super.button_press_rep_func(obj, learned_value);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval print_mic_tree_rep_func(Object obj, String mode) {
		if(!inTSL) {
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
		if(!inTSL) {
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
		if(!inTSL) {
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
		// The coordinates stay ints here, while the mouse replay methods take them as strings.
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		} finally {
			inTSL = false;
		}
	};	

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_key_type_rep_func(Object obj, String keys) {
		if(!inTSL) {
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
		// The value_to_type argument is passed unchanged as the keys argument of
		// obj_key_type_rep_func.
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(obj, value_to_type);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_mouse_click_rep_func(Object obj, String btn, String x, String y) {
		if(!inTSL) {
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
		// "DblClick" passes the button and both coordinates on as strings, unchanged.
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(obj, btn, x, y);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String btn, String x, String y) {
		if(!inTSL) {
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
		if(!inTSL) {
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
		// There is no replay method for mouse move, so this passes only while another replay
		// method's base call is running.
		if(!inTSL) {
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
		if(!inTSL) {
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
		// Text click and text double click also have no replay method, and only nested calls made
		// while the flag is set get through.
		if(!inTSL) {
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
		if(!inTSL) {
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
		if(!inTSL) {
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
		if(!inTSL) {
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
		// The x, y, width and height values are passed through unchanged.
		inTSL = true;
		try {
			return super.prepare_object_rep_func(obj, x, y, width, height);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval win_activate_rep_func(Object obj) {
		if(!inTSL) {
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
			return super.win_activate_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * The table's way in: JCTableCS sets a cell through its editor's setValue.
	 */
	public Retval setValue(Object obj, String value) {
		inTSL = true;
		try {
			return super.setValue(obj, value);
		} finally {
			inTSL = false;
		}
	}

}
