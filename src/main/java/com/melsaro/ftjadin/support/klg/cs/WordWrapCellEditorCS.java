/*
 * Records cell edits made through a WordWrapCellEditor inside a Table as tbl_set_cell_data script
 * lines. onCreate subscribes this object to the editor's cell-editor and validate events.
 * valueChangedBegin stores the current cell's data-view text in the value field, and
 * valueChangedEnd compares the editor text with that stored text before recording. editingStopped
 * records separately, comparing the editor text with the data view itself. Both recorders find the
 * Table by walking up the editor's parents, and they take the row and column from the table's
 * current cell, not from the event.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.utils.TextUtils;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.cell.CellEditorEvent;
import jclass.cell.CellEditorListener;
import jclass.cell.ValidateEvent;
import jclass.cell.ValidateListener;
import jclass.cell.editors.WordWrapCellEditor;
import jclass.table3.JCCellPosition;
import jclass.table3.Table;
import jclass.table3.TableDataView;

public class WordWrapCellEditorCS extends ComponentCS implements CellEditorListener, ValidateListener
    {
    /**
     * Text stored by valueChangedBegin and compared in valueChangedEnd. It starts empty, so an
     * edit seen with nothing stored yet is skipped only when the editor text is also empty.
     */
    protected String value = "";

    /**
     * register as listener for cell editor and validate events
     */
    public void onCreate(Object javaObject)
        {
        WordWrapCellEditor e = (WordWrapCellEditor) javaObject;
        // Removing the listeners before adding them keeps one registration each if onCreate runs
        // again for the same editor; the base onCreate runs only after both listeners are in
        // place.
        e.removeCellEditorListener(this); // don't need to listen twice for same thing
        e.removeValidateListener(this);

        e.addCellEditorListener(this);
        e.addValidateListener(this);

        super.onCreate(javaObject);
        }


    public void editingStopped(CellEditorEvent e)
        {
        // Nothing is recorded unless recording is active; valueChangedEnd has the same guard.
        if(!isInRecord())
            return;

        String sCellEditorValue = "";
        String sColLbl = "";
        String sValue = "";

        // The event source must be a Component, and an editor with no Table above it produces no
        // record.
        Table tbl = getTableParent(e.getSource());
        if(tbl == null)
            return;

        // see what is the actual cell in Table that we are editing right now
        JCCellPosition cpos = tbl.getCurrentCell();

        WordWrapCellEditor wcv = (WordWrapCellEditor) e.getSource();
        boolean modified = wcv.isModified();

        TableDataView tdv = tbl.getDataView();
        if(tdv != null)
            {
            // A null cell reads as the empty string, so an empty editor on an empty cell counts as
            // unchanged.
            sValue = (tdv.getCellData(cpos.row, cpos.column) == null) ? "" : tdv.getCellData(cpos.row, cpos.column).toString();
            // A String column label is used as it is; any other label object is turned into text
            // through the query manager's "value" info.
            if(tdv.getColumnLabel(cpos.column) instanceof String)
                {
                sColLbl = tdv.getColumnLabel(cpos.column).toString();
                }
            else
                {
                sColLbl = getQueryManager().objGetInfo(tdv.getColumnLabel(cpos.column), "value");
                }
            }

        if(wcv != null)
            sCellEditorValue = wcv.getCellEditorValue().toString();

        // Equal texts end here without recording; the comparison uses the raw texts, before
        // TextUtils.adjustString is applied.
        if(sValue.equals(sCellEditorValue)) // value was not changed
            {
            return;
            }

        // an unmodified editor keeps the value from the data view
        if(modified)
            sValue = sCellEditorValue;

        // A missing label falls back to the column index: column 2, for example, becomes "#2"
        // before adjustString.
        if(sColLbl.equals(""))
            {
            sColLbl = "#" + Integer.toString(cpos.column);
            }

        sColLbl = TextUtils.adjustString(sColLbl);

        sValue = TextUtils.adjustString(sValue);

        // Example: row 3, a column labelled Name and the text abc give tbl_set_cell_data("%m",
        // "#3", "Name", "abc"), with the label and value first passed through adjustString.
        getRecorder().record(tbl, "tbl_set_cell_data(\"%m\", \"#" + Integer.toString(cpos.row)
                                 + "\", \"" + sColLbl + "\", \"" + sValue + "\")");
        }

    public void editingCanceled(CellEditorEvent e)
        {
        ; // shouldn't record anything here
        }

    public void stateIsInvalid(ValidateEvent e)
        {
        ; // shouldn't record anything here
        }

    /**
     * Remembers the current cell value before it is changed.
     */
    public void valueChangedBegin(ValidateEvent e)
        {
        // There is no isInRecord check here, so the stored text is refreshed whether or not
        // recording is active; with no data view the previous text is left in place.
        Table tbl = getTableParent(e.getSource());
        if(tbl == null)
            return;

        JCCellPosition cpos = tbl.getCurrentCell();
        TableDataView tdv = tbl.getDataView();
        String sValue;

        if(tdv != null)
            {
            sValue = (tdv.getCellData(cpos.row, cpos.column) == null) ? "" : tdv.getCellData(cpos.row, cpos.column).toString();
            value = sValue;
            }
        }

    public void valueChangedEnd(ValidateEvent e)
        {
        if(!isInRecord())
            return;

        Table tbl = getTableParent(e.getSource());
        if(tbl == null)
            return;

        JCCellPosition cpos = tbl.getCurrentCell();
        WordWrapCellEditor wcv = (WordWrapCellEditor) e.getSource();
        // Compared against the text stored by valueChangedBegin rather than against the data view.
        String sCellEditorValue = wcv.getCellEditorValue().toString();

        if(sCellEditorValue.equals(value)) // value was not changed
            {
            return;
            }

        String sOldVal = TextUtils.adjustString(sCellEditorValue);
        String sValue;
        String sColLbl = "";

        TableDataView tbd = tbl.getDataView();
        sValue = (tbd == null) ? "" : String.valueOf(tbd.getColumnLabel(cpos.column));
        if(tbd != null && tbd.getColumnLabel(cpos.column) instanceof String)
            {
            sColLbl = tbd.getColumnLabel(cpos.column).toString();
            }
        else if(tbd != null)
            {
            sColLbl = getQueryManager().objGetInfo(tbd.getColumnLabel(cpos.column), "value");
            }

        if(sColLbl.equals(""))
            {
            sColLbl = "#" + Integer.toString(cpos.column);
            }

        sColLbl = TextUtils.adjustString(sColLbl);
        // The recorded value comes from the validate event, not from the editor text used in the
        // comparison above.
        sValue = e.getValue().toString();
        sValue = TextUtils.adjustString(sValue);

        getRecorder().record(tbl, "tbl_set_cell_data(\"%m\", \"#" + Integer.toString(cpos.row)
                                 + "\", \"" + sColLbl + "\", \"" + sValue + "\")");
        }

    protected Object mouseRecordTarget(MouseEvent e)
        {
        return null;
        }

    protected Object keyboardRecordTarget(KeyEvent e)
        {
        return null;
        }

     public Object queryPointer(Object o, int queryType, int gmm)
        {
        // Returns the enclosing Table, or the object itself when no Table encloses it.
        Table tbl = getTableParent(o);
        return (tbl == null) ? o : tbl;
        }

    public Object getRecordTarget(Object javaObject)
        {
        Table tbl = getTableParent(javaObject);
        // Gives null when no Table encloses the object, because instanceof is false for null.
        return (tbl instanceof Table ? tbl : null);
        }
    
    /**
     * @param o Component
     * @return Table parent, if there is such parent, otherwise null.
     */
    private Table getTableParent(Object o)
        {
        // The walk starts at the parent, so o itself is never returned even if it is a Table; o
        // must be a Component or the cast throws ClassCastException.
        Component parent = ((Component)o).getParent();

        // walk up until a Table is found
        while(parent != null && !(parent instanceof Table))
            {
            parent = parent.getParent();
            }

        return (Table)parent;
        }
    protected boolean isMyNewEventModel()
        {
        return true;
        }
    }
