/*
 * Adds the same replay gate to the parent glass mouse grab proxy support class. Each final
 * *_rep_func returns tslCallInQTCSError() unless inTSL is set, and otherwise forwards to the
 * parent. Each *_replayMethod sets inTSL, calls the parent function through super, and clears the
 * flag in finally whatever the outcome. Unlike the button class, Click_replayMethod here maps to
 * obj_mouse_click_rep_func, so the mouse click function has its own entry.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class GlassMouseGrabProviderProxyCS extends com.melsaro.ftjadin.support.ewt.cs.GlassMouseGrabProviderProxyCS 
{

	//Set while a *_replayMethod runs, so the overridden methods forward to the parent
	//implementation; outside of that they report a TSL call error.
	private boolean inTSL;

	public GlassMouseGrabProviderProxyCS()
	{
		// Starts closed, so until a replay method runs, each guarded call returns the error
		// Retval.
		this.inTSL = false;
	}
	
	/**
	 * With the flag clear, for example on a direct call, the parent tree printer never runs.
	 */
	public final Retval print_mic_tree_rep_func(Object obj, String value)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(obj, value);
	}

	public Retval PrintMicTree_replayMethod(Object obj, String value)
	{
		// Set before calling super so that overrides the parent reaches during the call pass their
		// check.
		inTSL = true;
		try
		{
			// Goes through super, not this class's override, so it needs no flag to reach the
			// parent.
			return super.print_mic_tree_rep_func(obj, value);
		}
		finally
		{
			// Reset on return or exception; the parent's Retval is returned unchanged.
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

	public final Retval obj_mouse_click_rep_func(Object obj, String button, String x, String y)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(obj, button, x, y);
	}

	/**
	 * Passes button, x and y to the parent click in the order it receives them.
	 */
	public Retval Click_replayMethod(Object obj, String button, String x, String y)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(obj, button, x, y);
		}
		finally
		{
			inTSL = false;
		}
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
	 * No replay method opens the flag for this function, so it forwards only during another replay
	 * method's parent call.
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
	 * The text click and double click also lack replay methods and follow the same rule.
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

	/**
	 * Forwards the four ints unchanged; no range checks are made here.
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
			// After this reset, guarded methods of this instance fail again until the next replay
			// method runs.
			inTSL = false;
		}
	}
}
