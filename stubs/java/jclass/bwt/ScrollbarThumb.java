// Stand-in for jclass.bwt.ScrollbarThumb (KL Group JClass 3): the draggable thumb of a JCScrollbar
// or JCSlider.
package jclass.bwt;

import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

public class ScrollbarThumb extends JCComponent {
    private int last;

    public ScrollbarThumb() {
        takeInput();
    }

    private int at(MouseEvent e) {
        JCScrollbar bar = (JCScrollbar) getParent();
        return bar.orientation == JCScrollbar.VERTICAL ? e.getY() + getY() : e.getX() + getX();
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
            last = at(e);
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && getParent() instanceof JCScrollbar) {
            int now = at(e);
            ((JCScrollbar) getParent()).drag(now - last);
            last = now;
        }
        super.processMouseMotionEvent(e);
    }

    public void paint(Graphics g) {
        paintBox(g, SystemColor.control, true);
    }
}
