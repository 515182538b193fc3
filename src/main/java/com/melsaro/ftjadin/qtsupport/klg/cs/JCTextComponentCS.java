/*
 * Limits a base text component handler's TSL functions to calls made while one of its replay
 * methods is running. A replay method sets the private inTSL flag, calls the matching base
 * function through super, and resets the flag in finally. A guarded override seen with the flag
 * false returns tslCallInQTCSError's result and never calls the base code. The functions covered
 * here match those of the text-area component handler: content dump, text read and set, keys,
 * mouse, focus, visibility, preparation and activation.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCTextComponentCS extends com.melsaro.ftjadin.support.klg.cs.JCTextComponentCS
{
    // true only while a replay method delegates to the base implementation;
    // the TSL functions report an error when called directly
    private boolean inTSL = false;
    
    /**
     * This is guarded and final: a direct call outside a replay method gets the error Retval, and
     * subclasses cannot remove the check.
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
        // Raising the flag first also lets guarded methods that the base dump reaches through
        // dynamic dispatch pass.
        inTSL = true;
        try
        {
    		return super.dump_content_rep_func(javaObj, file_name);
        }
        finally
        {
            // Reset after the call, so that the next direct call is refused again.
            inTSL = false;
        }
	}

    /**
     * No replay method in this class raises the flag for reading text, so only calls made during
     * another replay call get past the check.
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
        inTSL = true;
        try
        {
    		// This goes through super so the call lands on the base set directly instead of
    		// passing back through the guard.
    		return super.edit_set_rep_func(javaObj, new_text);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * Int row and column are forwarded unchanged, and any range handling is left to the base
     * method.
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
    		// The keys string reaches the base typing code exactly as passed in.
    		return super.obj_key_type_rep_func(javaObj, keys);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * The click, double-click and drag overrides that follow keep button and coordinates as
     * strings end to end.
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
    		return super.obj_mouse_drag_rep_func(javaObj, button, x1, y1, x2, y2);
        }
        finally
        {
            inTSL = false;
        }
	}

    /**
     * Mouse move has no replay counterpart here, and the two text-click functions below have none
     * either. Outside a replay call, each returns the error.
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
            // Width, height, x and y are passed through in that order.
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
            // The finally below resets the flag even if activation throws, so the guard is back in
            // force for the next direct call.
            return super.win_activate_rep_func(javaObj );
        }
        finally
        {
            inTSL = false;
        }
	}   
}
