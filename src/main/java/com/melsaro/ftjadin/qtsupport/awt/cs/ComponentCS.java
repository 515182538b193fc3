/*
 * Applies the same flag guard to twelve inherited component replay operations. Each public final
 * *_rep_func returns tslCallInQTCSError() unless inTSL is true, and otherwise defers to the
 * superclass. Nine *_replayMethod entry points set inTSL, call the superclass method directly and
 * reset the flag in finally. Outside callers reach the inherited behaviour only through those
 * nine, and any guarded method that the superclass reaches on this object during such a call
 * passes the check.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ComponentCS extends com.melsaro.ftjadin.support.awt.cs.ComponentCS
{

	/**
	 * Every guarded method on this instance shares this flag. It is false at construction and true
	 * only between the assignment and the finally block of a running replayMethod.
	 */
	private boolean inTSL = false;

	/**
	 * The flag is checked before any superclass work. If inTSL is false, the error result from
	 * tslCallInQTCSError() is returned and i and j are ignored.
	 */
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

	/**
	 * Forwards all three strings unchanged to super.obj_mouse_click_rep_func. The result, or any
	 * exception, comes back only after inTSL is cleared.
	 */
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
	 * No replayMethod here pairs with obj_mouse_move_rep_func, obj_text_click_rep_func or
	 * obj_text_dbl_click_rep_func. Those three reach super only while another replayMethod has set
	 * inTSL.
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

	
	/**
	 * The four int arguments pass straight through. For example, prepareObject_replayMethod(o, 1,
	 * 2, 3, 4) returns super.prepare_object_rep_func(o, 1, 2, 3, 4), with inTSL true for the whole
	 * of that call.
	 */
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
