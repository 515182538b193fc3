/*
 * Applies the flag guard to the SWT custom combo support class, covering item selection,
 * activation, deselection, range and extend operations, tree dumps and generic input. Each
 * rep_func override returns tslCallInQTCSError() unless inTSL is set. Each _replayMethod sets the
 * flag, calls the matching superclass method directly and clears the flag in finally, whether or
 * not the call throws. Every guarded method except win_activate_rep_func has a replay counterpart,
 * and some replay names differ from the operation they drive.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

public class CComboCS extends com.melsaro.ftjadin.support.swt.cs.CComboCS {

    /**
     * Starts false. It is true only for the span of one replay call on this instance, and every
     * guarded method below reads it.
     */
    private boolean inTSL = false;

    /**
     * The item is identified by a string, forwarded without lookup, so an item that does not exist
     * is not detected here.
     */
    public final com.melsaro.ftjadin.utils.Retval list_select_item_rep_func(java.lang.Object pWindowHandle, java.lang.String selected_item) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.list_select_item_rep_func(pWindowHandle, selected_item);
    }

    /**
     * Select wraps list_select_item_rep_func; the superclass result is returned unchanged.
     */
    public com.melsaro.ftjadin.utils.Retval Select_replayMethod(java.lang.Object pWindowHandle, java.lang.String selected_item) {
        inTSL = true;
        try {
            return super.list_select_item_rep_func(pWindowHandle, selected_item);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Guards item activation, which is separate from selection and has its own replay method.
     */
    public final com.melsaro.ftjadin.utils.Retval list_activate_item_rep_func(java.lang.Object pWindowHandle, java.lang.String selected_item) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.list_activate_item_rep_func(pWindowHandle, selected_item);
    }

    /**
     * Unlike the button and text-field classes, Activate here takes an item and drives
     * list_activate_item_rep_func, not win_activate_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval Activate_replayMethod(java.lang.Object pWindowHandle, java.lang.String selected_item) {
        inTSL = true;
        try {
            return super.list_activate_item_rep_func(pWindowHandle, selected_item);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Deselects one item named by string; a direct call returns the error before the name is used.
     */
    public final com.melsaro.ftjadin.utils.Retval list_deselect_item_rep_func(java.lang.Object pWindowHandle, java.lang.String selected_item) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.list_deselect_item_rep_func(pWindowHandle, selected_item);
    }

    /**
     * Deselect wraps list_deselect_item_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval Deselect_replayMethod(java.lang.Object pWindowHandle, java.lang.String selected_item) {
        inTSL = true;
        try {
            return super.list_deselect_item_rep_func(pWindowHandle, selected_item);
        } finally {
            inTSL = false;
        }
    }

    /**
     * fromItem and toItem are forwarded in the given order; this class does not check that they
     * are ordered or both present.
     */
    public final com.melsaro.ftjadin.utils.Retval list_deselect_range_rep_func(java.lang.Object pWindowHandle, java.lang.String fromItem, java.lang.String toItem) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.list_deselect_range_rep_func(pWindowHandle, fromItem, toItem);
    }

    /**
     * DeselectRange wraps the range form of deselection.
     */
    public com.melsaro.ftjadin.utils.Retval DeselectRange_replayMethod(java.lang.Object pWindowHandle, java.lang.String fromItem, java.lang.String toItem) {
        inTSL = true;
        try {
            return super.list_deselect_range_rep_func(pWindowHandle, fromItem, toItem);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Extends the current selection by one item rather than replacing it; the item string is not
     * inspected here.
     */
    public final com.melsaro.ftjadin.utils.Retval list_extend_item_rep_func(java.lang.Object pWindowHandle, java.lang.String selected_item) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.list_extend_item_rep_func(pWindowHandle, selected_item);
    }

    /**
     * The replay name ExtendSelect maps to list_extend_item_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval ExtendSelect_replayMethod(java.lang.Object pWindowHandle, java.lang.String selected_item) {
        inTSL = true;
        try {
            return super.list_extend_item_rep_func(pWindowHandle, selected_item);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Range form of extend; the two bounds pass through untouched.
     */
    public final com.melsaro.ftjadin.utils.Retval list_extend_range_rep_func(java.lang.Object pWindowHandle, java.lang.String fromItem, java.lang.String toItem) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.list_extend_range_rep_func(pWindowHandle, fromItem, toItem);
    }

    /**
     * The replay name AddRange maps to list_extend_range_rep_func, not to
     * list_select_range_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval AddRange_replayMethod(java.lang.Object pWindowHandle, java.lang.String fromItem, java.lang.String toItem) {
        inTSL = true;
        try {
            return super.list_extend_range_rep_func(pWindowHandle, fromItem, toItem);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Range form of selection, guarded the same way as the single-item form.
     */
    public final com.melsaro.ftjadin.utils.Retval list_select_range_rep_func(java.lang.Object pWindowHandle, java.lang.String fromItem, java.lang.String toItem) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.list_select_range_rep_func(pWindowHandle, fromItem, toItem);
    }

    /**
     * SelectRange wraps list_select_range_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval SelectRange_replayMethod(java.lang.Object pWindowHandle, java.lang.String fromItem, java.lang.String toItem) {
        inTSL = true;
        try {
            return super.list_select_range_rep_func(pWindowHandle, fromItem, toItem);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The file name is forwarded unchanged; the class performs no path handling.
     */
    public final com.melsaro.ftjadin.utils.Retval print_mic_tree_rep_func(java.lang.Object pWindowHandle, java.lang.String fileName) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.print_mic_tree_rep_func(pWindowHandle, fileName);
    }

    /**
     * PrintMicTree wraps print_mic_tree_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval PrintMicTree_replayMethod(java.lang.Object pWindowHandle, java.lang.String fileName) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(pWindowHandle, fileName);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval print_tree_rep_func(java.lang.Object pWindowHandle, java.lang.String fileName) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.print_tree_rep_func(pWindowHandle, fileName);
    }

    /**
     * PrintTree wraps print_tree_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval PrintTree_replayMethod(java.lang.Object pWindowHandle, java.lang.String fileName) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(pWindowHandle, fileName);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval obj_key_type_rep_func(java.lang.Object pWindowHandle, java.lang.String keys) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_key_type_rep_func(pWindowHandle, keys);
    }

    /**
     * Type wraps obj_key_type_rep_func with keys as one string.
     */
    public com.melsaro.ftjadin.utils.Retval Type_replayMethod(java.lang.Object pWindowHandle, java.lang.String keys) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(pWindowHandle, keys);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval obj_mouse_click_rep_func(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(pWindowHandle, modifiers, x, y);
    }

    /**
     * In this class Click maps to the generic mouse click, since there is no button-press
     * operation.
     */
    public com.melsaro.ftjadin.utils.Retval Click_replayMethod(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(pWindowHandle, modifiers, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval obj_mouse_dbl_click_rep_func(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_dbl_click_rep_func(pWindowHandle, modifiers, x, y);
    }

    /**
     * DblClick wraps the double-click form with the same argument order.
     */
    public com.melsaro.ftjadin.utils.Retval DblClick_replayMethod(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(pWindowHandle, modifiers, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval obj_mouse_drag_rep_func(java.lang.Object pWindowHandle, java.lang.String x, java.lang.String y, java.lang.String sensitivity, java.lang.String time_between_moves, java.lang.String modifiers) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_drag_rep_func(pWindowHandle, x, y, sensitivity, time_between_moves, modifiers);
    }

    /**
     * The drag arguments keep their order, with modifiers last.
     */
    public com.melsaro.ftjadin.utils.Retval MouseDrag_replayMethod(java.lang.Object pWindowHandle, java.lang.String x, java.lang.String y, java.lang.String sensitivity, java.lang.String time_between_moves, java.lang.String modifiers) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(pWindowHandle, x, y, sensitivity, time_between_moves, modifiers);
        } finally {
            inTSL = false;
        }
    }

    public final com.melsaro.ftjadin.utils.Retval make_obj_visible_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func(pWindowHandle);
    }

    /**
     * makeObjVisible wraps the no-argument visibility call.
     */
    public com.melsaro.ftjadin.utils.Retval makeObjVisible_replayMethod(java.lang.Object pWindowHandle) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(pWindowHandle);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Takes two target coordinates and two scroll positions as ints, forwarded without checks.
     */
    public final com.melsaro.ftjadin.utils.Retval prepare_object_rep_func(java.lang.Object pWindowHandle, int Object_want_x, int Object_want_y, int scroll_pos_x, int scroll_pos_y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.prepare_object_rep_func(pWindowHandle, Object_want_x, Object_want_y, scroll_pos_x, scroll_pos_y);
    }

    public com.melsaro.ftjadin.utils.Retval prepareObject_replayMethod(java.lang.Object pWindowHandle, int Object_want_x, int Object_want_y, int scroll_pos_x, int scroll_pos_y) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(pWindowHandle, Object_want_x, Object_want_y, scroll_pos_x, scroll_pos_y);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Has no replay method because Activate_replayMethod drives item activation instead. This
     * method succeeds only when reached while another replay call holds the flag.
     */
    public final com.melsaro.ftjadin.utils.Retval win_activate_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_activate_rep_func(pWindowHandle);
    }
}
