package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * QuickTest support class for EWT calendar cells.
 * The inherited replay functions return an error unless they are called
 * through the matching <code>_replayMethod</code> wrappers.
 */
public class CalendarCellCS extends com.melsaro.ftjadin.support.ewt.cs.CalendarCellCS 
{

	/**
	 * Each instance has its own flag, and it is set only inside this class's _replayMethod
	 * wrappers, which clear it before they return. Every overriding replay function below checks
	 * it before doing anything. The field is private and those overrides are final, so a subclass
	 * can neither raise the flag nor replace a check.
	 */
	private boolean inTSL = false;

	/**
	 * Set caret position replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_obj_param Parameter position in the object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval edit_set_insert_pos_rep_func(Object target, String param_pos_obj_param, String param_pos_call_param) {
		// Outside a wrapper the flag is false, so a direct call gets the result of
		// tslCallInQTCSError and the superclass function never runs.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_set_insert_pos_rep_func(target, param_pos_obj_param, param_pos_call_param);
	}

	/**
	 * Replay method for SetCaretPos
	 * @param target Pointer for which the item is select
	 * @param param_pos_obj_param Parameter position in the object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval SetCaretPos_replayMethod(Object target,  String param_pos_obj_param, String param_pos_call_param)
	{
		// The wrapper calls the superclass function directly rather than this class's gated
		// override, so the check above does not block it. The flag matters only for gated
		// overrides of this object that are reached while the superclass call is still running.
		Retval rv;
		// Raised before the call so that any of those nested calls pass their checks.
		inTSL = true;
		try
		{
			rv = super.edit_set_insert_pos_rep_func(target, param_pos_obj_param, param_pos_call_param);
		}
		finally
		{
			// Cleared after the call returns and before the result is handed back, so later direct
			// calls are refused again. Every wrapper in this class follows the same set, call, clear
			// order.
			inTSL = false;
		}
		return rv;
	}	
	
	/**
	 * Replace replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_obj_param Parameter position in the object
	 * @param param_pos_call_param1 First parameter position in the call
	 * @param param_pos_call_further Second parameter position in the call
	 */
	public final Retval edit_replace_rep_func(Object target, String param_pos_obj_param, String param_pos_call_param1, String param_pos_call_further)
	{
		// No wrapper in this class raises the flag for replace. This function runs only when it is
		// reached while some other wrapper of this instance is in progress; otherwise it always
		// returns the error.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_replace_rep_func(target, param_pos_obj_param, param_pos_call_param1, param_pos_call_further);
	}
	
	/**
	 * Set secure replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval password_edit_set_rep_func(LWTextField target, String param_pos_call_param)
	{
		// Unlike most functions here, the target is typed LWTextField, so SetSecure_replayMethod
		// must also be handed an LWTextField.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.password_edit_set_rep_func(target, param_pos_call_param);
	}	
	
	/**
	 * Replay method for SetSecure
	 * @param target Pointer for which the item is select
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval SetSecure_replayMethod(LWTextField target,  String param_pos_call_param)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// Same set, call, clear order as SetCaretPos_replayMethod, with the LWTextField target
			// passed through unchanged.
			rv = super.password_edit_set_rep_func(target, param_pos_call_param);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}	
	
	/**
	 * Delete block replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_obj_param Parameter position in the object
	 * @param param_pos_call_param1 First parameter position in the call
	 * @param param_pos_call_param2 Second parameter position in the call
	 * @param param_pos_call_param3 Third parameter position in the call
	 */
	public final Retval edit_delete_block_rep_func(Object target, String param_pos_obj_param, String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3)
	{
		// Delete_replayMethod goes straight to the superclass version, so this check applies only
		// to calls made on this object from elsewhere.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_delete_block_rep_func(target, param_pos_obj_param, param_pos_call_param1, param_pos_call_param2, param_pos_call_param3);
	}




	
	/**
	 * Replay function for the Delete method.
	 * @param target Pointer for whose text is checked
	 * @param param_pos_call1 Parameter position in the call
	 * @param param_pos_call2 Parameter position in the call
	 * @param param_pos_call3 Parameter position in the call
	 * @param param_pos_call4 Parameter position in the call
	 */
	public Retval Delete_replayMethod(Object target,  String param_pos_call1, String param_pos_call2, String param_pos_call3, String param_pos_call4)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// The four call positions shift by one slot. The first fills the superclass's
			// object-parameter slot, and the other three fill its three call-parameter slots in order.
			rv = super.edit_delete_block_rep_func(target, param_pos_call1, param_pos_call2, param_pos_call3, param_pos_call4);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}
	
	/**
	 * Get block replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_obj_param Parameter position in the object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 */
	public final Retval edit_get_block_rep_func(Object target, String param_pos_obj_param, String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3)
	{
		// No wrapper raises the flag for get block. This function passes its check only while
		// another wrapper of this instance is running.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_get_block_rep_func(target, param_pos_obj_param, param_pos_call_param1, param_pos_call_param2, param_pos_call_param3);
	}
	
	/**
	 * Get row length replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_source Parameter position in the call
	 */
	public final Retval edit_get_row_length_rep_func(Object target, String param_pos_source)
	{
		// Like get block, this function has no wrapper of its own. It passes only during another
		// wrapper's call.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_get_row_length_rep_func(target,param_pos_source);
	}

	/**
	 * Get rows count replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 */
	public final Retval edit_get_rows_count_rep_func(Object target)
	{
		// This function has no wrapper either, so outside another wrapper's call it always returns
		// the error.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_get_rows_count_rep_func(target);
	}
		
	/**
	 * Get selection position replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 */
	public final Retval edit_get_selection_pos_rep_func(Object target)
	{
		// This function has no wrapper; it passes only while another wrapper of this instance
		// holds the flag.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_get_selection_pos_rep_func(target);
	}
			
	/**
	 * Get selection replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 */
	public final Retval edit_get_selection_rep_func(Object target)
	{
		// This function has no wrapper; it passes only while another wrapper of this instance
		// holds the flag.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_get_selection_rep_func(target);
	}
	
	/**
	 * Get text replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 */
	public final Retval edit_get_text_rep_func(Object target)
	{
		// This function has no wrapper; it passes only while another wrapper of this instance
		// holds the flag.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_get_text_rep_func(target);
	}

	/**
	 * Insert block replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_obj_param Parameter position in the object
	 * @param param_pos_call_param1 First parameter position in the call
	 * @param param_pos_call_param2 Second parameter position in the call
	 */
	public final Retval edit_insert_block_rep_func(Object target, String param_pos_obj_param, String param_pos_call_param1, String param_pos_call_param2)
	{
		// Insert_replayMethod calls the superclass version directly, so this check applies only to
		// other callers.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_insert_block_rep_func(target, param_pos_obj_param, param_pos_call_param1, param_pos_call_param2);
	}


	/**
	 * Replay function for the Insert method.
	 * @param target Pointer for whose text is checked
	 * @param param_pos_call1 Parameter position in the call
	 * @param param_pos_call2 Parameter position in the call
	 * @param param_pos_call3 Parameter position in the call
	 */
	public Retval Insert_replayMethod(Object target,  String param_pos_call1, String param_pos_call2, String param_pos_call3)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// Three call positions are spread over four superclass slots. The first becomes the object
			// parameter, and the next two become the first and second call parameters.
			rv = super.edit_insert_block_rep_func(target, param_pos_call1, param_pos_call2, param_pos_call3);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Set replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval edit_set_rep_func(Object target, String param_pos_call_param)
	{
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_set_rep_func(target, param_pos_call_param);
	}

	/**
	 * Replay method for Set
	 * @param target Pointer for whose text is checked
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval Set_replayMethod(Object target,  String param_pos_call_param)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// Set takes a single call position, passed through as is.
			rv = super.edit_set_rep_func(target, param_pos_call_param);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Set selection replay function -- if not called from TSL, return an error
	 * @param target Pointer for which the item is select
	 * @param param_pos_obj_param Parameter position in the object
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 */
	public final Retval edit_set_selection_rep_func(Object target, String param_pos_obj_param, String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3)
	{
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_set_selection_rep_func(target, param_pos_obj_param, param_pos_call_param1, param_pos_call_param2, param_pos_call_param3);
	}
			

	/**
	 * Replay method for SetSelection
	 * @param target Pointer for whose text is checked
	 * @param param_pos_call_param1 Parameter position in the call
	 * @param param_pos_call_param2 Parameter position in the call
	 * @param param_pos_call_param3 Parameter position in the call
	 * @param param_pos_call_param4 Parameter position in the call
	 */
	public Retval SetSelection_replayMethod(Object target,  String param_pos_call_param1, String param_pos_call_param2, String param_pos_call_param3, String param_pos_call_param4)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// As with Delete, the first of the four call positions lands in the superclass's
			// object-parameter slot, and the remaining three follow in order.
			rv = super.edit_set_selection_rep_func(target, param_pos_call_param1, param_pos_call_param2, param_pos_call_param3, param_pos_call_param4);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}
	
	/**
	 * Activate replay function -- if not called from TSL, return an error
	 * @param target Pointer for whose text is checked
	 */
	public final Retval edit_activate_rep_func(Object target)
	{
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_activate_rep_func(target);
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
			// In this class Activate forwards to the edit activate function. The window activate
			// function at the end of the class has no wrapper here.
			rv = super.edit_activate_rep_func(target);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Edit set focus replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 */
	public final Retval edit_set_focus_rep_func(Object target)
	{
		// SetFocus_replayMethod uses the object set-focus function, not this one. This edit
		// variant therefore passes only during another wrapper's call.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.edit_set_focus_rep_func(target);
	}

	/**
	 * Print MIC tree replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval print_mic_tree_rep_func(Object target, String param_pos_call_param)
	{
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(target,  param_pos_call_param);
	}

	
	/**
	 * Replay method for PrintMicTree
	 * @param target Pointer for object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval PrintMicTree_replayMethod(Object target, String param_pos_call_param)
	{
		Retval rv;
		inTSL = true;
		try
		{
			// The print functions follow the same pattern: the flag is raised only for the length of
			// the superclass call.
			rv = super.print_mic_tree_rep_func( target,  param_pos_call_param);
		}
		finally
		{
			inTSL = false;
		}
		return rv;
	}

	/**
	 * Print tree replay function -- if not called from TSL, return an error
	 * @param target Pointer to object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public final Retval print_tree_rep_func(Object target, String param_pos_call_param)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(target,  param_pos_call_param);
	}

	
	/**
	 * Replay method for PrintTree
	 * @param target Pointer for object
	 * @param param_pos_call_param Parameter position in the call
	 */
	public Retval PrintTree_replayMethod(Object target, String param_pos_call_param)
	{
		Retval rv;
		inTSL = true;
		try
		{
			rv = super.print_tree_rep_func(target,  param_pos_call_param);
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
		// Here the positions are ints rather than Strings, and both are passed through unchanged.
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
			// Same pattern with the two int positions forwarded in order.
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
			// All five call positions go through in the order received; there is no object-parameter
			// slot here.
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
		// Mouse move has no wrapper in this class, so it passes only while another wrapper holds
		// the flag.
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
		// Text click has no wrapper; it passes only while another wrapper holds the flag.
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
		// Text double click has no wrapper; it passes only while another wrapper holds the flag.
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
		// Activate_replayMethod in this class calls the edit activate function. This window
		// variant has no wrapper here and passes only during another wrapper's call.
		if(!inTSL){
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(target);
	}
}
