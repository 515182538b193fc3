// Stand-in for jclass.cell.CellEditor (KL Group JClass 3): what a jclass.table3.Table asks of the
// component that edits a cell.
package jclass.cell;

public interface CellEditor {
    /** Starts editing a cell that holds data. */
    void initialize(Object data);

    Object getCellEditorValue();

    boolean isModified();

    /** Ends editing; fires editingStopped. */
    boolean stopCellEditing();

    void cancelCellEditing();

    void addCellEditorListener(CellEditorListener l);

    void removeCellEditorListener(CellEditorListener l);
}
