// Stand-in for jclass.bwt.JCTabManagerListener (KL Group JClass 3).
package jclass.bwt;

public interface JCTabManagerListener extends java.util.EventListener {
    void tabManagerChangeBegin(JCTabManagerEvent e);
    void tabManagerChangeEnd(JCTabManagerEvent e);
}
