package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.awt.cs.ChoiceCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.cell.CellEditorEvent;
import jclass.cell.CellEditorListener;
import jclass.cell.editors.ChoiceCellEditor;
import jclass.table3.JCCellPosition;
import jclass.table3.Table;
import jclass.table3.TableDataView;

/**
 * Represents an ChoiceCellEditor WebUI object.
 * <p>This class is an extension for ChoiceCS that records the editor's changes
 * on its parent Table. Some of the methods override the ChoiceCS.
 * @see com.melsaro.ftjadin.support.awt.cs.ChoiceCS
 */
public class ChoiceCellEditorCS extends ChoiceCS implements CellEditorListener, SetValueIf
{
	/**
	 * Holds no part in recording; editingStopped builds its phrase from its own local value.
	 */
	protected String value = "";

	/**
	 * Empty function.
	 * @param event object that generate the mouse event.
	 * @return null.
	 */
	protected Object mouseRecordTarget(MouseEvent event)
	{
		// The editor's changes are recorded from editingStopped on the parent Table, not from raw
		// mouse events.
		return null;
	}
	
	/**
	 * Empty function.
	 * @param event object that generate the key event.
	 * @return null.
	 */
	protected Object keyboardRecordTarget(KeyEvent event)
	{
		return null;
	}
	
	
	/**
	 * Returns ChoiceCellEditor's Parent Table object.
	 * @param o the editor component.
	 * @throws ClassCastException if the given object is not a Component.
	 * @return the parent Table or the same object.
	 */
	public Object queryPointer(Object o, int x, int y)
	{
		// A pointer query on the editor resolves to the enclosing Table. With no Table ancestor,
		// the editor itself is returned.
		Table t = this.getTableParent(o);
		if (t == null)
			return o;
		return t;
	}
	
	/**
	 * State that this class' object is recorded.
	 * <p>This method will be called whenever the java event dispatcher will notify
	 * this object event.
	 * @return the parent Table or null.
	 */
	public Object getRecordTarget(Object o)
	{
		Table t = this.getTableParent(o);
		// instanceof is false for null, so this returns null when the editor has no Table
		// ancestor.
		if (t instanceof Table)
			return t;
		return null;
	}
	
	/**
	 * Returns ChoiceCellEditor's Parent Table object.
	 * @param o the editor component.
	 * @throws ClassCastException if the given object is not a Component.
	 * @return the parent Table, or null if there is none.
	 */
	private Table getTableParent(Object o)
	{
		// The search starts at the parent, so o itself is never returned even if it is a Table. A
		// non-Component o throws ClassCastException.
		Component comp = ((Component )o).getParent();
		while ((comp != null) && !(comp instanceof Table))
			comp = comp.getParent();
		
		return (Table)comp;
	}
	
	/**
	 * Adds the CellEditorListener interface to the ChoiceCellEditor.
	 * This class implements the CellEditorListener.
	 * <p>The listener is removed before it is added, so repeated calls
	 * do not register it more than once.
	 * @param o the object that is hooked to the listener.
	 */
	public void onCreate(Object o)
	{
		ChoiceCellEditor choice = (ChoiceCellEditor)o;
		// remove the listener first
		choice.removeCellEditorListener(this);
		// now insert it
		choice.addCellEditorListener(this);
		super.onCreate(o);
	}

	/**
	 * Gets invoked when the editing has STOPED, the editor invokes its processing logic
	 * and returns a final value to be used as new cell data.
	 * <p>This method sends the Recorder Manager a message with the selected value.
	 * @param event the ChoiceCellEditor event. 
	 */
	public void editingStopped(CellEditorEvent event)
	{
		// Outside recording, the event is ignored entirely.
		if (!isInRecord())
			return;
		String selectedValue = "";
		String tblCurrentCellValue = "";
		String columnKeyword = "";
		// find the table that owns the editor
		Table tbl = getTableParent(  event.getSource() );
		if ( null  == tbl )
			return;
		
		JCCellPosition current = tbl.getCurrentCell();
		// ignore the event if the editor is not showing
		ChoiceCellEditor choice = (ChoiceCellEditor)event.getSource();
		if ( ! choice.isShowing() )
			return;
		// Read before the comparison below. It decides whether the phrase carries the editor's
		// choice or the table's current value.
		boolean modified = choice.isModified();
		
		TableDataView dataView = tbl.getDataView();
		if (dataView != null)
		{
			// This value is compared with the editor's selection below; equal values produce no
			// recording.
			Object cellData = dataView.getCellData(current.row, current.column);
			tblCurrentCellValue = (cellData == null) ? "" : cellData.toString(); 
			Object colLabelObj = dataView.getColumnLabel(current.column);
			// String labels are used directly. Other label objects are asked through the query
			// manager for their "value" info.
			if ( colLabelObj instanceof String )
				columnKeyword = dataView.getColumnLabel(current.column).toString();
			else {
				columnKeyword = getQueryManager().objGetInfo( dataView.getColumnLabel(current.column), "value");
			}
		}
		if ( null != choice )
			selectedValue = choice.getItem((Integer.parseInt( choice.getCellEditorValue().toString())));
		// If the value in the table is the same as the one the user selected, do not record any action
		if (tblCurrentCellValue.equals(selectedValue))
			return;
		String value = "";
		if (modified)
			value = TextUtils.adjustString(selectedValue );
		else
			value = TextUtils.adjustString( tblCurrentCellValue );
		// assemble the recording phrase
		if (columnKeyword.equals( "" ))
			columnKeyword = "#"+Integer.toString(current.column);
		String adjustedColumnId = TextUtils.adjustString( columnKeyword );
	
		// For row 2, column "#3" and value "Red", this records tbl_set_cell_data("%m", "#2", "#3",
		// "Red"), with column and value passed through TextUtils.adjustString.
		getRecorder().record( tbl, "tbl_set_cell_data(\"%m\", \"#"+Integer.toString(current.row) + "\", \"" +
				adjustedColumnId + "\", \"" +
				value  + "\")");
		
	}
	
	/**
	 * Does nothing.
	 * @param event the ChoiceCellEditor event. 
	 */
	public void editingCanceled(CellEditorEvent event)
	{
		
	}
	
	/**
	  * Selects the given item in the object's list.
	  * @see com.melsaro.ftjadin.support.awt.cs.ChoiceCS#setValue
	  * @param o ChoiceCellEditor's representative	
	  * @param index the item to select.
	  * @return if succeeded OK otherwise error code.
	  */
	public Retval setValue(Object o, String index)
	{
		// The string is handed on unchanged as the item to select in the list.
		return list_select_item_rep_func(o, index);
		
	}
	
	/**
	  * Gets an ChoiceCellEditor representative and returns the selected item.
	  * @param choice ChoiceCellEditor's representative
	  * @return a selected item.
	  */
	public Retval get_value(ChoiceCellEditor choice)
	{
		// The selected index is passed as a decimal string, e.g. index 4 becomes "4".
		return list_get_item_rep_func(choice, String.valueOf(choice.getSelectedIndex()));
	}
	
	/** 
	 * @return true (always)
	 */
	protected boolean isMyNewEventModel()
	{
		return true;
	}
	
	protected String getDefaultNamePrefix()
	{
		return "choice";
	}

}
