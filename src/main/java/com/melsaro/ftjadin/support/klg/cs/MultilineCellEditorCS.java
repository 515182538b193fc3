/*
 * Records and replays edits made through a multiline cell editor inside a JClass table, addressing
 * every recorded statement to the enclosing Table. valueChangedBegin snapshots the current cell's
 * data into value. valueChangedEnd records tbl_set_cell_data when the editor's value differs from
 * that snapshot. editingStopped records when the editor value differs from the data view's cell
 * data. Rows are written as "#row"; columns are written as their label, or as "#column" when no
 * label is found. setValue replays by clearing the editor, focusing it, typing the content and
 * stopping the edit.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.cell.CellEditorEvent;
import jclass.cell.CellEditorListener;
import jclass.cell.ValidateEvent;
import jclass.cell.ValidateListener;
import jclass.cell.editors.MultilineCellEditor;
import jclass.table3.JCCellPosition;
import jclass.table3.Table;
import jclass.table3.TableDataView;

public class MultilineCellEditorCS extends ComponentCS
  implements CellEditorListener, ValidateListener, SetValueIf
{
	/**
	 * Snapshot written by valueChangedBegin and read by valueChangedEnd; it stays empty until a
	 * begin event has run with a data view.
	 */
	protected String value = "";

	protected Object mouseRecordTarget(MouseEvent ev) {
		return null;
	}
	
	protected Object keyboardRecordTarget(KeyEvent keyEvent) {
		return null;
	}


	public Object queryPointer(Object obj, int x, int y) {
		Table tbl = getTableParent(obj);
		// Pointer queries go to the enclosing Table, or stay on the editor itself when there is
		// none.
		return (tbl == null) ? obj : tbl;
	}
	
	public Object getRecordTarget(Object obj) {
		Table tbl = getTableParent(obj);
		return (tbl instanceof Table ) ? tbl : null;
	}
	
	private Table getTableParent(Object obj)
	{
		Component parent = ((Component) obj).getParent();
		while (parent != null && ! (parent instanceof Table))
			parent = parent.getParent();
		return (Table) parent;
	}


	public void onCreate(Object obj) {
		MultilineCellEditor cellEditor = (MultilineCellEditor) obj;
		cellEditor.removeCellEditorListener(this);
		cellEditor.removeValidateListener(this);
		cellEditor.addCellEditorListener(this);
		cellEditor.addValidateListener(this);
		super.onCreate(obj);
	}


	public Retval setValue(Object cellEditor, String content) {
		if ( !(cellEditor instanceof MultilineCellEditor) )
			return Retval.GENERAL_ERROR;
		MultilineCellEditor mlEditor = (MultilineCellEditor) cellEditor;
		mlEditor.setText("");
		transferFocusTo( mlEditor );
		typeText( new TypeTextParams(mlEditor, content) );
		// If the editor refuses to stop editing, GENERAL_ERROR is returned even though the text
		// has already been typed.
		if(!mlEditor.stopCellEditing()) 
			return Retval.GENERAL_ERROR;
		return Retval.OK;
	}
	
	public Retval get_value(Object cellEditor) {
		if ( !(cellEditor instanceof MultilineCellEditor) )
		return Retval.GENERAL_ERROR;
	
		MultilineCellEditor mlEditor = (MultilineCellEditor) cellEditor;
		Retval retVal = new Retval(0, mlEditor.getCellEditorValue().toString());
		return retVal;
	}

	public void editingStopped(CellEditorEvent cellevent) {
		if(!isInRecord()) 
			return;
		String currentValue = "";
		String cellValue = "";
		String columnName = "";
		Table table = getTableParent(cellevent.getSource());
		if (table==null)
			return;
		
		JCCellPosition pos = table.getCurrentCell();
		MultilineCellEditor mlEditor = 
			(MultilineCellEditor) cellevent.getSource();
		
		boolean modified = mlEditor.isModified();
		TableDataView dataView = table.getDataView();
		if (dataView!=null) {
			Object cellData = dataView.getCellData(pos.row,pos.column);
			cellValue = cellData == null ? "" : cellData.toString();
			// the column label might not be a string, so let's resort to query.
			if (dataView.getColumnLabel(pos.column) instanceof String) {
				columnName = dataView.getColumnLabel(pos.column).toString();
			} else {
				columnName = getQueryManager().objGetInfo(dataView.getColumnLabel(pos.column), "value");
			}
		}
		if(mlEditor != null) {
			currentValue = mlEditor.getCellEditorValue().toString();
		}
		// When the stored cell data already equals the editor value, nothing is recorded.
		if(cellValue.equals(currentValue)) {
			return;
		}
		
		String valueToSubmit = "";
		// Reaching this point means the two values differ; the editor value is used when the
		// editor reports a modification, and the stored data otherwise.
		if (modified) {
			valueToSubmit = TextUtils.adjustString(currentValue);
		} else {
			valueToSubmit = TextUtils.adjustString(cellValue);		
		}
		// Example: row 5, unlabeled column 2, typed "abc" gives tbl_set_cell_data("%m", "#5",
		// "#2", "abc").
		if(columnName.equals("")) {
			columnName = "#"+Integer.toString(pos.column);
		}
		String column = TextUtils.adjustString(columnName);
		
		String tbl_set_cell_data = "tbl_set_cell_data(\"%m\", \"#"+
		Integer.toString(pos.row) + "\", \"" + column +
		"\", \"" + valueToSubmit + "\")";
		getRecorder().record(table, tbl_set_cell_data);
		return;
	}
	
	/**
	 * Cancelled edits and invalid states record nothing.
	 */
	public void editingCanceled(CellEditorEvent event) {
	}
	
	public void stateIsInvalid(ValidateEvent event)
	{
	}
	
	public void valueChangedBegin(ValidateEvent validateevent)
	{
		Table table = getTableParent(validateevent.getSource());
		if (table==null)
			return;
		
		JCCellPosition pos = table.getCurrentCell();

		TableDataView dataView = table.getDataView();
		if (dataView!=null) {
			Object cellData = dataView.getCellData(pos.row, pos.column);
			value = cellData == null ? "" : cellData.toString();
		}
	}
	
	
	public void valueChangedEnd(ValidateEvent event)
	{
		if(!isInRecord()) 
			return;
		Table table = getTableParent(event.getSource());
		if (table==null)
			return;
		
		JCCellPosition pos = table.getCurrentCell();
		MultilineCellEditor mlEditor = (MultilineCellEditor) event.getSource();
		String editedValue = mlEditor.getCellEditorValue().toString();
		
		// The change check compares the raw editor value with the snapshot, before adjustString is
		// applied.
		if (editedValue.equals(value)) {
			return;
		}
		
		editedValue = TextUtils.adjustString(editedValue);
		TableDataView dataView = table.getDataView();
		String col_name = "";
		
		if (dataView != null) {
			// the column label might not be a string, so let's resort to query.
			if (dataView.getColumnLabel(pos.column) instanceof String) {
				col_name = dataView.getColumnLabel(pos.column).toString();
			} else {
				col_name = getQueryManager().objGetInfo(dataView.getColumnLabel(pos.column), "value");
			}
		}
		if(col_name.equals("")) {
			col_name = "#"+Integer.toString(pos.column);
		}
		String column = TextUtils.adjustString(col_name);
		// The recorded cell value is taken from the validate event's getValue; editedValue is used
		// only for the change check above.
		String tbl_set_cell_data = "tbl_set_cell_data(\"%m\", \"#"+
		  Integer.toString(pos.row) + "\", \"" + column +
		  "\", \"" + TextUtils.adjustString(event.getValue().toString()) + "\")";
		getRecorder().record(table, tbl_set_cell_data);
	}
	
	/**************************************************************************
	 * New event model
	 *************************************************************************/

	protected boolean isMyNewEventModel() {
		return true;
	}

}
