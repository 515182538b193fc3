package com.melsaro.ftjadin.hooks;

import com.melsaro.ftjadin.infra.AgentManager;

import java.lang.reflect.Method;

/**
 * Forwards Oracle protocol messages to the ProtocolTracer, which is looked up
 * reflectively through the class loader of the message object.
 */
public class OracleProtocolHook
{
	/**
	 * Cached after the first successful lookup; later calls reuse it whatever class loader their
	 * message comes from.
	 */
	private static Method debugMessageMethod = null;
	
	private static void initDebugMessageMethod(Object target) throws Throwable 
	{
		if (debugMessageMethod == null)
		{
			try{
				AgentManager agentMgr = AgentManager.getAgentManager();
				// Look up the class loader associated with the message's class.
				ClassLoader loader = target.getClass().getClassLoader();
				// Under Java2 the lookup goes through the support loader derived from the
				// message's own loader.
				if (agentMgr.isJava2())
				{
					// in Java2, use the support class loader provided by the custom class manager
					loader = agentMgr.getCustomClassManager().getCSClassLoader(loader);					
				}
				Class awtHeaderHelperClass = loader.loadClass("com.melsaro.ftjadin.support.ewt.ProtocolTracer");
				debugMessageMethod = awtHeaderHelperClass.getMethod("dumpMessage", 
	                			(stringClass == null) ? 
	                				(stringClass = classForName("java.lang.String")): 
	                				stringClass,
	                			(objectClass == null) ? 
	                					(objectClass = classForName("java.lang.Object")): 
	                					objectClass);
	        }
	        catch (Exception e)
	        {
	            // Lookup failures surface as a RuntimeException carrying only the original message
	            // text.
	            throw new RuntimeException(e.getMessage());
	        }
		}
	}

    public static void dumpOracleRXMessage(Object message) throws Throwable {
    	initDebugMessageMethod(message);
        try
        {
            // dumpMessage is called as a static method, so there is no receiver. Exceptions from
            // the tracer are ignored. "<==" marks received messages.
            debugMessageMethod.invoke(null, new Object[]  {"<==", message});
        } 
        catch(Exception e) 
        {
        }
    }
    
    public static void dumpOracleTXMessage(Object message) throws Throwable 
    {
    	initDebugMessageMethod(message);
        try
        {
            // "  ==>" marks transmitted messages.
            debugMessageMethod.invoke(null, new Object[]  {"  ==>", message});
        } 
        catch(Exception e) 
        {
        }
    }
    
    // String.class and Object.class cached.  Initialized on demand instead
    // of with static initializers.
    static Class stringClass;
    static Class objectClass;
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, with the original exception set as
     * the cause.
     */
    static Class classForName(String className) throws Throwable
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
