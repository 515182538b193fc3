/*
 * Applies the same TSL-only guard to an editor-pane replay support class. Each final *_rep_func
 * returns tslCallInQTCSError() while the private inTSL flag is false, and otherwise forwards its
 * arguments unchanged to the superclass. The *_replayMethod entry points set the flag, call the
 * superclass implementation directly and clear the flag in finally, so the flag is true only for
 * the span of one such call. Text-editing, content-dump and link operations come first. The later
 * members repeat the object and window operations of the desktop-pane class, each with the same
 * guard.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JEditorPane11CS  extends com.melsaro.ftjadin.support.jfc11.cs.JEditorPane11CS
{
	/**
	 *   This flag is set to True when Java code is called from the TSL level.
	 */
	private boolean inTSL = false;


	/**
	 * Final, so subclasses keep the guard. With the flag false, the link URL is never handed to
	 * the superclass and the caller gets the error Retval instead.
	 */
	public final Retval java_link_click_rep_func( Object target, String linkUrl )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.java_link_click_rep_func( target, linkUrl );
	}

	/**
	 * Calls super.java_link_click_rep_func, not the guarded override, so the result comes straight
	 * from the superclass. The flag only matters to guarded overrides reached during that call.
	 */
	public Retval ClickLink_replayMethod( Object target, String linkUrl )
	{
		this.inTSL = true;
		try
		{
			return super.java_link_click_rep_func( target, linkUrl );
		}
		finally
		{
			// Clearing the flag in finally keeps an exception from leaving it set; a flag left set
			// would let later direct calls pass every guard in this instance.
			this.inTSL = false;
		}
	}

	/**
	 * The file name is forwarded as given, and this layer does not check it, so an empty or null
	 * value reaches the superclass whenever the flag is set.
	 */
	public final Retval dump_content_rep_func( Object target, String fileName )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.dump_content_rep_func( target, fileName );
	}

	public Retval dumpContent_replayMethod( Object target, String fileName )
	{
		this.inTSL = true;
		try
		{
			return super.dump_content_rep_func( target, fileName );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/**
	 * Row and column bounds arrive as strings and are passed on unparsed; this class does not
	 * convert or range-check them.
	 */
	public final Retval edit_replace_block_rep_func( Object target, String startRow, String startCol, String endRow, String endCol, String newEdit )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_replace_block_rep_func( target, startRow, startCol, endRow, endCol, newEdit );
	}

	public Retval Replace_replayMethod( Object target, String startRow, String startCol, String endRow, String endCol, String newEdit )
	{
		this.inTSL = true;
		try
		{
			return super.edit_replace_block_rep_func( target, startRow, startCol, endRow, endCol, newEdit );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/**
	 * Takes start and end as strings; SetCaretPos_replayMethod below is the matching entry point
	 * that sets the flag for it.
	 */
	public final Retval edit_set_insert_pos_rep_func( Object target, String start, String end )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_set_insert_pos_rep_func( target, start, end );
	}

	public Retval SetCaretPos_replayMethod( Object target, String start, String end )
	{
		this.inTSL = true;
		try
		{
			return super.edit_set_insert_pos_rep_func( target, start, end );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval edit_delete_block_rep_func( Object target, String startRow, String startCol, String endRow, String endCol )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_delete_block_rep_func( target, startRow, startCol, endRow, endCol );
	}

	public Retval Delete_replayMethod( Object target, String startRow, String startCol, String endRow, String endCol )
	{
		this.inTSL = true;
		try
		{
			return super.edit_delete_block_rep_func( target, startRow, startCol, endRow, endCol );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/**
	 * This getter and the five that follow have no replay method in this class. Each passes its
	 * guard only when called while another replay method of this instance is still in progress,
	 * and otherwise returns the error Retval.
	 */
	public final Retval edit_get_block_rep_func( Object target, String startRow, String startCol, String endRow, String endCol )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_get_block_rep_func( target, startRow, startCol, endRow, endCol );
	}

	public final Retval edit_get_row_length_rep_func( Object target, String row )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_get_row_length_rep_func( target, row );
	}

	public final Retval edit_get_rows_count_rep_func( Object target )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_get_rows_count_rep_func( target );
	}

	public final Retval edit_get_selection_pos_rep_func( Object target )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_get_selection_pos_rep_func( target );
	}

	public final Retval edit_get_selection_rep_func( Object target )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_get_selection_rep_func( target );
	}

	public final Retval edit_get_text_rep_func( Object target )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_get_text_rep_func( target );
	}

	/**
	 * Takes a row and column pair, whereas edit_insert_rep_func below takes one start string. Both
	 * are guarded alike, but only this one has a replay method here.
	 */
	public final Retval edit_insert_block_rep_func( Object target, String startRow, String startCol, String newEdit )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_insert_block_rep_func( target, startRow, startCol, newEdit );
	}

	public Retval Insert_replayMethod( Object target, String startRow, String startCol, String newEdit )
	{
		this.inTSL = true;
		try
		{
			return super.edit_insert_block_rep_func( target, startRow, startCol, newEdit );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/**
	 * Set_replayMethod below is its entry point, and newText goes through unchanged.
	 */
	public final Retval edit_set_rep_func( Object target, String newText )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_set_rep_func( target, newText );
	}

	public Retval Set_replayMethod( Object target, String newText )
	{
		this.inTSL = true;
		try
		{
			return super.edit_set_rep_func( target, newText );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	public final Retval edit_set_selection_rep_func( Object target, String startRow, String startCol, String endRow, String endCol )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_set_selection_rep_func( target, startRow, startCol, endRow, endCol );
	}

	public Retval SetSelection_replayMethod( Object target, String startRow, String startCol, String endRow, String endCol )
	{
		this.inTSL = true;
		try
		{
			return super.edit_set_selection_rep_func( target, startRow, startCol, endRow, endCol );
		}
		finally
		{
			this.inTSL = false;
		}
	}

	/**
	 * This single-position variant, like edit_delete_rep_func and edit_insert_rep_func after it,
	 * has no replay method here, so it passes its guard only during another replay method's call.
	 */
	public final Retval edit_replace_rep_func( Object target, String start, String end, String newEdit )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_replace_rep_func( target, start, end, newEdit );
	}

	public final Retval edit_delete_rep_func( Object target, String start, String end )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_delete_rep_func( target, start, end );
	}

	public final Retval edit_insert_rep_func( Object target, String start, String newEdit )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.edit_insert_rep_func( target, start, newEdit );
	}

	/**
	 * From here on the members match the desktop-pane class one for one, each with its own copy of
	 * the guard. The two classes extend different superclasses, and the flag in an instance of one
	 * does not affect an instance of the other.
	 */
	public final Retval print_mic_tree_rep_func( Object target, String fileName )
	{
        if ( ! this.inTSL ) {
		    return tslCallInQTCSError();
        }
        return super.print_mic_tree_rep_func( target, fileName );
	}

	/**
	 * Sets the flag for exactly one superclass call and clears it afterwards, whether that call
	 * returns or throws.
	 */
	public Retval PrintMicTree_replayMethod( Object target, String fileName )
	{
		this.inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func( target, fileName );
		}
		finally
		{
			this.inTSL = false;
		}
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

	/**
	 * nodeType and info are ints passed straight through; this layer gives them no meaning and
	 * does no range checks.
	 */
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

	/**
	 * The key string is passed to the superclass unchanged while the flag is set.
	 */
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

	/**
	 * All five coordinate and button strings are forwarded as given; none is parsed here.
	 */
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
	 * Mouse move has no replay method in this class, so its guard passes only while another replay
	 * method's call is in progress.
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
	 * The text click and double-click below also lack replay methods and follow the same rule as
	 * the mouse move above.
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

	/**
	 * Position and size are ints forwarded unchanged. Nothing here checks their range, so zero or
	 * negative sizes reach the superclass when the flag is set.
	 */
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
	 * Last of the replay methods. Like the others, it returns whatever Retval the superclass
	 * produces, and exceptions propagate after the flag is cleared.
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
