/*
 * Wraps the parent's button replay functions so that they act only when reached from this class's
 * own replay methods. Each *_replayMethod raises the inTSL flag, calls the matching super
 * *_rep_func directly, and lowers the flag again in a finally block. Each *_rep_func override is
 * final and checks the flag first. When the flag is false it returns the inherited
 * tslCallInQTCSError() result instead of acting. When a replay method is on the stack, any call
 * reaching an override passes through to the parent, with its arguments and result unchanged.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The parent is written with its full package name because it has the same simple name as this
 * class.
 */
public class AbstractButtonCS extends com.melsaro.ftjadin.support.ewt.cs.AbstractButtonCS
{
	
	
//----------------------------------------------------------------------------------------------------
//					Local data
//----------------------------------------------------------------------------------------------------
	
	// true only while a *_replayMethod is running; direct *_rep_func calls are rejected otherwise
	private boolean inTSL=false;
	
	
//----------------------------------------------------------------------------------------------------
//					Replay methods
//----------------------------------------------------------------------------------------------------		

	public final Retval button_press_rep_func(Object arg0, String arg1)
	{
		// Example: calling button_press_rep_func(obj, s) directly, with no replay method running,
		// finds inTSL false and gets the error Retval; the same call made while Click_replayMethod
		// is running finds it true and reaches the parent.
		if (inTSL==false)
		{
			// The parent method is never reached on this path, so nothing is replayed; the
			// returned Retval comes from the inherited helper.
			return tslCallInQTCSError();
		}
		return super.button_press_rep_func(arg0, arg1);
	}

    public Retval Click_replayMethod(Object arg0, String arg1) 
    {
    	// The flag is raised before the parent call so that any guarded override reached while the
    	// parent works sees true and is let through.
    	inTSL=true;
    	try
    	{
	    	// Goes to super directly, so this class's own guarded override is not consulted for the
	    	// top-level call.
			// The parent's result is passed back unchanged, success or failure.
	    	return super.button_press_rep_func(arg0, arg1);
    	}
    	finally
    	{
			// Lowering the flag in finally closes the guard again even if the parent throws;
			// without it, one failed replay would leave every direct rep_func call open
			// afterwards.
			inTSL=false;
    	}
	}

	public final Retval print_mic_tree_rep_func(Object arg0, String arg1)
	{
		if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(arg0, arg1);
	}

	/**
	 * This follows the same pattern as Click_replayMethod: flag up, parent
	 * print_mic_tree_rep_func, flag down in finally.
	 */
	public Retval PrintMicTree_replayMethod(Object arg0, String arg1) 
	{
		inTSL=true;
		try
		{
	    	return super.print_mic_tree_rep_func(arg0, arg1);
		}
		finally
		{
			inTSL=false;
		}
	}

	public final Retval print_tree_rep_func(Object arg0, String arg1)
	{
		if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(arg0, arg1);
	}

	public Retval PrintTree_replayMethod(Object arg0, String arg1) 
	{
		inTSL=true;
		try
		{
	    	return super.print_tree_rep_func(arg0, arg1);
		}
		finally
		{
			inTSL=false;
		}
	}
   
    
    /**
     * This class applies no range check to the two ints; they reach the parent unchanged.
     */
    public final Retval make_obj_visible_coord_rep_func(Object arg0, int arg1, int arg2)
    {
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.make_obj_visible_coord_rep_func(arg0, arg1, arg2);
    }

    //-------------------------------

	public Retval makeObjVisibleCoord_replayMethod(Object arg0, int arg1, int arg2) 
	{
		inTSL=true;
		try
		{
	    	return super.make_obj_visible_coord_rep_func(arg0, arg1, arg2);
		}
		finally
		{
			inTSL=false;
		}
	}

    //-------------------------------

	public final Retval obj_key_type_rep_func(Object arg0, String arg1)
	{
		if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(arg0, arg1);
	}

    //-------------------------------

	public Retval Type_replayMethod(Object arg0, String arg1) 
	{
		inTSL=true;
		try
		{
	    	return super.obj_key_type_rep_func(arg0, arg1);
		}
		finally
		{
			inTSL=false;
		}
	}

    //-------------------------------

    public final Retval obj_mouse_click_rep_func(Object arg0, String arg1, String arg2, String arg3)
    {
    	// Click_replayMethod here forwards to button_press_rep_func, not to this method, so this
    	// guard passes only for calls that arrive while some replay method holds the flag.
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.obj_mouse_click_rep_func(arg0, arg1, arg2, arg3);
    }

    //-------------------------------
    public final Retval obj_mouse_dbl_click_rep_func(Object arg0, String arg1, String arg2, String arg3)
    {
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.obj_mouse_dbl_click_rep_func(arg0, arg1, arg2, arg3);
    }

    //-------------------------------

	public Retval DblClick_replayMethod(Object arg0, String arg1, String arg2, String arg3) 
	{
		inTSL=true;
		try
		{
	    	// The three strings go to the parent's double-click function in the order they were
	    	// received.
	    	return super.obj_mouse_dbl_click_rep_func(arg0, arg1, arg2, arg3);
		}
		finally
		{
			inTSL=false;
		}
	}

    //-------------------------------

    public final Retval obj_mouse_drag_rep_func(Object arg0, String arg1, String arg2, String arg3, String arg4, String arg5)
    {
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.obj_mouse_drag_rep_func(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    //-------------------------------

	public Retval MouseDrag_replayMethod(Object arg0, String arg1, String arg2, String arg3, String arg4, String arg5) 
	{
		// Raising the flag here opens every guarded override of this instance until the finally
		// block runs, not only obj_mouse_drag_rep_func.
		inTSL=true;
		try
		{
	    	return super.obj_mouse_drag_rep_func(arg0, arg1, arg2, arg3, arg4, arg5);
		}
		finally
		{
			inTSL=false;
		}
	}

    //-------------------------------

    public final Retval obj_mouse_move_rep_func(Object arg0, String arg1, String arg2)
    {
    	// No replay method in this class forwards here, so this override succeeds only when
    	// reached during another replay method.
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.obj_mouse_move_rep_func(arg0, arg1, arg2);
    }

    //-------------------------------

    public final Retval obj_set_focus_rep_func(Object arg0)
    {
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.obj_set_focus_rep_func(arg0);
    }

    //---------------------------------

	public Retval SetFocus_replayMethod(Object arg0) 
	{
		inTSL=true;
		try
		{
	    	return super.obj_set_focus_rep_func(arg0);
		}
		finally
		{
			inTSL=false;
		}
	}

    //---------------------------------


    public final Retval obj_text_click_rep_func(Object arg0, String arg1, String arg2)
    {
    	// The text click and double-click overrides below follow the same rule as
    	// obj_mouse_move_rep_func: no replay method here forwards to them.
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.obj_text_click_rep_func(arg0, arg1, arg2);
    }

    //-------------------------------

    public final Retval obj_text_dbl_click_rep_func(Object arg0, String arg1, String arg2)
    {
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.obj_text_dbl_click_rep_func(arg0, arg1, arg2);
    }

    //-------------------------------

    public final Retval make_obj_visible_rep_func(Object arg0)
    {
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.make_obj_visible_rep_func(arg0);
    }

    //-------------------------------

	public Retval makeObjVisible_replayMethod(Object arg0) 
	{
		inTSL=true;
		try
		{
	    	return super.make_obj_visible_rep_func(arg0);
		}
		finally
		{
			inTSL=false;
		}
	}

    //-------------------------------

    public final Retval prepare_object_rep_func(Object arg0, int arg1, int arg2, int arg3, int arg4)
    {
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.prepare_object_rep_func(arg0, arg1, arg2, arg3, arg4);
    }

    //-------------------------------
    
	public Retval prepareObject_replayMethod(Object arg0, int arg1, int arg2, int arg3, int arg4) 
	{
		// The four ints reach the parent's prepare_object_rep_func in the same order they arrive
		// here.
		inTSL=true;
		try
		{
	    	return super.prepare_object_rep_func(arg0, arg1, arg2, arg3, arg4);
		}
		finally
		{
			inTSL=false;
		}
	}

	//-------------------------------

	public final Retval win_activate_rep_func(Object arg0)
    {
    	if (inTSL==false)
		{
			return tslCallInQTCSError();
		}
    	return super.win_activate_rep_func(arg0);
    }

	//-------------------------------

	public Retval Activate_replayMethod(Object arg0) 
	{
		// The parent's result is computed first, then the finally block lowers the flag, and only
		// then does the value reach the caller.
		inTSL=true;
		try
		{
	    	return super.win_activate_rep_func(arg0);
		}
		finally
		{
			inTSL=false;
		}
	}
    
    

}
