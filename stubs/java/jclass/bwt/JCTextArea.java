// Stand-in for jclass.bwt.JCTextArea (KL Group JClass 3): holds a JCTextAreaComponent and answers
// for it.
package jclass.bwt;

import java.awt.BorderLayout;

public class JCTextArea extends JCComponent {
    private final JCTextAreaComponent area;

    public JCTextArea(String text, int rows, int columns) {
        setLayout(new BorderLayout());
        area = new JCTextAreaComponent(rows, columns);
        area.text.append(text);
        add(area, BorderLayout.CENTER);
    }

    public JCTextAreaComponent getTextComponent() {
        return area;
    }

    public String getText() {
        return area.getText();
    }

    public void setText(String s) {
        area.setText(s);
    }

    public boolean isEditable() {
        return area.isEditable();
    }

    public boolean getEditable() {
        return area.getEditable();
    }

    public int getCaretPosition() {
        return area.getCaretPosition();
    }

    public int getSelectionStart() {
        return area.getSelectionStart();
    }

    public int getSelectionEnd() {
        return area.getSelectionEnd();
    }
}
