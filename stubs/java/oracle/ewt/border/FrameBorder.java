// Stand-in for Oracle EWT oracle.ewt.border.FrameBorder (no registry serves EWT): a one-pixel
// dark frame.
package oracle.ewt.border;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.ewt.painter.BorderPainter;

public class FrameBorder implements BorderPainter {
    public Insets getInsets() {
        return new Insets(1, 1, 1, 1);
    }

    public void paint(Graphics g, int x, int y, int width, int height) {
        g.setColor(Color.darkGray);
        g.drawRect(x, y, width - 1, height - 1);
    }
}
