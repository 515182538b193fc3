// Stand-in for jclass.field.JCDoubleValidator (KL Group JClass 3).
package jclass.field;

public class JCDoubleValidator extends Validator {
    Object parse(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
