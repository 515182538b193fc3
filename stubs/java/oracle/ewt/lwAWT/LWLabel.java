// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWLabel (no registry serves EWT): a line of text.
package oracle.ewt.lwAWT;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LWLabel extends LWComponent {
    private String _text;

    public LWLabel(String text) {
        _text = text;
    }

    public String getText() {
        return _text;
    }

    public void setText(String text) {
        _text = text;
        repaint();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(_text) + 4, fm.getHeight() + 4);
    }

    protected void paintContent(Graphics g) {
        g.drawString(_text, 2, (getHeight() + g.getFontMetrics().getAscent()) / 2 - 1);
    }
}
