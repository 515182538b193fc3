/*
 * Applies a replay-only guard to a text field's operations, using its own private inTSL flag. Each
 * final *_rep_func override returns tslCallInQTCSError() unless the flag is true and otherwise
 * forwards its arguments to the superclass; each *_replayMethod raises the flag, calls the
 * superclass function directly and lowers it in finally. Alongside the editing, mouse and query
 * operations it guards block and string replacement, caret placement, field activation and a
 * password setter taking a java.awt.TextField. Guarded functions with no replay method here, such
 * as the queries, edit_replace_rep_func and win_activate_rep_func, succeed only while another
 * replay method on this object runs.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

import java.awt.TextField;

public class TextFieldCS
        extends com.melsaro.ftjadin.support.awt.cs.TextFieldCS {

    /**
     * Starts false, so a new object refuses every guarded call until a replay method raises it;
     * private, so no other class changes it.
     */
    private boolean inTSL = false;

    /**
     * Final so the guard cannot be overridden; txt comes first, then the start and end positions
     * of the block it replaces.
     */
    final public Retval edit_replace_block_rep_func(Object comp, String txt,
                                                    String startRow,
                                                    String startCol,
                                                    String toRow,
                                                    String toCol) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_replace_block_rep_func(comp, txt, startRow, startCol,
                toRow, toCol);
    }


    /**
     * Parameters keep the superclass order: text, then start row and column, then end row and
     * column.
     */
    public Retval Replace_replayMethod(Object comp, String text, String startRow,
                                       String startCol, String toRow, String toCol) {
        // Set before the superclass call so that guarded methods it dispatches to on this object
        // pass their checks. Cleared when it returns or throws, so direct calls are refused again.
        inTSL = true;
        try {
            return super.edit_replace_block_rep_func(comp, text, startRow, startCol,
                    toRow, toCol);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Guarded caret placement; row and col reach the superclass as strings.
     */
    final public Retval edit_set_insert_pos_rep_func(Object comp, String row,
                                                     String col) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_insert_pos_rep_func(comp, row, col);
    }

    /**
     * Wraps the caret call with the flag, cleared in finally even if placement throws.
     */
    public Retval SetCaretPos_replayMethod(Object comp, String row, String col) {
        inTSL = true;
        try {
            return super.edit_set_insert_pos_rep_func(comp, row, col);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Guarded field activation, distinct from win_activate_rep_func further down.
     */
    final public Retval edit_activate_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_activate_rep_func(comp);
    }


    /**
     * Routes activation to edit_activate_rep_func, so win_activate_rep_func has no entry point of
     * its own in this class.
     */
    public Retval Activate_replayMethod(Object comp) {
        inTSL = true;
        try {
            return super.edit_activate_rep_func(comp);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Search-and-replace has no replay method here, so it runs only during another replay on this
     * object; otherwise the caller gets the error Retval.
     */
    final public Retval edit_replace_rep_func(Object comp, String srcText,
                                              String dstText, String options) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_replace_rep_func(comp, srcText, dstText, options);
    }

    /**
     * Takes a TextField rather than Object, so callers must pass a java.awt.TextField; the check
     * is the same as the others.
     */
    final public Retval password_edit_set_rep_func(TextField comp,
                                                   String txt) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.password_edit_set_rep_func(comp,
                txt);
    }

    /**
     * Matches the TextField parameter of the guarded setter; the flag is lowered in finally.
     */
    public Retval SetSecure_replayMethod(TextField comp, String text) {
        inTSL = true;
        try {
            return super.password_edit_set_rep_func(comp,
                    text);
        } finally {
            inTSL = false;
        }
    }


    /**
     * Returns the error Retval before the superclass runs when no replay is in progress.
     */
    final public Retval dump_content_rep_func(Object comp, String win_debug) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.dump_content_rep_func(comp, win_debug);
    }

    /**
     * Calls super directly, so the outer dump needs no flag; the flag is for guarded calls back
     * into this object.
     */
    public Retval dumpContent_replayMethod(Object comp, String win_debug) {
        inTSL = true;
        try {
            return super.dump_content_rep_func(comp, win_debug);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Positions pass to the superclass unparsed.
     */
    final public Retval edit_delete_block_rep_func(Object comp,
                                                   String startRow, String startCol,
                                                   String toRow, String toCol) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_delete_block_rep_func(comp, startRow, startCol, toRow,
                toCol);
    }

    /**
     * Same set, call, clear pattern as the other replay methods.
     */
    public Retval Delete_replayMethod(Object comp, String startRow, String startCol,
                                      String toRow, String toCol) {
        inTSL = true;
        try {
            return super.edit_delete_block_rep_func(comp, startRow, startCol,
                    toRow, toCol);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method targets this query, so it returns data only while another replay method on
     * this object has raised the flag.
     */
    final public Retval edit_get_block_rep_func(Object comp, String startRow,
                                                String startCol, String toRow, String toCol) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_block_rep_func(comp, startRow, startCol, toRow, toCol);
    }

    /**
     * Answers only during another replay on this object.
     */
    final public Retval edit_get_row_length_rep_func(Object comp, String row) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_row_length_rep_func(comp, row);
    }

    /**
     * A direct caller gets the error Retval, not a row count.
     */
    final public Retval edit_get_rows_count_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_rows_count_rep_func(comp);
    }

    /**
     * Guarded query without a replay entry; outside a replay it never reaches the superclass.
     */
    final public Retval edit_get_selection_pos_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_selection_pos_rep_func(comp);
    }

    final public Retval edit_get_selection_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_selection_rep_func(comp);
    }

    /**
     * Text is returned only while some replay method on this object is running.
     */
    final public Retval edit_get_text_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_text_rep_func(comp);
    }

    final public Retval edit_insert_block_rep_func(Object comp, String row,
                                                   String col, String txt) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_insert_block_rep_func(comp, row, col, txt);
    }

    /**
     * Raises the flag around the superclass insert and clears it even if the insert throws.
     */
    public Retval Insert_replayMethod(Object comp, String startRow, String startCol,
                                      String toRow) {
        inTSL = true;
        try {
            return super.edit_insert_block_rep_func(comp, startRow, startCol, toRow);
        } finally {
            inTSL = false;
        }
    }


    final public Retval edit_set_rep_func(Object comp, String txt) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_rep_func(comp, txt);
    }

    /**
     * While raised, the flag opens every guarded method on this object, not only
     * edit_set_rep_func.
     */
    public Retval Set_replayMethod(Object comp, String text) {
        inTSL = true;
        try {
            return super.edit_set_rep_func(comp, text);
        } finally {
            inTSL = false;
        }
    }

    final public Retval edit_set_selection_rep_func(Object comp, String startRow,
                                                    String startCol, String toRow,
                                                    String toCol) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_selection_rep_func(comp, startRow, startCol, toRow,
                toCol);
    }

    /**
     * Start line and offset, then end line and offset, match the superclass's start and end row
     * and column.
     */
    public Retval SetSelection_replayMethod(Object comp, String s_line, String s_offset,
                                            String e_line, String e_offset) {
        inTSL = true;
        try {
            return super.edit_set_selection_rep_func(comp, s_line, s_offset,
                    e_line, e_offset);
        } finally {
            inTSL = false;
        }
    }

    final public Retval make_obj_visible_coord_rep_func(Object comp, int x,
                                                        int y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_coord_rep_func(comp, x, y);
    }


    /**
     * Integer coordinates pass through unchanged.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object comp, int x, int y) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(comp, x, y);
        } finally {
            inTSL = false;
        }
    }


    final public Retval obj_key_type_rep_func(Object comp, String keyName) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_key_type_rep_func(comp, keyName);
    }

    /**
     * Bypasses its own guard by calling super directly.
     */
    public Retval Type_replayMethod(Object comp, String keyName) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(comp, keyName);
        } finally {
            inTSL = false;
        }
    }

    final public Retval obj_mouse_click_rep_func(Object comp, String buttonStr,
                                                 String x,
                                                 String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(comp, buttonStr, x, y);
    }

    /**
     * The flag wraps exactly one superclass click.
     */
    public Retval Click_replayMethod(Object comp, String x, String y, String keys) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(comp, x, y, keys);
        } finally {
            inTSL = false;
        }
    }

    final public Retval obj_mouse_dbl_click_rep_func(Object comp,
                                                     String buttonStr, String x, String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_dbl_click_rep_func(comp, buttonStr, x, y);
    }

    /**
     * Same wrapping as Click_replayMethod, for a double click.
     */
    public Retval DblClick_replayMethod(Object comp, String x, String y,
                                        String keys) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(comp, x, y, keys);
        } finally {
            inTSL = false;
        }
    }

    final public Retval obj_mouse_drag_rep_func(Object comp, String startX,
                                                String startY, String toX, String toY, String buttonStr) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_drag_rep_func(comp, startX, startY, toX, toY,
                buttonStr);
    }

    /**
     * The four coordinate strings keep their order; the flag covers the whole drag.
     */
    public Retval MouseDrag_replayMethod(Object comp, String startX, String startY,
                                         String endX, String endY, String keys) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(comp, startX, startY, endX, endY,
                    keys);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method opens mouse-move, so it works only during another replay on this object.
     */
    final public Retval obj_mouse_move_rep_func(Object comp, String x, String y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_move_rep_func(comp, x, y);
    }


    final public Retval obj_set_focus_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_set_focus_rep_func(comp);
    }

    /**
     * The flag is false again once this returns.
     */
    public Retval SetFocus_replayMethod(Object comp) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(comp);
        } finally {
            inTSL = false;
        }
    }

    /**
     * With no replay entry point, a call made while no replay runs gets the error Retval.
     */
    final public Retval obj_text_click_rep_func(Object comp, String buttonStr,
                                                String text) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_text_click_rep_func(comp, buttonStr, text);
    }

    /**
     * Same rule as the text click; str1 and str2 pass through untouched.
     */
    final public Retval obj_text_dbl_click_rep_func(Object comp, String str1,
                                                    String str2) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_text_dbl_click_rep_func(comp, str1, str2);
    }

    final public Retval make_obj_visible_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func(comp);
    }

    /**
     * Clears the flag in finally, like the other replay methods.
     */
    public Retval makeObjVisible_replayMethod(Object comp) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(comp);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The rectangle values are not checked here.
     */
    final public Retval prepare_object_rep_func(Object comp, int x, int y,
                                                int width, int height) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.prepare_object_rep_func(comp, x, y, width,
                height);
    }

    /**
     * An exception from preparation still clears the flag.
     */
    public Retval prepareObject_replayMethod(Object comp, int x, int y,
                                             int width, int height) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(comp, x, y, width, height);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Reachable only during another replay method on this object, since Activate_replayMethod here
     * routes to field activation instead.
     */
    final public Retval win_activate_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_activate_rep_func(comp);
    }
}
