/*
 * Refuses direct calls to the table's TSL-style rep_func entry points and runs the same parent
 * implementations only through paired _replayMethod entry points. Each rep_func override checks
 * the per-instance inTSL flag: when it is false it returns tslCallInQTCSError()'s result, and when
 * it is true it forwards its arguments unchanged to the parent. Each replay method sets the flag,
 * calls the parent's rep_func through super, and clears the flag in a finally block. Because the
 * parent is reached through super, the gates here only matter for rep_func calls that parent code
 * makes back on this object while a replay method runs.
 */
package com.melsaro.ftjadin.qtsupport.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;

/**
 * The rep_func overrides are final, so a further subclass cannot drop the gate, while the replay
 * methods stay overridable.
 */
public class JTableCS extends com.melsaro.ftjadin.support.jfc11.cs.JTableCS
{
	// true only while a replay method forwards to the TSL implementation
	private boolean inTSL = false;
	
	/**
	 * A direct call, with no replay method running on this object, takes the error path; the same
	 * call made by parent code during dumpContent_replayMethod passes through.
	 */
	public final Retval dump_content_rep_func(Object obj, String prop_name)
	{
		// Only the replay methods in this class set inTSL, so outside their calls this test always
		// chooses the error result.
		if(!inTSL)
	         return tslCallInQTCSError();
		else
	         return super.dump_content_rep_func(obj, prop_name);
	}
	
	/**
	 * Calling super rather than this skips the gate above, so the flag set here serves only
	 * rep_func calls the parent makes back on this object during the dump.
	 */
	public Retval dumpContent_replayMethod(Object obj, String prop_name)
	{
		// The flag is set before the try, so the finally below runs after every outcome, including
		// a throw from the parent.
		inTSL = true;
		try
		{
			return super.dump_content_rep_func(obj, prop_name);
		}
		finally
		{
			// Cleared once the parent returns or throws, so a later direct TSL call is refused again.
			inTSL = false;
		}
	}
	
	/**
	 * No replay method in this class forwards here, so this gate passes only when the call arrives
	 * while some other replay method has inTSL set.
	 */
	public final Retval tbl_get_cell_coords_rep_func(Object obj, String col_name, String row)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_get_cell_coords_rep_func(obj, col_name, row);
	}
	
	/**
	 * Like the cell-coords gate, this one has no replay counterpart here and needs another replay
	 * method's call in progress to reach the parent.
	 */
	public final Retval tbl_get_cols_count_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_get_cols_count_rep_func(obj);
	}
	
	/**
	 * Also without its own replay method: a direct row-count request outside a replay call gets
	 * the error Retval.
	 */
	public final Retval tbl_get_rows_count_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_get_rows_count_rep_func(obj);
	}
	
	/**
	 * Without a replay method of its own, synchronization reaches the parent only from code
	 * already running under a replay method.
	 */
	public final Retval tbl_synchronize_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_synchronize_rep_func(obj);
	}
	
	/**
	 * col and row are handed over as given; any parsing or range check on them belongs to the
	 * parent.
	 */
	public final Retval tbl_activate_cell_rep_func(Object obj, String col, String row)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_activate_cell_rep_func(obj, col, row);
	}
	
	/**
	 * Gives the same three arguments to the same parent method as the gate above, but skips the
	 * flag test and keeps inTSL set for the length of the call.
	 */
	public Retval ActivateCell_replayMethod(Object obj, String col, String row)
	{
	    // inTSL is one boolean, not a count: if the parent's work enters another replay method on
	    // this object, that inner finally clears the flag before this call ends, and any later
	    // rep_func call from the outer parent code is refused.
	    inTSL = true;
	    try
	    {
		    return super.tbl_activate_cell_rep_func(obj, col, row);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_deselect_row_rep_func(Object obj, String row)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_deselect_row_rep_func(obj, row);
	}
	
	/**
	 * Example: DeselectRow_replayMethod(table, "3") sets inTSL, runs the parent's
	 * tbl_deselect_row_rep_func(table, "3") and returns its Retval, while calling
	 * tbl_deselect_row_rep_func(table, "3") directly returns tslCallInQTCSError()'s result.
	 */
	public Retval DeselectRow_replayMethod(Object obj, String row)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_deselect_row_rep_func(obj, row);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_extend_row_rep_func(Object obj, String row)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_extend_row_rep_func(obj, row);
	}
	
	/**
	 * Extending the row selection follows the same set, forward, clear sequence as every replay
	 * method here.
	 */
	public Retval ExtendRow_replayMethod(Object obj, String row)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_extend_row_rep_func(obj, row);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	/**
	 * The cols string is forwarded exactly as received.
	 */
	public final Retval tbl_get_cell_data_rep_func(Object obj, String cols, String row)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_get_cell_data_rep_func(obj, cols, row);
	}
	
	/**
	 * The parent's Retval for the cell comes back unchanged; nothing is wrapped or converted here.
	 */
	public Retval GetCellData_replayMethod(Object obj, String cols, String row)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_get_cell_data_rep_func(obj, cols, row);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	/**
	 * row_first and row_last are passed in the same order; nothing here compares or swaps them.
	 */
	public final Retval tbl_select_rows_range_rep_func(Object obj, String row_first, String row_last)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_select_rows_range_rep_func(obj, row_first, row_last);
	}
	
	/**
	 * The range replay forwards both row bounds to the same parent method the gate above guards.
	 */
	public Retval SelectRowsRange_replayMethod(Object obj, String row_first, String row_last)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_select_rows_range_rep_func(obj, row_first, row_last);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_set_selected_col_rep_func(Object obj, String col)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_set_selected_col_rep_func(obj, col);
	}
	
	/**
	 * Column selection reaches the parent through this method rather than through the final gate.
	 */
	public Retval SelectColumn_replayMethod(Object obj, String col)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_set_selected_col_rep_func(obj, col);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_set_selected_row_rep_func(Object obj, String row)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_set_selected_row_rep_func(obj, row);
	}
	
	/**
	 * Single-row selection takes the replay path; the gate above refuses the same call when inTSL
	 * is clear.
	 */
	public Retval SelectRow_replayMethod(Object obj, String row)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_set_selected_row_rep_func(obj, row);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	/**
	 * The button and modifiers strings go to the parent untouched, as do column and row.
	 */
	public final Retval tbl_click_cell_rep_func (Object obj,String column,String row,String button,String modifiers)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_click_cell_rep_func (obj, column, row, button, modifiers);
	}
	
	/**
	 * Supplies all five click arguments to the parent in the same order they were received.
	 */
	public Retval ClickCell_replayMethod(Object obj,String column,String row,String button,String modifiers)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_click_cell_rep_func (obj, column, row, button, modifiers);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	/**
	 * No replay method here reads the selected cell, so this gate passes only for calls made while
	 * another replay method is running.
	 */
	public final Retval tbl_get_selected_cell_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_get_selected_cell_rep_func(obj);
	}
	
	public final Retval tbl_set_cell_data_rep_func(Object obj, String col, String row, String value)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_set_cell_data_rep_func(obj, col, row, value);
	}
	
	/**
	 * value reaches the parent as a string; any conversion to the cell's type is the parent's job.
	 */
	public Retval SetCellData_replayMethod(Object obj, String col, String row, String value)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_set_cell_data_rep_func(obj, col, row, value);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_set_selected_cell_rep_func(Object obj, String col_, String row_)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_set_selected_cell_rep_func(obj, col_, row_);
	}
	
	/**
	 * Pairs with the selected-cell setter above; col_ and row_ are forwarded unchanged.
	 */
	public Retval SelectCell_replayMethod(Object obj, String col_, String row_)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_set_selected_cell_rep_func(obj, col_, row_);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_activate_col_rep_func  (Object obj,String col)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_activate_col_rep_func  (obj, col);
	}
	
	/**
	 * Column activation replay; the flag is set just for the parent call.
	 */
	public Retval ActivateColumn_replayMethod(Object obj,String col)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_activate_col_rep_func  (obj, col);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_activate_row_rep_func  (Object obj,String row)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_activate_row_rep_func  (obj, row);
	}
	
	/**
	 * Row activation replay; no work is added before or after the parent call.
	 */
	public Retval ActivateRow_replayMethod(Object obj,String row)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_activate_row_rep_func  (obj, row);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_dbl_click_cell_rep_func (Object obj,String column,String row,String button,String modifiers)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_dbl_click_cell_rep_func (obj, column, row, button, modifiers);
	}
	
	/**
	 * Same argument order as ClickCell_replayMethod, but it calls the parent's double-click
	 * method.
	 */
	public Retval DoubleClickCell_replayMethod(Object obj,String column,String row,String button,String modifiers)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_dbl_click_cell_rep_func (obj, column, row, button, modifiers);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_deselect_col_rep_func(Object obj, String col)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_deselect_col_rep_func(obj, col);
	}
	
	/**
	 * Deselects one column through the parent while the flag is set.
	 */
	public Retval DeselectColumn_replayMethod(Object obj, String col)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_deselect_col_rep_func(obj, col);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}

	public final Retval tbl_deselect_cols_range_rep_func(Object obj, String col_first, String col_last)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_deselect_cols_range_rep_func(obj, col_first, col_last);
	}
	
	/**
	 * Both column bounds are forwarded as given, first then last.
	 */
	public Retval DeselectColumnsRange_replayMethod(Object obj, String col_first, String col_last)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_deselect_cols_range_rep_func(obj, col_first, col_last);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_deselect_rows_range_rep_func(Object obj, String row_first, String row_last)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_deselect_rows_range_rep_func(obj, row_first, row_last);
	}
	
	/**
	 * Row-range deselection through the parent, under the flag.
	 */
	public Retval DeselectRowsRange_replayMethod(Object obj, String row_first, String row_last)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_deselect_rows_range_rep_func(obj, row_first, row_last);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_drag_rep_func(Object obj, String col_source, String row_source, String col_dest, String row_dest, String button, String modifiers)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_drag_rep_func(obj, col_source, row_source, col_dest, row_dest, button, modifiers);
	}
	
	/**
	 * All seven drag arguments, source cell, target cell, button and modifiers, reach the parent
	 * in the same order.
	 */
	public Retval Drag_replayMethod(Object obj, String col_source, String row_source, String col_dest, String row_dest, String button, String modifiers)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_drag_rep_func(obj, col_source, row_source, col_dest, row_dest, button, modifiers);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_extend_col_rep_func(Object obj, String col)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_extend_col_rep_func(obj, col);
	}
	
	/**
	 * Column extension replay, paired with the gate above.
	 */
	public Retval ExtendColumn_replayMethod(Object obj, String col)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_extend_col_rep_func(obj, col);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_extend_cols_range_rep_func(Object obj, String col_first, String col_last)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_extend_cols_range_rep_func(obj, col_first, col_last);
	}
	
	/**
	 * Column-range extension replay; bounds go through unchanged.
	 */
	public Retval ExtendColumnsRange_replayMethod(Object obj, String col_first, String col_last)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_extend_cols_range_rep_func(obj, col_first, col_last);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_extend_rows_range_rep_func(Object obj, String row_first, String row_last)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_extend_rows_range_rep_func(obj, row_first, row_last);
	}
	
	/**
	 * Row-range extension replay; bounds go through unchanged.
	 */
	public Retval ExtendRowsRange_replayMethod(Object obj, String row_first, String row_last)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_extend_rows_range_rep_func(obj, row_first, row_last);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_get_column_name_rep_func(Object obj, String col)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_get_column_name_rep_func(obj, col);
	}
	
	/**
	 * The Retval the parent builds for the column name is returned as is.
	 */
	public Retval GetColumnName_replayMethod(Object obj, String col)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_get_column_name_rep_func(obj, col);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	/**
	 * There is no replay method for the selected row here; a direct call gets the error Retval.
	 */
	public final Retval tbl_get_selected_row_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_get_selected_row_rep_func(obj);
	}
	
	public final Retval tbl_select_cells_range_rep_func(Object obj, String col_first, String row_first, String col_last, String row_last)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_select_cells_range_rep_func(obj, col_first, row_first, col_last, row_last);
	}
	
	/**
	 * Corner order is kept: first column and row, then last column and row.
	 */
	public Retval SelectCellsRange_replayMethod(Object obj, String col_first, String row_first, String col_last, String row_last)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_select_cells_range_rep_func(obj, col_first, row_first, col_last, row_last);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_select_col_header_rep_func(Object obj, String column, String modifier)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_select_col_header_rep_func(obj, column, modifier);
	}
	
	/**
	 * modifier is a single string here and is forwarded untouched.
	 */
	public Retval SelectColumnHeader_replayMethod(Object obj, String column, String modifier)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_select_col_header_rep_func(obj, column, modifier);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval tbl_select_cols_range_rep_func(Object obj, String col_first, String col_last)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.tbl_select_cols_range_rep_func(obj, col_first, col_last);
	}
	
	/**
	 * Column-range selection through the parent while the flag is set.
	 */
	public Retval SelectColumnsRange_replayMethod(Object obj, String col_first, String col_last)
	{
	    inTSL = true;
	    try
	    {
		    return super.tbl_select_cols_range_rep_func(obj, col_first, col_last);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval print_mic_tree_rep_func(Object obj, String mic_class)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.print_mic_tree_rep_func(obj, mic_class);
	}
	
	/**
	 * Here and below, the gates cover generic object operations that the parent class also
	 * exposes, not only table ones.
	 */
	public Retval PrintMicTree_replayMethod(Object obj, String mic_class)
	{
	    inTSL = true;
	    try
	    {
		    return super.print_mic_tree_rep_func(obj, mic_class);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval print_tree_rep_func(Object obj, String mic_)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
		    return super.print_tree_rep_func(obj, mic_);	
	}
	
	public Retval PrintTree_replayMethod(Object obj, String mic_)
	{
	    inTSL = true;
	    try
	    {
		    return super.print_tree_rep_func(obj, mic_);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	/**
	 * Unlike the click methods, this one takes x and y as ints, and they are passed through as
	 * ints.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object obj, int x, int y)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.make_obj_visible_coord_rep_func(obj, x, y);
	}
	
	public Retval makeObjVisibleCoord_replayMethod(Object obj, int x, int y)
	{
	    inTSL = true;
	    try
	    {
		    return super.make_obj_visible_coord_rep_func(obj, x, y);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval obj_key_type_rep_func(Object obj, String keys)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_key_type_rep_func(obj, keys);
	}
	
	/**
	 * Replay method names do not follow the rep_func names: Type pairs with obj_key_type, Click
	 * with obj_mouse_click, and Activate with win_activate.
	 */
	public Retval Type_replayMethod(Object obj, String keys)
	{
	    inTSL = true;
	    try
	    {
		    return super.obj_key_type_rep_func(obj, keys);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval obj_mouse_click_rep_func(Object obj, String x, String y, String buttons)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_click_rep_func(obj, x, y, buttons);
	}
	
	public Retval Click_replayMethod(Object obj, String x, String y, String buttons)
	{
	    inTSL = true;
	    try
	    {
		    return super.obj_mouse_click_rep_func(obj, x, y, buttons);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x, String y, String buttons)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_dbl_click_rep_func(obj, x, y, buttons);
	}
	
	public Retval DblClick_replayMethod(Object obj, String x, String y, String buttons)
	{
	    inTSL = true;
	    try
	    {
		    return super.obj_mouse_dbl_click_rep_func(obj, x, y, buttons);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	public final Retval obj_mouse_drag_rep_func(Object obj, String x1, String y1, String x2, String y2, String buttons)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_drag_rep_func(obj, x1, y1, x2, y2, buttons);
	}
	
	public Retval MouseDrag_replayMethod(Object obj, String x1, String y1, String x2, String y2, String buttons)
	{
	    inTSL = true;
	    try
	    {
		    return super.obj_mouse_drag_rep_func(obj, x1, y1, x2, y2, buttons);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	/**
	 * Mouse move has no replay method here, so it reaches the parent only during another replay
	 * call.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_mouse_move_rep_func(obj, x, y);
	}
	
	public final Retval obj_set_focus_rep_func(Object obj)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_set_focus_rep_func(obj);
	}
	
	public Retval SetFocus_replayMethod(Object obj)
	{
	    inTSL = true;
	    try
	    {
		    return super.obj_set_focus_rep_func(obj);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}
	
	/**
	 * Text click and double click have no replay methods in this class; both reach the parent only
	 * while another replay method has the flag set.
	 */
	public final Retval obj_text_click_rep_func(Object obj, String text, String buttons)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_text_click_rep_func(obj, text, buttons);
	}
	
	public final Retval obj_text_dbl_click_rep_func(Object obj, String text, String buttons)
	{
		if(!inTSL)
			return tslCallInQTCSError();
		else
			return super.obj_text_dbl_click_rep_func(obj, text, buttons);
	}

    public final Retval make_obj_visible_rep_func(Object obj)
    {
       if(!inTSL)
		  return tslCallInQTCSError();
	   else
		  return super.make_obj_visible_rep_func(obj);
    }
	
    public Retval makeObjVisible_replayMethod(Object obj)
	{
	    inTSL = true;
	    try
	    {
		    return super.make_obj_visible_rep_func(obj);
	    }
	    finally
	    {
		    inTSL = false;
	    }
	}

    public final Retval prepare_object_rep_func(Object obj, int a, int b, int c, int d)
	{
	   if(!inTSL)
	      return tslCallInQTCSError();
	   else
		  return super.prepare_object_rep_func(obj, a, b, c, d);
	}
	
	/**
	 * The four int arguments a, b, c, d are forwarded in order without change.
	 */
	public Retval prepareObject_replayMethod(Object obj, int a, int b, int c, int d)
	{
	       inTSL = true;
	       try
	       {
		       return super.prepare_object_rep_func(obj,a,b,c,d);
	       }
	       finally
	       {
		       inTSL = false;
	       }
	}
	
	public final Retval win_activate_rep_func(Object obj)
	{
	   if(!inTSL)
	      return tslCallInQTCSError();
	   else
		  return super.win_activate_rep_func(obj);
	}
	
	/**
	 * Window activation goes through the parent's win_activate_rep_func under the flag, like every
	 * replay method above.
	 */
	public Retval Activate_replayMethod(Object obj)
	{
	       inTSL = true;
	       try
	       {
		       return super.win_activate_rep_func(obj);
	       }
	       finally
	       {
		       inTSL = false;
	       }
	}
	
}
