/*
 * Restricts the replay actions of a text-field support class so that they run only from within
 * this class's own replay entry points. Each final *_rep_func override checks the private inTSL
 * flag. When the flag is false, the override returns the result of tslCallInQTCSError instead of
 * calling the parent. Each *_replayMethod sets the flag, calls the parent's rep_func directly
 * through super, and clears the flag in a finally block. The flag is per-instance state shared by
 * every method here, so the gates are open only for the length of one replay call.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCTextFieldCS extends com.melsaro.ftjadin.support.klg.cs.JCTextFieldCS{
    
	/**
	 * Per-instance gate read by every rep_func override below. It is true only between the
	 * assignment at the start of a replay method and that method's finally block, and false at all
	 * other times, including right after construction.
	 */
	private boolean inTSL = false;
	
    /**
     * Declared final so that a subclass cannot remove the check. Called directly while inTSL is
     * false, it returns the error Retval and the parent's action never runs. Reached while a
     * replay method holds the flag, it passes its argument through unchanged.
     */
    public final Retval edit_activate_rep_func( Object otr ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.edit_activate_rep_func(otr);
    }

    /**
     * Activation goes to the parent's edit_activate_rep_func, not win_activate_rep_func. The flag
     * is raised first because any rep_func that the parent code calls on this object dispatches to
     * the final overrides here, and those would refuse while the flag is false.
     */
    public Retval Activate_replayMethod( Object otr ) {
	inTSL = true;
	try {
		return super.edit_activate_rep_func(otr);
	} finally {
		inTSL = false;
	}
    }

    public final Retval password_edit_set_rep_func( Object otr, String param2 ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.password_edit_set_rep_func(otr, param2);
    }

    /**
     * The argument named param here reaches the parent as param2 of password_edit_set_rep_func.
     */
    public Retval SetSecure_replayMethod(Object otr, String param) {
	inTSL = true;
	try {
		return super.password_edit_set_rep_func(otr, param);
	} finally {
		inTSL = false;
	}
    }
    
    public final Retval dump_content_rep_func( Object otr, String param2 ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.dump_content_rep_func(otr, param2);
    }

    public Retval dumpContent_replayMethod( Object otr, String param ) {
	inTSL = true;
	try {
		return super.dump_content_rep_func(otr, param);
	} finally {
		inTSL = false;
	}
    }
    
    /**
     * No replay method in this class calls edit_get_text_rep_func. It therefore passes the gate
     * only when invoked while some other replay method has set inTSL.
     */
    public final Retval edit_get_text_rep_func( Object otr ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.edit_get_text_rep_func(otr);
    }

    public final Retval edit_set_rep_func( Object otr, String param2 ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.edit_set_rep_func(otr, param2);
    }
    
    public Retval Set_replayMethod(Object otr, String text) {
	inTSL = true;
	try {
		return super.edit_set_rep_func(otr, text);
	} finally {
		inTSL = false;
	}
    }
    
    public final Retval make_obj_visible_coord_rep_func( Object otr, int param2, int param3 ) {
        if(!inTSL) {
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
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.obj_key_type_rep_func(otr, param2);
    }
    
    /**
     * The text is forwarded unchanged as the key string of the parent's obj_key_type_rep_func.
     */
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
        if(!inTSL) {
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
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.obj_mouse_dbl_click_rep_func(otr, param2, param3, param4);
    }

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
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.obj_mouse_drag_rep_func(otr,param2, param3, param4, param5, param6);
    }

    /**
     * The five String arguments pass through by position: button, modifiers, startx, starty and
     * endx become param2 to param6 of the parent's drag call.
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
     * Like edit_get_text_rep_func, mouse move, text click and text double-click have no replay
     * counterpart here. They run only when reached from within another replay call.
     */
    public final Retval obj_mouse_move_rep_func( Object otr, String param2, String param3 ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.obj_mouse_move_rep_func(otr, param2, param3);
    }
    
    public final Retval obj_set_focus_rep_func( Object otr ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.obj_set_focus_rep_func(otr);
    }
    
    public Retval SetFocus_replayMethod( Object otr ) {
	inTSL = true;
	try {
		return super.obj_set_focus_rep_func(otr);
	} finally {
		inTSL = false;
	}
    }
    
    public final Retval obj_text_click_rep_func( Object otr, String param2, String param3 ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.obj_text_click_rep_func(otr, param2, param3);
    }
    
    public final Retval obj_text_dbl_click_rep_func( Object otr, String param2, String param3 ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.obj_text_dbl_click_rep_func(otr, param2, param3);
    }
    
    public final Retval make_obj_visible_rep_func( Object otr ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.make_obj_visible_rep_func(otr);
    }


    public Retval makeObjVisible_replayMethod( Object otr ) {
	inTSL = true;
	try {
		return super.make_obj_visible_rep_func(otr);
	} finally {
		inTSL = false;
	}
    }
    
    public final Retval prepare_object_rep_func( Object otr, int param2, int param3,
            int param4, int param5 ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.prepare_object_rep_func(otr, param2, param3, param4, param5);
    }

    /**
     * The four ints are passed in the order left, top, right, bottom as param2 to param5 of the
     * parent's prepare call.
     */
    public Retval prepareObject_replayMethod( Object otr, int left, int top, int right, int bottom) {
	inTSL = true;
	try {
		return super.prepare_object_rep_func(otr, left, top, right, bottom);
	} finally {
		inTSL = false;
	}
    }

    /**
     * No replay method in this class calls win_activate_rep_func, because Activate_replayMethod
     * uses edit_activate_rep_func. This gate therefore opens only during another replay call.
     */
    public final Retval win_activate_rep_func( Object otr ) {
        if(!inTSL) {
	    return tslCallInQTCSError();
	}
	return super.win_activate_rep_func(otr);
    }

}
