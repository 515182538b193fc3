// Stand-in for jclass.bwt.JCTabButton (KL Group JClass 3): one tab of a JCTabManager. It sits in the
// manager's TabPanel, which takes the mouse for it.
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.SystemColor;

public class JCTabButton extends JCButton {
    boolean current;

    public JCTabButton(Object label) {
        super(label);
        disableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void paint(Graphics g) {
        int w = getWidth(), h = getHeight();
        g.setColor(current ? SystemColor.control : SystemColor.controlShadow);
        g.fillRect(1, 1, w - 2, h - 1);
        g.setColor(SystemColor.controlDkShadow);
        g.drawLine(0, h - 1, 0, 0);
        g.drawLine(0, 0, w - 1, 0);
        g.drawLine(w - 1, 0, w - 1, h - 1);
        g.setColor(SystemColor.controlText);
        int tw = getFontMetrics(getFont()).stringWidth(getText());
        drawText(g, getText(), (w - tw) / 2, 0, h);
    }
}
