// Stand-in for jclass.bwt.JCTextComponent (KL Group JClass 3): editable text with caret and
// selection. Every change fires textValueChangeBegin (which may refuse it) and textValueChangeEnd.
package jclass.bwt;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import jclass.util.JCVector;

public class JCTextComponent extends JCComponent {
    final StringBuffer text = new StringBuffer();
    int selStart, selEnd;
    boolean editable = true, multiLine;
    char echoChar;
    private final JCVector textListeners = new JCVector();

    public JCTextComponent() {
        takeInput();
    }

    public String getText() {
        return text.toString();
    }

    public void setText(String s) {
        replaceRange(s, 0, text.length());
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getCaretPosition() {
        return selEnd;
    }

    public void setCaretPosition(int pos) {
        select(pos, pos);
    }

    public int getSelectionStart() {
        return selStart;
    }

    public int getSelectionEnd() {
        return selEnd;
    }

    public void select(int start, int end) {
        selEnd = Math.max(0, Math.min(end, text.length()));
        selStart = Math.max(0, Math.min(start, selEnd));
        repaint();
    }

    public void selectAll() {
        select(0, text.length());
    }

    public void addTextListener(JCTextListener l) {
        textListeners.addUnique(l);
    }

    public void removeTextListener(JCTextListener l) {
        textListeners.removeElement(l);
    }

    /** Replaces start..end with s unless a textValueChangeBegin listener refuses. */
    public void replaceRange(String s, int start, int end) {
        JCTextEvent e = new JCTextEvent(this, start, end, s);
        Object[] ls = textListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCTextListener) ls[i]).textValueChangeBegin(e);
        if (!e.getAllowChange())
            return;
        text.replace(start, end, s);
        setCaretPosition(start + s.length());
        for (int i = 0; i < ls.length; i++)
            ((JCTextListener) ls[i]).textValueChangeEnd(e);
    }

    /** Enter in a single-line component; JCTextField fires its action. */
    void enter(int modifiers) {
    }

    protected void processKeyEvent(KeyEvent e) {
        int n = text.length();
        if (e.getID() == KeyEvent.KEY_TYPED && editable) {
            char c = e.getKeyChar();
            if (c >= ' ' && c != 127)
                replaceRange(String.valueOf(c), selStart, selEnd);
        } else if (e.getID() == KeyEvent.KEY_PRESSED) {
            switch (e.getKeyCode()) {
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_DELETE:
                if (editable && selStart < selEnd)
                    replaceRange("", selStart, selEnd);
                else if (editable && e.getKeyCode() == KeyEvent.VK_DELETE && selEnd < n)
                    replaceRange("", selEnd, selEnd + 1);
                else if (editable && e.getKeyCode() == KeyEvent.VK_BACK_SPACE && selEnd > 0)
                    replaceRange("", selEnd - 1, selEnd);
                break;
            case KeyEvent.VK_LEFT: setCaretPosition(selEnd - 1); break;
            case KeyEvent.VK_RIGHT: setCaretPosition(selEnd + 1); break;
            case KeyEvent.VK_HOME: setCaretPosition(0); break;
            case KeyEvent.VK_END: setCaretPosition(n); break;
            case KeyEvent.VK_ENTER:
                if (!multiLine)
                    enter(e.getModifiers());
                else if (editable)
                    replaceRange("\n", selStart, selEnd);
                break;
            default:
            }
        }
        super.processKeyEvent(e);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            requestFocus();
            FontMetrics fm = getFontMetrics(getFont());
            String[] lines = shown().split("\n", -1);
            int line = Math.max(0, Math.min(lines.length - 1, (e.getY() - 2) / fm.getHeight()));
            int pos = 0;
            for (int i = 0; i < line; i++)
                pos += lines[i].length() + 1;
            int col = 0;
            while (col < lines[line].length() && fm.stringWidth(lines[line].substring(0, col + 1)) + 4 < e.getX())
                col++;
            setCaretPosition(pos + col);
        }
        super.processMouseEvent(e);
    }

    protected void processFocusEvent(FocusEvent e) {
        repaint();
        super.processFocusEvent(e);
    }

    private String shown() {
        if (echoChar == 0)
            return getText();
        char[] c = new char[text.length()];
        java.util.Arrays.fill(c, echoChar);
        return new String(c);
    }

    public void paint(Graphics g) {
        paintBox(g, editable ? SystemColor.window : SystemColor.control, false);
        FontMetrics fm = g.getFontMetrics();
        int lh = fm.getHeight(), y = multiLine ? 2 : (getHeight() - lh) / 2, pos = 0;
        String[] lines = shown().split("\n", -1);
        for (int i = 0; i < lines.length; i++, y += lh) {
            String l = lines[i];
            int a = Math.max(0, Math.min(l.length(), selStart - pos)), b = Math.max(0, Math.min(l.length(), selEnd - pos));
            if (a < b) {
                g.setColor(SystemColor.textHighlight);
                g.fillRect(4 + fm.stringWidth(l.substring(0, a)), y, fm.stringWidth(l.substring(a, b)), lh);
            }
            g.setColor(SystemColor.textText);
            g.drawString(l, 4, y + fm.getAscent());
            if (hasFocus() && selEnd >= pos && selEnd <= pos + l.length()) {
                int x = 4 + fm.stringWidth(l.substring(0, selEnd - pos));
                g.drawLine(x, y, x, y + lh - 1);
            }
            pos += l.length() + 1;
        }
    }
}
