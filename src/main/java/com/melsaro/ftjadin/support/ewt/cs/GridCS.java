/*
 * Records user actions on an EWT Grid as script lines and replays such lines by clicking computed
 * pixel positions. Grid selection, edit and data source events, plus key and mouse input, turn
 * into list_* commands when isList finds few enough columns, and tbl_* commands otherwise. The
 * *_rep_func methods parse a row or item string, scroll the target into view and click through the
 * AWT mouse utilities. Instance fields carry state between events: last_row and last_col, the
 * activate flag, the shift-range anchor and a pending delayed record. Static fields carry a paged
 * content dump across calls.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridCellSelectListener;
import oracle.ewt.grid.GridColSelectListener;
import oracle.ewt.grid.GridEditListener;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridRowSelectListener;

/**
 * Implements the grid listener interfaces so one instance can be registered for every grid event,
 * and DelayedRecorder so a shift-range selection can be held back and recorded once.
 */
public class GridCS extends LWComponentCS
	implements GridCellSelectListener, GridEditListener,
			   GridRowSelectListener, GridColSelectListener,
 			   TwoDDataSourceListener, DelayedRecorder
{
	/**
	 * Set only by a double-click press. The next columnSelected, rowSelected or rowDeselected call
	 * clears it and records nothing, so the selection that goes with an activation is not recorded
	 * as well.
	 */
	boolean activate  = false;	/* Indicate wether the action listener was  */
								/* fired or not */
	int last_col = 0;
	/**
	 * Row of the most recent row event or Enter key. A double-click records activation of this row
	 * rather than computing one from the mouse position.
	 */
	int last_row = 0;
	/**
	 * Grid of the latest input event. rowsAdded and rowsRemoved use it because data source events
	 * do not give the grid; until an input event arrives it stays null and those events are
	 * ignored.
	 */
	Grid work_grid = null;
	protected InputEvent lastInputEvent;
	/**
	 * Pending tbl_select_rows_range line. saved_row holds its end row and grid holds its target;
	 * doIt reads all three when the delayed record is flushed.
	 */
	protected String saved_record_string = null;
	protected Object grid;
	protected int saved_row;


	/**
	 * Anchor row for shift ranges. -1 means no anchor yet, so the first shift selection is
	 * recorded as a plain row selection and becomes the anchor.
	 */
	protected int previousRow = -1;

	/**
	 * Static, so a dump started by one call and continued by later calls keeps its place. dumped_r
	 * starts at -1 for the header line, and chunk holds text not yet returned.
	 */
	private static int dumped_r = -1;
	private static int dumped_c = 0;
	private static String chunk = "";

    /**
     * Listener kinds are registered by name together with their add and remove method names. The
     * data source kind needs its own registrar because that listener is attached to the grid's
     * data source, not to the grid.
     */
    public GridCS()
    {
    	super();
   		addSimpleListener (
   			"CellSelectListener",
   			"addCellSelectListener",
   			"removeCellSelectListener" );

   		addSimpleListener (
   			"ColSelectListener",
   			"addColSelectListener",
   			"removeColSelectListener" );

   		addSimpleListener (
   			"RowSelectListener",
   			"addRowSelectListener",
   			"removeRowSelectListener" );

   		addSimpleListener (
   			"EditListener",
   			"addEditListener",
   			"removeEditListener" );


       	addListnerRegistrar("DataSource", new DataSourceRegistrar());
   	}

	/**
	 * The registrar casts the ObjectCS to TwoDDataSourceListener, which GridCS implements, and
	 * adds or removes it on the grid's current data source.
	 */
	private class DataSourceRegistrar implements ListenerRegistrar
	{
		public void addListener(Object targetObj, ObjectCS cs)
		{
			Grid grid = (Grid)targetObj;
			grid.getDataSource().addDataSourceListener((TwoDDataSourceListener)cs);
		}
		public void removeListener(Object targetObj, ObjectCS cs)
		{
			Grid grid = (Grid)targetObj;
			grid.getDataSource().removeDataSourceListener((TwoDDataSourceListener)cs);
		}
	}

	/**
	 * Mouse input is not recorded directly; the selection and double-click handlers produce the
	 * script lines instead.
	 */
	protected Object mouseRecordTarget(MouseEvent e) {
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e) {
		char keyChar = e.getKeyChar();
		int keyCode = e.getKeyCode();

		// Arrow keys only move the selection, which the row and column handlers already record.
		if(keyCode==KeyEvent.VK_DOWN ||
		   keyCode==KeyEvent.VK_UP||
		   keyCode==KeyEvent.VK_RIGHT||
		   keyCode==KeyEvent.VK_LEFT) return null;

		if (Character.isLetterOrDigit(keyChar) ||
			EwtSupport.recordEvent(e)) return e.getSource();
		return null;
	}

	/**
	 * Linear scan of the selected rows. A null or empty selection gives false.
	 */
	protected boolean is_row_selected(Grid grid, int row) {
			int[] selrow = grid.getGridSelection().getSelectedRows();
			if (selrow == null || selrow.length == 0)
				return false;

			for (int i = 0; i < selrow.length; ++i)
				if (selrow[i] == row)
					return true;
			return false;
	}
	/**
	 * Adds half the row height to the top offset. For example, an offset of 41 and a row height of
	 * 18 give 50.
	 */
	private int calcRowCenter(Grid grid, int logical_row)
	{
		int offset = calcRowOffset(grid, logical_row);
		int height = grid.getRowHeight(logical_row);
		return offset+(height / 2);
	}
	/**
	 * Returns the y offset of a row's top edge relative to the first visible row. A row outside
	 * the visible range is scrolled to the top first, with a 50 ms wait before measuring.
	 */
	private int calcRowOffset(Grid grid, int logical_row)
	{
		int first = grid.getFirstRowOnScreen ();
		int    count = grid.getOnScreenRowCount ();
		int    padding;

		/* check that the logical_row is currently visible. If not */
		/* make it so */
		if (logical_row < first ||
		        logical_row >= first + count) {
		        grid.setFirstRowOnScreen (logical_row);
		        UtilsDepot.getGeneralUtils().sleep(50);
		}

		/* set initial offset and calculate relative padding between */
		/* each row. */
		int offset = 1;
		// Gap between rows, taken as row 1's position minus row 0's height.
		padding = grid.getRowPosition (1) - grid.getRowHeight (0);

		/* increment the offset by the height of each row coming */
		/* before the target row */
		for (int i = 0; i < logical_row - grid.getFirstRowOnScreen (); i++) {
		      int height = grid.getRowHeight (i);
		      offset += height + padding;
		}
		return offset;

	}

	/**
	 * Same scheme for columns, without padding. With first column 0 and widths 80 and 60, column 2
	 * gets x offset 1+80+60=141.
	 */
	private int calcColumnOffset(Grid grid, int col)
	{
		int first = grid.getFirstColumnOnScreen ();
		int  count = grid.getOnScreenColumnCount ();
		int offset = 1;

		/* check that the col is currently visible. If not    */
		/* make it so.                                        */
		if (col < first ||
		        col >= first + count) {
		        grid.setFirstColumnOnScreen (col);
		         UtilsDepot.getGeneralUtils().sleep(50);
		}

		/* set initial x offset to 1. Add the width of each    */
		/* preceding column to produce the target offset.     */
		for (int i = 0; i < col - grid.getFirstColumnOnScreen (); i++) {
		        offset += grid.getColumnWidth (i);
		}
		return offset;
	}

	/**
	 * With max_list_columns unset, every grid counts as a list. With it set to 3, a 2-column grid
	 * is a list and a 3-column grid is a table.
	 */
	private boolean isList(Grid grid)
	{
		if (Config.getVariable("max_list_columns") == null)
			return true;
		return grid.getColumnCount() < Config.getVariableAsInt("max_list_columns");
	}

	private String item_obj2item_string(Grid grid, int obj)
	{
		return item_obj2item_string(grid, obj, false);
	}

	/**
	 * With handle_rbn set and RECORD_BY_NUM containing "list", an item is named by its index, such
	 * as "#4". Otherwise the cells are joined with ';' (cells "a" and "b" give "a;b"). A
	 * tree-style column replaces everything with that row's name and ends the loop. A null cell
	 * adds the text "null".
	 */
	private String item_obj2item_string(Grid grid, int obj, boolean handle_rbn)
	{
		TwoDDataSource dsource = grid.getDataSource();
		int ncol = grid.getColumnCount ();
		String str = "";

		if (handle_rbn && Config.getVariable("RECORD_BY_NUM", "").indexOf("list")>=0)
			return "#"+Integer.toString(obj);

		/* a list is a one column grid */
		for (int i = 0; i < ncol; ++i) {
			Object cell;
			if(Helper.HelperIsTreeStyle(dsource, i, obj)) {
				str = Helper.HelperGetRowName(dsource, i, obj);
				break;
			}

			cell = dsource.getData (i, obj);
			str = str + cell;
			if (i!=ncol-1) str+=";";
		}
		return TextUtils.adjustString(str);
	}

	/**
	 * Resolves an item string to a row index. An integer string is used as the index and must lie
	 * in 0..rowCount-1, or OUT_OF_RANGE is thrown. Otherwise the string is matched by tree path or
	 * by joined cells, and ITEM_NOT_FOUND is thrown when nothing matches.
	 */
	private int item_string2item_obj(Grid grid, String str) throws Retval
	{
		int obj;

		obj = UtilsDepot.getGeneralUtils().string2int(str);
		if (obj != Integer.MIN_VALUE) {
			if(obj >= grid.getRowCount() || obj < 0)
				throw Retval.OUT_OF_RANGE;
			return obj;
		}

		TwoDDataSource dsource = grid.getDataSource();
		int count = grid.getRowCount();
		if (dsource != null) {
			Object _data;
			int    ncol = grid.getColumnCount ();

			int tree_style = 0;
			int	i, tree_col = -1;
			for (i = 0; i < ncol; ++i) {
				// Only row 0 is checked to decide whether a column is tree style.
				if (Helper.HelperIsTreeStyle(dsource, i, 0)) {
					tree_style = 1;
					tree_col = i;
					break;
				}
			}

			/* a list is a one column grid */
			if (tree_style != 0) {
				for (int j = 0; j < count; ++j) {
					String rowname = Helper.HelperGetDataFromDataSource(dsource, tree_col, j);
					// Walks a ';'-separated path. For "parent;child", row "parent" matches and
					// leaves "child", and a later row named "child" uses up the rest and returns
					// its index. A prefix match not followed by ';' is skipped.
					if (str.startsWith(rowname)) {
						int namelen = rowname.length();
						if(str.length() <= namelen )
							return j;
						if(str.charAt(namelen) == ';') {
							str = str.substring(rowname.length()+1);
						}
						else continue;
					} else {
						continue;
					}
				}
				throw Retval.ITEM_NOT_FOUND;
			}

			for (int j = 0; j < count; ++j) {
				String cell = "";
				_data = dsource.getData (0, j);
				// A null first cell makes the row scroll to the top and a 500 ms wait before its
				// cells are read. dump_content_rep_func uses the same scroll-and-wait before it
				// reads a null cell again.
				if (_data == null) {
					grid.setFirstRowOnScreen (j);
					UtilsDepot.getGeneralUtils().sleep(500);
				}

				// Builds the row string as item_obj2item_string does, but without adjustString,
				// and compares it with TextUtils.compare.
				for (i = 0; i < ncol; ++i) {
					_data = dsource.getData (i, j);
					cell = cell + _data;
					if (i!=ncol-1) cell+=";";
				}

				if (TextUtils.compare(cell, str))
					return j;
			}
		}
		throw Retval.ITEM_NOT_FOUND;
	}

	/**
	 * Any exception while reading counts as no data, so events on empty or unreadable rows are
	 * ignored.
	 */
	private boolean dataProbe(Grid grid, int row)
	{
		/*
		This method returns TRUE if there is data
		inside the row specified for this grid.
		*/

		try
		{


			TwoDDataSource dataSource= grid.getDataSource();
			return (dataSource.getData(0,row) != null);
		}
		catch(Exception e)
		{
			return false;
		}

	}

	/**
	 * Called on every key and mouse press or release. The row handlers read shift and ctrl from
	 * this event and ignore grid events when its source is a different grid.
	 */
	protected void setLastInputEvent(InputEvent e)
	{
		lastInputEvent = e;
		work_grid = (Grid)lastInputEvent.getSource();
	}

	protected InputEvent getLastInputEvent()
	{
		return lastInputEvent;
	}

	protected void _mousePressed(MouseEvent e){
		setLastInputEvent(e);
		// Only the press of a double-click records anything. It uses last_row and last_col from
		// the earlier selection events, then sets activate.
		if(e.getClickCount() != 2) return;
		Grid grid = (Grid)e.getSource();
		String str;
		if(isList(grid))
			str = "list_activate_item(\"%m\", \"" + item_obj2item_string(grid, last_row, true) +"\")";
		else
			str = "tbl_activate_cell(\"%m\", \""+last_row+"\", \""+last_col+"\")";

		getRecorder().record(grid, str);
		activate = true;
	}

	protected void _mouseReleased(MouseEvent e) {
		setLastInputEvent(e);
	}

	protected void _keyPressed(KeyEvent evt){
		setLastInputEvent(evt);
		String str;
		switch(evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				Grid grid = (Grid)evt.getSource();

				try {
					// Enter activates the first selected row. With no selection, the exception
					// ends the method without recording, and last_col keeps its earlier value.
					last_row = grid.getGridSelection().getSelectedRows()[0];
				}
				catch(Exception e){
					return;
				}

				if(isList(grid))
					str = "list_activate_item(\"%m\", \"" + item_obj2item_string(grid, last_row,true)+"\")";
				else
					str = "tbl_activate_cell(\"%m\", \""+last_row+"\", \""+last_col+"\")";
				getRecorder().record(grid, str);
				break;
		}

	}

	protected void _keyReleased(KeyEvent e) {
		setLastInputEvent(e);
		// A key release without shift flushes any pending range, so a shift-extended range is
		// recorded once, with its final end row.
		if ((e.getModifiers() & KeyEvent.SHIFT_MASK) == 0)
			if(getRecorder().getDelayedRecorder()!=null)
				getRecorder().FlushDelayedRecorder();
	}


	/* Implementation of DelayedRecorder interface */
	public void doIt() {
		// Called when the recorder flushes the delayed record. It records the newest range string
		// against the grid saved when this object was registered.
		getRecorder().record(grid, saved_record_string);
	}

	public void cellSelecting(GridEvent e) {}

	public void cellSelected(GridEvent e) {}
	public void cellDeselecting(GridEvent e) {}
	public void cellDeselected(GridEvent e) {}
	public void columnSelecting(GridEvent e) {}

	/**
	 * A column selection resets last_row to 0. Lists record nothing here, and tables record the
	 * column with a delay of 400.
	 */
	public void columnSelected(GridEvent e) {
		Grid grid = (Grid)e.getSource();
		last_row = 0;
		last_col = e.getColumn();
		if(isList(grid)) return;
		if(activate)	{
			activate = false;
			return;
		}

		String str = "tbl_set_selected_col(\"%m\", \""+e.getColumn()+"\")";
		getRecorder().record(grid, str, 400);
	}

	public void columnDeselecting(GridEvent e) {}
	public void columnDeselected(GridEvent e) {}

	public void rowSelecting(GridEvent e) {}

	public void rowDeselecting(GridEvent e) {}

	/**
	 * Builds the table script line for a selected row, or returns null when nothing should be
	 * recorded now. Shift with an anchor updates the pending range instead of returning a line.
	 */
	public String handleRowSelection(GridEvent e) {
		String str = null;
		int row = e.getRow();
		Grid grid = (Grid)e.getSource();
		InputEvent evt = getLastInputEvent();
		if(evt==null || grid != evt.getSource()) return null;

		int mods = evt.getModifiers();
		if((mods & KeyEvent.SHIFT_MASK) != 0) {
			if(previousRow  != -1) {
				boolean record_delayed_off = false;

				// While a range is pending, a row lying between its end and the anchor shrinks the
				// range. That case is left to handleRowDeselection. For example, with anchor 2 and
				// end 6, row 4 is ignored here.
				if(getRecorder().getDelayedRecorder()!=null) 
					record_delayed_off = (row <= saved_row && row >= previousRow) || 
							(row >= saved_row && row <= previousRow);

				if(record_delayed_off) return null;

				saved_record_string = "tbl_select_rows_range(\"%m\", \"#"+previousRow+"\"" + ", \"#"+row+"\"" + ")";
				saved_row = row;
				// The delayed recorder is registered only once per pending range. Later shift
				// selections just rewrite saved_record_string and saved_row.
				if(getRecorder().getDelayedRecorder() == null) {
					this.grid = grid;
					getRecorder().setDelayedRecorder(this);
				}
				return null;
			} else {
				str = "tbl_set_selected_row(\"%m\", " + "\"#" + row + "\")";
			}
			previousRow = row;
		}
		// Ctrl without shift adds the row to the selection; a plain selection replaces it. Both
		// cases move the anchor to this row.
		if((mods & KeyEvent.SHIFT_MASK)==0) {
			if((mods & KeyEvent.CTRL_MASK)==0) {
				str = "tbl_set_selected_row(\"%m\", " + "\"#" + row + "\")";
			}
			else {
				str = "tbl_extend_row(\"%m\", " + "\"#" + row + "\")";
			}
			previousRow = row;
		}
		return str;
	}

	/**
	 * Builds the table script line for a deselected row, or returns null. Shift deselections
	 * shrink the pending range by one step toward the anchor: with anchor 2 and end 6, deselecting
	 * row 6 sets the end to 5 and gives the range "#2" to "#5".
	 */
	public String handleRowDeselection(GridEvent e) {
		String str = null;
		int row = e.getRow();
		Grid grid = (Grid)e.getSource();
		InputEvent evt = getLastInputEvent();
		if(evt == null || grid != evt.getSource()) 
			return null;

		int mods = evt.getModifiers();

		if((mods & KeyEvent.SHIFT_MASK) != 0) {
			boolean record_delayed_off = (row <= saved_row && row >= previousRow) || 
						(row >= saved_row && row <= previousRow);
			// Shift deselections outside the current range are ignored.
			if(!record_delayed_off) return null;
			if(previousRow < row) saved_row = row - 1;
			if(previousRow  > row) saved_row = row + 1;
			saved_record_string = "tbl_select_rows_range(\"%m\", \"#"+previousRow+"\"" + ", \"#"+saved_row+"\"" + ")";
			if(getRecorder().getDelayedRecorder() == null) {
				this.grid = grid;
				getRecorder().setDelayedRecorder(this);
			}
			return null;
		}
		// Without shift or ctrl the deselection comes from selecting another row, which the select
		// handler already records.
		if((mods & KeyEvent.CTRL_MASK)==0) return null;
		previousRow = row;
		str = "tbl_deselect_row(\"%m\", " + "\"#" + row + "\")";
		return str;
	}




	/**
	 * Acts only while recording. It stores the row, clears last_col and consumes activate before
	 * checking the row for data.
	 */
	public void rowSelected(GridEvent e) {
		if(!isInRecord()) return;
		last_row = e.getRow();
		last_col = 0;
		if(activate)	{
			activate = false;
			return;
		}

		Grid grid = (Grid)e.getSource();
		if(!dataProbe(grid, last_row)) return;

		String str;
		if(isList(grid))
			str = "list_select_item(\"%m\", \""+item_obj2item_string(grid, last_row, true)+"\")";
		else {
			str = handleRowSelection(e);
			if(str ==null) return;
		}
		// When the recorder has no action object but this grid is its timer action object,
		// recording is enabled for the grid before the line is recorded with a delay of 500.
		if(getRecorder().getActionObject()==null && getRecorder().getTimerActionObject()==grid) getRecorder().enableRecord(grid);
		getRecorder().record(grid, str, 500);
		return;
	}

	/**
	 * Mirrors rowSelected for deselection, with list_deselect_item for lists and
	 * handleRowDeselection for tables.
	 */
	public void rowDeselected(GridEvent e) {
		if(!isInRecord()) return;
		last_row = e.getRow();
		last_col =0;
		if(activate)	{
			activate = false;
			return;
		}

		Grid grid = (Grid)e.getSource();
		if(!dataProbe(grid, last_row)) return;

		String str;
		if(isList(grid))
			str = "list_deselect_item(\"%m\", \""+item_obj2item_string(grid, last_row, true)+"\")";
		else {
			str = handleRowDeselection(e);
			if(str ==null) return;
		}
		getRecorder().record(grid, str, 500);
		return;
	}


	public void cellEditing(GridEvent e) {}
	public void cellEdited(GridEvent e) {}
	public void columnsAdded (TwoDDataSourceEvent e) {}
	public void columnsRemoved (TwoDDataSourceEvent e) {}

	public void invalidateCells (TwoDDataSourceEvent e) {}
	public void invalidateColumns (TwoDDataSourceEvent e) {}
	public void invalidateRows (TwoDDataSourceEvent e) {}

	public void rowsAdded (TwoDDataSourceEvent e) {
		// The row just before the first inserted row is taken as the item that was expanded: rows
		// inserted from index 5 record item 4. Only list grids record this.
		int row = e.getRowStartIndex() - 1;
		if(work_grid == null || !dataProbe(work_grid, row)) return;

		if(!isList(work_grid)) return;

		String str = "list_expand_item(\"%m\", \""+item_obj2item_string(work_grid, row, true)+"\")";
		getRecorder().record(work_grid, str);
		return;
	}

	public void rowsRemoved (TwoDDataSourceEvent e) {
		// Same scheme for removed rows, recorded as a collapse of the row before them.
		int row = e.getRowStartIndex() - 1;
		if(work_grid == null || !dataProbe(work_grid, row)) return;

		if(!isList(work_grid)) return;

		String str = "list_collapse_item(\"%m\", \""+item_obj2item_string(work_grid, row, true)+"\")";
		getRecorder().record(work_grid, str);
		return;
	}


	public void onCreate(Object object) {
		super.onCreate(object);
	}

	/**
	 * rows_attr gives null for a list grid, so the Retval then carries null.
	 */
	public Retval tbl_get_rows_count_rep_func(Object handle)
	{
		return new Retval(0, rows_attr(handle));
	}

	public Retval tbl_get_cols_count_rep_func(Object handle)
	{
		return new Retval(0, cols_attr(handle));
	}


	/**
	 * Both indices must parse and lie inside the grid. Note that getData takes the column first.
	 */
	public Retval tbl_get_cell_data_rep_func(Object handle, String _row, String _col)
	{
		Grid grid = (Grid)handle;

		int row = UtilsDepot.getGeneralUtils().string2int(_row);
		int col = UtilsDepot.getGeneralUtils().string2int(_col);

		if (row != Integer.MIN_VALUE && col != Integer.MIN_VALUE) {
			int nrow = grid.getRowCount();
			int ncol = grid.getColumnCount();

			if (row >= 0 && row < nrow && col >= 0 && col < ncol) {
				TwoDDataSource ds = grid.getDataSource();
				return new Retval(0, ds.getData(col, row));
			}
			else
			return Retval.OUT_OF_RANGE;

		}
		else
			return Retval.OUT_OF_RANGE;
	}

	/**
	 * A row that is not selected counts as done without a click. Otherwise the row is ctrl-clicked
	 * 3 pixels from the left edge at its vertical center.
	 */
	public Retval tbl_deselect_row_rep_func (Object target, String _row) {
		Grid grid = (Grid)target;

		int row = UtilsDepot.getGeneralUtils().string2int(_row);
		if (row == Integer.MIN_VALUE)
		        return Retval.OUT_OF_RANGE;

		if (row >= grid.getRowCount())
		        return Retval.OUT_OF_RANGE;

		/* Check if the row is selected, if not consider this */
		/* operation legal and return OK.                     */
		if (!is_row_selected (grid, row))
		        return Retval.OK;

		int y_coord = calcRowCenter (grid, row);

		/* Deselection is windows-ish style requires clicking   */
		/* on the row while holding the control key down        */
		getAWTMouseUtils().click(grid, 3, y_coord, MouseEvent.BUTTON1_MASK | MouseEvent.CTRL_MASK);

		return Retval.OK;

	}

	/**
	 * Clicks 3 pixels left of column 0's right edge at the row's vertical center.
	 */
	public Retval tbl_set_selected_row_rep_func(Object target, String _row)
	{
			Grid grid = (Grid)target;
			//convert to row index; string2int returns Integer.MIN_VALUE if the arg is not an int.
			int row = UtilsDepot.getGeneralUtils().string2int(_row);

			if(row == Integer.MIN_VALUE)
			        return Retval.OUT_OF_RANGE;

			if (row >= grid.getRowCount())
			        return Retval.OUT_OF_RANGE;

			// A row that is already the only selected one is not clicked, so a repeated select has
			// no effect.
			if (is_row_selected (grid, row) && grid.getGridSelection().getSelectedRows().length == 1)
			        return Retval.OK;

			int y_coord = calcRowCenter(grid, row);

			int width = ((Grid)target).getColumnWidth(0);
			int x_coord = width-3;
			getAWTMouseUtils().click(grid, x_coord, y_coord);
	        return Retval.OK;
	}

	/**
	 * An already selected row returns OK without a click. Otherwise the row is ctrl-clicked so the
	 * existing selection stays.
	 */
	public Retval tbl_extend_row_rep_func(Object target, String _row) {
		Grid grid = (Grid)target;
		int    row = UtilsDepot.getGeneralUtils().string2int(_row);

		if(row == Integer.MIN_VALUE)
		        return Retval.OUT_OF_RANGE;


		if (row >= grid.getRowCount())
		        return Retval.OUT_OF_RANGE;

		if (is_row_selected (grid, row))
		        return Retval.OK;

		int y_coord = calcRowCenter(grid, row);
		/* multi row selection is windows-ish style,            */
		/* accomplished by holding the control key down while   */
		/* selecting.                                           */
		getAWTMouseUtils().click(grid, 3, y_coord, MouseEvent.BUTTON1_MASK | MouseEvent.CTRL_MASK);

		return Retval.OK;
	}

	/**
	 * Both ends must parse and be below the row count before any click.
	 */
	public Retval tbl_select_rows_range_rep_func(Object target, String _from, String _to)
	{
		Grid grid = (Grid)target;

		int from = UtilsDepot.getGeneralUtils().string2int(_from);
		int to = UtilsDepot.getGeneralUtils().string2int(_to);

		if(from == Integer.MIN_VALUE || to == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;

		if(from >= grid.getRowCount() || to >= grid.getRowCount())
			return Retval.OUT_OF_RANGE;

		int from_y_coord = calcRowCenter (grid, from);

		// Plain click on the start row, a 100 ms wait, then a shift-click on the end row. The end
		// row is placed only after the first click, since placing it may scroll the grid.
		getAWTMouseUtils().click(grid, 3, from_y_coord);
		UtilsDepot.getGeneralUtils().sleep(100);
		int to_y_coord  = calcRowCenter (grid, to);
		getAWTMouseUtils().click(grid, 3, to_y_coord, MouseEvent.BUTTON1_MASK | MouseEvent.SHIFT_MASK);
		return Retval.OK;
    }

	/**
	 * Clicks at the column's left offset, 3 pixels below the grid's top edge.
	 */
	public Retval tbl_set_selected_col_rep_func(Object target, String _col) {
		Grid grid = (Grid)target;

		int col = UtilsDepot.getGeneralUtils().string2int(_col, 1);
 		if(col == Integer.MIN_VALUE)
 			return Retval.OUT_OF_RANGE;

 		if (col >= grid.getColumnCount())
 			return Retval.OUT_OF_RANGE;

        int x_coord   = calcColumnOffset (grid, col);
		int y_coord   = 3;

		getAWTMouseUtils().click(grid, x_coord, y_coord);
        return Retval.OK;
    }

	/**
	 * Double-clicks at the row center and the column's left offset.
	 */
	public Retval tbl_activate_cell_rep_func(Object handle, String _row, String _col)
	{

 		Grid grid = (Grid)handle;

		int    row = UtilsDepot.getGeneralUtils().string2int(_row);
		int    col = UtilsDepot.getGeneralUtils().string2int(_col);

		if(row == Integer.MIN_VALUE || col == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;

		if (row >= grid.getRowCount() || col >= grid.getColumnCount())
			return Retval.OUT_OF_RANGE;

		int y_coord = calcRowCenter (grid, row);

		int x_coord   = calcColumnOffset (grid, col);

		getAWTMouseUtils().doubleClick(grid, x_coord, y_coord);

		return Retval.OK;
	}

 	/**
 	 * Nothing to wait for; it always returns OK.
 	 */
 	public Retval tbl_synchronize_rep_func(Object target)
	{

    	return Retval.OK;

    }
    public Retval tbl_get_cell_coords_rep_func(Object target, String row, String col)
    {
    	return Retval.NOT_IMPLEMENTED;
    }

    /**
     * A non-list grid gives ILLEGAL_OPERATION. Otherwise the item string is resolved to a row, and
     * any Retval thrown is returned. The click is then made by the table routine, so list and
     * table selections share one click path.
     */
    public Retval list_select_item_rep_func(Object target,  String str)
    {
		if(!isList((Grid)target )) return Retval.ILLEGAL_OPERATION;

		int idx;
 		try {
		        idx = item_string2item_obj ((Grid)target, str);
        } catch (Retval e) {
                return e;
        }

 		return tbl_set_selected_row_rep_func(target, String.valueOf(idx));

    }

    /**
     * HelperIsExpanded returns an array holding the expanded flag and the depth. A row that is
     * already collapsed returns OK. Otherwise the click goes at the row center, 3 pixels right of
     * the column whose index equals the depth: depth 2 gives calcColumnOffset(grid, 2)+3.
     */
    public Retval list_collapse_item_rep_func(Object target, String _item_str)
    {
    	Grid grid = (Grid)target;
		if(!isList(grid) ) return Retval.ILLEGAL_OPERATION;

		int row;
 		try {
		        row = item_string2item_obj (grid, _item_str);
        } catch (Retval e) {
                return e;
        }

		/* make sure the item is collapse/expandable first, if not */
		/*  consider this legal and return OK                      */

		Retval rv = Helper.HelperIsExpanded(grid.getDataSource(), row);
		if (!rv.ok()) {
		        return rv;
		}

		Object[] x = (Object[])rv.ret_val;
		Boolean expanded = (Boolean)x[0];
		Integer depth    = (Integer)x[1];

		if (!expanded.booleanValue())
		        return Retval.OK;

		int y = calcRowCenter (grid, row);
		int x_coord = calcColumnOffset (grid, depth.intValue()) + 3;

		getAWTMouseUtils().click(grid, x_coord, y);
		return Retval.OK;
    }

	/**
	 * Mirror of list_collapse_item_rep_func: an expanded row returns OK, and otherwise the same
	 * depth-based position is clicked.
	 */
	public Retval list_expand_item_rep_func(Object target,  String _item_str)
    {

		Grid grid = (Grid)target;
		if(!isList(grid) ) return Retval.ILLEGAL_OPERATION;

		int row;
 		try {
		        row = item_string2item_obj ((Grid)target, _item_str);
        } catch (Retval e) {
                return e;
        }

		/* make sure the item is collapse/expandable first, if not */
		/*  consider this legal and return OK                      */
		Retval rv = Helper.HelperIsExpanded(grid.getDataSource(), row);

		if (!rv.ok()) {
		        return rv;
		}

		Object[] x = (Object[])rv.ret_val;
		Boolean expanded = (Boolean)x[0];
		Integer depth    = (Integer)x[1];

		if (expanded.booleanValue())
		        return Retval.OK;

		int y = calcRowCenter (grid, row);
		int x_coord = calcColumnOffset (grid, depth.intValue()) + 3;

		getAWTMouseUtils().click(grid, x_coord, y);
		return Retval.OK;
	}


	public Retval list_deselect_item_rep_func(Object target,  String str)
	{
		if(!isList((Grid)target )) return Retval.ILLEGAL_OPERATION;

		int idx;
 		try {
		        idx = item_string2item_obj ((Grid)target, str);
        } catch (Retval e) {
                return e;
        }

 		return tbl_deselect_row_rep_func(target, String.valueOf(idx));
    }



	public Retval list_activate_item_rep_func(Object target,  String str)
    {
		if(!isList((Grid)target )) return Retval.ILLEGAL_OPERATION;

		int idx;
 		try {
		        idx = item_string2item_obj ((Grid)target, str);
        } catch (Retval e) {
                return e;
        }

		// A list item is activated by double-clicking its row in column 0.
		return tbl_activate_cell_rep_func(target, String.valueOf(idx), "0");

    }

	/**
	 * A single selection gives the item string, character 27 and the row index. Several give the
	 * items joined by character 24, then character 27 and the count: rows 1 and 3 named "a" and
	 * "b" give "a", 24, "b", 27, "2". A null or empty selection ends in the catch and gives an
	 * empty string.
	 */
	public Retval list_get_selected_rep_func( Object target)
	{
		Grid grid = (Grid)target;
		if(!isList(grid)) return Retval.ILLEGAL_OPERATION;

		try {
        	int sel_item[] = grid.getGridSelection().getSelectedRows();


        	String str = "";
        	if(sel_item.length<=1)
        	{
        		return  new Retval(0, item_obj2item_string(grid, sel_item[0])+(char)27+sel_item[0]);

        	}

        	for (int i=0; i< sel_item.length; i++) {
			str+=item_obj2item_string(grid, sel_item[i]);
			if (i!=sel_item.length-1) str+=(char)24;
        	}
			return  new Retval(0, str+(char)27+sel_item.length);
		} catch (Exception e) {}

		return  new Retval(0, "");
    }

	/**
	 * Returns the index of the first row whose item string matches, compared with
	 * TextUtils.compare.
	 */
	public Retval list_get_item_num_rep_func(Object target, String str)
    {
		Grid grid = (Grid)target;
		if(!isList(grid)) return Retval.ILLEGAL_OPERATION;

		int nrows = grid.getRowCount();

		for (int i=0; i<nrows; i++)
			if (TextUtils.compare(str, item_obj2item_string(grid, i)))
				return new Retval(0, Integer.toString(i));

		return Retval.ITEM_NOT_FOUND;
    }

    public Retval list_get_item_rep_func(Object target, String _row)
    {
		Grid grid = (Grid)target;
		if(!isList(grid)) return Retval.ILLEGAL_OPERATION;

		int nrows = grid.getRowCount();

		// Unlike the table functions, a non-integer argument gives ITEM_NOT_FOUND here, while a
		// number outside the rows gives OUT_OF_RANGE.
		int row = UtilsDepot.getGeneralUtils().string2int(_row);

		if(row == Integer.MIN_VALUE)
			return Retval.ITEM_NOT_FOUND;

		if(row < 0 || row >= nrows)
			return Retval.OUT_OF_RANGE;

		return new Retval(0, item_obj2item_string(grid, row));
    }

    public String label_attr(Object target)
    {
  	return EwtSupport.labelFromName(target);
    }

	public String class_attr(Object target){
		return  isList((Grid)target) ? "list": "table";
    }

	/**
	 * Outside tool 2, a table grid reports "table"; otherwise the superclass decides.
	 */
	public String toolkit_class_attr(Object target){
		if(getAgentManager().getCurrentTool() != 2 && !isList((Grid)target))
			return "table";
		return super.toolkit_class_attr(target);
	}

    /**
     * rows_attr and cols_attr answer only for tables and count_attr only for lists; each returns
     * null for the other kind.
     */
    public String rows_attr(Object target)
    {
		if(isList((Grid)target)) return null;
		return String.valueOf((((Grid)target).getRowCount()));
    }

	public String cols_attr(Object target) {
		if(isList((Grid)target)) return null;
		return String.valueOf((((Grid)target).getColumnCount()));
	}

	public String count_attr(Object target) {
		if(!isList((Grid)target)) return null;
		return String.valueOf((((Grid)target).getRowCount()));
    }

	/**
	 * Selected item strings joined by character 24. An empty selection gives "", and any exception
	 * gives null.
	 */
	public String value_attr(Object target)	{
    	if(!isList((Grid)target)) return null;
		Grid grid = (Grid)target;
		String str;

		try {
	        	int sel_item[] = grid.getGridSelection().getSelectedRows();


	        	str = "";

        	for (int i=0; i< sel_item.length; i++) {
				str+=item_obj2item_string(grid, sel_item[i]);
				if (i!=sel_item.length-1) str+=(char)24;
	        	}
		} catch (Exception e) {return null;}
		return  str;
    }

    /**
     * Every row's item string joined by character 24, or null if reading fails.
     */
    public String content_attr(Object target)
    {
		if(!isList((Grid)target)) return null;
		Grid grid = (Grid)target;
		String str;
		try {
			int nrows = grid.getRowCount();
			str = "";

        	for (int i=0; i<nrows; i++) {
				str+=item_obj2item_string(grid, i);
				if (i!=nrows-1) str+=(char)24;
        	}
		} catch (Exception e) {return null;}
		return  str;

    }

	/**
	 * Returns the grid as tab-separated text in pages no longer than the RPC buffer. Each page
	 * ends with character 27 and "1" while text remains, or "0" on the last page. "1" as first
	 * restarts the dump; any other value continues from the static position.
	 */
	public  Retval dump_content_rep_func(Grid grid, String first) {

 		TwoDDataSource dsource = grid.getDataSource();
		int nrows = grid.getRowCount();
		int ncols = grid.getColumnCount();
		int old_first_visible_row = grid.getFirstRowOnScreen();
		int old_first_visible_col = grid.getFirstColumnOnScreen();
		Object cell;

		if (first.equals("1")) {
			dumped_r = -1;
			dumped_c = 0;
			chunk = "";
		 }

		for (; dumped_r < nrows; ++dumped_r) {
			for ( ; dumped_c < ncols; ++dumped_c) {
				// Row -1 is a header line of column numbers, "#0", "#1" and so on.
				if (dumped_r<0)
					chunk += "#" + dumped_c;
				else {

					cell = dsource.getData(dumped_c, dumped_r);
					// A null cell scrolls its row to the top, waits 500 ms and is read again; if
					// it is still null, the text "null" is written.
					if (cell == null) {
						grid.setFirstRowOnScreen(dumped_r);
						UtilsDepot.getGeneralUtils().sleep(500);
						cell = dsource.getData(dumped_c, dumped_r);
						if (cell == null)
							cell = "null";
					}
					chunk += cell.toString();
				}

				if (dumped_c < ncols - 1)
					chunk += '\011';
			}

			/* the row stays pending; the next call resumes with it */
			if (chunk.length() > getTestingToolIf().getRpcBuffer())
			{
				// With a buffer of 10 and 25 characters pending, 10 characters go out now and 15
				// stay in chunk.
				Retval val = new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer()) + (char)27
										+ 1);
				chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
				return val;
			}
			// Reached once all of a row's columns are written, including on the call that resumes
			// a returned row, so each row gets exactly one newline.
			dumped_c = 0;
			chunk += '\n';
		}

		// Once every row is read, each later call returns one more page until the rest fits.
		if (chunk.length() > getTestingToolIf().getRpcBuffer())
		{
			Retval val = new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer()) + (char)27
									+ 1);
			chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
			return val;
		}

		// The scroll position saved at the start of this call is restored only on the last page.
		grid.setFirstColumnOnScreen(old_first_visible_col);
		grid.setFirstRowOnScreen(old_first_visible_row);
		return new Retval(0, chunk + (char)27 + 0);
	}


	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
