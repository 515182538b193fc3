/*
 * Gates each inherited toolbar and generic widget replay function so that it runs only while one
 * of this class's replay methods is active. Each public final *_rep_func override checks the
 * private inTSL flag. When the flag is false, it returns tslCallInQTCSError() instead of doing the
 * work. Each *_replayMethod sets the flag, calls the superclass function directly, and clears the
 * flag in a finally block. While the superclass code runs, any guarded rep_func it reaches through
 * this object therefore passes the check, and a call made from outside with no replay method
 * running gets the error Retval.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ToolbarCS extends com.melsaro.ftjadin.support.swt.cs.ToolbarCS {

	/**
	 * Marks that a replay method of this instance is running. It starts false, so a new instance
	 * refuses every guarded call until a replay method runs. It is a single boolean rather than a
	 * depth count. If one replay method runs inside another, the inner finally sets it back to
	 * false for the rest of the outer call.
	 */
	private boolean inTSL = false;
	
	/**********************************************************************************************
	Replay toolbar press button method:
		input: object, item
		output: result:none
	**********************************************************************************************/
	public final Retval toolbar_button_press_rep_func(Object src, String item)
	{
		// This check is the only difference from the superclass method. With inTSL false the
		// caller gets the error Retval, and the superclass press is never reached. Because the
		// method is final, a further subclass cannot remove the check.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.toolbar_button_press_rep_func(src, item);
	}
	/**
	 * The wrapper calls super.toolbar_button_press_rep_func itself, not this class's guarded
	 * override. The check above therefore does not stop this call. It only governs rep_func calls
	 * that come back into this object while the press runs.
	 */
	public Retval Press_replayMethod(Object src, String item) {
		inTSL = true;
		// The try/finally clears inTSL even if the superclass throws, so a failed replay does not
		// leave direct calls open.
		try {
			return super.toolbar_button_press_rep_func(src, item);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay toolbar get content method:
		input: object
		output: result: a list of the items
	**********************************************************************************************/
	public final Retval toolbar_get_content_rep_func(Object src)
	{
		// A content request made with no replay method running yields the error Retval, not the
		// list of items.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.toolbar_get_content_rep_func(src);
	}
	public Retval GetContent_replayMethod(Object src) {
		inTSL = true;
		// The Retval from the superclass is returned unchanged. The finally block runs after it is
		// computed but before the caller receives it, so the flag is already false at that point.
		try {
			return super.toolbar_get_content_rep_func(src);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay toolbar get items count method:
		input: object
		output: result: number of items in the toolbar
	**********************************************************************************************/
	public final Retval toolbar_get_item_count_rep_func(Object src)
	{
		// The guard reads only the flag. Src is not inspected, so a null src still gets the error
		// Retval when inTSL is false.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.toolbar_get_item_count_rep_func(src);
	}
	public Retval GetItemsCount_replayMethod(Object src) {
		inTSL = true;
		try {
			return super.toolbar_get_item_count_rep_func(src);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay toolbar get item property method:
		input: object,item,propertyName
		output: result: return the value of 'item' propertyName
	**********************************************************************************************/
	public final Retval toolbar_get_item_property_rep_func(Object src, String item, String prop_name)
	{
		// Item and prop_name pass through as given. Whether the call is refused depends only on
		// inTSL, never on the arguments.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.toolbar_get_item_property_rep_func(src, item, prop_name);
	}
	public Retval GetItemProperty_replayMethod(Object src, String item,
			String prop_name) {
		// The flag is raised before any argument is used, so the superclass always runs with inTSL
		// true, whatever item or prop_name hold.
		inTSL = true;
		try {
			return super.toolbar_get_item_property_rep_func(src, item, prop_name);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay toolbar get item method:
		input: object, row
		output: result: return the item specified by its row index in the toolbar
	**********************************************************************************************/
	public final Retval toolbar_get_item_rep_func(Object src, String row)
	{
		// Row stays a String in this class. It is not converted to a number or checked against the
		// item count here.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.toolbar_get_item_rep_func(src, row);
	}
	public Retval GetItem_replayMethod(Object src, String row) {
		inTSL = true;
		try {
			return super.toolbar_get_item_rep_func(src, row);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay toolbar get selection method:
		input: object
		output: result: return the name of the selected item
	**********************************************************************************************/
	public final Retval toolbar_get_selection_rep_func(Object src)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.toolbar_get_selection_rep_func(src);
	}
	/**
	 * Same wrapper pattern for reading the selected item. The flag is cleared on return.
	 */
	public Retval GetSelection_replayMethod(Object src) {
		inTSL = true;
		try {
			return super.toolbar_get_selection_rep_func(src);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay toolbar show dropdown list method:
		input: object, item
		output: result:none
	**********************************************************************************************/	
	public final Retval toolbar_show_dropdown_rep_func(Object src, String item)
	{
		// Shows a dropdown only through ShowDropdown_replayMethod or while another replay method
		// of this instance is running.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.toolbar_show_dropdown_rep_func(src, item);
	}
	public Retval ShowDropdown_replayMethod(Object src, String item) {
		inTSL = true;
		try {
			return super.toolbar_show_dropdown_rep_func(src, item);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay print MicTree method:
		input: object, path
		output: result
	**********************************************************************************************/
	public final Retval print_mic_tree_rep_func(Object src, String path)
	{
		// The print, type, mouse, visibility, preparation and activation functions that follow are
		// not specific to toolbars, but they use the same guard and wrapper.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.print_mic_tree_rep_func(src, path);
	}
	public Retval PrintMicTree_replayMethod(Object src, String path) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(src, path);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay print tree method:
		input: object, path
		output: result:none
	**********************************************************************************************/
	public final Retval print_tree_rep_func(Object src, String path)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.print_tree_rep_func(src, path);
	}
	public Retval PrintTree_replayMethod(Object src, String path) {
		inTSL = true;
		try {
			return super.print_tree_rep_func(src, path);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay type method:
		input: object, input
		output: result:none
	**********************************************************************************************/
	public final Retval obj_key_type_rep_func(Object src, String input)
	{
		// The typed input string is forwarded unchanged. The guard does nothing with it.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_key_type_rep_func(src, input);
	}
	public Retval Type_replayMethod(Object src, String input) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(src, input);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay click method:
		input: object, button, x, y
		output: result:none
	**********************************************************************************************/
	public final Retval obj_mouse_click_rep_func(Object src, String button, String x, String y)
	{
		// The button and both coordinates arrive as Strings and are handed on as they are. This
		// class checks neither their format nor their range.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_click_rep_func(src, button, x, y);
	}
	public Retval Click_replayMethod(Object src, String button, String x,
			String y) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(src, button, x, y);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay double click method:
		input: object, button, x, y
		output: result:none
	**********************************************************************************************/
	public final Retval obj_mouse_dbl_click_rep_func(Object src, String button, String x, String y)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_dbl_click_rep_func(src, button, x, y);
	}
	public Retval DblClick_replayMethod(Object src, String button, String x,
			String y) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(src, button, x, y);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay drag&drop method:
		input: object, button_name, x1, y1, x2, y2
		output: result: none
	**********************************************************************************************/
	public final Retval obj_mouse_drag_rep_func(Object src, String button,
			String x1, String y1, String x2, String y2)
	{
		// All four drag coordinates go to the superclass in the order given. Nothing here compares
		// the start point with the end point.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_drag_rep_func(src, button, x1, y1, x2, y2);

	}
	public Retval MouseDrag_replayMethod(Object src, String button, String x1,
			String y1, String x2, String y2) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(src, button, x1, y1, x2, y2);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay make visible method:
		input: object
		output: result:none
	**********************************************************************************************/
	public final Retval make_obj_visible_rep_func(Object src)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.make_obj_visible_rep_func(src);
	}
	public Retval makeObjVisible_replayMethod(Object src) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(src);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay prepare object method:
		input: object, x, y, width, height
		output: object, x, y, width, height
	**********************************************************************************************/
	public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
	{
		// Unlike the other functions, this one takes int position and size. Zero or negative width
		// and height reach the superclass unchanged when the flag allows the call.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.prepare_object_rep_func(obj, x, y, width, height);

	}
	public Retval prepareObject_replayMethod(Object obj, int x, int y,
			int width, int height) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(obj, x, y, width, height);
		} finally {
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay activate window method:
		input: window
		output: object
	**********************************************************************************************/
	public final Retval win_activate_rep_func(Object src)
	{
		// Window activation is guarded like every other function here. A direct call with inTSL
		// false returns the error rather than activating the window.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.win_activate_rep_func(src);

	}
	/**
	 * Activate_replayMethod in this class activates a window, through win_activate_rep_func.
	 */
	public Retval Activate_replayMethod(Object src) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(src);
		} finally {
			inTSL = false;
		}
	}
	

}
