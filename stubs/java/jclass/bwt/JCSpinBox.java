// Stand-in for jclass.bwt.JCSpinBox (KL Group JClass 3): a JCTextField with increment and decrement
// JCArrowButtons over an integer position shown with decimal places. An arrow click moves by the
// increment and fires spinBoxChangeBegin/End; an arrow is disabled at its limit (a pressed arrow as
// it is released, so that its release reaches the agent, which records the change then).
package jclass.bwt;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import jclass.util.JCVector;

public class JCSpinBox extends JCComponent {
    final JCTextField text = new JCTextField("", 6);
    final JCArrowButton inc = new JCArrowButton(JCArrowButton.UP), dec = new JCArrowButton(JCArrowButton.DOWN);
    int position, min, max, increment = 1, decimals;
    private final JCVector spinListeners = new JCVector();

    public JCSpinBox(int min, int max, int decimalPlaces) {
        this.min = min;
        this.max = max;
        decimals = decimalPlaces;
        add(text);
        add(inc);
        add(dec);
        inc.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                spin(increment);
            }
        });
        dec.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                spin(-increment);
            }
        });
        MouseAdapter released = new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                arrows();
            }
        };
        inc.addMouseListener(released);
        dec.addMouseListener(released);
        show(min);
    }

    void spin(int by) {
        JCSpinBoxEvent e = new JCSpinBoxEvent(this);
        Object[] ls = spinListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCSpinBoxListener) ls[i]).spinBoxChangeBegin(e);
        show(position + by);
        for (int i = 0; i < ls.length; i++)
            ((JCSpinBoxListener) ls[i]).spinBoxChangeEnd(e);
    }

    /** Text shown for a position. */
    String format(int pos) {
        if (decimals == 0)
            return String.valueOf(pos);
        return java.math.BigDecimal.valueOf(pos, decimals).toPlainString();
    }

    /** Moves to pos (clamped) without events, updating the text and the arrows. */
    void show(int pos) {
        position = Math.max(min, Math.min(pos, max));
        text.text.setLength(0);
        text.text.append(format(position));
        text.setCaretPosition(0);
        arrows();
    }

    void arrows() {
        inc.setEnabled(position < max || inc.armed);
        dec.setEnabled(position > min || dec.armed);
    }

    /** The text as shown (and as typed). */
    public String getValue() {
        return text.getText();
    }

    public void setIntValue(int value) {
        show(value);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int pos) {
        show(pos);
    }

    public int getIncrement() {
        return increment;
    }

    public int getMinimum() {
        return min;
    }

    public int getMaximum() {
        return max;
    }

    public int getDecimalPlaces() {
        return decimals;
    }

    public JCArrowButton getIncrementArrow() {
        return inc;
    }

    public JCArrowButton getDecrementArrow() {
        return dec;
    }

    public JCTextField getTextField() {
        return text;
    }

    public boolean isEditable() {
        return text.isEditable();
    }

    public void setEditable(boolean editable) {
        text.setEditable(editable);
    }

    /** Sets the text as typed, with text events. */
    public void setText(String s) {
        text.setText(s);
    }

    public void addSpinBoxListener(JCSpinBoxListener l) {
        spinListeners.addUnique(l);
    }

    public void removeSpinBoxListener(JCSpinBoxListener l) {
        spinListeners.removeElement(l);
    }

    public void addTextListener(JCTextListener l) {
        text.addTextListener(l);
    }

    public void removeTextListener(JCTextListener l) {
        text.removeTextListener(l);
    }

    public void doLayout() {
        int h = getHeight(), w = getWidth() - 16;
        text.setBounds(0, 0, w, h);
        inc.setBounds(w, 0, 16, h / 2);
        dec.setBounds(w, h / 2, 16, h - h / 2);
    }

    public Dimension getPreferredSize() {
        Dimension d = text.getPreferredSize();
        return new Dimension(d.width + 16, d.height);
    }
}
