// Stand-in for jclass.field.JCFieldSpin (KL Group JClass 3): a JCSpin whose text is a value of its
// validator.
package jclass.field;

import jclass.bwt.JCArrowButton;

public abstract class JCFieldSpin extends JCSpin {
    final JCValidateInterface validator;
    Object value;

    JCFieldSpin(JCValidateInterface validator, Object value) {
        this.validator = validator;
        setValue(value);
    }

    public FieldValue getField() {
        return new FieldValue(validator, value);
    }

    public String[] getDisplayList() {
        return validator.getPickList();
    }

    public void setValue(Object value) {
        this.value = value;
        text.setText(validator.format(value));
    }

    public JCArrowButton getIncrementArrow() {
        return inc;
    }

    public JCArrowButton getDecrementArrow() {
        return dec;
    }
}
