// Stand-in for jclass.util.JCString (KL Group JClass 3): a label text of JClass controls.
package jclass.util;

public class JCString {
    private final String text;

    public JCString(String text) {
        this.text = text;
    }

    /** The plain text, without markup. */
    public String toString2() {
        return text;
    }

    public String toString() {
        return text;
    }
}
