/*
 * Platform utilities for runtimes with the Java 2 security model. Reflective calls run inside
 * AccessController.doPrivileged, and private members are made accessible unless the
 * "access_public_members_only" variable is true. XML parsing goes to a shared DomParserFactory,
 * whose worker is started once when this class loads and halted by stopParserThread.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.infra.IdCacheData;
import com.melsaro.ftjadin.infra.IdCacheDataJava2;
import com.melsaro.ftjadin.utils.xmlParsing.DomParserFactory;

import java.awt.Component;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class Java2Utils extends com.melsaro.jacob.utils.Java2Utils
        implements JavaPlatformUtils
{

    public Java2Utils() {
    }

    /**
     * Failures inside the invoked method are logged in the privileged action, which returns null;
     * the outer catch logs anything doPrivileged itself throws.
     */
    public void doPrivilageAction(final Object obj,
                                  final Method method,
                                  final Object params[])
    {
        try
        {
            AccessController.doPrivileged(
                    new PrivilegedAction() {
                        public Object run()
                        {
                            try
                            {
                                method.invoke(obj, params);
                            }
                            catch (Exception e)
                            {
                                Utils.logStackTrace(e);
                            }
                            return null;
                        }

                    });
        }
        catch (Exception e)
        {
            Utils.logStackTrace(e);
        }
    }

    /**
     * Read from the configuration on each call, so a change to the variable affects later calls.
     */
    protected boolean isPrivateAccessAllowed()
    {
        return !Config.getVariableAsBoolean("access_public_members_only");
    }

    public void prepareForPrivateAccess(Field field)
            throws SecurityException
    {
        if (isPrivateAccessAllowed())
            field.setAccessible(true);
    }

    public void prepareForPrivateAccess(Method method)
            throws SecurityException
    {
        if (isPrivateAccessAllowed())
            method.setAccessible(true);
    }

	public boolean setMicRpcBusy(boolean isBusy){
		return false;
	}

	public boolean isOpaque(Component component){
		return component.isOpaque();
	}

	public boolean isDisplayable(Component component){
		return component.isDisplayable();
	}

	public boolean isFocusable(Component component){
		return component.isFocusable();
	}

	public Object getDocumentObjectForFile(InputStream inputStream){
    	return DomParserFactory.getFactory().parseFile(inputStream);
    }

	public Object getDocumentObjectForFile(String fileName){
    	return DomParserFactory.getFactory().parseFile(fileName);
    }

	public void stopParserThread(){
	   	DomParserFactory.getFactory().halt();
    }

	public IdCacheData createIdCacheData(){
		return new IdCacheDataJava2();
	}

	static{
		// Runs once per class load, before any instance exists, so parsing through the factory is
		// available as soon as this class or a subclass is used.
		DomParserFactory.getFactory().start();
	}

}
