package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 *
 * Description: Agent method calls for JAVA spinbox object
 * 
 * 
 */
public class JCSpinBoxCS extends com.melsaro.ftjadin.support.klg.cs.JCSpinBoxCS
{
	// Set while a replay method runs; direct calls to the rep functions are rejected otherwise.
	private boolean inTSL = false;

	/**
	 * The spin_set_rep_func method sets a spin box value.
	 */
	public final Retval spin_set_rep_func(Object target, String value) {
		// A spin box rep function acts only while one of this instance's replay methods is
		// running; otherwise it returns the inherited error result. The flag starts false.
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.spin_set_rep_func(target, value);
	}
	/**
	 * Search spin_set_rep_func
	 */
	public Retval Set_replayMethod(Object target, String value) {
		// Set first so that any guarded override the parent reaches through dynamic dispatch
		// during the call is allowed through.
		inTSL = true;
		try {
			// Delegates to the parent directly; this class's final override and its guard are not
			// involved.
			return super.spin_set_rep_func(target, value);
		} finally {
			// Cleared afterwards, closing the guard for later direct calls; the parent's result is
			// passed back unchanged.
			inTSL = false;
		}
	}
	/**
	 * The spin_next_rep_func method advances (presses the up arrow)
	 * on a spin button.
	 */
	public final Retval spin_next_rep_func(Object target) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.spin_next_rep_func(target);
	}
	/**
	 * Search spin_next_rep_func
	 */
	public Retval Next_replayMethod(Object target) {
		// Next and Prev use the same raise, delegate, clear, return order.
		inTSL = true;
		try {
			return super.spin_next_rep_func(target);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The spin_prev_rep_func method backs up on a spin button.
	 */
	public final Retval spin_prev_rep_func(Object target) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.spin_prev_rep_func(target);
	}
	/**
	 * Search spin_prev_rep_func
	 */
	public Retval Prev_replayMethod(Object target) {
		inTSL = true;
		try {
			return super.spin_prev_rep_func(target);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The spin_get_pos_rep_func method returns the current value of the spin box.
	 */
	public final Retval spin_get_pos_rep_func(Object target) {
		// Position, maximum and minimum queries have no replay method in this class; each passes
		// the guard only while another replay method's parent call is running.
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.spin_get_pos_rep_func(target);
	}
	/**
	 * The spin_max_rep_func method returns the largest allowable value of the spin box.
	 */
	public final Retval spin_max_rep_func(Object target) {
		// Like the position query, reachable past the guard only during another replay.
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.spin_max_rep_func(target);
	}
	/**
	 * The spin_min_rep_func method returns the smallest allowable value of the spin box.
	 */
	public final Retval spin_min_rep_func(Object target) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.spin_min_rep_func(target);
	}
	/**
	 * The print_mic_tree_rep_func method prints the unique description and 
	 * location of the target object to a user defined file. If no file is specified, the 
	 * information is printed to the default TSL output.
	 */
	public final Retval print_mic_tree_rep_func(Object target, String out_file) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.print_mic_tree_rep_func(target, out_file);
	}
	/**
	 * Search print_mic_tree_rep_func
	 */
	public Retval PrintMicTree_replayMethod(Object target, String out_file) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(target, out_file);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The print_tree_rep_func method prints the unique description and location 
	 * of the target object to a user defined file. If no file is specified, the information is 
	 * printed to the default TSL output. 
	 */
	public final Retval print_tree_rep_func(Object target, String out_file) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.print_tree_rep_func(target, out_file);
	}
	/**
	 * Search print_tree_rep_func
	 */
	public Retval PrintTree_replayMethod(Object target, String out_file) {
		inTSL = true;
		try {
			return super.print_tree_rep_func(target, out_file);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The make_obj_visible_coord_rep_func method scrolls an object to a specific location and point coordinate within a scrollable container.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object target, int x, int y) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.make_obj_visible_coord_rep_func(target, x, y);
	}
	/**
	 * Search make_obj_visible_coord_rep_func
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object target, int x, int y) {
		// x and y are forwarded as given; no range is checked at this layer.
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(target, x, y);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The obj_key_type_rep_func method simulates typing on the specified Java object.
	 */
	public final Retval obj_key_type_rep_func(Object target, String keys) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_key_type_rep_func(target, keys);
	}
	/**
	 * Search obj_key_type_rep_func
	 */
	public Retval Type_replayMethod(Object target, String keys) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(target, keys);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The obj_mouse_click_rep_func method simulates a mouse click on the specified Java object.
	 */
	public final Retval obj_mouse_click_rep_func(Object target, String x, String y, String button) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_mouse_click_rep_func(target, x, y, button);
	}
	/**
	 * Search obj_mouse_click_rep_func
	 */
	public Retval Click_replayMethod(Object target, String x, String y, String button) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(target, x, y, button);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The obj_mouse_dbl_click_rep_func method simulates a double mouse click on the specified Java object.
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object target, String x, String y, String button) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_mouse_dbl_click_rep_func(target, x, y, button);
	}
	/**
	 * Search obj_mouse_dbl_click_rep_func
	 */
	public Retval DblClick_replayMethod(Object target, String x, String y, String button) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(target, x, y, button);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The obj_mouse_drag_rep_func method drags the mouse from the (x1,y1) coordinate to the (x2,y2) coordinate 
	 * in the specified Java object.
	 */
	public final Retval obj_mouse_drag_rep_func(Object target, String x1, String y1, String x2, String y2, String button) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_mouse_drag_rep_func(target, x1, y1, x2, y2, button);
	}
	/**
	 * Search obj_mouse_drag_rep_func
	 */
	public Retval MouseDrag_replayMethod(Object target, String x1, String y1, String x2, String y2, String button) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(target, x1, y1, x2, y2, button);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * No replay method maps to mouse move here, so a call outside a running replay always yields
	 * the error result.
	 */
	public final Retval obj_mouse_move_rep_func(Object target, String x, String y)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_mouse_move_rep_func(target, x, y);
	}
	
	/**
	 * Final, like every guarded rep function, so a subclass cannot override it to skip the check.
	 */
	public final Retval obj_set_focus_rep_func(Object target)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_set_focus_rep_func(target);
	}
	
	public Retval SetFocus_replayMethod(Object target)
	{
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(target);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * The text click variants have no replay method in this class either.
	 */
	public final Retval obj_text_click_rep_func(Object target, String string, String occurrence)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_text_click_rep_func(target, string, occurrence);
	}
	public final Retval obj_text_dbl_click_rep_func(Object target, String string, String occurrence)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_text_dbl_click_rep_func(target, string, occurrence);
	}
	
	public final Retval make_obj_visible_rep_func(Object target)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.make_obj_visible_rep_func(target);
	}
	public Retval makeObjVisible_replayMethod(Object target)
	{
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(target);
		} finally {
			inTSL = false;
		}
	}
	
	public final Retval prepare_object_rep_func(Object target, int x, int y, int width, int height)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		// Size and position reach the parent unchanged; zero or negative values are not rejected
		// here.
		return super.prepare_object_rep_func(target, x, y, width, height);
	}
	public Retval prepareObject_replayMethod(Object target, int x, int y, int width, int height)
	{
		inTSL = true;
		try {
			return super.prepare_object_rep_func(target, x, y, width, height);
		} finally {
			inTSL = false;
		}
	}
	
	public final Retval win_activate_rep_func(Object target)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.win_activate_rep_func(target);
	}
	public Retval Activate_replayMethod(Object target)
	{
		inTSL = true;
		try {
			return super.win_activate_rep_func(target);
		} finally {
			inTSL = false;
		}
	}

}
