/*
 * Restricts the text area replay operations inherited from the support base class so they run only
 * when entered through one of this class's TSL replay methods. Each *_replayMethod sets the
 * private inTSL flag, calls the matching base rep_func through super, and clears the flag in
 * finally, even when the call throws. Every overridden rep_func is final and returns
 * tslCallInQTCSError() unless the flag is set. Read operations such as the edit_get_* methods have
 * no replay method here. They return base results only when reached during another replay method's
 * base call on the same instance.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * This is the TextArea class *
 */
public class TextAreaCS extends com.melsaro.ftjadin.support.awt.cs.TextAreaCS {

    // Set only while a *_replayMethod delegates to the support base class.
    private boolean inTSL = false;

    /**
     * Replay entry point of the support base class. It only runs the base
     * implementation when reached through the matching TSL replay method;
     * any other call is reported as an error.
     */
    public final Retval edit_replace_block_rep_func(Object obj, String out_edit_rows_update, String out_edit_cols_update, String arg0, String arg1, String arg2) {
        // A direct call outside a replay method on this instance returns the error result and does
        // not run the base block replacement.
        if (inTSL) {
            return super.edit_replace_block_rep_func(obj, out_edit_rows_update, out_edit_cols_update, arg0, arg1, arg2);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Replay method visible from TSL. It marks the call as coming from TSL
     * while delegating to the base implementation.
     */
    public Retval Replace_replayMethod(Object obj, String out_edit_rows_update, String out_edit_cols_update, String arg0, String arg1, String arg2) {
        // The flag must be set before the super call so that any guarded override the base
        // replacement reaches on this object is let through.
        inTSL = true;
        try {
            return super.edit_replace_block_rep_func(obj, out_edit_rows_update, out_edit_cols_update, arg0, arg1, arg2);
        } finally {
            // The flag is reset even when the base call throws, so later direct calls are refused
            // again.
            inTSL = false;
        }
    }

    /**
     * The row and column arrive as strings and are forwarded unparsed; any conversion or range
     * check is left to the base class.
     */
    public final Retval edit_set_insert_pos_rep_func(Object obj, String row, String col) {
        if (inTSL) {
            return super.edit_set_insert_pos_rep_func(obj, row, col);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name SetCaretPos maps to edit_set_insert_pos_rep_func, with row and col in the same
     * order.
     */
    public Retval SetCaretPos_replayMethod(Object obj, String row, String col) {
        inTSL = true;
        try {
            return super.edit_set_insert_pos_rep_func(obj, row, col);
        } finally {
            inTSL = false;
        }
    }

    public final Retval dump_content_rep_func(Object obj, String arg0) {
        if (inTSL) {
            return super.dump_content_rep_func(obj, arg0);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * dumpContent passes its single string argument straight to the base dump operation.
     */
    public Retval dumpContent_replayMethod(Object obj, String arg0) {
        inTSL = true;
        try {
            return super.dump_content_rep_func(obj, arg0);
        } finally {
            inTSL = false;
        }
    }

    public final Retval edit_delete_block_rep_func(Object obj, String arg0, String arg1, String arg2, String arg3) {
        if (inTSL) {
            return super.edit_delete_block_rep_func(obj, arg0, arg1, arg2, arg3);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name Delete forwards its four strings in order to edit_delete_block_rep_func.
     */
    public Retval Delete_replayMethod(Object obj, String arg0, String arg1, String arg2, String arg3) {
        inTSL = true;
        try {
            return super.edit_delete_block_rep_func(obj, arg0, arg1, arg2, arg3);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method here targets edit_get_block_rep_func. It returns the base result only while
     * some other replay method of this instance has inTSL set; otherwise it returns
     * tslCallInQTCSError().
     */
    public final Retval edit_get_block_rep_func(Object obj, String arg0, String arg1, String arg2, String arg3) {
        if (inTSL) {
            return super.edit_get_block_rep_func(obj, arg0, arg1, arg2, arg3);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The same rule as edit_get_block_rep_func applies: it is reachable only during another replay
     * method's base call.
     */
    public final Retval edit_get_row_length_rep_func(Object obj, String arg0) {
        if (inTSL) {
            return super.edit_get_row_length_rep_func(obj, arg0);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Counting rows directly is refused as well, because nothing in this class sets the flag for
     * this method.
     */
    public final Retval edit_get_rows_count_rep_func(Object obj) {
        if (inTSL) {
            return super.edit_get_rows_count_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval edit_get_selection_pos_rep_func(Object obj) {
        if (inTSL) {
            return super.edit_get_selection_pos_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Like the other edit_get_* methods, this has no replay method of its own in this class.
     */
    public final Retval edit_get_selection_rep_func(Object obj) {
        if (inTSL) {
            return super.edit_get_selection_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Reading the whole text works only inside another replay method's base call on this instance.
     */
    public final Retval edit_get_text_rep_func(Object obj) {
        if (inTSL) {
            return super.edit_get_text_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval edit_insert_block_rep_func(Object obj, String arg0, String arg1, String arg2) {
        if (inTSL) {
            return super.edit_insert_block_rep_func(obj, arg0, arg1, arg2);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name Insert forwards three strings to the base block insert.
     */
    public Retval Insert_replayMethod(Object obj, String arg0, String arg1, String arg2) {
        inTSL = true;
        try {
            return super.edit_insert_block_rep_func(obj, arg0, arg1, arg2);
        } finally {
            inTSL = false;
        }
    }

    public final Retval edit_set_rep_func(Object obj, String arg0) {
        if (inTSL) {
            return super.edit_set_rep_func(obj, arg0);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name Set maps to edit_set_rep_func, forwarding one string.
     */
    public Retval Set_replayMethod(Object obj, String arg0) {
        inTSL = true;
        try {
            return super.edit_set_rep_func(obj, arg0);
        } finally {
            inTSL = false;
        }
    }

    public final Retval edit_set_selection_rep_func(Object obj, String arg0, String arg1, String arg2, String arg3) {
        if (inTSL) {
            return super.edit_set_selection_rep_func(obj, arg0, arg1, arg2, arg3);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name SetSelection forwards four strings in the same order that
     * edit_set_selection_rep_func receives them.
     */
    public Retval SetSelection_replayMethod(Object obj, String arg0, String arg1, String arg2, String arg3) {
        inTSL = true;
        try {
            return super.edit_set_selection_rep_func(obj, arg0, arg1, arg2, arg3);
        } finally {
            inTSL = false;
        }
    }

    /**
     * This method is final so a subclass cannot drop the inTSL check. The same holds for every
     * guarded rep_func in this class.
     */
    public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y) {
        if (inTSL) {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The x and y coordinates are passed through unchanged; this class makes no bounds check.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_key_type_rep_func(Object obj, String arg0) {
        if (inTSL) {
            return super.obj_key_type_rep_func(obj, arg0);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name Type maps to obj_key_type_rep_func and forwards its one string.
     */
    public Retval Type_replayMethod(Object obj, String arg0) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(obj, arg0);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_click_rep_func(Object obj, String arg0, String arg1, String arg2) {
        if (inTSL) {
            return super.obj_mouse_click_rep_func(obj, arg0, arg1, arg2);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval Click_replayMethod(Object obj, String arg0, String arg1, String arg2) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(obj, arg0, arg1, arg2);
        } finally {
            inTSL = false;
        }
    }

    public final Retval obj_mouse_dbl_click_rep_func(Object obj, String arg0, String arg1, String arg2) {
        if (inTSL) {
            return super.obj_mouse_dbl_click_rep_func(obj, arg0, arg1, arg2);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval DblClick_replayMethod(Object obj, String arg0, String arg1, String arg2) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(obj, arg0, arg1, arg2);
        } finally {
            inTSL = false;
        }
    }

    /**
     * All five string arguments are forwarded in order without inspection.
     */
    public final Retval obj_mouse_drag_rep_func(Object obj, String arg0, String arg1, String arg2, String arg3, String arg4) {
        if (inTSL) {
            return super.obj_mouse_drag_rep_func(obj, arg0, arg1, arg2, arg3, arg4);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name MouseDrag uses the same set, call and finally-clear sequence as the other
     * replay methods.
     */
    public Retval MouseDrag_replayMethod(Object obj, String arg0, String arg1, String arg2, String arg3, String arg4) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(obj, arg0, arg1, arg2, arg3, arg4);
        } finally {
            inTSL = false;
        }
    }

    /**
     * There is no replay method for mouse moves here, so this succeeds only while another replay
     * method is running.
     */
    public final Retval obj_mouse_move_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.obj_mouse_move_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval obj_set_focus_rep_func(Object obj) {
        if (inTSL) {
            return super.obj_set_focus_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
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
     * obj_text_click_rep_func and obj_text_dbl_click_rep_func below also have no replay method in
     * this class.
     */
    public final Retval obj_text_click_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.obj_text_click_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval obj_text_dbl_click_rep_func(Object obj, String arg0, String arg1) {
        if (inTSL) {
            return super.obj_text_dbl_click_rep_func(obj, arg0, arg1);
        } else {
            return tslCallInQTCSError();
        }
    }

    public final Retval make_obj_visible_rep_func(Object obj) {
        if (inTSL) {
            return super.make_obj_visible_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval makeObjVisible_replayMethod(Object obj) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The four int arguments are forwarded in the same order; this class gives them no meaning of
     * its own.
     */
    public final Retval prepare_object_rep_func(Object obj, int arg0, int arg1, int arg2, int arg3) {
        if (inTSL) {
            return super.prepare_object_rep_func(obj, arg0, arg1, arg2, arg3);
        } else {
            return tslCallInQTCSError();
        }
    }

    public Retval prepareObject_replayMethod(Object obj, int arg0, int arg1, int arg2, int arg3) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(obj, arg0, arg1, arg2, arg3);
        } finally {
            inTSL = false;
        }
    }

    public final Retval win_activate_rep_func(Object obj) {
        if (inTSL) {
            return super.win_activate_rep_func(obj);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The TSL name Activate maps to win_activate_rep_func. The flag is already false again by the
     * time the result reaches the caller.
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
