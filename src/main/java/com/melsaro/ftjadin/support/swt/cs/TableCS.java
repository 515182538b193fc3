package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtKeyStrokeUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtMouseUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * <CODE>TableCS</CODE> provides support for SWT tables.
 */

public class TableCS extends CompositeCS {

	/**
	 * The dump cursor is static, so it is shared by every TableCS instance and every table. A dump
	 * must be restarted with reset "1" before reading a different table. -1 is the header line,
	 * and rows run from 0 to getItemCount()-1.
	 */
	private static int dumped_r = -1;

	private static int dumped_c = 0;

	private static String chunk = "";

	public String class_attr(Object comp) {
		return "table";
	}

	public String rows_attr(Object comp) {
		Table tbl = ((Table) comp);
		return String.valueOf(tbl.getItemCount());
	}

	public String cols_attr(Object comp) {
		Table tbl = ((Table) comp);
		int cols = tbl.getColumnCount();
		// A table with items but no TableColumn still shows one column, so it is reported as 1.
		// With no items it stays 0.
		if (cols == 0 && tbl.getItemCount() > 0)
			cols++;
		return String.valueOf(cols);
	}

	public String row_headers_attr(Object comp) {
		Table tbl = ((Table) comp);
		// Reports "1" when the header row is visible and "0" otherwise.
		return tbl.getHeaderVisible() ? "1" : "0";
	}

	/**
	 * Returns all column names of this component.
	 * 
	 * @param comp
	 *            table instance
	 * @return all column names separated by ';'
	 */
	public String column_names_attr(Object comp) {
		return columns_names_attr(comp);
	}

	/**
	 * Returns all column names of this component.
	 * 
	 * @param comp
	 *            table instance
	 * @return all column names separated by ';'
	 */

	public String columns_names_attr(Object comp) {
		// Every name is followed by ';', so columns A and B give "A;B;", and a table without
		// columns gives "".
		String[] cols = getColsLOV(comp);
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < cols.length; i++)
			sb.append(cols[i]).append(';');
		return sb.toString();
	}

	/**
	 * Activates table's cell
	 * 
	 * @param comp
	 *            table instance
	 * @param row
	 *            cell row position in the table
	 * @param col
	 *            cell column position in the table
	 * @return execution retval
	 */

	public Retval tbl_activate_cell_rep_func(Object comp, String row, String col) {
		Table tbl = (Table) comp;
		int r_id = getRow(tbl, row);
		int c_id = getColumn(tbl, col);

		if (r_id == -1 || c_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		TableItem item = tbl.getItem(r_id);
		tbl.showItem(item);
		Rectangle rect = item.getBounds(c_id);
		// Clicks land a third of the way into the cell rather than at its edge. For bounds x=100
		// and width=60, the click is at x=120.
		getMouseUtils().doubleClick(tbl, rect.x + rect.width / 3, rect.y
				+ rect.height / 3);

		tbl.showSelection();

		return Retval.OK;
	}

	/**
	 * Activates table's row
	 * 
	 * @param comp
	 *            table instance
	 * @param row
	 *            row position in the table
	 * @return execution retval
	 */
	public Retval tbl_activate_row_rep_func(Object comp, String row) {
		Table tbl = (Table) comp;
		int r_id = getRow(tbl, row);

		if (r_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		Rectangle rect;
		// Any failure in fetching, revealing or measuring the item is reported as
		// ILLEGAL_PARAMETER instead of propagating.
		try {
			TableItem item = tbl.getItem(r_id);
			tbl.showItem(item);
			rect = item.getBounds(0);
		} catch (Throwable e) {
			return Retval.ILLEGAL_PARAMETER;
		}
		// Double-clicks the centre of the row's first column.
		int x = rect.x + rect.width / 2;
		int y = rect.y + rect.height / 2;
		SwtMouseUtils.getInstance().doubleClick(tbl, x, y);
		return Retval.OK;
	}

	/**
	 * Activates table's column
	 * 
	 * @param comp
	 *            table instance
	 * @param col
	 *            column position in the table
	 * @return execution retval
	 */

	public Retval tbl_activate_col_rep_func(Object comp, String col) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Extends Selection to the table's row
	 * 
	 * @param comp
	 *            table instance
	 * @param row
	 *            row position in the table
	 * @return execution retval
	 */
	public Retval tbl_extend_row_rep_func(Object comp, String row) {
		Table tbl = (Table) comp;
		// Extending the selection needs a multi-select table. Single-select tables get
		// ILLEGAL_OPERATION.
		if ((tbl.getStyle() & SWT.MULTI) == 0)
			return Retval.ILLEGAL_OPERATION;

		int r_id = getRow(tbl, row);

		if (r_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		// select adds to the current selection without clearing it.
		tbl.select(r_id);
		tbl.showSelection();

		return Retval.OK;
	}

	/**
	 * Extends Selection to the table's column
	 * 
	 * @param comp
	 *            table instance
	 * @param col
	 *            column position in the table
	 * @return execution retval
	 */

	public Retval tbl_extend_col_rep_func(Object comp, String col) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Deselects table's row
	 * 
	 * @param comp
	 *            table instance
	 * @param row
	 *            row position in the table
	 * @return execution retval
	 */
	public Retval tbl_deselect_row_rep_func(Object comp, String row) {
		Table tbl = (Table) comp;

		int r_id = getRow(tbl, row);

		if (r_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		tbl.deselect(r_id);
		// The row is revealed with showItem because once deselected it is no longer part of the
		// selection that showSelection would scroll to.
		tbl.showItem(tbl.getItem(r_id));

		return Retval.OK;
	}

	/**
	 * Deselects table's column
	 * 
	 * @param comp
	 *            table instance
	 * @param col
	 *            column position in the table
	 * @return execution retval
	 */
	public Retval tbl_deselect_col_rep_func(Object comp, String col) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Sets table's cell as "selected"
	 * 
	 * @param comp
	 *            table instance
	 * @param row
	 *            cell row position in the table
	 * @param col
	 *            cell column position in the table
	 * @return execution retval
	 */

	public Retval tbl_set_selected_cell_rep_func(Object comp, String row,
			String col) {
		Table tbl = (Table) comp;
		int r_id = getRow(tbl, row);
		int c_id = getColumn(tbl, col);

		if (r_id == -1 || c_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		TableItem item = tbl.getItem(r_id);
		// The row is scrolled into view before its bounds are read, so the click coordinates match
		// where the cell is drawn.
		tbl.showItem(item);
		Rectangle rect = item.getBounds(c_id);
		getMouseUtils().click(tbl, rect.x + rect.width / 3,
				rect.y + rect.height / 3);
		return Retval.OK;
	}

	/**
	 * Sets table's row as "selected"
	 * 
	 * @param comp
	 *            table instance
	 * @param row
	 *            row position in the table
	 * @return execution retval
	 */

	public Retval tbl_set_selected_row_rep_func(Object comp, String row) {
		Table tbl = (Table) comp;
		int r_id = getRow(tbl, row);

		if (r_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		// setSelection replaces the whole selection, so it is skipped when the row is already
		// selected, which keeps any other selected rows.
		if (!tbl.isSelected(r_id))
			tbl.setSelection(r_id);
		tbl.showSelection();

		return Retval.OK;
	}

	/**
	 * Sets table's column as "selected"
	 * 
	 * @param comp
	 *            table instance
	 * @param col
	 *            column position in the table
	 * @return execution retval
	 */

	public Retval tbl_set_selected_col_rep_func(Object comp, String col) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Selects cells from one cell box to the other cell box
	 * 
	 * @param comp
	 *            table instance
	 * @param row1
	 *            starting point row position in the table
	 * @param col1
	 *            starting point column position in the table
	 * @param row2
	 *            ending point row position in the table
	 * @param col2
	 *            ending point column position in the table
	 * @return execution retval
	 */

	public Retval tbl_select_cells_range_rep_func(Object comp, String row1,
			String col1, String row2, String col2) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Selects rows from one row position to the other row position
	 * 
	 * @param comp
	 *            table instance
	 * @param row1
	 *            starting point row position in the table
	 * @param row2
	 *            ending point row position in the table
	 * @return execution retval
	 */

	public Retval tbl_select_rows_range_rep_func(Object comp, String row1,
			String row2) {
		Table tbl = (Table) comp;
		if ((tbl.getStyle() & SWT.MULTI) == 0)
			return Retval.ILLEGAL_OPERATION;

		int r_id1 = getRow(tbl, row1);
		int r_id2 = getRow(tbl, row2);

		// Ranges must be ascending. setSelection with both ends includes both rows and replaces
		// the previous selection.
		if (r_id1 == -1 || r_id2 == -1 || r_id1 > r_id2)
			return Retval.ILLEGAL_PARAMETER;

		tbl.setSelection(r_id1, r_id2);
		tbl.showSelection();

		return Retval.OK;
	}

	/**
	 * Selects columns from one column position to the other column position
	 * 
	 * @param comp
	 *            table instance
	 * @param col1
	 *            starting point column position in the table
	 * @param col2
	 *            ending point column position in the table
	 * @return execution retval
	 */

	public Retval tbl_select_cols_range_rep_func(Object comp, String col1,
			String col2) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Fills table's cell according to the given content
	 * 
	 * @param comp
	 *            table instance
	 * @param row
	 *            row position in the table
	 * @param col
	 *            column position in the table
	 * @param content
	 *            content to be set
	 * @return execution retval
	 */
	public Retval tbl_set_cell_data_rep_func(Object comp, String row,
			String col, String content) {
		Table tbl = (Table) comp;

		int r_id = getRow(tbl, row);
		int c_id = getColumn(tbl, col);

		if (r_id == -1 || c_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		TableItem item = tbl.getItem(r_id);
		tbl.showItem(item);
		// The cell text is written directly on the item rather than by typing into the cell.
		item.setText(c_id, content);

		return Retval.OK;
	}

	/**
	 * Returns table's cell content
	 * 
	 * @param comp
	 *            table instance
	 * @param row
	 *            row position in the table
	 * @param col
	 *            column position in the table
	 * @return execution retval
	 */

	public Retval tbl_get_cell_data_rep_func(Object comp, String row, String col) {
		Table tbl = (Table) comp;
		int r_id = getRow(tbl, row);
		int c_id = getColumn(tbl, col);

		if (r_id == -1 || c_id == -1)
			return Retval.ILLEGAL_PARAMETER;
		// Returns code 0 with the cell text as data.
		String ret_data = tbl.getItem(r_id).getText(c_id);

		return new Retval(0, ret_data);
	}

	/**
	 * Retrieves the column's string name
	 * 
	 * @param comp
	 *            table instance
	 * @param col
	 *            column position in the table
	 * @return execution retval
	 */
	public Retval tbl_get_column_name_rep_func(Object comp, String col) {
		Table tbl = (Table) comp;
		int c_id = getColumn(tbl, col);

		if (c_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		String ret_data = tbl.getColumnCount() == 0 ? "" : tbl.getColumn(c_id).getText();
		return new Retval(0, ret_data);
	}

	/**
	 * Selects the column by clicking on the column's header
	 * 
	 * @param comp
	 *            table instance
	 * @param col
	 *            column name or index
	 * @param button
	 *            mouse button used to click
	 * @return execution retval
	 */

	public Retval tbl_select_col_header_rep_func(Object comp, String col,
			String button) {
		Table tbl = (Table) comp;
		int c_id = getColumn(tbl, col);

		int int_button = UtilsDepot.getGeneralUtils().string2int(button);

		if (c_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		// The x position is the summed widths of the preceding columns plus a third of the
		// target's width. With widths 50 and 80 and target 1, the click lands at 50 + 26 = 76. The
		// y position is a third of the header height.
		int col_start_x = tbl.getColumn(c_id).getWidth() / 3;
		for (int i = 0; i < c_id; i++)
			col_start_x += tbl.getColumn(i).getWidth();

		int header_y = tbl.getHeaderHeight() / 3;
		
		getMouseUtils().click(tbl, col_start_x, header_y, int_button);

		return Retval.OK;
	}

	/**
	 * Deselects a range of table rows
	 * 
	 * @param comp
	 *            table
	 * @param row1
	 *            starting row to deselect
	 * @param row2
	 *            ending row to deselect
	 * @return execution retval
	 */
	public Retval tbl_deselect_rows_range_rep_func(Object comp, String row1,
			String row2) {
		Table tbl = (Table) comp;
		if ((tbl.getStyle() & SWT.MULTI) == 0)
			return Retval.ILLEGAL_OPERATION;

		int start_row = getRow(tbl, row1);
		int end_row = getRow(tbl, row2);

		if (start_row == -1 || end_row == -1 || start_row > end_row)
			return Retval.ILLEGAL_PARAMETER;

		// Both ends are included. Rows outside the range keep their state.
		tbl.deselect(start_row, end_row);
		tbl.showSelection();

		return Retval.OK;
	}

	/**
	 * Deselects a range of table columns. Not supported.
	 * 
	 * @param comp
	 *            table
	 * @param col1
	 *            starting column to deselect
	 * @param col2
	 *            ending column to deselect
	 * @return execution retval
	 */

	public Retval tbl_deselect_cols_range_rep_func(Object comp, String col1,
			String col2) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Add table rows to the current table selection
	 * 
	 * @param comp
	 *            table
	 * @param row1
	 *            starting row to add to the current selection
	 * @param row2
	 *            ending row to be added to the current selection
	 * @return execution retval
	 */

	public Retval tbl_extend_rows_range_rep_func(Object comp, String row1,
			String row2) {
		Table tbl = (Table) comp;
		if ((tbl.getStyle() & SWT.MULTI) == 0)
			return Retval.ILLEGAL_OPERATION;

		int start_row = getRow(tbl, row1);
		int end_row = getRow(tbl, row2);

		if (start_row == -1 || end_row == -1 || start_row > end_row)
			return Retval.ILLEGAL_PARAMETER;

		// Both ends are included, and the range is added to the existing selection.
		tbl.select(start_row, end_row);
		tbl.showSelection();

		return Retval.OK;
	}

	/**
	 * Add table columns to the current table selection - not supported
	 * 
	 * @param comp
	 *            table
	 * @param col1
	 *            starting column to add to the current selection
	 * @param col2
	 *            ending column to be added to the current selection
	 * @return execution retval
	 */

	public Retval tbl_extend_cols_range_rep_func(Object comp, String col1,
			String col2) {
		return Retval.NOT_IMPLEMENTED;
	}

	/**
	 * Click mouse button once on the table cell
	 * 
	 * @param comp
	 *            table
	 * @param row
	 *            row to specify the cell
	 * @param col
	 *            column to specify the cell
	 * @param btn
	 *            mouse button to click
	 * @param mods
	 *            bit mask of modifiers
	 * @return execution retval
	 */
	public Retval tbl_click_cell_rep_func(Object comp, String row, String col,
			String btn, String mods) {
		Table tbl = (Table) comp;

		int r_id = getRow(tbl, row);
		int c_id = getColumn(tbl, col);

		int int_btn = UtilsDepot.getGeneralUtils().string2int(btn);

		int int_mods = UtilsDepot.getGeneralUtils().string2int(mods);

		if (r_id == -1 || c_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		TableItem item = tbl.getItem(r_id);
		tbl.showItem(item);
		Rectangle rect = item.getBounds(c_id);

		getSWTMouseUtils().click(tbl, rect.x + rect.width / 3,
				rect.y + rect.height / 3, int_btn, int_mods);

		return Retval.OK;
	}

	/**
	 * Double click the table cell
	 * 
	 * @param comp
	 *            table
	 * @param row
	 *            row to specify the cell
	 * @param col
	 *            column to specify the cell
	 * @param btn
	 *            mouse button to click
	 * @param mods
	 *            bit mask of modifiers
	 * @return execution retval
	 */
	public Retval tbl_dbl_click_cell_rep_func(Object comp, String row,
			String col, String btn, String mods) {
		Table tbl = (Table) comp;

		int r_id = getRow(tbl, row);
		int c_id = getColumn(tbl, col);

		int int_btn = UtilsDepot.getGeneralUtils().string2int(btn);
		int int_mods = UtilsDepot.getGeneralUtils().string2int(mods);

		if (r_id == -1 || c_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		TableItem item = tbl.getItem(r_id);
		tbl.showItem(item);
		Rectangle rect = item.getBounds(c_id);

		getSWTMouseUtils().doubleClick(tbl, rect.x + rect.width / 3,
				rect.y + rect.height / 3, int_btn, int_mods);

		return Retval.OK;
	}

	/**
	 * Drag table cell position from one cell to the other one
	 * 
	 * @param comp
	 *            table
	 * @param first_row
	 *            row to specify first cell to select
	 * @param first_col
	 *            column to specify the first cell to select
	 * @param last_row
	 *            row to specify last cell
	 * @param last_col
	 *            column to specify the last cell
	 * @param btn
	 *            mouse button to click
	 * @param mods
	 *            bit mask of modifiers
	 * @return execution retval
	 */
	public Retval tbl_drag_rep_func(Object comp, String first_row,
			String first_col, String last_row, String last_col, String btn,
			String mods) {
		Table tbl = (Table) comp;

		int first_r_id = getRow(tbl, first_row);
		int first_c_id = getColumn(tbl, first_col);

		int last_r_id = getRow(tbl, last_row);
		int last_c_id = getColumn(tbl, last_col);

		int int_btn = UtilsDepot.getGeneralUtils().string2int(btn);
		int int_mods = UtilsDepot.getGeneralUtils().string2int(mods);

		if (first_r_id == -1 || first_c_id == -1 || last_r_id == -1
				|| last_c_id == -1)
			return Retval.ILLEGAL_PARAMETER;

		TableItem item = tbl.getItem(first_r_id);
		tbl.showItem(item);
		Rectangle rect = item.getBounds(first_c_id);

		Rectangle rect1 = tbl.getItem(last_r_id).getBounds(last_c_id);

		// A drag that the mouse utility cannot perform is reported as OUT_OF_RANGE. Only the
		// starting row is scrolled into view.
		if (!getSWTMouseUtils().drag(tbl, rect.x + rect.width / 3,
				rect.y + rect.height / 3, rect1.x + rect1.width / 3,
				rect1.y + rect1.height / 3, int_btn, int_mods))
			return Retval.OUT_OF_RANGE;

		return Retval.OK;
	}

	/**
	 * Escapes newline, tab and carriage return as two-character sequences so cell text cannot
	 * break the tab-separated, newline-terminated dump format. Null becomes an empty string.
	 */
	private String simpleAdjustString(String s) {
		if (s == null)
			return "";
		if (s.indexOf('\n') < 0 && s.indexOf('\t') < 0 && s.indexOf('\r') < 0)
			return s;

		String rval = "";
		int l = s.length();
		for (int i = 0; i < l; i++) {
			char char_i = s.charAt(i);
			switch (char_i) {
			case '\n':
				rval += "\\n";
				break;
			case '\t':
				rval += "\\t";
				break;
			case '\r':
				rval += "\\r";
				break;
			default:
				rval += char_i;
				break;
			}
		}
		return rval;
	}

	/**
	 * A blank header is reported by position, so column 2 with header "  " is named "#2".
	 */
	private String getAdjustedColumnName(Table tbl, int col) {
		String name = TextUtils.adjustString(tbl.getColumn(col).getText());
		if (name.trim().equals(""))
			return "#" + col;
		return name;
	}

	private String getCellText(Table tbl, int row, int col) {
		return tbl.getItem(row).getText(col);
	}

	/**
	 * Returns table content by chunks of rpcBuffer or all content
	 * 
	 * @param comp
	 *            table
	 * @param reset
	 *            whether or not to reset reading table pointers 1 - reset, 0 -
	 *            do not reset
	 * @return execution retval
	 */
	public Retval dump_content_rep_func(Object comp, String reset) {
		Table tbl = (Table) comp;
		int nrows;
		int ncols;
		nrows = tbl.getItemCount();
		ncols = tbl.getColumnCount();
		boolean isVirtual = (ncols == 0);
		if (reset.equals("1")) {
			// starting from headers if there are any
			dumped_r = -1;
			dumped_c = 0;
			chunk = "";
		}
		// Each pass emits one line: headers when dumped_r is -1, otherwise the cells of row
		// dumped_r. A newline is added only once the pending chunk fits the buffer, and only then
		// does the cursor advance.
		while (dumped_r < nrows) {
			if (isVirtual) {
				// A table with no columns writes nothing for the header pass, so the dump begins
				// with an empty line followed by one line per item.
				if (dumped_r >= 0 && dumped_c == 0) {
					String text = "";
					try {
						text = tbl.getItem(dumped_r).getText();
					} catch (Throwable e) {
						// an unreadable item is dumped as empty text
					}
					chunk = chunk + simpleAdjustString(text);
					dumped_c = 1;
				}
			} else {
				// The whole row is appended before the size check. A call that resumes after an
				// early return finds dumped_c equal to ncols, skips this loop and only drains the
				// pending chunk.
				while (dumped_c < ncols) {
					if (dumped_r < 0)
						chunk += getAdjustedColumnName(tbl, dumped_c);
					else
						chunk += simpleAdjustString(getCellText(tbl, dumped_r,
								dumped_c));
					if (dumped_c < ncols - 1)
						chunk += '\t';
					dumped_c++;
				}
			}
			// Output is framed in chunks of at most getRpcBuffer() characters, each followed by
			// ESC and the digit 1 when more remains or 0 on the last chunk. With a buffer of 4 and
			// chunk "abcdefg", this call returns "abcd", ESC, "1" and keeps "efg" for the next
			// call.
			if (chunk.length() > getTestingToolIf().getRpcBuffer()) {
				Retval rval = new Retval(0, chunk.substring(0,
						getTestingToolIf().getRpcBuffer())
						+ '\u001b' + 1);
				chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
				return rval;
			} else {
				dumped_c = 0;
				chunk += '\n';
				dumped_r++;
			}
		}
		// This drains what is left after the last row. Callers keep calling without reset until a
		// chunk ends in ESC and 0.
		if (chunk.length() > getTestingToolIf().getRpcBuffer()) {
			Retval rval = new Retval(0, chunk.substring(0,
					getTestingToolIf().getRpcBuffer())
					+ '\u001b' + 1);
			chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
			return rval;
		} else
			return new Retval(0, chunk + '\u001b' + 0);
	}

	/**
	 * Converts column string to integer-index
	 * 
	 * @param tbl
	 *            table instance
	 * @param str_col
	 *            string to be converted to integer
	 * @return integer index of the column
	 */
	int getColumn(Table tbl, String str_col) {
		int int_col = UtilsDepot.getGeneralUtils().string2int(str_col);

		// string2int reports a failed parse as Integer.MIN_VALUE, which this method treats as the
		// signal to look the text up by column name.
		if (int_col == Integer.MIN_VALUE) {
			if (Config.isSWT_TableDebug)
				UtilsDepot.getGeneralUtils().println(
						"Failed to parse string " + str_col + "as integer");

			TableColumn[] columns = tbl.getColumns();
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].getText().equals(str_col))
					return i;
			}

			return -1;
		}

		int max_col = tbl.getColumnCount();

		// virtual table always has one column (if there are any items)
		if (max_col == 0 && tbl.getItemCount() > 0)
			max_col++;

		if (!(int_col >= 0 && int_col < max_col)) {
			if (Config.isSWT_TableDebug)
				UtilsDepot
						.getGeneralUtils()
						.println(
								"Error: " + int_col
										+ " is out of table columns range");
			return -1;
		}

		return int_col;
	}

	/**
	 * Rows are addressed only by numeric index from 0 to getItemCount()-1. Anything else yields
	 * -1, which callers turn into ILLEGAL_PARAMETER.
	 */
	int getRow(Table tbl, String str_row) {
		int int_row = UtilsDepot.getGeneralUtils().string2int(str_row);

		if (int_row == Integer.MIN_VALUE) {
			if (Config.isSWT_TableDebug)
				UtilsDepot.getGeneralUtils().println(
						"Failed to parse string " + str_row + "as integer");
			return -1;
		}

		if (!(int_row >= 0 && int_row < tbl.getItemCount())) {
			if (Config.isSWT_TableDebug)
				UtilsDepot.getGeneralUtils().println(
						"Error: " + int_row + " is out of table rows range");
			return -1;
		}

		return int_row;
	}

	void activate(Table table) {
		// Activation sends a carriage return keystroke through the table's display.
		SwtKeyStrokeUtils.typeCharacter(table.getDisplay(), '\r');
	}

	public void mouseDoubleClick(MouseEvent event) {
		try {
			String colName = null;
			if (!isInRecord()) {
				return;
			}
			Table table = (Table) event.widget;
			Point p = new Point(event.x, event.y);
			TableItem item = table.getItem(p);
			if (item == null) {
				if (Config.isSWT_TableDebug)
					UtilsDepot.getGeneralUtils().println(
							"Error: failed to find item from point "
									+ p.toString());
				return;
			}
			if (table.getColumnCount() > 0) {
				int right = 0;
				TableColumn column = null;
				int i = 0;
				// Finds the column under the pointer by summing widths from the left until x lies
				// left of the running right edge. With widths 50 and 80, x=70 lands in column 1. A
				// point right of the last column records nothing.
				while (column == null && i < table.getColumnCount()) {
					TableColumn col = table.getColumn(i++);
					right += col.getWidth();
					if (p.x < right) {
						column = col;
					}
				}
				if (column == null) {
					if (Config.isSWT_TableDebug)
						UtilsDepot.getGeneralUtils().println(
								"Error: failed to find coulnm from point "
										+ p.toString());
					return;
				}
				// The header text is recorded only when recording by name is enabled. An empty
				// header falls back to the index.
				if (TableColumnCS.getRecByName())
					colName = column.getText();
				if (colName == null || colName.length() == 0) {
					// i was post-incremented past the matched column, so it is stepped back to
					// give that column's index.
					i--;
					colName = String.valueOf(i);
				}
			} else { // virtual table with no columns.
				// A table with no columns still has one addressable column, 0, matching getColumn
				// and cols_attr.
				colName = "0";
			}
			// Recording is enabled for this table before the step is recorded.
			getRecorder().enableRecord(table);
			recordSwt(table, "ActivateCell", new String[] {
					String.valueOf(table.indexOf(item)), colName });
		} catch (Throwable t) {
			MicAPI.logStackTrace(t);
		}
	}

	public void mouseUp(MouseEvent event) {
	}

	public void mouseDown(MouseEvent event) {
		try {
			if (!isInRecord()) {
				return;
			}
			Table table = (Table) event.widget;
			Point p = new Point(event.x, event.y);
			TableItem item = table.getItem(p);
			if (item == null) {
				return;
			}
			int right = 0;
			TableColumn column = null;
			String colName = null;
			if (table.getColumnCount() == 0 && table.getItemCount() > 0) {
				colName = "0";
			} else {
				int i = 0;
				while (column == null && i < table.getColumnCount()) {
					TableColumn col = table.getColumn(i++);
					right += col.getWidth();
					if (p.x < right) {
						column = col;
					}
				}
				if (column == null) {
					return;
				}
				if (TableColumnCS.getRecByName())
					colName = column.getText();
				if (colName == null || colName.length() == 0) {
					i--;
					colName = String.valueOf(i);
				}
			}

			getRecorder().enableRecord(table);
			String lBut = "LEFT";
			String mods = "";

			// Only these four exact modifier masks are recorded. Any other combination, such as
			// ALT|SHIFT, is recorded as if no modifier were held.
			switch (event.stateMask) {
			case SWT.ALT:
				mods = "ALT";
				break;
			case SWT.CONTROL:
				mods = "CONTROL";
				break;
			case SWT.SHIFT:
				mods = "SHIFT";
				break;
			case SWT.SHIFT | SWT.CONTROL:
				mods = "CONTROL_SHIFT";
				break;
			}
			if (!mods.equals("")) {
				// Every button other than 1 is recorded as "RIGHT".
				if (event.button != 1) {
					lBut = "RIGHT";
				}

				recordSwt(table, "ClickCell", new String[] {
						String.valueOf(table.indexOf(item)), colName, lBut,
						mods });
			} else if (event.button != 1) {
				lBut = "RIGHT";
				recordSwt(table, "ClickCell", new String[] {
						String.valueOf(table.indexOf(item)), colName, lBut });
			} else
				recordSwt(table, "SelectCell", new String[] {
						String.valueOf(table.indexOf(item)), colName }, 500);
		} catch (Throwable t) {
			MicAPI.logStackTrace(t);
		}
	}

	/**
	 * Any failure while reading headers yields an empty array, so callers never receive a partly
	 * filled array.
	 */
	protected static String[] getColumnsNames(Table table) {
		String[] columns = new String[0];
		try {

			TableColumn[] oColumns = table.getColumns();
			columns = new String[oColumns.length];
			for (int i = 0; i < oColumns.length; i++) {
				columns[i] = oColumns[i].getText();
			}
		} catch (Throwable t) {
			if (Config.isLOVDebug) {
				MicAPI.logLine(t.toString());
				MicAPI.logStackTrace(t);
			}
			return new String[0];
		}
		return columns;
	}

	/**
	 * A component that is not a Table yields an empty list.
	 */
	protected String[] getColsLOV(Object comp) {
		if (comp instanceof Table) {
			return getColumnsNames((Table) comp);
		} else {
			if (Config.isLOVDebug) {
				MicAPI.logLine("Wrong object type in LOV: "
						+ comp.getClass().toString());
			}
			return new String[0];
		}
	}

	/**
	 * Each of these list-of-values methods returns the table's current column header texts.
	 */
	public String[] ActivateCell2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] SelectCell2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] ActivateColumn1_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] ClickCell2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] DoubleClickCell2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] SelectColumn1_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] ExtendColumn1_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] DeselectColumn1_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] SelectColumnRange1_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] SelectColumnRange2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] DeselectColumnRange1_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] DeselectColumnRange2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] ExtendColumnRange1_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] ExtendColumnRange2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] Drag2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] Drag4_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] SelectCellsRange2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] SelectCellsRange4_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] SelectColumnHeader1_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] SetCellData2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

	public String[] GetCellData2_ListOfValues(Object comp) {
		return getColsLOV(comp);
	}

}
