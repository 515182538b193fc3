// Stand-in for Oracle EWT oracle.ewt.painter.NullPainter (no registry serves EWT): a border that
// paints nothing.
package oracle.ewt.painter;

import java.awt.Graphics;
import java.awt.Insets;

public class NullPainter implements BorderPainter {
    public Insets getInsets() {
        return new Insets(0, 0, 0, 0);
    }

    public void paint(Graphics g, int x, int y, int width, int height) {
    }
}
