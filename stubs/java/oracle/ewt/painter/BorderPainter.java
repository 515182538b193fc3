// Stand-in for Oracle EWT oracle.ewt.painter.BorderPainter (no registry serves EWT): paints the
// border of an EwtComponent and tells its insets.
package oracle.ewt.painter;

import java.awt.Graphics;
import java.awt.Insets;

public interface BorderPainter {
    Insets getInsets();

    void paint(Graphics g, int x, int y, int width, int height);
}
