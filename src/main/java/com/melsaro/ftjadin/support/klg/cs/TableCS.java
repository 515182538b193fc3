/*
 * Records user actions on jclass.table3 Table components as script lines, and replays those script
 * commands by resolving row and column names to indices and then driving the table through its API
 * or through synthesized mouse clicks. The config variable table_record_mode picks the recording
 * path. With "CS", the default, lines come from the select and enter-cell listeners and from focus
 * on cell components; with any other value they come from raw mouse press and release, as clicks,
 * double-clicks and drags. Recorded names come from getAdjustedRowName and getAdjustedColumnName,
 * and replay reverses them with row_name2index and col_name2index before clickOn turns a cell into
 * a point via getCellCoords. Instance fields carry state between paired callbacks (selectBegin to
 * selectEnd, press to release, focus to doIt), and static fields carry the dump cursor from one
 * dump_content_rep_func call to the next.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.access.KlgAccess;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jclass.cell.CellEditor;
import jclass.cell.editors.ChoiceCellEditor;
import jclass.table3.JCCellPosition;
import jclass.table3.JCCellRange;
import jclass.table3.JCEnterCellEvent;
import jclass.table3.JCEnterCellListener;
import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;
import jclass.table3.JCTraverseCellEvent;
import jclass.table3.JCTraverseCellListener;
import jclass.table3.Table;
import jclass.table3.TableData;
import jclass.table3.TableDataView;
import jclass.table3.VectorDataSource;

/**
* Record and replay support for KLG jclass.table3 Table components.
*/
public class TableCS extends ContainerCS implements DelayedRecorder, ContainerListener
                     , JCSelectListener, JCEnterCellListener, JCTraverseCellListener {
	/**
	 * Selection anchor and latest cell for high-level recording. selectBegin sets start_row and
	 * start_col only when the triggering press had no shift, and sets last_row and last_col on
	 * every recorded begin. selectEnd uses the start pair as the first corner of a range and falls
	 * back to the last pair when its own event reports -999.
	 */
	private int start_row, start_col, last_row, last_col;
	/**
	 * Keeps one selection from being recorded twice: selectEnd sets it and skips while it is true,
	 * and only selectBegin clears it.
	 */
	private boolean selectionEnded = false;
	/**
	 * Most recent mouse press, stored by _mousePressed in every mode and read by selectBegin for
	 * the shift key. selectBegin clears it, so a begin that follows no new press leaves the anchor
	 * unchanged.
	 */
	private MouseEvent lastMouseEvent;
	/**
	 * Pending delayed record: _focusGained fills currentTable and stringToRecord, and doIt writes
	 * them and clears them. _mouseReleased also builds its line in stringToRecord, so both paths
	 * write the same field.
	 */
	private Table currentTable = null;
	private String stringToRecord = null;

	//Low Level
	private JCCellPosition lastCellPosition = null;
	/**
	 * Together with lastCellPosition, these hold the cell and the shift and control state captured
	 * at press time. _mouseReleased uses these press-time modifiers, not those of the release
	 * event, and records nothing while lastCellPosition is null.
	 */
	private boolean lastShiftDown = false;
	private boolean lastControlDown = false;

  	/**
  	 * Static cursor of dump_content_rep_func: dumped_r starts at -1, which stands for the header
  	 * line of column names, and dumped_c is the next column to emit. Because the cursor is static
  	 * it is shared by all instances, so one dump sequence should run to its final piece, or be
  	 * restarted with "1", before another table is dumped.
  	 */
  	private static int dumped_r = -1;
  	private static int dumped_c = 0;

	/**
	 * Dump text built but not yet returned; each piece is cut from its front and the rest is kept
	 * for the next call.
	 */
	private static String chunk = "";

	/**
	 * No target object is given for mouse or keyboard events; the table lines are built by this
	 * class's own handlers and listeners.
	 */
	protected Object mouseRecordTarget(MouseEvent ev) {
		return null;
	}
	
	protected Object keyboardRecordTarget(KeyEvent ev) {
		return null;
	}
	
	/**
	 * True for any table_record_mode other than "CS", compared ignoring case. When the variable is
	 * unset, the default "CS" gives false, so listener-based recording is the default. Example:
	 * "cs" gives false and "LL" gives true.
	 */
	public static boolean isLowLevel() {
		return !(Config.getVariable("table_record_mode", "CS").equalsIgnoreCase("CS"));
	}
	
	/**
	 * Each listener is removed before it is added, so calling onCreate again for the same table
	 * leaves one registration rather than two; the component is then passed to the base class.
	 */
	public void onCreate(Object component) {
		Table t = (Table) component;
		t.removeSelectListener(this);
		t.addSelectListener(this);
		t.removeEnterCellListener(this);
		t.addEnterCellListener(this);
		super.onCreate(component);
	}


	/**
	* Table uses a scroll pane to maintain its cells. The scroll pane is a java.awt.Container,
	* and thus added components are implicitly added to it and not the table itself
	* (that's why we have to enumerate the children of the children)
	*/
	public Vector enumChildren(Object component) {
		// Flattens one level of nesting: a child that is a Container contributes its own children
		// instead of itself, and any other child contributes itself. Example: a table holding a
		// pane with three components plus one plain component yields four elements, and a
		// Container child with no children yields nothing.
		Vector v = new Vector(); // this vector will contain the elements that we will return
		int n = ((Container) component).getComponentCount();
		for (int i = 0; i < n; i++) {
		// iterate over children of table and collect 'good' elements:
			Component ch = ((Container) component).getComponent(i);
			if (ch == null) // leave out missing children
				continue;
			if (ch instanceof Container) {
				int m = ((Container) ch).getComponentCount();
				for (int j = 0; j < m; j++)
					v.addElement(((Container) ch).getComponent(j));
			} else
				v.addElement(ch);
		}
		// An empty result is returned as null, not as an empty Vector, so callers must handle
		// null.
		if (v.size() == 0) // needs to be explicitly null
			v = null;

		return v;
	}
	

	/**
	 * Attaches this object as a focus listener to children added to a container that
	 * KlgAccess.isClipObject accepts, so that a cell component gaining focus can be recorded by
	 * _focusGained. Children of other containers are ignored once the debug lines are logged.
	 */
	public void componentAdded(ContainerEvent ce) {
		Component child = ce.getChild();
		Container origContainer = ce.getContainer();
		if(Config.isDebug("record") ||Config.isDebug("replay")) {
			MicAPI.logLine("\nTableCS.ComponentAdded: Child added is:" + child);
			MicAPI.logLine("\nTableCS.ComponentAdded: Originating Container is: " + origContainer);
		}
		if(!KlgAccess.isClipObject(origContainer)) 
			return;
			
		child.removeFocusListener(this); // avoid double record
		child.addFocusListener(this);
	}

	/**
	 * Mirror of componentAdded: for accepted containers, the removed child stops reporting focus
	 * to this object.
	 */
	public void componentRemoved(ContainerEvent ce) {
		Component child = ce.getChild();
		Container origContainer = ce.getContainer();
		if(Config.isDebug("record") ||Config.isDebug("replay")) {
			MicAPI.logLine("\nTableCS.ComponentRemoved: Child removed is:" + child);
			MicAPI.logLine("\nTableCS.ComponentRemoved: Originating Container is: " + origContainer);
		}
		if(!KlgAccess.isClipObject(origContainer)) 
			return;
		child.removeFocusListener(this); // avoid double record
	}

	public boolean flushIfFiltered(Object obj) {
		return false;
	}

	/**
	 * Builds the column name used in recorded lines. When RECORD_BY_NUM contains "table", ignoring
	 * case, the name is "#" plus the index. Otherwise the label from col_index2name is passed
	 * through TextUtils.adjustString, and "#" plus the index is used when the index is out of
	 * range (the Retval is caught) or when the adjusted text is blank. Example: column 2 with no
	 * label becomes "#2".
	 */
	public static String getAdjustedColumnName(Table table, int col) {
		if (Config.getVariable("RECORD_BY_NUM", "").toLowerCase().indexOf("table") >= 0)
			return "#" + col;
		String ret = null;
		try {
			ret = col_index2name(table, col);
			ret = TextUtils.adjustString(ret);
		} catch (Retval r) {
			if (Config.isDebug("record") || Config.isDebug("replay")) {
				MicAPI.logLine("TableCS.getAdjustedRowName: Couldn't convert column index: " + col + " to a name");
			}
			return "#" + col;
		}
		// The blank test runs after adjustString, so a label that adjusting empties still falls
		// back to the index form.
		if (ret.trim().equals(""))
			return "#" + col;
		else
			return ret;
	}
	
	/**
	 * Row counterpart of getAdjustedColumnName, with the same RECORD_BY_NUM switch and fallbacks.
	 * For example, row -1 makes row_index2name throw OUT_OF_RANGE, and the result is "#-1".
	 */
	public static String getAdjustedRowName(Table table, int row) {
		if (Config.getVariable("RECORD_BY_NUM", "").toLowerCase().indexOf("table") >= 0)
			return "#" + row;
		String ret = null;
		try {
			ret = row_index2name(table, row);
			ret = TextUtils.adjustString(ret);
		} catch (Retval r) {
			if (Config.isDebug("record") || Config.isDebug("replay")) {
				MicAPI.logLine("TableCS.getAdjustedRowName: Couldn't convert row index: " + row + " to a name");
			}
			return "#" + row;
		}
		if (ret.trim().equals(""))
			return "#" + row;
		else
			return ret;
	}

	/**
	 * Stores the press for selectBegin in every mode. Only when recording low-level on a Table
	 * source does it also remember the pressed cell and the shift and control state for
	 * _mouseReleased.
	 */
	protected void _mousePressed(MouseEvent ev) {
		lastMouseEvent = ev;
		boolean isCSDebug = Config.isDebug("TableCS");

		if (isCSDebug)
			MicAPI.logLine("\nTableCS._mousePressed: received event: " + ev);
		// Low Level recording
		if (isInRecord() && isLowLevel() && ev.getSource() instanceof Table) {
			JCCellPosition pos = getCellFromClick((Table) ev.getSource(), ev.getX(), ev.getY());
			if (isCSDebug)
				MicAPI.logLine("\nTableCS._mousePressed: position returned: " + pos);
			// A null position or a -999 coordinate means the press was not on a cell; clearing
			// lastCellPosition makes the matching release record nothing.
			if (pos == null || pos.row == -999 || pos.column == -999)
				lastCellPosition = null;
			else
				lastCellPosition = pos;
			lastShiftDown = ev.isShiftDown();
			lastControlDown = ev.isControlDown();
		} else {
			return;
		}
	}
	
	/**
	 * Completes the low-level click or drag begun in _mousePressed. The same cell on press and
	 * release gives tbl_click_cell, or tbl_dbl_click_cell when the click count is 2 or more;
	 * different cells give tbl_drag from the pressed cell to the released one. Example: press and
	 * release on row "A", column "Qty" with the left button and no modifiers records
	 * tbl_click_cell("%m", "A", "Qty").
	 */
	protected void _mouseReleased(MouseEvent ev) {
		
		boolean isCSDebug = Config.isDebug("TableCS");

		if (isCSDebug)
			MicAPI.logLine("\nTableCS._mouseReleased: received event: " + ev);
		// Low Level recording
		if (isInRecord() && isLowLevel() && ev.getSource() instanceof Table) {
			Table t = (Table) ev.getSource();
			JCCellPosition currentPosition = getCellFromClick(t, ev.getX(), ev.getY());
			if (isCSDebug) {
				MicAPI.logLine("\t ev.getX() = " + ev.getX());
				MicAPI.logLine("\t ev.getY() = " + ev.getY());
				MicAPI.logLine("\t currentPosition = " + currentPosition);
			}
			// Nothing is recorded when either end of the gesture missed a cell, and
			// lastCellPosition is left as it is.
			if (lastCellPosition == null || currentPosition == null || currentPosition.row == -999 || currentPosition.column == -999) {
				return;
			}
			if (currentPosition.equals(lastCellPosition)) {
				if (ev.getClickCount() >= 2) {
					stringToRecord = "tbl_dbl_click_cell(\"%m\", \"" + getAdjustedRowName(t, currentPosition.row) + "\", \"" + getAdjustedColumnName(t, currentPosition.column) + "\"";
				} else {
					stringToRecord = "tbl_click_cell(\"%m\", \"" + getAdjustedRowName(t, currentPosition.row) + "\", \"" + getAdjustedColumnName(t, currentPosition.column) + "\"";
				}
			} else {
				stringToRecord = "tbl_drag(\"%m\", \"" 
					+ getAdjustedRowName(t, lastCellPosition.row) + "\", \"" + getAdjustedColumnName(t, lastCellPosition.column) + "\", \"" 
					+ getAdjustedRowName(t, currentPosition.row) + "\", \"" + getAdjustedColumnName(t, currentPosition.column) + "\"";
			}
			
			
			// Recording other args
			String btnString = ModifierToBtnName(ev.getModifiers());
			// The button name from ModifierToBtnName is appended only when a modifier was held at
			// press time or the button is not LEFT. For example, a release whose button name is
			// not LEFT, with shift held at the press, appends that name followed by SHIFT.
			if (lastShiftDown && lastControlDown)
				stringToRecord += ", " + btnString + ", CONTROL_SHIFT";
			else if (lastShiftDown)
				stringToRecord += ", " + btnString + ", SHIFT";
			else if (lastControlDown)
				stringToRecord += ", " + btnString + ", CONTROL";
			else if (!btnString.equals("LEFT"))
				stringToRecord += ", " + btnString;
			stringToRecord += ")";
			getRecorder().record(t, stringToRecord, 300);
		} 
	}
	
	private JCCellPosition getCellFromClick(Table table, int x, int y) {
 		return table.XYToCell(x, y);
	}
	
	/**
	* When a component inside a table gains focus, the selection of its cell is recorded (delayed, see doIt)
	*/
	public void _focusGained(FocusEvent e) {
		// Focus changes are recorded only in the high-level recording mode.
		if (!(isInRecord() && !isLowLevel()))
			return;

		// Walks up the whole parent chain, not just the direct parent, so a component nested at
		// any depth below a Table is found; when no Table ancestor exists, nothing is recorded.
		Component focusedComponent = (Component) e.getSource();
		Container maybeTable = focusedComponent.getParent();
		boolean isTable = false;
		while (maybeTable != null) {
			if (maybeTable instanceof Table) {
				isTable = true;
				break;
			}
			maybeTable = maybeTable.getParent();
		}
		if (isTable == false)
			return;

		currentTable = (Table) maybeTable;
		// getPosition maps the focused component to its cell; a null result means the component
		// has no cell, and nothing is queued.
		JCCellPosition position = currentTable.getPosition(focusedComponent, null);
		if (position == null)
			return;
		
		String row_name = getAdjustedRowName(currentTable, position.row);
		String col_name = getAdjustedColumnName(currentTable, position.column);

		stringToRecord = "tbl_set_selected_cell (\"%m\", \"" + row_name + "\", \"" + col_name + "\")";

		// Registers this object as the delayed recorder only when none is set. If another one is
		// set, the line is still stored in stringToRecord, but this object is not registered to
		// write it.
		if (getRecorder().getDelayedRecorder() == null) {
			getRecorder().setDelayedRecorder(this);
		}
	}

	/**
	 * Writes the line queued by _focusGained, then clears both fields so that a repeated call
	 * records nothing.
	 */
	public void doIt() {
		if (currentTable != null && stringToRecord != null)
			getRecorder().record(currentTable, stringToRecord);
		currentTable = null;
		stringToRecord = null;
	}

	//
	// jclass.table3.JCSelectListener implementation
	//
	public void selectBegin(JCSelectEvent ev) {
		// Records nothing itself; it captures the cell where a selection starts so that selectEnd
		// can tell a single selection from a range.
		if (Config.isDebug("TableCS"))
			MicAPI.logLine("TableCS.selectBegin: recieved event: " + ev);

		if (!(isInRecord() && !isLowLevel()))
			return;
			
		if (Config.isDebug("record"))
			MicAPI.logLine("TableCS.selectBegin: Received JCSelectEvent for row: " + ev.getRow() + "and col: " + ev.getColumn());

		// Re-arms selectEnd for the selection that starts here.
		selectionEnded = false;
		int r = ev.getRow();
		int c = ev.getColumn();
		last_row = r;
		last_col = c;

		// unless shift is held, the selection starts here
		if (lastMouseEvent != null && ((lastMouseEvent.getModifiers() & InputEvent.SHIFT_MASK) == 0)) {
			// When shift was held at the press, the earlier anchor is kept, so a shift-click
			// extends the previous selection; having no stored press also keeps it.
			start_row = r;
			start_col = c;
		}

		// After recording, nullify
		lastMouseEvent = null;
	}

	/**
	 * Writes one line per selection, choosing among header, row, cell and range forms from the
	 * anchor saved by selectBegin and the end cell of this event. Example: anchor (1,2) and end
	 * (4,5) record tbl_select_cells_range with the names of row 1, column 2, row 4 and column 5,
	 * while an anchor equal to the end records tbl_set_selected_cell.
	 */
	public void selectEnd(JCSelectEvent ev) {
		if (Config.isDebug("record"))
			MicAPI.logLine("TableCS.selectEnd: Received event: " + ev);

		if (!isInRecord() || selectionEnded || isLowLevel())
			return;

		// Set before the selection-policy check, so an ignored selection also counts as ended
		// until the next selectBegin.
		selectionEnded = true;

		//Get Information
		int r = ev.getRow();
		int c = ev.getColumn();

		if (Config.isDebug("record"))
			MicAPI.logLine("TableCS.selectEnd: Received JCSelectEvent for row: " + ev.getRow() + " and col: " + ev.getColumn());
		
		Table src = (Table) ev.getSource();

		//SelectionPolicy 0 = no selection
		if (src.getSelectionPolicy() == 0)
			return;

		// no cell given - use the last one from selectBegin
		if (r == -999 || c == -999) {
			// A -999 coordinate in the event carries no cell, so the cell from the latest
			// selectBegin is used.
			r = last_row;
			c = last_col;
		}

		// A header index (-1) on one axis is replaced by 0 when the anchor on that axis is not -1.
		// Example: anchor row 2 and end row -1 give end row 0, which names a real row instead of
		// producing "#-1".
		if (r == -1 && start_row != -1)
			r = 0;

		if (c == -1 && start_col != -1)
			c = 0;

		// Let's see the type of selection
		if (start_row == -1 || start_row == -998) { // columns
			if (start_col == c)
				getRecorder().record(src, "tbl_select_col_header(\"%m\", \"" 
									 + getAdjustedColumnName(src, c) +
									 "\")");
			else
				getRecorder().record(src, "tbl_select_cols_range(\"%m\", \"" 
									 + getAdjustedColumnName(src, start_col) + "\", \"" 
									 + getAdjustedColumnName(src, c) +
									 "\")");
		} else if (start_col == -1 || start_col == -998) { // rows
			// Row forms: an anchor column of -1 or -998 with the same row gives
			// tbl_set_selected_row; otherwise tbl_select_rows_range runs from the anchor row to
			// the end row.
			if (start_row == r)
				getRecorder().record(src, "tbl_set_selected_row(\"%m\", \""
									 + getAdjustedRowName(src, r) + 
									 "\")");
			else // start_row != r
				getRecorder().record(src, "tbl_select_rows_range(\"%m\", \"" 
									 + getAdjustedRowName(src, start_row) + "\", \"" 
									 + getAdjustedRowName(src, r) +
									 "\")");	
		} else { // cells
			// Cell forms apply to any other anchor.
			if (start_row == r && start_col == c)
				getRecorder().record(src, "tbl_set_selected_cell(\"%m\", \"" 
									 + getAdjustedRowName(src, r) + "\", \""
									 + getAdjustedColumnName(src, c) + 
									 "\")");	
			else
				getRecorder().record(src, "tbl_select_cells_range(\"%m\", \"" 
									 + getAdjustedRowName(src, start_row) + "\", \""
									 + getAdjustedColumnName(src, start_col) + "\", \""
									 + getAdjustedRowName(src, r) + "\", \""
									 + getAdjustedColumnName(src, c) + 
									 "\")");	
		}
	}

	//
	// jclass.table3.JCEnterCellListener implementation
	//

	public void enterCellBegin(JCEnterCellEvent evt) {
		// Records the newly entered cell as tbl_set_selected_cell, taking the row from the event
		// as "#" plus its number and naming the column from the table's current cell. The row is
		// numeric whatever RECORD_BY_NUM says. Example: event row 5, with the current cell in a
		// column labelled "Name", records tbl_set_selected_cell("%m", "#5", "Name").
		if (Config.isDebug("record"))
			MicAPI.logLine("TableCS.enterCellBegin: Received event: " + evt);

		if (!(isInRecord() && !isLowLevel()))
			return;

		Table table = (Table) evt.getSource();
		if (table == null)
			return;
		// A table with selection policy 0 records nothing.
		if (table.getSelectionPolicy() == 0)
			return;

		JCCellPosition position = table.getCurrentCell();
		if (position == null)
			return;
			
		String col_name = getAdjustedColumnName(table, position.column);
		
		getRecorder().record(table, "tbl_set_selected_cell(\"%m\", \"#" + Integer.toString(evt.getRow()) + "\", \"" + col_name + "\")");
		if (Config.isDebug("TableCS"))
			MicAPI.logLine("enterCellEnd end");

	}

	/**
	 * Only logs; the enter is recorded in enterCellBegin.
	 */
	public void enterCellEnd(JCEnterCellEvent evt) {
		if (Config.isDebug("record"))
			MicAPI.logLine("TableCS.enterCellEnd: Received event: " + evt);
	}
	
	/**
	 * Builds the same line as enterCellBegin, but takes the row from the event's next row and the
	 * column from the table's current cell.
	 */
	public void traverseCell(JCTraverseCellEvent evt) {
		if (!(isInRecord() && !isLowLevel()))
			return;
		
		String col_name;
		Table table = (Table) evt.getSource();
		JCCellPosition position = table.getCurrentCell();
		if (table.getSelectionPolicy() == 0)
			return;
		col_name = getAdjustedColumnName(table, position.column);
		getRecorder().record(table, "tbl_set_selected_cell(\"%m\", \"#" + Integer.toString(evt.getNextRow()) + "\", \"" + col_name + "\")");
		if (Config.isDebug("TableCS"))
			MicAPI.logLine("traverseCell end");
	}

	//
	// KlgElement replay functions 
	//

	public String class_attr(Object component) {
		// Class attribute reported for every table.
		return "table";
	}
	
	/**
	 * With current tool 2 the base class supplies the value; any other tool gets "table".
	 */
	public String toolkit_class_attr(Object component) {
		if (getAgentManager().getCurrentTool() == 2)
			return super.toolkit_class_attr(component);
		else
			return "table";
	}

	/**
	 * Counts are returned as decimal strings; the count replay functions below wrap them in a
	 * Retval with status 0.
	 */
	public String cols_attr (Object component) {
		return Integer.toString(((Table)component).getNumColumns());

	}

	public String rows_attr (Object component) {
		return Integer.toString(((Table)component).getNumRows());

	}

	public String dump_value_attr (Object component) {
	   return "[KLG Table]";
	}

	
	public Retval tbl_get_cols_count_rep_func(Object component) {
		String str = cols_attr(component);
		Retval r = new Retval(0, str);
		return (r);
	}

	public Retval tbl_get_rows_count_rep_func(Object component) {
		String str = rows_attr(component);
		Retval r = new Retval(0, str);
		return (r);
	}

	/**
	 * Replays a cell edit. The names are resolved, and a non-editable cell gives
	 * ILLEGAL_OPERATION. The cell is then scrolled into view and traversed to, and editability is
	 * checked again, giving GENERAL_ERROR if it no longer holds. A choice editor then gets the
	 * item selected; any other editor has the text stored through setCellData, with a false result
	 * mapped to GENERAL_ERROR.
	 */
	public Retval tbl_set_cell_data_rep_func(Object component, String row_name, String col_name, String data) {
		Object item = component;
		Table table = (Table)item;
		int row, col;
		try {
			row = row_name2index (table, row_name);
			col = col_name2index (table, col_name);
			
			if (!table.getEditable(row, col)) //It is not editable
				return Retval.ILLEGAL_OPERATION;
			// Scrolling is requested before traverse is asked to enter the cell.
			makeVisible(table, row, col);
			table.traverse (row, col, true, false);
			if (!table.getEditable(row, col)) // The cell must be editable...
				return (Retval.GENERAL_ERROR);
		} catch (Retval v) {
			return v;
		}
		
		TableDataView dataView = table.getDataView();
		// The editor is looked up per cell from the data view, and its type decides between the
		// choice path and plain data setting.
		CellEditor ce = dataView.getCellEditor (row, col);
		
		// Special Case: Cell Editor is a Choice box - select the item
		if (ce instanceof ChoiceCellEditor)
			return choice_cell_set_data((ChoiceCellEditor) ce, data);
		else {
			boolean okay = dataView.setCellData (data, row, col);
			if (!okay) 
				return (Retval.GENERAL_ERROR);
			else
				return (Retval.OK);
		}
	}

	/**
	 * Selects an item in a choice cell editor. The request is first resolved to item text. A match
	 * with the current selection returns OK without posting anything; otherwise the item is
	 * selected and an ITEM_STATE_CHANGED event with SELECTED is posted through the event queue, so
	 * item listeners are told of the change.
	 */
	private Retval choice_cell_set_data(ChoiceCellEditor editor, String requestedString) {
		String desCellData;

		try {
			desCellData = item_string2item_obj(editor, requestedString);
		} catch (Retval r) {
			return r;
		}

		// Do the setting
		String tmp = editor.getSelectedItem();
		// With nothing selected, tmp is null and the selection path is taken.
		if (tmp != null && desCellData.equals(tmp)) {
			return Retval.OK;
		}
		editor.select(desCellData);
		ItemEvent evt = new ItemEvent(editor, ItemEvent.ITEM_STATE_CHANGED, desCellData, ItemEvent.SELECTED);
		getEventQueueUtils().postEvent(evt);
		return Retval.OK;
	}

	/**
	 * A numeric string is taken as an item index, which must be below the item count. A matched
	 * name returns the editor's item text.
	 */
	private String item_string2item_obj(ChoiceCellEditor editor, String desItem) throws Retval{
		String desCellData = null;
		int string2int;
		if ((string2int = UtilsDepot.getGeneralUtils().string2int(desItem, 2)) != Integer.MIN_VALUE) { // Specified by index
			if (string2int < editor.getItemCount())
				desCellData = editor.getItem(string2int);
			else
				throw Retval.OUT_OF_RANGE;
		} else {
			boolean found = false;
			for (int i = 0; i < editor.getItemCount(); i++) {
				if (!TextUtils.compare(editor.getItem(i), desItem))
					continue;
				else {
					desCellData = editor.getItem(i);
					found = true;
					break;
				}
			}
			if (!found)
				throw Retval.ITEM_NOT_FOUND;
		}
		return desCellData;
	}

	/**
	 * Reads a cell's data as text. The column is resolved before the row, so when both names are
	 * bad, the column error is returned. The name lookups allow -1, so Table.isCell screens the
	 * indices, and a false result gives OUT_OF_RANGE.
	 */
	public Retval tbl_get_cell_data_rep_func(Object component, String row_name, String col_name) {
		Table table = (Table) component;
		int col, row;
		try {
			col = col_name2index (table, col_name);
			row = row_name2index (table, row_name);
		} catch (Retval v) {
			return v;
		}
		if (!Table.isCell(row, col)) //Not a Cell
			return Retval.OUT_OF_RANGE;

		TableDataView dataView = table.getDataView();

		// Concatenating with an empty string turns null data into the text "null" instead of
		// failing.
		Object obj = new String ("") + dataView.getData(row, col);
		return new Retval(0, obj.toString());
	}

	/**
	 * Accepts only a column number; a non-numeric argument gives ITEM_NOT_FOUND without any label
	 * search. The number must lie between 0 and the column count minus 1, so with three columns,
	 * "3" gives OUT_OF_RANGE. The result is the label or the "#" form from col_index2name, without
	 * adjustString.
	 */
	public Retval tbl_get_column_name_rep_func(Object component, String col) {
		Table table = (Table) component;
		int line = UtilsDepot.getGeneralUtils().string2int(col);
		if (line == Integer.MIN_VALUE) // The col # was not inserted but the col name
			return Retval.ITEM_NOT_FOUND;
		if (line < 0 || line >= table.getNumColumns())
			return Retval.OUT_OF_RANGE;
		String ret;
		try {
			ret = col_index2name(table, line);
		} catch (Retval r) {
			return r;
		}
		return new Retval(0, ret);
	}

	public Retval tbl_get_selected_cell_rep_func (Object component) {
		Table table = (Table) component;
		JCCellPosition position = null;

		// Compose string
		position = table.getCurrentCell();
		if (position == null)
			return Retval.GENERAL_ERROR;
		return new Retval(0, "" + position.row + "\u001b" + position.column);
	}

	/**
	 * Selects a cell. When the cell already holds a component, the table is only scrolled to it
	 * and no click is sent, even under selection policy 0. Otherwise selection must be allowed,
	 * any open edit is committed or cancelled, and a single left click is sent near the cell's
	 * top-left corner.
	 */
	public Retval tbl_set_selected_cell_rep_func(Object component, String row_name, String col_name) {
		Table table = (Table) component;
		int col, row;
		try {
			row = row_name2index(table, row_name);
			col = col_name2index(table, col_name);
		} catch (Retval r) {
			return r;
		}

		/* If the cell already has a component, just make it visible,
		 * otherwise click on the cell
		 */
		Component editor = table.getComponent(row, col);
		if (editor != null) {
			table.makeVisible(row, col);
			return Retval.OK;
		}

		if (table.getSelectionPolicy() == 0) {
			if (Config.isDebug("replay"))
				MicAPI.logLine("No Selection allowed.");
			return Retval.ILLEGAL_OPERATION;
		}

		// The open edit is closed before clicking; if neither commit nor cancel works, no click is
		// sent.
		if (checkCommit(table)) {
			if (!clickOn(table, row, col, InputEvent.BUTTON1_MASK, 1))
				return Retval.ILLEGAL_OPERATION;
		} else {
			if (Config.isDebug("replay"))
				MicAPI.logLine("TableCS.tbl_set_selected_cell_rep_func: error when trying to commit current edit!");
			return Retval.ILLEGAL_OPERATION;
		}

		return (Retval.OK);
	}

	/**
	* @return: true iff edit was succesfully ended or canceled
	*/
	private static boolean checkCommit(Table table) {
		if (table.getEditingComponent() == null)
			return true;

		boolean rc = table.commitEdit(true);

		UtilsDepot.getGeneralUtils().sleep(100);

		if (table.getEditingComponent() == null || rc)
			return true;

		/*
		   Editor is still there, the commit failed
		   Cancel the edit to get out of the situation
		*/
		rc = table.cancelEdit(true);

		UtilsDepot.getGeneralUtils().sleep(100);

		if (table.getEditingComponent() == null || rc)
			return true;
		return false;
	}

	/**
	* just clicks on the headers of a column
	*/
	public Retval tbl_select_col_header_rep_func(Object component , String col_name) {
		Table table = (Table) component;

		if (table.getSelectionPolicy() == 0 || (table.getSelectionMode() != 2 && !table.getColumnLabelDisplay()))
			return Retval.ILLEGAL_OPERATION;

		int c;
		try {
			c = col_name2index(table, col_name);
		} catch (Retval r) {
			return r;
		}
		table.clearSelectedCells();

		if (checkCommit(table)) {
			if (!clickOn(table, -1, c, InputEvent.BUTTON1_MASK, 1))
				return Retval.ILLEGAL_OPERATION;
		} else {
			if (Config.isDebug("replay"))
				MicAPI.logLine("TableCS.tbl_select_col_header_rep_func: error when trying to commit current edit!");
			return Retval.ILLEGAL_OPERATION;
		}

		return (Retval.OK);
	}

	/**
	* Selects a row
	*/
	public Retval tbl_set_selected_row_rep_func(Object component, String row_name) {
		// If row labels are shown and really visible, click on the row label.
		// Otherwise click on the row's cells, according to the selection mode.
		boolean isReplayDebug = Config.isDebug("replay");
		Table table = (Table) component;
		boolean labelDisplay = table.getRowLabelDisplay();
		int selectionMode = table.getSelectionMode();

		// Selection mode 2 and selection policy 0 both reject row selection.
		if (table.getSelectionPolicy() == 0 || selectionMode == 2) {
			if (isReplayDebug) {
				MicAPI.logLine("TableCS.tbl_set_selected_row_rep_func: Inappropriate selection mode or selection is not allowed");
			}
			return Retval.ILLEGAL_OPERATION;
		}

		int row;
		try {
			row = row_name2index(table, row_name);
		} catch (Retval r) {
			return r;
		}

		table.clearSelectedCells();

		if (checkCommit(table)) {
			// Row labels are used only when they are both displayed and found by
			// areRowLabelsReallyVisible; otherwise the row's cells are clicked.
			if (!labelDisplay || !areRowLabelsReallyVisible(table)) {
				// No row label - click on the row's cells
				JCCellRange currentVisible;
				// Without a visible range there is no column to click, so the result is
				// ILLEGAL_OPERATION.
				if ((currentVisible = table.getVisibleCells()) == null) {
					if (isReplayDebug) {
						MicAPI.logLine("TableCS.tbl_set_selected_row_rep_func: Row headers are not displayed or no visible cells!");
					}
					return Retval.ILLEGAL_OPERATION;
				}
				// according to selection, click on the right column

				if (selectionMode == 1) {
					// Under selection mode 1, one click on the row's first visible column is used.
					if (isReplayDebug) {
						MicAPI.logLine("TableCS.tbl_set_selected_row_rep_func: [no row header] going to click " + row+ "," + currentVisible.start_column);
					}
					if (!clickOn(table, row, currentVisible.start_column, InputEvent.BUTTON1_MASK, 1))
						return Retval.ILLEGAL_OPERATION;
				} else {
					// Under other modes the row is covered by clicking column 0 and shift-clicking
					// the last column. Example: five columns give a click at (row, 0) and a
					// shift-click at (row, 4). BUTTON1_MASK + SHIFT_MASK equals their bitwise OR,
					// because the two flags are distinct bits.
					if (!clickOn(table, row, 0, InputEvent.BUTTON1_MASK, 1))
						return Retval.ILLEGAL_OPERATION;
					if (!clickOn(table, row, table.getNumColumns() - 1, InputEvent.BUTTON1_MASK + InputEvent.SHIFT_MASK, 1))
						return Retval.ILLEGAL_OPERATION;
				}
			} else { // Labels are shown and valid... click on them
				// Column -1 targets the row label.
				if (!clickOn(table, row, -1, InputEvent.BUTTON1_MASK, 1))
					return Retval.ILLEGAL_OPERATION;

			}
		} else {
			if (Config.isDebug("replay"))
				MicAPI.logLine("TableCS.tbl_set_selected_row_rep_func: Error when trying to commit current edit!");
			return Retval.ILLEGAL_OPERATION;
		}

		return (Retval.OK);
	}

	/**
	* Selects a range of rows by clicking the first row and shift-clicking the second one
	*/
	public Retval tbl_select_rows_range_rep_func(Object component, String r_name1, String r_name2) {
		// Rejected for selection policy 0 or 1, and, when row labels are not displayed, for any
		// selection mode other than 1. c1 and c2 hold row indices. The first row is clicked and
		// the second shift-clicked, on label column -1 when labels are displayed, otherwise on
		// column 0. Labels that are displayed but fail areRowLabelsReallyVisible make
		// getCellCoords reject column -1, which gives ILLEGAL_OPERATION.
		Table table = (Table) component;
		boolean labelDisplay = table.getRowLabelDisplay();

		// No row selection under these conditions
		if (table.getSelectionPolicy() == 0 || table.getSelectionPolicy() == 1 || (!labelDisplay && (table.getSelectionMode() != 1)))    
			return Retval.ILLEGAL_OPERATION;

		int c1, c2;
		try {
			c1 = row_name2index(table, r_name1);
			c2 = row_name2index(table, r_name2);
		} catch (Retval r) {
			return r;
		}
		table.clearSelectedCells();
		if (checkCommit(table)) {
			if (!clickOn(table, c1, labelDisplay ? -1 : 0, InputEvent.BUTTON1_MASK, 1))
				return Retval.ILLEGAL_OPERATION;
			if (!clickOn(table, c2, labelDisplay ? -1 : 0, InputEvent.BUTTON1_MASK + InputEvent.SHIFT_MASK, 1))
				return Retval.ILLEGAL_OPERATION;
		} else {
			if (Config.isDebug("replay"))
				MicAPI.logLine("TableCS.tbl_select_rows_range_rep_func: error when trying to commit current edit!");
			return Retval.ILLEGAL_OPERATION;
		}

		return (Retval.OK);
	}

	/**
	* Selects a range of cells
	*/
	public Retval tbl_select_cells_range_rep_func(Object component, String r1, String c1, String r2, String c2) {
		// Cell ranges are allowed only in selection mode 0 with a policy other than 0 and 1.
		// Example: names resolving to rows 1 and 3 and columns 2 and 4 click cell (1,2) and
		// shift-click cell (3,4), once any open edit is closed.
		Table table = (Table) component;

		if (table.getSelectionPolicy() == 0 || table.getSelectionPolicy() == 1 || table.getSelectionMode() != 0)
			return Retval.ILLEGAL_OPERATION;

		int row1, row2, col1, col2;
		try {
			row1 = row_name2index (table, r1);
			row2 = row_name2index (table, r2);
			col1 = col_name2index (table, c1);
			col2 = col_name2index (table, c2);
		} catch (Retval r) {
			return r;
		}

		table.clearSelectedCells();

		if (checkCommit(table)) {
			if (!clickOn(table, row1, col1, InputEvent.BUTTON1_MASK, 1))
				return Retval.ILLEGAL_OPERATION;
			if (!clickOn(table, row2, col2, InputEvent.BUTTON1_MASK + InputEvent.SHIFT_MASK, 1))
				return Retval.ILLEGAL_OPERATION;
		} else {
			if (Config.isDebug("replay"))
				MicAPI.logLine("TableCS.tbl_select_cells_range_rep_func: error when trying to commit current edit!");
			return Retval.ILLEGAL_OPERATION;
		}
		return (Retval.OK);
	}

	/**
	* Selects a range of columns
	*/
	public Retval tbl_select_cols_range_rep_func(Object component, String c1, String c2) {
		// Column counterpart of the row range: rejected for policy 0 or 1, and, when column labels
		// are not displayed, for any mode other than 2. Clicks go to header row -1 when labels are
		// displayed, otherwise to row 0.
		Table table = (Table) component;
		boolean labelDisplay = table.getColumnLabelDisplay();

		if (table.getSelectionPolicy() == 0 || table.getSelectionPolicy() == 1 || (!labelDisplay && (table.getSelectionMode() != 2)))
			return Retval.ILLEGAL_OPERATION;

		int col1, col2;
		try {
			col1 = col_name2index (table, c1);
			col2 = col_name2index (table, c2);
		} catch (Retval r) {
			return r;
		}

		table.clearSelectedCells();

		if (checkCommit(table)) {
			if (!clickOn(table, labelDisplay ? -1 : 0, col1, InputEvent.BUTTON1_MASK, 1))
				return Retval.ILLEGAL_OPERATION;
			if (!clickOn(table, labelDisplay ? -1 : 0, col2, InputEvent.BUTTON1_MASK + InputEvent.SHIFT_MASK, 1))
				return Retval.ILLEGAL_OPERATION;
		} else {
			if (Config.isDebug("replay"))
				MicAPI.logLine("TableCS.tbl_select_cols_range_rep_func: error when trying to commit current edit!");
			return Retval.ILLEGAL_OPERATION;
		}

		return (Retval.OK);
	}
	
	/**
	 * Clicks once on a cell, at the given offset from its top-left corner
	 */
	public Retval tbl_click_cell_rep_func(Object component, String row_name, String col_name, String whichButtonStr, String modifiersStr, int xOffset, int yOffset) {
		Table table = (Table) component;
		int row, col;
		try {
			row = row_name2index(table, row_name);
			col = col_name2index(table, col_name);
		} catch (Retval r) {
			return r;
		}
		if (!clickOn(table, row, col, constructModifiers(UtilsDepot.getGeneralUtils().string2int(whichButtonStr, 1), UtilsDepot.getGeneralUtils().string2int(modifiersStr, 1)), 1, xOffset, yOffset))
			return Retval.ILLEGAL_OPERATION;
		return Retval.OK;
	}

	/**
	 * Double-clicks on a cell, at the given offset from its top-left corner
	 */
	public Retval tbl_dbl_click_cell_rep_func(Object component, String row_name, String col_name, String whichButtonStr, String modifiersStr, int xOffset, int yOffset) {
		Table table = (Table) component;
		int row, col;
		try {
			col = col_name2index(table, col_name);
			row = row_name2index(table, row_name);
		} catch (Retval r) {
			return r;
		}
		int whichButton = UtilsDepot.getGeneralUtils().string2int(whichButtonStr, 1);
		int modifiers = UtilsDepot.getGeneralUtils().string2int(modifiersStr, 1);
		if (!clickOn(table, row, col, constructModifiers(whichButton, modifiers), 1, xOffset, yOffset))
			return Retval.ILLEGAL_OPERATION;
		if (!clickOn(table, row, col, constructModifiers(whichButton, modifiers), 2, xOffset, yOffset))
			return Retval.ILLEGAL_OPERATION;
		return Retval.OK;
	}
	
	/**
	 * These overloads default to the (4,4) offset that clickOn also uses.
	 */
	public Retval tbl_click_cell_rep_func(Object component, String rowName, String colName, String whichButtonStr, String modifiersStr) {
		return tbl_click_cell_rep_func(component, rowName, colName, whichButtonStr, modifiersStr, 4, 4);
	}
	
	public Retval tbl_dbl_click_cell_rep_func(Object component, String rowName, String colName, String whichButtonStr, String modifiersStr) {
		return tbl_dbl_click_cell_rep_func(component, rowName, colName, whichButtonStr, modifiersStr, 4, 4);
	}
	
	/**
	 * Activation is a plain click, with the button and modifier strings "0" passed to
	 * constructModifiers.
	 */
	public Retval tbl_activate_cell_rep_func(Object component, String rowName, String colName) {
		return tbl_click_cell_rep_func(component, rowName, colName, Integer.toString(0), Integer.toString(0));
	}

	/**
	 * The column is given as the text "0", so the row's first column is clicked when that text
	 * resolves as a number; tbl_activate_col_rep_func does the same with row "0".
	 */
	public Retval tbl_activate_row_rep_func(Object component, String rowName) {
		return tbl_click_cell_rep_func(component, rowName, Integer.toString(0), Integer.toString(0), Integer.toString(0));
	}
	public Retval tbl_activate_col_rep_func(Object component, String colName) {
		return tbl_click_cell_rep_func(component, Integer.toString(0), colName, Integer.toString(0), Integer.toString(0));
	}

	/**
	 * Returns the table as text in pieces no longer than the RPC buffer, continuing from the
	 * static cursor; rs "1" restarts from the header line. Cells are tab-separated and rows end
	 * with '\n'. Header cells use getAdjustedColumnName; data cells use the "value" info or
	 * toString, passed through adjustString, and null data gives an empty cell. Each piece ends
	 * with ESC and "1" when more remains, or with ESC and "0" for the last. Example: an empty
	 * table returns "\n" followed by ESC and "0".
	 */
	public Retval dump_content_rep_func(Object component, String rs) {
		Table table 		= (Table) 	component;
		int 	rows  		= table.getNumRows ();
		int 	cols    	= table.getNumColumns ();
		
		if (rs.equals("1")) {
			dumped_r = -1;
			dumped_c = 0;
			chunk = "";
		}

		Object obj = null;
		String g=null;
		String v=null;

		while (dumped_r < rows) {
			while (dumped_c < cols) {

				if (dumped_r < 0)
					chunk +=  getAdjustedColumnName(table, dumped_c);
				else {
					v="";
					obj = table.getDataView().getData(dumped_r, dumped_c);
					if (obj != null) {
						g = getQueryManager().objGetInfo(obj, "value");
						if (g != null)  v+=g;
						else    v+=obj.toString();
					}
					String adjStr = TextUtils.adjustString(v);
					chunk += adjStr;
				}

				if(dumped_c < cols-1) {
					chunk += '\t';
				}
				dumped_c ++;
			} // while (dumped_c < cols)
			// Tested after each full row, so one long row can span several pieces. Example with a
			// buffer of 10 and 25 pending characters: this call returns 10 with "1". The next call
			// skips the finished inner loop, because dumped_c still equals cols, and returns 10
			// more. The third keeps the last 5, adds the row's '\n' and moves on.
			if (chunk.length() > getTestingToolIf().getRpcBuffer()) {
				Retval ret = new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer()) + '\u001b' + "1");
				chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
				return ret;
			}
			dumped_c=0;
			chunk+='\n';
			dumped_r ++;
		} // while (dumped_r < rows)
		// After the last row, the leftover text can still exceed the buffer; that gives one more
		// "1" piece before the closing "0" piece.
		if (chunk.length() > getTestingToolIf().getRpcBuffer()) {
			Retval ret = new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer()) + '\u001b' + "1");
			chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
			return ret;
		} else {
			return new Retval(0, chunk + '\u001b' + "0");
		}
	}

  /**
		* Translates the name of a row to a row index.
		* The name can be a row number, or a row label, which is compared with the label of every row.
		* 
		* @param table The KLG table (Table)
		* @param name the label or the number of the row.
		* @return index of the row (row index starts from 0!)
		* @throws Retval ITEM_NOT_FOUND if no row has that label, OUT_OF_RANGE if the number is out of range
		*/
	private static int row_name2index(Table table, String name) throws Retval{
		// Numbers are range-checked from -1 to the row count minus 1, so -1 passes for the label
		// row. Names are compared with TextUtils.compare against each row's label from
		// row_index2name, and the first match wins. Example: with four rows, "4" throws
		// OUT_OF_RANGE.
		int ret = UtilsDepot.getGeneralUtils().string2int(name);
		int num = table.getNumRows();
		if (ret == Integer.MIN_VALUE) { // The row # was not inserted but the row name
			for (int i = 0; i < num; i++) {
				if (TextUtils.compare(row_index2name(table, i), name))
					return i;
			}
			throw Retval.ITEM_NOT_FOUND;
		}
		if (ret < -1 || ret >= num)
			throw Retval.OUT_OF_RANGE;
		return ret;
	}

	/**
	* Translates the name or number of a column to a column index
	*/
	private static int col_name2index(Table table, String name) throws Retval{
		// Column counterpart: a number from -1 to the column count minus 1, otherwise the first
		// column whose label from col_index2name matches.
		int ret = UtilsDepot.getGeneralUtils().string2int(name);
		int num = table.getNumColumns();
		if (ret == Integer.MIN_VALUE) { // The col # was not inserted but the col name
			for (int i = 0;i < num;i++) {
				if (TextUtils.compare(col_index2name(table, i), name))
					return i;
			}
			throw Retval.ITEM_NOT_FOUND;
		}
		if (ret < -1 || ret >= num)
			throw Retval.OUT_OF_RANGE;
		return ret;
	}

	private static String col_index2name(Table table, int col) throws Retval {
		// Index -1 also throws OUT_OF_RANGE, so header indices cannot be named. A String label is
		// used directly and any other object goes through getQueryManager's "value" info. An
		// exception, or a null or blank result, gives "#" plus the index; for example, column 3
		// with no label gives "#3".
		if (col < 0 || col >= table.getNumColumns()) {
			throw Retval.OUT_OF_RANGE;
		}
		String ret = null;
		try {
			Object obj = table.getDataView().getColumnLabel(col);
			if (obj instanceof String) {
				ret = obj.toString();
			} else if (obj != null) {
				ret = getQueryManager().objGetInfo(obj, "value");
			}
		} catch (Exception e) {
			if (Config.isDebug("TableCS")) {
				MicAPI.logLine("TableCS.col_index2name: Exception caught: " + e);
				e.printStackTrace();
			}
			ret = "#" + col;
		}
		if(ret == null || ret.trim().equals(""))
			ret = "#" + col;
		return ret;
	}
	
	/**
		* Converts the index of a row to the row name, using the row label of the data view.
		* If no usable row label is found it returns "#" + index.
		* 
		* @param table The KLG table
		* @param row index of the row in the table
		* @return the row header of the row
		* @throws Retval OUT_OF_RANGE if the index is out of range
		*/
	private static String row_index2name(Table table, int row) throws Retval{
		// Non-String labels go through getQueryManager's "value" info, and any exception while
		// reading the label also falls back to the "#" form.
		if (row <0 || row >= table.getNumRows()) {
			throw Retval.OUT_OF_RANGE;
		}
		String ret =  null;
		try {
			Object obj = table.getDataView().getRowLabel(row);
			if (obj instanceof String) {
				ret = obj.toString();
			} else if (obj != null) {
				ret = getQueryManager().objGetInfo(obj, "value");
			}
		} catch (Exception e) {
			if (Config.isDebug("TableCS")) {
				MicAPI.logLine("TableCS.row_index2name: Exception caught: " + e);
				e.printStackTrace();
			}
			ret = "#" + row;
		}
		if(ret == null || ret.trim().equals(""))
			ret = "#" + row;
		return ret;
	}

	/** 
	* clicks on a part of a cell: near the top-left corner
	*/
	private boolean clickOn(Table table, int row, int col, int mask, int clickCount) {
		// The default offset places the click 4 pixels right of and below the cell's top-left
		// corner.
		return clickOn(table, row, col, mask, clickCount, 4, 4);
	}

	/**
	 * Any failure to compute the cell coordinates is swallowed, no click is sent and false is
	 * returned. The replay functions that call this then return ILLEGAL_OPERATION.
	 */
	private boolean clickOn(Table table, int row, int col, int mask, int clickCount, int xOff, int yOff) {
		// The point from getCellCoords is relative to the table, and the offsets are added to it.
		// Example: a cell at (120, 40) with offsets (4, 4) is clicked at (124, 44) with the given
		// mask and click count.
		boolean isReplayDebug = Config.isDebug("replay");

		Point point;
		try {
			point = getCellCoords(table, row, col);
		} catch (Exception e){
			if (isReplayDebug) {
				MicAPI.logLine(e.getMessage());
				MicAPI.logLine("TableCS.clickOn: Couldn't get cell coordinates");
			}
			return false;
		}

		if (isReplayDebug) {
			MicAPI.logLine("TableCS.clickOn: Going to click at " + (point.x + xOff) + "," + (point.y + yOff));
		}

		getAWTMouseUtils().click(table, point.x + xOff, point.y + yOff, mask, clickCount);
		return true;
	}
	/**
	 * Finds the top-left corner of a cell, or of a header when the row or column is -1, in table
	 * coordinates. First it sets flags for the extents that lie before the target: header height
	 * or width, visible rows or columns, frozen rows or columns, label offsets and frame borders.
	 * These flags depend on label display and placement and on the frozen settings. The target is
	 * then scrolled into view and each flagged extent is added, using the far edge of a reference
	 * cell's bounds. The target's own bounds x and y are added last, and failures throw.
	 */
	private Point getCellCoords(Table table, int row, int col) {
		boolean printDebug = Config.isDebug("TableCS.getCellCoords");
		// Offset from 0,0 of the table to where the row,col cell starts
		
		Point p = new Point();
		Rectangle r = new Rectangle();
		
		// Variables needed to understand which boundaries to add
		boolean showColLabels = table.getColumnLabelDisplay();
		boolean showRowLabels = (table.getRowLabelDisplay() && areRowLabelsReallyVisible(table));
		int frozenCols = table.getFrozenColumns();
		int frozenRows = table.getFrozenRows();

		boolean	
			hasFrozenCols		= frozenCols > 0,
			hasFrozenRows    	= frozenRows > 0,
			
			addXRowHeadersWidth	= false,
			addYColHeadersHeight = false,
			addXFrozenColsWidth = false,
			addYFrozenRowsHeight = false,
			addXColsWidth    	= false,
			addYRowsHeight		 = false;
			
		int
			colLabelOffset 	= table.getColumnLabelOffset(),
			rowLabelOffset 	= table.getRowLabelOffset();

		boolean addYColLabelOffset = false;
		boolean addXRowLabelOffset = false;
		//Frame border size
		int borderSize = table.getFrameBorderWidth();
		int addXFrameBorderWidth = 0;
		int addYFrameBorderWidth = 0;
			
		JCCellRange visibleCells = null;
		
		// Example: column labels at placement 0, row labels hidden, no frozen cells, border 2,
		// column label offset 0, target (3,1). Y gets the header height and offset flags and a
		// border of 2 plus 4, and X gets a border of 2 from the hidden-labels branch. With header
		// bounds y 0 and height 20, and cell bounds (50, 60), the result is (2 + 50, 20 + 6 + 60)
		// = (52, 86).
		if ( showColLabels ) {
			if ( row == -1 ) {
				if (col == -1)
					throw new IllegalArgumentException("Cannot get cell coords for row: " + row + " and col: " + col);
				// The border counts three times for a header target under placement 6 and for a
				// cell target under placement 0; otherwise it counts once.
				addYFrameBorderWidth+=borderSize;
				if (table.getColumnLabelPlacement() == 6) {
					addYRowsHeight = addYColLabelOffset = true;
					addYFrameBorderWidth+=2*borderSize;
				}
			} else { // is a row which is bigger than -1
				addYFrameBorderWidth+=borderSize;
				if (table.getColumnLabelPlacement() == 0) {
					addYColHeadersHeight = addYColLabelOffset = true;
					addYFrameBorderWidth+=2*borderSize;
				}
			}
		} else { // no col labels
			// With column labels hidden, a header row cannot be located.
			if (row == -1) {
				throw new IllegalArgumentException("Cannot get cell coords for column header. Column headers are not displayed!");
			}
		}

		// For a target inside the frozen rows under placement 6, the visible rows height or the
		// frozen rows height is added, depending on what is already flagged. For a target past the
		// frozen rows under any other placement, the frozen rows height is added in either inner
		// branch.
		if (hasFrozenRows) {
			if (row < frozenRows) {
				if (table.getFrozenRowPlacement() == 6) {
					if (addYColHeadersHeight)
						addYRowsHeight = true;
					else if (addYRowsHeight)
						addYFrozenRowsHeight = true;
					else if (row != -1)
						addYRowsHeight = true;
				}
			} else if (table.getFrozenRowPlacement() != 6) {
				if (addYColHeadersHeight)
					addYFrozenRowsHeight = true;
				else
					addYFrozenRowsHeight = true;
			}
		}

		// The row label side mirrors the column label side on X, with placements 2 and 0. With row
		// labels hidden, one border is still added, and a column of -1 throws.
		if ( showRowLabels ) {
			if ( col == -1 ) {
				addXFrameBorderWidth+=borderSize;
				if (table.getRowLabelPlacement() == 2) {
					addXColsWidth = addXRowLabelOffset = true;
					addXFrameBorderWidth+=2*borderSize;
				}
			} else { // is a col which is bigger than -1
				addXFrameBorderWidth+=borderSize;
				if (table.getRowLabelPlacement() == 0) {
					addXRowHeadersWidth = addXRowLabelOffset = true;
					addXFrameBorderWidth+=2*borderSize;
				}
			}
		} else { // no row labels
			if (col == -1) {
				throw new IllegalArgumentException("Cannot get cell coords for row header. Row headers are not displayed!");
			}
			addXFrameBorderWidth+=borderSize;
		}
		
		// Frozen columns mirror frozen rows on X, with placement 2 in place of 6.
		if (hasFrozenCols) {
			if (col < frozenCols) {
				if (table.getFrozenColumnPlacement() == 2) {
					if (addXRowHeadersWidth)
						addXColsWidth = true;
					else if (addXColsWidth)
						addXFrozenColsWidth = true;
					else if ((col != -1))
						addXColsWidth = true;
				}
			} else if (table.getFrozenColumnPlacement() != 2) {
				if (addXRowHeadersWidth)
					addXFrozenColsWidth = true;
				else
					addXFrozenColsWidth = true;
			}
		}
		
		if (printDebug) {
			MicAPI.logLine("\nTableCS.getCellCoords: Debug print:");
			MicAPI.logLine("Row is: " + row + " and Col is: " + col);
			MicAPI.logLine("addXRowHeadersWidth: \t" + addXRowHeadersWidth);
			MicAPI.logLine("addXFrozenColsWidth: \t" + addXFrozenColsWidth);
			MicAPI.logLine("addXColsWidth: \t\t" + addXColsWidth);
			MicAPI.logLine("addXRowLabelOffset: \t" + addXRowLabelOffset);
			
			MicAPI.logLine("addYColHeadersHeight: \t" + addYColHeadersHeight);
			MicAPI.logLine("addYFrozenRowsHeight: \t" + addYFrozenRowsHeight);
			MicAPI.logLine("addYRowsHeight: \t" + addYRowsHeight);
			MicAPI.logLine("addYColLabelOffset: \t" + addYColLabelOffset);
			
			MicAPI.logLine("XYFrameBorderWidth: \t" + borderSize);
			MicAPI.logLine("addXFrameBorderWidth: \t" + addXFrameBorderWidth);
			MicAPI.logLine("addYFrameBorderWidth: \t" + addYFrameBorderWidth);
		}
		// Scrolling and a 50 ms pause come before any bounds are read, so every extent below is
		// measured after the scroll request.
		if (table.isVisible(row, col) == false) {
			if (printDebug)
				MicAPI.logLine("Making cell visible returned: " + table.makeVisible(row, col));
			makeVisible(table, row, col);
			UtilsDepot.getGeneralUtils().sleep(50);
		}
		//Now lets start to count coordinates from the visible area.....
		
		if (addXRowHeadersWidth) {
			// The row header width is read from the label cell (-1) of the first visible row. With
			// no visible range, the frozen row count or the last row is used, depending on column
			// label placement. If those bounds cannot be read and the labels are not really
			// visible, the width counts as zero instead of throwing.
			if (visibleCells == null)
				visibleCells = table.getVisibleCells();
			int rowToChase = 0;
			if (visibleCells != null)
				rowToChase = visibleCells.start_row;
			else {
				if (table.getColumnLabelPlacement() == 0)
					rowToChase = frozenRows;
				else
					rowToChase = table.getNumRows() - 1;
			}
			if (!table.getBounds(rowToChase, -1, r)) {
				if (areRowLabelsReallyVisible(table)) {
					throw new RuntimeException ("Couldn't get bounds for row headears! Called for row: ".concat(rowToChase + "") + " col: ".concat(-1 + ""));
				} else {
					if (printDebug)
						MicAPI.logLine("Row labels are not displayed! Cannot add their bounds.");
					if (r == null)
						r = new Rectangle();
					r.x = 0;
					r.width = 0;
				}
			}
			
			if (printDebug) {
				MicAPI.logLine("getBounds called for row: " + rowToChase + " col: " + (-1));
				MicAPI.logLine("Bounds obatained: " + r);
				MicAPI.logLine("Adding: " + (r.x + r.width) + " to X");
			}
			p.x += (r.x + r.width);
		}
		
		// Adds the extent up to the right edge of the last visible column in the target row;
		// having no visible range or failing to read the bounds throws.
		if (addXColsWidth) {
			if (visibleCells == null) 
				visibleCells = table.getVisibleCells();
			if ((visibleCells == null) || (!table.getBounds(row, visibleCells.end_column, r)))
				throw new RuntimeException ("Couldn't get bounds for last visible row! Called for row: ".concat(row + "") + " col: ".concat(visibleCells.end_column + ""));

			MicAPI.logLine("getBounds called for row: " + row + " col: " + visibleCells.end_column);
			MicAPI.logLine("Bounds obatained: " + r);
			MicAPI.logLine("Adding: " + (r.x + r.width) + " to X");
			p.x += (r.x + r.width); 
		}
		
		// Adds up to the right edge of the last frozen column in the target row; this flag is set
		// only when hasFrozenCols holds, so frozenCols - 1 is at least 0.
		if (addXFrozenColsWidth) {
			if(table.getBounds(row, frozenCols - 1, r)) {
				if (printDebug) {
					MicAPI.logLine("getBounds called for row: " + row + " col: " + (frozenCols - 1));
					MicAPI.logLine("Bounds obatained: " + r);
					MicAPI.logLine("Adding: " + (r.x + r.width) + " to X");
				}
				p.x += (r.x + r.width);
			} else
				throw new RuntimeException ("Couldn't get bounds for last frozen column! Called for row: ".concat(row + "") + " col: ".concat((frozenCols - 1) + ""));
		}

		// The row label offset flag is set only together with the row header width or visible
		// columns flag on X.
		if (addXRowLabelOffset) {
			if (printDebug)
				MicAPI.logLine("Adding to X: label rows offset: " + rowLabelOffset);
			p.x += rowLabelOffset;
		}
		
		// The column header height is read from the header cell of the first visible column. With
		// no visible range, the frozen column count or the last column is used, depending on row
		// label placement; failing to read the bounds throws.
		if (addYColHeadersHeight) {
			if (visibleCells == null)
				visibleCells = table.getVisibleCells();
			int colToChase = 0;
			if (visibleCells != null)
				colToChase = visibleCells.start_column;
			else { // no visible cells, find occurance of col labels
				if (table.getRowLabelPlacement() == 0)
					colToChase = frozenCols;
				else
					colToChase = table.getNumColumns() - 1;
			}
			if (!table.getBounds(-1, colToChase, r)) {
				throw new RuntimeException ("Couldn't get bounds for column headears! Called for row: ".concat(-1 + "") + " col: ".concat(colToChase + ""));
			}

			if (printDebug) {
				MicAPI.logLine("getBounds called for row: " + (-1) + " col: " + colToChase );
				MicAPI.logLine("Bounds obatained: " + r);
				MicAPI.logLine("Adding: " + (r.y + r.height) + " to Y");
			}
			p.y += (r.y + r.height);
		}

		// Adds down to the bottom edge of the last visible row in the target column.
		if (addYRowsHeight) {
			if (visibleCells == null)
				visibleCells = table.getVisibleCells();
			if ((visibleCells == null) || (!table.getBounds(visibleCells.end_row, col, r)))
				throw new RuntimeException ("Couldn't get bounds for last visible column! Called for row: ".concat(visibleCells.end_row + "") + " col: ".concat(col + ""));

			if (printDebug) {
				MicAPI.logLine("getBounds called for row: " + visibleCells.end_row + " col: " + col);
				MicAPI.logLine("Bounds obatained: " + r);
				MicAPI.logLine("Adding: " + (r.y + r.height) + " to Y");
			}
			p.y += (r.y + r.height);
		}

		// Adds down to the bottom edge of the last frozen row in the target column.
		if (addYFrozenRowsHeight) {
			if (table.getBounds(frozenRows - 1, col, r)) {
				if (printDebug) {
					MicAPI.logLine("getBounds called for row: " + (frozenRows - 1) + " col: " + col);
					MicAPI.logLine("Bounds obatained: " + r);
					MicAPI.logLine("Adding: " + (r.y + r.height) + " to Y");
				}
				p.y += (r.y + r.height);
			} else
				throw new RuntimeException ("Couldn't get bounds for last frozen row! Called for row: ".concat((frozenRows - 1) + "") + " col: ".concat(col + ""));
		}
		if (addYColLabelOffset) {
			if (printDebug)
				MicAPI.logLine("Adding to Y: label cols offset: " + colLabelOffset);
			p.y += colLabelOffset;
		}		
		
		// The frame border totals are added after all cell and label extents and before the target
		// cell's own position.
		if (addXFrameBorderWidth > 0) {
			if (printDebug)
				MicAPI.logLine("Adding to X: Frame border: " + addXFrameBorderWidth);
			p.x += addXFrameBorderWidth;
		}

		if (addYFrameBorderWidth > 0) {
			if (printDebug)
				MicAPI.logLine("Adding to Y: Frame border: " + addYFrameBorderWidth);
			p.y += addYFrameBorderWidth;
		}
		if (printDebug) {
			MicAPI.logLine("Calculated offset coordinates are: " + p.x + "," + p.y);
			MicAPI.logLine("Obtained cell coordinates are: " + r.x + "," + r.y);
		}
		
		// Add the bounds of the requested cell itself
		if (table.getBounds(row, col, r)) {
			p.x += r.x;
			p.y += r.y;
		} else
			throw new RuntimeException ("Couldn't get bounds for requested cell! [" + row + "," + col + "]");
		
		if (printDebug)
			MicAPI.logLine("Final cell coordinates are: " + p.x + "," + p.y);
		return p;
	}

	/**
	* RowLabelDisplay simply indicates that the row headers are available, NOT VISIBLE
	* Sometimes headers are off-screen at the left, thus not visible
	*
	* @return true if row labels are displayed and either have bounds or the data source has row labels
	*/
	private static boolean areRowLabelsReallyVisible(Table table) {
		// Beyond the display flag, it tests whether the label cell of the first visible row has
		// bounds. Failing that, a VectorDataSource with a non-empty row label list counts as
		// visible, and any other data source gives false.
		if (!table.getRowLabelDisplay())
			return false;

		JCCellRange visible = table.getVisibleCells();
		Rectangle b = new Rectangle();
		if (visible != null && table.getBounds(visible.start_row, -1, b) == true)
			return true;

		TableData data = table.getDataSource();
		if (data instanceof VectorDataSource) {
			if (!((VectorDataSource)data).getRowLabels().isEmpty())
				return true;
		}
		return false;
	}

	/**
	* Scroll as much as needed to get to it
	*/
	private void makeVisible(Table t, int row, int col) {
		// Asks the table to scroll to the cell once, then reads the cell's bounds 20 times and
		// discards them; nothing reports whether the cell became visible.
		t.makeVisible(row, col);
		Rectangle tmp = new Rectangle();
		int its = 0, max_its = 20;
		while (its < max_its) {
			t.getBounds(row, col, tmp);
			its++;
		}
	}

	/**
	 * Table synchronization returns OK at once, without waiting.
	 */
	public Retval tbl_synchronize_rep_func(Object c) {
		return Retval.OK;
	}

	/* Not supported */
	public Retval tbl_get_cell_coords_rep_func(Object c, String row, String col) {
		return Retval.NOT_IMPLEMENTED;
	}

	protected boolean isMyNewEventModel() {
		return true;
	}
}
