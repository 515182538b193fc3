// Stand-in for com.klg.jclass.field.validate.JCValidator (KL Group JClass 4): turns the values of a
// field into text and back.
package com.klg.jclass.field.validate;

public interface JCValidator {
    Object parse(Class valueClass, String text) throws FieldParseException;

    String format(Object value);
}
