/*
 * Windows window helper whose protected internal methods, apart from the native
 * internalGetNativeWindowParent and internalFindHwnd, forward to private static native methods
 * that take an int window handle. internalFindHwnd instead loads WinsunOldHwndFinder by name and
 * calls its findHwnd(Window) by reflection. It returns 0 when the class or method is missing, when
 * the call fails, or when the result is not an Integer.
 */
package com.melsaro.ftjadin.utils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WinsunUtils extends PDUtils
{    
    private static native boolean nativeIsMaximized(int hwnd);
    private static native boolean nativeIsMinimized(int hwnd);
	private static native boolean nativeIsMaximizable(int hwnd);
	private static native boolean nativeIsMinimizable(int hwnd);
    private static native void nativeSetWindowState(int hwnd, int state); 
    private static native int nativeGetWindowHwnd(int aParent, int aChildIndex);
    private static native int nativeGetHwndWithJAWT(String awtClassName, Object component);
    
    protected native int internalGetNativeWindowParent(int hwnd);
    
    protected void internalSetWindowState(int hwnd, int state)
    {
        nativeSetWindowState(hwnd, state);
    }
    
    protected boolean internalIsMaximized(int hwnd)
    {
        return nativeIsMaximized(hwnd);
    }
    
    protected boolean internalIsMinimized(int hwnd)
    {
        return nativeIsMinimized(hwnd);
	}
	
	protected boolean internalIsMaximizable(int hwnd)
    {
        return nativeIsMaximizable(hwnd);
	}
	
	protected boolean internalIsMinimizable(int hwnd)
    {
        return nativeIsMinimizable(hwnd);
    }
	
    protected int internalGetWindowHwnd(int aParent, int aChildIndex)
    {
        return nativeGetWindowHwnd(aParent, aChildIndex);
    }
    
    protected int internalGetHwndWithJAWT(String awtClassName, Object component)
    {
        return nativeGetHwndWithJAWT(awtClassName, component);
    }
	
	/**
	 * Lazily cached Class for java.awt.Window, filled in the first time internalFindHwnd runs.
	 */
	static Class windowClass;
	
	protected int internalFindHwnd(Window aWindow)
	{
	    Class winsunOldHwndFinder = null;
        try
		{
			winsunOldHwndFinder = Class.forName("com.melsaro.ftjadin.utils.WinsunOldHwndFinder"); // $NON-NLS-1$
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			return 0;
		}
		
		Method m = null;
		try
		{
			// getMethod finds only public methods, and invoke passes null as the target, which
			// works only for a static findHwnd.
			m = winsunOldHwndFinder.getMethod("findHwnd",new Class[]{windowClass==null ? (windowClass=loadClass("java.awt.Window")) : windowClass}); // $NON-NLS-1$ //$NON-NLS-2$
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
			return 0;
		}
		
		Object hwnd = null;
		try
		{
			hwnd = m.invoke(null, new Object[]{aWindow});
        }
        catch (IllegalAccessException e)
		{
			e.printStackTrace();
			return 0;
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
			return 0;
		}
		
		// Also catches a null result, since null is not an instance of Integer.
		if (!(hwnd instanceof Integer)) return 0;
		
		return ((Integer)hwnd).intValue();
    }
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
	 * cause, so the call can sit inside the expression that builds the parameter array.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

	
}
