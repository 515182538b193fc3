// Stand-in for com.klg.jclass.table.JCEditCellListener (KL Group JClass 4): beforeEditCell and
// editCell as an editor opens, afterEditCell once its value is in the cell.
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCEditCellListener extends EventListener {
    void beforeEditCell(JCEditCellEvent e);

    void editCell(JCEditCellEvent e);

    void afterEditCell(JCEditCellEvent e);
}
