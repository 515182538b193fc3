/*
 * Places a guard in front of each inherited frame operation so that it runs only while a replay
 * method of the same instance is in progress. The private inTSL flag is what ties the two groups
 * together. Guarded overrides return the Retval from tslCallInQTCSError() when the flag is false
 * and otherwise forward to the superclass. Replay methods set the flag, call the superclass
 * operation directly and reset the flag in finally. The frame's window operations and its object
 * operations are both guarded, but the Click, DblClick and MouseDrag replay methods forward to the
 * window versions.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Guarded methods are final so a subclass cannot bypass the check; the replay methods are not
 * final.
 */
public class JCMDIFrameCS extends com.melsaro.ftjadin.support.klg4.cs.JCMDIFrameCS
{

	// set while a replay method runs; direct TSL calls outside of it are rejected
	private boolean inTSL = false;

	/**
	 * The short argument is forwarded unchanged. Neither set_window_rep_func overload has a replay
	 * method in this class, so both pass only while another replay method of this instance is
	 * running.
	 */
	public final Retval set_window_rep_func(Object remoteObject, short parm0)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.set_window_rep_func(remoteObject, parm0);
	}

	/**
	 * This no-argument overload has the same guard and is separate from the short overload above.
	 */
	public final Retval set_window_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.set_window_rep_func(remoteObject);
	}

	/**
	 * With inTSL false, as after construction, this returns the error Retval and the window is not
	 * touched by the superclass.
	 */
	public final Retval win_close_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_close_rep_func(remoteObject);
	}

	/**
	 * The replay method calls super directly, not the guarded override, so the check never blocks
	 * its own call; the true flag matters only for guarded methods that the superclass reaches
	 * through this object.
	 */
	public Retval Close_replayMethod(Object remoteObject) 
	{
		// The flag is assigned rather than counted, so when one replay method runs inside another,
		// the inner finally leaves the flag false for the rest of the outer one.
		inTSL = true;
		try
		{
			return super.win_close_rep_func(remoteObject);
		}
		finally
		{
			// Cleared before returning, so the guard applies again to direct calls.
			inTSL = false;
		}
	}

	public final Retval win_max_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_max_rep_func(remoteObject);
	}

	/**
	 * For example, Maximize_replayMethod(obj) returns what the superclass win_max_rep_func(obj)
	 * returns, while a direct win_max_rep_func(obj) at the same moment outside replay returns the
	 * error Retval.
	 */
	public Retval Maximize_replayMethod(Object remoteObject) 
	{
		inTSL = true;
		try
		{
			return super.win_max_rep_func(remoteObject);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_min_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_min_rep_func(remoteObject);
	}

	public Retval Minimize_replayMethod(Object remoteObject) 
	{
		inTSL = true;
		try
		{
			return super.win_min_rep_func(remoteObject);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The check looks only at inTSL, never at the arguments, so null or empty strings are rejected
	 * or forwarded like any others.
	 */
	public final Retval win_mouse_click_rep_func(Object remoteObject, String parm0, String parm1, String parm2)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_mouse_click_rep_func(remoteObject, parm0, parm1, parm2);
	}

	/**
	 * Click_replayMethod forwards to win_mouse_click_rep_func, not to obj_mouse_click_rep_func, so
	 * a click replay takes the window-level path.
	 */
	public Retval Click_replayMethod(Object remoteObject, String parm0, String parm1, String parm2) 
	{
		inTSL = true;
		try
		{
			return super.win_mouse_click_rep_func(remoteObject, parm0, parm1, parm2);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_mouse_dbl_click_rep_func(Object remoteObject, String parm0, String parm1, String parm2)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_mouse_dbl_click_rep_func(remoteObject, parm0, parm1, parm2);
	}

	public Retval DblClick_replayMethod(Object remoteObject, String parm0, String parm1, String parm2) 
	{
		inTSL = true;
		try
		{
			return super.win_mouse_dbl_click_rep_func(remoteObject, parm0, parm1, parm2);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * All five strings are forwarded in the order received.
	 */
	public final Retval win_mouse_drag_rep_func(Object remoteObject, String parm0, String parm1, String parm2, String parm3, String parm4)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_mouse_drag_rep_func(remoteObject, parm0, parm1, parm2, parm3, parm4);
	}

	public Retval MouseDrag_replayMethod(Object remoteObject, String parm0, String parm1, String parm2, String parm3, String parm4) 
	{
		inTSL = true;
		try
		{
			return super.win_mouse_drag_rep_func(remoteObject, parm0, parm1, parm2, parm3, parm4);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Both strings are forwarded unchanged; this class does not parse or check them.
	 */
	public final Retval win_move_rep_func(Object remoteObject, String parm0, String parm1)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_move_rep_func(remoteObject, parm0, parm1);
	}

	public Retval Move_replayMethod(Object remoteObject, String parm0, String parm1) 
	{
		inTSL = true;
		try
		{
			return super.win_move_rep_func(remoteObject, parm0, parm1);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * As with moving, the two resize strings reach the superclass untouched when the guard passes.
	 */
	public final Retval win_resize_rep_func(Object remoteObject, String parm0, String parm1)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_resize_rep_func(remoteObject, parm0, parm1);
	}

	public Retval Resize_replayMethod(Object remoteObject, String parm0, String parm1) 
	{
		inTSL = true;
		try
		{
			return super.win_resize_rep_func(remoteObject, parm0, parm1);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The finally in Restore_replayMethod clears the flag even if the superclass throws, so direct
	 * calls stay rejected afterwards.
	 */
	public final Retval win_restore_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_restore_rep_func(remoteObject);
	}

	public Retval Restore_replayMethod(Object remoteObject) 
	{
		inTSL = true;
		try
		{
			return super.win_restore_rep_func(remoteObject);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method in this class forwards to win_mouse_move_rep_func, so it passes only while
	 * another replay method has set the flag.
	 */
	public final Retval win_mouse_move_rep_func(Object remoteObject, String parm0, String parm1)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_mouse_move_rep_func(remoteObject, parm0, parm1);
	}

	public final Retval print_mic_tree_rep_func(Object remoteObject, String parm0)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(remoteObject, parm0);
	}

	public Retval PrintMicTree_replayMethod(Object remoteObject, String parm0) 
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(remoteObject, parm0);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object remoteObject, String parm0)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(remoteObject, parm0);
	}

	public Retval PrintTree_replayMethod(Object remoteObject, String parm0) 
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(remoteObject, parm0);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The two ints are forwarded without any range check here.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object remoteObject, int parm0, int parm1)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(remoteObject, parm0, parm1);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object remoteObject, int parm0, int parm1) 
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(remoteObject, parm0, parm1);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object remoteObject, String parm0)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(remoteObject, parm0);
	}

	public Retval Type_replayMethod(Object remoteObject, String parm0) 
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(remoteObject, parm0);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method here calls obj_mouse_click_rep_func, because Click_replayMethod uses the
	 * window version, so this passes only during another replay method.
	 */
	public final Retval obj_mouse_click_rep_func(Object remoteObject, String parm0, String parm1, String parm2)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(remoteObject, parm0, parm1, parm2);
	}

	/**
	 * The same holds for double click: DblClick_replayMethod goes to win_mouse_dbl_click_rep_func
	 * instead.
	 */
	public final Retval obj_mouse_dbl_click_rep_func(Object remoteObject, String parm0, String parm1, String parm2)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(remoteObject, parm0, parm1, parm2);
	}

	/**
	 * The same holds for drag: MouseDrag_replayMethod forwards to win_mouse_drag_rep_func.
	 */
	public final Retval obj_mouse_drag_rep_func(Object remoteObject, String parm0, String parm1, String parm2, String parm3, String parm4)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(remoteObject, parm0, parm1, parm2, parm3, parm4);
	}

	/**
	 * This method also has no replay counterpart in this class.
	 */
	public final Retval obj_mouse_move_rep_func(Object remoteObject, String parm0, String parm1)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_move_rep_func(remoteObject, parm0, parm1);
	}

	public final Retval obj_set_focus_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func(remoteObject);
	}

	public Retval SetFocus_replayMethod(Object remoteObject) 
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(remoteObject);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Both text click methods lack replay counterparts here, so a direct call on a fresh instance
	 * returns the error Retval.
	 */
	public final Retval obj_text_click_rep_func(Object remoteObject, String parm0, String parm1)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(remoteObject, parm0, parm1);
	}

	public final Retval obj_text_dbl_click_rep_func(Object remoteObject, String parm0, String parm1)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(remoteObject, parm0, parm1);
	}

	public final Retval make_obj_visible_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(remoteObject);
	}

	public Retval makeObjVisible_replayMethod(Object remoteObject) 
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(remoteObject);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The four ints are forwarded unchanged and in order.
	 */
	public final Retval prepare_object_rep_func(Object remoteObject, int parm0, int parm1, int parm2, int parm3)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(remoteObject, parm0, parm1, parm2, parm3);
	}

	public Retval prepareObject_replayMethod(Object remoteObject, int parm0, int parm1, int parm2, int parm3) 
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(remoteObject, parm0, parm1, parm2, parm3);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(remoteObject);
	}

	/**
	 * Activate_replayMethod opens the guard only for the duration of the superclass
	 * win_activate_rep_func call.
	 */
	public Retval Activate_replayMethod(Object remoteObject) 
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(remoteObject);
		}
		finally
		{
			inTSL = false;
		}
	}

}
