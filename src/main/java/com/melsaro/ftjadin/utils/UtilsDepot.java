/*
 * Chooses by Java version which platform and event-queue helper classes to load by name, builds
 * them together with Utils and the mouse, component and key helpers, and hands all of them to the
 * jacob UtilsDepot. The getters read those instances back from that depot and cast them to this
 * package's types. If loading or instantiating a chosen class fails, the error is logged and
 * Java1Utils or a plain EventQueueUtils is used instead.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.jacob.AgentEnvironment;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.KeyUtils;
import com.melsaro.javashared.infra.Environment;

public class UtilsDepot
{
    /**
     * The Java 1.4 test comes first, so it decides whenever it holds, regardless of
     * Environment.isJava2.
     */
    private static Class getJavaPlatformClass() throws ClassNotFoundException
    {
        Class res = null;
        if (AgentEnvironment.isJava14())
            res = Class.forName("com.melsaro.ftjadin.utils.Java4Utils"); // $NON-NLS-1$
		else if (Environment.isJava2)
            res = Class.forName("com.melsaro.ftjadin.utils.Java2Utils"); // $NON-NLS-1$
        else
            res = Class.forName("com.melsaro.ftjadin.utils.Java1Utils"); // $NON-NLS-1$
        return res;
    }

    /**
     * The Java2 branch and the fallback branch load the same class; only Java 1.4 gets
     * EventQueueUtilsEx.
     */
    private static Class getEventQueueUtilsClass() throws ClassNotFoundException
    {
        Class res = null;
        if (AgentEnvironment.isJava14())
            res = Class.forName("com.melsaro.ftjadin.utils.EventQueueUtilsEx"); // $NON-NLS-1$
		else if (Environment.isJava2)
            res = Class.forName("com.melsaro.ftjadin.utils.EventQueueUtils"); // $NON-NLS-1$
        else
            res = Class.forName("com.melsaro.ftjadin.utils.EventQueueUtils"); // $NON-NLS-1$
        return res;
    }
    
    public static void configure()
    {
        JavaPlatformUtils platformUtils = null;
        try
        {
            // The catch covers class-loading and instantiation errors and a failed cast, since
            // each is an Exception.
            platformUtils = (JavaPlatformUtils)getJavaPlatformClass().newInstance();
        }
        catch (Exception e)
        {
            MicAPI.logStackTrace(e);
            platformUtils = new Java1Utils();
        }

        EventQueueUtils eqUtils = null;
        try
        {
            eqUtils = (EventQueueUtils)getEventQueueUtilsClass().newInstance();
        }
        catch (Exception e)
        {
            MicAPI.logStackTrace(e);
            eqUtils = new EventQueueUtils();
        }

        // Constructing Utils here is what registers its Config variable callbacks.
        com.melsaro.jacob.utils.UtilsDepot.configure(new Utils(), eqUtils, platformUtils, new MouseUtils(), new ComponentUtils(), new KeyUtils());
    }

	public static Utils getGeneralUtils()
    {
        return (Utils) com.melsaro.jacob.utils.UtilsDepot.getGeneralUtils();
    }

	/**
	 * Always returns null.
	 */
	public static EventHandlerUtils getSWTEventHandlingUtils()
	{
	  return null;
	}
	
    public static EventQueueUtils getEventQueueUtils()
    {
        return (EventQueueUtils) com.melsaro.jacob.utils.UtilsDepot.getEventQueueUtils();
    }
    
    public static JavaPlatformUtils getJavaPlatformUtils()
    {
        return (JavaPlatformUtils) com.melsaro.jacob.utils.UtilsDepot.getJavaPlatformUtils();
    }
    
    public static MouseUtils getMouseUtils()
    {
        return (MouseUtils) com.melsaro.jacob.utils.UtilsDepot.getMouseUtils();
    }

     public static ComponentUtils getCompUtils()
    {
         return (ComponentUtils) com.melsaro.jacob.utils.UtilsDepot.getCompUtils();
    }
}
