/*
 * Wraps each inherited TSL function of the combo-field superclass so that it runs only while one
 * of this class's replay methods is active; outside that window it returns tslCallInQTCSError()
 * instead. Each *_replayMethod sets the private inTSL flag, calls the superclass implementation
 * directly, and clears the flag in a finally block. Any TSL function the superclass calls back on
 * this object during that call is dispatched to the overrides here and passes their guard, because
 * the flag is set. The flag is one plain field per instance, so the window belongs to the object,
 * not to the thread.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCFieldComboCS
    extends com.melsaro.ftjadin.support.klg.cs.JCFieldComboCS
{
    // true only while a replay method is delegating to the TSL functions
    private boolean    inTSL = false;

    /**
     * The guard is final, so a subclass cannot drop the inTSL check; with the flag false the
     * superclass code is never reached and the error Retval is returned unchanged.
     */
    public final Retval list_get_item_num_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.list_get_item_num_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Calls super directly rather than the guarded override, so this first call does not depend on
     * the flag; setting it matters only for TSL functions reached during the superclass call.
     */
    public Retval GetItemIndex_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            return super.list_get_item_num_rep_func(element,param1);
        } finally {
            // Runs on normal return and on any exception, so the guard closes again after a
            // failure. The flag is set to false rather than restored, so a nested replay call
            // would clear it for the outer call as well.
            inTSL = false;
        }
    }
    
    public final Retval list_get_item_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.list_get_item_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval GetItem_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            return super.list_get_item_rep_func(element,param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * No replay method in this class leads to list_get_selected_rep_func, so this succeeds only
     * when reached while some other replay method holds inTSL true.
     */
    public final Retval list_get_selected_rep_func(Object element) {
        if (inTSL) {
            return super.list_get_selected_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Reached through Select_replayMethod; a direct call outside that window gets the error
     * Retval.
     */
    public final Retval list_select_item_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.list_select_item_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * The item argument is passed through unchanged; any parsing or lookup of the item is left to
     * the superclass.
     */
    public Retval Select_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            return super.list_select_item_rep_func(element,param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Guarded exactly like the list functions; PrintMicTree_replayMethod is its only opener in
     * this class.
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
            return super.print_mic_tree_rep_func(element,param1);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval print_tree_rep_func(Object element, String param1) {
        if (inTSL) {
            return super.print_tree_rep_func(element, param1);
        }
        return tslCallInQTCSError();
    }
    
    public Retval PrintTree_replayMethod(Object element, String param1) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(element,param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * The two int coordinates are not checked here; negative or out-of-range values reach the
     * superclass as given.
     */
    public final Retval make_obj_visible_coord_rep_func(Object element, int param1, int param2) {
        if (inTSL) {
            return super.make_obj_visible_coord_rep_func(element, param1, param2);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Opens the window for make_obj_visible_coord_rep_func and forwards both coordinates without
     * change.
     */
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
     * The three click parameters stay strings all the way to the superclass; this layer does no
     * conversion.
     */
    public final Retval obj_mouse_click_rep_func(Object element, String param1, String param2, String param3) {
        if (inTSL) {
            return super.obj_mouse_click_rep_func(element, param1, param2, param3);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Forwards the three strings in their original order, so swapping arguments here would change
     * what the superclass sees.
     */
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
     * Same guard with five string arguments; MouseDrag_replayMethod is the only method here that
     * sets the flag before it.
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
     * Has no replay counterpart, so a mouse move succeeds only as part of another replay call that
     * reaches it while the flag is true.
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
    
    /**
     * Text click has no replay counterpart either; called on its own, it always yields the error
     * Retval.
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
    
    /**
     * Guarded here and opened by makeObjVisible_replayMethod below.
     */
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
     * The four int values are forwarded without range checks once the guard passes.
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
     * The last guarded function in the class; Activate_replayMethod is the matching opener.
     */
    public final Retval win_activate_rep_func(Object element) {
        if (inTSL) {
            return super.win_activate_rep_func(element);
        }
        return tslCallInQTCSError();
    }
    
    /**
     * Like every other replay method, it returns whatever Retval the superclass produces, success
     * or failure, without inspecting it.
     */
    public Retval Activate_replayMethod(Object element) {
        inTSL = true;
        try {
            return super.win_activate_rep_func(element);
        } finally {
            inTSL = false;
        }
    }    
}
