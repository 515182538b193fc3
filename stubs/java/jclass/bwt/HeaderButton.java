// Stand-in for jclass.bwt.HeaderButton (KL Group JClass 3): a column header button of a JCHeader.
package jclass.bwt;

public class HeaderButton extends JCButton {
    public HeaderButton(Object label) {
        super(label);
    }
}
