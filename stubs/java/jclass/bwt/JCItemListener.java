// Stand-in for jclass.bwt.JCItemListener (KL Group JClass 3).
package jclass.bwt;

public interface JCItemListener extends java.util.EventListener {
    void itemStateChanged(JCItemEvent e);
}
