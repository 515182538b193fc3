/*
 * Limits the replay actions of a spin arrow button support class to calls made during one of this
 * class's replay methods. Final *_rep_func overrides check the private inTSL flag and, when it is
 * false, return the result of tslCallInQTCSError without calling the parent. Each *_replayMethod
 * sets the flag, delegates to the matching parent rep_func through super, and clears the flag in
 * finally. The flag is shared by every method of an instance.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class SpinArrowButtonCS extends com.melsaro.ftjadin.support.klg.cs.SpinArrowButtonCS {
    
    /**
     * The single gate for every override in this class. It is false except while a replay method
     * is executing.
     */
    private boolean inTSL = false;
    
    /**
     * Final, so a subclass cannot skip the check. The object passes to the parent unchanged only
     * when inTSL is true.
     */
    public final Retval button_press_rep_func( Object obj ){
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.button_press_rep_func(obj);
    }

    /**
     * Click here takes only the object and goes to button_press_rep_func, not
     * obj_mouse_click_rep_func. The flag is set first so that rep_func calls the parent makes on
     * this object pass the gates here.
     */
    public Retval Click_replayMethod(Object obj) {
	inTSL = true;
	try {
		return super.button_press_rep_func(obj);
	} finally {
		// Cleared in finally so that the gate is closed again even when the parent throws.
		inTSL = false;
	}
    }
    
    public final Retval make_obj_visible_coord_rep_func( Object otr, int param2,
            int param3 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.make_obj_visible_coord_rep_func(otr, param2, param3);
    }
    
    public Retval makeObjVisibleCoord_replayMethod(Object otr, int x, int y) {
	inTSL = true;
	try {
		return super.make_obj_visible_coord_rep_func(otr, x, y);
	} finally {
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
    
    /**
     * No replay method calls obj_mouse_click_rep_func. It runs only when reached while another
     * replay method holds the flag.
     */
    public final Retval obj_mouse_click_rep_func( Object otr, String param2,
            String param3, String param4 ) {
        if(!inTSL){
	    return tslCallInQTCSError();
	}
	return super.obj_mouse_click_rep_func(otr, param2, param3, param4);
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
    
    /**
     * The drag arguments pass by position: button, modifiers, startx, starty and endx become
     * param2 to param6.
     */
    public Retval MouseDrag_replayMethod(Object otr, String button, String modifiers, String startx, String starty, String endx) {
	inTSL = true;
	try {
		return super.obj_mouse_drag_rep_func(otr, button, modifiers, startx, starty, endx);
	} finally {
		inTSL = false;
	}
    }

    /**
     * Mouse move, text click and text double-click also lack replay methods here. Called directly,
     * each returns the error Retval.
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
     * Activation goes to the parent's win_activate_rep_func while the flag is raised.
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
