/*
 * Gates the replay operations of an inherited cell-editor support class behind a per-instance
 * flag. Every overridden *_rep_func is final and returns tslCallInQTCSError() while inTSL is
 * false, forwarding to the superclass only while it is true. Each *_replayMethod raises inTSL,
 * calls the superclass implementation directly, and lowers the flag in a finally block. An
 * operation is therefore reached through its wrapper. Any override the superclass calls back into
 * during that wrapper's call passes the guard, while a call made from outside any wrapper is
 * rejected.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Because every override is final, a further subclass cannot replace one of these guards with an
 * ungated version; it can only add its own entry points.
 */
public class BaseCellEditorCS extends com.melsaro.ftjadin.support.klg4.cs.BaseCellEditorCS {

    /**
     * Starts false, so a new instance rejects every guarded call until a wrapper runs. It is one
     * boolean, not a count: a wrapper that runs inside another sets it to false on exit, and
     * guarded calls made afterwards in the outer call are then rejected.
     */
    private boolean inTSL = false;

    /**
     * Guard pattern shared by every override below: with inTSL false, a direct
     * edit_activate_rep_func(obj) returns tslCallInQTCSError() and the superclass is never
     * entered; while a wrapper of this instance is running, the same call forwards to super.
     */
    @Override
    public final Retval edit_activate_rep_func(Object guiObject) {
        // The field is read at call time, so the same method can be refused on one call and
        // accepted on the next, depending only on whether a wrapper is active.
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_activate_rep_func(guiObject);
        }
    }

    /**
     * The wrapper calls super directly, so it skips its own guard rather than passing it; the
     * raised flag matters only for overridden methods reached during the superclass call.
     */
    public Retval Activate_replayMethod (Object guiObject) {
        inTSL = true;
        try {
            // If the superclass throws, the exception leaves after the finally has run, so a
            // failed operation does not leave the guards open.
            return super.edit_activate_rep_func (guiObject);
        } finally {
            // The flag is lowered before returning so that the next direct call is rejected again.
            inTSL = false;
        }
    }

    @Override
    public final Retval dump_content_rep_func(Object guiObject, String f) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.dump_content_rep_func(guiObject, f);
        }
    }

    /**
     * Same raise, call, lower sequence for dump_content_rep_func; f is handed on unchanged and not
     * checked here.
     */
    public Retval dumpContent_replayMethod (Object guiObject, String f) {
        inTSL = true;
        try {
            return super.dump_content_rep_func(guiObject, f);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No argument is parsed or checked in this class: start, length, text, wait and realEvents are
     * strings that reach the superclass exactly as given.
     */
    @Override
    public final Retval edit_replace_block_rep_func(Object guiObject, String start, String length, String text, String wait, String realEvents) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_replace_block_rep_func(guiObject, start, length, text, wait, realEvents);
        }
    }

    /**
     * Replace unlocks edit_replace_block_rep_func; edit_replace_rep_func has no wrapper of its
     * own.
     */
    public Retval Replace_replayMethod(Object guiObject, String start, String length, String text, String wait, String realEvents) {
        inTSL = true;
        try {
            return super.edit_replace_block_rep_func(guiObject, start, length, text, wait, realEvents);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval edit_set_insert_pos_rep_func(Object guiObject, String pos, String isL) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_set_insert_pos_rep_func(guiObject, pos, isL);
        }
    }

    /**
     * SetCaretPos is the wrapper for edit_set_insert_pos_rep_func; pos and isL pass through
     * uninterpreted.
     */
    public Retval SetCaretPos_replayMethod(Object guiObject, String pos, String isL) {
        inTSL = true;
        try {
            return super.edit_set_insert_pos_rep_func(guiObject, pos, isL);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval edit_delete_block_rep_func(Object guiObject, String start, String length, String wait, String realEvents) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_delete_block_rep_func(guiObject, start, length, wait, realEvents);
        }
    }

    /**
     * Delete maps to the block variant, edit_delete_block_rep_func, not to edit_delete_rep_func.
     */
    public Retval Delete_replayMethod(Object guiObject, String start, String length, String wait, String realEvents) {
        inTSL = true;
        try {
            return super.edit_delete_block_rep_func(guiObject, start, length, wait, realEvents);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No wrapper here raises the flag for this method, so a call made outside any wrapper gets
     * tslCallInQTCSError(); it reaches the superclass only when called while another wrapper's
     * operation is running.
     */
    @Override
    public final Retval edit_get_block_rep_func(Object guiObject, String startRow, String startColumn, String endRow, String endColumn) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_get_block_rep_func(guiObject, startRow, startColumn, endRow, endColumn);
        }
    }

    /**
     * Like the other query overrides that follow, up to edit_get_text_rep_func, this has no
     * wrapper and passes only during another wrapper's call.
     */
    @Override
    public final Retval edit_get_row_length_rep_func(Object guiObject, String row) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_get_row_length_rep_func(guiObject, row);
        }
    }

    @Override
    public final Retval edit_get_rows_count_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_get_rows_count_rep_func(guiObject);
        }
    }

    @Override
    public final Retval edit_get_selection_pos_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_get_selection_pos_rep_func(guiObject);
        }
    }

    @Override
    public final Retval edit_get_selection_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_get_selection_rep_func(guiObject);
        }
    }

    @Override
    public final Retval edit_get_text_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_get_text_rep_func(guiObject);
        }
    }

    @Override
    public final Retval edit_insert_block_rep_func(Object guiObject, String pos, String txt, String wait) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_insert_block_rep_func(guiObject, pos, txt, wait);
        }
    }

    /**
     * Insert, like Replace and Delete, unlocks the block variant; edit_insert_rep_func is
     * reachable only from inside another wrapper's call.
     */
    public Retval Insert_replayMethod(Object guiObject, String pos, String txt, String wait) {
        inTSL = true;
        try {
            return super.edit_insert_block_rep_func(guiObject, pos, txt, wait);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval edit_set_rep_func(Object guiObject, String txt) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_set_rep_func(guiObject, txt);
        }
    }

    public Retval Set_replayMethod(Object guiObject, String txt) {
        inTSL = true;
        try {
            return super.edit_set_rep_func(guiObject, txt);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval edit_set_selection_rep_func(Object guiObject, String start, String end, String wait, String realEvents) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_set_selection_rep_func(guiObject, start, end, wait, realEvents);
        }
    }

    /**
     * start and end go to the superclass as given; no check that start precedes end is made here.
     */
    public Retval SetSelection_replayMethod(Object guiObject, String start, String end, String wait, String realEvents) {
        inTSL = true;
        try {
            return super.edit_set_selection_rep_func(guiObject, start, end, wait, realEvents);
        } finally {
            inTSL = false;
        }
    }

    /**
     * edit_replace_rep_func, edit_delete_rep_func and edit_insert_rep_func have no wrappers in
     * this class, so outside a wrapper's call each returns tslCallInQTCSError().
     */
    @Override
    public final Retval edit_replace_rep_func(Object guiObject, String pos, String txt, String wait) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_replace_rep_func(guiObject, pos, txt, wait);
        }
    }

    @Override
    public final Retval edit_delete_rep_func(Object guiObject, String pos, String length) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_delete_rep_func(guiObject, pos, length);
        }
    }

    @Override
    public final Retval edit_insert_rep_func(Object guiObject, String pos, String txt) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.edit_insert_rep_func(guiObject, pos, txt);
        }
    }

    @Override
    public final Retval print_mic_tree_rep_func(Object guiObject, String f) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.print_mic_tree_rep_func(guiObject, f);
        }
    }

    /**
     * PrintMicTree and PrintTree differ only in the superclass method they unlock; f passes
     * through unchanged.
     */
    public Retval PrintMicTree_replayMethod (Object guiObject, String f) {
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(guiObject, f);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval print_tree_rep_func(Object guiObject, String f) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.print_tree_rep_func(guiObject, f);
        }
    }

    public Retval PrintTree_replayMethod (Object guiObject, String f) {
        inTSL = true;
        try {
            return super.print_tree_rep_func(guiObject, f);
        } finally {
            inTSL = false;
        }
    }

    /**
     * x and y are ints here, whereas the mouse methods below take their coordinates as strings;
     * both kinds are passed on without conversion.
     */
    @Override
    public final Retval make_obj_visible_coord_rep_func(Object guiObject, int x, int y) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.make_obj_visible_coord_rep_func(guiObject, x, y);
        }
    }

    public Retval makeObjVisibleCoord_replayMethod (Object guiObject, int x, int y) {
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(guiObject, x, y);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_key_type_rep_func(Object guiObject, String keysStr) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_key_type_rep_func(guiObject, keysStr);
        }
    }

    /**
     * keysStr goes to obj_key_type_rep_func unchanged; the key syntax is left to the superclass.
     */
    public Retval Type_replayMethod (Object guiObject, String keysStr) {
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(guiObject, keysStr);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_mouse_click_rep_func(Object guiObject, String x, String y, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_mouse_click_rep_func(guiObject, x, y, button);
        }
    }

    /**
     * Click, DblClick and MouseDrag forward coordinates and button as strings; any parsing of them
     * happens in the superclass.
     */
    public Retval Click_replayMethod (Object guiObject, String x, String y, String button) {
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(guiObject, x, y, button);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_mouse_dbl_click_rep_func(Object guiObject, String x, String y, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_mouse_dbl_click_rep_func(guiObject, x, y, button);
        }
    }

    public Retval DblClick_replayMethod (Object guiObject, String x, String y, String button) {
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(guiObject, x, y, button);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_mouse_drag_rep_func(Object guiObject, String x1, String y1, String x2, String y2, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_mouse_drag_rep_func(guiObject, x1, y1, x2, y2, button);
        }
    }

    public Retval MouseDrag_replayMethod (Object guiObject, String x1, String y1, String x2, String y2, String button) {
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(guiObject, x1, y1, x2, y2, button);
        } finally {
            inTSL = false;
        }
    }

    /**
     * obj_mouse_move_rep_func, obj_text_click_rep_func and obj_text_dbl_click_rep_func have no
     * wrappers here and pass only during another wrapper's call.
     */
    @Override
    public final Retval obj_mouse_move_rep_func(Object guiObject, String x, String y) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_mouse_move_rep_func(guiObject, x, y);
        }
    }

    @Override
    public final Retval obj_set_focus_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_set_focus_rep_func(guiObject);
        }
    }

    public Retval SetFocus_replayMethod (Object guiObject) {
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(guiObject);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval obj_text_click_rep_func(Object guiObject, String text, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_text_click_rep_func(guiObject, text, button);
        }
    }

    @Override
    public final Retval obj_text_dbl_click_rep_func(Object guiObject, String text, String button) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.obj_text_dbl_click_rep_func(guiObject, text, button);
        }
    }

    @Override
    public final Retval make_obj_visible_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.make_obj_visible_rep_func(guiObject);
        }
    }

    public Retval makeObjVisible_replayMethod (Object guiObject) {
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(guiObject);
        } finally {
            inTSL = false;
        }
    }

    @Override
    public final Retval prepare_object_rep_func(Object guiObject, int x, int y, int width, int height) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.prepare_object_rep_func(guiObject, x, y, width, height);
        }
    }

    /**
     * x, y, width and height go straight to prepare_object_rep_func; no range or sign check is
     * made in this class.
     */
    public Retval prepareObject_replayMethod (Object guiObject, int x, int y, int width, int height) {
        inTSL = true;
        try {
            return super.prepare_object_rep_func(guiObject, x, y, width, height);
        } finally {
            inTSL = false;
        }
    }

    /**
     * win_activate_rep_func has no wrapper in this class. Activate_replayMethod here unlocks
     * edit_activate_rep_func instead, so this override passes only during another wrapper's call.
     */
    @Override
    public final Retval win_activate_rep_func(Object guiObject) {
        if (inTSL == false) {
            return tslCallInQTCSError();
        } else {
            return super.win_activate_rep_func(guiObject);
        }
    }
}
