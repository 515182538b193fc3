package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.OnScreenLocation;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;

import java.util.Vector;

/**
 * Reads, verifies and lists attribute values of native objects. NOT_SUPPORTED and NO_VALUE are
 * distinct plain Objects, so they match only by identity and never equal any returned string.
 * queryPointer returns null over the desktop; otherwise element 0 is the object or window and
 * element 1 its top-level window description. objGetInfoExcp reports an unsupported attribute by
 * throwing UnsupportedAttributeException.
 */
public interface QueryManager
{
	// this object is used to return the reason for not supported attribute.
	final public static Object NOT_SUPPORTED = new Object();

	// this object is used to mark an attribute without a value.
	final public static Object NO_VALUE = new Object();

	/**
	 * Determines test-class and sub-class of the given object.
	 */
	public String objGetClass(Object winObj);

	/**
	 * Test the current state of the given property with the expected one.
	 */
	public boolean objVerifyInfo(Object obj, String propStr, String expectedValue);

	/**
	 * Verifies that the expected value matches the current value of the given property. Optionally
	 * verification can be made strict which requires the current value to be equals (case-sensitive) to
	 * the expected one.
	 */
	public boolean objVerifyInfo(Object obj, String propStr, String expectedValue, boolean strict);

	/**
	 * Verifies the given property in compatibility mode.
	 */
	public boolean objCompatibilityVerify(Object obj, String propStr, String expectedValue);

	/**
	 * Returns value of the specified attribute.
	 */
	public String objGetInfo(Object obj, String attr);

	/**
	 * Returns value of the specified attribute for the given selector.
	 */
	public String objGetInfo(Object obj, String propStr, int selector);

	/**
	 * This is a version of the above method that throws a specialized exception. 
	 * This makes raising and handling an 'Attribute not supported' exception direct.
	 *
	 * @param obj native object to query.
	 *
	 * @param attr string identifier of the attribute to be returned.
	 *
	 * @param arg additional argument of the query.
	 *
	 * @param selector selects the value to be returned.
	 *
	 * @throws UnsupportedAttributeException 
	 */	
	public String objGetInfoExcp(Object obj, String attr, Object arg, int selector) throws UnsupportedAttributeException;

	/**
	 * Returns the class of an object.
	 */
	public String get_class_attr(Object obj, ObjectCS cs);

	/**
	 * Returns retrieval-type attributes of the given native object.
	 */
	public Vector getSupportedAttr(Object obj);

	/**
	 * Returns all attributes of the given native object.
	 */
	public Vector getRuntimeAttrs(Object obj);

	/**
	 * Returns the native object and its window descriptor at the current mouse location.
	 * 
	 * @param where the absolute or window-relative location of the pointer
	 * @return NULL if desktop OR objects[0] = object or window; objects[1] = top-level window
	 *         description
	 */
	public Object[] queryPointer(OnScreenLocation where);

	/**
	 * Obtain the native object and its window description positioned over the current mouse pointer.
	 * 
	 * @return objects[0] = object or window; objects[1] = top-level window description
	 */
	public Object[] queryPointer();

	/**
	 * Returns the list of available values of the provided object's specified command argument.
	 */
	public String[] getArgumentListOfValues(Object obj, String command_argument, int selector);
}
