/*
 * Confines a base text-area handler's TSL functions so that they run only inside one of the replay
 * methods declared here. Each replay method sets the per-instance inTSL flag, calls the base
 * implementation through super, and clears the flag in a finally block. Each overridden TSL
 * function checks the flag first. When the flag is false it returns the result of
 * tslCallInQTCSError and never reaches the base code. So the needed order is: a replay method is
 * entered, and TSL functions pass only while that call is still running.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Every guarded override is final, so a further subclass cannot drop the flag check. The replay
 * methods are not final and can be overridden freely.
 */
public class JCTextAreaCS extends com.melsaro.ftjadin.support.klg.cs.JCTextAreaCS
{
    // true only while a replay method delegates to the base implementation;
    // the TSL functions report an error when called directly
    private boolean inTSL = false;
    
    /**
     * With the flag false the base dump never runs and the caller gets the error Retval instead;
     * with it true both arguments go to the base method unchanged.
     */
    public final Retval dump_content_rep_func(Object javaObj, String file_name)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.dump_content_rep_func(javaObj, file_name);
	}

	/**
	* dump_content (file_name) - dump text content to a ftext variable.
	*/
    public Retval dumpContent_replayMethod(Object javaObj, String file_name)
	{
        // The flag is raised before the base call so that any guarded method the base work reaches
        // through this, by dynamic dispatch, also passes its check.
        inTSL = true;
        try
        {
    		// Calls super rather than the override.
    		return super.dump_content_rep_func(javaObj, file_name);
        }
        finally
        {
            // A finally block runs even when the base call throws; without it the flag would stay
            // true and later direct calls of every guarded function would get through.
            inTSL = false;
        }
	}

    /**
     * For example, calling this with ("0", "2", "1", "4", "abc") outside a replay method finds the
     * flag false and returns the error; the same strings sent through Replace_replayMethod reach
     * the base replace.
     */
    public final Retval edit_replace_block_rep_func(Object javaObj, String start_row, String start_column, String end_row, String end_column, String new_text)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_replace_block_rep_func(javaObj, start_row, start_column, end_row, end_column, new_text);
	}

	/**
	* Replace (start_row_index, start_column_index, end_row_index, end_column_index, new_text),
	* Replace text in the text object between the supplied start and 
	* end positions with the supplied new text.
	*/
    public Retval Replace_replayMethod(Object javaObj, String start_row, String start_column, String end_row, String end_column, String new_text)
	{
        inTSL = true;
        try
        {
    		// The four position strings go to the base method unparsed, so any conversion or range
    		// checking happens there.
    		return super.edit_replace_block_rep_func(javaObj, start_row, start_column, end_row, end_column, new_text);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * The row and column strings are forwarded in the order received.
     */
    public final Retval edit_set_insert_pos_rep_func(Object javaObj, String row, String colum)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_set_insert_pos_rep_func(javaObj, row, colum);
	}

	/**
	* SetCaretPos (row_index, column_index),
	* Place a caret to the specified matrix position in the text object.
	*/
	public Retval SetCaretPos_replayMethod(Object javaObj, String row, String colum)
	{
        inTSL = true;
        try
        {
    		// This uses super for the same reason as the other replay methods: it goes straight to
    		// the base caret logic, skipping the guard layer that the flag would let through
    		// anyway.
    		return super.edit_set_insert_pos_rep_func(javaObj, row, colum);
        }
        finally
        {
            inTSL = false;
        }
	}

    public final Retval edit_delete_block_rep_func(Object javaObj, String start_row, String start_column, String end_row, String end_column)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_delete_block_rep_func(javaObj, start_row, start_column, end_row, end_column);
	}

	/**
	* Delete (start_row_index, start_column_index, end_row_index, end_column_index),
	* Delete text in the text object  between the supplied start and 
	* end positions.
	*/
    public Retval Delete_replayMethod(Object javaObj, String start_row, String start_column, String end_row, String end_column)
	{
        inTSL = true;
        try
        {
    		return super.edit_delete_block_rep_func(javaObj, start_row, start_column, end_row, end_column);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * No replay method in this class raises the flag for reading a block. This passes only when
     * reached while some other replay method of the same instance is running, and a call made
     * outside any replay call always gets the error result.
     */
    public final Retval edit_get_block_rep_func(Object javaObj, String start_row, String start_column, String end_row, String end_column)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_get_block_rep_func(javaObj, start_row, start_column, end_row, end_column);
	}

    /**
     * Like the block read, row length has no matching replay method here. It works only from
     * inside another replay call.
     */
    public final Retval edit_get_row_length_rep_func(Object javaObj, String row)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_get_row_length_rep_func(javaObj, row);
	}

    /**
     * This takes only the target object. It has no replay counterpart, so outside a replay call it
     * returns the error.
     */
    public final Retval edit_get_rows_count_rep_func(Object javaObj)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_get_rows_count_rep_func(javaObj);
	}

    public final Retval edit_get_selection_pos_rep_func(Object javaObj)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_get_selection_pos_rep_func(javaObj);
	}

    public final Retval edit_get_selection_rep_func(Object javaObj)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_get_selection_rep_func(javaObj);
	}

    /**
     * Reading the whole text is guarded the same way and has no replay method of its own in this
     * class.
     */
    public final Retval edit_get_text_rep_func(Object javaObj)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_get_text_rep_func(javaObj);
	}

    /**
     * Row and column are strings here, unlike the int coordinates that
     * make_obj_visible_coord_rep_func takes.
     */
    public final Retval edit_insert_block_rep_func(Object javaObj, String row, String column, String text)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_insert_block_rep_func(javaObj, row, column, text);
	}

	/**
	* Insert(row, column, text) : insertion to a matrix position. 
	*/
    public Retval Insert_replayMethod(Object javaObj, String row, String column, String text)
	{
        inTSL = true;
        try
        {
    		return super.edit_insert_block_rep_func(javaObj, row, column, text);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * This guards replacing the whole text. The only path that raises the flag for it is
     * Set_replayMethod below.
     */
    public final Retval edit_set_rep_func(Object javaObj, String new_text)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_set_rep_func(javaObj, new_text);
	}

	/**
	* Set(new_text) : Delete the text inside the validate object and replace it by a new_text.
	*/
    public Retval Set_replayMethod(Object javaObj, String new_text)
	{
        inTSL = true;
        try
        {
    		return super.edit_set_rep_func(javaObj, new_text);
        }
        finally
        {
            inTSL = false;
        }
	}

    public final Retval edit_set_selection_rep_func(Object javaObj, String start_row, String start_column, String end_row, String end_column)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_set_selection_rep_func(javaObj, start_row, start_column, end_row, end_column);
	}

	/**
	* SetSelection(start_row_index, start_column_index, end_row_index, end_column_index).
	* Select a text in the text object between the supplied start and 
	* end positions.
	*/
    public Retval SetSelection_replayMethod(Object javaObj, String start_row, String start_column, String end_row, String end_column)
	{
        inTSL = true;
        try
        {
    		return super.edit_set_selection_rep_func(javaObj, start_row, start_column, end_row, end_column);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * The level string is passed through unchanged. Print_tree_rep_func below follows the same
     * pattern.
     */
    public final Retval print_mic_tree_rep_func(Object javaObj, String level)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(javaObj, level);
	}

	/**
	* PrintMicTree (level) - print Mic subtree.
	*/
    public Retval PrintMicTree_replayMethod(Object javaObj, String level)
	{
        inTSL = true;
        try
        {
    		return super.print_mic_tree_rep_func(javaObj, level);
        }
        finally
        {
            inTSL = false;
        }
	}

    public final Retval print_tree_rep_func(Object javaObj, String level)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.print_tree_rep_func(javaObj, level);
	}

	/**
	* PrintTree (level) - print Java grying subtree.
	*/
    public Retval PrintTree_replayMethod(Object javaObj, String level)
	{
        inTSL = true;
        try
        {
    		return super.print_tree_rep_func(javaObj, level);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * This takes int row and column, so callers convert positions before this point. The values
     * are forwarded without a bounds check here.
     */
    public final Retval make_obj_visible_coord_rep_func(Object javaObj, int row, int columun)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(javaObj, row, columun);
	}

	/**
	* makeObjVisibleCoord (row_index, column_index)
	* Make specified matrix position of the text object visible.
	*/
	public Retval makeObjVisibleCoord_replayMethod(Object javaObj , int row, int columun )
	{
        inTSL = true;
        try
        {
            return super.make_obj_visible_coord_rep_func(javaObj , row, columun );
        }
        finally
        {
            inTSL = false;
        }
	}  

    /**
     * The keys string goes to the base typing code as given. Type_replayMethod is the only method
     * in this class that raises the flag for it.
     */
    public final Retval obj_key_type_rep_func(Object javaObj, String keys)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(javaObj, keys);
	}

	/**
	* Type(keys) - sends keyboard input.
	*/
    public Retval Type_replayMethod(Object javaObj, String keys)
	{
        inTSL = true;
        try
        {
    		return super.obj_key_type_rep_func(javaObj, keys);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * Button and coordinates stay strings all the way to the base click. The double-click and drag
     * overrides below follow the same pattern.
     */
    public final Retval obj_mouse_click_rep_func(Object javaObj, String button, String x, String y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(javaObj, button, x, y);
	}

	// mouse pseudo events

    public Retval Click_replayMethod(Object javaObj, String button, String x, String y)
	{
        inTSL = true;
        try
        {
    		return super.obj_mouse_click_rep_func(javaObj, button, x, y);
        }
        finally
        {
            inTSL = false;
        }
	}

    public final Retval obj_mouse_dbl_click_rep_func(Object javaObj, String button, String x, String y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(javaObj, button, x, y);
	}

    public Retval DblClick_replayMethod(Object javaObj, String button, String x, String y)
	{
        inTSL = true;
        try
        {
    		return super.obj_mouse_dbl_click_rep_func(javaObj, button, x, y);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * The drag carries a start point (x1, y1) and an end point (x2, y2), forwarded in that order.
     */
    public final Retval obj_mouse_drag_rep_func(Object javaObj, String button, String x1, String y1, String x2, String y2)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(javaObj, button, x1, y1, x2, y2);
	}

    public Retval MouseDrag_replayMethod(Object javaObj, String button, String x1, String y1, String x2, String y2)
	{
        inTSL = true;
        try
        {
    		return super.obj_mouse_drag_rep_func(javaObj, button, x1, y1, x2, y2);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * Mouse move has no replay method in this class, so it runs only while another replay call
     * holds the flag.
     */
    public final Retval obj_mouse_move_rep_func(Object javaObj, String x, String y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(javaObj, x, y);
	}

    public final Retval obj_set_focus_rep_func(Object javaObj)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(javaObj);
	}

	/**
	* SetFocus - focus an object.
	*/
    public Retval SetFocus_replayMethod(Object javaObj)
	{
        inTSL = true;
        try
        {
    		return super.obj_set_focus_rep_func(javaObj);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * The text click and text double-click below have no replay counterpart. Both return the error
     * unless reached during another replay call.
     */
    public final Retval obj_text_click_rep_func(Object javaObj, String text, String offset)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_click_rep_func(javaObj, text, offset);
	}

    public final Retval obj_text_dbl_click_rep_func(Object javaObj, String text, String offset)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(javaObj, text, offset);
	}

    public final Retval make_obj_visible_rep_func(Object javaObj)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(javaObj);
	}

	/**
	* makeObjVisible - Asks the object to make itself visible
	* on the screen.
	*/
	public Retval makeObjVisible_replayMethod(Object javaObj )
	{
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(javaObj );
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * Width and height come before x and y, and the replay method passes them through in that same
     * order.
     */
    public final Retval prepare_object_rep_func(Object javaObj, int width, int height, int x, int y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.prepare_object_rep_func(javaObj, width, height, x, y);
	}

	/**
	* prepareObject(width,height,x,y) - PrepareObject for further execution.
	*/
	public Retval prepareObject_replayMethod(Object javaObj , int width, int height, int x, int y )
	{
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(javaObj , width, height, x, y );
        }
        finally
        {
            inTSL = false;
        }
	} 

    public final Retval win_activate_rep_func(Object javaObj)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_activate_rep_func(javaObj);
	}

	/**
	* Activate
	* Asks the object to make itself visible
	* on the screen.
	*/
	public Retval Activate_replayMethod(Object javaObj )
	{
        // This sets the flag like the rest. The call it wraps is the window activation function,
        // not make_obj_visible_rep_func.
        inTSL = true;
        try
        {
            return super.win_activate_rep_func(javaObj );
        }
        finally
        {
            inTSL = false;
        }
	}
}
