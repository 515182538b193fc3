/*
 * Wraps the inherited tree-printing routines and the shared mouse, key, focus, visibility and
 * activation routines so that they run only while a replay method on this object is executing.
 * Each final rep func override checks inTSL and returns tslCallInQTCSError() when it is false.
 * When it is true, it hands the arguments unchanged to the superclass. Each replay method opens
 * that gate for the length of one superclass call and closes it in finally, even if the call
 * throws.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ClipCS extends com.melsaro.ftjadin.support.klg.cs.ClipCS
{
	// true only while a replay method runs; rep funcs called outside of it return an error
	private boolean inTSL = false;
	
	/**
	 * Final, so subclasses keep the check. A direct call with the gate closed never reaches the
	 * superclass printer and writes nothing.
	 */
	public final Retval print_mic_tree_rep_func(Object obj,String fileName) 
	   {
	   	// Example: calling print_tree_rep_func directly returns the error, while the same
	   	// superclass work done through PrintTree_replayMethod runs with the flag set.
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.print_mic_tree_rep_func(obj,fileName);
	   }
	
	//	@tsl:replayfunc 
	public Retval PrintMicTree_replayMethod(Object vmclip, String fileNameOut)
	{
		// Raised before the try so that superclass code calling back into any gated method on this
		// object passes the check.
		inTSL = true;
		try
		{
			// vmclip and fileNameOut are handed over as obj and fileName. Nothing here checks the
			// file name for null or empty.
			return super.print_mic_tree_rep_func(vmclip,fileNameOut);
		}
		finally
		{
			// Cleared after the superclass call and before returning, so later direct calls are
			// refused again.
			inTSL = false;
		}
	}
	
	public final Retval print_tree_rep_func(Object obj,String fileName) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.print_tree_rep_func(obj,fileName);
	   }
	
	//	@tsl:replayfunc 
	public Retval PrintTree_replayMethod(Object vmclip, String fileNameOut)
	{
		inTSL = true;
		try
		{
			// Calls the superclass directly, so the gate above is not consulted on this path.
			return super.print_tree_rep_func(vmclip,fileNameOut);
		}
		finally
		{
			// A plain boolean rather than a depth count: a nested replay call on this object
			// clears it while the outer call is still running.
			inTSL = false;
		}
	}
	
	public final Retval make_obj_visible_coord_rep_func(Object obj,int x,int y) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.make_obj_visible_coord_rep_func(obj,x,y);
	   }
	
	//	@tsl:replayfunc 
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(obj,x,y);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_key_type_rep_func(Object obj,String keys) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.obj_key_type_rep_func(obj,keys);
	   }
	
	//	@tsl:replayfunc 
	public Retval Type_replayMethod(Object obj, String keys)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(obj,keys);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_mouse_click_rep_func(Object obj,String button,String clickType,String position) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.obj_mouse_click_rep_func(obj,button,clickType,position);
	   }
	
	//	@tsl:replayfunc 
	public Retval Click_replayMethod(Object obj, String button, String clickType, String position)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(obj,button,clickType,position);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_mouse_dbl_click_rep_func(Object obj,String button,String clickType,String position) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.obj_mouse_dbl_click_rep_func(obj,button,clickType,position);
	   }
	
	//	@tsl:replayfunc 
	public Retval DblClick_replayMethod(Object obj, String button, String clickType, String position)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj,button,clickType,position);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_mouse_drag_rep_func(Object src,String button,String clickType,String startCoords,String endCoords,String dragAndDrop) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.obj_mouse_drag_rep_func(src,button,clickType,startCoords,endCoords,dragAndDrop);
	   }
	
	//	@tsl:replayfunc 
	public Retval MouseDrag_replayMethod(Object src, String button, String clickType, String startCoords, String endCoords, String dragAndDrop)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(src,button,clickType,startCoords,endCoords,dragAndDrop);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * No replay method in this class forwards here, nor to either text-click gate below. These
	 * pass only when reached while another replay method holds the flag.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj,String startCoords,String endCoords) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.obj_mouse_move_rep_func(obj,startCoords,endCoords);
	   }
	
	public final Retval obj_set_focus_rep_func(Object obj) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.obj_set_focus_rep_func(obj);
	   }
	
	//	@tsl:replayfunc 
	public Retval SetFocus_replayMethod(Object object)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(object);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval obj_text_click_rep_func(Object object,String text,String offset) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.obj_text_click_rep_func(object,text,offset);
	   }
	
	public final Retval obj_text_dbl_click_rep_func(Object object,String text,String offset) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.obj_text_dbl_click_rep_func(object,text,offset);
	   }
	
	public final Retval make_obj_visible_rep_func(Object object) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.make_obj_visible_rep_func(object);
	   }
	
	//	@tsl:replayfunc 
	public Retval makeObjVisible_replayMethod(Object object)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(object);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * Coordinates and size are passed through unchanged; this gate adds no range check.
	 */
	public final Retval prepare_object_rep_func(Object object,int x,int y,int width,int height) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.prepare_object_rep_func(object,x,y,width,height);
	   }
	
	//	@tsl:replayfunc 
	public Retval prepareObject_replayMethod(Object object, int x, int y, int width, int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(object,x,y,width,height);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval win_activate_rep_func(Object object) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.win_activate_rep_func(object);
	   }
	
	//	@tsl:replayfunc 
	public Retval Activate_replayMethod(Object object)
	{
		inTSL = true;
		try
		{
			// The superclass Retval is returned as is, after finally has closed the gate.
			return super.win_activate_rep_func(object);
		}
		finally
		{
			inTSL = false;
		}
	}
}
