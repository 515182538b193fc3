// Stand-in for jclass.bwt.JCGroupBox (KL Group JClass 3): a titled frame around other controls,
// which it lays out in a row.
package jclass.bwt;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

public class JCGroupBox extends JCComponent {
    private final String title;

    public JCGroupBox(String title) {
        this.title = title;
        setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    public String getTitleString() {
        return title;
    }

    public Insets getInsets() {
        return new Insets(getFontMetrics(getFont()).getHeight(), 6, 6, 6);
    }

    public void paint(Graphics g) {
        int h = getFontMetrics(getFont()).getHeight();
        g.setColor(SystemColor.controlShadow);
        g.drawRect(2, h / 2, getWidth() - 5, getHeight() - h / 2 - 3);
        g.setColor(SystemColor.control);
        g.fillRect(8, 0, getFontMetrics(getFont()).stringWidth(title) + 4, h);
        g.setColor(SystemColor.controlText);
        drawText(g, title, 10, 0, h);
        super.paint(g);
    }
}
