// Stand-in for com.klg.jclass.cell.editors.JCImageCellEditor (KL Group JClass 4): shows the image of
// a cell; a click or Enter stops editing, keeping the image.
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.event.CellEditorListener;

public class JCImageCellEditor extends JComponent implements JCCellEditor {
    private Image image;

    public JCImageCellEditor() {
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                stopCellEditing();
            }
        });
    }

    public void initialize(Object data) {
        image = data instanceof Image ? (Image) data : null;
        repaint();
    }

    public Object getCellEditorValue() {
        return image;
    }

    public boolean isModified() {
        return false;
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

    protected void paintComponent(Graphics g) {
        if (image != null)
            g.drawImage(image, 2, 2, this);
    }
}
