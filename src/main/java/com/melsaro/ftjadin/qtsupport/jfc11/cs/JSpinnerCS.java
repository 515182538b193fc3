/*
 * Restricts the spinner actions inherited from the support JSpinnerCS, and the generic object,
 * tree-print and window actions, to calls made through this class's replay methods. Each final
 * rep_func checks the private inTSL flag and, if it is false, returns tslCallInQTCSError() without
 * touching the superclass. Each *_replayMethod sets inTSL, invokes the superclass rep_func
 * directly, and clears the flag in a finally block, so the guard is open only while such a call is
 * in progress.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JSpinnerCS extends com.melsaro.ftjadin.support.jfc11.cs.JSpinnerCS
{
	// TSL Call detection mechanism	
	private boolean inTSL = false;

 	/**
 	 * new_value is passed on unchanged as a String; nothing here parses or checks it.
 	 */
 	public final Retval spin_set_rep_func(
 	Object mic_obj, 
 	String new_value)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.spin_set_rep_func(mic_obj, new_value);		
	} 

	/**
	 * Example: Set_replayMethod(obj, "3") raises the flag, runs super.spin_set_rep_func(obj, "3"),
	 * and lowers the flag again. spin_set_rep_func(obj, "3") called from outside a replay returns
	 * tslCallInQTCSError().
	 */
	public Retval Set_replayMethod(
	Object mic_obj, 
	String new_value)
	{
		inTSL = true;
		try
		{
			return super.spin_set_rep_func(mic_obj, new_value);
		}
		finally
		{
			inTSL = false;
		}
	}

 	/**
 	 * Next and previous take only the target object, and each has its own replay method below.
 	 */
 	public final Retval spin_next_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.spin_next_rep_func(mic_obj);		
	} 

	public Retval Next_replayMethod(
	Object mic_obj)
	{
		inTSL = true;
		try
		{
			return super.spin_next_rep_func(mic_obj);
		}
		finally
		{
			// Reset in finally so the next direct call is rejected even if stepping threw.
			inTSL = false;
		}
	}

 	public final Retval spin_prev_rep_func(
 	Object mic_obj)
	{
		if (!inTSL)
        {
            return tslCallInQTCSError();
        }
		return super.spin_prev_rep_func(mic_obj);		
	} 

	public Retval Prev_replayMethod(
	Object mic_obj)
	{
		inTSL = true;
		try
		{
			return super.spin_prev_rep_func(mic_obj);
		}
		finally
		{
			inTSL = false;
		}
	}

 	/**
 	 * The remaining pairs mirror the generic actions of the scroll-pane and slider classes in this
 	 * package.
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

	/**
	 * Calls super, so the final guard above is not consulted; the flag set beforehand is what lets
	 * nested calls on this instance succeed.
	 */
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

	/**
	 * Keys are forwarded as one String; the replay path and the guarded path reach the same
	 * superclass method.
	 */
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
	 * Arguments go to the superclass in the same order: source x, source y, destination x,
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
 	 * No replay method in this class forwards to mouse move, so this guard opens only while
 	 * another replay call on this instance is under way.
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
 	 * Text click and text double-click likewise lack replay methods here and are reachable only
 	 * during an active replay.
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

 	/**
 	 * x, y, width and height are forwarded as given; this class makes no bounds or sign checks.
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

	/**
	 * The flag is instance state, so a replay on one JSpinnerCS does not open the guards of
	 * another instance.
	 */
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
