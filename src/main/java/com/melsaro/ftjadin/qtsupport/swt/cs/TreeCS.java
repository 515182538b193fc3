/*
 * Applies the same replay gate to the inherited tree and list replay functions. Each public final
 * *_rep_func override returns tslCallInQTCSError() unless the private inTSL flag is set. Each
 * *_replayMethod sets that flag, calls the superclass function directly, and clears it in finally.
 * Six guarded functions have no wrapper in this class: getting the selection, multi-item select
 * and extend, item coordinates, the content dump, and window activation. These succeed only when
 * reached while another replay method of the same instance is running, for example from inside the
 * superclass code that method calls. Here Activate_replayMethod activates a tree item, not a
 * window.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class TreeCS extends com.melsaro.ftjadin.support.swt.cs.TreeCS {
	
	/**
	 * Per-instance flag shared by every guard and wrapper below. It starts false. Each wrapper
	 * sets it true for exactly the length of its superclass call. Because it is a plain boolean, a
	 * nested replay method resets it to false when it returns, even though the outer one is still
	 * running.
	 */
	private boolean inTSL = false;
	
	/**********************************************************************************************
	Replay Get Item method:
		input: object, item
		output: result: selected item
	**********************************************************************************************/
	public final Retval list_get_item_rep_func(Object src, String item_index)
	{
		// With inTSL false this returns the error Retval, and super.list_get_item_rep_func is not
		// called. The final modifier keeps a subclass from removing the check.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_get_item_rep_func(src, item_index);
	}
	/**
	 * The wrapper calls the superclass function directly, so the check above does not apply to
	 * this call. The check matters only for guarded functions that the superclass reaches back
	 * through this object while it runs.
	 */
	public Retval GetItem_replayMethod(Object src, String item_index) {
		inTSL = true;
		try
		{
			return super.list_get_item_rep_func(src, item_index);
		}
		finally
		{
			// Runs on both normal return and exception, so the flag never stays true after the
			// superclass call ends.
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Get Selected method:
		input: object
		output: result: selected item
	**********************************************************************************************/
	public final Retval list_get_selected_rep_func(Object src)
	{
		// No method in this class sets inTSL before calling this. A call made while no replay
		// method of this instance is running therefore gets the error Retval.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_get_selected_rep_func(src);
	}
	
	/**********************************************************************************************
	Replay Select method:
		input: object, item
		output: result: none
	**********************************************************************************************/
	public final Retval list_select_item_rep_func(Object src, String item_index)
	{
		// Selecting an item is refused outside a replay method. Item_index is passed on as a
		// String, unparsed.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_select_item_rep_func(src, item_index);
	}
	public Retval Select_replayMethod(Object src, String item_index) {
		inTSL = true;
		try
		{
			// The flag is set before this call, so any guarded function the superclass select
			// reaches on this object passes its check.
			return super.list_select_item_rep_func(src, item_index);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Activate method:
		input: object, item
		output: result: none
	**********************************************************************************************/
	public final Retval list_activate_item_rep_func(Object src, String item_index)
	{
		// Guards item activation. This is separate from the window activation function further
		// down.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_activate_item_rep_func(src, item_index);
	}
	/**
	 * Despite its name, this wrapper forwards an item index to list_activate_item_rep_func, not to
	 * win_activate_rep_func.
	 */
	public Retval Activate_replayMethod(Object src, String item_index) {
		inTSL = true;
		try
		{
			return super.list_activate_item_rep_func(src, item_index);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Deselect method:
		input: object, item
		output: result: none
	**********************************************************************************************/
	public final Retval list_deselect_item_rep_func(Object src, String item_index)
	{
		// Deselecting an item follows the same rule. The error Retval is returned whenever inTSL
		// is false.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_deselect_item_rep_func(src, item_index);
	}
	public Retval Deselect_replayMethod(Object src, String item_index) {
		inTSL = true;
		try
		{
			return super.list_deselect_item_rep_func(src, item_index);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Deselect Range method:
		input: object, item1, item2
		output: result: none
	**********************************************************************************************/
	public final Retval list_deselect_range_rep_func(Object src, String item_index1, String item_index2)
	{
		// Both range ends pass through in the order given. The guard neither compares nor swaps
		// them, so a reversed range reaches the superclass as it is.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_deselect_range_rep_func(src, item_index1, item_index2);
	}
	public Retval DeselectRange_replayMethod(Object src, String item_index1,
			String item_index2) {
		// The wrapper raises the flag for the whole range operation and drops it in finally.
		inTSL = true;
		try
		{
			return super.list_deselect_range_rep_func(src, item_index1, item_index2);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Extend Select method:
		input: object, item
		output: result: none
	**********************************************************************************************/
	public final Retval list_extend_item_rep_func(Object src, String item_index)
	{
		// Guards extending the selection by one item. The String index is forwarded unchanged.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_extend_item_rep_func(src, item_index);
	}
	public Retval ExtendSelect_replayMethod(Object src, String item_index) {
		inTSL = true;
		try
		{
			// The only work here is forwarding. Any error Retval from the superclass comes back to
			// the caller as is.
			return super.list_extend_item_rep_func(src, item_index);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Extend Multi method:
		input: object, items(list)
		output: result: None
	**********************************************************************************************/
	public final Retval list_extend_multi_items_rep_func(Object src, String item_index_list)
	{
		// No wrapper sets the flag for this function in this class. It runs only while some other
		// replay method of this instance is active. Item_index_list is a single String, forwarded
		// without splitting.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_extend_multi_items_rep_func(src, item_index_list);
	}
	
	/**********************************************************************************************
	Replay Extend Range method:
		input: object, item1, item2
		output: result: none
	**********************************************************************************************/
	public final Retval list_extend_range_rep_func(Object src, String item_index1, String item_index2)
	{
		// Guards the extend-range function. Its wrapper is the one named AddRange below.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_extend_range_rep_func(src, item_index1, item_index2);
	}
	/**
	 * The wrapper name differs from the function it calls: AddRange_replayMethod forwards to
	 * list_extend_range_rep_func.
	 */
	public Retval AddRange_replayMethod(Object src, String item_index1,
			String item_index2) {
		inTSL = true;
		try
		{
			return super.list_extend_range_rep_func(src, item_index1, item_index2);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Select Multi method:
		input: object, items(List)
		output: result: None
	**********************************************************************************************/
	public final Retval list_select_multi_items_rep_func(Object src, String item_index_list)
	{
		// Like the multi-item extend function, this has no wrapper of its own here. A call with no
		// replay method running gets the error Retval.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_select_multi_items_rep_func(src, item_index_list);
	}
	
	/**********************************************************************************************
	Replay Select Range method:
		input: object, item1, item2
		output: result: none
	**********************************************************************************************/
	public final Retval list_select_range_rep_func(Object src, String item_index1, String item_index2)
	{
		// Same range guard as deselect-range. No ordering or bounds check is made on the two
		// indexes in this class.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_select_range_rep_func(src, item_index1, item_index2);
	}
	public Retval SelectRange_replayMethod(Object src, String item_index1,
			String item_index2) {
		inTSL = true;
		try
		{
			// Selecting a range runs with inTSL true, so guarded functions the superclass reaches
			// on this object are allowed.
			return super.list_select_range_rep_func(src, item_index1, item_index2);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Collapase method:
		input: object, item
		output: result: none
	**********************************************************************************************/
	public final Retval list_collapse_item_rep_func(Object src, String item_index)
	{
		// Collapsing an item is refused unless a replay method of this instance has set the flag.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_collapse_item_rep_func(src, item_index);
	}
	/**
	 * Raises the flag, calls the superclass collapse directly, and clears the flag in finally,
	 * even if collapse throws.
	 */
	public Retval Collapse_replayMethod(Object src, String item_index) {
		inTSL = true;
		try
		{
			return super.list_collapse_item_rep_func(src, item_index);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay Expande method:
		input: object, item
		output: result: none
	**********************************************************************************************/
	public final Retval list_expand_item_rep_func(Object src, String item_index)
	{
		// Expanding an item uses the same gate. Nothing here checks whether the item is already
		// expanded.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_expand_item_rep_func(src, item_index);
	}
	public Retval Expand_replayMethod(Object src, String item_index) {
		inTSL = true;
		try
		{
			// The Retval from the superclass expand is returned unchanged. The flag is cleared
			// before the caller receives it.
			return super.list_expand_item_rep_func(src, item_index);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay GetItemCoord method:
		input: object, item_name
		output: object, item_name, x, y
	**********************************************************************************************/
	public final Retval list_get_item_coord_rep_func(Object obj, String item_name)
	{
		// Has no wrapper in this class. Item lookup by item_name succeeds only while another
		// replay method of this instance is running.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_get_item_coord_rep_func(obj, item_name);
	}
	
	/**********************************************************************************************
	Replay SetItemState method:
		input: object, input item, input state
		output: object
	**********************************************************************************************/
	public final Retval list_set_item_state_rep_func(Object src, String item_name,
			String item_state)
	{
		// Item_name and item_state are both Strings passed straight through. The guard does not
		// check the state value.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_set_item_state_rep_func(src, item_name, item_state);
	}
	public Retval SetItemState_replayMethod(Object src, String item_name,
			String item_state) {
		inTSL = true;
		try
		{
			// Sets the item state with the flag raised for the length of this single call.
			return super.list_set_item_state_rep_func(src, item_name, item_state);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay OpenContextMenu method:
		input: object, item
		output: object
	**********************************************************************************************/
	public final Retval tree_open_context_menu_rep_func(Object src, String item_index)
	{
		// Opening an item's context menu is refused with the error Retval when called directly.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.tree_open_context_menu_rep_func(src, item_index);
	}
	/**
	 * Wrapper for the context menu function, with the usual set, call and finally-clear order.
	 */
	public Retval OpenContextMenu_replayMethod(Object src, String item_index) {
		inTSL = true;
		try
		{
			return super.tree_open_context_menu_rep_func(src, item_index);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay GetColumnValue_replayMethod function:
		input: object, item, column
		output: object
	**********************************************************************************************/
	public final Retval list_get_subitem_rep_func(Object src, String item_indexes,
			String column_indexes)
	{
		// Both arguments are plural-named Strings and are forwarded as single values. Nothing in
		// this class splits them into separate indexes.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_get_subitem_rep_func(src, item_indexes, column_indexes);
	}
	public Retval GetColumnValue_replayMethod(Object src,
			String item_indexes, String column_indexes) {
		// The flag is raised before reading the cell value and cleared afterwards, whether the
		// read returns or throws.
		inTSL = true;
		try
		{
			return super.list_get_subitem_rep_func(src, item_indexes, column_indexes);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**********************************************************************************************
	Replay GetColumnHeader_replayMethod:
		input: object, col
		output: returns the column header for the specified index
	**********************************************************************************************/
	public final Retval list_get_column_header_rep_func(Object src, String column_index)
	{
		// A column header request made with no replay method running gets the error Retval instead
		// of the header text.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.list_get_column_header_rep_func(src, column_index);
	}
	/**
	 * Forwards column_index unchanged to the superclass header lookup.
	 */
	public Retval GetColumnHeader_replayMethod(Object src, String column_index) {
		inTSL = true;
		try
		{
			return super.list_get_column_header_rep_func(src, column_index);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * Guarded like the rest, but no wrapper in this class sets the flag for it. The file path,
	 * language and flag strings reach the superclass unchanged only while another replay method of
	 * this instance is active.
	 */
	final public Retval dump_content_ex_rep_func(Object obj, String inFilePath, String language, 
			String inFlags)
	{		
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.dump_content_ex_rep_func(obj, inFilePath, language, inFlags);
	}
	
	/**********************************************************************************************
	Replay print MicTree method:
		input: object, path
		output: result
	**********************************************************************************************/
	public final Retval print_mic_tree_rep_func(Object src, String path)
	{
		// From here on the functions apply to any widget, not just trees, and they repeat the
		// toolbar class's gate on this instance's own flag. The two classes do not share the flag.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.print_mic_tree_rep_func(src, path);
	}
	public Retval PrintMicTree_replayMethod(Object src, String path) {
		inTSL = true;
		try
		{
			// The tree printed is whatever the superclass produces for path. This wrapper only
			// brackets the call with the flag.
			return super.print_mic_tree_rep_func(src, path);
		}
		finally
		{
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
		// Printing the plain tree follows the same refusal rule as the mic tree print above.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.print_tree_rep_func(src, path);
	}
	public Retval PrintTree_replayMethod(Object src, String path) {
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(src, path);
		}
		finally
		{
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
		// The typed input is not inspected. A direct call fails on the flag alone.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_key_type_rep_func(src, input);
	}
	public Retval Type_replayMethod(Object src, String input) {
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(src, input);
		}
		finally
		{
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
		// Button and coordinates are Strings. No numeric parsing or range check happens before
		// they reach the superclass.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_click_rep_func(src, button, x, y);
	}
	public Retval Click_replayMethod(Object src, String button, String x,
			String y) {
		inTSL = true;
		try
		{
			// Clicks run with inTSL true, so guarded functions the superclass reaches on this
			// object while handling the click pass their checks.
			return super.obj_mouse_click_rep_func(src, button, x, y);
		}
		finally
		{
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
		// Double click uses the same String arguments and the same gate as a single click.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_dbl_click_rep_func(src, button, x, y);
	}
	public Retval DblClick_replayMethod(Object src, String button, String x,
			String y) {
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(src, button, x, y);
		}
		finally
		{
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
		// Both drag end points pass through untouched. An equal start and end point is not treated
		// specially here.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_drag_rep_func(src, button, x1, y1, x2, y2);

	}
	public Retval MouseDrag_replayMethod(Object src, String button, String x1,
			String y1, String x2, String y2) {
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(src, button, x1, y1, x2, y2);
		}
		finally
		{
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
		// Making an object visible is refused outside a replay method.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.make_obj_visible_rep_func(src);
	}
	public Retval makeObjVisible_replayMethod(Object src) {
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(src);
		}
		finally
		{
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
		// Int position and size pass through unchanged. Zero or negative values are not rejected
		// in this class.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.prepare_object_rep_func(obj, x, y, width, height);

	}
	public Retval prepareObject_replayMethod(Object obj, int x, int y,
			int width, int height) {
		inTSL = true;
		try
		{
			// Prepares the object with the flag raised and clears it in finally.
			return super.prepare_object_rep_func(obj, x, y, width, height);
		}
		finally
		{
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
		// Unlike the toolbar class, this class has no window-activation wrapper. This override
		// returns the error Retval unless another replay method of this instance is running,
		// because Activate_replayMethod here is the item activation wrapper.
		if (!inTSL)
			return tslCallInQTCSError();
		else
			return super.win_activate_rep_func(src);

	}
}
