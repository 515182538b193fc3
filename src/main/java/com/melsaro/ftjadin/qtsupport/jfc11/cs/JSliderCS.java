/*
 * Gates the slider actions of the support JSliderCS, together with the generic object, tree-print
 * and window actions, behind a private per-instance inTSL flag. Each final rep_func returns
 * tslCallInQTCSError() unless the flag is set. Each *_replayMethod sets the flag, calls the
 * matching superclass rep_func directly, and clears it in finally. Because only the replay methods
 * ever set the flag, a rep_func called from outside while no replay is running yields the error
 * result.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JSliderCS extends com.melsaro.ftjadin.support.jfc11.cs.JSliderCS
{
	// TSL Call detection mechanism	
	private boolean inTSL = false;

 	/**
 	 * slider and size arrive as Strings and reach the superclass untouched; any parsing or range
 	 * check is left to the superclass.
 	 */
 	public final Retval scroll_drag_from_min_rep_func(
 	Object mic_obj, 
 	String slider, 
 	String size)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_drag_from_min_rep_func(mic_obj, slider, size);		
	} 

	/**
	 * Drives the same superclass method as scroll_drag_from_min_rep_func but calls it through
	 * super, so that override's guard is not consulted. Setting inTSL first lets nested rep_func
	 * calls on this object through.
	 */
	public Retval DragFromStart_replayMethod(
	Object mic_obj, 
	String slider, 
	String size)
	{
		inTSL = true;
		try
		{
			return super.scroll_drag_from_min_rep_func(mic_obj, slider, size);
		}
		finally
		{
			// Cleared in finally so that an exception from the superclass still closes the guards
			// again.
			inTSL = false;
		}
	}

 	public final Retval scroll_drag_rep_func(
 	Object mic_obj, 
 	String slider, 
 	String size)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_drag_rep_func(mic_obj, slider, size);		
	} 

	public Retval Drag_replayMethod(
	Object mic_obj, 
	String slider, 
	String size)
	{
		inTSL = true;
		try
		{
			return super.scroll_drag_rep_func(mic_obj, slider, size);
		}
		finally
		{
			inTSL = false;
		}
	}

 	/**
 	 * The three getters below have no replay method in this class. A call returns the error result
 	 * unless it happens while some replay method of this instance is running.
 	 */
 	public final Retval scroll_get_max_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_get_max_rep_func(mic_obj);		
	} 

 	public final Retval scroll_get_min_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_get_min_rep_func(mic_obj);		
	} 

 	public final Retval scroll_get_value_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_get_value_rep_func(mic_obj);		
	} 

 	/**
 	 * includeUnit is forwarded as a String. Line and page stepping share this parameter shape and
 	 * differ only in the superclass method they reach.
 	 */
 	public final Retval scroll_line_rep_func(
 	Object mic_obj, 
 	String slider, 
 	String includeUnit)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_line_rep_func(mic_obj, slider, includeUnit);		
	} 

	public Retval DragLine_replayMethod(
	Object mic_obj, 
	String slider, 
	String includeUnit)
	{
		inTSL = true;
		try
		{
			return super.scroll_line_rep_func(mic_obj, slider, includeUnit);
		}
		finally
		{
			inTSL = false;
		}
	}

 	public final Retval scroll_page_rep_func(
 	Object mic_obj, 
 	String slider, 
 	String includeUnit)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_page_rep_func(mic_obj, slider, includeUnit);		
	} 

	/**
	 * Example: DragPage_replayMethod(obj, slider, u) sets inTSL, runs
	 * super.scroll_page_rep_func(obj, slider, u), and resets inTSL. scroll_page_rep_func(obj,
	 * slider, u) called directly from outside gets tslCallInQTCSError() instead.
	 */
	public Retval DragPage_replayMethod(
	Object mic_obj, 
	String slider, 
	String includeUnit)
	{
		inTSL = true;
		try
		{
			return super.scroll_page_rep_func(mic_obj, slider, includeUnit);
		}
		finally
		{
			inTSL = false;
		}
	}

 	/**
 	 * scroll_max_rep_func and scroll_min_rep_func, like the getters, have no replay method and
 	 * pass their guard only during another replay method's call.
 	 */
 	public final Retval scroll_max_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_max_rep_func(mic_obj);		
	} 

 	public final Retval scroll_min_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.scroll_min_rep_func(mic_obj);		
	} 

 	/**
 	 * The remaining methods repeat the generic actions of the other component classes in this
 	 * package, with the same guard-and-replay pairing.
 	 */
 	public final Retval print_mic_tree_rep_func(
 	Object mic_obj, 
 	String result)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.print_mic_tree_rep_func(mic_obj, result);		
	} 

	public Retval PrintMicTree_replayMethod(
	Object mic_obj, 
	String result)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(mic_obj, result);
		}
		finally
		{
			inTSL = false;
		}
	}

 	public final Retval print_tree_rep_func(
 	Object mic_obj, 
 	String result)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.print_tree_rep_func(mic_obj, result);		
	} 

	public Retval PrintTree_replayMethod(
	Object mic_obj, 
	String result)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(mic_obj, result);
		}
		finally
		{
			inTSL = false;
		}
	}

 	/**
 	 * Coordinates are ints here, while click, double-click, drag and move take Strings; each kind
 	 * is forwarded without conversion.
 	 */
 	public final Retval make_obj_visible_coord_rep_func(
 	Object mic_obj, 
 	int x, 
 	int y)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.make_obj_visible_coord_rep_func(mic_obj, x, y);		
	} 

	public Retval makeObjVisibleCoord_replayMethod(
	Object mic_obj, 
	int x, 
	int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(mic_obj, x, y);
		}
		finally
		{
			inTSL = false;
		}
	}

 	public final Retval obj_key_type_rep_func(
 	Object mic_obj, 
 	String keys)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.obj_key_type_rep_func(mic_obj, keys);		
	} 

	public Retval Type_replayMethod(
	Object mic_obj, 
	String keys)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(mic_obj, keys);
		}
		finally
		{
			inTSL = false;
		}
	}

 	public final Retval obj_mouse_click_rep_func(
 	Object mic_obj, 
 	String x, 
 	String y, 
 	String button)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.obj_mouse_click_rep_func(mic_obj, x, y, button);		
	} 

	/**
	 * Replay entry for clicks; it calls super and so bypasses the final override, which means the
	 * flag check does not gate it.
	 */
	public Retval Click_replayMethod(
	Object mic_obj, 
	String x, 
	String y, 
	String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(mic_obj, x, y, button);
		}
		finally
		{
			inTSL = false;
		}
	}

 	public final Retval obj_mouse_dbl_click_rep_func(
 	Object mic_obj, 
 	String x, 
 	String y, 
 	String button)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.obj_mouse_dbl_click_rep_func(mic_obj, x, y, button);		
	} 

	public Retval DblClick_replayMethod(
	Object mic_obj, 
	String x, 
	String y, 
	String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(mic_obj, x, y, button);
		}
		finally
		{
			inTSL = false;
		}
	}

 	public final Retval obj_mouse_drag_rep_func(
 	Object mic_obj, 
 	String srcX, 
 	String srcY, 
 	String dstX, 
 	String dstY, 
 	String button)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.obj_mouse_drag_rep_func(mic_obj, srcX, srcY, dstX, dstY, button);		
	} 

	/**
	 * All five strings pass straight through in the order source x, source y, destination x,
	 * destination y, button.
	 */
	public Retval MouseDrag_replayMethod(
	Object mic_obj, 
	String srcX, 
	String srcY, 
	String dstX, 
	String dstY, 
	String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(mic_obj, srcX, srcY, dstX, dstY, button);
		}
		finally
		{
			inTSL = false;
		}
	}

 	/**
 	 * Mouse move, text click and text double-click have no replay counterpart here, so they stay
 	 * blocked outside an active replay call.
 	 */
 	public final Retval obj_mouse_move_rep_func(
 	Object mic_obj, 
 	String x, 
 	String y)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.obj_mouse_move_rep_func(mic_obj, x, y);		
	} 

 	public final Retval obj_set_focus_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.obj_set_focus_rep_func(mic_obj);		
	} 

	public Retval SetFocus_replayMethod(
	Object mic_obj)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(mic_obj);
		}
		finally
		{
			inTSL = false;
		}
	}

 	public final Retval obj_text_click_rep_func(
 	Object mic_obj, 
 	String button, 
 	String state)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.obj_text_click_rep_func(mic_obj, button, state);		
	} 

 	public final Retval obj_text_dbl_click_rep_func(
 	Object mic_obj, 
 	String button, 
 	String state)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.obj_text_dbl_click_rep_func(mic_obj, button, state);		
	} 

 	public final Retval make_obj_visible_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.make_obj_visible_rep_func(mic_obj);		
	} 

	/**
	 * The flag is a plain per-instance boolean, so the gate opened here applies to this JSliderCS
	 * object only, not to other instances.
	 */
	public Retval makeObjVisible_replayMethod(
	Object mic_obj)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(mic_obj);
		}
		finally
		{
			inTSL = false;
		}
	}

 	/**
 	 * The four ints describing the region go to the superclass as given; zero or negative sizes
 	 * are not checked in this class.
 	 */
 	public final Retval prepare_object_rep_func(
 	Object mic_obj, 
 	int x, 
 	int y, 
 	int width, 
 	int height)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.prepare_object_rep_func(mic_obj, x, y, width, height);		
	} 

	public Retval prepareObject_replayMethod(
	Object mic_obj, 
	int x, 
	int y, 
	int width, 
	int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(mic_obj, x, y, width, height);
		}
		finally
		{
			inTSL = false;
		}
	}

 	public final Retval win_activate_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.win_activate_rep_func(mic_obj);		
	} 

	public Retval Activate_replayMethod(
	Object mic_obj)
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(mic_obj);
		}
		finally
		{
			inTSL = false;
		}
	}
}
