// Stand-in for jclass.cell.editors.ChoiceCellEditor (KL Group JClass 3): a Choice that edits a
// table cell; picking an item stops editing.
package jclass.cell.editors;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import jclass.cell.CellEditor;
import jclass.cell.CellEditorListener;

public class ChoiceCellEditor extends Choice implements CellEditor {
    private final Editing editing = new Editing(this);

    public ChoiceCellEditor(String[] items) {
        for (int i = 0; i < items.length; i++)
            add(items[i]);
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                stopCellEditing();
            }
        });
    }

    public void initialize(Object data) {
        editing.original = data;
        if (data != null)
            select(data.toString());
    }

    /** The index of the chosen item. */
    public Object getCellEditorValue() {
        return Integer.valueOf(getSelectedIndex());
    }

    public boolean isModified() {
        return editing.original == null || !editing.original.toString().equals(getSelectedItem());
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
}
