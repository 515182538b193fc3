// Stand-in for jclass.bwt.JCTextAreaComponent (KL Group JClass 3): the multi-line text inside a
// JCTextArea.
package jclass.bwt;

import java.awt.Dimension;

public class JCTextAreaComponent extends JCTextComponent {
    private final int rows, columns;

    public JCTextAreaComponent(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        multiLine = true;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public Dimension getPreferredSize() {
        return new Dimension(columns * getFontMetrics(getFont()).charWidth('m') + 8,
                rows * getFontMetrics(getFont()).getHeight() + 4);
    }
}
