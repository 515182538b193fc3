/*
 * Checked exception for an attribute an object does not support; when built with both arguments,
 * getMessage names the attribute and the object's runtime class, otherwise it falls back to the
 * inherited message.
 */
package com.melsaro.ftjadin.utils;

public class UnsupportedAttributeException extends Exception
{
    private String attr = null;
    private Class cls = null;

    public UnsupportedAttributeException() 
    {
    }

    public UnsupportedAttributeException(String attr,Object obj)
    {
        this.attr = attr;
		cls = obj.getClass();
    }

    public String getMessage()
    {
        if (attr != null)
            return "The attribute " + attr + " for " + cls.getName() + " is unsupported."; // $NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return super.getMessage();
    }
}
