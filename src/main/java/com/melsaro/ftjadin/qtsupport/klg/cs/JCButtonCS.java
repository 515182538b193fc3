package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCButtonCS extends com.melsaro.ftjadin.support.klg.cs.JCButtonCS {
	/**
	 * Shared by all methods of one instance. It is set and cleared around each parent call in the
	 * replay methods.
	 */
	private boolean inTSL = false; // Flag indicates if the call was from TSL
	                               // code

	/**
	 * @param obj
	 *            The object whose description appears in IR file
	 */
	public final Retval button_press_rep_func(Object obj) {
		// Returns the error from tslCallInQTCSError without touching the parent unless a replay
		// method is in progress.
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.button_press_rep_func(obj);
	}

	/**
	 * @tsl Click Click_replayMethod(Object obj)
	 */
	public Retval Click_replayMethod(Object obj) {
		// Set first: parent code that calls back into an overridden rep_func reaches the guarded
		// version here, which needs the flag to be true.
		inTSL = true;
		try {
			// Direct call to the parent, so the entry call itself never passes through this class's
			// guard.
			return super.button_press_rep_func(obj);
		} finally {
			// Reset so that a direct call after the replay is refused again.
			inTSL = false;
		}
	}

	/**
	 * @param obj
	 *            The object whose description appears in IR file
	 * @param x
	 *            x-coordinate relative to the object
	 * @param y
	 *            y-coordinate relative to the object
	 */
	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}

	/**
	 * @tsl MakeObjVisibleCoord makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		} finally {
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
	 * @tsl Type Type_replayMethod( Object obj, String str)
	 */
	public Retval Type_replayMethod(Object obj, String str)
	{
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(obj, str);
		} finally {
			inTSL = false;
		}
	}

	
	/**
     * @param obj The object whose description appears in IR file
     * @param buttonName Format: "LEFT", "RIGHT", "MIDDLE"
     */
    public final Retval obj_mouse_click_rep_func(Object obj, String buttonName, String modifiers, String location)
    {
    	// No replay method here sets the flag for mouse clicks. This call passes only when reached
    	// from within another replay method.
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
    	inTSL = true;
    	try {
			return super.obj_mouse_drag_rep_func(obj, fromButtonName, modifiers, fromLocation, toButtonName, toLocation );
    	} finally {
	    	inTSL = false;
    	}
    }
    
    /**
     * Also lacks its own replay method. It is refused unless another replay call currently holds
     * the flag.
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
		if( !inTSL )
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
		// Text click has no replay method. It works only while some other replay method has the
		// flag set.
		if (!inTSL) { return tslCallInQTCSError(); }
		return super.obj_text_click_rep_func(obj, text, index);
	}


	/**
	 * @param obj   The object whose description appears in IR file
	 * @param text  The text we want to dbl-click on
	 * @param index The order number of the result to dbl-click on
	 */	
	public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String index) {
		// Same rule as text click above.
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
	public Retval makeObjVisible_replayMethod( Object obj )
	{
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(obj);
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
