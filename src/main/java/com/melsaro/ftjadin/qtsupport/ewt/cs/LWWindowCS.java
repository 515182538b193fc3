/*
 * Wraps the window replay functions of the support-layer base class so they run only while a
 * replay is in progress, as tracked by the inTSL flag. Each *_replayMethod sets the flag, calls
 * the base implementation directly through super, and clears the flag in a finally block. Each
 * final *_rep_func override checks the flag and, when it is clear, returns tslCallInQTCSError()
 * instead of delegating. A guarded override therefore succeeds only if it is invoked on this
 * object while one of the replay methods is still on the stack; from anywhere else it yields the
 * error value.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The inTSL flag is per instance and is a plain boolean, not a depth count. If one replay method
 * runs inside another on the same object, the inner finally clears the flag before the outer call
 * returns, so guarded calls made after that point return the error value.
 */
public class LWWindowCS extends com.melsaro.ftjadin.support.ewt.cs.LWWindowCS{
	/*
	*  inTSL simulates the fact that the TSL engine is busy
	*  during record/replay
	*/
	private boolean inTSL = false;

	/* The base class's replay functions may only run while the TSL flag
	*  is set by the matching replay method; otherwise an error is returned.
	*/
	public final Retval set_window_rep_func( Object dmptr )
	{
		// No replay method in this class sets the flag for set_window_rep_func, so it passes this
		// check only when called while some other replay method of this object is running.
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.set_window_rep_func( dmptr );
	}

	/**
	 * Declaring the guarded overrides final keeps a subclass from overriding them and dropping the
	 * flag check.
	 */
	public final Retval win_close_rep_func( Object dmptr )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_close_rep_func( dmptr );
	}
	/**
	 * Calls super.win_close_rep_func directly, so this path never goes through the guarded
	 * override above. The flag matters for any other guarded method of this object that is reached
	 * during the call.
	 */
	public  Retval Close_replayMethod( Object dmptr )
	{
		inTSL = true;
		// The finally block clears the flag even when the base call throws. Without it, an
		// exception would leave inTSL true, and later direct calls to every guarded method would
		// go through to the base class.
		try
		{
			// The base result is computed before finally runs, so the flag stays set for the whole
			// base call and is cleared just before the value is returned.
			return super.win_close_rep_func(dmptr );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_max_rep_func( Object dmptr )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_max_rep_func( dmptr );
	}
	/**
	 * Follows the same set, call, clear sequence as Close_replayMethod, applied to
	 * win_max_rep_func.
	 */
	public  Retval Maximize_replayMethod( Object dmptr )
	{
		inTSL = true;
		try
		{
			return super.win_max_rep_func(dmptr );
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_min_rep_func( Object dmptr )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_min_rep_func( dmptr );
	}
  
	public  Retval Minimize_replayMethod( Object dmptr )
	{
		inTSL = true;
		try
		{
			return super.win_min_rep_func(dmptr );
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Button and coordinates arrive as strings and are passed to the base class unchanged; this
	 * class does no parsing or range checking of them.
	 */
	public final Retval win_mouse_click_rep_func( Object dmptr,
										   String button,
										   String x,
										   String y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_mouse_click_rep_func( dmptr,
							 button,
							 x,
							 y );
	}
	/**
	 * Replays through the window-level win_mouse_click_rep_func, not obj_mouse_click_rep_func; the
	 * object-level version further down has no replay method here.
	 */
	public  Retval Click_replayMethod( Object dmptr, String button, String x, String y)
	{
		inTSL = true;
		try
		{
			return super.win_mouse_click_rep_func(dmptr,button, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_mouse_dbl_click_rep_func( Object dmptr,
										   String button,
										   String x,
										   String y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_mouse_dbl_click_rep_func( dmptr,
							 button,
							 x,
							 y );
	}
	public  Retval DblClick_replayMethod( Object dmptr, String button, String x, String y)
	{
		inTSL = true;
		try
		{
			return super.win_mouse_dbl_click_rep_func(dmptr,button, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The start point (fromX, fromY) and end point (toX, toY) are forwarded in that order, all as
	 * unparsed strings.
	 */
	public final Retval win_mouse_drag_rep_func( Object dmptr,
										  String button, 
										  String fromX, String fromY, 
										  String toX, String toY )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_mouse_drag_rep_func( dmptr,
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
			return super.win_mouse_drag_rep_func( dmptr,
								 button, fromX, fromY, toX, toY );
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * dx and dy are unparsed strings handed straight to the base move; resize below takes the same
	 * pair.
	 */
	public final Retval win_move_rep_func( Object dmptr, String dx, String dy )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_move_rep_func( dmptr,dx, dy );
	}
	public  Retval Move_replayMethod( Object dmptr, String dx, String dy )
	{
		inTSL = true;
		try
		{
			return super.win_move_rep_func(dmptr,dx, dy);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_resize_rep_func( Object dmptr, String dx, String dy )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_resize_rep_func( dmptr,dx, dy );
	}
	public  Retval Resize_replayMethod( Object dmptr, String dx, String dy )
	{
		inTSL = true;
		try
		{
			return super.win_resize_rep_func(dmptr,dx,dy);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_restore_rep_func( Object dmptr )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_restore_rep_func( dmptr );
	}
	public  Retval Restore_replayMethod( Object dmptr )
	{
		inTSL = true;
		try
		{
			return super.win_restore_rep_func(dmptr);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method in this class sets the flag for win_mouse_move_rep_func, so it succeeds
	 * only when reached during another replay on this object.
	 */
	public final Retval win_mouse_move_rep_func( Object dmptr,
										  String x,
										  String y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.win_mouse_move_rep_func( dmptr,
							x, y );
	}

	public final Retval print_mic_tree_rep_func( Object dmptr, String file )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.print_mic_tree_rep_func( dmptr,file );
	}

	public  Retval PrintMicTree_replayMethod( Object dmptr, String file )
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(dmptr,file);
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

		return super.print_tree_rep_func( dmptr,file );
	}

	/**
	 * The parameter is named obj here, but it is forwarded in the same position as dmptr in the
	 * guarded version.
	 */
	public  Retval PrintTree_replayMethod( Object obj, String file )
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(obj,file);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * x and y are ints here, unlike the string coordinates of the mouse methods, and are passed on
	 * as they are.
	 */
	public final Retval make_obj_visible_coord_rep_func( Object dmptr, int x, int y )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.make_obj_visible_coord_rep_func(dmptr, x,y);
	}

	public  Retval makeObjVisibleCoord_replayMethod( Object obj, int x, int y )
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(obj, x, y);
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

	/**
	 * obj_mouse_click, obj_mouse_dbl_click, obj_mouse_drag, obj_mouse_move, obj_text_click and
	 * obj_text_dbl_click are guarded but have no replay method in this class. Each returns the
	 * error value unless a replay method of this object is running.
	 */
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

		return super.obj_text_click_rep_func( dmptr, itemOffset, itemText );
	}

	public final Retval obj_text_dbl_click_rep_func( Object dmptr,
										  String itemOffset,
										  String itemText )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.obj_text_dbl_click_rep_func( dmptr, itemOffset, itemText );
	}

	public final Retval make_obj_visible_rep_func(Object dmptr)
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.make_obj_visible_rep_func(dmptr);
	}

	public  Retval makeObjVisible_replayMethod( Object obj )
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The rectangle is given as x, y, width and height ints and is forwarded unchanged; nothing
	 * here rejects zero or negative sizes.
	 */
	public final Retval prepare_object_rep_func( Object dmptr, int x, int y, int width, int height )
	{
		if ( !inTSL )
			return tslCallInQTCSError();

		return super.prepare_object_rep_func(dmptr, x,y,width, height );
	}

	public  Retval prepareObject_replayMethod( Object obj,int x,int y,int width, int height )
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj,x,y,width, height);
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
	 * This is the last replay pair. Like the others, it restores inTSL to false whether the base
	 * call returns normally or throws.
	 */
	public  Retval Activate_replayMethod( Object obj )
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

}
