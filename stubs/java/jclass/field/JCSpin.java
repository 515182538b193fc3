// Stand-in for jclass.field.JCSpin (KL Group JClass 3): a JCTextField with two SpinArrowButtons; an
// arrow click steps the value and fires spin.
package jclass.field;

import java.awt.Dimension;
import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCArrowButton;
import jclass.bwt.JCComponent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;
import jclass.util.JCVector;

public abstract class JCSpin extends JCComponent {
    final JCTextField text = new JCTextField("", 8);
    final SpinArrowButton inc = new SpinArrowButton(JCArrowButton.UP), dec = new SpinArrowButton(JCArrowButton.DOWN);
    private final JCVector spinListeners = new JCVector();

    JCSpin() {
        add(text);
        add(inc);
        add(dec);
        inc.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                spin(1);
            }
        });
        dec.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                spin(-1);
            }
        });
    }

    /** Steps the value up (1) or down (-1). */
    abstract void step(int direction);

    void spin(int direction) {
        step(direction);
        JCSpinEvent e = new JCSpinEvent(this);
        Object[] ls = spinListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCSpinListener) ls[i]).spin(e);
    }

    public JCTextField getTextField() {
        return text;
    }

    public void addSpinListener(JCSpinListener l) {
        spinListeners.addUnique(l);
    }

    public void removeSpinListener(JCSpinListener l) {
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
