/*
 * Gates the parent button support class's replay functions behind a per-instance flag. Each
 * overridden *_rep_func returns tslCallInQTCSError() unless the flag is set, and otherwise
 * forwards to the parent. Each *_replayMethod sets the flag, calls the matching parent function
 * through super, and clears the flag in a finally block. While that parent call runs, any of these
 * overrides it reaches pass their check instead of returning the error. The flag is private, so
 * only the replay methods here ever open it.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class EwtButtonCS extends com.melsaro.ftjadin.support.ewt.cs.EwtButtonCS 
{
	/**
	 * False except while one of the *_replayMethod calls below is inside its parent call.
	 */
	private boolean inTSL;

	public EwtButtonCS()
	{
		// Starts closed, so a rep_func called directly on a fresh instance gets the error result.
		this.inTSL = false;
	}
	
	/**
	 * Final, so subclasses cannot drop the flag check. With the flag clear, for example on a
	 * direct outside call, it returns the error Retval and the parent button press never runs.
	 */
	public final Retval button_press_rep_func(Object obj, String value)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.button_press_rep_func(obj, value);
	}

	/**
	 * Click maps to the button-press function here, not to obj_mouse_click_rep_func.
	 */
	public Retval Click_replayMethod(Object obj, String value)
	{
		// Must be set before the parent call so that overrides reached from inside it pass their
		// check.
		inTSL = true;
		try
		{
			// Calls super directly, so this method does not pass through its own guard.
			return super.button_press_rep_func(obj, value);
		}
		finally
		{
			// Runs on return and on exception, so the flag is false again after each replay
			// method. The parent's Retval or exception passes out unchanged.
			inTSL = false;
		}
	}

	public final Retval print_mic_tree_rep_func(Object obj, String value)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(obj, value);
	}

	public Retval PrintMicTree_replayMethod(Object obj, String value)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(obj, value);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object obj, String value)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.print_tree_rep_func(obj, value);
	}

	public Retval PrintTree_replayMethod(Object obj, String value)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(obj, value);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(obj, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object obj, String value)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_key_type_rep_func(obj, value);
	}

	public Retval Type_replayMethod(Object obj, String value)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(obj, value);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * No replay method here opens the flag for this function, so it forwards only when reached
	 * while another replay method's parent call is running.
	 */
	public final Retval obj_mouse_click_rep_func(Object obj, String button, String x, String y)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(obj, button, x, y);
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String button, String x, String y)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(obj, button, x, y);
	}

	public Retval DblClick_replayMethod(Object obj, String button, String x, String y)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj, button, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj, String button, String from_x, String from_y,
			String to_x, String to_y)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(obj, button, from_x, from_y, to_x, to_y);
	}

	public Retval MouseDrag_replayMethod(Object obj, String button, String from_x, String from_y,
			String to_x, String to_y)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(obj, button, from_x, from_y, to_x, to_y);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Like the mouse click above, this has no replay method of its own.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(obj, x, y);
	}

	public final Retval obj_set_focus_rep_func(Object obj)
	{
		if (!inTSL)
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
	 * The text click and double click below also lack replay methods and follow the same rule.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String text, String index)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_click_rep_func(obj, text, index);
	}

	public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String index)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(obj, text, index);
	}

	public final Retval make_obj_visible_rep_func(Object obj)
	{
		if (!inTSL)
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

	public final Retval prepare_object_rep_func(Object obj, int x, int y, int width, int height)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(obj, x, y, width, height);
	}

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
