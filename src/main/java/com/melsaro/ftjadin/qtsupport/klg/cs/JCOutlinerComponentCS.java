/*
 * Blocks direct calls to the inherited outliner component replay functions unless a replay method
 * of this class is running. Each guarded override checks the private inTSL flag and returns the
 * tslCallInQTCSError() Retval when it is down. Each *_replayMethod raises the flag, calls the
 * parent through super and lowers it in finally. Parent code that dispatches back to a guarded
 * override on this object during that call is therefore let through.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCOutlinerComponentCS extends com.melsaro.ftjadin.support.klg.cs.JCOutlinerComponentCS {
	/**
	 * Starts false. Only the replay methods raise it, and every call on the instance sees the same
	 * value.
	 */
	private boolean inTSL = false;
	
    /**
     * Final, so the guard cannot be bypassed by overriding in a subclass.
     */
    public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.make_obj_visible_coord_rep_func(obj, x, y);
    }
    
    
    
	/**
	 * Calls super directly, so this call never meets its own guard. The finally block lowers the
	 * flag even when the parent throws.
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(obj, x, y);
		} finally {
			inTSL = false;
		}
	}
    
    
	
    public final Retval obj_key_type_rep_func(Object obj, String extended) {
    	if(! inTSL)
    		return tslCallInQTCSError();
    	return super.obj_key_type_rep_func(obj, extended);
    }
    
    
    
	public Retval Type_replayMethod(Object obj, String extended) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(obj, extended);
		} finally {
			inTSL = false;
		}
	}
    
    
	
	public final Retval obj_mouse_click_rep_func(Object obj, String x, String y, String mouseButton) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_click_rep_func(obj, x, y, mouseButton);
	}

	public Retval Click_replayMethod(Object obj, String x, String y, String mouseButton) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(obj, x, y, mouseButton);
		} finally {
			inTSL = false;
		}
	}

	
	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x, String y, String mouseButton) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_dbl_click_rep_func(obj, x, y, mouseButton);
	}

	public Retval DblClick_replayMethod(Object obj, String x, String y, String mouseButton) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(obj, x, y, mouseButton);
		} finally {
			inTSL = false;
		}
	}

	
	public final Retval obj_mouse_drag_rep_func(Object obj, String fromX, String fromY, String toX, String toY, String mouseButton) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_drag_rep_func(obj, fromX, fromY, toX, toY, mouseButton);
	}

	public Retval MouseDrag_replayMethod(Object obj, String fromX, String fromY, String toX, String toY, String mouseButton) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(obj, fromX, fromY, toX, toY, mouseButton);
		} finally {
			inTSL = false;
		}
	}
    
    
	

	/**
	 * Mouse move has no replay method here, so it runs only nested inside another replay call.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_mouse_move_rep_func(obj, x, y);
	}
	
	
	public final Retval obj_set_focus_rep_func(Object obj) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_set_focus_rep_func(obj);
	}

	public Retval SetFocus_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
    
	
	/**
	 * Text click and text double click also have no replay partners. Called directly, they return
	 * the error Retval.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String text, String mouseButton) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_click_rep_func(obj, text, mouseButton);
	}
    
    
    
	public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String mouseButton) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.obj_text_dbl_click_rep_func(obj, text, mouseButton);
	}
    
    

	public final Retval make_obj_visible_rep_func(Object obj) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.make_obj_visible_rep_func(obj);
	}

	public Retval makeObjVisible_replayMethod(Object obj) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}

	public final Retval prepare_object_rep_func(Object obj, int x, int y, int act_val, int average) {
		if (!inTSL)
			return tslCallInQTCSError();
		return super.prepare_object_rep_func(obj, x, y, act_val, average);
	}

	public Retval prepareObject_replayMethod(Object obj, int x, int y, int act_val, int average) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(obj, x, y, act_val, average);
		} finally {
			inTSL = false;
		}
	}

  public final Retval win_activate_rep_func(Object obj)
	{
		if (!inTSL)
			return tslCallInQTCSError();
		return super.win_activate_rep_func(obj);
	}
  /**
   * Pairs with win_activate_rep_func above and holds the flag up only while the parent activation
   * runs.
   */
  public Retval Activate_replayMethod(Object obj)
	{
		inTSL = true;
		try {
			return super.win_activate_rep_func(obj);
		} finally {
			inTSL = false;
		}
	}
}
