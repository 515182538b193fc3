/*
 * Restricts the inherited panel operations so they run only while one of this class's replay entry
 * points is active. Each final *_rep_func override checks the per-instance inTSL flag. When the
 * flag is false it returns the result of tslCallInQTCSError(); when it is true it forwards its
 * arguments unchanged to the superclass. Each *_replayMethod sets the flag, calls the matching
 * superclass operation directly, and clears the flag in a finally block. Guarded calls on this
 * instance therefore pass only while such a call is in progress.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JPanelCS extends com.melsaro.ftjadin.support.jfc11.cs.JPanelCS
{
	/**
	 * Set only inside the replay methods below; being private, it cannot be touched by subclasses,
	 * so the try/finally pairs here are the sole way to open the guard.
	 */
	private boolean inTSL = false;
	
	/**
	 * Final, so a subclass cannot override the check away; when the flag is false the superclass
	 * code is never reached.
	 */
	public final Retval print_mic_tree_rep_func (Object obj, String arg0) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.print_mic_tree_rep_func(obj,arg0);
		
	}    
	
	/**
	 * Goes to super directly, skipping the guard, but sets the flag first so that any guarded
	 * override the inherited code dispatches to on this instance is let through.
	 */
	public Retval PrintMicTree_replayMethod(Object obj, String arg0) 
	{ 
		inTSL = true; 
		try
		{
			return super.print_mic_tree_rep_func(obj,arg0);
		}
		finally
		{
			// Runs on normal return and on exceptions alike, so a failing replay cannot leave the
			// flag true for later direct calls.
			inTSL = false;
		}
	} 	
		
	
	public final Retval print_tree_rep_func (Object obj, String arg0) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.print_tree_rep_func(obj,arg0);
		
	} 
	
	
	public Retval PrintTree_replayMethod(Object obj, String arg0) 
	{ 
		inTSL = true; 
		try
		{
			return super.print_tree_rep_func(obj,arg0);
		}
		finally
		{
			inTSL = false;
		}
	} 
		
	
	public final Retval make_obj_visible_coord_rep_func (Object obj, int x, int y) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.make_obj_visible_coord_rep_func(obj,x,y);
		
	}
	
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) 
	{ 
		inTSL = true; 
		try
		{
			return super.make_obj_visible_coord_rep_func(obj,x,y);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
		
	
	public final Retval obj_key_type_rep_func (Object obj, String arg0) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_key_type_rep_func(obj,arg0);
		
	} 
	
	public Retval Type_replayMethod(Object obj, String arg0) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_key_type_rep_func(obj,arg0);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
		
	
	public final Retval obj_mouse_click_rep_func (Object obj, String x, String y, String btn) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_mouse_click_rep_func(obj,x,y,btn);
		
	}    
	
	public Retval Click_replayMethod(Object obj, String x, String y, String btn) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_mouse_click_rep_func(obj,x,y,btn);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	
	
	
		
	
	public final Retval obj_mouse_dbl_click_rep_func (Object obj, String x, String y, String btn) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_mouse_dbl_click_rep_func(obj,x,y,btn);
		
	}    
	
	public Retval DblClick_replayMethod(Object obj, String x, String y, String btn) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj,x,y,btn);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	
	
	
	
	
		
	
	public final Retval obj_mouse_drag_rep_func (Object obj, String from, String to, String step, String delay, String btn) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_mouse_drag_rep_func(obj, from, to, step, delay, btn);
		
	}    
	
	public Retval MouseDrag_replayMethod(Object obj, String from, String to, String step, String delay, String btn) 
	{ 
		inTSL = true; 
		try
		{
			return super.obj_mouse_drag_rep_func(obj, from, to, step, delay, btn);
		}
		finally
		{
			inTSL = false;
		}
	} 	
	
		
	
	/**
	 * Has no replay entry point here, so it reaches the superclass only when called while another
	 * replay method of this instance is running; otherwise it always returns the error result.
	 */
	public final Retval obj_mouse_move_rep_func (Object obj, String x, String y) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_mouse_move_rep_func(obj,x,y);
		
	} 
	
		
	
	public final Retval obj_set_focus_rep_func (Object obj) 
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
	 * Like the mouse-move operation, this and the double-click variant below have no replay method
	 * of their own in this class.
	 */
	public final Retval obj_text_click_rep_func (Object obj, String text, String strMatchType) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_text_click_rep_func(obj,text,strMatchType);
		
	}
	
	public final Retval obj_text_dbl_click_rep_func (Object obj, String text, String strMatchType) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.obj_text_dbl_click_rep_func(obj,text,strMatchType);
		
	} 
			
	
	public final Retval make_obj_visible_rep_func (Object obj) 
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
	
	
	/**
	 * The position and size values pass through unchecked; any range handling is left to the
	 * superclass.
	 */
	public final Retval prepare_object_rep_func (Object obj, int x, int y, int width, int height) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.prepare_object_rep_func(obj,x,y,width,height);
		
	} 
	
	public Retval prepareObject_replayMethod(Object obj, int x, int y, int width, int height) 
	{ 
		inTSL = true; 
		try
		{
			return super.prepare_object_rep_func(obj,x,y,width,height);
		}
		finally
		{
			inTSL = false;
		}
	} 
	
	/**
	 * The error result on a false flag comes from the inherited helper, so its content is decided
	 * there, not in this class.
	 */
	public final Retval win_activate_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.win_activate_rep_func(obj);
		
	} 
	
	/**
	 * Same set-call-clear pattern as the other entry points, here for window activation.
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
