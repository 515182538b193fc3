/*
 * Applies the same direct-call gate as the table class to the table header's generic object
 * operations. Each final rep_func override returns tslCallInQTCSError()'s result unless this
 * instance's own inTSL flag is set, and each paired _replayMethod sets that flag, calls the parent
 * through super, and clears it in a finally block. The flag is a field of each instance, so a
 * replay method running on a table does not open the gates of its header object.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JTableHeaderCS extends com.melsaro.ftjadin.support.jfc11.cs.JTableHeaderCS {
    // true only while a replay method forwards to the TSL implementation
    private boolean inTSL =  false;

	/**
	 * Refused on a direct call; allowed when the parent's code reaches it while a replay method on
	 * this header has the flag set.
	 */
	public final Retval print_mic_tree_rep_func(Object obj, String mic_class)
	{
	   if(!inTSL)
			return tslCallInQTCSError();
	   else
		    return super.print_mic_tree_rep_func(obj, mic_class);
	}

	public Retval PrintMicTree_replayMethod(Object obj,String mic_class)
	{
		// Set before the try so the matching finally always clears it, whether the parent returns
		// or throws.
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(obj,mic_class);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object obj, String mic_)
	{
       if(!inTSL)
		 return tslCallInQTCSError();
	   else
		   return super.print_tree_rep_func(obj, mic_);
	}

	public Retval PrintTree_replayMethod(Object obj,String mic_)
	{
		inTSL = true;
		try
		{
			// Returns the parent's Retval unchanged.
			return super.print_tree_rep_func(obj,mic_);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.make_obj_visible_coord_rep_func(obj, x, y);
	}

	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	{
		inTSL = true;
		try
		{
			// The int coordinates go to the parent as ints, unlike the String coordinates used by
			// the mouse methods.
			return super.make_obj_visible_coord_rep_func(obj,x,y);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object obj, String keys)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.obj_key_type_rep_func(obj, keys);
	}

	public Retval Type_replayMethod(Object obj,String keys)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(obj,keys);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object obj, String x, String y, String buttons)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.obj_mouse_click_rep_func(obj, x, y, buttons);
	}

	public Retval Click_replayMethod(Object obj,String x, String y, String buttons)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(obj,x,y,buttons);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x, String y, String buttons)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.obj_mouse_dbl_click_rep_func(obj, x, y, buttons);
	}

	public Retval DblClick_replayMethod(Object obj,String x, String y, String buttons)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj,x,y,buttons);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj, String x1, String y1, String x2, String y2, String buttons)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.obj_mouse_drag_rep_func(obj, x1, y1, x2, y2, buttons);
	}

	public Retval MouseDrag_replayMethod(Object obj,String x1, String y1, String x2, String y2, String buttons)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(obj,x1,y1,x2,y2,buttons);
		}
		finally
		{
			inTSL = false;
		}
	}

    /**
     * No replay method here calls mouse move, so this gate passes only during another replay call
     * on this header.
     */
    public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.obj_mouse_move_rep_func(obj, x, y);
	}

    public final Retval obj_set_focus_rep_func(Object obj)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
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
	 * The text click and text double click gates likewise have no replay counterparts in this
	 * class.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String text, String buttons)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.obj_text_click_rep_func(obj, text, buttons);
	}

    public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String buttons)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.obj_text_dbl_click_rep_func(obj, text, buttons);
	}

    public final Retval make_obj_visible_rep_func(Object obj)
	{
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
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

    public final Retval prepare_object_rep_func(Object obj, int a, int b, int c, int d)
	{
	   if(!inTSL)
	      return tslCallInQTCSError();
	   else
		  return super.prepare_object_rep_func(obj, a, b, c, d);
	}

	public Retval prepareObject_replayMethod(Object obj, int a, int b, int c, int d)
	{
		// The flag is a single boolean: a nested replay call on this header clears it when that
		// inner call finishes, before the outer call ends.
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj,a,b,c,d);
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
	   else
		  return super.win_activate_rep_func(obj);
	}
	
	public Retval Activate_replayMethod(Object obj)
	{
		inTSL = true;
		try
		{
			// Activation replay returns the parent's Retval without changing it.
			return super.win_activate_rep_func(obj);
		}
		finally
		{
			inTSL = false;
		}
	}
}
