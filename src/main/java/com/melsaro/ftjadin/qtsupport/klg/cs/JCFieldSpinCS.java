/*
 * Restricts the spin-field superclass's TSL functions so that each runs only while a replay method
 * of this class is in progress; any other call returns tslCallInQTCSError(). Every *_replayMethod
 * raises the private inTSL flag, invokes the superclass function directly, casts the answer to
 * Retval and lowers the flag in finally. Guarded functions the superclass invokes on this object
 * during that call pass, since dispatch reaches the overrides here while the flag is up. The spin
 * getters (position, max, min) and the mouse-move and text-click functions have no replay method,
 * so they only work when reached from inside another replay call.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCFieldSpinCS
    extends com.melsaro.ftjadin.support.klg.cs.JCFieldSpinCS
{
    // true only while a replay method is delegating to the TSL functions
    private boolean    inTSL = false;

    /**
     * Final guard: with inTSL false the superclass is skipped entirely, so direct calls never
     * change the spin value.
     */
    public final Retval spin_set_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.spin_set_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Opens the window for spin_set_rep_func; the string value is passed on unparsed.
     */
    public Retval Set_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            // The superclass result is held as Object and narrowed below; a result that is not a
            // Retval would throw ClassCastException, and the finally block still clears the flag.
            Object response = super.spin_set_rep_func(element,param1);
            return (Retval) response;
        } finally {
            // Cleared unconditionally, not restored, so one replay call finishing inside another
            // also closes the outer one's window.
            inTSL = false;
        }
    }
    
    /**
     * Stepping forward has no arguments beyond the element; Next_replayMethod is the only method
     * here that enables it.
     */
    public final Retval spin_next_rep_func(Object element) {
        if (inTSL) {
            return super.spin_next_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Same set, call, cast and clear sequence as Set_replayMethod, with only the element
     * forwarded.
     */
    public Retval Next_replayMethod(Object element) {
        inTSL = true;
        try {
            Object response = super.spin_next_rep_func(element);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Mirror of spin_next_rep_func for stepping backward, enabled by Prev_replayMethod.
     */
    public final Retval spin_prev_rep_func(Object element) {
        if (inTSL) {
            return super.spin_prev_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    public Retval Prev_replayMethod(Object element) {
        inTSL = true;
        try {
            Object response = super.spin_prev_rep_func(element);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * No replay method here reads the position, so this returns the error Retval unless the flag
     * was already raised by an enclosing replay call.
     */
    public final Retval spin_get_pos_rep_func(Object element) {
        if (inTSL) {
            return super.spin_get_pos_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Like spin_get_pos_rep_func, there is no replay opener for the maximum; it depends on an
     * active replay call.
     */
    public final Retval spin_max_rep_func(Object element) {
        if (inTSL) {
            return super.spin_max_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Same rule for the minimum: it passes only while another replay method holds inTSL true.
     */
    public final Retval spin_min_rep_func(Object element) {
        if (inTSL) {
            return super.spin_min_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Guard for the mic-tree print; PrintMicTree_replayMethod below opens it.
     */
    public final Retval print_mic_tree_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.print_mic_tree_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval PrintMicTree_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            Object response = super.print_mic_tree_rep_func(element,param1);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Guard for the tree print, enabled only by PrintTree_replayMethod.
     */
    public final Retval print_tree_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.print_tree_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval PrintTree_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            Object response = super.print_tree_rep_func(element,param1);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Both int coordinates are forwarded untouched once the flag is set.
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
            Object response = super.make_obj_visible_coord_rep_func(element,param1,param2);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * The typed string is not altered here; the superclass receives it exactly as given.
     */
    public final Retval obj_key_type_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.obj_key_type_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval Type_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            Object response = super.obj_key_type_rep_func(element,param1);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Click guard; Click_replayMethod is its opener and forwards the three string arguments in
     * order.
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
            Object response = super.obj_mouse_click_rep_func(element,param1,param2,param3);
            return (Retval) response;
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
            Object response = super.obj_mouse_dbl_click_rep_func(element,param1,param2,param3);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Drag guard taking five strings; MouseDrag_replayMethod opens it with the same argument
     * order.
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
            Object response = super.obj_mouse_drag_rep_func(element,param1,param2,param3,param4,param5);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Mouse move has no replay counterpart, so it works only inside another replay call.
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
            Object response = super.obj_set_focus_rep_func(element);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * The text click and text double-click guards below also lack replay methods and share the
     * same dependency on an enclosing call.
     */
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
            Object response = super.make_obj_visible_rep_func(element);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * The four ints go to the superclass unchecked; PrepareObject_replayMethod sets the flag
     * first.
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
            Object response = super.prepare_object_rep_func(element,param1,param2,param3,param4);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval win_activate_rep_func(Object element) {
        if (inTSL) {
            return super.win_activate_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Window activation for a spin field uses win_activate_rep_func, and the cast to Retval
     * applies as in the other replay methods.
     */
    public Retval Activate_replayMethod(Object element) {
        inTSL = true;
        try {
            Object response = super.win_activate_rep_func(element);
            return (Retval) response;
        } finally {
            inTSL = false;
        }
    }    
}
