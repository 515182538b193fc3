// Stand-in for jclass.bwt.JCButton (KL Group JClass 3): a push button that fires JCActionEvent when
// released over itself (an arrow button when pressed).
package jclass.bwt;

import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import jclass.util.JCVector;

public class JCButton extends JCLabel {
    JCVector actionListeners = new JCVector();
    boolean armed;
    /** An arrow acts as it is pressed (it would repeat while held); other buttons as released. */
    boolean actsOnPress;

    public JCButton() {
        this("");
    }

    public JCButton(Object label) {
        super(label);
        takeInput();
    }

    public void addActionListener(JCActionListener l) {
        actionListeners.addUnique(l);
    }

    public void removeActionListener(JCActionListener l) {
        actionListeners.removeElement(l);
    }

    protected void fireAction(int modifiers) {
        JCActionEvent e = new JCActionEvent(this, modifiers);
        Object[] ls = actionListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCActionListener) ls[i]).actionPerformed(e);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (isEnabled()) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                armed = true;
                repaint();
                if (actsOnPress)
                    fireAction(e.getModifiers());
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED && armed) {
                armed = false;
                repaint();
                if (!actsOnPress && contains(e.getX(), e.getY()))
                    fireAction(e.getModifiers());
            }
        }
        super.processMouseEvent(e);
    }

    public void paint(Graphics g) {
        paintBox(g, SystemColor.control, !armed);
        g.setColor(isEnabled() ? SystemColor.controlText : SystemColor.textInactiveText);
        int w = getFontMetrics(getFont()).stringWidth(getText());
        drawText(g, getText(), (getWidth() - w) / 2, 0, getHeight());
    }
}
