// Stand-in for jclass.table3.JCTraverseCellListener (KL Group JClass 3).
package jclass.table3;

import java.util.EventListener;

public interface JCTraverseCellListener extends EventListener {
    void traverseCell(JCTraverseCellEvent e);
}
