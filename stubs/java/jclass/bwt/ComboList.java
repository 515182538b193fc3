// Stand-in for jclass.bwt.ComboList (KL Group JClass 3): the list that a JCComboBox pops up.
package jclass.bwt;

public class ComboList extends JCList {
    /** The combo box that owns this list. Not public: the agent's class transformer opens it. */
    JCComboBox box;

    ComboList(JCComboBox box) {
        super(6, false);
        this.box = box;
    }
}
