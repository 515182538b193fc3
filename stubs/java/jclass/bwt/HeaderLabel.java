// Stand-in for jclass.bwt.HeaderLabel (KL Group JClass 3): a column header label of a JCHeader.
package jclass.bwt;

public class HeaderLabel extends JCLabel {
    public HeaderLabel(Object label) {
        super(label);
    }
}
