// Part of the stand-in for jclass.field (KL Group JClass 3): what JCValidateInterface.validate and
// validateText give, the parsed value and whether it is valid.
package jclass.field;

public class ValidateResult {
    public boolean valid;
    public Object value;

    ValidateResult(Object value) {
        this.value = value;
        valid = value != null;
    }
}
