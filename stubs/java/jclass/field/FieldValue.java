// Part of the stand-in for jclass.field (KL Group JClass 3): what getField() of a JClass field
// gives, its validator and current value.
package jclass.field;

public class FieldValue {
    final JCValidateInterface validator;
    Object value;

    FieldValue(JCValidateInterface validator, Object value) {
        this.validator = validator;
        this.value = value;
    }

    public JCValidateInterface getValidator() {
        return validator;
    }

    public Object getValue() {
        return value;
    }
}
