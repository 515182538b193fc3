/*
 * Makes the desktop-pane replay operations run only for TSL. Every overridden *_rep_func is final
 * and checks the private inTSL flag. If the flag is false, the call returns tslCallInQTCSError()
 * and never reaches the superclass; if it is true, the call goes through unchanged. The paired
 * *_replayMethod entry points are what set the flag: each sets it, calls the superclass
 * implementation directly, and clears it in a finally block. The flag is per instance and is the
 * only state these methods share.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JDesktopPaneCS  extends com.melsaro.ftjadin.support.jfc11.cs.JDesktopPaneCS
{	
	/**
	 *   This flag is set to True when Java code is called from the TSL level.
	 */	
	private boolean inTSL = false;
	
	
	/**
	 * Returns the error Retval unless a replay method of this instance has set inTSL, and being
	 * final, no subclass can drop the check. The same guard-then-delegate shape repeats for each
	 * *_rep_func below, with the arguments passed to the superclass unchanged.
	 */
	public final Retval print_mic_tree_rep_func( Object target, String fileName )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.print_mic_tree_rep_func( target, fileName );
	}

	/**
	 * Sets the flag, then calls super.print_mic_tree_rep_func rather than this class's guarded
	 * override, so the guard above is not the one consulted. While the flag is set, any guarded
	 * override of this instance that the call reaches through virtual dispatch passes its check.
	 */
	public Retval PrintMicTree_replayMethod( Object target, String fileName )
	{
		this.inTSL = true;
		Retval rv;
		try {
		rv = super.print_mic_tree_rep_func( target, fileName );
		} finally {
		// Clearing the flag in finally also covers an exception from the superclass; if the flag
		// stayed set, later direct calls would pass every guard in this instance.
		this.inTSL = false;
		}
		return rv;
	}

	public final Retval print_tree_rep_func( Object target, String fileName )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.print_tree_rep_func( target, fileName );
	}

	public Retval PrintTree_replayMethod( Object target, String fileName )
	{
		this.inTSL = true;
		try
		{
			return super.print_tree_rep_func( target, fileName );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func( Object target, int nodeType, int info )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.make_obj_visible_coord_rep_func( target, nodeType, info );
	}

	public Retval makeObjVisibleCoord_replayMethod( Object target, int nodeType, int info )
	{
		this.inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func( target, nodeType, info );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func( Object target, String a_inputKey )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.obj_key_type_rep_func( target, a_inputKey );
	}

	public Retval Type_replayMethod( Object target, String a_inputKey )
	{
		this.inTSL = true;
		try
		{
			return super.obj_key_type_rep_func( target, a_inputKey );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func( Object target, String a_x, String a_y, String a_button )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func( target, a_x, a_y, a_button );
	}

	public Retval Click_replayMethod( Object target, String a_x, String a_y, String a_button )
	{
		this.inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func( target, a_x, a_y, a_button );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func( Object target, String a_x, String a_y, String a_button )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.obj_mouse_dbl_click_rep_func( target, a_x, a_y, a_button );
	}

	public Retval DblClick_replayMethod( Object target, String a_x, String a_y, String a_button )
	{
		this.inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func( target, a_x, a_y, a_button );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func( Object target, String a_fromX, String a_fromY, String a_toX, String a_toY, String a_button )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.obj_mouse_drag_rep_func( target, a_fromX, a_fromY, a_toX, a_toY, a_button );
	}

	public Retval MouseDrag_replayMethod( Object target, String a_fromX, String a_fromY, String a_toX, String a_toY, String a_button )
	{
		this.inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func( target, a_fromX, a_fromY, a_toX, a_toY, a_button );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/**
	 * No replay method in this class sets the flag around a mouse move, so this passes its guard
	 * only when reached while another replay method's call is still running.
	 */
	public final Retval obj_mouse_move_rep_func( Object target, String a_x, String a_y )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.obj_mouse_move_rep_func( target, a_x, a_y );
	}

	public final Retval obj_set_focus_rep_func( Object target )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.obj_set_focus_rep_func( target );
	}

	public Retval SetFocus_replayMethod( Object target )
	{
		this.inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func( target );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/**
	 * Like the text double-click below, this has no replay method here and passes its guard under
	 * the same condition as obj_mouse_move_rep_func.
	 */
	public final Retval obj_text_click_rep_func( Object target, String a_Text, String a_type )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.obj_text_click_rep_func( target, a_Text, a_type );
	}

	public final Retval obj_text_dbl_click_rep_func( Object target, String a_Text, String a_type )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.obj_text_dbl_click_rep_func( target, a_Text, a_type );
	}

	public final Retval make_obj_visible_rep_func( Object target )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func( target );
	}

	public Retval makeObjVisible_replayMethod( Object target )
	{
		this.inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func( target );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval prepare_object_rep_func( Object target, int x, int y, int width, int height )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.prepare_object_rep_func( target, x, y, width, height );
	}

	public Retval prepareObject_replayMethod( Object target, int x, int y, int width, int height )
	{
		this.inTSL = true;
		try
		{
			return super.prepare_object_rep_func( target, x, y, width, height );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval win_activate_rep_func( Object target )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.win_activate_rep_func( target );
	}

	/**
	 * Follows the same set, delegate and clear order as the other replay methods; any exception
	 * from the superclass propagates after the flag is cleared.
	 */
	public Retval Activate_replayMethod( Object target )
	{
		this.inTSL = true;
		try
		{
			return super.win_activate_rep_func( target );
		}
		finally
		{
			this.inTSL = false;
		}
	}

}
