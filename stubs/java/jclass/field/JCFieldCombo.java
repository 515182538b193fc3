// Stand-in for jclass.field.JCFieldCombo (KL Group JClass 3): a JCComboBox over the pick list of its
// validator.
package jclass.field;

import jclass.bwt.JCComboBox;

public class JCFieldCombo extends JCComboBox {
    private final JCValidateInterface validator;
    private boolean changed;

    public JCFieldCombo(JCValidateInterface validator) {
        super(validator.getPickList() == null ? new String[0] : validator.getPickList(), true);
        this.validator = validator;
    }

    public FieldValue getField() {
        return new FieldValue(validator, ((Validator) validator).validateText(getText()).value);
    }

    public JCValidateInterface getValidator() {
        return validator;
    }

    public String[] getDisplayList() {
        return getItems();
    }

    public void setValue(Object value) {
        getTextField().setText(validator.format(value));
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean stopCellEditing() {
        changed = false;
        return true;
    }
}
