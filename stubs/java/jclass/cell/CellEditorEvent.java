// Stand-in for jclass.cell.CellEditorEvent (KL Group JClass 3).
package jclass.cell;

import java.util.EventObject;

public class CellEditorEvent extends EventObject {
    public CellEditorEvent(Object source) {
        super(source);
    }
}
