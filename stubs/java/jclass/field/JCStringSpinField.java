// Stand-in for jclass.field.JCStringSpinField (KL Group JClass 3): spins through a pick list.
package jclass.field;

public class JCStringSpinField extends JCFieldSpin {
    public JCStringSpinField(String[] pickList) {
        super(new JCStringValidator(null), pickList[0]);
        ((Validator) validator).setPickList(pickList);
    }

    public String[] getPickList() {
        return validator.getPickList();
    }

    void step(int d) {
        String[] l = getPickList();
        int i = java.util.Arrays.asList(l).indexOf(value) + d;
        setValue(l[Math.max(0, Math.min(l.length - 1, i))]);
    }
}
