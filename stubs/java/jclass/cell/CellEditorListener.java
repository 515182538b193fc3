// Stand-in for jclass.cell.CellEditorListener (KL Group JClass 3).
package jclass.cell;

import java.util.EventListener;

public interface CellEditorListener extends EventListener {
    void editingStopped(CellEditorEvent e);

    void editingCanceled(CellEditorEvent e);
}
