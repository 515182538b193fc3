// Stand-in for jclass.cell.editors.BaseCellEditor (KL Group JClass 3): a TextField that edits a
// table cell; Enter stops editing, Escape cancels it.
package jclass.cell.editors;

import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import jclass.cell.CellEditor;
import jclass.cell.CellEditorListener;
import jclass.cell.ValidateListener;

public class BaseCellEditor extends TextField implements CellEditor {
    final Editing editing = new Editing(this);

    public BaseCellEditor() {
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    stopCellEditing();
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    cancelCellEditing();
            }
        });
    }

    public void initialize(Object data) {
        editing.original = data == null ? "" : data.toString();
        setText((String) editing.original);
        setCaretPosition(getText().length());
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
