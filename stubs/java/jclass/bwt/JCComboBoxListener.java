// Stand-in for jclass.bwt.JCComboBoxListener (KL Group JClass 3).
package jclass.bwt;

public interface JCComboBoxListener extends java.util.EventListener {
    void comboBoxListDisplayBegin(JCComboBoxEvent e);
    void comboBoxListDisplayEnd(JCComboBoxEvent e);
}
