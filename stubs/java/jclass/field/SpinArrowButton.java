// Stand-in for jclass.field.SpinArrowButton (KL Group JClass 3): an arrow of a JCSpin.
package jclass.field;

import jclass.bwt.JCArrowButton;

public class SpinArrowButton extends JCArrowButton {
    public SpinArrowButton(int direction) {
        super(direction);
    }
}
