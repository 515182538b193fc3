// Stand-in for jclass.bwt.TabPageArea (KL Group JClass 3): holds the pages of a JCTabManager and
// shows the current one.
package jclass.bwt;

import java.awt.CardLayout;
import java.awt.Graphics;
import java.awt.SystemColor;

public class TabPageArea extends JCComponent {
    TabPageArea() {
        setLayout(new CardLayout());
    }

    public void paint(Graphics g) {
        g.setColor(SystemColor.controlDkShadow);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        super.paint(g);
    }
}
