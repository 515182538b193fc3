/*
 * Puts sixteen inherited choice-component replay operations behind the per-instance inTSL flag.
 * Every public final *_rep_func override returns tslCallInQTCSError() while the flag is false and
 * otherwise delegates unchanged to the superclass; being final, no subclass can remove the check.
 * Twelve *_replayMethod entry points raise the flag, call the matching superclass method directly
 * and lower it in a finally block. Their names differ from their targets:
 * GetItemIndex_replayMethod reaches list_get_item_num_rep_func, and Select_replayMethod reaches
 * list_select_item_rep_func.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class ChoiceCS extends com.melsaro.ftjadin.support.awt.cs.ChoiceCS
{

	/**
	 * This is a per-instance flag, set only around a replayMethod's super call. It is false before
	 * each replayMethod starts and after it returns or throws.
	 */
	private boolean inTSL = false;

	/**
	 * Every rep_func here uses this guard. With inTSL false, the superclass is never called and
	 * the arguments are ignored. With inTSL true, the arguments pass through untouched and super's
	 * result is returned as is.
	 */
	public final Retval list_get_item_num_rep_func(Object obj, String s)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.list_get_item_num_rep_func(obj, s);
	}

	/**
	 * For example, with inTSL false this sets the flag, returns
	 * super.list_get_item_num_rep_func(obj, s), and the finally block sets the flag false again. A
	 * direct list_get_item_num_rep_func(obj, s) call made afterwards returns tslCallInQTCSError().
	 * The call goes to super, not to the override above, so this path never checks the guard
	 * itself.
	 */
	public Retval GetItemIndex_replayMethod(Object obj, String s)
	{
		inTSL = true;
		try
		{
			return super.list_get_item_num_rep_func(obj, s);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval list_get_item_rep_func(Object obj, String s)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.list_get_item_rep_func(obj, s);
	}

	public Retval GetItem_replayMethod(Object obj, String s)
	{
		inTSL = true;
		try
		{
			return super.list_get_item_rep_func(obj, s);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replayMethod in this class targets this method. It reaches super only when it is invoked
	 * on this object while some other replayMethod holds the flag, for instance from inside the
	 * superclass code.
	 */
	public final Retval list_get_selected_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.list_get_selected_rep_func(obj);
	}

	public final Retval list_select_item_rep_func(Object obj, String s)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		return super.list_select_item_rep_func(obj, s);
	}

	/**
	 * As in the other replayMethods, the flag is set before the try. If super throws, finally
	 * still restores false, and later direct calls are refused again.
	 */
	public Retval Select_replayMethod(Object obj, String s)
	{
		inTSL = true;
		try
		{
			return super.list_select_item_rep_func(obj, s);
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
	 * This method also has no matching replayMethod here. Like list_get_selected_rep_func, it
	 * passes the guard only during another replayMethod's super call.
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

	/**
	 * obj_text_click_rep_func and obj_text_dbl_click_rep_func below likewise have no replayMethod
	 * in this class.
	 */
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
