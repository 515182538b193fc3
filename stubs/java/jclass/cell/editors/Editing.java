// Part of the stand-in for jclass.cell.editors (KL Group JClass 3): the listener lists and the
// original value that every cell editor of the package keeps.
package jclass.cell.editors;

import jclass.cell.CellEditorEvent;
import jclass.cell.CellEditorListener;
import jclass.util.JCVector;

final class Editing {
    private final Object source;
    Object original;
    final JCVector cellListeners = new JCVector(), validateListeners = new JCVector();

    Editing(Object source) {
        this.source = source;
    }

    /** Fires editingStopped: the table takes the value from the editor then. */
    boolean stop() {
        fire(true);
        return true;
    }

    void fire(boolean stopped) {
        CellEditorEvent e = new CellEditorEvent(source);
        Object[] ls = cellListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            if (stopped)
                ((CellEditorListener) ls[i]).editingStopped(e);
            else
                ((CellEditorListener) ls[i]).editingCanceled(e);
    }
}
