/*
 * Wraps the inherited StyledText replay functions so that each one runs only while a replay method
 * of this same object is in progress. Each guarded *_rep_func checks the per-instance inTSL flag
 * and, when it is false, returns tslCallInQTCSError() without calling the superclass. Each
 * *_replayMethod raises the flag, calls the superclass version directly and lowers the flag in a
 * finally block. Because the flag stays raised for the whole superclass call, any guarded method
 * that the superclass reaches on this object through dynamic dispatch also passes its check during
 * that replay.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class StyledTextCS extends com.melsaro.ftjadin.support.swt.cs.StyledTextCS {

    /**
     * Shared by every guard and replay method of this instance, and starts false, so a rep_func
     * called before any replay is refused. It is a single boolean, not a counter, so it only
     * records that some replay is running, not which one.
     */
    private boolean inTSL = false;

    /**
     * Declared final so a subclass cannot override it and drop the guard. The six arguments reach
     * the superclass unchanged and in the same order.
     */
    public final Retval edit_replace_block_rep_func(Object target, String param1, String param2, String param3, String param4, String param5) {
    
       // Example: a direct call edit_replace_block_rep_func(t, "a", "b", "c", "d", "e") while the
       // flag is false returns whatever tslCallInQTCSError() gives, and the superclass code never
       // runs.
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_replace_block_rep_func(target, param1, param2, param3, param4, param5);
    }
    /**
     * Calls super directly rather than this.edit_replace_block_rep_func, so the guard above is not
     * consulted for the outer call itself; it only applies to calls the superclass makes back into
     * this object.
     */
    public Retval Replace_replayMethod(Object target, String param1, String param2, String param3, String param4, String param5) {

        // The flag must be set before the superclass call so that guarded methods invoked during
        // it see true.
        inTSL = true;
        try {
            return super.edit_replace_block_rep_func(target, param1, param2, param3, param4, param5);
        } finally {
            // Runs whether the superclass returns or throws, so a failed replay cannot leave the
            // flag raised and let later direct calls pass the guard.
            inTSL = false;
        }
    }
    
    /**
     * Passes only during a replay; SetCaretPos_replayMethod is its own entry point.
     */
    public final Retval edit_set_insert_pos_rep_func(Object target, String param1, String param2) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_set_insert_pos_rep_func(target, param1, param2);
    }
    public Retval SetCaretPos_replayMethod(Object target, String param1, String param2) {

        inTSL = true;
        try {
            return super.edit_set_insert_pos_rep_func(target, param1, param2);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * The four string arguments are forwarded as given; a refused call never reaches the
     * superclass.
     */
    public final Retval edit_delete_block_rep_func(Object target, String param1, String param2, String param3, String param4) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_delete_block_rep_func(target, param1, param2, param3, param4);
    }
    /**
     * Same set, call, clear sequence as the other replay methods, for the delete-block function.
     */
    public Retval Delete_replayMethod(Object target, String param1, String param2, String param3, String param4) {

        inTSL = true;
        try {
            return super.edit_delete_block_rep_func(target, param1, param2, param3, param4);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval edit_insert_block_rep_func(Object target, String param1, String param2, String param3) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_insert_block_rep_func(target, param1, param2, param3);
    }
    public Retval Insert_replayMethod(Object target, String param1, String param2, String param3) {

        inTSL = true;
        try {
            return super.edit_insert_block_rep_func(target, param1, param2, param3);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Single-argument set function. It is refused unless Set_replayMethod or another replay method
     * has raised the flag.
     */
    public final Retval edit_set_rep_func(Object target, String param1) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_set_rep_func(target, param1);
    }
    public Retval Set_replayMethod(Object target, String param1) {

        inTSL = true;
        try {
            return super.edit_set_rep_func(target, param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Four selection arguments are passed through untouched; SetSelection_replayMethod is the
     * entry that opens the guard for it.
     */
    public final Retval edit_set_selection_rep_func(Object target, String param1, String param2, String param3, String param4) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_set_selection_rep_func(target, param1, param2, param3, param4);
    }
    public Retval SetSelection_replayMethod(Object target, String param1, String param2, String param3, String param4) {

        inTSL = true;
        try {
            return super.edit_set_selection_rep_func(target, param1, param2, param3, param4);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Activate_replayMethod in this class drives this function, not win_activate_rep_func.
     */
    public final Retval edit_activate_rep_func(Object target) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_activate_rep_func(target);
    }
    public Retval Activate_replayMethod(Object target) {

        inTSL = true;
        try {
            return super.edit_activate_rep_func(target);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * No replay method in this class raises the flag for edit_replace_rep_func, so it returns
     * tslCallInQTCSError() unless the superclass reaches it while some other replay method holds
     * the flag.
     */
    public final Retval edit_replace_rep_func(Object target, String param1, String param2, String param3) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_replace_rep_func(target, param1, param2, param3);
    }
    
    public final Retval password_edit_set_rep_func(Object target, String param1) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.password_edit_set_rep_func(target, param1);
    }
    /**
     * The value goes to the superclass password setter unchanged, and the flag is cleared even if
     * that call throws.
     */
    public Retval SetSecure_replayMethod(Object target, String param1) {

        inTSL = true;
        try {
            return super.password_edit_set_rep_func(target, param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Like edit_replace_rep_func, this has no replay entry of its own. It succeeds only when it is
     * reached inside another replay method's superclass call.
     */
    public final Retval edit_set_focus_rep_func(Object target) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.edit_set_focus_rep_func(target);
    }
    
    public final Retval java_link_click_rep_func(Object target) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.java_link_click_rep_func(target);
    }
    /**
     * Opens the guard for java_link_click_rep_func only for the length of the superclass call.
     */
    public Retval ClickLink_replayMethod(Object target) {

        inTSL = true;
        try {
            return super.java_link_click_rep_func(target);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval print_mic_tree_rep_func(Object target, String param1) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.print_mic_tree_rep_func(target, param1);
    }
    public Retval PrintMicTree_replayMethod(Object target, String param1) {

        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(target, param1);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval print_tree_rep_func(Object target, String param1) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.print_tree_rep_func(target, param1);
    }
    public Retval PrintTree_replayMethod(Object target, String param1) {

        inTSL = true;
        try {
            return super.print_tree_rep_func(target, param1);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Key typing is refused outside a replay. Type_replayMethod raises the flag for it.
     */
    public final Retval obj_key_type_rep_func(Object target, String param1) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.obj_key_type_rep_func(target, param1);
    }
    public Retval Type_replayMethod(Object target, String param1) {

        inTSL = true;
        try {
            return super.obj_key_type_rep_func(target, param1);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval obj_mouse_click_rep_func(Object target, String param1, String param2, String param3) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.obj_mouse_click_rep_func(target, param1, param2, param3);
    }
    public Retval Click_replayMethod(Object target, String param1, String param2, String param3) {

        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(target, param1, param2, param3);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval obj_mouse_dbl_click_rep_func(Object target, String param1, String param2, String param3) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.obj_mouse_dbl_click_rep_func(target, param1, param2, param3);
    }
    public Retval DblClick_replayMethod(Object target, String param1, String param2, String param3) {

        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(target, param1, param2, param3);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * Five string arguments are forwarded in order; the drag only runs when the guard is open.
     */
    public final Retval obj_mouse_drag_rep_func(Object target, String param1, String param2, String param3, String param4, String param5) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.obj_mouse_drag_rep_func(target, param1, param2, param3, param4, param5);
    }
    public Retval MouseDrag_replayMethod(Object target, String param1, String param2, String param3, String param4, String param5) {

        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(target, param1, param2, param3, param4, param5);
        } finally {
            inTSL = false;
        }
    }
    
    public final Retval make_obj_visible_rep_func(Object target) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.make_obj_visible_rep_func(target);
    }
    public Retval makeObjVisible_replayMethod(Object target) {

        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(target);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * This is the only guard in the class that takes int arguments; the four values are forwarded
     * as given.
     */
    public final Retval prepare_object_rep_func(Object target, int param1, int param2, int param3, int param4) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.prepare_object_rep_func(target, param1, param2, param3, param4);
    }
    /**
     * Returns the superclass Retval unchanged after lowering the flag.
     */
    public Retval prepareObject_replayMethod(Object target, int param1, int param2, int param3, int param4) {

        inTSL = true;
        try {
            return super.prepare_object_rep_func(target, param1, param2, param3, param4);
        } finally {
            inTSL = false;
        }
    }
    
    /**
     * The last guarded function has no replay method here, so it runs only when it is reached
     * during another replay.
     */
    public final Retval win_activate_rep_func(Object target) {
    
       if (!inTSL)
           return tslCallInQTCSError();
    
       return super.win_activate_rep_func(target);
    }
}
