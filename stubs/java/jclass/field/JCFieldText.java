// Stand-in for jclass.field.JCFieldText (KL Group JClass 3): a JCTextField whose text is the value
// as its validator formats it.
package jclass.field;

import jclass.bwt.JCTextField;

public class JCFieldText extends JCTextField {
    private final JCValidateInterface validator;

    public JCFieldText(JCValidateInterface validator, int columns) {
        super("", columns);
        this.validator = validator;
    }

    public FieldValue getField() {
        return new FieldValue(validator, ((Validator) validator).validateText(getText()).value);
    }

    public JCValidateInterface getValidator() {
        return validator;
    }

    public void setValue(Object value) {
        setText(validator.format(value));
    }
}
