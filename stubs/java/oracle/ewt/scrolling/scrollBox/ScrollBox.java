// Stand-in for Oracle EWT oracle.ewt.scrolling.scrollBox.ScrollBox (no registry serves EWT): shows
// part of its content, at the scroll position it is given.
package oracle.ewt.scrolling.scrollBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.scrolling.ScrollableException;

public class ScrollBox extends LWComponent {
    private final Component _content;
    private final Point _position = new Point();

    public ScrollBox(Component content) {
        _content = content;
        setLayout(null);
        add(content);
    }

    public Component getContent() {
        return _content;
    }

    public Point getScrollPosition() {
        return new Point(_position);
    }

    public void setScrollPosition(int x, int y) {
        Dimension d = _content.getPreferredSize();
        if (x < 0 || y < 0 || x > Math.max(0, d.width - getWidth()) || y > Math.max(0, d.height - getHeight()))
            throw new ScrollableException("scroll position " + x + ", " + y + " out of range");
        _position.setLocation(x, y);
        doLayout();
    }

    public void doLayout() {
        Dimension d = _content.getPreferredSize();
        _content.setBounds(-_position.x, -_position.y, Math.max(d.width, getWidth()), Math.max(d.height, getHeight()));
    }

    public Dimension getPreferredSize() {
        return _content.getPreferredSize();
    }
}
