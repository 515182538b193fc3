/*
 * Restricts title bar screen-control operations to calls made through this class's replay methods.
 * Every final *_rep_func override returns tslCallInQTCSError() unless the instance flag inTSL is
 * true, and forwards to the superclass when it is. Each *_replayMethod sets the flag, calls the
 * superclass operation directly, and clears the flag in a finally block. Callers outside the class
 * must go through a replay method; calling a rep_func directly yields the error Retval.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class TitleBarCS extends com.melsaro.ftjadin.support.ewt.cs.TitleBarCS 
{

	/**
	 * The single shared state of the class. It is true only inside a replay method and is not
	 * synchronized, so it is meant for one call sequence on the object at a time.
	 */
	private boolean inTSL = false;
	 
	/**
	 * Final, so a subclass cannot override the gate away; the same holds for every rep_func here.
	 */
	public final Retval print_mic_tree_rep_func(Object obj, String prop)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.print_mic_tree_rep_func(obj, prop);
	}
	
	/**
	 * For example, PrintMicTree_replayMethod(obj, path) hands path to the superclass as its prop
	 * argument, while the same call made straight to print_mic_tree_rep_func returns the error.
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
	
	/**
	 * The coordinates are passed on unchanged once the gate is open; the gate does not check them.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}
	
	/**
	 * The finally block runs whether the superclass returns or throws, so inTSL is false again
	 * afterwards in both cases.
	 */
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
	 * Mouse movement has no replay method in this class, so it passes only while another replay
	 * method of this object is running.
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
	 * Text click and text double-click have no replay methods here either. Outside a replay call
	 * they always return the error.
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
	
	/**
	 * Width and height are forwarded without checks; the only condition this class adds is inTSL.
	 */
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

	/**
	 * The replay method below calls super.win_activate_rep_func directly, so this override is
	 * reached only through dynamic dispatch or a call made while the flag is true.
	 */
	public final Retval win_activate_rep_func(Object obj)
	{
		if ( !inTSL ) {
			return tslCallInQTCSError();
		}
		
		return super.win_activate_rep_func(obj);
	}

	/**
	 * inTSL is cleared before returning, so the gate closes again as soon as activation
	 * finishes.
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
