package com.melsaro.ftjadin.utils;

import java.util.Enumeration;

/**
 * Allows enumeration to be reused. This is useful when performing
 * two consecutive enumerations on the same object.
 *
 */
public interface ReusableEnumeration extends Enumeration
{
    /**
     * Rewinds the enumeration, causing it's hasMoreElements() method to
     * return <b>true</b>, and the subsequent call to nextElement() to return
     * the first element in the enumeration.
     */
    public void reset();
}
