/*
 * Static registry mapping a class name to the RecordAttributes used when describing its objects.
 * Registering the same class name again replaces the earlier entry, and looking up an unregistered
 * name returns null.
 */
package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.utils.RecordAttributes;

import java.util.Hashtable;

public class RecordAttributesConfig
{
	/**
	 * Shared by all callers; as a Hashtable it throws NullPointerException on a null class name.
	 */
	private static Hashtable recordAttributesTable = new Hashtable();

	public static void setRecordAttr(String className, String obligatory_attributes,
									 String optional_attributes, String selector)
	{
		RecordAttributes record_attributes = new RecordAttributes(obligatory_attributes, optional_attributes, selector);
		recordAttributesTable.put(className, record_attributes);
	}

	/**
	 * Same as the three-string form, plus a list of additional attributes.
	 */
	public static void setRecordAttr(String className, String obligatory_attributes, String optional_attributes,
									 String additional_attributes, String selector)
	{
		RecordAttributes record_attributes = new RecordAttributes(obligatory_attributes, optional_attributes,
																  additional_attributes, selector);
		recordAttributesTable.put(className, record_attributes);
	}

	public static RecordAttributes getRecordAttr(String className)
	{
		return (RecordAttributes)recordAttributesTable.get(className);
	}
}
