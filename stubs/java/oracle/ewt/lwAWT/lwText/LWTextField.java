// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwText.LWTextField (no registry serves EWT): a
// one-line text field of a number of columns.
package oracle.ewt.lwAWT.lwText;

import java.awt.Dimension;
import java.awt.FontMetrics;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.lwAWT.lwText.displayFilter.IdentityDisplayFilter;
import oracle.ewt.painter.BorderPainter;

public class LWTextField extends LWTextComponent {
    private static final BorderPainter DEFAULT_BORDER = new FrameBorder();
    private final int _columns;
    private final Object _filter = new IdentityDisplayFilter();

    public LWTextField(String text, int columns) {
        super(text);
        _columns = columns;
    }

    public static BorderPainter getDefaultBorder() {
        return DEFAULT_BORDER;
    }

    public int getColumns() {
        return _columns;
    }

    public Object getDisplayStringFilter() {
        return _filter;
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(_columns * fm.charWidth('m') + 6, fm.getHeight() + 4);
    }
}
