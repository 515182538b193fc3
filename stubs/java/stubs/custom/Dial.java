/*
 * Example custom AWT control (not part of the agent), with its example application: a dial showing
 * a value from 0 to 9. A press on its right half turns it up, on its left half down, and tells the
 * action listeners. Its support class (stubs/custom) reaches the agent through an extension toolkit
 * file (stubs/custom/Dial.xml).
 */
package stubs.custom;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class Dial extends Canvas {
    private int value;
    private ActionListener listeners;

    public Dial(int value) {
        this.value = value;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        repaint();
    }

    public void addActionListener(ActionListener l) {
        listeners = AWTEventMulticaster.add(listeners, l);
    }

    public void removeActionListener(ActionListener l) {
        listeners = AWTEventMulticaster.remove(listeners, l);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            setValue((value + (e.getX() < getWidth() / 2 ? 9 : 1)) % 10);
            if (listeners != null)
                listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "" + value));
        }
        super.processMouseEvent(e);
    }

    public Dimension getPreferredSize() {
        return new Dimension(60, 40);
    }

    public void paint(Graphics g) {
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.drawString("< " + value + " >", 12, 25);
    }

    public static void main(String[] args) {
        Frame frame = new Frame("Dial Example");
        frame.setLayout(new FlowLayout());
        frame.add(new Dial(3));
        frame.setBounds(20, 20, 200, 100);
        frame.setVisible(true);
    }
}
