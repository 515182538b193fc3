// Stand-in for jclass.bwt.JCCheckboxGroup (KL Group JClass 3): groups JCCheckboxes; with radio
// behaviour, setting one clears the others.
package jclass.bwt;

import jclass.util.JCVector;

public class JCCheckboxGroup {
    final JCVector boxes = new JCVector();
    private final boolean radio;

    public JCCheckboxGroup(boolean radioBehavior) {
        radio = radioBehavior;
    }

    public boolean getRadioBehavior() {
        return radio;
    }
}
