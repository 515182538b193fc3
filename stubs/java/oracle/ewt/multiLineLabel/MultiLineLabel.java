// Stand-in for Oracle EWT oracle.ewt.multiLineLabel.MultiLineLabel (no registry serves EWT): text
// drawn on as many lines as it has.
package oracle.ewt.multiLineLabel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.lwAWT.LWComponent;

public class MultiLineLabel extends LWComponent {
    private final String _text;

    public MultiLineLabel(String text) {
        _text = text;
    }

    public String getText() {
        return _text;
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        String[] lines = _text.split("\n");
        int width = 0;
        for (int i = 0; i < lines.length; i++)
            width = Math.max(width, fm.stringWidth(lines[i]));
        return new Dimension(width + 4, lines.length * fm.getHeight() + 4);
    }

    protected void paintContent(Graphics g) {
        String[] lines = _text.split("\n");
        for (int i = 0; i < lines.length; i++)
            g.drawString(lines[i], 2, 2 + i * g.getFontMetrics().getHeight() + g.getFontMetrics().getAscent());
    }
}
