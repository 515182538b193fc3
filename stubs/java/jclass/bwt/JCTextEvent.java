// Stand-in for jclass.bwt.JCTextEvent (KL Group JClass 3): the text that replaces start..end.
package jclass.bwt;

import java.util.EventObject;

public class JCTextEvent extends EventObject {
    private final int start, end;
    private final String text;
    boolean allowChange = true;

    public JCTextEvent(Object source, int start, int end, String text) {
        super(source);
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getStartPosition() {
        return start;
    }

    public int getEndPosition() {
        return end;
    }

    public boolean isDeletion() {
        return text.length() == 0 && end > start;
    }

    public boolean getAllowChange() {
        return allowChange;
    }
}
