// Stand-in for com.klg.jclass.cell.renderers.JCComboBoxCellRenderer (KL Group JClass 4): draws a
// JCTable cell that a combo box edits as a combo box.
package com.klg.jclass.cell.renderers;

import javax.swing.JComboBox;

public class JCComboBoxCellRenderer extends JComboBox {
}
