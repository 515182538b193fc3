// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwText.LWTextComponent (no registry serves EWT):
// editable text with a caret and a selection. It takes typed keys, Backspace, Delete and the
// caret keys, places the caret where it is pressed, and fires a TextEvent on every change.
package oracle.ewt.lwAWT.lwText;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import oracle.ewt.lwAWT.LWComponent;

public class LWTextComponent extends LWComponent {
    private String _text;
    private int _caret, _selectionStart, _selectionEnd;
    private boolean _editable = true;

    public LWTextComponent(String text) {
        _text = text;
        setFocusable(true);
        setBackground(Color.white);
        setBorderPainter(LWTextField.getDefaultBorder());
    }

    public String getText() {
        return _text;
    }

    public void setText(String text) {
        replace(0, _text.length(), text);
    }

    public boolean isEditable() {
        return _editable;
    }

    public void setEditable(boolean editable) {
        _editable = editable;
    }

    public int getCaretPosition() {
        return _caret;
    }

    public void setCaretPosition(int position) {
        _caret = _selectionStart = _selectionEnd = Math.max(0, Math.min(position, _text.length()));
        repaint();
    }

    public int getSelectionStart() {
        return _selectionStart;
    }

    public void setSelectionStart(int start) {
        select(start, Math.max(start, _selectionEnd));
    }

    public int getSelectionEnd() {
        return _selectionEnd;
    }

    public void setSelectionEnd(int end) {
        select(Math.min(_selectionStart, end), end);
    }

    public void select(int start, int end) {
        _selectionStart = Math.max(0, Math.min(start, _text.length()));
        _caret = _selectionEnd = Math.max(_selectionStart, Math.min(end, _text.length()));
        repaint();
    }

    public String getSelectedText() {
        return _text.substring(_selectionStart, _selectionEnd);
    }

    public void addTextListener(TextListener l) {
        addListener(TextListener.class, l);
    }

    public void removeTextListener(TextListener l) {
        removeListener(TextListener.class, l);
    }

    /** Replaces start..end by s, leaving the caret after it. */
    protected void replace(int start, int end, String s) {
        _text = _text.substring(0, start) + s + _text.substring(end);
        setCaretPosition(start + s.length());
        fire(TextListener.class, "textValueChanged", new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    }

    /** Whether the typed character goes into the text (a newline only in multi-line text). */
    protected boolean accepts(char c) {
        return c >= ' ' && c != KeyEvent.CHAR_UNDEFINED && c != 127;
    }

    /** The text as drawn. */
    protected String displayText() {
        return _text;
    }

    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (e.isConsumed())
            return;
        int code = e.getKeyCode();
        char c = e.getKeyChar();
        if (e.getID() == KeyEvent.KEY_TYPED && _editable) {
            if (c == '\b' && _selectionStart == _selectionEnd && _caret > 0)
                replace(_caret - 1, _caret, "");
            else if (c == '\b' || accepts(c))
                replace(_selectionStart, _selectionEnd, c == '\b' ? "" : String.valueOf(c));
        } else if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (code == KeyEvent.VK_DELETE && _editable && _selectionStart == _selectionEnd && _caret < _text.length())
                replace(_caret, _caret + 1, "");
            else if (code == KeyEvent.VK_DELETE && _editable)
                replace(_selectionStart, _selectionEnd, "");
            else if (code == KeyEvent.VK_LEFT)
                setCaretPosition(_caret - 1);
            else if (code == KeyEvent.VK_RIGHT)
                setCaretPosition(_caret + 1);
            else if (code == KeyEvent.VK_HOME)
                setCaretPosition(0);
            else if (code == KeyEvent.VK_END)
                setCaretPosition(_text.length());
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            requestFocus();
            setCaretPosition(offsetAt(e.getX(), e.getY()));
        }
    }

    protected void processFocusEvent(java.awt.event.FocusEvent e) {
        super.processFocusEvent(e);
        repaint();
    }

    /** The text offset nearest to the point x, y. */
    private int offsetAt(int x, int y) {
        FontMetrics fm = getFontMetrics(getFont());
        Insets in = getInsets();
        String[] lines = displayText().split("\n", -1);
        int line = Math.max(0, Math.min((y - in.top - 1) / fm.getHeight(), lines.length - 1)), offset = 0;
        for (int i = 0; i < line; i++)
            offset += lines[i].length() + 1;
        int col = 0;
        while (col < lines[line].length() && in.left + 2 + fm.stringWidth(lines[line].substring(0, col + 1)) <= x)
            col++;
        return offset + col;
    }

    protected void paintContent(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        Insets in = getInsets();
        String[] lines = displayText().split("\n", -1);
        for (int i = 0, offset = 0; i < lines.length; offset += lines[i++].length() + 1) {
            int y = in.top + 1 + i * fm.getHeight();
            int s = Math.max(_selectionStart - offset, 0), e = Math.min(_selectionEnd - offset, lines[i].length());
            if (s < e) {
                g.setColor(Color.cyan);
                g.fillRect(in.left + 2 + fm.stringWidth(lines[i].substring(0, s)), y,
                           fm.stringWidth(lines[i].substring(s, e)), fm.getHeight());
            }
            g.setColor(isEnabled() ? Color.black : Color.gray);
            g.drawString(lines[i], in.left + 2, y + fm.getAscent());
            if (hasFocus() && _caret >= offset && _caret <= offset + lines[i].length()) {
                int x = in.left + 2 + fm.stringWidth(lines[i].substring(0, _caret - offset));
                g.drawLine(x, y, x, y + fm.getHeight() - 1);
            }
        }
    }
}
