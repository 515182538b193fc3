// Stand-in for jclass.bwt.JCSpinBoxListener (KL Group JClass 3).
package jclass.bwt;

public interface JCSpinBoxListener extends java.util.EventListener {
    void spinBoxChangeBegin(JCSpinBoxEvent e);
    void spinBoxChangeEnd(JCSpinBoxEvent e);
}
