// Stand-in for jclass.bwt.JCCheckbox (KL Group JClass 3): a check box with 2 or 3 states (0 off,
// 1 on, 2 the third state); a click moves to the next state and fires JCItemEvent.
package jclass.bwt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import jclass.util.JCVector;

public class JCCheckbox extends JCComponent {
    private final String text;
    private int state, numStates = 2;
    private JCCheckboxGroup group;
    private final JCVector itemListeners = new JCVector();

    public JCCheckbox(String text, JCCheckboxGroup group) {
        this.text = text;
        this.group = group;
        if (group != null)
            group.boxes.addUnique(this);
        takeInput();
    }

    public String getText() {
        return text;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        repaint();
    }

    public int getNumStates() {
        return numStates;
    }

    public JCCheckboxGroup getCheckboxGroup() {
        return group;
    }

    public void addItemListener(JCItemListener l) {
        itemListeners.addUnique(l);
    }

    public void removeItemListener(JCItemListener l) {
        itemListeners.removeElement(l);
    }

    private void change(int newState) {
        setState(newState);
        JCItemEvent e = new JCItemEvent(this, text,
                newState == 0 ? ItemEvent.DESELECTED : ItemEvent.SELECTED);
        Object[] ls = itemListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCItemListener) ls[i]).itemStateChanged(e);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_RELEASED && isEnabled() && contains(e.getX(), e.getY())) {
            if (group != null && group.getRadioBehavior()) {
                if (state == 0) {
                    for (int i = 0; i < group.boxes.size(); i++) {
                        JCCheckbox b = (JCCheckbox) group.boxes.elementAt(i);
                        if (b != this && b.state != 0)
                            b.change(0);
                    }
                    change(1);
                }
            } else {
                change((state + 1) % numStates);
            }
        }
        super.processMouseEvent(e);
    }

    public Dimension getPreferredSize() {
        Dimension d = textSize(text, 4);
        return new Dimension(d.width + 18, Math.max(d.height, 18));
    }

    public void paint(Graphics g) {
        int y = (getHeight() - 12) / 2;
        g.setColor(SystemColor.window);
        g.fillRect(2, y, 12, 12);
        g.setColor(SystemColor.controlText);
        g.drawRect(2, y, 12, 12);
        if (state == 1)
            g.fillRect(5, y + 3, 7, 7);
        else if (state == 2)
            g.drawLine(5, y + 6, 11, y + 6);
        drawText(g, text, 20, 0, getHeight());
    }
}
