// Stand-in for Oracle EWT oracle.ewt.button.TextContent (no registry serves EWT): a button's text.
package oracle.ewt.button;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextContent implements ButtonContent {
    private final String _text;

    public TextContent(String text) {
        _text = text;
    }

    public String getText() {
        return _text;
    }

    public void paint(Graphics g, int width, int height) {
        FontMetrics fm = g.getFontMetrics();
        g.drawString(_text, (width - fm.stringWidth(_text)) / 2, (height + fm.getAscent()) / 2 - 1);
    }
}
