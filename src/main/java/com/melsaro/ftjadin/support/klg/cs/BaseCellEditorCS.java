/*
 * Records and replays edits made in JClass cell editors that sit inside a Table. onCreate
 * subscribes the supporter to the editor's cell editor and validate events; editingStopped and
 * valueChangedEnd then find the enclosing Table, read the current cell and record a
 * tbl_set_cell_data statement addressing the row by number and the column by its label.
 * valueChangedBegin stores the old value in a static field that valueChangedEnd compares against,
 * so that value is shared by all instances. For replay, setValue clears the editor, focuses it,
 * types the text and then asks the editor to stop editing.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import jclass.cell.CellEditorEvent;
import jclass.cell.CellEditorListener;
import jclass.cell.ValidateEvent;
import jclass.cell.ValidateListener;
import jclass.cell.editors.BaseCellEditor;
import jclass.table3.JCCellPosition;
import jclass.table3.Table;
import jclass.table3.TableDataView;

/**
 * Component supporter class for cell editors.
 * This class is used for recording and replay.
 */

public class BaseCellEditorCS extends ComponentCS implements CellEditorListener, ValidateListener, SetValueIf
{

	/**
	 * Supplies no record target for mouse events on the editor.
	 */
	protected Object mouseRecordTarget(MouseEvent e)
	{
		return null;
	}

	/**
	 * Supplies no record target for key events on the editor.
	 */
	protected Object keyboardRecordTarget(KeyEvent e)
	{
		return null;
	}

   /**
    * queryPointer - Return the component that should be the target of
    * queryPointer.
    * 
    * @return target
    */

    public Object queryPointer(Object target, int row, int column)
    {
		// Falls back to the target itself when it has no Table ancestor, so the result is never
		// null for a non-null component.
		Object parent = getTableParent(target);
		
		if (parent == null)
			parent = target;
        return parent;
    }

	/**
	 * Unlike queryPointer, returns null when no Table ancestor exists.
	 */
	public Object getRecordTarget(Object target)
	{
		return getTableParent(target);
	}

	/**
	 * Starts at the parent, not at the target, and walks up until it reaches a Table or runs out
	 * of parents; the target must be a Component, otherwise the cast throws ClassCastException.
	 */
	private Table getTableParent(Object target)
	{
		Component parent = ((Component) target).getParent();

		for(;;)
		{
			if (parent == null)
				break;

			if (parent instanceof Table)
				break;

			parent = parent.getParent();
		}
		return (Table) parent;
	}

	protected String getDefaultNamePrefix()
	{
		return "textfield";
	}

    /**
     * Removing both listeners before adding them means that calling onCreate again for the same
     * editor leaves one registration instead of two, so events are not recorded twice; the target
     * must be a BaseCellEditor.
     */
    public void onCreate(Object target)
    {
		BaseCellEditor e = (BaseCellEditor)target;
		e.removeCellEditorListener(this);
		e.removeValidateListener(this);
		e.addCellEditorListener(this);
		e.addValidateListener(this);
		super.onCreate(target);
    } 

	protected boolean isMyNewEventModel()
	{
		return true;
	}


	/**
	 * Static, so one old value is shared by every instance; valueChangedBegin writes it and
	 * valueChangedEnd reads it, and the setValue parameter of the same name shadows it.
	 */
	protected static String value = "";

	/**
	 * Returns GENERAL_ERROR when the target is not a BaseCellEditor, when clearing fails, or when
	 * the editor refuses to stop editing; otherwise OK.
	 */
	public Retval setValue(Object target, String value)
	{
		if (Config.isDebug("BaseCellEditorCS"))
		{
			MicAPI.logLine("BaseCellEditorCS.setValue: called for: " + target + " \n with value: " + value + 
			"================================\n");
		}

		if (!(target instanceof BaseCellEditor))
        {
            return Retval.GENERAL_ERROR;
        }    

		BaseCellEditor bce = (BaseCellEditor) target;
		
		try
        {
            // setText is found by reflection on the runtime class; if that class has no public
            // setText(String), the exception is caught below and the call fails before anything is
            // typed.
            Class cls = bce.getClass();
            Method m = cls.getMethod("setText", new Class[] {Class.forName("java.lang.String")});
            // Clearing first makes the typed text replace the current content instead of being
            // appended to it.
            m.invoke(bce, new Object[] {""});
        } 
        catch (Throwable t)
        {
			MicAPI.logStackTrace(t);
            return Retval.GENERAL_ERROR;
        }

		// Focus has to move before typing so the keystrokes reach the editor.
		transferFocusTo(bce);

		typeText(new TypeTextParams(bce, value));

		// A false result means the editor kept editing, for example because it did not accept the
		// typed value.
		if (!bce.stopCellEditing())
		{
			return Retval.GENERAL_ERROR;
		}
		return Retval.OK;
	}

	public Retval get_value(Object target)
	{
		if (Config.isDebug("BaseCellEditorCS"))
		{
			MicAPI.logLine("BaseCellEditorCS.get_value: called for: " + target + "\n================================\n");
		}

		if (!(target instanceof BaseCellEditor))
        {
            return Retval.GENERAL_ERROR;
        }    

		BaseCellEditor bce = (BaseCellEditor) target;
		// Returns code 0 with the editor's current value as text.
		return new Retval(0, bce.getCellEditorValue().toString());
	}

	/**
	 * Records only while recording is active and the editor has a Table ancestor; the value
	 * written comes from the editor when it reports a modification, otherwise from the table's
	 * data view.
	 */
	public void editingStopped(CellEditorEvent e)
	{
		if (Config.isDebug("BaseCellEditorCS"))
		{
			MicAPI.logLine("\nBaseCellEditorCS.editingStopped: called with event: " + e);
		}

		if (!isInRecord())
		{
			return;
		}


		String sCellEditorValue = "";
		String sTableDataView = "";
		String sCalculateOldValue = "";

		BaseCellEditor editor = (BaseCellEditor) e.getSource();
		Table table = getTableParent(editor);
		if(table != null)
		{
			JCCellPosition position = table.getCurrentCell();
			boolean fIsModified = editor.isModified();

			if (Config.isDebug("BaseCellEditorCS"))
			{
				MicAPI.logLine("\nBaseCellEditorCS.editingStopped: IsModified =" + (fIsModified ? "true" : "false"));
			}

			//Get the current value from table dataview
			TableDataView tableDataView = table.getDataView();
			if (tableDataView != null)
			{
				Object cellData = tableDataView.getCellData(position.row, position.column);
				// A null cell counts as an empty string, so an empty editor over an empty cell
				// records nothing.
				sTableDataView = cellData == null ? "" : cellData.toString();

				if (Config.isDebug("BaseCellEditorCS"))
				{
					MicAPI.logLine("\nBaseCellEditorCS.editingStopped: new value from tableDataView is: " + sTableDataView);
				}
			}
		
			//Get the new value from the cell editor
			if(editor != null)
			{
				sCellEditorValue = editor.getCellEditorValue().toString();

				if (Config.isDebug("BaseCellEditorCS"))
				{
					MicAPI.logLine("\nBaseCellEditorCS.editingStopped: new value from cell editor is: " + sCellEditorValue);
				}

			}

			//values are equal -> don't record
			if(sTableDataView.equals(sCellEditorValue))	
			{
				//don't record, the value wasn't really changed!!
				if (Config.isDebug("BaseCellEditorCS"))
				{
					MicAPI.logLine("\nBaseCellEditorCS.editingStopped: values are equal - don't record !!!");
				}
				return;
			}
		
			String sNewValue = "";
			
			if(fIsModified)
			{
				sNewValue = TextUtils.adjustString(sCellEditorValue);
			}
			else //Not modified, use the value from the table dataview
			{
				sNewValue = TextUtils.adjustString(sTableDataView);
			}

			//Get the label to record it
			Object label = tableDataView == null ? null : tableDataView.getColumnLabel(position.column);
			if (Config.isDebug("BaseCellEditorCS"))
			{
				MicAPI.logLine("\nBaseCellEditorCS.editingStopped: label at index: "+ position.column + "is: " + label);
			}

			String sClassName = label == null ? null : label.getClass().getName();
			if (Config.isDebug("BaseCellEditorCS"))
			{
				MicAPI.logLine("\nBaseCellEditorCS.editingStopped: class of returned label is: " + sClassName);
			}

			// A String label is used as is; any other label is looked up through the query
			// manager's "value" info, and a null or empty result becomes "#" plus the column
			// index, for example "#3" for column 3.
			String labelValue = label instanceof String? (String)label : getQueryManager().objGetInfo(label, "value");
			if (labelValue == null || labelValue.equals(""))
				labelValue = "#" + Integer.toString(position.column);

			labelValue = TextUtils.adjustString(labelValue);

			String statement;

			// the row is recorded by its number and the column by its label

			DelayedRecorder old = getRecorder().getDelayedRecorder();
			// The delayed recorder is detached and the record state saved so the statement goes
			// straight to the recorder; both are put back right after recording.
			getRecorder().setDelayedRecorder(null);
			getRecorder().SaveRecordState();
			// Example: row 2, label Price, value 10 gives tbl_set_cell_data("%m", "#2", "Price",
			// "10").
			statement = 	"tbl_set_cell_data(\"%m\", \"#" + 
							Integer.toString(position.row) + "\", \"" + 
							labelValue + "\", \"" + 
							sNewValue + 
							"\")";

			getRecorder().record(table, statement);
			getRecorder().setDelayedRecorder(old);
			getRecorder().RestoreRecordState();
		}

	}

	/**
	 * Cancelled edits are only logged and never recorded.
	 */
	public void editingCanceled(CellEditorEvent e) 
	{
		if (Config.isDebug("BaseCellEditorCS"))
		{
			MicAPI.logLine("\nBaseCellEditorCS.editingCanceled: called with event: " + e);
		}
	}

	/**
	 * Invalid states are only logged.
	 */
	public void stateIsInvalid(ValidateEvent e)
	{
		if (Config.isDebug("BaseCellEditorCS"))
		{
			MicAPI.logLine("\nBaseCellEditorCS.stateIsInvalid: called with event: " + e);
		}
	}

	public void valueChangedBegin(ValidateEvent e)
	{
		if (Config.isDebug("BaseCellEditorCS"))
		{
			MicAPI.logLine("\nBaseCellEditorCS.valueChangedBegin: called with event: " + e);
		}

		Object oldValue = e.getOldValue();
		// A null old value is stored as an empty string, so a later empty editor value counts as
		// unchanged.
		value = oldValue == null ? "" : oldValue.toString();

		if (Config.isDebug("BaseCellEditorCS"))
		{
			MicAPI.logLine("\nBaseCellEditorCS.valueChangedBegin: value from tableDataView is: " + value);
		}

	}

	/**
	 * Compares the editor value with the static old value saved by valueChangedBegin, but the
	 * recorded text is taken from the event's new value.
	 */
	public void valueChangedEnd(ValidateEvent e)
	{
		if (Config.isDebug("BaseCellEditorCS"))
		{
			MicAPI.logLine("\nBaseCellEditorCS.valueChangedEnd: called with event: " + e);
		}

		if (!isInRecord())
		{
			return;
		}

		String sCellEditorValue = "";

		BaseCellEditor editor = (BaseCellEditor) e.getSource();
		Table table = getTableParent(editor);
		if(table != null)
		{
			JCCellPosition position = table.getCurrentCell();

			//Get the new value from the cell editor

			if(editor != null)
			{
				sCellEditorValue = editor.getCellEditorValue().toString();

				if (Config.isDebug("BaseCellEditorCS"))
				{
					MicAPI.logLine("\nBaseCellEditorCS.valueChangedEnd: new editor value: " + sCellEditorValue);
				}
			}

			Object oNewValue = e.getValue();
			Object oOldValue = e.getOldValue();

			if (Config.isDebug("BaseCellEditorCS"))
			{
				MicAPI.logLine("\nBaseCellEditorCS.valueChangedEnd: new value from the event: " + oNewValue);
				MicAPI.logLine("\nBaseCellEditorCS.valueChangedEnd: old value from editor: " + value);
				MicAPI.logLine("\nBaseCellEditorCS.valueChangedEnd: old value from the event: " + oOldValue);
			}


			//values are equal -> don't record
			if(sCellEditorValue.equals(value))	
			{
				return;
			}

			String sNewValue = TextUtils.adjustString(sCellEditorValue);

			//Get the table dataview
			TableDataView tableDataView = table.getDataView();

			//Get the label to record it
			Object label = tableDataView == null ? null : tableDataView.getColumnLabel(position.column);

			String labelValue = label instanceof String? (String)label : getQueryManager().objGetInfo(label, "value");
			if (labelValue == null || labelValue.equals(""))
				labelValue = "#" + Integer.toString(position.column);

			labelValue = TextUtils.adjustString(labelValue);

			String statement;
			statement = "";

			// the row is recorded by its number and the column by its label

			DelayedRecorder old = getRecorder().getDelayedRecorder();
			getRecorder().setDelayedRecorder(null);
			getRecorder().SaveRecordState();
			// The event's new value is converted with toString, so it must not be null at this
			// point.
			String sNewEventValue = TextUtils.adjustString(e.getValue().toString());
			statement = 	"tbl_set_cell_data(\"%m\", \"#" + 
							Integer.toString(position.row) + "\", \"" + 
							labelValue + "\", \"" + 
							sNewEventValue + 
							"\")";

			getRecorder().record(table, statement);
			getRecorder().setDelayedRecorder(old);
			getRecorder().RestoreRecordState();
		}

	}

}
