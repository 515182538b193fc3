package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCArrowButtonCS extends com.melsaro.ftjadin.support.klg.cs.JCArrowButtonCS
{
	/**
	 * Per-instance flag shared by all methods. It is true only for the span of one replay method's
	 * parent call.
	 */
	private boolean inTSL = false;	// Flag indicates if the call was from TSL code

/**
     * @param obj The object whose description appears in IR file
     */
    public final Retval button_press_rep_func(Object obj)
    {
		// Refuses the call with the error before any parent work when it does not come through a
		// replay method. The method is final so this check cannot be bypassed by overriding.
		if( !inTSL )
		{
			return tslCallInQTCSError();
		}
		return super.button_press_rep_func( obj );
    }
    
/**
     * @tsl Click Click_replayMethod(Object obj)
     */
	public Retval Click_replayMethod(Object obj)
    {
    	// Must be set before the parent call. Any rep_func the parent dispatches back into is this
    	// class's guarded version and would otherwise return the error.
    	inTSL = true;	// Indicate TSL call
    	try
    	{
			// Goes straight to the parent implementation, so this entry call skips the guard in this
			// class.
			return super.button_press_rep_func( obj );
    	}
    	finally
    	{
	    	inTSL = false;	// Denote end of TSL call
    	}
    }

	/**
	 * @param obj The object whose description appears in IR file
	 * @param x x-coordinate relative to the object
	 * @param y y-coordinate relative to the object
	 */
	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
	{
		if( !inTSL )
		{
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func( obj, x, y );
	}
	/**
	 * 	@tsl MakeObjVisibleCoord makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	{
		inTSL = true;	// Indicate TSL call
		try
		{
			return super.make_obj_visible_coord_rep_func( obj, x, y );
		}
		finally
		{
	    	inTSL = false;	// Denote end of TSL call
		}
	}

	/**
     * @param obj The object whose description appears in IR file
     * @param str The string to be typed
     */
    public final Retval obj_key_type_rep_func(Object obj, String str)
    {
		if( !inTSL )
		{
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func( obj, str );
    }

	/**
	 * 	@tsl Type Type_replayMethod( Object obj, String str)
	 */
	public Retval Type_replayMethod(Object obj, String str)
	{
		inTSL = true;	// Indicate TSL call
		try
		{
			return super.obj_key_type_rep_func( obj, str );
		}
		finally
		{
	    	inTSL = false;	// Denote end of TSL call
		}
	}

	
    /**
     * @param obj The object whose description appears in IR file
     * @param buttonName Format: "LEFT", "RIGHT", "MIDDLE"
     */
    public final Retval obj_mouse_click_rep_func(Object obj, String buttonName, String modifiers, String location)
    {
    	// No replay method sets the flag for this one, since Click maps to button_press_rep_func.
    	// A mouse click therefore passes only when reached during another replay call.
    	if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(obj, buttonName, modifiers, location);
    }
    
	/**
     * @param obj The object whose description appears in IR file
     * @param buttonName Format: "LEFT", "RIGHT", "MIDDLE"
     */
	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String buttonName, String modifiers, String location)
    {
    	if (!inTSL) {
            return tslCallInQTCSError();
        }
		return super.obj_mouse_dbl_click_rep_func( obj, buttonName, modifiers, location );
    }
    
	/**
     * @tsl DblClick DblClick_replayMethod(Object obj, String buttonName,String modifiers, String location)
     */
	public Retval DblClick_replayMethod(Object obj, String buttonName,String modifiers, String location)
    {
    	inTSL = true;	// Indicate TSL call
    	try
    	{
			return super.obj_mouse_dbl_click_rep_func( obj, buttonName, modifiers, location );
    	}
    	finally
    	{
	    	inTSL = false;	// Denote end of TSL call
    	}
    }
    
	/**
     * @param obj The object whose description appears in IR file
     * @param fromButtonName Format: "LEFT", "RIGHT", "MIDDLE"
     */
	public final Retval obj_mouse_drag_rep_func( Object obj, String fromButtonName, String modifiers, String fromLocation, String toButtonName, String toLocation )
    {
    	if (!inTSL) {
            return tslCallInQTCSError();
        }
		return super.obj_mouse_drag_rep_func(obj, fromButtonName, modifiers, fromLocation, toButtonName, toLocation);
    }
    
	/**
     * @tsl MouseDrag MouseDrag_replayMethod(Object obj, String fromButtonName, String modifiers, String fromLocation, String toButtonName, String toLocation)
     */
	public Retval MouseDrag_replayMethod(Object obj, String fromButtonName, String modifiers, String fromLocation,  String toButtonName, String toLocation)
    {
    	inTSL = true;	// Indicate TSL call
    	try
    	{
			return super.obj_mouse_drag_rep_func(obj, fromButtonName, modifiers, fromLocation, toButtonName, toLocation );
    	}
    	finally
    	{
	    	inTSL = false;	// Denote end of TSL call
    	}
    }
    
    /**
     * Mouse moves have no replay method here either. They are refused unless another replay method
     * currently holds the flag.
     */
    public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
    {
    	if (!inTSL) {
            return tslCallInQTCSError();
    	}
    	return super.obj_mouse_move_rep_func(obj, x, y );
    }
    
    /**
     * @param obj The object whose description appears in IR file
     */
    public final Retval obj_set_focus_rep_func(Object obj)
    {
    	if (!inTSL) {
            return tslCallInQTCSError();
        }
		return super.obj_set_focus_rep_func( obj );
    }
    
    /**
     * @tsl SetFocus SetFocus_replayMethod(Object obj)
     */
	public Retval SetFocus_replayMethod(Object obj)
    {
    	inTSL = true;	// Indicate TSL call
    	try
    	{
			return super.obj_set_focus_rep_func( obj );
    	}
    	finally
    	{
	    	inTSL = false;	// Denote end of TSL call
    	}
    }

	
	/**
	 * @param obj   The object whose description appears in IR file
	 * @param text  The text we want to click on
	 * @param index The order number of the result to click on
	 */
	public final Retval obj_text_click_rep_func(Object obj, String text, String index) {
		// Text click has no replay method of its own. It succeeds only inside another replay call.
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(obj, text, index);
	}
	
	
	/**
	 * @param obj   The object whose description appears in IR file
	 * @param text  The text we want to dbl-click on
	 * @param index The order number of the result to dbl-click on
	 */	
	public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String index) {
		// Same as text click: it returns the error unless some replay method has set the flag.
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(obj, text, index);
	}


	/**
     * @param obj The object whose description appears in IR file
     */
    public final Retval make_obj_visible_rep_func(Object obj)
    {
		if( !inTSL )
		{
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func( obj );
    }

	/**
     * @tsl MakeObjVisible makeObjVisible_replayMethod( Object obj )
     */
	public Retval makeObjVisible_replayMethod(Object obj)
    {
    	inTSL = true;	// Indicate TSL call
    	try
    	{
			return super.make_obj_visible_rep_func( obj );
    	}
    	finally
    	{
	    	inTSL = false;	// Denote end of TSL call
    	}
    }
	
    /**
     * @param obj The object whose description appears in IR file
     * @param x x-coordinate relative to the screen origin
     * @param y y-coordinate relative to the screen origin
     * @param width width of the object in pixels
     * @param height height of the object in pixels
     */
    public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
    {
    	if (!inTSL) {
            return tslCallInQTCSError();
    	}
        return super.prepare_object_rep_func(obj, x, y, width, height);
    }


	/**
	 * @tsl PrepareObject prepareObject_replayMethod(Object obj, int x, int y, int width, int height)
	 */
	public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height)
    {
    	inTSL = true;	// Indicate TSL call
    	try
    	{
			return super.prepare_object_rep_func( obj, x, y, width, height );
    	}
    	finally
    	{
	    	inTSL = false;	// Denote end of TSL call
    	}
    }
	
	
    /**
     * @param obj The object whose description appears in IR file
     */
    public final Retval win_activate_rep_func(Object obj)
    {
		if( !inTSL )
		{
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func( obj );
    }
    
/**
     * @tsl Activate Activate_replayMethod(Object obj)
     */
	public Retval Activate_replayMethod(Object obj)
    {
    	inTSL = true;	// Indicate TSL call
    	try
    	{
			return super.win_activate_rep_func( obj );
    	}
    	finally
    	{
	    	inTSL = false;	// Denote end of TSL call
    	}
    }
    
   
}
