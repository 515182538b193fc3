// Part of the stand-in for com.klg.jclass.cell.editors (KL Group JClass 4): tells the
// CellEditorListeners of an editor that editing stopped or was cancelled.
package com.klg.jclass.cell.editors;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

final class Editors {
    static boolean fire(EventListenerList list, Object source, boolean stopped) {
        ChangeEvent e = new ChangeEvent(source);
        CellEditorListener[] ls = list.getListeners(CellEditorListener.class);
        for (int i = 0; i < ls.length; i++)
            if (stopped)
                ls[i].editingStopped(e);
            else
                ls[i].editingCanceled(e);
        return true;
    }
}
