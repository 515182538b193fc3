// Stand-in for jclass.bwt.JCSpinBoxString (KL Group JClass 3): a JCSpinBox over a list of strings;
// the position is the index into the list.
package jclass.bwt;

public class JCSpinBoxString extends JCSpinBox {
    private final String[] strings;

    public JCSpinBoxString(String[] strings) {
        super(0, strings.length - 1, 0);
        this.strings = strings;
        show(0);
    }

    public String[] getStringList() {
        return strings;
    }

    String format(int pos) {
        return strings == null ? "" : strings[pos];
    }
}
