// Part of the stand-in for jclass.field (KL Group JClass 3): the common code of its validators,
// which differ in how they parse text.
package jclass.field;

abstract class Validator implements JCValidateInterface {
    String[] pickList;

    /** The value of text, or null if it is not valid. */
    abstract Object parse(String text);

    public boolean hasEditFormat() {
        return false;
    }

    public String format(Object value) {
        return value == null ? "" : value.toString();
    }

    public String formatForEdit(Object value) {
        return format(value);
    }

    public ValidateResult validate(Object value) {
        return new ValidateResult(value == null ? null : parse(format(value)));
    }

    public ValidateResult validateText(String text) {
        return new ValidateResult(parse(text));
    }

    public String[] getPickList() {
        return pickList;
    }

    public void setPickList(String[] pickList) {
        this.pickList = pickList;
    }
}
