/*
 * Applies the same replay-only rule to the inherited TabFolder functions. Each final *_rep_func
 * returns tslCallInQTCSError() while the flag is false, and each *_replayMethod raises the flag,
 * calls the superclass version directly and lowers it again in a finally block. The flag is a
 * private field of each TabFolderCS object, separate from the one in StyledTextCS, so a replay
 * running on a text widget leaves a tab folder's guards closed. In this class
 * Activate_replayMethod drives win_activate_rep_func.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
* SWT TabFolder support whose rep_funcs only run when called from the
* matching replay methods.
*/
public class TabFolderCS extends com.melsaro.ftjadin.support.swt.cs.TabFolderCS {

    /**
     * It is false until a replay method sets it and false again after that method returns or
     * throws. It covers every guarded function of this instance at once.
     */
    private boolean inTSL = false;


    /**
     * tab_get_item and tab_get_selected have no replay method in this class. They pass only when
     * reached while another replay method has raised the flag. A call made outside any replay
     * method returns tslCallInQTCSError().
     */
    public final Retval tab_get_item_rep_func(Object target, String param1) {
        if (!inTSL)
           return tslCallInQTCSError();

        return super.tab_get_item_rep_func(target, param1);
    }

    public final Retval tab_get_selected_rep_func(Object target) {
        if (!inTSL)
           return tslCallInQTCSError();

        return super.tab_get_selected_rep_func(target);
    }

    /**
     * Its entry point is Select_replayMethod, which is declared after CloseTab_replayMethod rather
     * than next to this guard.
     */
    public final Retval tab_select_item_rep_func(Object target, String param1) {
        if (!inTSL)
           return tslCallInQTCSError();

        return super.tab_select_item_rep_func(target, param1);
    }

    /**
     * Closing a tab is refused outside a replay; the tab argument is forwarded unchanged.
     */
    public final Retval tab_close_item_rep_func(Object target, String param1) {
        if (!inTSL)
           return tslCallInQTCSError();

        return super.tab_close_item_rep_func(target, param1);
    }
    /**
     * Calls the superclass directly, so this guard is bypassed for the outer call, and the flag
     * only matters for calls the superclass makes back into this object.
     */
    public Retval CloseTab_replayMethod(Object target, String param1) {

        inTSL = true;
        try {
            return super.tab_close_item_rep_func(target, param1);
        } finally {
            // Runs even when the close throws, so a failed replay does not leave later direct
            // calls passing the guard.
            inTSL = false;
        }
    }

    /**
     * While this runs, tab_get_item_rep_func and tab_get_selected_rep_func also pass if the
     * superclass selection code reaches them on this object.
     */
    public Retval Select_replayMethod(Object target, String param1) {

        inTSL = true;
        try {
            return super.tab_select_item_rep_func(target, param1);
        } finally {
            inTSL = false;
        }
    }



    /**
     * Shares the single flag with the tab functions, so it opens whenever any replay method of
     * this instance is running.
     */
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
     * Example: a direct obj_key_type_rep_func(t, "x") with the flag false returns
     * tslCallInQTCSError(), while Type_replayMethod(t, "x") returns the superclass result.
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
     * Five string arguments are forwarded in order, and only while the guard is open.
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
     * Takes four int arguments rather than strings and passes them through as given.
     */
    public final Retval prepare_object_rep_func(Object target, int param1, int param2, int param3, int param4) {

       if (!inTSL)
           return tslCallInQTCSError();

       return super.prepare_object_rep_func(target, param1, param2, param3, param4);
    }
    public Retval prepareObject_replayMethod(Object target, int param1, int param2, int param3, int param4) {

        inTSL = true;
        try {
            return super.prepare_object_rep_func(target, param1, param2, param3, param4);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Unlike in StyledTextCS, this function has its own replay entry, Activate_replayMethod,
     * below.
     */
    public final Retval win_activate_rep_func(Object target) {

       if (!inTSL)
           return tslCallInQTCSError();

       return super.win_activate_rep_func(target);
    }
    /**
     * Lowers the flag after activation, so a later direct call to win_activate_rep_func is refused
     * again.
     */
    public Retval Activate_replayMethod(Object target) {

        inTSL = true;
        try {
            return super.win_activate_rep_func(target);
        } finally {
            inTSL = false;
        }
    }

}
