/*
 * Restricts the inherited text-area component support so that its replay functions only do their
 * work while one of this class's replay methods is running. Every overridden *_rep_func is final
 * and checks the per-instance inTSL flag: when it is set the call goes to the superclass,
 * otherwise it returns the result of tslCallInQTCSError(). Each *_replayMethod sets inTSL, calls
 * the superclass implementation directly, and clears the flag in a finally block. Because of that
 * order, any call the inherited code makes back into this object during a replay passes the gate,
 * while calls from elsewhere get the error result.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * Component support for <b>LWTextArea</b> class.
 * 
 */
@SuppressWarnings("deprecation")
public class LWTextAreaCS extends com.melsaro.ftjadin.support.ewt.cs.LWTextAreaCS {

    /**
     * Gate shared by every method in this class; it starts false, so a new instance rejects every
     * gated call until a replay method runs, and it is true only between a replay method's
     * assignment and its finally block.
     */
    private boolean inTSL = false;

    /**
     * Being final, this check cannot be dropped by a subclass; the six string arguments go to the
     * superclass unchanged and in the same order.
     */
    public final Retval edit_replace_block_rep_func(Object comp, String position_a, String position_b, String newtext, String is_redrawing_text, String fire_text_event)
    {
        if (inTSL) {
            // Taken only while inTSL is true, for example when superclass code running under a
            // replay method dispatches back to this override through this object.
            return super.edit_replace_block_rep_func(comp, position_a, position_b, newtext, is_redrawing_text, fire_text_event);
        } else {
            // Outside a replay the superclass code is never run; the caller gets whatever Retval
            // tslCallInQTCSError() builds instead.
            return tslCallInQTCSError();
        }
    }

    /**
     * Calls super directly rather than the gated override above, so it never depends on the flag
     * itself; the flag is set so that calls the superclass makes through overridable methods on
     * this object are let through.
     */
    public Retval Replace_replayMethod(Object uiComponent, String position_a, String position_b, String newtext, String is_redrawing_text, String fire_text_event)
    {
        inTSL = true;
        // The try/finally resets inTSL even when the superclass call throws; if it throws, the
        // flag is back to false, so a later outside call to edit_replace_block_rep_func still gets
        // the error result.
        try {
            return super.edit_replace_block_rep_func(uiComponent, position_a, position_b, newtext, is_redrawing_text, fire_text_event);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Row and column arrive as strings and are forwarded as given; this class does no parsing or
     * range checking of them.
     */
    public final Retval edit_set_insert_pos_rep_func(Object comp, String row, String column)
    {
        if (inTSL) {
            return super.edit_set_insert_pos_rep_func(comp, row, column);
        } else {
            return tslCallInQTCSError();
        }
    }
    
    /**
     * Maps the replay name SetCaretPos onto the insert-position function, passing row then column.
     */
    public Retval SetCaretPos_replayMethod(Object uiComponent, String row, String column)
    {
        inTSL = true;
        try {
            return super.edit_set_insert_pos_rep_func(uiComponent, row, column);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Same gate as above for deleting the block between two row and column positions.
     */
    public final Retval edit_delete_block_rep_func(Object comp, String row1, String col1, String row2, String col2)
    {
        if (inTSL) {
            return super.edit_delete_block_rep_func(comp, row1, col1, row2, col2);
        } else {
            return tslCallInQTCSError();
        }
    }
    /**
     * Argument names differ from the gated method but positions map one to one: beg_row to row1,
     * beg_col to col1, end_row to row2, end_col to col2.
     */
    public Retval Delete_replayMethod(Object uiComponent, String beg_row, String beg_col, String end_row, String end_col)
    {
        inTSL = true;
        try {
            return super.edit_delete_block_rep_func(uiComponent, beg_row, beg_col, end_row, end_col);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method in this class calls this query, so it returns a superclass result only when
     * reached while some other replay method is running.
     */
    public final Retval edit_get_block_rep_func(Object comp, String row1, String col1, String row2, String col2)
    {
        if (inTSL) {
            return super.edit_get_block_rep_func(comp, row1, col1, row2, col2);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Like edit_get_block_rep_func, this has no replay counterpart here and passes only during
     * another replay.
     */
    public final Retval edit_get_row_length_rep_func(Object comp, String row1)
    {
        if (inTSL) {
            return super.edit_get_row_length_rep_func(comp, row1);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Query with no replay counterpart here; it passes the gate only during a replay.
     */
    public final Retval edit_get_rows_count_rep_func(Object comp)
    {
        if (inTSL) {
            return super.edit_get_rows_count_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Query with no replay counterpart here; it passes the gate only during a replay.
     */
    public final Retval edit_get_selection_pos_rep_func(Object comp)
    {
        if (inTSL) {
            return super.edit_get_selection_pos_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Query with no replay counterpart here; it passes the gate only during a replay.
     */
    public final Retval edit_get_selection_rep_func(Object comp)
    {
        if (inTSL) {
            return super.edit_get_selection_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Query with no replay counterpart here; it passes the gate only during a replay.
     */
    public final Retval edit_get_text_rep_func(Object comp)
    {
        if (inTSL) {
            return super.edit_get_text_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * The text to insert is the fourth argument, s, placed after the row and column.
     */
    public final Retval edit_insert_block_rep_func(Object comp, String row, String column, String s)
    {
        if (inTSL) {
            return super.edit_insert_block_rep_func(comp, row, column, s);
        } else {
            return tslCallInQTCSError();
        }
    }
    /**
     * Forwards text as the s argument of edit_insert_block_rep_func.
     */
    public Retval Insert_replayMethod(Object uiComponent, String row, String column, String text)
    {
        inTSL = true;
        try {
            return super.edit_insert_block_rep_func(uiComponent, row, column, text);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Gate for replacing the whole content with s.
     */
    public final Retval edit_set_rep_func(Object comp, String s)
    {
        if (inTSL) {
            return super.edit_set_rep_func(comp, s);
        } else {
            return tslCallInQTCSError();
        }
    }
    /**
     * Forwards text unchanged as the new content.
     */
    public Retval Set_replayMethod(Object uiComponent, String text)
    {
        inTSL = true;
        try {
            return super.edit_set_rep_func(uiComponent, text);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Gate for selecting the block between two row and column positions.
     */
    public final Retval edit_set_selection_rep_func(Object comp, String row1, String col1, String row2, String col2)
    {
        if (inTSL) {
            return super.edit_set_selection_rep_func(comp, row1, col1, row2, col2);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Positions map in order to row1, col1, row2, col2 of the gated method.
     */
    public Retval SetSelection_replayMethod(Object uiComponent, String beg_row, String beg_col, String end_row, String end_col)
    {
        inTSL = true;
        try {
            return super.edit_set_selection_rep_func(uiComponent, beg_row, beg_col, end_row, end_col);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Gate for the edit-level activate function, which Activate_replayMethod below reaches.
     */
    public final Retval edit_activate_rep_func(Object comp)
    {
        if (inTSL) {
            return super.edit_activate_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }
    /**
     * Replays Activate through edit_activate_rep_func; win_activate_rep_func at the end of the
     * class has no replay method here.
     */
    public Retval Activate_replayMethod(Object uiComponent)
    {
        inTSL = true;
        try {
            return super.edit_activate_rep_func(uiComponent);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method here calls this one; SetFocus_replayMethod goes to obj_set_focus_rep_func
     * instead.
     */
    public final Retval edit_set_focus_rep_func(Object comp)
    {
        if (inTSL) {
            return super.edit_set_focus_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }
    
    
    /**
     * The size string is passed through unchanged to the inherited tree printer.
     */
    public final Retval print_mic_tree_rep_func(Object comp, String size)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.print_mic_tree_rep_func(comp, size);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,PrintMicTree}
     */
    public Retval PrintMicTree_replayMethod(Object obj, String ss)
    {
        // Forwards ss as the size argument of print_mic_tree_rep_func.
        inTSL = true;
        try {
            return super.print_mic_tree_rep_func(obj, ss);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Same gate for the plain tree printer, which takes the same size string.
     */
    public final Retval print_tree_rep_func(Object comp, String size)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.print_tree_rep_func(comp, size);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,PrintTree}
     */
    public Retval PrintTree_replayMethod(Object obj, String ss)
    {
        // Forwards ss as the size argument of print_tree_rep_func.
        inTSL = true;
        try {
            return super.print_tree_rep_func(obj, ss);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Unlike most functions here, the coordinates are int values, not strings.
     */
    public final Retval make_obj_visible_coord_rep_func(Object comp, int x, int y)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.make_obj_visible_coord_rep_func(comp,x,y);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,makeObjVisibleCoord}
     */
    public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
    {
        // Passes x and y through as ints with no conversion.
        inTSL = true;
        try {
            return super.make_obj_visible_coord_rep_func(obj, x, y);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The key events arrive as one eventlist string.
     */
    public final Retval obj_key_type_rep_func(Object comp, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_key_type_rep_func(comp,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,Type}
     */
    public Retval Type_replayMethod(Object obj, String ss)
    {
        // Forwards ss as the eventlist of obj_key_type_rep_func.
        inTSL = true;
        try {
            return super.obj_key_type_rep_func(obj, ss);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Coordinates are strings here, followed by the event list.
     */
    public final Retval obj_mouse_click_rep_func(Object comp, String x, String y, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_mouse_click_rep_func(comp,x,y,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,Click}
     */
    public Retval Click_replayMethod(Object obj, String x, String y, String button)
    {
        // Passes button in the eventlist position of obj_mouse_click_rep_func.
        inTSL = true;
        try {
            return super.obj_mouse_click_rep_func(obj, x, y, button);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Same argument layout as the single-click function.
     */
    public final Retval obj_mouse_dbl_click_rep_func(Object comp, String x, String y, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_mouse_dbl_click_rep_func(comp,x,y,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,DblClick}
     */
    public Retval DblClick_replayMethod(Object obj, String x, String y, String button)
    {
        // Passes button in the eventlist position of obj_mouse_dbl_click_rep_func.
        inTSL = true;
        try {
            return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
        } finally {
            inTSL = false;
        }
    }

    /**
     * Takes start x, y and end to_x, to_y, then the event list.
     */
    public final Retval obj_mouse_drag_rep_func(Object comp, String x, String y, String to_x, String to_y, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_mouse_drag_rep_func(comp,x,y,to_x,to_y,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,MouseDrag}
     */
    public Retval MouseDrag_replayMethod(Object obj, String x, String y, String to_x, String to_y, String button)
    {
        // Passes the four coordinates in order and button in the eventlist position.
        inTSL = true;
        try {
            return super.obj_mouse_drag_rep_func(obj, x, y, to_x, to_y, button);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method here calls this; it passes the gate only during a replay.
     */
    public final Retval obj_mouse_move_rep_func(Object comp, String x, String y)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_mouse_move_rep_func(comp,x,y);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Gate for the generic object focus function, which SetFocus_replayMethod reaches.
     */
    public final Retval obj_set_focus_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_set_focus_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,SetFocus}
     */
    public Retval SetFocus_replayMethod(Object obj)
    {
        // Sets the flag around obj_set_focus_rep_func, not around edit_set_focus_rep_func.
        inTSL = true;
        try {
            return super.obj_set_focus_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method here calls this; it passes the gate only during a replay.
     */
    public final Retval obj_text_click_rep_func(Object comp, String text, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_text_click_rep_func(comp,text,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * No replay method here calls this; it passes the gate only during a replay.
     */
    public final Retval obj_text_dbl_click_rep_func(Object comp, String text, String eventlist)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.obj_text_dbl_click_rep_func(comp,text,eventlist);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * Gate for the coordinate-free form of making the object visible.
     */
    public final Retval make_obj_visible_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.make_obj_visible_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,makeObjVisible}
     */
    public Retval makeObjVisible_replayMethod(Object obj)
    {
        // Forwards only the component, with no position.
        inTSL = true;
        try {
            return super.make_obj_visible_rep_func(obj);
        } finally {
            inTSL = false;
        }
    }

    /**
     * The origin orx, ory and the width and height are ints passed through unchanged.
     */
    public final Retval prepare_object_rep_func(Object comp, int orx, int ory, int width, int height)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.prepare_object_rep_func(comp,orx,ory,width,height);
        } else {
            return tslCallInQTCSError();
        }
    }

    /**
     * {@tslReplay LWTextArea,prepareObject}
     */
    public Retval prepareObject_replayMethod(Object obj, int orx, int ory, int width, int height)
    {
        // Passes all four ints in the same order as the gated method.
        inTSL = true;
        try {
            return super.prepare_object_rep_func(obj, orx, ory, width, height);
        } finally {
            inTSL = false;
        }
    }

    /**
     * No replay method in this class calls this one, so it passes only when reached during another
     * replay.
     */
    public final Retval win_activate_rep_func(Object comp)
    {
        // Forbid the TestTalk libraries to invoke this method.
        if (inTSL) {
            return super.win_activate_rep_func(comp);
        } else {
            return tslCallInQTCSError();
        }
    }
}
