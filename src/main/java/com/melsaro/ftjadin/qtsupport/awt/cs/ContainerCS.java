/*
 * Extends the container support class with the same inTSL guard used for single components, and
 * adds two tree-printing operations to the twelve shared ones. Every public final *_rep_func
 * returns tslCallInQTCSError() while inTSL is false and otherwise delegates to the superclass.
 * Eleven *_replayMethod entry points, including PrintMicTree and PrintTree, set inTSL, call the
 * superclass method directly and clear the flag in finally. Any guarded rep_func that the
 * superclass reaches on this object during that call passes the check.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ContainerCS extends com.melsaro.ftjadin.support.awt.cs.ContainerCS
{

	/**
	 * The flag is false at construction, so on a fresh instance every direct rep_func call is
	 * refused until a replayMethod is running.
	 */
	private boolean inTSL = false;

	/**
	 * Both obj and s reach super only when inTSL is true. Otherwise tslCallInQTCSError() is
	 * returned and super is not called.
	 */
	public final Retval print_mic_tree_rep_func(Object obj, String s)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(obj, s);
	}

	/**
	 * For example, when called with inTSL false, this sets the flag and returns
	 * super.print_mic_tree_rep_func(obj, s), and the finally block then clears the flag. A later
	 * direct print_mic_tree_rep_func(obj, s) call returns tslCallInQTCSError().
	 */
	public Retval PrintMicTree_replayMethod(Object obj, String s)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(obj, s);
		}
		finally
		{
			// The flag is cleared only after super returns.
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object obj, String s)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.print_tree_rep_func(obj, s);
	}

	/**
	 * Follows the same pattern for print_tree_rep_func. Because super is called directly, this
	 * override's guard is skipped, and the flag affects only guarded methods reached while super
	 * runs.
	 */
	public Retval PrintTree_replayMethod(Object obj, String s)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(obj, s);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func(Object obj, int i, int j)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(obj, i, j);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object obj, int i, int j)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(obj, i, j);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object obj, String s)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_key_type_rep_func(obj, s);
	}

	public Retval Type_replayMethod(Object obj, String s)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(obj, s);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object obj, String s, String s1, String s2)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(obj, s, s1, s2);
	}

	public Retval Click_replayMethod(Object obj, String s, String s1, String s2)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(obj, s, s1, s2);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String s, String s1, String s2)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(obj, s, s1, s2);
	}

	public Retval DblClick_replayMethod(Object obj, String s, String s1, String s2)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj, s, s1, s2);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj, String s, String s1, String s2, String s3, String s4)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(obj, s, s1, s2, s3, s4);
	}

	public Retval MouseDrag_replayMethod(Object obj, String s, String s1, String s2, String s3, String s4)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(obj, s, s1, s2, s3, s4);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * obj_mouse_move_rep_func, obj_text_click_rep_func and obj_text_dbl_click_rep_func have no
	 * replayMethod in this class. They pass the guard only during another replayMethod's super
	 * call.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String s, String s1)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(obj, s, s1);
	}

	public final Retval obj_set_focus_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(obj);
	}

	public Retval SetFocus_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_text_click_rep_func(Object obj, String s, String s1)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_click_rep_func(obj, s, s1);
	}

	public final Retval obj_text_dbl_click_rep_func(Object obj, String s, String s1)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(obj, s, s1);
	}

	public final Retval make_obj_visible_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(obj);
	}

	public Retval makeObjVisible_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval prepare_object_rep_func(Object obj, int i, int j, int k, int l)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(obj, i, j, k, l);
	}

	public Retval prepareObject_replayMethod(Object obj, int i, int j, int k, int l)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj, i, j, k, l);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	}

	/**
	 * An exception from super.win_activate_rep_func still propagates, but only after finally has
	 * restored inTSL to false.
	 */
	public Retval Activate_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}
}
