/*
 * Wraps a grid component handler so that each of its guarded operations runs only when entered
 * through a replay method of this class. Every *_rep_func override here is final and checks the
 * private flag; if the flag is false, the call returns the Retval from tslCallInQTCSError and the
 * superclass is never reached. Each *_replayMethod sets the flag, calls the matching superclass
 * implementation directly, and clears the flag in a finally block, so the flag stays open only for
 * that one call. Several guarded operations have no replay method here and pass only when reached
 * while another replay method is running.
 */
package com.melsaro.ftjadin.qtsupport.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;

import oracle.ewt.grid.Grid;

/**
 * The flag is the only state. It is private and set only by the replay methods below, so no
 * subclass can open it except by calling one of them.
 */
public class GridCS extends com.melsaro.ftjadin.support.ewt.cs.GridCS
{
    // True only while a replay method forwards to the superclass; direct calls are rejected otherwise.
    private boolean inTSL = false;


    /**
     * Grid-typed overload of the dump operation. Because it is final, a subclass cannot remove the
     * check. Outside a replay call the result is whatever tslCallInQTCSError returns, and obj is
     * not passed on.
     */
    public final Retval dump_content_rep_func(Grid obj, String mode)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.dump_content_rep_func(obj, mode);
    }


    /**
     * Reaches super.dump_content_rep_func directly, skipping the guarded override above, so this
     * call itself does not need the flag. The flag matters if the superclass code calls any
     * guarded method on this object: that call dispatches to the final overrides here and must
     * find the flag true.
     */
    public Retval dumpContent_replayMethod(Grid obj, String mode)
    {
        // The finally block clears this even when the superclass throws, so a failed replay cannot
        // leave later direct calls admitted.
        inTSL = true;
        try
        {

            return super.dump_content_rep_func(obj, mode);

        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * No replay method in this class forwards to this operation. It succeeds only when superclass
     * code behind some other replay method calls it on this object; a call made with no replay
     * method running gets the tslCallInQTCSError result.
     */
    public final Retval tbl_get_cell_coords_rep_func(Object target, String row, String column)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_get_cell_coords_rep_func(target, row, column);
    }


    /**
     * Same situation as the cell-coordinate lookup: guarded, with no replay method of its own
     * here.
     */
    public final Retval tbl_get_cols_count_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_get_cols_count_rep_func(target);
    }


    /**
     * The row count is guarded the same way and likewise has no replay entry here.
     */
    public final Retval tbl_get_rows_count_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_get_rows_count_rep_func(target);
    }


    /**
     * Synchronize has no replay entry either; it passes only inside another replay call.
     */
    public final Retval tbl_synchronize_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_synchronize_rep_func(target);
    }


    /**
     * The item is forwarded as the raw string given, and any parsing happens in the superclass.
     * GetItemIndex_replayMethod below is the replay route to it.
     */
    public final Retval list_get_item_num_rep_func(Object target, String item)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.list_get_item_num_rep_func(target, item);
    }


    /**
     * Replay entry for index lookup; it forwards the item string unchanged to the list item-number
     * operation.
     */
    public Retval GetItemIndex_replayMethod(Object target, String item)
    {
        inTSL = true;
        try
        {

            return super.list_get_item_num_rep_func(target, item);

        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * Takes the index as a String, not an int, and it reaches the superclass unchanged.
     */
    public final Retval list_get_item_rep_func(Object target, String index)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.list_get_item_rep_func(target, index);
    }


    public Retval GetItem_replayMethod(Object target, String index)
    {
        inTSL = true;
        try
        {

            return super.list_get_item_rep_func(target, index);

        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * Reading the selection has no replay entry in this class.
     */
    public final Retval list_get_selected_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.list_get_selected_rep_func(target);
    }


    public final Retval list_select_item_rep_func(Object target, String item)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.list_select_item_rep_func(target, item);
    }


    /**
     * Select maps to the list item-select operation, not to the row or column selection operations
     * further down.
     */
    public Retval Select_replayMethod(Object target, String item)
    {
        inTSL = true;
        try
        {

            return super.list_select_item_rep_func(target, item);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval list_activate_item_rep_func(Object target, String item)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.list_activate_item_rep_func(target, item);
    }


    /**
     * In this class Activate maps to activating a list item. The window-activation operation at
     * the end of the class has no replay entry here.
     */
    public Retval Activate_replayMethod(Object target, String item)
    {
        inTSL = true;
        try
        {

            return super.list_activate_item_rep_func(target, item);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval list_deselect_item_rep_func(Object target, String item)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.list_deselect_item_rep_func(target, item);
    }


    public Retval Deselect_replayMethod(Object target, String item)
    {
        inTSL = true;
        try
        {

            return super.list_deselect_item_rep_func(target, item);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval list_collapse_item_rep_func(Object target, String item)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.list_collapse_item_rep_func(target, item);
    }


    public Retval Collapse_replayMethod(Object target, String item)
    {
        inTSL = true;
        try
        {

            return super.list_collapse_item_rep_func(target, item);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval list_expand_item_rep_func(Object target, String item)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.list_expand_item_rep_func(target, item);
    }


    public Retval Expand_replayMethod(Object target, String item)
    {
        inTSL = true;
        try
        {

            return super.list_expand_item_rep_func(target, item);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval tbl_activate_cell_rep_func(Object target, String row, String column)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_activate_cell_rep_func(target, row, column);
    }


    /**
     * Cell activation takes row and column as strings and passes both through as given.
     */
    public Retval ActivateCell_replayMethod(Object target, String row, String column)
    {
        inTSL = true;
        try
        {

            return super.tbl_activate_cell_rep_func(target, row, column);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval tbl_deselect_row_rep_func(Object target, String row)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_deselect_row_rep_func(target, row);
    }


    /**
     * DeselectRow maps to the table row-deselect operation.
     */
    public Retval DeselectRow_replayMethod(Object target, String row)
    {
        inTSL = true;
        try
        {

            return super.tbl_deselect_row_rep_func(target, row);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval tbl_extend_row_rep_func(Object target, String row)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_extend_row_rep_func(target, row);
    }


    /**
     * ExtendRow forwards to tbl_extend_row_rep_func with the row string unchanged.
     */
    public Retval ExtendRow_replayMethod(Object target, String row)
    {
        inTSL = true;
        try
        {

            return super.tbl_extend_row_rep_func(target, row);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval tbl_get_cell_data_rep_func(Object target, String row, String column)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_get_cell_data_rep_func(target, row, column);
    }


    public Retval GetCellData_replayMethod(Object target, String row, String column)
    {
        inTSL = true;
        try
        {

            return super.tbl_get_cell_data_rep_func(target, row, column);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval tbl_select_rows_range_rep_func(Object target, String item1, String item2)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_select_rows_range_rep_func(target, item1, item2);
    }


    /**
     * Both range ends are passed to the superclass in the order received; this class does no
     * ordering or bounds check.
     */
    public Retval SelectRowsRange_replayMethod(Object target, String item1, String item2)
    {
        inTSL = true;
        try
        {

            return super.tbl_select_rows_range_rep_func(target, item1, item2);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval tbl_set_selected_col_rep_func(Object target, String column)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_set_selected_col_rep_func(target, column);
    }


    /**
     * SelectColumn and SelectRow map to the tbl_set_selected_* operations rather than to the list
     * select operation used by Select.
     */
    public Retval SelectColumn_replayMethod(Object target, String column)
    {
        inTSL = true;
        try
        {

            return super.tbl_set_selected_col_rep_func(target, column);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval tbl_set_selected_row_rep_func(Object target, String row)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.tbl_set_selected_row_rep_func(target, row);
    }


    public Retval SelectRow_replayMethod(Object target, String row)
    {
        inTSL = true;
        try
        {

            return super.tbl_set_selected_row_rep_func(target, row);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval print_mic_tree_rep_func(Object target, String indent)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.print_mic_tree_rep_func(target, indent);
    }


    /**
     * Both print replays pass the indent string through, but PrintMicTree and PrintTree reach
     * different superclass operations.
     */
    public Retval PrintMicTree_replayMethod(Object target, String indent)
    {
        inTSL = true;
        try
        {

            return super.print_mic_tree_rep_func(target, indent);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval print_tree_rep_func(Object target, String indent)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.print_tree_rep_func(target, indent);
    }


    public Retval PrintTree_replayMethod(Object target, String indent)
    {
        inTSL = true;
        try
        {

            return super.print_tree_rep_func(target, indent);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval make_obj_visible_coord_rep_func(Object target, int total_width, int total_hight)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.make_obj_visible_coord_rep_func(target, total_width, total_hight);
    }


    /**
     * Width and height arrive as ints here, unlike the string coordinates of the mouse operations
     * below, and are passed on without range checks.
     */
    public Retval makeObjVisibleCoord_replayMethod(Object target, int total_width, int total_hight)
    {
        inTSL = true;
        try
        {

            return super.make_obj_visible_coord_rep_func(target, total_width, total_hight);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval obj_key_type_rep_func(Object target, String key)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_key_type_rep_func(target, key);
    }


    /**
     * Type maps to obj_key_type_rep_func; the key string is forwarded as received.
     */
    public Retval Type_replayMethod(Object target, String key)
    {
        inTSL = true;
        try
        {

            return super.obj_key_type_rep_func(target, key);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval obj_mouse_click_rep_func(Object target, String button, String x, String y)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_click_rep_func(target, button, x, y);
    }


    /**
     * The button and coordinates come in as strings and are not parsed here; the superclass
     * receives them as given.
     */
    public Retval Click_replayMethod(Object target, String button, String x, String y)
    {
        inTSL = true;
        try
        {

            return super.obj_mouse_click_rep_func(target, button, x, y);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval obj_mouse_dbl_click_rep_func(Object target, String button, String x, String y)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_dbl_click_rep_func(target, button, x, y);
    }


    public Retval DblClick_replayMethod(Object target, String button, String x, String y)
    {
        inTSL = true;
        try
        {

            return super.obj_mouse_dbl_click_rep_func(target, button, x, y);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval obj_mouse_drag_rep_func(Object target, String fromX, String fromY, String toX, String toY, String button)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_drag_rep_func(target, fromX, fromY, toX, toY, button);
    }


    /**
     * Argument order is start point, end point, then button, matching the guarded drag operation
     * above. All are strings, so reordering them would shift values without a compile error.
     */
    public Retval MouseDrag_replayMethod(Object target, String fromX, String fromY, String toX, String toY, String button)
    {
        inTSL = true;
        try
        {

            return super.obj_mouse_drag_rep_func(target, fromX, fromY, toX, toY, button);

        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * Mouse move is guarded but has no replay entry, unlike click, double-click and drag.
     */
    public final Retval obj_mouse_move_rep_func(Object target, String x, String y)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_mouse_move_rep_func(target, x, y);
    }


    public final Retval obj_set_focus_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_set_focus_rep_func(target);
    }


    public Retval SetFocus_replayMethod(Object target)
    {
        inTSL = true;
        try
        {

            return super.obj_set_focus_rep_func(target);

        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * Neither text-click operation has a replay entry here; both pass only inside another replay
     * call.
     */
    public final Retval obj_text_click_rep_func(Object target, String str, String index)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_text_click_rep_func(target, str, index);
    }


    public final Retval obj_text_dbl_click_rep_func(Object target, String str, String index)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.obj_text_dbl_click_rep_func(target, str, index);
    }


    public final Retval make_obj_visible_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.make_obj_visible_rep_func(target);
    }


    public Retval makeObjVisible_replayMethod(Object target)
    {
        inTSL = true;
        try
        {

            return super.make_obj_visible_rep_func(target);

        }
        finally
        {
            inTSL = false;
        }
    }


    public final Retval prepare_object_rep_func(Object object, int x, int y, int width, int height)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.prepare_object_rep_func(object, x, y, width, height);
    }


    /**
     * Position and size are ints forwarded unchanged to the superclass preparation step.
     */
    public Retval prepareObject_replayMethod(Object object, int x, int y, int width, int height)
    {
        inTSL = true;
        try
        {

            return super.prepare_object_rep_func(object, x, y, width, height);

        }
        finally
        {
            inTSL = false;
        }
    }


    /**
     * Guarded like the rest, but this class has no replay method for it. Window activation from
     * outside a replay call therefore returns the tslCallInQTCSError result.
     */
    public final Retval win_activate_rep_func(Object target)
    {
        if (!inTSL)
        {
            return tslCallInQTCSError();
        }

        return super.win_activate_rep_func(target);
    }
}
