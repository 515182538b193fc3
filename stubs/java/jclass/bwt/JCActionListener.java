// Stand-in for jclass.bwt.JCActionListener (KL Group JClass 3).
package jclass.bwt;

public interface JCActionListener extends java.util.EventListener {
    void actionPerformed(JCActionEvent e);
}
