/*
 * Applies the same gate to a table's replay functions. Each final *_rep_func override returns
 * tslCallInQTCSError() unless the instance's inTSL flag is true, and each *_replayMethod sets that
 * flag, calls the superclass function directly and clears it in finally. Besides the table calls
 * for cell data, selection, clicks, drags and content dumps, the class repeats the general object
 * calls for printing trees, typing, mouse input, focus, visibility, preparation and activation.
 * Calls that arrive outside a replay method stop at the gate. Calls made during one, including any
 * the superclass makes back into these overrides, reach the superclass code.
 */
package com.melsaro.ftjadin.qtsupport.klg4.cs;

import com.melsaro.ftjadin.utils.Retval;

public class JCTableCS extends com.melsaro.ftjadin.support.klg4.cs.JCTableCS
{
	/**
	 * Rejected before the superclass is touched when inTSL is false; dumpContent_replayMethod
	 * below is the way in from outside, and the text argument is passed through as is.
	 */
	public final Retval dump_content_rep_func(Object obj, String text)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.dump_content_rep_func(obj, text);
	}

	/**
	 * The try/finally keeps the flag from staying true after an exception from the superclass,
	 * which would otherwise let later outside calls through every guard of this instance.
	 */
	public Retval dumpContent_replayMethod(Object obj, String text)
	{
		inTSL = true;
		try
		{
			return super.dump_content_rep_func(obj, text);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * This function and the next three (column count, row count, synchronize) have no replay
	 * method here, so they pass only when called while another replay method of this instance
	 * holds the flag.
	 */
	public final Retval tbl_get_cell_coords_rep_func(Object obj, String recordNum,
													 String text)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_get_cell_coords_rep_func(obj, recordNum, text);
	}

	public final Retval tbl_get_cols_count_rep_func(Object obj)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_get_cols_count_rep_func(obj);
	}

	public final Retval tbl_get_rows_count_rep_func(Object obj)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_get_rows_count_rep_func(obj);
	}

	public final Retval tbl_synchronize_rep_func(Object obj)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_synchronize_rep_func(obj);
	}

	/**
	 * Row and column are forwarded as strings with no check at this layer.
	 */
	public final Retval tbl_get_cell_data_rep_func(Object obj, String row,
												   String col)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_get_cell_data_rep_func(obj, row, col);
	}

	public Retval GetCellData_replayMethod(Object obj, String row, String col)
	{
		inTSL = true;
		try
		{
			return super.tbl_get_cell_data_rep_func(obj, row, col);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The y and w parameters carry whatever the replay method below was given;
	 * SelectRowsRange_replayMethod forwards its own y and w in the same positions.
	 */
	public final Retval tbl_select_rows_range_rep_func(Object obj, String y,
													   String w)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_select_rows_range_rep_func(obj, y, w);
	}

	public Retval SelectRowsRange_replayMethod(Object obj, String y, String w)
	{
		inTSL = true;
		try
		{
			return super.tbl_select_rows_range_rep_func(obj, y, w);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval tbl_set_selected_col_rep_func(Object obj, String col)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_set_selected_col_rep_func(obj, col);
	}

	/**
	 * Selects by column through tbl_set_selected_col_rep_func; the row version below has the same
	 * shape.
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

	/**
	 * The single string argument is named col here and in SelectRow_replayMethod, but it is
	 * forwarded in the same position to the superclass row selection function.
	 */
	public final Retval tbl_set_selected_row_rep_func(Object obj, String col)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_set_selected_row_rep_func(obj, col);
	}

	public Retval SelectRow_replayMethod(Object obj, String col)
	{
		inTSL = true;
		try
		{
			return super.tbl_set_selected_row_rep_func(obj, col);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Button and modifiers are forwarded after row and column in this fixed order; the
	 * double-click variant further down takes the same five arguments.
	 */
	public final Retval tbl_click_cell_rep_func(Object obj, String row,
												String col, String button,
												String modifiers)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_click_cell_rep_func(obj, row, col, button, modifiers);
	}

	public Retval ClickCell_replayMethod(Object obj, String row, String col,
										 String button, String modifiers)
	{
		inTSL = true;
		try
		{
			return super.tbl_click_cell_rep_func(obj, row, col, button,
												modifiers);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval tbl_set_cell_data_rep_func(Object obj, String row,
												   String col, String text)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_set_cell_data_rep_func(obj, row, col, text);
	}

	/**
	 * The value parameter becomes the text argument of the superclass function.
	 */
	public Retval SetCellData_replayMethod(Object obj, String row, String col,
										   String value)
	{
		inTSL = true;
		try
		{
			return super.tbl_set_cell_data_rep_func(obj, row, col, value);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Declared with x and y, while SelectCell_replayMethod passes its row and col into those two
	 * positions, so the first argument here receives the row.
	 */
	public final Retval tbl_set_selected_cell_rep_func(Object obj, String x,
											 		   String y)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_set_selected_cell_rep_func(obj, x, y);
	}

	public Retval SelectCell_replayMethod(Object obj, String row, String col)
	{
		inTSL = true;
		try
		{
			return super.tbl_set_selected_cell_rep_func(obj, row, col);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval tbl_dbl_click_cell_rep_func(Object obj, String row,
													String col, String button,
													String modifiers)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_dbl_click_cell_rep_func(obj, row, col, button, modifiers);
	}

	public Retval DoubleClickCell_replayMethod(Object obj, String row, String col,
											   String button, String modifiers)
	{
		inTSL = true;
		try
		{
			return super.tbl_dbl_click_cell_rep_func(obj, row, col, button, modifiers);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Drag takes the start row and column, the end row and column, then button and modifiers; the
	 * replay method forwards all six in that order.
	 */
	public final Retval tbl_drag_rep_func(Object obj, String startRow,
										  String startCol, String endRow,
										  String endCol, String button,
										  String modifiers)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_drag_rep_func(obj, startRow, startCol, endRow,
									   endCol, button, modifiers);
	}

	public Retval Drag_replayMethod(Object obj, String startRow, String startCol,
									String endRow, String endCol, String button,
									String modifiers)
	{
		inTSL = true;
		try
		{
			return super.tbl_drag_rep_func(obj, startRow, startCol, endRow,
										  endCol, button, modifiers);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The argument order differs from the drag call: both rows come before both columns. For
	 * example, a range from row 1 to 3 over columns 2 to 4 is passed as (obj, "1", "3", "2", "4").
	 */
	public final Retval tbl_select_cells_range_rep_func(Object obj, String startRow,
														String endRow, String startCol,
														String endCol)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_select_cells_range_rep_func(obj, startRow, endRow,
													 startCol, endCol);
	}

	public Retval SelectCellsRange_replayMethod(Object obj, String startRow,
												String endRow, String startCol,
												String endCol)
	{
		inTSL = true;
		try
		{
			return super.tbl_select_cells_range_rep_func(obj, startRow, endRow,
														startCol, endCol);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Takes a column span as startCol and endCol; SelectColumnHeader_replayMethod forwards both
	 * unchanged.
	 */
	public final Retval tbl_select_col_header_rep_func(Object obj, String startCol,
													   String endCol)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_select_col_header_rep_func(obj, startCol, endCol);
	}

	public Retval SelectColumnHeader_replayMethod(Object obj, String startCol,
												  String endCol)
	{
		inTSL = true;
		try
		{
			return super.tbl_select_col_header_rep_func(obj, startCol, endCol);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * The parameters are named y and w, while SelectColumnsRange_replayMethod passes its startCol
	 * into y and its endCol into w.
	 */
	public final Retval tbl_select_cols_range_rep_func(Object obj, String y,
													   String w)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.tbl_select_cols_range_rep_func(obj, y, w);
	}

	public Retval SelectColumnsRange_replayMethod(Object obj, String startCol,
												  String endCol)
	{
		inTSL = true;
		try
		{
			return super.tbl_select_cols_range_rep_func(obj, startCol, endCol);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * From here down, the general object functions repeat the popup-field wrappers one for one.
	 * Each checks this class's own flag, since every class declares its own private inTSL.
	 */
	public final Retval print_mic_tree_rep_func(Object agentData, String fileName)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.print_mic_tree_rep_func(agentData, fileName);
	}

	public Retval PrintMicTree_replayMethod(Object obj, String fileName)
	{
		inTSL = true;
		try
		{
			return super.print_mic_tree_rep_func(obj, fileName);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object agentData, String fileName)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.print_tree_rep_func(agentData, fileName);
	}

	public Retval PrintTree_replayMethod(Object obj, String fileName)
	{
		inTSL = true;
		try
		{
			return super.print_tree_rep_func(obj, fileName);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval make_obj_visible_coord_rep_func(Object agentData,
														int relX, int relY)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.make_obj_visible_coord_rep_func(agentData, relX, relY);
	}

	/**
	 * x and y reach the superclass as relX and relY; no conversion happens here.
	 */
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
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_key_type_rep_func(obj, keys);
	}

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

	public final Retval obj_mouse_click_rep_func(Object obj, String x,
												 String y, String button)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_click_rep_func(obj, x, y, button);
	}

	/**
	 * Mouse coordinates and button stay strings throughout this layer, and the Retval comes back
	 * from the superclass untouched.
	 */
	public Retval Click_replayMethod(Object obj, String x, String y, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_click_rep_func(obj, x, y, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object obj, String x,
													 String y, String button)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
	}

	public Retval DblClick_replayMethod(Object obj, String x, String y, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_dbl_click_rep_func(obj, x, y, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval obj_mouse_drag_rep_func(Object obj, String startX,
												String startY, String endX,
												String endY, String button)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_drag_rep_func(obj, startX, startY, endX,
											 endY, button);
	}

	public Retval MouseDrag_replayMethod(Object obj, String startX, String startY,
				   				 		 String endX, String endY, String button)
	{
		inTSL = true;
		try
		{
			return super.obj_mouse_drag_rep_func(obj, startX, startY, endX,
												endY, button);
		}
		finally
		{
			inTSL = false;
		}
	}

	/**
	 * Mouse move, text click and text double-click have no replay method in this class, so outside
	 * a running replay method they always return the gate error.
	 */
	public final Retval obj_mouse_move_rep_func(Object obj, String x, String y)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_mouse_move_rep_func(obj, x, y);
	}

	public final Retval obj_set_focus_rep_func(Object agentData)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_set_focus_rep_func(agentData);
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

	public final Retval obj_text_click_rep_func(Object obj, String text,
												String index_str)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_text_click_rep_func(obj, text, index_str);
	}

	public final Retval obj_text_dbl_click_rep_func(Object obj, String text,
													String index_str)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.obj_text_dbl_click_rep_func(obj, text, index_str);
	}

	public final Retval make_obj_visible_rep_func(Object agentData)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.make_obj_visible_rep_func(agentData);
	}

	/**
	 * Sets the flag before the superclass call, so a nested call from the superclass into
	 * make_obj_visible_coord_rep_func, or into another guarded override of this object, is let
	 * through.
	 */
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

	public final Retval prepare_object_rep_func(Object obj, int x, int y,
												int width, int height)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.prepare_object_rep_func(obj, x, y, width, height);
	}

	/**
	 * The rectangle is forwarded as x, y, width, height, with the flag held for the whole call.
	 */
	public Retval prepareObject_replayMethod(Object obj, int x, int y,
											 int width, int height)
	{
		inTSL = true;
		try
		{
			return super.prepare_object_rep_func(obj, x, y, width, height);
		}
		finally
		{
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object agentData)
	{
		if (!inTSL)
			return tslCallInQTCSError();

		return super.win_activate_rep_func(agentData);
	}

	/**
	 * As with every replay method, the finally runs after the return value is computed, so the
	 * caller still gets the superclass Retval even though the flag is already false.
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

	/**
	 * Starts false, so a new instance rejects every guarded call until a replay method runs. Each
	 * replay method sets it back to false when it returns or throws.
	 */
	private boolean inTSL = false;
}
