// Stand-in for jclass.cell.editors.MultilineCellEditor (KL Group JClass 3): a TextArea that edits a
// table cell over several lines; the table stops it when another cell is picked.
package jclass.cell.editors;

import java.awt.TextArea;
import jclass.cell.CellEditor;
import jclass.cell.CellEditorListener;
import jclass.cell.ValidateListener;

public class MultilineCellEditor extends TextArea implements CellEditor {
    private final Editing editing = new Editing(this);

    public MultilineCellEditor() {
        this(SCROLLBARS_BOTH);
    }

    MultilineCellEditor(int scrollbars) {
        super("", 3, 20, scrollbars);
    }

    public void initialize(Object data) {
        editing.original = data == null ? "" : data.toString();
        setText((String) editing.original);
    }

    public Object getCellEditorValue() {
        return getText();
    }

    public boolean isModified() {
        return !getText().equals(editing.original);
    }

    public boolean stopCellEditing() {
        return editing.stop();
    }

    public void cancelCellEditing() {
        editing.fire(false);
    }

    public void addCellEditorListener(CellEditorListener l) {
        editing.cellListeners.addUnique(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        editing.cellListeners.removeElement(l);
    }

    public void addValidateListener(ValidateListener l) {
        editing.validateListeners.addUnique(l);
    }

    public void removeValidateListener(ValidateListener l) {
        editing.validateListeners.removeElement(l);
    }
}
