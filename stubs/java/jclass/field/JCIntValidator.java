// Stand-in for jclass.field.JCIntValidator (KL Group JClass 3).
package jclass.field;

public class JCIntValidator extends Validator {
    Object parse(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
