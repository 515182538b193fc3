// Stand-in for Oracle EWT oracle.ewt.EwtComponent (no registry serves EWT): a container with an
// optional border painter; it fills its background when one is set. Its name is never null.
package oracle.ewt;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import oracle.ewt.painter.BorderPainter;

public class EwtComponent extends Container {
    private BorderPainter _border;

    public BorderPainter getBorderPainter() {
        return _border;
    }

    public void setBorderPainter(BorderPainter border) {
        _border = border;
        invalidate();
        repaint();
    }

    public Object getBorder() {
        return _border;
    }

    public Insets getInsets() {
        return _border == null ? new Insets(0, 0, 0, 0) : _border.getInsets();
    }

    public Point getInnerOrigin() {
        Insets in = getInsets();
        return new Point(in.left, in.top);
    }

    public Insets getScrollInsets() {
        return getInsets();
    }

    /** An unnamed component's name is empty, never null. */
    public String getName() {
        String name = super.getName();
        return name == null ? "" : name;
    }

    /** Background, then paintContent, then the border, then the children. */
    public void paint(Graphics g) {
        if (isBackgroundSet()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        g.setColor(Color.black);
        paintContent(g);
        if (_border != null)
            _border.paint(g, 0, 0, getWidth(), getHeight());
        super.paint(g);
    }

    protected void paintContent(Graphics g) {
    }
}
