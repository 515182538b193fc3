package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 *
 * Description: Agent method calls for JAVA slider object
 * 
 * 
 */
public class JCSliderCS extends com.melsaro.ftjadin.support.klg.cs.JCSliderCS
{
	// Set while a replay method runs; direct calls to the rep functions are rejected otherwise.
	private boolean inTSL = false;

	/**
	 * The scroll_drag_from_min_rep_func method drags the slider from the minimum position to a percentage away 
	 * from the minimum position.
	 */
	public final Retval scroll_drag_from_min_rep_func(Object target, String percent, String orientation) {
		// Direct calls outside a running replay method are refused with the inherited error
		// result; a new instance starts with the flag false.
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.scroll_drag_from_min_rep_func(target, percent, orientation);
	}

	/**
	 * Search scroll_drag_from_min_rep_func
	 */
	public Retval DragFromStart_replayMethod(Object target, String percent, String orientation) {
		// The flag must be true before the parent runs, because any final override here that the
		// parent reaches through dynamic dispatch checks it.
		inTSL = true;
		try {
			// Goes to the parent version directly, bypassing this class's guarded override of the same
			// name.
			return super.scroll_drag_from_min_rep_func(target, percent, orientation);
		} finally {
			// Reset so that the guard is closed again after the replay; the parent's result is
			// returned as is.
			inTSL = false;
		}
	}
	/**
	 * The scroll_drag_rep_func method drags the slider a specified number of pixels from its current position.
	 */
	public final Retval scroll_drag_rep_func(Object target, String pixels, String direction) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.scroll_drag_rep_func(target, pixels, direction);
	}
	/**
	 * Search scroll_drag_rep_func
	 */
	public Retval Drag_replayMethod(Object target, String pixels, String direction) {
		inTSL = true;
		try {
			return super.scroll_drag_rep_func(target, pixels, direction);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The scroll_get_max_rep_func method returns the highest position of the slider.
	 */
	public final Retval scroll_get_max_rep_func(Object target) {
		// Slider maximum, minimum and value queries have no replay method here; they pass the
		// guard only while another replay method's parent call runs.
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.scroll_get_max_rep_func(target);
	}
	/**
	 * The scroll_get_min_rep_func method returns the lowest position of the slider.
	 */
	public final Retval scroll_get_min_rep_func(Object target) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.scroll_get_min_rep_func(target);
	}
	/**
	 * The scroll_get_value_rep_func returns the position of the slider.
	 */
	public final Retval scroll_get_value_rep_func(Object target) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.scroll_get_value_rep_func(target);
	}
	/**
	 * The scroll_line_rep_func method scrolls the slider a specified number of lines.
	 */
	public final Retval scroll_line_rep_func(Object target, String lines, String direction) {
		// Guarded like the rest; its replay entry point is DragLine_replayMethod.
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.scroll_line_rep_func(target, lines, direction);
	}
	/**
	 * Search scroll_line_rep_func
	 */
	public Retval DragLine_replayMethod(Object target, String lines, String direction) {
		inTSL = true;
		try {
			return super.scroll_line_rep_func(target, lines, direction);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * The scroll_page_rep_func method scrolls a slider a specified number of pages.
	 */
	public final Retval scroll_page_rep_func(Object target, String pages, String direction) {
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.scroll_page_rep_func(target, pages, direction);
	}
	/**
	 * Search scroll_page_rep_func
	 */
	public Retval DragPage_replayMethod(Object target, String pages, String direction) {
		// Page scrolling follows the same raise, delegate, clear, return order as every other
		// replay method.
		inTSL = true;
		try {
			return super.scroll_page_rep_func(target, pages, direction);
		} finally {
			inTSL = false;
		}
	}
	/**
	 * Prints the MicClass and location of the target object to a results file.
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
	 * of the target object to a user defined file. If no file is specified, the information is printed 
	 * to the default TSL output. 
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
		// Coordinates are forwarded untouched; no bounds are enforced at this layer.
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
	 * Mouse move has no replay method in this class, so outside a running replay it always returns
	 * the error result.
	 */
	public final Retval obj_mouse_move_rep_func(Object target, String x, String y)
	{
		if(!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_move_rep_func(target, x, y);
	}

	/**
	 * Final, as are all guarded rep functions, so subclasses cannot bypass the check by
	 * overriding.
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
	 * Neither text click variant has a replay method here; both are reachable past the guard only
	 * during another replay.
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

		return super.prepare_object_rep_func(target, x, y, width, height);
	}
	public Retval prepareObject_replayMethod(Object target, int x, int y, int width, int height)
	{
		// Width and height reach the parent unchanged; zero or negative sizes are not rejected
		// here.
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
		// Like every other replay method, this leaves the flag false when it returns.
		inTSL = true;
		try {
			return super.win_activate_rep_func(target);
		} finally {
			inTSL = false;
		}
	}

}
