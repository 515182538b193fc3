// Stand-in for com.klg.jclass.cell.editors.JCCheckBoxCellEditor (KL Group JClass 4): a JCheckBox
// that edits a Boolean cell; a click stops editing.
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import javax.swing.JCheckBox;
import javax.swing.event.CellEditorListener;

public class JCCheckBoxCellEditor extends JCheckBox implements JCCellEditor {
    private boolean original;

    public JCCheckBoxCellEditor() {
        addActionListener(e -> stopCellEditing());
    }

    public void initialize(Object data) {
        original = Boolean.TRUE.equals(data);
        setSelected(original);
    }

    public Object getCellEditorValue() {
        return Boolean.valueOf(isSelected());
    }

    public boolean isModified() {
        return isSelected() != original;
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
