// Stand-in for com.klg.jclass.cell.editors.BaseCellEditor (KL Group JClass 4): a JTextField that
// edits a JCTable cell; Enter stops editing, Escape cancels it.
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.CellEditorListener;

public class BaseCellEditor extends JTextField implements JCCellEditor {
    private String original = "";

    public BaseCellEditor() {
        addActionListener(e -> stopCellEditing());
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel-cell");
        getActionMap().put("cancel-cell", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancelCellEditing();
            }
        });
    }

    public void initialize(Object data) {
        original = data == null ? "" : data.toString();
        setText(original);
    }

    public Object getCellEditorValue() {
        return getText();
    }

    public boolean isModified() {
        return !getText().equals(original);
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
