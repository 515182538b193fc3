// Stand-in for jclass.field.JCStringValidator (KL Group JClass 3): any text, or with a mask text of
// the mask's length whose characters fit it ('#' a digit, 'A' a letter, other mask characters as
// they are).
package jclass.field;

public class JCStringValidator extends Validator {
    private final String mask;

    public JCStringValidator(String mask) {
        this.mask = mask;
    }

    public String getMask() {
        return mask;
    }

    public String getMaskChars() {
        return "#A";
    }

    Object parse(String text) {
        if (mask == null || mask.length() == 0)
            return text;
        if (text.length() != mask.length())
            return null;
        for (int i = 0; i < text.length(); i++) {
            char m = mask.charAt(i), c = text.charAt(i);
            if (m == '#' ? !Character.isDigit(c) : m == 'A' ? !Character.isLetter(c) : m != c)
                return null;
        }
        return text;
    }
}
