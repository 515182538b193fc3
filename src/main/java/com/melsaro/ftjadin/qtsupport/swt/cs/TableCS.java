/*
 * Makes every table and generic-object operation inherited from the support-layer TableCS run only
 * inside one of this class's *_replayMethod wrappers. Each operation comes as a pair. The first
 * half is a final rep_func override that returns tslCallInQTCSError() unless the private inTSL
 * flag is set. The second half is a replayMethod that sets the flag, calls the parent's rep_func
 * directly, and clears the flag again in a finally block. The flag is the only state the pairs
 * share, and because it is private only these wrappers can open the gate.
 */
package com.melsaro.ftjadin.qtsupport.swt.cs;

import com.melsaro.ftjadin.utils.Retval;

public class TableCS extends com.melsaro.ftjadin.support.swt.cs.TableCS {

    /**
     * True only while a replayMethod of this instance is between its assignment and its finally
     * block. Every rep_func override reads it to choose between the parent call and the error. It
     * is a plain boolean, not a depth count, so whichever wrapper exits first leaves it false for
     * any wrapper still running.
     */
    private boolean inTSL = false;

    /**
     * Declared final so a subclass cannot replace the gate. With inTSL false, for example on a
     * call made outside any wrapper, the parent's dump never runs and the Retval from
     * tslCallInQTCSError() is returned instead.
     */
    public final Retval dump_content_rep_func(java.lang.Object wrapped,
                                              java.lang.String file_name)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        // Reached only while a wrapper has set inTSL. That includes the case where the parent
        // code, running under dumpContent_replayMethod, dispatches back to this override.
        return super.dump_content_rep_func(wrapped, file_name);
    }

    /**
     * Entry point for the dump. It calls the parent's rep_func directly rather than this class's
     * gated override, so the check in dump_content_rep_func is never applied to this call itself.
     */
    public Retval dumpContent_replayMethod(java.lang.Object wrapped,
                                              java.lang.String file_name)
    {
        // Setting the flag still matters even though the direct super call skips the gate. Any
        // gated override the parent reaches through virtual dispatch on this object sees true and
        // proceeds instead of returning the error.
        inTSL = true;
        try
        {
            return super.dump_content_rep_func(wrapped, file_name);
        }
        finally
        {
            // Runs on a normal return and on an exception alike, so a parent call that throws
            // cannot leave the gate open for later direct rep_func calls.
            inTSL = false;
        }
    }

    /**
     * Example: with inTSL false, calling this with col "1" and row "2" returns
     * tslCallInQTCSError() without ever inspecting the arguments. Through
     * ActivateCell_replayMethod, the same two strings go unchanged to the parent.
     */
    public final Retval tbl_activate_cell_rep_func(java.lang.Object wrapped,
                                                   java.lang.String col,
                                                   java.lang.String row)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_activate_cell_rep_func(wrapped, col, row);
    }

    /**
     * Follows the same set, call and clear sequence as every other wrapper. col and row are
     * forwarded exactly as received, with no parsing or validation at this layer.
     */
    public Retval ActivateCell_replayMethod(java.lang.Object wrapped,
                                                   java.lang.String col,
                                                   java.lang.String row)
    {
        inTSL = true;
        try
        {
            return super.tbl_activate_cell_rep_func(wrapped, col, row);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Once inTSL is true, the row string goes to the parent exactly as given. The gate supplies no
     * default when row is null or empty.
     */
    public final Retval tbl_deselect_row_rep_func(java.lang.Object wrapped,
                                                  java.lang.String row)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_deselect_row_rep_func(wrapped, row);
    }

    /**
     * After this returns, inTSL is false again, so a following direct tbl_deselect_row_rep_func
     * call on the same instance is rejected.
     */
    public Retval DeselectRow_replayMethod(java.lang.Object wrapped,
                                                  java.lang.String row)
    {
        inTSL = true;
        try
        {
            return super.tbl_deselect_row_rep_func(wrapped, row);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The flag check comes before any argument is used, so on a rejected call the parent method is
     * not invoked at all.
     */
    public final Retval tbl_extend_row_rep_func(java.lang.Object wrapped,
                                                java.lang.String row)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_extend_row_rep_func(wrapped, row);
    }

    /**
     * The parent's Retval becomes this method's result unchanged, because the finally block only
     * resets the flag.
     */
    public Retval ExtendRow_replayMethod(java.lang.Object wrapped,
                                                java.lang.String row)
    {
        inTSL = true;
        try
        {
            return super.tbl_extend_row_rep_func(wrapped, row);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Reads are gated the same way as actions: fetching cell data outside a wrapper yields
     * tslCallInQTCSError() rather than the data.
     */
    public final Retval tbl_get_cell_data_rep_func(java.lang.Object wrapped,
                                                   java.lang.String col,
                                                   java.lang.String row)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_get_cell_data_rep_func(wrapped, col, row);
    }

    /**
     * The return expression is evaluated before the finally block clears inTSL, so the parent sees
     * the flag set for its whole run.
     */
    public Retval GetCellData_replayMethod(java.lang.Object wrapped,
                                                   java.lang.String col,
                                                   java.lang.String row)
    {
        inTSL = true;
        try
        {
            return super.tbl_get_cell_data_rep_func(wrapped, col, row);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * This class does not compare fromRow with toRow; both go to the parent in the order given.
     */
    public final Retval tbl_select_rows_range_rep_func(java.lang.Object wrapped,
                                                       java.lang.String fromRow,
                                                       java.lang.String toRow)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_select_rows_range_rep_func(wrapped, fromRow, toRow);
    }

    /**
     * The order matters: set the flag, call the parent, then clear the flag in finally. Clearing
     * it first would make any gated override reached during the parent call fail.
     */
    public Retval SelectRowsRange_replayMethod(java.lang.Object wrapped,
                                                       java.lang.String fromRow,
                                                       java.lang.String toRow)
    {
        inTSL = true;
        try
        {
            return super.tbl_select_rows_range_rep_func(wrapped, fromRow, toRow);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Its wrapper is named SelectColumn_replayMethod. Pairs are matched by the parent method they
     * call, not by name, so each wrapper must call the same super method its gated twin forwards
     * to.
     */
    public final Retval tbl_set_selected_col_rep_func(java.lang.Object wrapped,
                                                      java.lang.String col)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_set_selected_col_rep_func(wrapped, col);
    }

    /**
     * Opens the gate only for the duration of the parent's column selection.
     */
    public Retval SelectColumn_replayMethod(java.lang.Object wrapped,
                                                      java.lang.String col)
    {
        inTSL = true;
        try
        {
            return super.tbl_set_selected_col_rep_func(wrapped, col);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Single-row counterpart of tbl_select_rows_range_rep_func, gated the same way.
     */
    public final Retval tbl_set_selected_row_rep_func(java.lang.Object wrapped,
                                                      java.lang.String row)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_set_selected_row_rep_func(wrapped, row);
    }

    /**
     * The gate closes again whether the parent returns a Retval or throws.
     */
    public Retval SelectRow_replayMethod(java.lang.Object wrapped,
                                                      java.lang.String row)
    {
        inTSL = true;
        try
        {
            return super.tbl_set_selected_row_rep_func(wrapped, row);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * button and modifiers arrive as strings and pass through unchanged together with col and row;
     * nothing is decoded here.
     */
    public final Retval tbl_click_cell_rep_func(java.lang.Object wrapped,
                                                java.lang.String col,
                                                java.lang.String row,
                                                java.lang.String button,
                                                java.lang.String modifiers)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_click_cell_rep_func(wrapped, col, row, button, modifiers);
    }

    /**
     * Trace: inTSL starts false, this method sets it true, the parent click runs with all five
     * arguments, and finally sets the flag back to false. The parent's Retval is what the caller
     * receives.
     */
    public Retval ClickCell_replayMethod(java.lang.Object wrapped,
                                                java.lang.String col,
                                                java.lang.String row,
                                                java.lang.String button,
                                                java.lang.String modifiers)
    {
        inTSL = true;
        try
        {
            return super.tbl_click_cell_rep_func(wrapped, col, row, button, modifiers);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * value is forwarded as given alongside col and row. The gate only decides whether the
     * parent's write happens at all.
     */
    public final Retval tbl_set_cell_data_rep_func(java.lang.Object wrapped,
                                                   java.lang.String col,
                                                   java.lang.String row,
                                                   java.lang.String value)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_set_cell_data_rep_func(wrapped, col, row, value);
    }

    /**
     * Wrappers are not final, so a subclass may override them, but the gated rep_func each one
     * pairs with cannot be overridden.
     */
    public Retval SetCellData_replayMethod(java.lang.Object wrapped,
                                                   java.lang.String col,
                                                   java.lang.String row,
                                                   java.lang.String value)
    {
        inTSL = true;
        try
        {
            return super.tbl_set_cell_data_rep_func(wrapped, col, row, value);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Selects a single cell addressed by col and row strings, under the same gate.
     */
    public final Retval tbl_set_selected_cell_rep_func(java.lang.Object wrapped,
                                                       java.lang.String col,
                                                       java.lang.String row)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_set_selected_cell_rep_func(wrapped, col, row);
    }

    /**
     * Because this calls the parent directly, the check in tbl_set_selected_cell_rep_func never
     * rejects this path.
     */
    public Retval SelectCell_replayMethod(java.lang.Object wrapped,
                                                       java.lang.String col,
                                                       java.lang.String row)
    {
        inTSL = true;
        try
        {
            return super.tbl_set_selected_cell_rep_func(wrapped, col, row);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Column-level activation, gated the same way as cell and row activation.
     */
    public final Retval tbl_activate_col_rep_func(java.lang.Object wrapped,
                                                  java.lang.String col)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_activate_col_rep_func(wrapped, col);
    }

    /**
     * The flag is held only while the parent's column activation runs.
     */
    public Retval ActivateColumn_replayMethod(java.lang.Object wrapped,
                                                  java.lang.String col)
    {
        inTSL = true;
        try
        {
            return super.tbl_activate_col_rep_func(wrapped, col);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Rejected unless it is reached while a wrapper of this instance has inTSL set.
     */
    public final Retval tbl_activate_row_rep_func(java.lang.Object wrapped,
                                                  java.lang.String row)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_activate_row_rep_func(wrapped, row);
    }

    /**
     * Wrapper for row activation; it passes the row string through unchanged.
     */
    public Retval ActivateRow_replayMethod(java.lang.Object wrapped,
                                                  java.lang.String row)
    {
        inTSL = true;
        try
        {
            return super.tbl_activate_row_rep_func(wrapped, row);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Double-click counterpart of tbl_click_cell_rep_func, with the same five parameters and the
     * same gate.
     */
    public final Retval tbl_dbl_click_cell_rep_func(java.lang.Object wrapped,
                                                    java.lang.String col,
                                                    java.lang.String row,
                                                    java.lang.String button,
                                                    java.lang.String modifiers)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_dbl_click_cell_rep_func(wrapped, col, row, button, modifiers);
    }

    /**
     * Each call opens and closes the gate once, so two double-clicks need two separate wrapper
     * calls.
     */
    public Retval DoubleClickCell_replayMethod(java.lang.Object wrapped,
                                                    java.lang.String col,
                                                    java.lang.String row,
                                                    java.lang.String button,
                                                    java.lang.String modifiers)
    {
        inTSL = true;
        try
        {
            return super.tbl_dbl_click_cell_rep_func(wrapped, col, row, button, modifiers);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Deselects a single column; the col string is passed through as given.
     */
    public final Retval tbl_deselect_col_rep_func(java.lang.Object wrapped,
                                                  java.lang.String col)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_deselect_col_rep_func(wrapped, col);
    }

    /**
     * Wrapper for column deselection, using the usual set, call and clear-in-finally sequence.
     */
    public Retval DeselectColumn_replayMethod(java.lang.Object wrapped,
                                                  java.lang.String col)
    {
        inTSL = true;
        try
        {
            return super.tbl_deselect_col_rep_func(wrapped, col);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * fromCol and toCol go to the parent in the order given; this class does not compare them.
     */
    public final Retval tbl_deselect_cols_range_rep_func(java.lang.Object wrapped,
                                                         java.lang.String fromCol,
                                                         java.lang.String toCol)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_deselect_cols_range_rep_func(wrapped, fromCol, toCol);
    }

    /**
     * The parent's result is returned as is once the flag has been cleared.
     */
    public Retval DeselectColumnsRange_replayMethod(java.lang.Object wrapped,
                                                         java.lang.String fromCol,
                                                         java.lang.String toCol)
    {
        inTSL = true;
        try
        {
            return super.tbl_deselect_cols_range_rep_func(wrapped, fromCol, toCol);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Row-range counterpart of tbl_deselect_cols_range_rep_func, gated identically.
     */
    public final Retval tbl_deselect_rows_range_rep_func(java.lang.Object wrapped,
                                                         java.lang.String fromRow,
                                                         java.lang.String toRow)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_deselect_rows_range_rep_func(wrapped, fromRow, toRow);
    }

    /**
     * Wrapper for deselecting a row range.
     */
    public Retval DeselectRowsRange_replayMethod(java.lang.Object wrapped,
                                                         java.lang.String fromRow,
                                                         java.lang.String toRow)
    {
        inTSL = true;
        try
        {
            return super.tbl_deselect_rows_range_rep_func(wrapped, fromRow, toRow);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The drag starts at col1 and row1 and carries dx and dy as strings. This layer neither parses
     * them nor checks their sign; it only gates the parent call.
     */
    public final Retval tbl_drag_rep_func(java.lang.Object wrapped,
                                          java.lang.String col1,
                                          java.lang.String row1,
                                          java.lang.String dx,
                                          java.lang.String dy,
                                          java.lang.String button,
                                          java.lang.String modifiers)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_drag_rep_func(wrapped, col1, row1, dx, dy, button, modifiers);
    }

    /**
     * All six strings go to the parent in the same order as the gated override passes them.
     */
    public Retval Drag_replayMethod(java.lang.Object wrapped,
                                          java.lang.String col1,
                                          java.lang.String row1,
                                          java.lang.String dx,
                                          java.lang.String dy,
                                          java.lang.String button,
                                          java.lang.String modifiers)
    {
        inTSL = true;
        try
        {
            return super.tbl_drag_rep_func(wrapped, col1, row1, dx, dy, button, modifiers);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Extends the selection by one column, under the same gate.
     */
    public final Retval tbl_extend_col_rep_func(java.lang.Object wrapped,
                                                java.lang.String col)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_extend_col_rep_func(wrapped, col);
    }

    /**
     * Wrapper for extending the selection by a column.
     */
    public Retval ExtendColumn_replayMethod(java.lang.Object wrapped,
                                                java.lang.String col)
    {
        inTSL = true;
        try
        {
            return super.tbl_extend_col_rep_func(wrapped, col);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The range bounds are forwarded unchanged and unordered-checked here, as with every range
     * operation in this class.
     */
    public final Retval tbl_extend_cols_range_rep_func(java.lang.Object wrapped,
                                                       java.lang.String fromCol,
                                                       java.lang.String toCol)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_extend_cols_range_rep_func(wrapped, fromCol, toCol);
    }

    /**
     * Wrapper for extending the selection over a column range.
     */
    public Retval ExtendColumnsRange_replayMethod(java.lang.Object wrapped,
                                                       java.lang.String fromCol,
                                                       java.lang.String toCol)
    {
        inTSL = true;
        try
        {
            return super.tbl_extend_cols_range_rep_func(wrapped, fromCol, toCol);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Row-range extension, gated the same way as the column-range version.
     */
    public final Retval tbl_extend_rows_range_rep_func(java.lang.Object wrapped,
                                                       java.lang.String fromRow,
                                                       java.lang.String toRow)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_extend_rows_range_rep_func(wrapped, fromRow, toRow);
    }

    /**
     * Wrapper for extending the selection over a row range.
     */
    public Retval ExtendRowsRange_replayMethod(java.lang.Object wrapped,
                                                       java.lang.String fromRow,
                                                       java.lang.String toRow)
    {
        inTSL = true;
        try
        {
            return super.tbl_extend_rows_range_rep_func(wrapped, fromRow, toRow);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Like the cell-data read, fetching a column name is gated, so a direct call yields the error
     * rather than the name.
     */
    public final Retval tbl_get_column_name_rep_func(java.lang.Object wrapped,
                                                     java.lang.String col)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_get_column_name_rep_func(wrapped, col);
    }

    /**
     * Wrapper for reading a column name; the parent's Retval, whatever it holds, is returned
     * unchanged.
     */
    public Retval GetColumnName_replayMethod(java.lang.Object wrapped,
                                                     java.lang.String col)
    {
        inTSL = true;
        try
        {
            return super.tbl_get_column_name_rep_func(wrapped, col);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Takes two corners, and the argument order of the parent call is col, row, col, row. Any
     * change here must keep that order in step with the parent's signature.
     */
    public final Retval tbl_select_cells_range_rep_func(java.lang.Object wrapped,
                                                        java.lang.String fromCol,
                                                        java.lang.String fromRow,
                                                        java.lang.String toCol,
                                                        java.lang.String toRow)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_select_cells_range_rep_func(wrapped, fromCol, fromRow, toCol, toRow);
    }

    /**
     * Forwards both corners in the same order as the gated override does.
     */
    public Retval SelectCellsRange_replayMethod(java.lang.Object wrapped,
                                                        java.lang.String fromCol,
                                                        java.lang.String fromRow,
                                                        java.lang.String toCol,
                                                        java.lang.String toRow)
    {
        inTSL = true;
        try
        {
            return super.tbl_select_cells_range_rep_func(wrapped, fromCol, fromRow, toCol, toRow);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * view_area is passed through as a string along with col.
     */
    public final Retval tbl_select_col_header_rep_func(java.lang.Object wrapped,
                                                       java.lang.String col,
                                                       java.lang.String view_area)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_select_col_header_rep_func(wrapped, col, view_area);
    }

    /**
     * Wrapper for selecting a column header.
     */
    public Retval SelectColumnHeader_replayMethod(java.lang.Object wrapped,
                                                       java.lang.String col,
                                                       java.lang.String view_area)
    {
        inTSL = true;
        try
        {
            return super.tbl_select_col_header_rep_func(wrapped, col, view_area);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Selects a range of columns; fromCol and toCol are forwarded as given.
     */
    public final Retval tbl_select_cols_range_rep_func(java.lang.Object wrapped,
                                                       java.lang.String fromCol,
                                                       java.lang.String toCol)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.tbl_select_cols_range_rep_func(wrapped, fromCol, toCol);
    }

    /**
     * Wrapper for selecting a column range.
     */
    public Retval SelectColumnsRange_replayMethod(java.lang.Object wrapped,
                                                       java.lang.String fromCol,
                                                       java.lang.String toCol)
    {
        inTSL = true;
        try
        {
            return super.tbl_select_cols_range_rep_func(wrapped, fromCol, toCol);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * fileName goes only to the parent, so a rejected call never passes it on.
     */
    public final Retval print_mic_tree_rep_func(java.lang.Object wrapped,
                                                java.lang.String fileName)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.print_mic_tree_rep_func(wrapped, fileName);
    }

    /**
     * Wrapper for PrintMicTree; the flag is cleared before control returns to the caller.
     */
    public Retval PrintMicTree_replayMethod(java.lang.Object wrapped,
                                                java.lang.String fileName)
    {
        inTSL = true;
        try
        {
            return super.print_mic_tree_rep_func(wrapped, fileName);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Same gate as print_mic_tree_rep_func, taking a file_name string.
     */
    public final Retval print_tree_rep_func(java.lang.Object wrapped,
                                            java.lang.String file_name)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.print_tree_rep_func(wrapped, file_name);
    }

    /**
     * Wrapper for PrintTree.
     */
    public Retval PrintTree_replayMethod(java.lang.Object wrapped,
                                            java.lang.String file_name)
    {
        inTSL = true;
        try
        {
            return super.print_tree_rep_func(wrapped, file_name);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * From here on the operations are generic object ones rather than table-specific, but they are
     * gated the same way. A keys string sent outside a wrapper is rejected.
     */
    public final Retval obj_key_type_rep_func(java.lang.Object wrapped,
                                              java.lang.String keys)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_key_type_rep_func(wrapped, keys);
    }

    /**
     * Wrapper for Type; keys is passed to the parent unchanged.
     */
    public Retval Type_replayMethod(java.lang.Object wrapped,
                                              java.lang.String keys)
    {
        inTSL = true;
        try
        {
            return super.obj_key_type_rep_func(wrapped, keys);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * x, y and buttons arrive as strings and are not converted at this layer.
     */
    public final Retval obj_mouse_click_rep_func(java.lang.Object wrapped,
                                                 java.lang.String x,
                                                 java.lang.String y,
                                                 java.lang.String buttons)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_click_rep_func(wrapped, x, y, buttons);
    }

    /**
     * Wrapper for a single mouse click on the wrapped object.
     */
    public Retval Click_replayMethod(java.lang.Object wrapped,
                                                 java.lang.String x,
                                                 java.lang.String y,
                                                 java.lang.String buttons)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_click_rep_func(wrapped, x, y, buttons);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Double-click counterpart of obj_mouse_click_rep_func, with the same parameters and gate.
     */
    public final Retval obj_mouse_dbl_click_rep_func(java.lang.Object wrapped,
                                                     java.lang.String x,
                                                     java.lang.String y,
                                                     java.lang.String buttons)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_dbl_click_rep_func(wrapped, x, y, buttons);
    }

    /**
     * Wrapper for DblClick.
     */
    public Retval DblClick_replayMethod(java.lang.Object wrapped,
                                                     java.lang.String x,
                                                     java.lang.String y,
                                                     java.lang.String buttons)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_dbl_click_rep_func(wrapped, x, y, buttons);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The start and end coordinates go to the parent in startX, startY, endX, endY order.
     */
    public final Retval obj_mouse_drag_rep_func(java.lang.Object wrapped,
                                                java.lang.String startX,
                                                java.lang.String startY,
                                                java.lang.String endX,
                                                java.lang.String endY,
                                                java.lang.String buttons)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.obj_mouse_drag_rep_func(wrapped, startX, startY, endX, endY, buttons);
    }

    /**
     * Wrapper for MouseDrag; buttons is the last argument, as in the gated override.
     */
    public Retval MouseDrag_replayMethod(java.lang.Object wrapped,
                                                java.lang.String startX,
                                                java.lang.String startY,
                                                java.lang.String endX,
                                                java.lang.String endY,
                                                java.lang.String buttons)
    {
        inTSL = true;
        try
        {
            return super.obj_mouse_drag_rep_func(wrapped, startX, startY, endX, endY, buttons);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Single-argument operation: only the wrapped object reaches the parent.
     */
    public final Retval make_obj_visible_rep_func(java.lang.Object wrapped)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.make_obj_visible_rep_func(wrapped);
    }

    /**
     * Wrapper for makeObjVisible.
     */
    public Retval makeObjVisible_replayMethod(java.lang.Object wrapped)
    {
        inTSL = true;
        try
        {
            return super.make_obj_visible_rep_func(wrapped);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * Unlike the other operations, this one takes int coordinates, a click count and flags. They
     * are forwarded unchanged, so any meaning of their ranges belongs to the parent.
     */
    public final Retval prepare_object_rep_func(java.lang.Object wrapped,
                                                int x,
                                                int y,
                                                int click_clicks,
                                                int flags)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.prepare_object_rep_func(wrapped, x, y, click_clicks, flags);
    }

    /**
     * Wrapper passing the four ints straight through.
     */
    public Retval prepareObject_replayMethod(java.lang.Object wrapped,
                                                int x,
                                                int y,
                                                int click_clicks,
                                                int flags)
    {
        inTSL = true;
        try
        {
            return super.prepare_object_rep_func(wrapped, x, y, click_clicks, flags);
        }
        finally
        {
            inTSL = false;
        }
    }

    /**
     * The last gated operation of this class; its wrapper Activate_replayMethod follows.
     */
    public final Retval win_activate_rep_func(java.lang.Object wrapped)
    {
        if(!inTSL) {
            return tslCallInQTCSError();
        }
        return super.win_activate_rep_func(wrapped);
    }

    /**
     * Wrapper for window activation, using the same set, call and clear-in-finally sequence.
     */
    public Retval Activate_replayMethod(java.lang.Object wrapped)
    {
        inTSL = true;
        try
        {
            return super.win_activate_rep_func(wrapped);
        }
        finally
        {
            inTSL = false;
        }
    }

}
