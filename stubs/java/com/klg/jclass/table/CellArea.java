// Stand-in for com.klg.jclass.table.CellArea (KL Group JClass 4): the area of a JCTable's cells, in
// which the cell editor is placed.
package com.klg.jclass.table;

import javax.swing.JComponent;

public class CellArea extends JComponent {
    CellArea() {
        setLayout(null);
    }
}
