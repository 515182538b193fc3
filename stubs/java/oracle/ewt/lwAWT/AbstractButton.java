// Stand-in for Oracle EWT oracle.ewt.lwAWT.AbstractButton (no registry serves EWT): a raised box
// that is clicked by a mouse press and release on it, or by the space key.
package oracle.ewt.lwAWT;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class AbstractButton extends LWComponent {
    private boolean _armed;

    public AbstractButton() {
        setFocusable(true);
    }

    /** What a click does; the subclasses fire their events here. */
    protected void clicked() {
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (!isEnabled())
            return;
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            _armed = true;
            repaint();
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && _armed) {
            _armed = false;
            repaint();
            if (contains(e.getPoint()))
                clicked();
        }
    }

    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_SPACE && isEnabled())
            clicked();
    }

    public Dimension getPreferredSize() {
        return new Dimension(16, 16);
    }

    public void paint(Graphics g) {
        g.setColor(Color.lightGray);
        g.fill3DRect(0, 0, getWidth(), getHeight(), !_armed);
        super.paint(g);
    }
}
