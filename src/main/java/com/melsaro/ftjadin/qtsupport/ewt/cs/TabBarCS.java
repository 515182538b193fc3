/*
 * Restricts tab bar operations, including the tab item queries and tab selection, so they take
 * effect only during a call to one of this class's replay methods. Final *_rep_func overrides test
 * the instance flag inTSL and return tslCallInQTCSError() when it is false; otherwise they forward
 * to the superclass. Each *_replayMethod raises the flag, calls the superclass operation itself,
 * and lowers the flag in a finally block. The flag is the only state these methods share. It stays
 * true from the start of a replay call until that call returns or throws.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class TabBarCS extends com.melsaro.ftjadin.support.ewt.cs.TabBarCS 
{

	/**
	 * Starts false, so a newly created object rejects every gated call until a replay method runs.
	 * It is reset to false, not to its earlier value, at the end of each replay method.
	 */
	private boolean inTSL = false;

	/**
	 * Of the four tab_ functions only tab_select_item has a replay method (Select). Each returns
	 * the error unless it is called while some replay method of this object holds inTSL true.
	 */
	public final Retval tab_get_item_num_rep_func(Object obj, String prop)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.tab_get_item_num_rep_func(obj, prop);
	}
	
	/**
	 * Returns the superclass item data only while inTSL is true, for example during
	 * Select_replayMethod. At any other time it yields the error Retval.
	 */
	public final Retval tab_get_item_rep_func(Object obj, String prop)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.tab_get_item_rep_func(obj, prop);
	}
	
	/**
	 * Reading the selected tab follows the same rule: unless a replay call is in progress on this
	 * object, the superclass is never reached.
	 */
	public final Retval tab_get_selected_rep_func(Object obj)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.tab_get_selected_rep_func(obj);
	}
	
	 public final Retval tab_select_item_rep_func(Object obj, String item)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.tab_select_item_rep_func(obj, item);
	}

	/**
	 * Opens the gate, runs super.tab_select_item_rep_func with the item string unchanged, and
	 * closes the gate again. Because the superclass is called directly, this class's own
	 * tab_select_item_rep_func check is skipped for the outer call. A direct
	 * tab_select_item_rep_func(obj, item) made outside any replay call returns
	 * tslCallInQTCSError() instead.
	 */
	public Retval Select_replayMethod(Object obj, String item)
	{
		inTSL = true;
		try
		{
			return super.tab_select_item_rep_func(obj, item);
		}
		finally
		{
			// Clearing the flag in finally keeps a thrown exception from leaving later direct
			// calls ungated.
			inTSL = false;
		}
	}
	
	public final Retval print_mic_tree_rep_func(Object obj, String prop)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.print_mic_tree_rep_func(obj, prop);
	}
	
	/**
	 * The flag is set before the superclass print runs, so any gated override of this object
	 * reached during printing passes its check.
	 */
	public Retval PrintMicTree_replayMethod(Object guiObject, String toFile)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(guiObject, toFile);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval print_tree_rep_func(Object obj, String prop)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.print_tree_rep_func(obj, prop);
	}
	
	public Retval PrintTree_replayMethod(Object guiObject, String toFile)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(guiObject, toFile);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}
	
	public Retval makeObjVisibleCoord_replayMethod(Object gui_object, int offset_x, int offset_y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(gui_object, offset_x, offset_y);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_key_type_rep_func(Object obj, String keyVector)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.obj_key_type_rep_func(obj, keyVector);
	}
	
	public Retval Type_replayMethod(Object guiObject, String keys)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(guiObject, keys);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_mouse_click_rep_func(Object obj, String button, String x, String y)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.obj_mouse_click_rep_func(obj, button, x, y);
	}
	
	public Retval Click_replayMethod(Object gui_object, String button, String x, String y)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(gui_object, button, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String button, String x, String y)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.obj_mouse_dbl_click_rep_func(obj, button, x, y);
	}
	
	public Retval DblClick_replayMethod(Object gui_object, String button, String x, String y)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(gui_object, button, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_mouse_drag_rep_func(Object obj, String fromx, String fromy, String destgo, String tox, String toy)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.obj_mouse_drag_rep_func(obj, fromx, fromy, destgo, tox, toy);
	}
	
	public Retval MouseDrag_replayMethod(Object guiObject, String fromx, String fromy, String destgo, String tox, String toy)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(guiObject, fromx, fromy, destgo, tox, toy);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * No replay method here wraps mouse movement, so this succeeds only when reached during
	 * another replay call on this object.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.obj_mouse_move_rep_func(obj, x, y);
	}
	
	public final Retval obj_set_focus_rep_func(Object obj)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.obj_set_focus_rep_func(obj);
	}
	
	public Retval SetFocus_replayMethod(Object guiObject)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(guiObject);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * The text click and text double-click functions likewise lack replay methods and are
	 * reachable only inside one.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String str, String btn)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.obj_text_click_rep_func(obj, str, btn);
	}
	 
	public final Retval obj_text_dbl_click_rep_func(Object obj, String str, String btn)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.obj_text_dbl_click_rep_func(obj, str, btn);
	}
	 
	public final Retval make_obj_visible_rep_func(Object obj)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.make_obj_visible_rep_func(obj);
	}
	
	public Retval makeObjVisible_replayMethod(Object guiObject)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(guiObject);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.prepare_object_rep_func(obj, x, y, width, height);
	}
	
	public Retval prepareObject_replayMethod(Object gui_object, int x, int y, int width, int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(gui_object, x, y, width, height);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object obj)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.win_activate_rep_func(obj);
	}

	/**
	 * Follows the same order as every replay method in the class: set inTSL, delegate to super,
	 * clear inTSL in finally.
	 */
	public Retval Activate_replayMethod(Object guiObject)
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(guiObject);
		}
		finally
		{
			inTSL = false;
		}
	}

}
