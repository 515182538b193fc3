/*
 * Gives the list-view support class the same replay guard as the window class. Every final
 * *_rep_func override returns tslCallInQTCSError() unless the per-instance inTSL flag is set. Each
 * *_replayMethod sets the flag, calls the base implementation through super, and clears the flag
 * in finally. Besides the shared object operations, it guards list-specific functions for
 * get-selected, select-item and activate-item. Only select and activate have replay methods, so
 * list_get_selected_rep_func succeeds only when reached on this object while a replay is running.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

import oracle.forms.ui.ListView;

/**
 * The flag belongs to this instance alone: a replay running on another CS object does not open
 * this object's guard. Being a single boolean, it is also cleared early when replay methods nest
 * on one instance.
 */
public class ListViewCS extends com.melsaro.ftjadin.support.ewt.cs.ListViewCS{
	/*
	*  inTSL simulates the fact that the TSL engine is busy
	*  during record/replay
	*/
	private boolean inTSL = false;


	/**
	 * Takes a typed ListView rather than the Object used by the other methods, and hands it
	 * straight to the base method once the flag check passes.
	 */
	public final Retval list_get_selected_rep_func( ListView listView )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.list_get_selected_rep_func( listView );
	}

	public final Retval list_select_item_rep_func( Object dmptr, String items )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.list_select_item_rep_func( dmptr, items );
	}

	/**
	 * Select and Activate both forward the items string untouched; this class does not split or
	 * validate the item list.
	 */
	public  Retval Select_replayMethod( Object dmptr, String items )
	{
		inTSL = true;
		try
		{
			return super.list_select_item_rep_func( dmptr, items );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_activate_item_rep_func( Object dmptr, String items )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.list_activate_item_rep_func( dmptr, items );
	}

	/**
	 * Activate here replays list_activate_item_rep_func, not win_activate_rep_func. The latter,
	 * guarded at the end of this class, has no replay method of its own here.
	 */
	public  Retval Activate_replayMethod( Object dmptr, String items )
	{
		// The flag is set before the try, so the finally always pairs with it and resets it even
		// if the base call throws.
		inTSL = true;
		try
		{
			return super.list_activate_item_rep_func( dmptr, items );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_mic_tree_rep_func( Object dmptr, String file )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.print_mic_tree_rep_func( dmptr, file );
	}

	public  Retval PrintMicTree_replayMethod( Object dmptr, String file )
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func( dmptr, file );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func( Object dmptr, String file )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.print_tree_rep_func( dmptr, file );
	}

	public  Retval PrintTree_replayMethod( Object dmptr, String file )
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func( dmptr, file );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func( Object dmptr, int x, int y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.make_obj_visible_coord_rep_func( dmptr, x,y );
	}

	public  Retval makeObjVisibleCoord_replayMethod( Object dmptr, int x, int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func( dmptr, x,y );
		}
		finally
		{
			inTSL = false;
		}
	}
	 
	public final Retval obj_key_type_rep_func( Object dmptr, String keys )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_key_type_rep_func( dmptr, keys );
	}

	public  Retval Type_replayMethod( Object dmptr, String keys )
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func( dmptr, keys );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func( Object dmptr,
										   String button,
										   String x,
										   String y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_mouse_click_rep_func( dmptr,
							 button,
							 x,
							 y );
	}

	/**
	 * Click and DblClick here replay the obj_ mouse functions, whereas the window class routes its
	 * Click through win_mouse_click_rep_func.
	 */
	public  Retval Click_replayMethod( Object dmptr,
										   String button,
										   String x,
										   String y )
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func( dmptr,
								 button,
								 x,
								 y );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func( Object dmptr,
										   String button,
										   String x,
										   String y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_mouse_dbl_click_rep_func( dmptr,
							 button,
							 x,
							 y );
	}

	public  Retval DblClick_replayMethod( Object dmptr,
										   String button,
										   String x,
										   String y )
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func( dmptr,
								 button,
								 x,
								 y );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func( Object dmptr,
										  String button, 
										  String fromX, String fromY, 
										  String toX, String toY )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_mouse_drag_rep_func( dmptr,
							button, fromX, fromY, toX, toY );
	}

	public  Retval MouseDrag_replayMethod( Object dmptr,
										  String button, 
										  String fromX, String fromY, 
										  String toX, String toY )
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func( dmptr,
								button, fromX, fromY, toX, toY );
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method sets the flag for obj_mouse_move_rep_func, obj_text_click_rep_func or
	 * obj_text_dbl_click_rep_func. These three succeed only when called during another replay on
	 * this object.
	 */
	public final Retval obj_mouse_move_rep_func( Object dmptr,
										  String x,
										  String y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_mouse_move_rep_func( dmptr,
							x, y );
	}

	public final Retval obj_set_focus_rep_func( Object dmptr )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_set_focus_rep_func( dmptr );
	}

	public  Retval SetFocus_replayMethod( Object dmptr )
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func( dmptr );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_text_click_rep_func( Object dmptr,
										  String itemOffset,
										  String itemText )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_text_click_rep_func( dmptr,
							itemOffset,
							itemText );
	}

	public final Retval obj_text_dbl_click_rep_func( Object dmptr,
										  String itemOffset,
										  String itemText )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_text_dbl_click_rep_func( dmptr,
							itemOffset,
							itemText );
	}

	public final Retval make_obj_visible_rep_func( Object dmptr)
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.make_obj_visible_rep_func( dmptr);
	}

	public  Retval makeObjVisible_replayMethod( Object dmptr)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func( dmptr);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The x, y, width and height ints are forwarded unchanged; no bounds check is made before the
	 * base call.
	 */
	public final Retval prepare_object_rep_func( Object dmptr, int x, int y, int width, int height )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.prepare_object_rep_func( dmptr, x, y, width, height );
	}

	public  Retval prepareObject_replayMethod( Object dmptr, int x, int y, int width, int height )
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func( dmptr, x, y, width, height );
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * This method is guarded like the rest, but no replay method in this class sets the flag for
	 * it, so called on its own it returns the error value.
	 */
	public final Retval win_activate_rep_func( Object dmptr )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_activate_rep_func( dmptr );
	}

}
