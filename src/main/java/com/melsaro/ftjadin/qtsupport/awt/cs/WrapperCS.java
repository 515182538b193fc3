/*
 * Applies the same guard as the QT WindowCS to the object-level replay operations inherited from
 * the AWT support WrapperCS. Each final *_rep_func override returns tslCallInQTCSError() unless
 * inTSL is set, and each *_replayMethod sets inTSL, calls the superclass implementation directly,
 * and clears the flag in finally. Here Click, DblClick and MouseDrag map to the obj_mouse_*
 * operations, unlike the window class, where they map to win_mouse_*.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class WrapperCS extends com.melsaro.ftjadin.support.awt.cs.WrapperCS
{
	/**
	 * Per-instance flag, separate from the one in WindowCS, so a replay method running on one
	 * object does not open the guard on another.
	 */
	private boolean inTSL = false;

	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	{
		// Set before the superclass call so that guarded overrides reached during it pass the
		// check.
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		}
		finally
		{
			// Cleared even when the superclass throws, which keeps later outside calls rejected.
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object obj, String keys)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.obj_key_type_rep_func(obj, keys);
	}

	public Retval Type_replayMethod(Object obj, String keys)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(obj, keys);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object obj, String x, String y, String button)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.obj_mouse_click_rep_func(obj, x, y, button);
	}

	/**
	 * Maps the click replay to obj_mouse_click_rep_func, the object-level operation, rather than
	 * the window-level one used by WindowCS.
	 */
	public Retval Click_replayMethod(Object obj, String x, String y, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(obj, x, y, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x, String y, String button)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
	}

	public Retval DblClick_replayMethod(Object obj, String x, String y, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj, String startX, String startY, String endX, String endY, String button)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.obj_mouse_drag_rep_func(obj, startX, startY, endX, endY, button);
	}

	public Retval MouseDrag_replayMethod(Object obj, String startX, String startY, String endX, String endY, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(obj, startX, startY, endX, endY, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method in this class covers obj_mouse_move_rep_func, so it passes only while
	 * another replay method holds the flag.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.obj_mouse_move_rep_func(obj, x, y);
	}

	public final Retval obj_set_focus_rep_func(Object obj)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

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
	 * obj_text_click_rep_func and obj_text_dbl_click_rep_func likewise have no replay method here
	 * and are rejected unless reached during one.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String text, String button)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.obj_text_click_rep_func(obj, text, button);
	}

	public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String button)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.obj_text_dbl_click_rep_func(obj, text, button);
	}

	public final Retval make_obj_visible_rep_func(Object obj)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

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

	public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.prepare_object_rep_func(obj, x, y, width, height);
	}

	/**
	 * The four int bounds pass through unchanged inside the flag window.
	 */
	public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj, x, y, width, height);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object obj)
	{
		if (!inTSL)
		{
			return tslCallInQTCSError();
		}

		return super.win_activate_rep_func(obj);
	}

	/**
	 * Activation is replayed through win_activate_rep_func even on this wrapper, using the same
	 * set, call and clear sequence.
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
