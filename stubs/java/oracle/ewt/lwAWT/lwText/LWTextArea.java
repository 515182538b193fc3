// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwText.LWTextArea (no registry serves EWT): multi-line
// text of a number of rows and columns; it does not scroll, so its canvas stays at the origin.
package oracle.ewt.lwAWT.lwText;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;

public class LWTextArea extends LWTextComponent {
    private final int _rows, _columns;

    public LWTextArea(String text, int rows, int columns) {
        super(text);
        _rows = rows;
        _columns = columns;
    }

    public int getRows() {
        return _rows;
    }

    public int getColumns() {
        return _columns;
    }

    public Point getCanvasOrigin() {
        return new Point(0, 0);
    }

    public void replaceRange(String s, int start, int end) {
        replace(start, end, s);
    }

    protected boolean accepts(char c) {
        return c == '\n' || super.accepts(c);
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(_columns * fm.charWidth('m') + 6, _rows * fm.getHeight() + 4);
    }
}
