// Stand-in for jclass.field.SpinField (KL Group JClass 3): a container for spin field parts.
package jclass.field;

import jclass.bwt.JCComponent;

public class SpinField extends JCComponent {
}
