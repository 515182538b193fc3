/*
 * Wraps the base JTree CS so that each TSL rep_func it overrides refuses direct calls and returns
 * the result of tslCallInQTCSError() unless the inTSL flag is set. The _replayMethod entry points
 * set that flag, call the base rep_func through super, and clear the flag again in a finally
 * block, so the base logic runs along that path. The flag stays set for the whole base call. Any
 * overridden rep_func that the base code calls back on this object during that time therefore
 * passes through instead of failing. The flag is the only field this class adds, and it is held
 * per instance.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 *         This class is the QT version of the support JTree CS. The TSL
 *         rep_func methods return an error unless they are reached through the
 *         matching _replayMethod, which forwards the call to the base implementation.
 * 
 */
public class JTreeCS extends com.melsaro.ftjadin.support.jfc11.cs.JTreeCS
{
	// true while a _replayMethod is forwarding to the base rep_func
	private boolean inTSL = false;

	/**
	 * Guard used by every rep_func in this class. When inTSL is false the base method is not
	 * reached and the caller gets the tslCallInQTCSError() result. When it is true the arguments
	 * go through unchanged and the base Retval is returned as is. The method is final, so a
	 * subclass cannot drop the guard.
	 */
	final public Retval list_get_item_rep_func(Object target, String index)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_get_item_rep_func(target,index);
	}

	/**
	 * The path argument is passed to the base list_get_item_rep_func in its index position. The
	 * call goes to super directly, so this class's guarded override is skipped for the top call.
	 * The flag matters only for rep_funcs that the base code calls on this object while it runs.
	 */
	public Retval GetItem_replayMethod(Object target, String path)
	{
		// Set before the try so the base call, and anything it calls back on this object, sees the
		// flag as true.
		inTSL = true; 
		try
		{
			return super.list_get_item_rep_func(target,path);
		}
		finally
		{
			// Runs on normal return and when the base call throws, so a failed replay cannot leave
			// the guard open for later direct calls. The flag is a plain boolean, not a counter.
			// If another _replayMethod runs on this object while this one is active, the inner one
			// clears the flag on return, and the rest of the outer base call sees it as false.
			inTSL = false;
		}
	}

	/**
	 * inTSL is true only while a _replayMethod of this object is running. This rep_func therefore
	 * reaches the base only when it is called during such a replay; a call from outside gets the
	 * error.
	 */
	final public Retval list_get_selected_rep_func(Object target)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_get_selected_rep_func(target);
	}

	final public Retval list_select_item_rep_func(Object target, String path)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_select_item_rep_func(target,path);
	}


	/**
	 * Example: Select_replayMethod(tree, "root/child") sets inTSL, returns whatever
	 * super.list_select_item_rep_func(tree, "root/child") returns, then clears inTSL. A direct
	 * list_select_item_rep_func(tree, "root/child") made afterwards gets the error instead.
	 */
	public Retval Select_replayMethod(Object target, String path)
	{
		inTSL = true;
		try
		{
			return super.list_select_item_rep_func(target,path);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval list_activate_item_rep_func(Object target, String path)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_activate_item_rep_func(target,path);
	}

	public Retval Activate_replayMethod(Object target, String path)
	{
		inTSL = true;
		try
		{
			return super.list_activate_item_rep_func(target,path);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval list_deselect_item_rep_func(Object target, String path)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_deselect_item_rep_func(target,path);
	}

	public Retval Deselect_replayMethod(Object target, String path)
	{
		inTSL = true;
		try
		{
			return super.list_deselect_item_rep_func(target,path);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval list_deselect_range_rep_func(Object target, String startpath,
	        String endpath)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_deselect_range_rep_func(target,startpath,endpath);
	}

	/**
	 * Both range bounds are forwarded in their original order. Nothing here checks or swaps them.
	 */
	public Retval DeselectRange_replayMethod(Object target, String startpath,
	        String endpath)
	{
		inTSL = true;
		try
		{
			return super.list_deselect_range_rep_func(target,startpath,endpath);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval list_extend_item_rep_func(Object target, String path)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_extend_item_rep_func(target,path);
	}

	/**
	 * ExtendSelect is routed to the single-item extend rep_func with the path unchanged.
	 */
	public Retval ExtendSelect_replayMethod(Object target, String path)
	{
		inTSL = true;
		try
		{
			return super.list_extend_item_rep_func(target,path);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Passes only while some _replayMethod of this object is running, because no other code sets
	 * inTSL.
	 */
	final public Retval list_extend_multi_items_rep_func(Object target,
	        String indices)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_extend_multi_items_rep_func(target,indices);
	}

	final public Retval list_extend_range_rep_func(Object target, String startpath,
	        String endpath)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_extend_range_rep_func(target,startpath,endpath);
	}

	/**
	 * AddRange is routed to the extend-range rep_func, not the select-range one.
	 * SelectRange_replayMethod below covers the select-range case.
	 */
	public Retval AddRange_replayMethod(Object target, String startpath,
	        String endpath)
	{
		inTSL = true;
		try
		{
			return super.list_extend_range_rep_func(target,startpath,endpath);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval list_select_multi_items_rep_func(Object target,
	        String paths)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_select_multi_items_rep_func(target,paths);
	}

	/**
	 * Same guard as the other range rep_funcs. The start and end paths are forwarded untouched.
	 */
	final public Retval list_select_range_rep_func(Object target, String startpath,
	        String endpath)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_select_range_rep_func(target,startpath,endpath);
	}

	public Retval SelectRange_replayMethod(Object target, String startpath,
	        String endpath)
	{
		inTSL = true;
		try
		{
			return super.list_select_range_rep_func(target,startpath,endpath);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval list_collapse_item_rep_func(Object target, String path)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_collapse_item_rep_func(target,path);
	}

	public Retval Collapse_replayMethod(Object target, String path)
	{
		inTSL = true;
		try
		{
			return super.list_collapse_item_rep_func(target,path);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval list_expand_item_rep_func(Object target, String path)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_expand_item_rep_func(target,path);
	}

	public Retval Expand_replayMethod(Object target, String path)
	{
		inTSL = true;
		try
		{
			return super.list_expand_item_rep_func(target,path);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval list_get_item_coord_rep_func(Object target,
	        String myitem)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_get_item_coord_rep_func(target,myitem);
	}

	final public Retval list_set_item_state_rep_func(Object target,
	        String state, String idx)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.list_set_item_state_rep_func(target,state,idx);
	}

	/**
	 * nodeIdx goes into the base idx parameter, and state keeps its first position.
	 */
	public Retval SetItemState_replayMethod(Object target,
	        String state, String nodeIdx)
	{
		inTSL = true;
		try
		{
			return super.list_set_item_state_rep_func(target,state,nodeIdx);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval tree_open_context_menu_rep_func(Object theTree,
	        String itemText)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.tree_open_context_menu_rep_func(theTree,itemText);
	}

	/**
	 * The tree and item text are passed to the base context-menu rep_func unchanged. The returned
	 * Retval is whatever that base call produces.
	 */
	public Retval OpenContextMenu_replayMethod(Object theTree,
	        String itemText)
	{
		inTSL = true;
		try
		{
			return super.tree_open_context_menu_rep_func(theTree,itemText);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval print_mic_tree_rep_func(Object target,
	        String filename)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(target,filename);
	}

	/**
	 * The filename is forwarded as given. Any file handling happens in the base implementation.
	 */
	public Retval PrintMicTree_replayMethod(Object target,
	        String filename)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(target,filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval print_tree_rep_func(Object target, String filename)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.print_tree_rep_func(target,filename);
	}

	public Retval PrintTree_replayMethod(Object target, String filename)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(target,filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval make_obj_visible_coord_rep_func(Object source,
	        int x, int y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(source,x,y);
	}

	/**
	 * The int coordinates are passed straight through, with no parsing or range check at this
	 * level.
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object source,
	        int x, int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(source,x,y);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_key_type_rep_func(Object source, String key)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(source,key);
	}


	public Retval Type_replayMethod(Object source, String key)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(source,key);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_mouse_click_rep_func(Object source, String x,
	        String y, String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(source,x,y,mouseButton);
	}

	/**
	 * x, y and mouseButton stay as strings here. Any conversion is left to the base rep_func.
	 */
	public Retval Click_replayMethod(Object source, String x,
	        String y, String mouseButton)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(source,x,y,mouseButton);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_mouse_dbl_click_rep_func(Object source, String x,
	        String y, String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(source,x,y,mouseButton);
	}

	public Retval DblClick_replayMethod(Object source, String x,
	        String y, String mouseButton)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(source,x,y,mouseButton);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_mouse_drag_rep_func(Object source, String startX,
	        String startY, String endX, String endY,
	        String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(source,startX,startY,endX,endY,mouseButton);
	}

	/**
	 * The start and end coordinates and the button are forwarded in the same order the base
	 * rep_func declares them.
	 */
	public Retval MouseDrag_replayMethod(Object source, String startX,
	        String startY, String endX, String endY,
	        String mouseButton)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(source,startX,startY,endX,endY,mouseButton);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Like the other rep_funcs without a paired entry point, this one passes only during a replay
	 * on this object.
	 */
	final public Retval obj_mouse_move_rep_func(Object source, String x, String y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(source,x,y);
	}

	final public Retval obj_set_focus_rep_func(Object source)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(source);
	}


	public Retval SetFocus_replayMethod(Object source)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(source);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_text_click_rep_func(Object source, String value,
	        String posMatch)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_click_rep_func(source,value,posMatch);
	}

	final public Retval obj_text_dbl_click_rep_func(Object source,
	        String value, String posMatch)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(source,value,posMatch);
	}

	final public Retval make_obj_visible_rep_func(Object source)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(source);
	}

	public Retval makeObjVisible_replayMethod(Object source)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(source);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval prepare_object_rep_func(Object target,
	        int startX, int startY, int width,int height)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.prepare_object_rep_func(target,startX,startY,width,height);
	}

	/**
	 * The rectangle values startX, startY, width and height go to the base unchanged, so zero or
	 * negative sizes are handled, or not, by the base code.
	 */
	public Retval prepareObject_replayMethod(Object target,
	        int startX, int startY, int width,int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(target,startX,startY,width,height);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The last guarded override. Nothing in this class wraps it, so it passes only during another
	 * replay on this object.
	 */
	final public Retval win_activate_rep_func(Object target)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(target);
	}

}
