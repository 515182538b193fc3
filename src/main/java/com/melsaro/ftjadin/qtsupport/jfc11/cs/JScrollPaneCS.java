/*
 * Puts the scroll-pane actions inherited from the support JScrollPaneCS behind a per-instance
 * gate. Each final rep_func checks the private inTSL flag and, while it is false, returns
 * tslCallInQTCSError() without reaching the superclass. Each *_replayMethod sets the flag, calls
 * the matching superclass rep_func directly, and clears the flag in a finally block, even when
 * that call throws. A rep_func called directly from outside therefore gets the error result, and
 * the real action runs only through a replay method.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JScrollPaneCS extends com.melsaro.ftjadin.support.jfc11.cs.JScrollPaneCS
{
	// TSL Call detection mechanism	
	private boolean inTSL = false;

 	/**
 	 * Final, so a subclass cannot replace the guard; while inTSL is false the superclass print is
 	 * never reached and the caller receives whatever tslCallInQTCSError() returns.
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

	/**
	 * Calls super.print_mic_tree_rep_func rather than the guarded override above, so it does not
	 * depend on the flag check. The flag is set first so that any rep_func the superclass reaches
	 * on this object through virtual dispatch passes its guard.
	 */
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
			// Runs even when the superclass call throws; without it the flag would stay true and
			// later direct rep_func calls would pass every guard on this instance.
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
 	 * x and y are forwarded as ints, whereas the click, double-click, drag and move variants take
 	 * their coordinates as Strings.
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
	 * Example: Click_replayMethod(obj, "5", "7", button) sets the flag, runs the base click with
	 * those strings, then clears the flag; calling obj_mouse_click_rep_func(obj, "5", "7", button)
	 * directly afterwards yields the error result instead.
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
 	 * No replay method in this class delegates to mouse move, and only replay methods set the
 	 * private inTSL flag. This succeeds only if it is reached while one of them is still running,
 	 * for example from inside a superclass action.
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

 	/**
 	 * Like mouse move, the text click and text double-click guards have no matching replay method
 	 * in this class.
 	 */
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
