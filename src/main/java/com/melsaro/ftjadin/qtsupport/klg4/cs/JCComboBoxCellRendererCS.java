/*
 * Keeps each inherited combo box cell renderer operation from running unless a replay method of
 * the same instance is in progress. Each guarded override checks the private inTSL flag first.
 * When the flag is false it returns the Retval from tslCallInQTCSError() and the superclass code
 * never runs. Each replay method sets the flag, calls the superclass operation directly and clears
 * the flag in a finally block, so the flag is false again after both a normal return and an
 * exception. Arguments and results pass through unchanged, and the class keeps no other state.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Every guarded override is final, so a further subclass cannot replace the check; the replay
 * methods are not final and can be overridden.
 */
public class JCComboBoxCellRendererCS extends com.melsaro.ftjadin.support.klg4.cs.JCComboBoxCellRendererCS
{

	// set while a replay method runs; direct TSL calls outside of it are rejected
	private boolean inTSL = false;

	/**
	 * The flag is false at construction and after every replay method returns, so a call here at
	 * those times yields the error Retval instead of the superclass result.
	 */
	public final Retval list_get_item_num_rep_func(Object remoteObject, String parm0)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.list_get_item_num_rep_func(remoteObject, parm0);
	}

	/**
	 * This calls super directly rather than the guarded override above, so it does not depend on
	 * the check itself; if the superclass code calls a guarded method on this object, dispatch
	 * lands in the final override here, and the true flag lets that call through.
	 */
	public Retval GetItemIndex_replayMethod(Object remoteObject, String parm0) 
	{
		// The flag is set to true, not counted, and the finally resets it to false rather than to
		// its earlier value, so a replay method reached while another is running leaves the flag
		// false for the rest of the outer one.
		inTSL = true;
		try
		{
			return super.list_get_item_num_rep_func(remoteObject, parm0);
		}
		finally
		{
			// The flag is cleared before returning. Direct calls made afterwards are rejected again.
			inTSL = false;
		}
	}

	/**
	 * The same guard as list_get_item_num_rep_func; parm0 reaches the superclass untouched only
	 * when inTSL is true.
	 */
	public final Retval list_get_item_rep_func(Object remoteObject, String parm0)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.list_get_item_rep_func(remoteObject, parm0);
	}

	/**
	 * For example, GetItem_replayMethod(obj, s) returns exactly what the superclass
	 * list_get_item_rep_func(obj, s) returns, while a direct list_get_item_rep_func(obj, s) made
	 * outside any replay method returns the error Retval.
	 */
	public Retval GetItem_replayMethod(Object remoteObject, String parm0) 
	{
		inTSL = true;
		try
		{
			return super.list_get_item_rep_func(remoteObject, parm0);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method in this class calls list_get_selected_rep_func, so it gets past the guard
	 * only when reached while another replay method of this instance has the flag set.
	 */
	public final Retval list_get_selected_rep_func(Object remoteObject)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.list_get_selected_rep_func(remoteObject);
	}

	public final Retval list_select_item_rep_func(Object remoteObject, String parm0)
	{
		if(!inTSL)
		{
			return tslCallInQTCSError();
		}
		return super.list_select_item_rep_func(remoteObject, parm0);
	}

	/**
	 * The finally block runs even if the superclass throws, so a failed selection does not leave
	 * the flag true for later direct calls.
	 */
	public Retval Select_replayMethod(Object remoteObject, String parm0) 
	{
		inTSL = true;
		try
		{
			return super.list_select_item_rep_func(remoteObject, parm0);
		}
		finally
		{
			inTSL = false;
		}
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
	 * Both int arguments are forwarded without any range check here; any checking of them belongs
	 * to the superclass.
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
	 * The guard looks only at inTSL and never at the arguments, so null or empty strings are
	 * rejected or forwarded just like any others, in their original order.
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
	 * All five string arguments are forwarded in the same order they arrive.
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
	 * No replay method in this class forwards to obj_mouse_move_rep_func, so like
	 * list_get_selected_rep_func it passes only during another replay method.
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
	 * This method also has no replay counterpart here; outside a replay method it always returns
	 * the error Retval.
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
	 * The four ints are passed on unchanged and in order; this class neither checks nor reorders
	 * them.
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
	 * This is the last replay pair in the class: Activate_replayMethod opens the guard only for
	 * the duration of win_activate_rep_func in the superclass.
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
