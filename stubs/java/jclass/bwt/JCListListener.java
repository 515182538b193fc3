// Stand-in for jclass.bwt.JCListListener (KL Group JClass 3): list selection callbacks; the list
// takes it through addItemListener.
package jclass.bwt;

public interface JCListListener extends JCItemListener {
    void listItemSelectBegin(JCListEvent e);
    void listItemSelectEnd(JCListEvent e);
}
