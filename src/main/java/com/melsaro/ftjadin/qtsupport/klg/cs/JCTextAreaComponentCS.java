/*
 * Restricts a base text-area component handler's TSL functions to calls made from within its
 * replay methods. Each replay method raises the private inTSL flag, delegates through super, and
 * lowers the flag in finally. Each guarded override returns tslCallInQTCSError's result instead of
 * running the base code while the flag is false. This handler covers a smaller set than the
 * text-area handler: dumping, reading and setting text, typing, mouse actions, focus, visibility,
 * preparation and activation, with no block editing, caret or selection.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCTextAreaComponentCS extends com.melsaro.ftjadin.support.klg.cs.JCTextAreaComponentCS
{
    // true only while a replay method delegates to the base implementation;
    // the TSL functions report an error when called directly
    private boolean inTSL = false;
    
    /**
     * If a direct call finds the flag false, the base dump is skipped entirely and the error
     * Retval is returned instead.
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
        // The flag goes up before the base call so that guarded methods the base code reaches
        // through this also pass their check.
        inTSL = true;
        try
        {
    		return super.dump_content_rep_func(javaObj, file_name);
        }
        finally
        {
            // Cleared only after the base call returns.
            inTSL = false;
        }
	}

    /**
     * No replay method here raises the flag for reading text, so this works only while another
     * replay call on the same instance is running.
     */
    public final Retval edit_get_text_rep_func(Object javaObj)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.edit_get_text_rep_func(javaObj);
	}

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
        // Set_replayMethod is the single entry point that lets the guarded edit_set_rep_func
        // through.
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

    /**
     * Row and column arrive as ints and are forwarded unchanged, with no range check in this
     * class.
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
     * Button and coordinate strings reach the base click as given; the double-click and drag
     * overrides below do the same.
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
    		// The drag start point (x1, y1) and end point (x2, y2) keep their order when
    		// forwarded.
    		return super.obj_mouse_drag_rep_func(javaObj, button, x1, y1, x2, y2);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * Mouse move, text click and text double-click have no replay method here. Calls made outside
     * a replay call always return the error.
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
            // Width and height precede x and y, matching the base signature.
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
        inTSL = true;
        try
        {
            // If the base activation throws, the finally still lowers the flag, so later direct
            // calls stay refused.
            return super.win_activate_rep_func(javaObj );
        }
        finally
        {
            inTSL = false;
        }
	}   
}
