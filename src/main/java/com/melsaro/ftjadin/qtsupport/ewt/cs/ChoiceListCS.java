package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * QuickTest support class for EWT choice lists.
 * The inherited replay functions return an error unless they are called
 * through the matching <code>_replayMethod</code> wrappers.
 */
public class ChoiceListCS extends com.melsaro.ftjadin.support.ewt.cs.ChoiceListCS 
{
	/**
	 * This flag is separate from the one in CalendarCellCS and belongs to each ChoiceListCS
	 * instance. A wrapper running on one object does not open the checks on any other object. It
	 * is set only by this class's _replayMethod wrappers, and the final overrides cannot be
	 * replaced by a subclass.
	 */
	private boolean inTSL = false;

	/**
	 * Get item index replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval list_get_item_num_rep_func(Object target, String param_pos_call_param)
	{
		// A direct call outside a wrapper finds the flag false and returns the tslCallInQTCSError
		// result without reaching the superclass.
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.list_get_item_num_rep_func(target, param_pos_call_param);
	}

	/**
	 * Replay Method for GetItemIndex
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval GetItemIndex_replayMethod(Object target, String param_pos_call_param)
	{
		// The wrapper calls the superclass function directly, bypassing the check above. The flag
		// only lets gated overrides of this object that are reached during that call pass their
		// checks.
		Retval rv;
		// Raised first so those nested calls are allowed.
		inTSL = true;
		try
		{
			rv = super.list_get_item_num_rep_func(target, param_pos_call_param);
		}
		finally
		{
			// Cleared after the call and before returning, so later direct calls are refused again.
			// Every wrapper in this class keeps this order.
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Get item replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval list_get_item_rep_func(Object target, String param_pos_call_param)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.list_get_item_rep_func(target, param_pos_call_param);
	}

	/**
	 * Replay method for GetItem
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval GetItem_replayMethod(Object target, String param_pos_call_param)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.list_get_item_rep_func(target, param_pos_call_param);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Get selected replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 */
	public final Retval list_get_selected_rep_func(Object target)
	{
		// No wrapper raises the flag for get selected. This function runs only when reached while
		// another wrapper of this instance is in progress; otherwise it returns the error.
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.list_get_selected_rep_func(target);
	}

	/**
	 * Select item replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval list_select_item_rep_func(Object target, String param_pos_call_param)
	{
		// Select_replayMethod goes straight to the superclass version, so this check applies only
		// to other callers.
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.list_select_item_rep_func(target, param_pos_call_param);
	}

	/**
	 * Replay method for Select
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval Select_replayMethod(Object target, String param_pos_call_param)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.list_select_item_rep_func(target, param_pos_call_param);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Make visible coords replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is selected
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 */
	public final Retval make_obj_visible_coord_rep_func(Object target, int param_pos_call_param1, int param_pos_call_param2)
	{
		if(!inTSL){
			return tslCallInQTCSError();
		}
		// The coordinates are ints and are forwarded unchanged.
		return super.make_obj_visible_coord_rep_func(target, param_pos_call_param1, param_pos_call_param2);
	}


	/**
	 * Replay method for MakeObjVisibleCoord
	 * @param target Pointer for which the item is selected
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object target, int param_pos_call_param1, int param_pos_call_param2)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.make_obj_visible_coord_rep_func(target, param_pos_call_param1, param_pos_call_param2);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Type keys replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval obj_key_type_rep_func(Object target, String param_pos_call_param)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(target, param_pos_call_param);
	}
	
	/**
	 * Replay method for Type
	 * @param target Pointer for whose text is checked
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval Type_replayMethod(Object target,  String param_pos_call_param)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.obj_key_type_rep_func(target, param_pos_call_param);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	
	/**
	 * Mouse click replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 */
	public final Retval obj_mouse_click_rep_func(Object target, String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(target, param_pos_call_param1,  param_pos_call_param2,  param_pos_call_param3);
	}

	/**
	 * Replay method for Click
	 * @param target Pointer for whose text is checked
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 */
	public Retval Click_replayMethod(Object target,  String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.obj_mouse_click_rep_func(target, param_pos_call_param1, param_pos_call_param2, param_pos_call_param3);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}
	
	/**
	 * Mouse double click replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object target, String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(target, param_pos_call_param1,  param_pos_call_param2,  param_pos_call_param3);
	}

	/**
	 * Replay method for DblClick
	 * @param target Pointer for whose text
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 */
	public Retval DblClick_replayMethod(Object target,  String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.obj_mouse_dbl_click_rep_func(target, param_pos_call_param1, param_pos_call_param2, param_pos_call_param3);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Mouse drag replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 * @param param_pos_call_param4 Parameter position in the call
	 * @param param_pos_call_param5 Parameter position in the call
	 */
	public final Retval obj_mouse_drag_rep_func(Object target, String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3, String param_pos_call_param4, String param_pos_call_param5)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(target, param_pos_call_param1,  param_pos_call_param2,  param_pos_call_param3,  param_pos_call_param4,  param_pos_call_param5);
	}

	/**
	 * Replay method for MouseDrag
	 * @param target Pointer for whose text
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 * @param param_pos_call_param4 Parameter position in the call
	 * @param param_pos_call_param5 Parameter position in the call
	 */
	public Retval MouseDrag_replayMethod(Object target,  String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3, String param_pos_call_param4, String param_pos_call_param5)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// All five call positions are forwarded in the order received.
			rv = super.obj_mouse_drag_rep_func(target, param_pos_call_param1, param_pos_call_param2, param_pos_call_param3, param_pos_call_param4, param_pos_call_param5);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Mouse move replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 */
	public final Retval obj_mouse_move_rep_func(Object target, String param_pos_call_param1, String param_pos_call_param2)
	{
		// Mouse move has no wrapper here and passes only during another wrapper's call.
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_move_rep_func(target, param_pos_call_param1, param_pos_call_param2);
	}
	
	/**
	 * Object set focus replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 */
	public final Retval obj_set_focus_rep_func(Object target)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func(target);
	}

	
	/**
	 * Replay method for SetFocus.
	 * @param target Pointer for whose text is checked
	 */
	public Retval SetFocus_replayMethod(Object target)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.obj_set_focus_rep_func(target);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}
	
	/**
	 * Object text click replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
 	 */
	public final Retval obj_text_click_rep_func(Object target, String param_pos_call_param1, String param_pos_call_param2)
	{
		// Text click has no wrapper here and passes only during another wrapper's call.
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(target, param_pos_call_param1, param_pos_call_param2);
	}

	/**
	 * Object text double click replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param1 Parameter position in the call
 	 * @param param_pos_call_param2 Parameter position in the call
	 */
	public final Retval obj_text_dbl_click_rep_func(Object target, String param_pos_call_param1, String param_pos_call_param2)
	{
		// Text double click has no wrapper here and passes only during another wrapper's call.
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(target, param_pos_call_param1, param_pos_call_param2);
	}



	/**
	 * Make visible replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is selected
	 */
	public final Retval make_obj_visible_rep_func(Object target)
	{
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(target);
	}


	/**
	 * Replay method for MakeObjVisible
	 * @param target Pointer for which the item is selected
	 */
	public Retval makeObjVisible_replayMethod(Object target)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.make_obj_visible_rep_func(target);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}


	/**
	 * Prepare object replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 * @param param_pos_call_param4 Parameter position in the call
	 */
	public final Retval prepare_object_rep_func(Object target, int param_pos_call_param1, int param_pos_call_param2, int param_pos_call_param3, int param_pos_call_param4)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(target,  param_pos_call_param1,  param_pos_call_param2,  param_pos_call_param3,  param_pos_call_param4);
	}

	/**
	 * Replay method for PrepareObject
	 * @param target Pointer for object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
 	 * @param param_pos_call_param3 Parameter position in the call
	 * @param param_pos_call_param4 Parameter position in the call
	 */
	public Retval prepareObject_replayMethod(Object target, int param_pos_call_param1, int param_pos_call_param2, int param_pos_call_param3, int param_pos_call_param4)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// The four int positions are forwarded unchanged, in order.
			rv = super.prepare_object_rep_func( target, param_pos_call_param1, param_pos_call_param2, param_pos_call_param3, param_pos_call_param4);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}


	/**
	 * Window activate replay function -- if not called from TSL, return an error
	 * @param target Pointer for whose text is checked
	 */
	public final Retval win_activate_rep_func(Object target)
	{
		// Unlike in CalendarCellCS, this window activate function is wrapped here, by
		// Activate_replayMethod below.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(target);
	}

	/**
	 * Replay method for Activate
	 * @param target Pointer for whose text is checked
	 */
	public Retval Activate_replayMethod(Object target)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// Activate here forwards to the window activate function, while in CalendarCellCS it
			// forwards to the edit activate function.
			rv = super.win_activate_rep_func(target);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}
}
