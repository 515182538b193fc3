/*
 * Wraps the replay actions of a multiline cell editor's support class so that each one runs only
 * while a replay method of this class is in progress. Final *_rep_func overrides return the result
 * of tslCallInQTCSError whenever the private inTSL flag is false. The *_replayMethod methods set
 * the flag, call the parent implementation through super, and reset the flag in finally. The call
 * order is: replay method, flag up, parent action, flag down. Any direct call outside that window
 * is refused.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class MultilineCellEditorCS extends com.melsaro.ftjadin.support.klg.cs.MultilineCellEditorCS {
    
    /**
     * Shared by all overrides of one instance. It starts false, so a newly created object rejects
     * every direct rep_func call.
     */
    private boolean inTSL = false;
    
    /**
     * Final, so the check cannot be overridden away further down the hierarchy. With inTSL true,
     * the coordinates pass to the parent unchanged.
     */
    public final Retval make_obj_visible_coord_rep_func( Object otr, int param2,
            int param3 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.make_obj_visible_coord_rep_func(otr, param2, param3);
    }
    
    /**
     * Calls super directly, which skips the gate above. The flag still matters for any rep_func
     * the parent calls on this object during the action, because those calls dispatch back to the
     * overrides in this class.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object otr, int x, int y) {
	inTSL = true;
	try {
		return super.make_obj_visible_coord_rep_func(otr, x, y);
	} finally {
		// Resetting the flag in finally closes the gate even when the parent throws.
		inTSL = false;
	}
    }
    
    public final Retval obj_key_type_rep_func( Object otr, String param2 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_key_type_rep_func(otr, param2);
    }
    
    public Retval Type_replayMethod(Object otr, String text) {
	inTSL = true;
	try {
		return super.obj_key_type_rep_func(otr, text);
	} finally {
		inTSL = false;
	}
    }
    
    public final Retval obj_mouse_click_rep_func( Object otr, String param2,
            String param3, String param4 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_mouse_click_rep_func(otr, param2, param3, param4);
    }
    
    public Retval Click_replayMethod(Object otr, String button, String modifiers, String offset) {
	inTSL = true;
	try {
		return super.obj_mouse_click_rep_func(otr, button, modifiers, offset);
	} finally {
		inTSL = false;
	}
    }

    public final Retval obj_mouse_dbl_click_rep_func( Object otr, String param2,
            String param3, String param4 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_mouse_dbl_click_rep_func(otr, param2, param3, param4);
    }

    /**
     * The strings button, modifiers and offset reach the parent as param2, param3 and param4, in
     * that order.
     */
    public Retval DblClick_replayMethod(Object otr, String button, String modifiers, String offset) {
	inTSL = true;
	try {
		return super.obj_mouse_dbl_click_rep_func(otr, button, modifiers, offset);
	} finally {
		inTSL = false;
	}
    }

    public final Retval obj_mouse_drag_rep_func( Object otr, String param2,
            String param3, String param4, String param5, String param6 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_mouse_drag_rep_func(otr, param2, param3, param4, param5, param6);
    }
    
    public Retval MouseDrag_replayMethod(Object otr, String button, String modifiers, String startx, String starty, String endx) {
	inTSL = true;
	try {
		return super.obj_mouse_drag_rep_func(otr, button, modifiers, startx, starty, endx);
	} finally {
		inTSL = false;
	}
    }

    /**
     * obj_mouse_move, obj_text_click and obj_text_dbl_click have no replay method here. They
     * succeed only when reached during another replay call.
     */
    public final Retval obj_mouse_move_rep_func( Object otr, String param2, String param3 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_mouse_move_rep_func(otr, param2, param3);
    }
    
    public final Retval obj_set_focus_rep_func( Object otr ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_set_focus_rep_func(otr);
    }
    
    public Retval SetFocus_replayMethod(Object otr) {
	inTSL = true;
	try {
		return super.obj_set_focus_rep_func(otr);
	} finally {
		inTSL = false;
	}
    }
    
    public final Retval obj_text_click_rep_func( Object otr, String param2, String param3 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_text_click_rep_func(otr, param2, param3);
    }
    
    public final Retval obj_text_dbl_click_rep_func( Object otr, String param2, String param3 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_text_dbl_click_rep_func(otr, param2, param3);
    }
    
    public final Retval make_obj_visible_rep_func( Object otr ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.make_obj_visible_rep_func(otr);
    }
    
    public Retval makeObjVisible_replayMethod(Object otr) {
	inTSL = true;
	try {
		return super.make_obj_visible_rep_func(otr);
	} finally {
		inTSL = false;
	}
    }
    
    public final Retval prepare_object_rep_func( Object otr, int param2, int param3,
            int param4, int param5 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.prepare_object_rep_func(otr, param2, param3, param4, param5);
    }
    
    /**
     * The bounds are forwarded in the order left, top, right, bottom.
     */
    public Retval prepareObject_replayMethod(Object otr, int left, int top, int right, int bottom) {
	inTSL = true;
	try {
		return super.prepare_object_rep_func(otr, left, top, right, bottom);
	} finally {
		inTSL = false;
	}
    }
    
    public final Retval win_activate_rep_func( Object otr ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.win_activate_rep_func(otr);
    }

    /**
     * Activation here goes to win_activate_rep_func. The parameter is named obj but is forwarded
     * in the same way as otr in the other methods.
     */
    public Retval Activate_replayMethod(Object obj) {
	inTSL = true;
	try {
		return super.win_activate_rep_func(obj);
	} finally {
		inTSL = false;
	}
    }
}
