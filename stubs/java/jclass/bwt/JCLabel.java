// Stand-in for jclass.bwt.JCLabel (KL Group JClass 3): a label whose label is any object (String,
// JCString, JCImage).
package jclass.bwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

public class JCLabel extends JCComponent {
    Object label;

    public JCLabel() {
        this("");
    }

    public JCLabel(Object label) {
        this.label = label;
    }

    public Object getLabel() {
        return label;
    }

    public void setLabel(Object label) {
        this.label = label;
        repaint();
    }

    public String getText() {
        return label == null ? "" : label.toString();
    }

    public Dimension getPreferredSize() {
        return textSize(getText(), 6);
    }

    public void paint(Graphics g) {
        g.setColor(isEnabled() ? SystemColor.controlText : SystemColor.textInactiveText);
        drawText(g, getText(), 3, 0, getHeight());
    }
}
