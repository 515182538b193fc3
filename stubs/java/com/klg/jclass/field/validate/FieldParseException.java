// Stand-in for com.klg.jclass.field.validate.FieldParseException (KL Group JClass 4): text that a
// JCValidator can't parse.
package com.klg.jclass.field.validate;

public class FieldParseException extends Exception {
    public FieldParseException(String message) {
        super(message);
    }
}
