// Stand-in for jclass.bwt.JCTextField (KL Group JClass 3): a one-line JCTextComponent; Enter fires
// JCActionEvent.
package jclass.bwt;

import java.awt.Dimension;
import jclass.util.JCVector;

public class JCTextField extends JCTextComponent {
    private final int columns;
    private final JCVector actionListeners = new JCVector();

    public JCTextField() {
        this("", 10);
    }

    public JCTextField(String text, int columns) {
        this.columns = columns;
        this.text.append(text);
    }

    public boolean echoCharIsSet() {
        return echoChar != 0;
    }

    public void addActionListener(JCActionListener l) {
        actionListeners.addUnique(l);
    }

    public void removeActionListener(JCActionListener l) {
        actionListeners.removeElement(l);
    }

    void enter(int modifiers) {
        JCActionEvent e = new JCActionEvent(this, modifiers);
        Object[] ls = actionListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCActionListener) ls[i]).actionPerformed(e);
    }

    public Dimension getPreferredSize() {
        return new Dimension(columns * getFontMetrics(getFont()).charWidth('m') + 8,
                getFontMetrics(getFont()).getHeight() + 8);
    }
}
