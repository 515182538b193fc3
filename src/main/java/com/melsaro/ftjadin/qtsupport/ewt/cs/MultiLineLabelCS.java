/*
 * Applies the replay guard to the multi-line label support class. The final *_rep_func overrides
 * delegate to the base class only while inTSL is true and otherwise return tslCallInQTCSError().
 * The *_replayMethod wrappers set that flag around a direct super call and reset it in finally.
 * The guarded functions cover tree printing, visibility, keyboard, mouse, focus, text clicks,
 * object preparation and window activation.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The flag is separate for each label instance and is a single boolean. A replay method called
 * inside another on the same object clears it before the outer one finishes.
 */
public class MultiLineLabelCS extends com.melsaro.ftjadin.support.ewt.cs.MultiLineLabelCS{
	/*
	*  inTSL simulates the fact that the TSL engine is busy
	*  during record/replay
	*/
	private boolean inTSL = false;


	public final Retval print_mic_tree_rep_func( Object dmptr, String file )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.print_mic_tree_rep_func( dmptr, file );
	}

	/**
	 * The file argument is forwarded as is; a null or empty name is not checked here and reaches
	 * the base class unchanged.
	 */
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

	public  Retval makeObjVisibleCoord_replayMethod( Object dmptr, int x, int y )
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

	/**
	 * The keys string is passed through untouched, so any key syntax is interpreted only by the
	 * base implementation.
	 */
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
	 * obj_mouse_move_rep_func has no replay method in this class, so it passes the guard only
	 * during another replay on this object.
	 */
	public final Retval obj_mouse_move_rep_func( Object dmptr,
										  String x,
										  String y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_mouse_move_rep_func( dmptr,
							x,
							y );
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


	/**
	 * The parameters here are named button and items, but they take the positions of itemOffset
	 * and itemText in the other classes and are forwarded in that order. Neither this method nor
	 * obj_text_dbl_click_rep_func has a replay method here.
	 */
	public final Retval obj_text_click_rep_func( Object dmptr,
										  String button,
										  String items )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_text_click_rep_func( dmptr,
							button,
							items );
	}

	public final Retval obj_text_dbl_click_rep_func( Object dmptr,
										  String button,
										  String items )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_text_dbl_click_rep_func( dmptr,
							button,
							items );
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
	 * The rectangle ints go to the base class unchanged; no zero or negative size is rejected
	 * here.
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

	public final Retval win_activate_rep_func( Object dmptr )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_activate_rep_func( dmptr );
	}
	/**
	 * Unlike ListViewCS, Activate here replays win_activate_rep_func, so window activation on a
	 * label has its own replay path that sets the flag.
	 */
	public  Retval Activate_replayMethod( Object obj )
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func( obj );
		}
		finally
		{
			inTSL = false;
		}
	}

}
