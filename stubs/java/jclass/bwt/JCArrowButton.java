// Stand-in for jclass.bwt.JCArrowButton (KL Group JClass 3): a button that shows an arrow.
package jclass.bwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

public class JCArrowButton extends JCButton {
    public static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;
    final int direction;

    public JCArrowButton(int direction) {
        this.direction = direction;
        actsOnPress = true;
    }

    public Dimension getPreferredSize() {
        return new Dimension(16, 16);
    }

    public void paint(Graphics g) {
        paintBox(g, SystemColor.control, !armed);
        g.setColor(isEnabled() ? SystemColor.controlText : SystemColor.textInactiveText);
        int cx = getWidth() / 2, cy = getHeight() / 2, d = Math.max(2, Math.min(cx, cy) / 2);
        int s = (direction == UP || direction == LEFT) ? -d / 2 : d / 2;
        int[] a = {-d, d, 0}, b = {-s, -s, s};
        if (direction == UP || direction == DOWN)
            g.fillPolygon(new int[] {cx + a[0], cx + a[1], cx}, new int[] {cy + b[0], cy + b[1], cy + b[2]}, 3);
        else
            g.fillPolygon(new int[] {cx + b[0], cx + b[1], cx + b[2]}, new int[] {cy + a[0], cy + a[1], cy}, 3);
    }
}
