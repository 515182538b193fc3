/*
 * Singleton that turns raw query arguments into Java values by attribute name. When constructed,
 * it collects by reflection every public method of its class that takes exactly one Variant and
 * returns Object, keyed by method name. decodeQueryArguments looks a decoder up by the attribute
 * name and invokes it; screen_text is one such decoder.
 */
package com.melsaro.ftjadin.agents.quicktest;

import com.melsaro.ftjadin.utils.SafeArray;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;
import com.melsaro.ftjadin.utils.Variant;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class QueryArgumentsDecoder
{
	//----------------------------------------------------------------------
	// initialization code
	//----------------------------------------------------------------------
	private static QueryArgumentsDecoder instance = new QueryArgumentsDecoder();
	/**
	 * Method name to Method; filled once in the constructor and only read afterwards.
	 */
	private Hashtable decodingMethodsTable = new Hashtable();

	private QueryArgumentsDecoder() 
	{
		Method[] meths = getClass().getMethods();
		for (int i=0; i < meths.length; ++i) 
		{
			Method meth = meths[i];
			Class[] args = meth.getParameterTypes();
			// Only methods with exactly one Variant parameter and an Object return type qualify;
			// both Class objects are looked up lazily and cached in the static fields below.
			if (args.length == 1 && args[0] == (variantClass == null ? variantClass = classForName("com.melsaro.ftjadin.utils.Variant") : variantClass) &&
				meth.getReturnType() == (objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass))
			{
				// Overloads sharing a name overwrite each other, so the last qualifying one
				// returned by getMethods wins.
				decodingMethodsTable.put(meth.getName(), meth);
			}
		}
	}


	public static QueryArgumentsDecoder getInstance() 
	{
		return instance;
	}
	
	public Object decodeQueryArguments(String attrName, Variant arg) throws UnsupportedAttributeException
	{
		// An attribute without a decoder yields null rather than an error; only a failed
		// invocation raises UnsupportedAttributeException.
		Method decodingMethod = (Method)decodingMethodsTable.get(attrName);
		Object ret = null;
		if (decodingMethod != null)
		{
			try
			{
				ret = decodingMethod.invoke(this, new Object[] {arg});
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new UnsupportedAttributeException(attrName, null);
			}
		}
		
		return ret;
	}

	//----------------------------------------------------------------------

	public Object screen_text(Variant v)
	{
		// Reads row 0, columns 0 to 3 of a two-dimensional array; elements with type code 3 become
		// Integers via lVal and all others become -1, e.g. [10, "x", 30, 40] gives [10, -1, 30,
		// 40].
		SafeArray sa = v.parray();
		Object[] retval = new Object[4];
		Variant tmp = new Variant();
		
		for (int i = 0; i < retval.length; i++)
		{
			sa.getElement(tmp, 0, i);
			if (tmp.vt() == 3)
			{
				retval[i] = new Integer(tmp.lVal());
			}
			else
			{
				retval[i] = new Integer(-1);			
			}
		}
		
		return retval;
	}
	
	static Class variantClass;
	static Class objectClass;

	//----------------------------------------------------------------------
	// initialization code
	//----------------------------------------------------------------------
	static Class classForName(String s) {
	    try 
	    {
		// A missing class is rethrown as NoClassDefFoundError carrying the ClassNotFoundException
		// as its cause.
		return Class.forName(s);
	    } catch (ClassNotFoundException ex) {
		throw (NoClassDefFoundError)
		    new NoClassDefFoundError().initCause(ex);
	    }
	}
}
