package com.melsaro.ftjadin.infra.abstr;

/**
 * This Interface allows a customer support to declare the object
 * they contain is a pseudo object and not a real object and have
 * their own hash code set
 */
public interface PseudoObject
{
    // a pseudo object won't hold an object type, but will internally
    // hold a "real object" to represent it
    public Object getRepresentativeObject();

    // returns the hashcode of the object
    public int getHashCode();
}
