package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Combo box cell editor with the same gate. Every inherited rep_func is overridden as final and
 * rejects calls unless this instance's private inTSL flag is set. The flag is set only by the
 * replay methods and setValue below, and only around their base call.
 */
public class JCComboBoxCellEditorCS extends com.melsaro.ftjadin.support.klg4.cs.JCComboBoxCellEditorCS{
	
	/**
	 * True only while a replay method of this instance is inside its base call.
	 */
	private boolean inTSL = false;
	
	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval list_get_item_num_rep_func(Object obj, String item) {
		// A direct call from the test script arrives with the flag false and gets the error
		// result.
		if(!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			// Base code that calls other rep_funcs on this object comes back through these
			// overrides and passes because the flag is set.
			return super.list_get_item_num_rep_func(obj, item);
		}
	}

	/** 
	 * Replay the "GetItemIndex" recording class to a combo box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param property
	 *        The item whose index to get.
	 * @return The result of the operation.
	 */
	public Retval GetItemIndex_replayMethod(Object obj, String property) {
		// "GetItemIndex" passes the property argument as the item whose index the base looks up.
		inTSL = true;
		try {
			return super.list_get_item_num_rep_func(obj, property);
		} finally {
			// Clearing the flag after the call means the next direct script call is rejected again.
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval list_get_item_rep_func(Object obj, String index) {
		if(!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.list_get_item_rep_func(obj, index);
		}
	}

	/** 
	 * Replay the "GetItem" recording class to a combo box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param property
	 *        The index of the item to get.
	 * @return The result of the operation.
	 */
	public Retval GetItem_replayMethod(Object obj, String property) {
		inTSL = true;
		try {
			// For "GetItem", property is the item's index, still as a string. Any parsing of it
			// happens in the base.
			return super.list_get_item_rep_func(obj, property);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval list_get_selected_rep_func(Object obj) {
		// list_get_selected_rep_func has no replay method here, so it passes only when reached
		// during another replay method's base call.
		if(!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.list_get_selected_rep_func(obj);
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval list_select_item_rep_func(Object obj, String item) {
		if(!inTSL) {
			return tslCallInQTCSError();
		}
		else{
			return super.list_select_item_rep_func(obj, item);
		}
	}

	/** 
	 * Replay the "Select" recording class to a combo box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param item
	 *        The item to select
	 */
	public Retval Select_replayMethod(Object obj, String item) {
		// The flag is raised before selecting, so rep_funcs that the base selection reaches on
		// this object are allowed.
		inTSL = true;
		try {
			return super.list_select_item_rep_func(obj, item);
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
	 * Replay the "PrintMicTree" recording class to a combo box.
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
	 * Replay the "PrintTree" recording class to a combo box.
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
	 * Replay the "MakeObjectVisibleCoord" recording class to a combo box.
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
	 * Replay the "Type" recording class.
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
			// value_to_type is passed through unchanged as the keys argument.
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
	 * Replay the "Click" recording class to a combo box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @param btn
	 *        The mouse button used in the click.
	 * @param x
	 *        The x-position to use for the click.
	 * @param y
	 *        The y-position to use for the click.
	 * @return The result of the operation.
	 */
	
	public Retval Click_replayMethod(Object obj, String btn, String x, String y) {
		// On a combo box, "Click" maps to a mouse click with a button and string coordinates. The
		// check box classes instead map it to a button press.
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(obj, btn, x, y);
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
	 * Replay the "DblClick" recording class to a combo box.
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
			// "DblClick" forwards the same button and coordinate strings to the double-click rep_func.
			return super.obj_mouse_dbl_click_rep_func(obj, btn, x, y);
		} finally {
			inTSL = false;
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
	 * Replay the "MouseDrag" recording class to a combo box.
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
			// The start and end coordinates and the button are passed as strings in base argument
			// order, with btn last.
			return super.obj_mouse_drag_rep_func(obj, start_x, start_y, end_x, end_y, btn);
		} finally {
			inTSL = false;
		}
	}

	/** 
	 * You are not allowed to call this method from the test script.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y) {
		// There is no replay method for mouse move, so this runs only as a nested call while the
		// flag is set.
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
	 * Replay the "SetFocus" recording class to a combo box.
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
		// Text click and text double click have no replay method either, and only nested calls
		// reach their base.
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
	 * Replay the "MakeObjectVisible" recording class to a combo box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @return The result of the operation.
	 */
	public Retval makeObjVisible_replayMethod(Object obj) {
		inTSL = true;
		try {
			// The flag stays raised until the base returns, covering any rep_funcs it calls along the
			// way.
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
	 * Replays the "PrepareObject" recording class to a combo box.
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
			// x, y, width and height reach the base unchanged.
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
	 * Replay the "Activate" recording class to a combo box.
	 *
	 * @param obj
	 *        The object to operate on.
	 * @return The result of the operation.
	 */
	public Retval Activate_replayMethod(Object obj) {
		inTSL = true;
		try {
			// Activate is replayed through the window activate rep_func, under the same flag.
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
