package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Methods for QuickTest - CS communication with JToggleButton
 *
 * This class is used to add QuickTest TSL support
 * to the generic JToggleButtonCS class
 */
public class JToggleButtonCS extends com.melsaro.ftjadin.support.jfc11.cs.JToggleButtonCS {

	/**
	 * Separate from the flag in JTextFieldCS. Each instance starts refusing and is opened only by
	 * its own replay methods below.
	 */
	private boolean inTSL = false;
		
	// Each *_rep_func refuses calls made outside a replay method; the matching
	// *_replayMethod sets inTSL around the call to the parent implementation.
	// The final specifier keeps subclasses from overriding the guarded methods.

	/**
	 * Return the value of a ToggleButton
	 * @param checkLabel The identification string of the object
	 */
	final public Retval button_get_value_rep_func(Object checkLabel) {
			
		// The check runs before the parent is reached, so a refused call returns the parent's
		// error Retval without touching the button.
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		  
		return super.button_get_value_rep_func(checkLabel);
	}

	/**
	 * Set the value of ToggleButton object.
	 * @param label The identification string of the object
	 * @param val The value
	 */
	final public Retval button_set_rep_func(Object label, String val)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.button_set_rep_func(label, val);
	}

	/**
	 * Set the value of ToggleButton object.
	 * @param label The identification string of the object
	 * @param val The value
	 */
	public Retval Set_replayMethod(Object label, String val)
	{
		// The call below goes to super directly and skips this class's guard. The flag is raised
		// first so that guarded overrides reached by dispatch during the parent call are let
		// through.
		inTSL = true;
		try
		{
			return super.button_set_rep_func(label, val);
		}
		finally
		{
			// Cleared once the parent returns, so later direct calls are refused again. The parent's
			// Retval is passed back unchanged.
			inTSL = false;
		}
	}


	/**
	 *  Press a ToggleButton object.
	 *  @param label The identification string of the object
	 *  @param val The value
	 */
	final public Retval button_press_rep_func(Object label, String val)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.button_press_rep_func(label, val);
	}

	/**
	 *  Press a ToggleButton object.
	 *  @param label The identification string of the object
	 *  @param val The value
	 */
	public Retval Click_replayMethod(Object label, String val)
	{
		// Click maps to button_press_rep_func, not obj_mouse_click_rep_func.
		inTSL = true;
		try
		{
			return super.button_press_rep_func(label, val);
		}
		finally
		{
			inTSL = false;
		}
	}
		

	final public Retval print_mic_tree_rep_func(Object label, String filename) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(label, filename);
	}

	public Retval PrintMicTree_replayMethod(Object label,  String filename)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(label, filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval print_tree_rep_func(Object label, String filename) {
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(label, filename);
	}

	public Retval PrintTree_replayMethod(Object label,  String filename)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(label, filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	
	final public Retval make_obj_visible_coord_rep_func(Object label, int x, int y)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(label, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object label, int x, int y)
	{
		inTSL = true;
		try
		{
		
			return super.make_obj_visible_coord_rep_func(label, x, y);
			
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_key_type_rep_func(Object label, String keys)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(label, keys);
	}

	public Retval Type_replayMethod(Object label, String keys)
	{
		inTSL = true;
		try
		{
		
			return super.obj_key_type_rep_func(label, keys);
			
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method here leads to this call. It succeeds only while another replay method of
	 * this instance is running.
	 */
	final public Retval obj_mouse_click_rep_func(Object label, String x, String y, String button_num)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(label, x, y, button_num);
	}

	final public Retval obj_mouse_dbl_click_rep_func(Object label, String x, String y, String button_num)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(label, x, y, button_num);
	}

	public Retval DblClick_replayMethod(Object label, String x, String y, String button_num)
	{
		inTSL = true;
		try
		{
		
			return super.obj_mouse_dbl_click_rep_func(label, x, y, button_num);
			
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The parameter names differ from MouseDrag_replayMethod's, but values are forwarded
	 * positionally in the same order.
	 */
	final public Retval obj_mouse_drag_rep_func(Object label, String FromX, String FromY, String ToX, String ToY, String Button)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(label, FromX, FromY, ToX, ToY, Button);
	}

	public Retval MouseDrag_replayMethod(Object label, String fromX, String fromY, String toX, String toY, String button_num)
	{
		inTSL = true;
		try
		{
		
			return super.obj_mouse_drag_rep_func(label, fromX, fromY, toX, toY, button_num);
			
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Unpaired, so it succeeds only during a running replay method.
	 */
	final public Retval obj_mouse_move_rep_func(Object label, String x, String y)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_move_rep_func(label, x, y);
	}

	final public Retval obj_set_focus_rep_func(Object label)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func(label);
	}

	public Retval SetFocus_replayMethod(Object label)
	{
		inTSL = true;
		try
		{
		
			return super.obj_set_focus_rep_func(label);
			
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Unpaired, so it succeeds only during a running replay method.
	 */
	final public Retval obj_text_click_rep_func(Object label, String x, String y)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(label, x, y);
	}

	/**
	 * Unpaired, so it succeeds only during a running replay method.
	 */
	final public Retval obj_text_dbl_click_rep_func(Object label, String x, String y)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(label, x, y);
	}

	final public Retval make_obj_visible_rep_func(Object label)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(label);
	}

	public Retval makeObjVisible_replayMethod(Object label)
	{
		inTSL = true;
		try
		{
		
			return super.make_obj_visible_rep_func(label);
			
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval prepare_object_rep_func(Object label, int ActType, int Timeout, int AutoReposition, int ForceVisible)
	{
		if(! inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(label, ActType, Timeout, AutoReposition, ForceVisible);
	}

	public Retval prepareObject_replayMethod(Object label, int ActType, int Timeout, int AutoReposition, int ForceVisible)
	{
		inTSL = true;
		try
		{
		
			return super.prepare_object_rep_func(label, ActType, Timeout, AutoReposition, ForceVisible);
			
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 *  Activate the window of the ToggleButton object.
	 *  @param label The identification of the ToggleButton object
	 */
	final public Retval win_activate_rep_func(Object label) {
			
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(label);
	}
		

	/**
	 *  Activate the window of the ToggleButton object.
	 *  @param label The identification of the ToggleButton object
	 */
	public Retval Activate_replayMethod(Object label) {
		// Here Activate reaches win_activate_rep_func, whereas in JTextFieldCS it reaches
		// edit_activate_rep_func.
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(label);
		}
		finally
		{
			inTSL = false;
		}
	}

	
}
