// Stand-in for jclass.bwt.JCComponent (KL Group JClass 3): the lightweight AWT container that every
// bwt control extends. Subclasses lay out their children in doLayout and paint plainly.
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

public class JCComponent extends Container {
    static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

    /** The parent's font, or Dialog 12 before the component is added. */
    public Font getFont() {
        Font f = super.getFont();
        return f != null ? f : DEFAULT_FONT;
    }

    /** Takes mouse, key and focus events for subclasses that handle them. */
    protected void takeInput() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    }

    /** Fills the bounds and draws a 3D border, raised or sunken. */
    protected void paintBox(Graphics g, Color fill, boolean raised) {
        g.setColor(fill);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(SystemColor.control);
        g.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, raised);
    }

    /** Draws s with its left edge at x, centred vertically in a band of height h at y. */
    protected static void drawText(Graphics g, String s, int x, int y, int h) {
        FontMetrics fm = g.getFontMetrics();
        g.drawString(s, x, y + (h + fm.getAscent() - fm.getDescent()) / 2);
    }

    /** Size of s in this component's font plus a margin. */
    protected Dimension textSize(String s, int margin) {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(s) + 2 * margin, fm.getHeight() + margin);
    }

    public void update(Graphics g) {
        paint(g);
    }
}
