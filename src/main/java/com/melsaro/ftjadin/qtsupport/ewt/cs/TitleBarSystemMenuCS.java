/*
 * Keeps the TSL entry points of an inherited title-bar system-menu component from running unless a
 * replay call is in progress. A private flag records whether a replay call is running. Each
 * *_replayMethod sets the flag, calls the superclass implementation directly and clears the flag
 * in a finally block. Each final *_rep_func override returns tslCallInQTCSError() while the flag
 * is clear. Otherwise it passes through to the superclass. Any rep_func the superclass invokes on
 * this object during a replay dispatches to these overrides, and they pass because the flag is
 * set.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * TitleBarSystemMenuCS: the TSL *_rep_func calls only run when invoked through a *_replayMethod
 */
public class TitleBarSystemMenuCS extends com.melsaro.ftjadin.support.ewt.cs.TitleBarSystemMenuCS
{	
	/**
	 * True only between the start and the finally of a replay method on this instance. It is a
	 * plain boolean, not a counter, so a nested replay method clears it when it returns, before
	 * the outer one finishes.
	 */
	private boolean inTSL = false;



	/**
	 * No replay method in this class reaches this call, so it runs only when the superclass calls
	 * it while another replay method holds the flag.
	 */
	public final Retval menu_get_item_num_rep_func(Object compToStore, String reserved)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.menu_get_item_num_rep_func(compToStore, reserved);
	}

	/**
	 * Like the item count, there is no matching replay method, so a call made outside a replay
	 * always yields the error result.
	 */
	public final Retval menu_get_item_rep_func(Object compToStore, String index)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.menu_get_item_rep_func(compToStore, index);
	}

	/**
	 * Declared final so a subclass cannot override it and skip the flag check.
	 */
	public final Retval menu_select_item_rep_func(Object compToStore)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.menu_select_item_rep_func(compToStore);
	}
	
	/**
	 * Replay entry for selecting a menu item; the name does not match the rep_func it drives.
	 */
	public Retval Select_replayMethod(Object compToStore)
	{
		// The flag must be set before the superclass call so that callbacks into the guarded
		// overrides from inside it are let through.
		inTSL = true;
		try
		{
			// Calls super directly, so the guard in this class's own menu_select_item_rep_func is
			// never consulted on this path.
			return super.menu_select_item_rep_func(compToStore);
		}
		finally
		{
			// Runs even if the superclass throws, so a failed replay cannot leave direct TSL calls
			// enabled.
			inTSL = false;
		}
	}	

	public final Retval menu_drop_rep_func(Object compToStore)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.menu_drop_rep_func(compToStore);
	}
	
	public Retval menuDrop_replayMethod(Object compToStore)
	{
		inTSL = true;
		try
		{
			return super.menu_drop_rep_func(compToStore);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * Closing the menu has no replay method here and is reachable only from within another replay.
	 */
	public final Retval menu_close_rep_func(Object compToStore)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		
		return super.menu_close_rep_func(compToStore);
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
	 * The keys string is forwarded unchanged; the superclass interprets it.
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


	public final Retval obj_mouse_click_rep_func(Object compToStore, String button, String modifier, String clickPos)
	{
		if(!inTSL)
			return tslCallInQTCSError();	
		
		return super.obj_mouse_click_rep_func(compToStore, button, modifier, clickPos);
	}

	public Retval Click_replayMethod(Object compToStore, String button, String modifier, String clickPos)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(compToStore, button, modifier, clickPos);
		}
		finally
		{
			inTSL = false;
		}
	}


	public final Retval obj_mouse_dbl_click_rep_func(Object compToStore, String button, String modifier, String clickPos)
	{
		if(!inTSL)
			return tslCallInQTCSError();	

		return super.obj_mouse_dbl_click_rep_func(compToStore, button, modifier, clickPos);
	}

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
	 * Mouse moves have no replay method, unlike click, double-click and drag.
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
	 * Text-based clicks and double-clicks have no replay method and stay blocked outside one.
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
	
	/**
	 * Position and size are passed through as given; no range check is made here.
	 */
	public final Retval prepare_object_rep_func(Object compToStore, int x, int y, int width, int height)
	{
		if(!inTSL)
			return tslCallInQTCSError();		
		
		return super.prepare_object_rep_func(compToStore, x, y, width, height);
	}
	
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
	
	/**
	 * Window activation follows the same set, delegate and reset pattern as the other replay
	 * methods.
	 */
	public final Retval win_activate_rep_func(Object compToStore)
	{
		if(!inTSL)
			return tslCallInQTCSError();	
		
		return super.win_activate_rep_func(compToStore);
	}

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
