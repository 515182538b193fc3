/*
 * Lets a table control's inherited replay operations run only from inside this class's own replay
 * entry points. Each guarded override is final and checks the per-instance inTSL flag. When the
 * flag is false, the call is answered with the inherited tslCallInQTCSError() result and the
 * superclass is never reached. Each *_replayMethod sets the flag, calls the superclass operation
 * directly through super, and clears the flag in a finally block, so the flag is true only for the
 * length of that call. Any guarded override reached on this same object during that time passes
 * through to the superclass, and afterwards direct calls are refused again.
 */
package com.melsaro.ftjadin.qtsupport.klg.cs;

import com.melsaro.ftjadin.utils.Retval;

public class TableCS extends com.melsaro.ftjadin.support.klg.cs.TableCS{
	/**
	 * True only while a *_replayMethod on this instance is running. Every guarded override reads
	 * it and only the replay methods write it. It starts false, so a new object refuses every
	 * guarded call until a replay method runs. It belongs to the instance, so it gates only calls
	 * made on this same object.
	 */
	private boolean inTSL = false;

	/**
	 * Refuses a direct call unless a replay method is running. For example, calling
	 * dumpContent_replayMethod(t, "|") and then dump_content_rep_func(t, "|") gives the superclass
	 * result first and the tslCallInQTCSError() result second, because the finally block cleared
	 * the flag in between.
	 */
	public final Retval dump_content_rep_func(Object objectToClick,
            String cellSeparator) {
		if (!inTSL) {
			// The refusal is a returned Retval, not an exception, so callers must inspect the
			// result to tell a refused call from a real one.
			return tslCallInQTCSError();
		}
		return super.dump_content_rep_func(objectToClick, cellSeparator);
	}
	
	/**
	 * Calls super.dump_content_rep_func instead of this class's guarded override, so the check is
	 * skipped for this call itself. Setting the flag first lets any guarded override that is
	 * reached on this object during the superclass work go through.
	 */
	public Retval dumpContent_replayMethod(Object objectToClick,
            String cellSeparator) {
		// Must be set before the super call. Otherwise any guarded override reached from inside
		// that call would return the refusal result.
		inTSL = true;
		try {
			return super.dump_content_rep_func(objectToClick, cellSeparator);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * No replay method in this class sets the flag and then calls this operation, so it passes
	 * only when it is reached while some other replay method on this object is running.
	 */
	public final Retval tbl_get_cell_coords_rep_func(Object objectToClick,
            String cell_required, String location) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_get_cell_coords_rep_func(objectToClick, cell_required, location);
	}
	

	/**
	 * Declared final so a further subclass cannot override it and drop the flag check. Like the
	 * row count below, it has no replay counterpart here and is refused unless reached during
	 * another replay call.
	 */
	public final Retval tbl_get_cols_count_rep_func(Object objectToClick) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_get_cols_count_rep_func(objectToClick);
	}

	public final Retval tbl_get_rows_count_rep_func(Object objectToClick) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_get_rows_count_rep_func(objectToClick);
	}

	/**
	 * Also has no replay counterpart, so outside a replay call it always returns the refusal
	 * result.
	 */
	public final Retval tbl_synchronize_rep_func(Object objectToClick) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_synchronize_rep_func(objectToClick);
	}

	public final Retval tbl_activate_cell_rep_func(Object objectToClick,
            String cellName, String actionString) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_activate_cell_rep_func(objectToClick, cellName, actionString);
	}

	/**
	 * Returns the superclass Retval unchanged. It is neither inspected nor wrapped here, and the
	 * flag is cleared before the caller receives it.
	 */
	public Retval ActivateCell_replayMethod(Object objectToClick,
            String cellName, String actionString) {
		inTSL = true;
		try {
			return super.tbl_activate_cell_rep_func(objectToClick, cellName, actionString);
		} finally {
			inTSL = false;
		}
	}

	public final Retval tbl_get_cell_data_rep_func(Object objectToClick,
            String requiredCell, String location) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_get_cell_data_rep_func(objectToClick, requiredCell, location);
	}

	/**
	 * Unlike the guarded override, this method is neither final nor checked, so it can be called
	 * at any time and a subclass may override it.
	 */
	public Retval GetCellData_replayMethod(Object objectToClick,
            String requiredCell, String location) {
		inTSL = true;
		try {
			return super.tbl_get_cell_data_rep_func(objectToClick, requiredCell, location);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * The rows and extend strings are forwarded as given. Any parsing or range checking is left to
	 * the superclass.
	 */
	public final Retval tbl_select_rows_range_rep_func(Object objectToClick,
            String rows, String extend) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_select_rows_range_rep_func(objectToClick, rows, extend);
	}

	public Retval SelectRowsRange_replayMethod(Object objectToClick,
            String rows, String extend) {
		inTSL = true;
		try {
			return super.tbl_select_rows_range_rep_func(objectToClick, rows, extend);
		} finally {
			inTSL = false;
		}
	}

	public final Retval tbl_set_selected_row_rep_func(Object objectToClick,
            String requiredRow) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_set_selected_row_rep_func(objectToClick, requiredRow);
	}

	public Retval SelectRow_replayMethod(Object objectToClick,
            String requiredRow) {
		inTSL = true;
		try {
			return super.tbl_set_selected_row_rep_func(objectToClick, requiredRow);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Two overloads share this name. This seven-argument one also carries x and y positions and
	 * has a replay counterpart, ClickCell_replayMethod.
	 */
	public final Retval tbl_click_cell_rep_func(Object objectToClick,
            String row, String column, String buttonToClick,
            String mouseClicks, int xPosition, int yPosition) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_click_cell_rep_func(objectToClick, row, column, buttonToClick, mouseClicks, xPosition, yPosition);
	}

	public Retval ClickCell_replayMethod(Object objectToClick, String row,
            String column, String buttonToClick, String mouseClicks,
            int xPosition, int yPosition) {
		inTSL = true;
		try {
			return super.tbl_click_cell_rep_func(objectToClick, row, column, buttonToClick, mouseClicks, xPosition, yPosition);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * The five-argument overload without positions is guarded the same way, but no replay method
	 * here reaches it. It passes only during some other replay call on this object.
	 */
	public final Retval tbl_click_cell_rep_func(Object objectToClick,
			String row, String column, String buttonToClick,
			String mouseClicks) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_click_cell_rep_func(objectToClick, row, column, buttonToClick, mouseClicks);
	}

	/**
	 * No replay counterpart, so a direct request for the selected cell outside a replay call gets
	 * the refusal result.
	 */
	public final Retval tbl_get_selected_cell_rep_func(Object objectToClick) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_get_selected_cell_rep_func(objectToClick);
	}

	public final Retval tbl_set_cell_data_rep_func(Object objectToClick,
            String row, String column, String data) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_set_cell_data_rep_func(objectToClick, row, column, data);
	}

	/**
	 * Sets the flag, writes the cell through the superclass, and clears the flag whatever the
	 * outcome. Row, column and data reach the superclass unchanged.
	 */
	public Retval SetCellData_replayMethod(Object objectToClick, String row,
            String column, String data) {
		inTSL = true;
		try {
			return super.tbl_set_cell_data_rep_func(objectToClick, row, column, data);
		} finally {
			inTSL = false;
		}
	}

	public final Retval tbl_set_selected_cell_rep_func(Object objectToClick,
            String requiredRow, String requiredColumn) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_set_selected_cell_rep_func(objectToClick, requiredRow, requiredColumn);
	}

	public Retval SelectCell_replayMethod(Object objectToClick,
            String requiredRow, String requiredColumn) {
		inTSL = true;
		try {
			return super.tbl_set_selected_cell_rep_func(objectToClick, requiredRow, requiredColumn);
		} finally {
			inTSL = false;
		}
	}

	public final Retval tbl_activate_col_rep_func(Object objectToClick,
            String colToActivate) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_activate_col_rep_func(objectToClick, colToActivate);
	}

	public Retval ActivateColumn_replayMethod(Object objectToClick,
            String colToActivate) {
		inTSL = true;
		try {
			return super.tbl_activate_col_rep_func(objectToClick, colToActivate);
		} finally {
			inTSL = false;
		}
	}

	public final Retval tbl_activate_row_rep_func(Object objectToClick,
            String rowIndex) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_activate_row_rep_func(objectToClick, rowIndex);
	}

	public Retval ActivateRow_replayMethod(Object objectToClick, String rowIndex) {
		inTSL = true;
		try {
			return super.tbl_activate_row_rep_func(objectToClick, rowIndex);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * The double-click overloads follow the same split as the click ones: this seven-argument form
	 * has DoubleClickCell_replayMethod, while the five-argument form has none.
	 */
	public final Retval tbl_dbl_click_cell_rep_func(Object objectToClick,
            String row, String column, String buttonToClick,
            String mouseClicks, int xPosition, int yPosition) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_dbl_click_cell_rep_func(objectToClick, row, column, buttonToClick, mouseClicks, xPosition, yPosition);
	}

	public Retval DoubleClickCell_replayMethod(Object objectToClick,
            String row, String column, String buttonToClick,
            String mouseClicks, int xPosition, int yPosition) {
		inTSL = true;
		try {
			return super.tbl_dbl_click_cell_rep_func(objectToClick, row, column, buttonToClick, mouseClicks, xPosition, yPosition);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Passes only when reached during a replay call, because no replay method here calls this
	 * overload.
	 */
	public final Retval tbl_dbl_click_cell_rep_func(Object objectToClick,
			String row, String column, String buttonToClick,
			String mouseClicks) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_dbl_click_cell_rep_func(objectToClick, row, column, buttonToClick, mouseClicks);
	}

	public final Retval tbl_get_column_name_rep_func(Object objectToClick,
            String requiredCol) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_get_column_name_rep_func(objectToClick, requiredCol);
	}

	public Retval GetColumnName_replayMethod(Object objectToClick,
            String requiredCol) {
		inTSL = true;
		try {
			return super.tbl_get_column_name_rep_func(objectToClick, requiredCol);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * All four corner arguments are forwarded as given. Nothing here checks that the top-left
	 * corner comes before the bottom-right one.
	 */
	public final Retval tbl_select_cells_range_rep_func(Object objectToClick,
            String topLeftRow, String topLeftCol, String bottomRightRow,
            String bottomRightCol) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_select_cells_range_rep_func(objectToClick, topLeftRow, topLeftCol, bottomRightRow, bottomRightCol);
	}

	public Retval SelectCellsRange_replayMethod(Object objectToClick,
            String topLeftRow, String topLeftCol, String bottomRightRow,
            String bottomRightCol) {
		inTSL = true;
		try {
			return super.tbl_select_cells_range_rep_func(objectToClick, topLeftRow, topLeftCol, bottomRightRow, bottomRightCol);
		} finally {
			inTSL = false;
		}
	}

	public final Retval tbl_select_col_header_rep_func(Object objectToClick,
            String requiredCol) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_select_col_header_rep_func(objectToClick, requiredCol);
	}

	public Retval SelectColumnHeader_replayMethod(Object objectToClick,
            String requiredCol) {
		inTSL = true;
		try {
			return super.tbl_select_col_header_rep_func(objectToClick, requiredCol);
		} finally {
			inTSL = false;
		}
	}

	public final Retval tbl_select_cols_range_rep_func(Object objectToClick,
            String cols, String extend) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.tbl_select_cols_range_rep_func(objectToClick, cols, extend);
	}

	public Retval SelectColumnsRange_replayMethod(Object objectToClick,
            String cols, String extend) {
		inTSL = true;
		try {
			return super.tbl_select_cols_range_rep_func(objectToClick, cols, extend);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * The logFile argument is passed straight to the superclass. This class neither opens nor
	 * checks the file.
	 */
	public final Retval print_mic_tree_rep_func(Object objectToClick,
			String logFile) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_mic_tree_rep_func(objectToClick, logFile);
	}

	public Retval PrintMicTree_replayMethod(Object objectToClick, String logFile) {
		inTSL = true;
		try {
			return super.print_mic_tree_rep_func(objectToClick, logFile);
		} finally {
			inTSL = false;
		}
	}

	public final Retval print_tree_rep_func(Object objectToClick, String logFile) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.print_tree_rep_func(objectToClick, logFile);
	}

	public Retval PrintTree_replayMethod(Object objectToClick, String logFile) {
		inTSL = true;
		try {
			return super.print_tree_rep_func(objectToClick, logFile);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * From here on, the guarded operations act on the object in general (visibility, typing,
	 * mouse, focus, activation) rather than on cells, but they use the same flag check.
	 */
	public final Retval make_obj_visible_coord_rep_func(Object objectToClick,
            int x, int y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_coord_rep_func(objectToClick, x, y);
	}

	/**
	 * Takes int coordinates, while the mouse operations below take x and y as strings. Each value
	 * is forwarded in the type the superclass method expects.
	 */
	public Retval makeObjVisibleCoord_replayMethod(Object objectToClick, int x,
            int y) {
		inTSL = true;
		try {
			return super.make_obj_visible_coord_rep_func(objectToClick, x, y);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_key_type_rep_func(Object objectToClick,
			String keySequence) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_key_type_rep_func(objectToClick, keySequence);
	}

	public Retval Type_replayMethod(Object objectToClick, String keySequence) {
		inTSL = true;
		try {
			return super.obj_key_type_rep_func(objectToClick, keySequence);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_click_rep_func(Object objectToClick,
            String x, String y, String buttonNumber) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_click_rep_func(objectToClick, x, y, buttonNumber);
	}
	
	public Retval Click_replayMethod(Object objectToClick, String x,
			String y, String buttonNumber) {
		inTSL = true;
		try {
			return super.obj_mouse_click_rep_func(objectToClick, x, y, buttonNumber);
		} finally {
			inTSL = false;
		}
	}

	public final Retval obj_mouse_dbl_click_rep_func(Object objectToClick,
            String x, String y, String buttonNumber) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_dbl_click_rep_func(objectToClick, x, y, buttonNumber);
	}
	
	public Retval DblClick_replayMethod(Object objectToClick, String x,
			String y, String buttonNumber) {
		inTSL = true;
		try {
			return super.obj_mouse_dbl_click_rep_func(objectToClick, x, y, buttonNumber);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * The drag names both a source and a destination object and forwards all six values in the
	 * same order.
	 */
	public final Retval obj_mouse_drag_rep_func(Object source, String xFrom,
            String yFrom, String destination, String xTo, String yTo) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_drag_rep_func(source, xFrom, yFrom, destination, xTo, yTo);
	}
	
	public Retval MouseDrag_replayMethod(Object source, String xFrom, String yFrom,
            String destination, String xTo, String yTo) {
		inTSL = true;
		try {
			return super.obj_mouse_drag_rep_func(source, xFrom, yFrom, destination, xTo, yTo);
		} finally {
			inTSL = false;
		}
	}
	
	/**
	 * No replay counterpart, so a move outside a replay call always returns the refusal result.
	 */
	public final Retval obj_mouse_move_rep_func(Object objectToClick, String x,
			String y) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_mouse_move_rep_func(objectToClick, x, y);
	}

	public final Retval obj_set_focus_rep_func(Object objectToClick) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_set_focus_rep_func(objectToClick);
	}

	public Retval SetFocus_replayMethod(Object objectToClick) {
		inTSL = true;
		try {
			return super.obj_set_focus_rep_func(objectToClick);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * Neither text-click operation has a replay counterpart here. Both pass only while another
	 * replay method on this object is running.
	 */
	public final Retval obj_text_click_rep_func(Object objectToClick,
            String buttonNumber, String text) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_text_click_rep_func(objectToClick, buttonNumber, text);
	}

	public final Retval obj_text_dbl_click_rep_func(Object objectToClick,
            String buttonNumber, String text) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.obj_text_dbl_click_rep_func(objectToClick, buttonNumber, text);
	}

	public final Retval make_obj_visible_rep_func(Object objectToClick) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.make_obj_visible_rep_func(objectToClick);
	}

	public Retval makeObjVisible_replayMethod(Object objectToClick) {
		inTSL = true;
		try {
			return super.make_obj_visible_rep_func(objectToClick);
		} finally {
			inTSL = false;
		}
	}

	/**
	 * All five int arguments, including map_pointer and column, are forwarded to the superclass in
	 * their original order.
	 */
	public final Retval prepare_object_rep_func(Object objectToClick, int x,
            int y, int map_pointer, int column) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.prepare_object_rep_func(objectToClick, x, y, map_pointer, column);
	}

	public Retval prepareObject_replayMethod(Object objectToClick, int x, int y,
            int map_pointer, int column) {
		inTSL = true;
		try {
			return super.prepare_object_rep_func(objectToClick, x, y, map_pointer, column);
		} finally {
			inTSL = false;
		}
	}

	public final Retval win_activate_rep_func(Object objectHandle) {
		if (!inTSL) {
			return tslCallInQTCSError();
		}
		return super.win_activate_rep_func(objectHandle);
	}

	/**
	 * The parameter is named object here and objectHandle in the guarded override. The value
	 * reaches super.win_activate_rep_func unchanged.
	 */
	public Retval Activate_replayMethod(Object object) {
		inTSL = true;
		try {
			return super.win_activate_rep_func(object);
		} finally {
			inTSL = false;
		}
	}

}
