// Stand-in for jclass.bwt.JCTextListener (KL Group JClass 3).
package jclass.bwt;

public interface JCTextListener extends java.util.EventListener {
    void textValueChangeBegin(JCTextEvent e);
    void textValueChangeEnd(JCTextEvent e);
}
