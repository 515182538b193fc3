// Stand-in for com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer (KL Group JClass 4): draws a
// Boolean cell of a JCTable as a check box.
package com.klg.jclass.cell.renderers;

import javax.swing.JCheckBox;

public class JCCheckBoxCellRenderer extends JCheckBox {
    public JCCheckBoxCellRenderer() {
        setOpaque(false);
    }
}
