/*
 * Applies the same gate to the inherited popup-panel operations: each final *_rep_func returns
 * tslCallInQTCSError() unless the private inTSL flag is true, and only forwards to the superclass
 * when it is. The *_replayMethod entry points set that flag, invoke the superclass operation
 * directly, and reset it in finally. Operations with a matching entry point can therefore be run
 * through it. Those without one, such as mouse move and text clicks, succeed only if reached
 * during another entry point's call on the same instance.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JPanelPopupCS extends com.melsaro.ftjadin.support.jfc11.cs.JPanelPopupCS
{
	/**
	 * Per-instance gate; separate from the flag in the panel class, since each class declares its
	 * own private field.
	 */
	private boolean inTSL = false;
	
	/**
	 * Final to keep the check in place for every subclass; a false flag short-circuits to the
	 * error result.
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
	 * The super call bypasses this class's guarded override, and the flag lets through guarded
	 * methods the superclass may call back into meanwhile.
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
			// Cleared even when the superclass throws, otherwise the guard would stay open
			// afterwards.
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
	
	/**
	 * Coordinates go to the superclass as given; nothing here validates them.
	 */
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
	 * No replayMethod pairs with mouse move, so outside an active replay call this always yields
	 * the error result.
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
	 * Text click and text double-click likewise lack entry points here and follow the same rule.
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
	 * Rectangle values are forwarded without checks, both here and in the entry point below.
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
	
	public final Retval win_activate_rep_func (Object obj) 
	{ 
		if (!inTSL) 
		{ 
			return tslCallInQTCSError();
		} 
		
		return super.win_activate_rep_func(obj);
		
	} 
	
	/**
	 * Opens the guard for the duration of the activation call only.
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
