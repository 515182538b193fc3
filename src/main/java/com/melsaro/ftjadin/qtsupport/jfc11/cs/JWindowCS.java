/*
 * Wraps the base JWindow CS the same way the tree wrapper does. Each overridden rep_func returns
 * the tslCallInQTCSError() result unless inTSL is set. The _replayMethod entry points set the
 * flag, call the base rep_func through super, and clear the flag in finally. Base code that calls
 * back into an overridden rep_func of this object during a replay sees the flag as true and is
 * forwarded. Some entry points are routed to the window-level rep_funcs rather than the obj_ ones.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 *         This class is the QT version of the support JWindow CS. The TSL
 *         rep_func methods return an error unless they are reached through the
 *         matching _replayMethod, which forwards the call to the base implementation.
 * 
 */
public class JWindowCS extends com.melsaro.ftjadin.support.jfc11.cs.JWindowCS
{
	// true while a _replayMethod is forwarding to the base rep_func
	private boolean inTSL = false;

	/**
	 * Both set_window overloads use the same guard. Java chooses between them from the argument
	 * types at the call site, and the short state is forwarded only by the second one.
	 */
	final public Retval set_window_rep_func(Object target)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.set_window_rep_func(target);
	}
	final public Retval set_window_rep_func(Object target, short sWindowState)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.set_window_rep_func(target,sWindowState);
	}

	final public Retval win_close_rep_func(Object source)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_close_rep_func(source);
	}

	/**
	 * Sets the flag, closes through the base, and clears the flag even if the base call throws.
	 */
	public Retval Close_replayMethod(Object source)
	{
		inTSL = true; 
		try
		{
			return super.win_close_rep_func(source);
		}
		finally
		{
			// Without this reset, any later direct rep_func call on this object would pass the
			// guard.
			inTSL = false;
		}
	}

	final public Retval win_max_rep_func(Object source)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_max_rep_func(source);
	}
	
	/**
	 * Maximize is routed to win_max_rep_func with the source unchanged.
	 */
	public Retval Maximize_replayMethod(Object source)
	{
		inTSL = true; 
		try
		{
			return super.win_max_rep_func(source);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	final public Retval win_min_rep_func(Object source)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_min_rep_func(source);
	}
	
	/**
	 * Minimize is routed to win_min_rep_func with the source unchanged.
	 */
	public Retval Minimize_replayMethod(Object source)
	{
		inTSL = true; 
		try
		{
			return super.win_min_rep_func(source);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval win_mouse_click_rep_func(Object source,
	                                             String x, String y, String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_mouse_click_rep_func(source,x,y,mouseButton);
	}

	/**
	 * Click is routed to the window variant win_mouse_click_rep_func, not
	 * obj_mouse_click_rep_func. The obj_ version keeps its guard and has no entry point here.
	 */
	public Retval Click_replayMethod(Object source,
	                                 String x, String y, String mouseButton)
	{
		inTSL = true; 
		try
		{
			return super.win_mouse_click_rep_func(source,x,y,mouseButton);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval win_mouse_dbl_click_rep_func(Object source,
	        String x, String y, String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_mouse_dbl_click_rep_func(source,x,y,mouseButton);
	}

	/**
	 * DblClick is likewise routed to win_mouse_dbl_click_rep_func.
	 */
	public Retval DblClick_replayMethod(Object source,
	                                    String x, String y, String mouseButton)
	{
		inTSL = true; 
		try
		{
			return super.win_mouse_dbl_click_rep_func(source,x,y,mouseButton);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval win_mouse_drag_rep_func(Object source, String startX,
	        String startY, String endX, String endY,
	        String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_mouse_drag_rep_func(source,startX,startY,endX,endY,mouseButton);
	}

	/**
	 * MouseDrag is routed to win_mouse_drag_rep_func, with start and end coordinates kept in
	 * order.
	 */
	public Retval MouseDrag_replayMethod(Object source, String startX,
	                                     String startY, String endX, String endY,
	                                     String mouseButton)
	{
		inTSL = true; 
		try
		{
			return super.win_mouse_drag_rep_func(source,startX,startY,endX,endY,mouseButton);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval win_move_rep_func(Object source, String x, String y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_move_rep_func(source,x,y);
	}

	/**
	 * The x and y strings are forwarded to the base move without conversion.
	 */
	public Retval Move_replayMethod(Object source, String x, String y)
	{
		inTSL = true; 
		try
		{
			return super.win_move_rep_func(source,x,y);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval win_resize_rep_func(Object source, String width,
	                                        String height)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_resize_rep_func(source,width,height);
	}

	/**
	 * The width and height strings are forwarded to the base resize without conversion.
	 */
	public Retval Resize_replayMethod(Object source, String width,
	                                  String height)
	{
		inTSL = true;
		try
		{
			return super.win_resize_rep_func(source,width,height);
		}
		finally
		{
			inTSL = false;
		}
	}
	final public Retval win_restore_rep_func(Object source)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.win_restore_rep_func(source);
	}
	
	/**
	 * Restore is routed to win_restore_rep_func.
	 */
	public Retval Restore_replayMethod(Object source)
	{
		inTSL = true;
		try
		{
			return super.win_restore_rep_func(source);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	final public Retval print_mic_tree_rep_func(Object theTree,
	        String filename)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.print_mic_tree_rep_func(theTree,filename);
	}

	/**
	 * The same pattern as the tree wrapper; the filename goes to the base print unchanged.
	 */
	public Retval PrintMicTree_replayMethod(Object theTree,
	                                        String filename)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(theTree,filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval print_tree_rep_func(Object theTree, String filename)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.print_tree_rep_func(theTree,filename);
	}

	public Retval PrintTree_replayMethod(Object theTree, String filename)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(theTree,filename);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval make_obj_visible_coord_rep_func(Object source,
	        int x, int y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_coord_rep_func(source,x,y);
	}

	/**
	 * The int coordinates pass through, and the flag is cleared in finally.
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object source,
	        int x, int y)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_coord_rep_func(source,x,y);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_key_type_rep_func(Object source, String key)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_key_type_rep_func(source,key);
	}

	public Retval Type_replayMethod(Object source, String key)
	{
		inTSL = true;
		try
		{
			return super.obj_key_type_rep_func(source,key);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * inTSL is set only inside a _replayMethod. This obj_ click therefore reaches the base only
	 * during such a call on this object.
	 */
	final public Retval obj_mouse_click_rep_func(Object source, String x,
	        String y, String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(source,x,y,mouseButton);
	}

	final public Retval obj_mouse_dbl_click_rep_func(Object source, String x,
	        String y, String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(source,x,y,mouseButton);
	}

	final public Retval obj_mouse_drag_rep_func(Object source, String startX,
	        String startY, String endX, String endY,
	        String mouseButton)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(source,startX,startY,endX,endY,mouseButton);
	}

	/**
	 * Same rule: a direct call made outside a replay gets the error result.
	 */
	final public Retval obj_mouse_move_rep_func(Object source, String x, String y)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(source,x,y);
	}

	final public Retval obj_set_focus_rep_func(Object source)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(source);
	}

	
	/**
	 * Focus is routed to obj_set_focus_rep_func, the only window entry point here that uses an
	 * obj_ rep_func besides Type, makeObjVisible and its coordinate variant.
	 */
	public Retval SetFocus_replayMethod(Object source)
	{
		inTSL = true;
		try
		{
			return super.obj_set_focus_rep_func(source);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval obj_text_click_rep_func(Object source, String value,
	        String posMatch)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_click_rep_func(source,value,posMatch);
	}

	final public Retval obj_text_dbl_click_rep_func(Object source,
	        String value, String posMatch)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(source,value,posMatch);
	}

	final public Retval make_obj_visible_rep_func(Object source)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(source);
	}

	public Retval makeObjVisible_replayMethod(Object source)
	{
		inTSL = true;
		try
		{
			return super.make_obj_visible_rep_func(source);
		}
		finally
		{
			inTSL = false;
		}
	}

	final public Retval prepare_object_rep_func(Object target,
	        int startX, int startY, int width,int height)
	{
		if (!inTSL) return tslCallInQTCSError();
		return super.prepare_object_rep_func(target,startX,startY,width,height);
	}

	/**
	 * The rectangle values go straight to the base with no checks at this level.
	 */
	public Retval prepareObject_replayMethod(Object target,
	        int startX, int startY, int width,int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(target,startX,startY,width,height);
		}
		finally
		{
			inTSL = false;
		}
	}
	
	/**
	 * The base Retval is stored and returned unchanged.
	 */
	final public Retval win_activate_rep_func(Object target)
	{
		if (!inTSL) return tslCallInQTCSError();
		Retval r = super.win_activate_rep_func(target);
		return r;
	}
	
	/**
	 * Activate is routed to win_activate_rep_func. The flag is held for the whole base call and
	 * cleared in finally.
	 */
	public Retval Activate_replayMethod(Object target)
	{
		inTSL = true;
		try
		{
			return super.win_activate_rep_func(target);
		}
		finally
		{
			inTSL = false;
		}
	}
}
