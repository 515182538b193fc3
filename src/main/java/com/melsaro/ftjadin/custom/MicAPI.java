/*
 * Static facade through which custom support code reaches the agent's services. Methods that take
 * a target object look up that object's ObjectCS support class through the custom class manager
 * and delegate to its event-handler, mouse or GUI helpers. The AWTEvent overloads use the shared
 * event-queue helper instead. Recording, window activation and wrapper-inspector registration go
 * straight to the AgentManager singleton. Output from the logging methods is serialized on one
 * private lock, and the category overloads print only when Config.isDebug accepts the category.
 */
package com.melsaro.ftjadin.custom;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.CustomClassManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.WrapperInspector;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.GenericMouseUtils;
import com.melsaro.jacob.utils.GuiUtils;

import java.awt.AWTEvent;
import java.awt.Component;

public class MicAPI
{
    public static final int DIGIT_NUM = 1;
    public static final int DIEZ_NUM = 2;
    public static final int BAD_STRING = Integer.MIN_VALUE;

    /**
     * Null until the agent supplies a manager; getSupportClass fetches it again while it is still
     * null.
     */
    private static CustomClassManager customClassManager = null;
    static
    {
    	// Any failure, errors included, is only printed so that loading this class does not abort;
    	// the field then stays null for the lazy retry.
    	try {
    		customClassManager = AgentManager.getAgentManager().getCustomClassManager();
    	}
    	catch(Throwable ex)
    	{
    		ex.printStackTrace();
    	}
    	
    }

    public static String adjustString(String s)
    {
        return (TextUtils.adjustString(s));
    }


    public static void postEvent(AWTEvent e)
    {
        UtilsDepot.getEventQueueUtils().postEvent(e);
    }

    public static void postEvent(Object obj, Object evt)
    {
        getEventHandlerUtils(obj).postEvent(evt);
    }

    public static void dispatchEvent(AWTEvent e)
    {
        UtilsDepot.getEventQueueUtils().dispatchEvent(e);
    }

    public static void dispatchEvent(Object obj, Object e)
    {
        getEventHandlerUtils(obj).dispatchEvent(e);
    }

    public static void invokeLaterInEDT(Object obj, Runnable runnable)
    {
        getEventHandlerUtils(obj).invokeLater(obj, runnable);
    }

    public static void invokeAndWaitInEDT(Object obj, Runnable runnable, long timeout)
    {
        // A timeout of -1 becomes 20000; every other value, including zero and other negatives, is
        // passed on unchanged.
        if (timeout == -1L)
        {
            timeout = 20000L;
        }
        getEventHandlerUtils(obj).invokeAndWait(obj,runnable,timeout);
    }

    public static boolean waitForSynchronization(Object obj, long timeout)
    {
        // Uses the same -1 default as invokeAndWaitInEDT.
        if (timeout == -1L)
        {
            timeout = 20000L;
        }
        return getEventHandlerUtils(obj).waitForSync(obj, timeout);
    }

    public static void typeText(Object obj, String text, String mode)
    {
        getGuiUtils(obj).typeTextAPI(obj, text, mode);
    }

    /**
     * Overloads are chosen by static type. A reference declared as Component comes here and goes
     * to ComponentCS, while the same object held as Object takes the support-class route.
     */
    public static void typeText(Component c, String text, String mode)
    {
        ComponentCS.typeTextAPI(c, text, mode);
    }

    /**
     * Both two-argument forms fill in Utils.edit_replay_mode as the mode.
     */
    public static void typeText(Component c, String text)
    {
        typeText(c, text, Utils.edit_replay_mode);
    }

    public static void typeText(Object obj, String text)
    {
        typeText(obj, text, Utils.edit_replay_mode);
    }

    public static void mouseClick(Object obj, int x, int y)
    {
        getMouseUtils(obj).click(obj, x, y);
    }

    public static void mouseClick(Object obj, int x, int y, int mod)
    {
        getMouseUtils(obj).click(obj, x, y, mod);
    }

    public static void mouseClick(Object obj, int x, int y, int mod, int clickCount, int entityType)
    {
        getMouseUtils(obj).click(obj, x, y, mod, clickCount, entityType);
    }

    public static void mouseDrag(Object obj, int xStart, int yStart, int xEnd, int yEnd, int speed)
    {
        getMouseUtils(obj).drag(obj, xStart, yStart, xEnd, yEnd, speed);
    }

    public static Object getParentWindow(Object obj)
    {
        return getGuiUtils(obj).getParentWindow(obj);
    }

    public static Object findTarget(Object obj, int eventType, int keyCode)
    {
        return getGuiUtils(obj).findTarget(obj, eventType, keyCode);
    }

    public static void activateWindow(int hwnd)
    {
        AgentManager.getAgentManager().getTestingToolIf().activateWindow(hwnd);
    }

    private static String encodePassword(String password)
    {
        return TextUtils.encodePassword(password);
    }

    private static String decodePassword(String password)
    {
        return TextUtils.decodePassword(password);
    }

    public static void enableRecord(Object obj)
    {
        AgentManager.getAgentManager().getRecorder().enableRecord(obj);
    }

    /**
     * Asks AgentManager for the manager anew instead of using the cached field, so this path does
     * not go through the null check in getSupportClass.
     */
    public static void registerWrapperInspector(Class cls, WrapperInspector wrapperInspector)
    {
        AgentManager.getAgentManager().getCustomClassManager().registerWrapperInspector(cls, wrapperInspector);
    }

    public static void record(Object obj, String methodName, int ind)
    {
        AgentManager.getAgentManager().getRecorder().record(obj, methodName, ind);
    }

    public static void record(Object obj, String methodName)
    {
        AgentManager.getAgentManager().getRecorder().record(obj, methodName);
    }

    /**
     * Overloads with a String[] value are routed to recordVBScript, not to record.
     */
    public static void record(Object obj, String propertyName, String[] value)
    {
        AgentManager.getAgentManager().getRecorder().recordVBScript(obj, propertyName, value);
    }

    public static void record(Object obj, String propertyName, String[] value, int sourceLocation)
    {
        AgentManager.getAgentManager().getRecorder().recordVBScript(obj, propertyName, value, sourceLocation);
    }
    
    /**
     * Lock shared by logLine and logStackTrace so that their outputs do not interleave with each
     * other.
     */
    private static Object logSynchObj = new Object();

    public static void logLine(String text)
    {
    	synchronized(logSynchObj)
    	{
    		UtilsDepot.getGeneralUtils().println(text);
    	}
    }
    
    public static void logLine(String category, String text)
    {
        // The debug check runs before the lock is taken, so lines that are filtered out never wait
        // on the lock.
        if (Config.isDebug(category))
        {
        	synchronized(logSynchObj)
        	{
        		UtilsDepot.getGeneralUtils().println(text);
        	}
        }
    }
    
    /**
     * Logs the stack trace of the given throwable.
     */
    public static void logStackTrace(Throwable t)
    {
    	synchronized(logSynchObj)
    	{
    		Utils.logStackTrace(t);
    	}
    }
    
    /**
     * Takes the lock through logStackTrace(t), after the category check.
     */
    public static void logStackTrace(String category, Throwable t)
    {
        if (Config.isDebug(category))
        {
        	logStackTrace(t);
        }
    }


    public static int string2int(String s)
    {
        return UtilsDepot.getGeneralUtils().string2int(s);
    }

    public static int string2int(String s, int defaultVal)
    {
        return UtilsDepot.getGeneralUtils().string2int(s, defaultVal);
    }

    public static boolean isDebug(String category)
    {
        return Config.isDebug(category);
    }

    private static EventHandlerUtils getEventHandlerUtils(Object obj)
    {
        return getSupportClass(obj).getEventHandlerUtils();
    }

    private static GenericMouseUtils getMouseUtils(Object obj)
    {
        return getSupportClass(obj).getMouseUtils();
    }

    private static GuiUtils getGuiUtils(Object obj)
    {
        return getSupportClass(obj).getGuiUtils();
    }

    /**
     * Resolves the support class for obj. It throws a RuntimeException when the manager is still
     * unavailable or has no support class for obj, so every per-object facade method fails the
     * same way.
     */
    private static ObjectCS getSupportClass(Object obj)
    {
    	// This lazy retry covers the case where the static block ran before the agent could supply
    	// a manager.
    	if(customClassManager == null)
    		customClassManager = AgentManager.getAgentManager().getCustomClassManager();
    	
        if (customClassManager == null)
        {
            throw new RuntimeException("CustomClassManager is not yet initialized. " +
                    "Usage is applicable only after the initialization of the agent.");
        }
        ObjectCS objCS = customClassManager.getSupportClass(obj);
        if (objCS == null)
        {
            throw new RuntimeException("No support class found for class " + obj.getClass().getName());
        }
        return objCS;
    }
}
