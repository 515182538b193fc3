// Stand-in for jclass.table3.JCEnterCellListener (KL Group JClass 3).
package jclass.table3;

import java.util.EventListener;

public interface JCEnterCellListener extends EventListener {
    void enterCellBegin(JCEnterCellEvent e);
    void enterCellEnd(JCEnterCellEvent e);
}
