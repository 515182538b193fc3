/*
 * Lets each text-field cell editor operation inherited from the support class run only while a
 * replay method of the same object is in progress. Each rep_func override checks the inTSL flag.
 * When the flag is false, it returns tslCallInQTCSError() without calling the superclass; when it
 * is true, it forwards its arguments unchanged. Each _replayMethod sets the flag, calls the
 * matching superclass rep_func directly and clears the flag in a finally block. While that call
 * runs, any of these overrides reached through dynamic dispatch forward instead of failing. The
 * flag is the only state, and every method of one instance shares it.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

public class JCTextFieldCellEditorCS extends com.melsaro.ftjadin.support.klg4.cs.JCTextFieldCellEditorCS {

    /**
     * Starts false, so a new instance rejects every guarded call until a _replayMethod runs. It is
     * true only between the assignment at the start of a _replayMethod and that method's finally
     * block. It is a plain boolean, not a depth count: a replay method entered while another is
     * running sets it to false on return, and the outer call continues with the flag already
     * cleared.
     */
    private boolean inTSL = false;

    /**
     * Declared final so a subclass cannot override it and skip the flag check, as with every
     * guarded override here. Called from outside a replay method, it returns the value of
     * tslCallInQTCSError() and the superclass activation never runs.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_activate_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_activate_rep_func(pWindowHandle);
    }

    /**
     * Calls super.edit_activate_rep_func directly, so it never passes through the guarded override
     * above. The flag matters only for guarded overrides reached while the superclass call is
     * running.
     */
    public com.melsaro.ftjadin.utils.Retval Activate_replayMethod(java.lang.Object pWindowHandle) {
        inTSL = true;
        try {
            return super.edit_activate_rep_func(pWindowHandle);
        } finally {
            inTSL = false;
        }
    }

    /**
     * fileName reaches the superclass exactly as given; this class applies no null or empty-name
     * check of its own.
     */
    public final com.melsaro.ftjadin.utils.Retval dump_content_rep_func(java.lang.Object pWindowHandle, java.lang.String fileName) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.dump_content_rep_func(pWindowHandle, fileName);
    }

    /**
     * Returns the superclass result as is; the wrapper adds only the flag set and clear around the
     * call.
     */
    public com.melsaro.ftjadin.utils.Retval dumpContent_replayMethod(java.lang.Object pWindowHandle, java.lang.String fileName) {
        inTSL = true;
        try {
            return super.dump_content_rep_func(pWindowHandle, fileName);
        } finally {
            inTSL = false;
        }
    }

    /**
     * All four bounds arrive as strings and are forwarded without parsing, so a malformed number
     * is never examined at this level.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_replace_block_rep_func(java.lang.Object pWindowHandle, java.lang.String start_row, java.lang.String start_col, java.lang.String end_row, java.lang.String end_col, java.lang.String newText) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_replace_block_rep_func(pWindowHandle, start_row, start_col, end_row, end_col, newText);
    }

    /**
     * The replay name and the guarded name differ: Replace maps to edit_replace_block_rep_func,
     * not to edit_replace_rep_func, which has no replay method in this class.
     */
    public com.melsaro.ftjadin.utils.Retval Replace_replayMethod(java.lang.Object pWindowHandle, java.lang.String start_row, java.lang.String start_col, java.lang.String end_row, java.lang.String end_col, java.lang.String newText) {
        inTSL = true;
        try {
            return super.edit_replace_block_rep_func(pWindowHandle, start_row, start_col, end_row, end_col, newText);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Guards moving the insertion point; a direct call returns the error before row or col are
     * passed anywhere.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_set_insert_pos_rep_func(java.lang.Object pWindowHandle, java.lang.String row, java.lang.String col) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_insert_pos_rep_func(pWindowHandle, row, col);
    }

    /**
     * SetCaretPos is the replay name for edit_set_insert_pos_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval SetCaretPos_replayMethod(java.lang.Object pWindowHandle, java.lang.String row, java.lang.String col) {
        inTSL = true;
        try {
            return super.edit_set_insert_pos_rep_func(pWindowHandle, row, col);
        } finally {
            inTSL = false;
        }
    }

    /**
     * n_chars and delim are forwarded as strings together with the start position, with no check
     * of their values here.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_delete_block_rep_func(java.lang.Object pWindowHandle, java.lang.String row, java.lang.String col, java.lang.String n_chars, java.lang.String delim) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_delete_block_rep_func(pWindowHandle, row, col, n_chars, delim);
    }

    /**
     * Maps to edit_delete_block_rep_func, not to edit_delete_rep_func, which has no replay method
     * here.
     */
    public com.melsaro.ftjadin.utils.Retval Delete_replayMethod(java.lang.Object pWindowHandle, java.lang.String row, java.lang.String col, java.lang.String n_chars, java.lang.String delim) {
        inTSL = true;
        try {
            return super.edit_delete_block_rep_func(pWindowHandle, row, col, n_chars, delim);
        } finally {
            inTSL = false;
        }
    }

    /**
     * This method and the five guarded read methods after it, down to edit_get_text_rep_func, have
     * no _replayMethod counterpart. They return the superclass result only when reached while some
     * other replay method holds the flag; a direct call always gets the error.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_get_block_rep_func(java.lang.Object pWindowHandle, java.lang.String start_row, java.lang.String start_col, java.lang.String end_row, java.lang.String end_col) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_block_rep_func(pWindowHandle, start_row, start_col, end_row, end_col);
    }

    public final com.melsaro.ftjadin.utils.Retval edit_get_row_length_rep_func(java.lang.Object pWindowHandle, java.lang.String row) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_row_length_rep_func(pWindowHandle, row);
    }

    public final com.melsaro.ftjadin.utils.Retval edit_get_rows_count_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_rows_count_rep_func(pWindowHandle);
    }

    public final com.melsaro.ftjadin.utils.Retval edit_get_selection_pos_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_selection_pos_rep_func(pWindowHandle);
    }

    public final com.melsaro.ftjadin.utils.Retval edit_get_selection_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_selection_rep_func(pWindowHandle);
    }

    public final com.melsaro.ftjadin.utils.Retval edit_get_text_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_text_rep_func(pWindowHandle);
    }

    /**
     * Takes a row and column pair, unlike edit_insert_rep_func further down, which takes a single
     * position string.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_insert_block_rep_func(java.lang.Object pWindowHandle, java.lang.String row, java.lang.String col, java.lang.String text) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_insert_block_rep_func(pWindowHandle, row, col, text);
    }

    /**
     * Insert maps to the block form, edit_insert_block_rep_func, not to edit_insert_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval Insert_replayMethod(java.lang.Object pWindowHandle, java.lang.String row, java.lang.String col, java.lang.String text) {
        inTSL = true;
        try {
            return super.edit_insert_block_rep_func(pWindowHandle, row, col, text);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Forwards the whole new value as one string.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_set_rep_func(java.lang.Object pWindowHandle, java.lang.String value) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_rep_func(pWindowHandle, value);
    }

    /**
     * Set is the replay name for edit_set_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval Set_replayMethod(java.lang.Object pWindowHandle, java.lang.String value) {
        inTSL = true;
        try {
            return super.edit_set_rep_func(pWindowHandle, value);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The selection start and end come as four separate strings in row, column order, forwarded in
     * that order.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_set_selection_rep_func(java.lang.Object pWindowHandle, java.lang.String selStartRow, java.lang.String selStartCol, java.lang.String selEndRow, java.lang.String selEndCol) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_selection_rep_func(pWindowHandle, selStartRow, selStartCol, selEndRow, selEndCol);
    }

    /**
     * Same wrapping as the other replay methods; the four selection strings pass through
     * untouched.
     */
    public com.melsaro.ftjadin.utils.Retval SetSelection_replayMethod(java.lang.Object pWindowHandle, java.lang.String selStartRow, java.lang.String selStartCol, java.lang.String selEndRow, java.lang.String selEndCol) {
        inTSL = true;
        try {
            return super.edit_set_selection_rep_func(pWindowHandle, selStartRow, selStartCol, selEndRow, selEndCol);
        } finally {
            inTSL = false;
        }
    }

    /**
     * This method, edit_delete_rep_func and edit_insert_rep_func below have no replay method, so
     * each succeeds only when reached while another replay call has the flag set.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_replace_rep_func(java.lang.Object pWindowHandle, java.lang.String row, java.lang.String col, java.lang.String newText) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_replace_rep_func(pWindowHandle, row, col, newText);
    }

    public final com.melsaro.ftjadin.utils.Retval edit_delete_rep_func(java.lang.Object pWindowHandle, java.lang.String row, java.lang.String col) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_delete_rep_func(pWindowHandle, row, col);
    }

    /**
     * position is a single string here, where the block variants take separate row and column
     * strings.
     */
    public final com.melsaro.ftjadin.utils.Retval edit_insert_rep_func(java.lang.Object pWindowHandle, java.lang.String position, java.lang.String text) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_insert_rep_func(pWindowHandle, position, text);
    }

    /**
     * The file name is forwarded unchanged; whether the target exists is not checked in this
     * class.
     */
    public final com.melsaro.ftjadin.utils.Retval print_mic_tree_rep_func(java.lang.Object pWindowHandle, java.lang.String fileName) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.print_mic_tree_rep_func(pWindowHandle, fileName);
    }

    /**
     * PrintMicTree is the replay name for print_mic_tree_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval PrintMicTree_replayMethod(java.lang.Object pWindowHandle, java.lang.String fileName) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(pWindowHandle, fileName);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Same guard as print_mic_tree_rep_func, for the plain tree dump.
     */
    public final com.melsaro.ftjadin.utils.Retval print_tree_rep_func(java.lang.Object pWindowHandle, java.lang.String fileName) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.print_tree_rep_func(pWindowHandle, fileName);
    }

    /**
     * PrintTree wraps print_tree_rep_func the same way.
     */
    public com.melsaro.ftjadin.utils.Retval PrintTree_replayMethod(java.lang.Object pWindowHandle, java.lang.String fileName) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(pWindowHandle, fileName);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Coordinates here are ints, unlike the mouse methods, which take x and y as strings.
     */
    public final com.melsaro.ftjadin.utils.Retval make_obj_visible_coord_rep_func(java.lang.Object pWindowHandle, int objX, int objY) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_coord_rep_func(pWindowHandle, objX, objY);
    }

    /**
     * Passes objX and objY to the superclass without any range check.
     */
    public com.melsaro.ftjadin.utils.Retval makeObjVisibleCoord_replayMethod(java.lang.Object pWindowHandle, int objX, int objY) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(pWindowHandle, objX, objY);
        } finally {
            inTSL = false;
        }
    }

    /**
     * keys is passed as one string and is not split or interpreted at this level.
     */
    public final com.melsaro.ftjadin.utils.Retval obj_key_type_rep_func(java.lang.Object pWindowHandle, java.lang.String keys) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_key_type_rep_func(pWindowHandle, keys);
    }

    /**
     * Type is the replay name for obj_key_type_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval Type_replayMethod(java.lang.Object pWindowHandle, java.lang.String keys) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(pWindowHandle, keys);
        } finally {
            inTSL = false;
        }
    }

    /**
     * modifiers, x and y are strings forwarded in the order the superclass signature expects.
     */
    public final com.melsaro.ftjadin.utils.Retval obj_mouse_click_rep_func(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(pWindowHandle, modifiers, x, y);
    }

    /**
     * Click maps to obj_mouse_click_rep_func in this class.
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
     * DblClick wraps the double-click form with the same argument order as Click.
     */
    public com.melsaro.ftjadin.utils.Retval DblClick_replayMethod(java.lang.Object pWindowHandle, java.lang.String modifiers, java.lang.String x, java.lang.String y) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(pWindowHandle, modifiers, x, y);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The argument order differs from the click methods: the modifiers string comes last here,
     * after the timing value.
     */
    public final com.melsaro.ftjadin.utils.Retval obj_mouse_drag_rep_func(java.lang.Object pWindowHandle, java.lang.String x, java.lang.String y, java.lang.String sensitivity, java.lang.String time_between_moves, java.lang.String modifiers) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_drag_rep_func(pWindowHandle, x, y, sensitivity, time_between_moves, modifiers);
    }

    /**
     * The drag arguments pass to the superclass in the same order they arrive.
     */
    public com.melsaro.ftjadin.utils.Retval MouseDrag_replayMethod(java.lang.Object pWindowHandle, java.lang.String x, java.lang.String y, java.lang.String sensitivity, java.lang.String time_between_moves, java.lang.String modifiers) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(pWindowHandle, x, y, sensitivity, time_between_moves, modifiers);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Has no replay method, so a mouse move succeeds only when reached during another replay call.
     */
    public final com.melsaro.ftjadin.utils.Retval obj_mouse_move_rep_func(java.lang.Object pWindowHandle, java.lang.String x, java.lang.String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_move_rep_func(pWindowHandle, x, y);
    }

    public final com.melsaro.ftjadin.utils.Retval obj_set_focus_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_set_focus_rep_func(pWindowHandle);
    }

    /**
     * SetFocus wraps obj_set_focus_rep_func.
     */
    public com.melsaro.ftjadin.utils.Retval SetFocus_replayMethod(java.lang.Object pWindowHandle) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(pWindowHandle);
        } finally {
            inTSL = false;
        }
    }

    /**
     * This method and obj_text_dbl_click_rep_func below have no replay method; text and occurrence
     * are forwarded as strings.
     */
    public final com.melsaro.ftjadin.utils.Retval obj_text_click_rep_func(java.lang.Object pWindowHandle, java.lang.String text, java.lang.String occurrence) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_text_click_rep_func(pWindowHandle, text, occurrence);
    }

    public final com.melsaro.ftjadin.utils.Retval obj_text_dbl_click_rep_func(java.lang.Object pWindowHandle, java.lang.String text, java.lang.String occurrence) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_text_dbl_click_rep_func(pWindowHandle, text, occurrence);
    }

    public final com.melsaro.ftjadin.utils.Retval make_obj_visible_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func(pWindowHandle);
    }

    /**
     * The no-argument visibility call; the coordinate form is makeObjVisibleCoord_replayMethod.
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
     * Takes four int values, two target coordinates and two scroll positions, forwarded unchanged.
     */
    public final com.melsaro.ftjadin.utils.Retval prepare_object_rep_func(java.lang.Object pWindowHandle, int Object_want_x, int Object_want_y, int scroll_pos_x, int scroll_pos_y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.prepare_object_rep_func(pWindowHandle, Object_want_x, Object_want_y, scroll_pos_x, scroll_pos_y);
    }

    /**
     * Wraps prepare_object_rep_func; the ints are not validated here.
     */
    public com.melsaro.ftjadin.utils.Retval prepareObject_replayMethod(java.lang.Object pWindowHandle, int Object_want_x, int Object_want_y, int scroll_pos_x, int scroll_pos_y) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(pWindowHandle, Object_want_x, Object_want_y, scroll_pos_x, scroll_pos_y);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Has no replay method: Activate_replayMethod in this class drives edit_activate_rep_func
     * instead. This method therefore runs only when reached while another replay method holds the
     * flag.
     */
    public final com.melsaro.ftjadin.utils.Retval win_activate_rep_func(java.lang.Object pWindowHandle) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_activate_rep_func(pWindowHandle);
    }
}
