/*
 * Gates the text-field superclass's TSL functions behind the private inTSL flag: each override
 * passes to the superclass only while the flag is true and otherwise returns tslCallInQTCSError().
 * The *_replayMethod methods are the only code that raises the flag; each raises it, calls the
 * superclass function directly and lowers it in finally. TSL functions the superclass invokes on
 * this object during such a call are dispatched to the overrides here and pass because the flag is
 * up. Functions without a replay method, such as edit_get_text_rep_func and win_activate_rep_func,
 * succeed only when reached from inside another replay call.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCFieldTextCS
    extends com.melsaro.ftjadin.support.klg.cs.JCFieldTextCS
{
    // true only while a replay method is delegating to the TSL functions
    private boolean    inTSL = false;

    /**
     * For a text field, Activate_replayMethod leads here, not to win_activate_rep_func.
     */
    public final Retval edit_activate_rep_func(Object element) {
        if (inTSL) {
            return super.edit_activate_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * The finally block lowers the flag even if activation throws, so the guard never stays open
     * after a failure.
     */
    public Retval Activate_replayMethod(Object element) {
        inTSL = true;
        try {
            return super.edit_activate_rep_func(element);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * The secure-text guard; SetSecure_replayMethod is the only opener, and the string reaches the
     * superclass unchanged.
     */
    public final Retval password_edit_set_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.password_edit_set_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval SetSecure_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            return super.password_edit_set_rep_func(element,param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Content dumping is guarded the same way and opened by dumpContent_replayMethod.
     */
    public final Retval dump_content_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.dump_content_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval dumpContent_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            return super.dump_content_rep_func(element,param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * No replay method reads the text, so a direct call always returns the error Retval; it works
     * only inside another replay call.
     */
    public final Retval edit_get_text_rep_func(Object element) {
        if (inTSL) {
            return super.edit_get_text_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Plain text setting, opened by Set_replayMethod; unlike SetSecure it targets
     * edit_set_rep_func.
     */
    public final Retval edit_set_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.edit_set_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval Set_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            return super.edit_set_rep_func(element,param1);
        } finally {
            // Set to false rather than back to its earlier value, so a replay call nested in
            // another would close the outer window too.
            inTSL = false;
        }
    }
    
    /**
     * The coordinates are forwarded as given, with no range checks at this layer.
     */
    public final Retval make_obj_visible_coord_rep_func(Object element, int param1, int param2) {
        if (inTSL) {
            return super.make_obj_visible_coord_rep_func(element, param1, param2);
        }
        return tslCallInQTCSError();
    }
    
    public Retval makeObjVisibleCoord_replayMethod(Object element, int param1, int param2) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(element,param1,param2);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval obj_key_type_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.obj_key_type_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval Type_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(element,param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Click guard whose three string arguments pass through in their original order.
     */
    public final Retval obj_mouse_click_rep_func(Object element, String param1, String param2, String param3) {
        if (inTSL) {
            return super.obj_mouse_click_rep_func(element, param1, param2, param3);
        }
        return tslCallInQTCSError();
    }
    
    public Retval Click_replayMethod(Object element, String param1, String param2, String param3) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(element,param1,param2,param3);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval obj_mouse_dbl_click_rep_func(Object element, String param1, String param2, String param3) {
        if (inTSL) {
            return super.obj_mouse_dbl_click_rep_func(element, param1, param2, param3);
        }
        return tslCallInQTCSError();
    }
    
    public Retval DblClick_replayMethod(Object element, String param1, String param2, String param3) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(element,param1,param2,param3);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Drag guard with five strings; MouseDrag_replayMethod is its opener.
     */
    public final Retval obj_mouse_drag_rep_func(Object element, String param1, String param2, String param3,
                                                         String param4, String param5) {
        if (inTSL) {
            return super.obj_mouse_drag_rep_func(element, param1, param2, param3, param4, param5);
        }
        return tslCallInQTCSError();
    }
    
    public Retval MouseDrag_replayMethod(Object element, String param1, String param2, String param3,
                                         String param4, String param5) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(element,param1,param2,param3,param4,param5);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Mouse move, text click and text double-click have no replay methods in this class, so each
     * needs an enclosing replay call.
     */
    public final Retval obj_mouse_move_rep_func(Object element, String param1, String param2) {
        if (inTSL) {
            return super.obj_mouse_move_rep_func(element, param1, param2);
        }
        return tslCallInQTCSError();
    }
    
    public final Retval obj_set_focus_rep_func(Object element) {
        if (inTSL) {
            return super.obj_set_focus_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    public Retval SetFocus_replayMethod(Object element) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(element);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval obj_text_click_rep_func(Object element, String param1, String param2) {
        if (inTSL) {
            return super.obj_text_click_rep_func(element, param1, param2);
        }
        return tslCallInQTCSError();
    }
    
    public final Retval obj_text_dbl_click_rep_func(Object element, String param1, String param2) {
        if (inTSL) {
            return super.obj_text_dbl_click_rep_func(element, param1, param2);
        }
        return tslCallInQTCSError();
    }
    
    public final Retval make_obj_visible_rep_func(Object element) {
        if (inTSL) {
            return super.make_obj_visible_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    public Retval makeObjVisible_replayMethod(Object element) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(element);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * The four ints reach the superclass unchecked after prepareObject_replayMethod raises the
     * flag.
     */
    public final Retval prepare_object_rep_func(Object element, int param1, int param2, int param3, int param4) {
        if (inTSL) {
            return super.prepare_object_rep_func(element, param1, param2, param3, param4);
        }
        return tslCallInQTCSError();
    }
    
    public Retval prepareObject_replayMethod(Object element, int param1, int param2, int param3, int param4) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(element,param1,param2,param3,param4);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * No replay method in this class opens this guard, so window activation passes only during
     * another replay call.
     */
    public final Retval win_activate_rep_func(Object element) {
        if (inTSL) {
            return super.win_activate_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
}
