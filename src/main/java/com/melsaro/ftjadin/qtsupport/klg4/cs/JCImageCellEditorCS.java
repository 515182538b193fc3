/*
 * Puts a guard in front of each inherited image cell editor operation so that it runs only while a
 * replay method of the same instance is active. The private inTSL flag links the two kinds of
 * method. Guarded overrides return the Retval from tslCallInQTCSError() when the flag is false.
 * Replay methods set the flag, invoke the superclass operation and reset the flag in finally. No
 * list operations are guarded here, only the tree print, visibility, key, mouse, focus, prepare
 * and activate operations.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The guarded methods are final, so the check cannot be overridden away; the replay methods remain
 * overridable.
 */
public class JCImageCellEditorCS extends com.melsaro.ftjadin.support.klg4.cs.JCImageCellEditorCS
{

	// set while a replay method runs; direct TSL calls outside of it are rejected
	private boolean inTSL = false;

	/**
	 * When inTSL is false the superclass is not called at all, and the caller gets the error
	 * Retval instead.
	 */
	public final Retval print_mic_tree_rep_func(Object remoteObject, String parm0)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(remoteObject, parm0);
	}

	/**
	 * The replay method goes to super directly, so its own call never meets the check; the flag
	 * only matters for guarded methods reached through this object while it runs.
	 */
	public Retval PrintMicTree_replayMethod(Object remoteObject, String parm0) 
	{
		// The flag is assigned, not counted, so a nested replay method clears it on exit even
		// though the outer replay method is still running.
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
	 * The two ints reach the superclass unchanged; no range check is made here.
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
	 * The check ignores the arguments entirely, so null or empty strings are treated like any
	 * others.
	 */
	public final Retval obj_mouse_click_rep_func(Object remoteObject, String parm0, String parm1, String parm2)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(remoteObject, parm0, parm1, parm2);
	}

	public Retval Click_replayMethod(Object remoteObject, String parm0, String parm1, String parm2) 
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(remoteObject, parm0, parm1, parm2);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object remoteObject, String parm0, String parm1, String parm2)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(remoteObject, parm0, parm1, parm2);
	}

	public Retval DblClick_replayMethod(Object remoteObject, String parm0, String parm1, String parm2) 
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(remoteObject, parm0, parm1, parm2);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * All five strings are forwarded in the order received.
	 */
	public final Retval obj_mouse_drag_rep_func(Object remoteObject, String parm0, String parm1, String parm2, String parm3, String parm4)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(remoteObject, parm0, parm1, parm2, parm3, parm4);
	}

	public Retval MouseDrag_replayMethod(Object remoteObject, String parm0, String parm1, String parm2, String parm3, String parm4) 
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(remoteObject, parm0, parm1, parm2, parm3, parm4);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method here forwards to obj_mouse_move_rep_func, so it gets past the guard only
	 * while another replay method of this instance is running.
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

	/**
	 * Because finally resets the flag, an exception from the superclass focus call still leaves
	 * later direct calls rejected.
	 */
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
	 * This method has no replay counterpart here, so it is reachable only from inside another
	 * replay method.
	 */
	public final Retval obj_text_click_rep_func(Object remoteObject, String parm0, String parm1)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(remoteObject, parm0, parm1);
	}

	/**
	 * The same applies here: with the flag false, for example on a fresh instance, this returns
	 * the error Retval.
	 */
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
