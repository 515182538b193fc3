/*
 * Restricts the TSL entry points of an inherited lightweight button component so that they run
 * only during one of its replay methods. A private flag is set on entry to each *_replayMethod and
 * cleared in a finally block. Each final *_rep_func override returns tslCallInQTCSError() while
 * the flag is clear. Replay methods call the superclass directly. Guarded overrides are reached
 * only through the superclass calling back into this object.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * lwAWT_EwtButtonCS: the TSL *_rep_func calls only run when invoked through a *_replayMethod
 */
public class lwAWT_EwtButtonCS extends com.melsaro.ftjadin.support.ewt.cs.lwAWT_EwtButtonCS
{	
	/**
	 * Shared by all methods of the instance. A replay method nested inside another resets it to
	 * false when it returns.
	 */
	private boolean inTSL = false;

	/**
	 * Outside a replay, the press is refused and the error result is returned without calling the
	 * superclass.
	 */
	public final Retval button_press_rep_func(Object compToStore, String method)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.button_press_rep_func(compToStore, method);
	}

	/**
	 * Click replay drives the button press, not the generic mouse click. The method string is
	 * passed through unchanged.
	 */
	public Retval Click_replayMethod(Object compToStore, String method)
	{
		inTSL = true;
		try
		{
			return super.button_press_rep_func(compToStore, method);
		}
		finally
		{
			// Reset in finally so that an exception during the press still leaves later direct
			// calls blocked.
			inTSL = false;
		}
	}	

	public final Retval print_mic_tree_rep_func(Object compToStore, String reserved)
	{
		if(!inTSL)
			return tslCallInQTCSError();	
		
		return super.print_mic_tree_rep_func(compToStore, reserved);
	}

	public Retval PrintMicTree_replayMethod(Object compToStore, String reserved)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(compToStore, reserved);
		}
		finally
		{
			inTSL = false;
		}
	}	

	public final Retval print_tree_rep_func(Object compToStore, String reserved)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.print_tree_rep_func(compToStore, reserved);
	}

	public Retval PrintTree_replayMethod(Object compToStore, String reserved)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(compToStore, reserved);
		}
		finally
		{
			inTSL = false;
		}
	}	

	public final Retval make_obj_visible_coord_rep_func(Object compToStore, int x, int y)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.make_obj_visible_coord_rep_func(compToStore, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object compToStore, int x, int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(compToStore, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}	

	/**
	 * Key typing is forwarded with the raw keys string.
	 */
	public final Retval obj_key_type_rep_func(Object compToStore, String keys)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.obj_key_type_rep_func(compToStore, keys);
	}
	
	public Retval Type_replayMethod(Object compToStore, String keys)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(compToStore, keys);
		}
		finally
		{
			inTSL = false;
		}
	}


	/**
	 * The generic mouse click has no replay method here, since Click_replayMethod goes to
	 * button_press instead. It therefore runs only nested inside another replay.
	 */
	public final Retval obj_mouse_click_rep_func(Object compToStore, String button, String modifier, String clickPos)
	{
		if(!inTSL)
			return tslCallInQTCSError();	
		
		return super.obj_mouse_click_rep_func(compToStore, button, modifier, clickPos);
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object compToStore, String button, String modifier, String clickPos)
	{
		if(!inTSL)
			return tslCallInQTCSError();	

		return super.obj_mouse_dbl_click_rep_func(compToStore, button, modifier, clickPos);
	}

	/**
	 * Double-click does have a replay entry and uses the same button, modifier and position
	 * strings.
	 */
	public Retval DblClick_replayMethod(Object compToStore, String button, String modifier, String clickPos)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(compToStore, button, modifier, clickPos);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object compToStore, String button, String modifier, String fromPoint, String toPoint, String step)
	{
		if(!inTSL)
			return tslCallInQTCSError();	

		return super.obj_mouse_drag_rep_func(compToStore, button, modifier, fromPoint, toPoint, step);
	}
	
	public Retval MouseDrag_replayMethod(Object compToStore, String button, String modifier, String fromPoint, String toPoint, String step)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(compToStore, button, modifier, fromPoint, toPoint, step);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * Mouse moves lack a replay method and are rejected unless a replay is already in progress.
	 */
	public final Retval obj_mouse_move_rep_func(Object compToStore, String fromPoint, String toPoint)
	{
		if(!inTSL)
			return tslCallInQTCSError();	

		return super.obj_mouse_move_rep_func(compToStore, fromPoint, toPoint);
	}	
	
	public final Retval obj_set_focus_rep_func(Object compToStore)
	{
		if(!inTSL)
			return tslCallInQTCSError();	

		return super.obj_set_focus_rep_func(compToStore);
	}

	public Retval SetFocus_replayMethod(Object compToStore)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(compToStore);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * The text click and text double-click likewise have no replay method in this class.
	 */
	public final Retval obj_text_click_rep_func(Object compToStore, String text, String mode)
	{
		if(!inTSL)
			return tslCallInQTCSError();	
		
		return super.obj_text_click_rep_func(compToStore, text, mode);
	}

	
	public final Retval obj_text_dbl_click_rep_func(Object compToStore, String text, String mode)
	{
		if(!inTSL)
			return tslCallInQTCSError();		
		
		return super.obj_text_dbl_click_rep_func(compToStore, text, mode);
	}

	
	public final Retval make_obj_visible_rep_func(Object compToStore)
	{
		if(!inTSL)
			return tslCallInQTCSError();		
		
		return super.make_obj_visible_rep_func(compToStore);
	}
	
	public Retval makeObjVisible_replayMethod(Object compToStore)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(compToStore);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval prepare_object_rep_func(Object compToStore, int x, int y, int width, int height)
	{
		if(!inTSL)
			return tslCallInQTCSError();		
		
		return super.prepare_object_rep_func(compToStore, x, y, width, height);
	}
	
	/**
	 * Position and size values are passed to the superclass without checks.
	 */
	public Retval prepareObject_replayMethod(Object compToStore, int x, int y, int width, int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(compToStore, x, y, width, height);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	public final Retval win_activate_rep_func(Object compToStore)
	{
		if(!inTSL)
			return tslCallInQTCSError();	
		
		return super.win_activate_rep_func(compToStore);
	}

	/**
	 * Window activation is the last replay method and follows the same set, call and reset order.
	 */
	public Retval Activate_replayMethod(Object compToStore)
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(compToStore);
		}
		finally
		{
			inTSL = false;
		}
	}


}
