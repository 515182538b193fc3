package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class HeaderLabelCS extends com.melsaro.ftjadin.support.klg.cs.HeaderLabelCS {
	/**
	 * One flag per instance, shared by every method of the class. It is true only between the set
	 * and the clear inside a replay method.
	 */
	private boolean inTSL = false; // Flag indicates if the call was from TSL
	                              // code

	/**
	 * @param obj
	 *            The object whose description appears in IR file
	 * @param x
	 *            x-coordinate relative to the object
	 * @param y
	 *            y-coordinate relative to the object
	 */
	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
		// The guard comes first, so a call made outside a replay method never reaches the parent
		// and returns the error instead.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}

	/**
	 * @tsl MakeObjVisibleCoord makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
		// Set before the parent call. If the parent calls back into any rep_func overridden here,
		// Java dispatch lands on the guarded version, which must see the flag as true.
		inTSL = true;
		try {
			// Calls the parent directly rather than this class's override, so the guard is never
			// consulted for the entry call itself.
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		} finally {
			// Cleared afterwards so that later direct calls are refused again.
			inTSL = false;
		}
	}
	
	
	/**
	 * @param obj
	 *            The object whose description appears in IR file
	 * @param str
	 *            The string to be typed
	 */
	public final Retval obj_key_type_rep_func(Object obj, String str) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(obj, str);
	}

	/**
	 * @tsl Type Type_replayMethod(Object obj, String str)
	 */
	public Retval Type_replayMethod(Object obj, String str) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(obj, str);
		} finally {
			inTSL = false;
		}
	}
	
	
    /**
     * @param obj
     *            The object whose description appears in IR file
     * @param buttonName
     *            Format: "LEFT", "RIGHT", "MIDDLE"
     */
    public final Retval obj_mouse_click_rep_func(Object obj, String buttonName, String modifiers, String location) {
    	if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(obj, buttonName, modifiers, location);
    }

    /**
     * @tsl Click Click_replayMethod(Object obj, String buttonName, String modifiers, String location)
     */
	public Retval Click_replayMethod(Object obj, String buttonName, String modifiers,  String location)
    {
    	inTSL = true;
    	try {
	        return super.obj_mouse_click_rep_func(obj, buttonName, modifiers, location);
    	} finally {
	    	inTSL = false;
    	}
    }	


	/**
     * @param obj
     *            The object whose description appears in IR file
     * @param buttonName
     *            Format: "LEFT", "RIGHT", "MIDDLE"
     */
	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String buttonName, String modifiers, String location)
    {
    	if (!inTSL) {
            return tslCallInQTCSError();
        }
		return super.obj_mouse_dbl_click_rep_func( obj, buttonName, modifiers, location );
    }
    
    /**
     * @tsl DblClick DblClick_replayMethod(Object obj, String buttonName, String modifiers, String location)
     */
	public Retval DblClick_replayMethod( Object obj, String buttonName,  String modifiers, String location)
    {
    	inTSL = true;
    	try {
			return super.obj_mouse_dbl_click_rep_func( obj, buttonName,  modifiers, location );
    	} finally {
	    	inTSL = false;
    	}
    }
    
    /**
     * @param obj
     *            The object whose description appears in IR file
     * @param fromButtonName
     *            Format: "LEFT", "RIGHT", "MIDDLE"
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
    	inTSL = true;
    	try {
			return super.obj_mouse_drag_rep_func(obj, fromButtonName, modifiers, fromLocation, toButtonName, toLocation );
    	} finally {
	    	inTSL = false;
    	}
    }
    
    /**
     * No replay method in this class sets the flag for mouse moves. This passes only when reached
     * while another replay method holds the flag, and returns the error otherwise.
     */
    public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
    {
    	if (!inTSL) {
            return tslCallInQTCSError();
    	}
    	return super.obj_mouse_move_rep_func(obj, x, y );
    }

    
    /**
     * @param obj
     *            The object whose description appears in IR file
     */
    public final Retval obj_set_focus_rep_func(Object obj)
    {
		if( !inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func( obj );
    }
    
    /**
     * @tsl SetFocus SetFocus_replayMethod(Object obj)
     */
	public Retval SetFocus_replayMethod(Object obj)
    {
    	inTSL = true;
    	try {
			return super.obj_set_focus_rep_func( obj );
    	} finally {
	    	inTSL = false;
    	}
    }
	
		
	/**
	 * @param obj   The object whose description appears in IR file
	 * @param text  The text we want to click on
	 * @param index The order number of the result to click on
	 */
	public final Retval obj_text_click_rep_func(Object obj, String text, String index) {
		// There is no replay method of its own for text clicks either. The call passes only during
		// some other replay call.
		if (!inTSL) { return tslCallInQTCSError(); }
		return super.obj_text_click_rep_func(obj, text, index);
	}


	/**
	 * @param obj   The object whose description appears in IR file
	 * @param text  The text we want to dbl-click on
	 * @param index The order number of the result to dbl-click on
	 */	
	public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String index) {
		// Same rule as the text click above: it is only reachable while another replay method has
		// set the flag.
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(obj, text, index);
	}
	

	/**
	 * @param obj
	 *            The object whose description appears in IR file
	 */
	public final Retval make_obj_visible_rep_func(Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(obj);
	}
	
	/**
	 * @tsl MakeObjVisible makeObjVisible_replayMethod(Object obj)
	 */
	public Retval makeObjVisible_replayMethod(Object obj)
	{
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func( obj );
		} finally {
			inTSL = false;
		}
	}
	

	/**
	 * @param obj
	 *            The object whose description appears in IR file
	 * @param x
	 *            x-coordinate relative to the screen origin
	 * @param y
	 *            y-coordinate relative to the screen origin
	 * @param width
	 *            width of the object in pixels
	 * @param height
	 *            height of the object in pixels
	 */
	public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(obj, x, y, width, height);
	}

	/**
	 * @tsl PrepareObject prepareObject_replayMethod(Object obj, int x, int y, int width, int height)
	 */
	public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(obj, x, y, width, height);
		} finally {
			inTSL = false;
		}
	}

	
	/**
	 * @param obj
	 *            The object whose description appears in IR file
	 */
	public final Retval win_activate_rep_func(Object obj) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(obj);
	}

	/**
	 * @tsl Activate Activate_replayMethod(Object obj)
	 */
	public Retval Activate_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
	
}
