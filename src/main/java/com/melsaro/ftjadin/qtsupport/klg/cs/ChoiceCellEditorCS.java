/*
 * Puts the inherited list_* routines and the shared mouse, key, focus, visibility and activation
 * routines behind one per-instance flag. Each routine can then run only while a replay method on
 * this object is executing. Every overriding rep func is final and returns tslCallInQTCSError()
 * without touching the superclass when inTSL is false. Each replay method sets the flag, delegates
 * straight to the matching superclass routine with its arguments unchanged, and clears the flag in
 * finally. Because finally runs on exceptions too, a failing superclass call still leaves the gate
 * closed.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ChoiceCellEditorCS extends com.melsaro.ftjadin.support.klg.cs.ChoiceCellEditorCS
{
	// true only while a replay method runs; rep funcs called outside of it return an error
	private boolean inTSL = false;
	
	/**
	 * Gate for the item-index lookup. It is final so subclasses cannot bypass it, and the
	 * superclass result, including any not-found value it uses, is passed back untouched.
	 */
	public final Retval list_get_item_num_rep_func(Object obj,String itemToFind) 
	   {
	   	// Example: a test calling this before any replay method sees inTSL false and gets the
	   	// error. Superclass code running under GetItemIndex_replayMethod sees true.
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.list_get_item_num_rep_func(obj,itemToFind);
	   }
	
	//	@tsl:replayfunc 
	public Retval GetItemIndex_replayMethod(Object comboBox, String itemToFind)
	{
		// Set before the try, so superclass code that calls back into a gated method on this
		// object finds the gate open.
		inTSL = true;
		try
		{
			// The comboBox argument goes through as obj. Nothing here casts or checks it, so a
			// null reaches the superclass as is.
			return super.list_get_item_num_rep_func(comboBox,itemToFind);
		}
		finally
		{
			// Lowered after the superclass call, so the method returns the superclass value with the
			// gate already closed again.
			inTSL = false;
		}
	}
	
	public final Retval list_get_item_rep_func(Object obj,String item) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.list_get_item_rep_func(obj,item);
	   }
	
	//	@tsl:replayfunc 
	public Retval GetItem_replayMethod(Object comboBox, String item)
	{
		inTSL = true;
		try
		{
			return super.list_get_item_rep_func(comboBox,item);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * No replay method in this class calls this. It succeeds only when reached from superclass
	 * code while some replay method holds the flag.
	 */
	public final Retval list_get_selected_rep_func(Object obj) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.list_get_selected_rep_func(obj);
	   }
	
	public final Retval list_select_item_rep_func(Object obj,String itemToFind) 
	   {
	   	if(!inTSL)
	   		return tslCallInQTCSError();
	   	return super.list_select_item_rep_func(obj,itemToFind);
	   }
	
	//	@tsl:replayfunc 
	public Retval Select_replayMethod(Object comboBox, String itemToFind)
	{
		inTSL = true;
		try
		{
			// Calls the superclass directly, so this replay path does not pass through the final
			// gate above.
			return super.list_select_item_rep_func(comboBox,itemToFind);
		}
		finally
		{
			// If a replay method is re-entered on this object, the inner finally resets the flag
			// to false before the outer call completes.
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
	 * Like the two text-click gates below, this has no matching replay method in this class.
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
	 * The four int arguments pass through unchanged; this gate adds no range check on position or
	 * size.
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
	
	/**
	 * Final gate for window activation; its only open path here is Activate_replayMethod.
	 */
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
			// Whatever Retval the superclass returns, error or not, is returned after the finally
			// has lowered the flag.
			return super.win_activate_rep_func(object);
		}
		finally
		{
			inTSL = false;
		}
	}
}
