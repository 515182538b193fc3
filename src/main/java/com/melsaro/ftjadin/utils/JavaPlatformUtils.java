/*
 * Contract that each runtime-specific utility class implements, Java1Utils, Java2Utils and
 * Java4Utils among them. It covers reflective invocation and access, component state queries, XML
 * parsing to a document object, control of a parser thread, and creation of the matching
 * IdCacheData type. Callers get an implementation through UtilsDepot.getJavaPlatformUtils.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.infra.IdCacheData;

import java.awt.Component;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface JavaPlatformUtils extends com.melsaro.jacob.utils.JavaPlatformUtils
{

	public abstract void doPrivilageAction(Object obj, Method method, Object params[]);

	public abstract void prepareForPrivateAccess(Field field) throws SecurityException;

	public abstract void prepareForPrivateAccess(Method method) throws SecurityException;

	public abstract boolean setMicRpcBusy(boolean isBusy);

	public abstract boolean isDisplayable(Component component);

	public abstract boolean isFocusable(Component component);

	public abstract boolean isOpaque(Component component);
	/**
	 * Both overloads return the parsed document as Object, or null when parsing or opening fails.
	 */
	public abstract Object getDocumentObjectForFile(String fileName);
	public abstract Object getDocumentObjectForFile(InputStream inputStream);	
	public abstract void stopParserThread();

	public abstract IdCacheData createIdCacheData();
}
