// Stand-in for com.klg.jclass.cell.JCCellEditor (KL Group JClass 4): what a JCTable asks of the
// Swing component that edits a cell. Stopping fires CellEditorListener.editingStopped.
package com.klg.jclass.cell;

import javax.swing.event.CellEditorListener;

public interface JCCellEditor {
    /** Starts editing a cell that holds data. */
    void initialize(Object data);

    Object getCellEditorValue();

    boolean isModified();

    boolean stopCellEditing();

    void cancelCellEditing();

    void addCellEditorListener(CellEditorListener l);

    void removeCellEditorListener(CellEditorListener l);
}
