/*
 * Restricts a text component's replay operations so they run only from within a replay call on the
 * same object. Every *_rep_func override here is final, checks the private inTSL flag, and returns
 * tslCallInQTCSError() when it is false, otherwise passing its arguments unchanged to the
 * superclass. Each *_replayMethod raises the flag, calls the superclass's rep function directly,
 * and lowers the flag in a finally block. While that call runs, any guarded method the superclass
 * reaches through dispatch on this object passes its check; outside it, direct calls get the error
 * result.
 */
package com.melsaro.ftjadin.qtsupport.awt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class TextComponentCS
        extends com.melsaro.ftjadin.support.awt.cs.TextComponentCS {

    /**
     * Per-object guard, false at construction so direct calls are refused from the start; being
     * private, only this class's replay methods set it.
     */
    private boolean inTSL = false;

    /**
     * Final so a subclass cannot drop the check; outside a replay the error Retval is returned
     * before the superclass runs, so nothing is dumped.
     */
    final public Retval dump_content_rep_func(Object comp, String win_debug) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.dump_content_rep_func(comp, win_debug);
    }

    /**
     * Calls super.dump_content_rep_func, not the guarded override, so the outer call needs no
     * flag; the flag serves calls the superclass makes back into this object.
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
     * Refuses a direct block deletion; the four position strings go to the superclass unparsed.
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
     * Same set, call, clear pattern as dumpContent_replayMethod.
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
     * No replay method here targets this query, so it returns data only while another replay
     * method on this object has raised the flag.
     */
    final public Retval edit_get_block_rep_func(Object comp, String startRow,
                                                String startCol, String toRow, String toCol) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_block_rep_func(comp, startRow, startCol, toRow, toCol);
    }

    /**
     * Also has no replay method of its own; it answers only during another replay on this object.
     */
    final public Retval edit_get_row_length_rep_func(Object comp, String row) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_row_length_rep_func(comp, row);
    }

    /**
     * A direct caller gets the error Retval instead of a row count.
     */
    final public Retval edit_get_rows_count_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_get_rows_count_rep_func(comp);
    }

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
     * Returns text only while some replay method on this object is running.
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


    /**
     * Guarded replacement of the whole text; Set_replayMethod is its matching entry point.
     */
    final public Retval edit_set_rep_func(Object comp, String txt) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.edit_set_rep_func(comp, txt);
    }

    /**
     * While the flag is raised every guarded method on this object is open, not just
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
     * Start line and offset, then end line and offset, go in the order the superclass takes start
     * and end row and column.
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

    /**
     * Integer-coordinate visibility request; the ints pass through unchanged.
     */
    final public Retval make_obj_visible_coord_rep_func(Object comp, int x,
                                                        int y) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_coord_rep_func(comp, x, y);
    }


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
     * Like the other replay methods, bypasses its own guard by calling super directly.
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
     * The flag wraps exactly one superclass click call.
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
     * No replay method here opens mouse-move, so it succeeds only during another replay on this
     * object.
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
     * Has no replay entry point here, so a call made while no replay runs gets the error Retval.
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

    /**
     * Guarded variant without coordinates; makeObjVisible_replayMethod is its matching entry
     * point.
     */
    final public Retval make_obj_visible_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func(comp);
    }

    public Retval makeObjVisible_replayMethod(Object comp) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(comp);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The rectangle values are not checked here before reaching the superclass.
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
     * Clears the flag in finally, so an exception from preparation cannot leave it set.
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

    final public Retval win_activate_rep_func(Object comp) {
        if (!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_activate_rep_func(comp);
    }

    /**
     * Entry point for activation, routed to the superclass's window-activate function.
     */
    public Retval Activate_replayMethod(Object comp) {
        inTSL = true;
        try {
            return super.win_activate_rep_func(comp);
        } finally {
            inTSL = false;
        }
    }
}
