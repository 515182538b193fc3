// Stand-in for com.klg.jclass.cell.editors.JCComboBoxCellEditor (KL Group JClass 4): a JComboBox
// that edits a cell with one of its items; picking an item stops editing.
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import javax.swing.JComboBox;
import javax.swing.event.CellEditorListener;

public class JCComboBoxCellEditor extends JComboBox implements JCCellEditor {
    private Object original;
    private boolean starting;

    public JCComboBoxCellEditor(Object[] items) {
        super(items);
        addActionListener(e -> {
            if (!starting)
                stopCellEditing();
        });
    }

    public void initialize(Object data) {
        original = data;
        starting = true;
        setSelectedItem(data);
        starting = false;
    }

    public Object getCellEditorValue() {
        return getSelectedItem();
    }

    public boolean isModified() {
        return getSelectedItem() == null ? original != null : !getSelectedItem().equals(original);
    }

    public boolean stopCellEditing() {
        return Editors.fire(listenerList, this, true);
    }

    public void cancelCellEditing() {
        Editors.fire(listenerList, this, false);
    }

    public void addCellEditorListener(CellEditorListener l) {
        listenerList.add(CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }
}
