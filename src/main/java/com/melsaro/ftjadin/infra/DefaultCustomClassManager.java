/*
 * Maps each GUI object's class to a support object that handles it, building those support objects
 * lazily and caching them per class. initEnvironment registers the java.lang.Object fallback and
 * loads toolkit support classes, which then register class-to-support-class names.
 * lookupSupportClass walks the superclass chain to the nearest registration and instantiates the
 * support class through a class loader layered on the GUI class's own loader. onCreate and
 * getWrapperObject use that lookup to decide which support object, or which toolkit wrapper
 * support object, receives a newly created GUI object. A separate table hands out string names for
 * arbitrary objects and resolves them back.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.custom.QTCSGenerator;
import com.melsaro.ftjadin.custom.TranslationTable;
import com.melsaro.ftjadin.infra.abstr.Class2CS;
import com.melsaro.ftjadin.infra.abstr.CustomToolkitSupport;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.RecordWrapper;
import com.melsaro.ftjadin.infra.abstr.WrapperInspector;
import com.melsaro.ftjadin.infra.abstr.WrapperManager;
import com.melsaro.ftjadin.infra.configuration.CustomToolkitParams;
import com.melsaro.ftjadin.infra.configuration.CustomToolkitsConfig;
import com.melsaro.ftjadin.support.awt.AwtSupport;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.GeneralCodeUtils;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.AgentEnvironment;
import com.melsaro.javashared.agentloader.AgentClassLoader;
import com.melsaro.javashared.agentloader.AgentClassLoaderPrivilegedAccess;
import com.melsaro.javashared.agentloader.AgentClassLoaderPrivilegedAction;
import com.melsaro.javashared.agentloader.AgentData;
import com.melsaro.javashared.infra.Environment;
import com.melsaro.javashared.infra.Security;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class DefaultCustomClassManager extends InfraObject implements CustomClassManager
{	
	/**
	 * Consulted first by getWrapperObject, before any support object is asked; filled through
	 * registerWrapperInspector.
	 */
	private WrapperManager	wrapperManager 	= new WrapperManager();
	/**
	 * One-entry cache for lookupSupportClass(Object): the last object looked up, compared by
	 * identity, and its result. unregisterToolkitClasses resets both so a removed toolkit's
	 * support object is not returned again.
	 */
	private Object			lookupObject	= null;
	private ObjectCS		lookupValue		= null;
	
	/**
	 * Keyed by interface class name, with the GUI class name as value; it stays null until
	 * initEnvironment builds it, so getMicInterfaceName and addMicInterfaceMapping need
	 * initEnvironment to have run first.
	 */
	private Hashtable	MicInterfaceMap	= null;
	
	/** class2supported_class_obj is a mapping between a java class (ex:"java.awt.Button")
	 * and the supporting class that is responsible for the class.
	 * objects that are taken care of by a parent class can also be implemented by the parent's object
	 * class2supported_class_obj does not contain the direct mapping between an object and the supporting
	 * class but instead object to class
	 */
	private Class2CS	class2supported_class_obj	= new Class2CS();
	
	/**cs_class2toolkit_class hold the map between supported class and the supported toolkit.
	 * ex: key="com.melsaro.ftjadin.support.awt.cs.ComponentCS"
	 *     mapped to "java.awt.Component"
	 */
	private Hashtable	cs_class2toolkit_class	= new Hashtable();
	
	/**
	 * Caches one layered support-class loader per GUI class loader, so every GUI class from the
	 * same loader gets its support classes from the same layered loader; filled by
	 * getCSClassLoader.
	 */
	private Hashtable	ClassLoadersMap	= new Hashtable();
	
	/**
	 * Set only around the support object's construction in create_support_object and cleared right
	 * after, so getCurrentGUIObjClass returns null outside that window.
	 */
	private Class	currentGUIObjClass = null; //This field holds the gui class name imediately before loaded by the support class.
									//The support class can use this field to get the gui object's class name
	private Hashtable	JcoMap	= new Hashtable();
    
	/**
	 * Loads toolkit support in a fixed order: the interface map, AWT support and the
	 * java.lang.Object fallback registration first. Then it loads either every toolkit from the
	 * XML configuration or, when that yields none, the toolkits named in the mic_toolkit property.
	 */
	public void initEnvironment()
	{
        AgentEnvironment env;
        StringTokenizer st;
        
		try
		{
			// The lookup is made only for its effect on the translation table; a failure is
			// printed and initialization continues.
			TranslationTable.getTranslation("");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
        
        // The null check keeps a second initEnvironment call from discarding mappings added
        // through addMicInterfaceMapping.
        if (MicInterfaceMap == null) {
            MicInterfaceMap = new Hashtable(11);
            MicInterfaceMap.put("java.awt.MicInterface", "java.awt.Component");
            MicInterfaceMap.put("com.ms.awt.image.MicInterface", "com.ms.awt.image.ByteArrayImageSource");
            MicInterfaceMap.put("com.nokia.wap.sdk.wml.MicInterface", "com.nokia.wap.sdk.wml.WMLElement");
            MicInterfaceMap.put("jclass.bwt.MicInterface", "jclass.bwt.JCComponent");
            MicInterfaceMap.put("jclass.field.MicInterface", "jclass.field.PopupCalendar");
            MicInterfaceMap.put("jclass.table3.MicInterface", "jclass.table3.Table");
            MicInterfaceMap.put("oracle.ewt.dTree.MicInterface", "oracle.ewt.dTree.DTreeBaseItem");
            MicInterfaceMap.put("oracle.ewt.lwAWT.MicInterface", "oracle.ewt.lwAWT.LWComponent");
            MicInterfaceMap.put("symantec.itools.awt.util.spinner.MicInterface", "symantec.itools.awt.util.spinner.Spinner");
            MicInterfaceMap.put("symantec.itools.awt.MicInterface", "symantec.itools.awt.BorderPanel");
        }
		
		new com.melsaro.ftjadin.support.awt.AwtSupport();
		// Registering java.lang.Object gives every class a registration at the top of its
		// superclass chain, so once this has run, lookupSupportClass can fall back to ObjectCS.
		RegisterCustomClass("java.lang.Object", "com.melsaro.ftjadin.infra.abstr.ObjectCS", null);
        
        env = AgentEnvironment.getInstance();
        
        // Get the list of unloaded sub-addins, and remove them from the list of toolkit to be initialized.  
        String[] vUnloadedSubAddinsList = AgentManager.getAgentManager().getTestingToolIf().getUnloadedSubAddins();

        // The value is a list separated by commas or spaces, since both tokenizers below split on
        // either.
        String toolkitsToInit = env.getProperty("mic_toolkit");
		
		Hashtable	toolkits = null;
		CustomToolkitsConfig toolkitsConfig = CustomToolkitsConfig.getInstance();
		
		if (toolkitsConfig != null) {
			toolkits = toolkitsConfig.getToolkits();
		}
		
		// Remove from list all unloaded sub-addins.
		if ((toolkits != null) && (vUnloadedSubAddinsList.length > 0)) {
		    int ind;
		    
		    // Each unloaded sub-addin name is removed from the toolkit table by key, so it is
		    // never passed to loadToolkitSupport.
		    for (ind = 0; ind < vUnloadedSubAddinsList.length; ind++) {
			    toolkits.remove(vUnloadedSubAddinsList[ind]);	        
			}
	    }
		
		// XML-configured toolkits take precedence; the legacy mic_toolkit branch runs only when
		// the configuration is missing or lists nothing after the removals above.
		if (toolkitsConfig != null && toolkits != null && toolkits.size() > 0) {
				// new XML configuration style for the support classes
				if (toolkitsToInit != null && toolkitsToInit.trim().length() > 0) {
					// configured support classes - make sure they are all there
	                st = new StringTokenizer(toolkitsToInit, ", ");
	            
	                while (st.hasMoreTokens()) {
	                    String toolkitToInit = st.nextToken();
	                    
	                    // In this branch mic_toolkit is only checked against the XML table, not
	                    // used to choose what loads. AWT is exempt from the message because its
	                    // support is created unconditionally above.
	                    if (toolkits.get(toolkitToInit) == null) {
	                    	if ( ! toolkitToInit.equalsIgnoreCase("AWT") )
	                    		UtilsDepot.getGeneralUtils().println("Failed to initialize toolkit " + toolkitToInit + " configured in mic_toolkit property of mercury.properties");
	                    }
	                }
				}
				
				// Values and keys are paired by position, relying on the two enumerations of the
				// same unmodified Hashtable visiting entries in the same order.
				Enumeration	enu1 = toolkits.elements();
				Enumeration	enu2 = toolkits.keys();
				CustomToolkitParams tkParams;
				
				while (enu1.hasMoreElements()) {
					tkParams = (CustomToolkitParams)enu1.nextElement();
					loadToolkitSupport((String)enu2.nextElement(), tkParams);
				}
                
                // Runs once, after every configured toolkit has been loaded.
                UtilsDepot.getJavaPlatformUtils().stopParserThread();
		}
        else if (toolkitsToInit != null && toolkitsToInit.trim().length() > 0) 
		{
			st = new StringTokenizer(toolkitsToInit, ", ");
			// Numbers the legacy extension properties: com.melsaro.ftjadin.support.ext.class0,
			// class1 and so on.
			int		ind = 0;
			
		    while (st.hasMoreTokens()) 
			{
                String toolkitToInit = st.nextToken();					

        		// Only the fixed names Oracle, JFC and KLG map to support classes here, compared
        		// case-insensitively; any other name is logged and skipped.
        		if (toolkitToInit.equalsIgnoreCase("Oracle"))
        		    loadToolkitSupport("com.melsaro.ftjadin.support.ewt.EwtSupport");
        		else if (toolkitToInit.equalsIgnoreCase("JFC")) 
        		    loadToolkitSupport("com.melsaro.ftjadin.support.jfc.JFCSupport");
	            else if (toolkitToInit.equalsIgnoreCase("KLG")) 
        		    loadToolkitSupport("com.melsaro.ftjadin.support.klg.KLGSupport");
        		// next case is just for completion, default (AWT) should not need configuration
        		else if (toolkitToInit.equalsIgnoreCase("AWT")) {
        		    ;
        		}		
        		else {
        		    MicAPI.logLine("Unrecognized toolkit " + toolkitToInit + ".\n" +
        		                   "Spelling error, or trying to toolkitToInit" +
        		                   "a new toolkit support by old-style configuration\n" +
        		                   "new toolkit support must be configured by XML");
        		}
			}
            
			// also handle old ext tool support which is missed by the above code
			String ext_support;
			// Stops at the first missing index, so with class0 and class2 set but class1 absent,
			// only class0 is loaded.
			while((ext_support = env.getProperty("com.melsaro.ftjadin.support.ext.class" + ind)) != null) 
			{
                loadToolkitSupport(ext_support);
                ind++;
			}
		}
	}

	// Returns the loaded object if success
	private Object loadToolkitSupport(String support_class_name)
	{
		Object obj = null;
		try
		{
			// Class.forName resolves through this class's own loader, which is why the
			// two-argument overload appends the toolkit's classpath to that loader before calling
			// here.
			Class support = Class.forName(support_class_name);
			// Any failure, including a missing class or a throwing constructor, is logged and
			// yields null instead of propagating.
			obj = support.newInstance();                
		}
		catch (Throwable t)
		{
			UtilsDepot.getGeneralUtils().println("Can not load: " + support_class_name);
			UtilsDepot.getGeneralUtils().println(t);
			MicAPI.logStackTrace(t);
		} 
		return	obj;                  
	}
    
    // determine whether a given toolkit is compatable with the current JVM
    private boolean isCompatibleToolkit(String strToolkitName) 
    {
        // Toolkit names starting with JFX are rejected unless isJava17 or isJava18 reports true;
        // every other name is accepted.
        if ((strToolkitName.startsWith("JFX")) && (!AgentManager.getAgentManager().isJava17())
	        		&& (!AgentManager.getAgentManager().isJava18())) {
            return false;
        }
        return true;
    }
        
	/**
	 * Loads one XML-configured toolkit: it extends the agent loader's classpath, instantiates the
	 * toolkit support class, then hands it the configured registration map. Any throwable is
	 * logged, and the caller goes on to the remaining toolkits.
	 */
	private void loadToolkitSupport(final String strToolkitName, CustomToolkitParams tkParams)
	{
		if (Config.isLoadDebug) {
            MicAPI.logLine("DefaultCustomClassManager.loadToolkitSupport(" 
                           + strToolkitName + ", " + tkParams + ")");
		}
        
        if (!isCompatibleToolkit(strToolkitName))
            return;
        
        try {
    		// append toolkit implementation classes to agent's class loader
    		String addClasspath = tkParams.getImplementationClassPath();
    		// The cast requires this class to have been loaded by an AgentClassLoader. The path is
    		// appended before the support class is loaded so that class and its helpers can be
    		// found.
    		if (addClasspath != null) {
    		    ((AgentClassLoader)getClass().getClassLoader()).doPrivileged(new AgentClassLoaderPrivilegedAction() {
    				public void run(AgentClassLoaderPrivilegedAccess op) throws Exception {
    					op.appendPath(addClasspath);
    				}			        
    			});
    		}
    		
    		Object obj = loadToolkitSupport(tkParams.getToolkitSupportClass());
    		
    		// A null result means the single-argument overload already logged the cause; nothing
    		// is registered for this toolkit.
    		if (obj == null) {
                MicAPI.logLine("Failed to initialize toolkit support class for toolkit " + strToolkitName);
    			return;
    		}
    		
    		if (Config.isLoadDebug) {
    			UtilsDepot.getGeneralUtils().println("Loaded class " + obj.getClass().getName());
    		}
    		
    		((CustomToolkitSupport)obj).registerCS(tkParams.getCSRegistrationMap());
    			
    		if (Config.isLoadDebug) {
    			UtilsDepot.getGeneralUtils().println("Successfully loaded support classes for toolkit " + strToolkitName);
    		}
        }
        catch (Throwable t)	 {
            MicAPI.logLine("Can not load: " + strToolkitName + ": " + t.getClass().getName() + ": " + t.getMessage());
            MicAPI.logStackTrace(t);
        }
	}
	
	/**
	 *
	 *  This is the main method ftjadin uses to determine which custom support class
	 *  is responsible for the supplied object.
	 *  @param	obj	the object to find support class for.
	 *  @return	returns the support class. returns java.lang.Object support class
	 *			if no support class found.
	 */
	public ObjectCS lookupSupportClass(Object obj)
	{
		// A repeat lookup for the same object returns the cached support object without touching
		// the class table.
		if (obj == lookupObject)
			return	lookupValue;
		
		Class			class_name = obj.getClass();
		ObjectCS	cs = lookupSupportClass(class_name);
		
		lookupObject = obj;
		lookupValue = cs;
		
		return	cs;
	}
	
	
	/**
	 * Walks from clazz up the superclass chain to the first class with a registration. A String
	 * value is a support class name not yet instantiated; create_support_object turns it into an
	 * object and stores it under that class. For example, with only Component registered, a lookup
	 * for Button finds nothing at Button and finds the name at Component. It creates the support
	 * object there, then caches it directly under Button, so the next lookup stops at the first
	 * step.
	 */
	public ObjectCS lookupSupportClass(Class clazz)
	{
		Class	current_class = clazz;
		Class	original_class = clazz;
		ObjectCS	cs_obj = null;
		
		while (current_class != null)
		{
			Object	obj = class2supported_class_obj.get(current_class);
			
			// If creation from a String fails, cs_obj stays null and the walk continues to the
			// superclass.
			if (obj instanceof String)
				cs_obj = create_support_object(current_class, (String)obj);
			else if (obj != null)
				cs_obj = (ObjectCS)obj;
			// else keep going up in superclass chain
			
			if (cs_obj != null)
				break;
			
			current_class = current_class.getSuperclass();
		}
		// current_class equals original_class only when the match was at the starting class
		// itself.
		if (original_class != current_class) // We climbed up and therefore added a new association to the hashtable
			class2supported_class_obj.put(original_class, cs_obj);
		
		return cs_obj;
	}
	
	/**
	 * Same result as lookupSupportClass(Object), including its one-entry cache.
	 */
	public ObjectCS getSupportClass(Object object) 
	{
        return lookupSupportClass(object);
    }
	
	/**
	 * Get the supported class name for a support class name. ex- com.melsaro.ftjadin.support.awt.cs.ComponentCS
	 * returned value can be null if no map exists
	 */
    public String getSupportClassName (String class_name)
    {
		// Keyed by support class name; the value is the GUI class it supports. A qtsupport class
		// stands for the support class of the same name.
		if (class_name.startsWith(QTCSGenerator.QT_CS_PACKAGE_ROOT))
			class_name = QTCSGenerator.INHOUSE_CS_PACKAGE_ROOT + class_name.substring(QTCSGenerator.QT_CS_PACKAGE_ROOT.length());
		// Returns the GUI class name recorded by RegisterCustomClass, or null for an unregistered
		// support class name.
		return (String)cs_class2toolkit_class.get(class_name);
	}
	
	/**
	 * Instantiates the named support class for the given GUI class and caches the instance under
	 * that GUI class. The class is loaded through the layered loader for the GUI class's own
	 * loader. Returns null on any failure, after printing it.
	 */
	private ObjectCS create_support_object(Class class_name, String support_class_name)
	{
		ObjectCS	obj = null;
		ClassLoader	currentClassLoader;
		ClassLoader	csClassLoader;
		Class		support;
		ClassLoader	loader;
		String 		loader_name;
		
		// The GUI class's loader decides which layered loader is used, so the support class is
		// resolved alongside the GUI classes it handles.
		currentClassLoader = GeneralCodeUtils.getClassloaderFor(class_name);
		try
		{
			csClassLoader = getCSClassLoader(currentClassLoader);
			ReflectionServices.addClassLoader(csClassLoader);
			
			support = null;
			// Tool 2 replays with the names of the qtsupport class standing for the support class.
			if (mngr.getCurrentTool() == AgentManager.AQTest)
				try { support = csClassLoader.loadClass(QTCSGenerator.getProxyClassName(support_class_name)); } catch (Exception e) {}
			if (support == null)
				support = csClassLoader.loadClass(support_class_name);
			// Debug output only: it names the loader that actually defined the support class,
			// which can differ from csClassLoader when loading is delegated to a parent.
			if (Config.isLoadDebug) {
				loader = GeneralCodeUtils.getClassloaderFor(support);
				loader_name = loader != null ? loader.toString() :
				                (mngr.isJava2() ? "bootstrap" : "system");
	                
				if (loader != null && loader == AgentEnvironment.getInstance().getMainClassLoader()) {
					loader_name = AgentEnvironment.getInstance().getAgentId() + " agent";
		 		}
		        UtilsDepot.getGeneralUtils().println("Loading class " + support_class_name + " with " + loader_name + " classloader");
		    }
			
			// The field is set only for the duration of the constructor call, so a support
			// constructor can read getCurrentGUIObjClass to learn which GUI class it was created
			// for.
			this.currentGUIObjClass = class_name;
			obj = (ObjectCS)support.newInstance();
			this.currentGUIObjClass = null;
			
			if(obj != null)
			{
				// Replaces the String registration with the instance, so later lookups for this
				// class skip creation.
				class2supported_class_obj.put(class_name, obj);
			}
		}
		catch (NullPointerException ne)
		{
			// Null-pointer and other unexpected failures drop the class's registration, so later
			// lookups fall through to the superclass; security and invocation-target failures
			// leave it in place.
			class2supported_class_obj.remove(class_name);
			UtilsDepot.getGeneralUtils().println("Can't create support object for " + class_name.getName() + ". " + ne.getClass().getName());
			if (Config.isLoadDebug)	
			{
				MicAPI.logStackTrace(ne);
			}		
		}
		catch (SecurityException se)
		{
			UtilsDepot.getGeneralUtils().println("Can't create support object for " + class_name.getName() + ". " + se.getClass().getName());
			if (Config.isLoadDebug)	
			{
				MicAPI.logStackTrace(se);
			}
		}
        catch (InvocationTargetException ite) 
        {
            UtilsDepot.getGeneralUtils().println(ite + " with target " + ite.getTargetException());
        }
		catch (Throwable t)
		{
			class2supported_class_obj.remove(class_name);
			UtilsDepot.getGeneralUtils().println("Can't create support object for " + class_name.getName());
			if (Config.isLoadDebug)	
			{
				MicAPI.logStackTrace(t);
			}
		}
		return obj;
	}
	
	/**
	 * Picks the loader for support classes. An agent loader (AgentData) is used as is, and the
	 * bootstrap loader (null) is replaced by the agent's main loader. Any other loader gets a
	 * layered loader, created once and cached in ClassLoadersMap. A creation failure is printed
	 * and rethrown to the caller.
	 */
	public ClassLoader getCSClassLoader(ClassLoader currentClassLoader) throws Exception
	{
		ClassLoader	csClassLoader;
		
		
		if (currentClassLoader instanceof AgentData) {
			return currentClassLoader;
		}
		else if (currentClassLoader == null) {
			return AgentEnvironment.getInstance().getMainClassLoader();
		}
	
		csClassLoader = (ClassLoader)ClassLoadersMap.get(currentClassLoader);
		if (csClassLoader == null)
		{
			try
			{
				csClassLoader = createCSClassLoader(currentClassLoader);
				ClassLoadersMap.put(currentClassLoader, csClassLoader);
				if (Config.isMicDebug || Config.isLoadDebug) {
					printCSClassLoaders();
				}
			}
			catch (Exception ce)
			{
				UtilsDepot.getGeneralUtils().println("Can't create CSClassLoader instance for " + currentClassLoader);
				throw ce;
			}
		}
		return csClassLoader;
	}
	
	
	/**
	 * Builds the layered loader inside Security.doPrivileged, choosing the Java 2 or Java 1
	 * implementation from Environment.isJava2.
	 */
	private ClassLoader createCSClassLoader(final ClassLoader classLoader)
	throws
	Exception
	{
		Object	obj = Security.doPrivileged(new Security.ActionExcp()
		{
			public Object run()
			throws
			Exception
			{
				if (Environment.isJava2)
				{
					// The Java 2 class is found by name and built through its ClassLoader-typed
					// constructor, so it is loaded only when this branch runs. The
					// java.lang.ClassLoader Class object is kept in classLoaderClass after first
					// use.
					return (ClassLoader)classForName("com.melsaro.ftjadin.infra.CSClassLoaderJava2")
						.getConstructor(  
							(classLoaderClass == null ? (classLoaderClass = classForName("java.lang.ClassLoader")) : classLoaderClass)
					       ).newInstance(classLoader);
				}
				else
				{
					return new CSClassLoaderJava1(classLoader);
				}
			}
		}
	  );
		
		return (ClassLoader)obj;
	}
	
	/**
	 * Prints each cached layered loader with the GUI class loader it wraps; getCSClassLoader calls
	 * it after each new entry when debugging is on.
	 */
	public void printCSClassLoaders()
	{
		Enumeration	e = ClassLoadersMap.keys();
		Object		key;
		Object		value;
		
		UtilsDepot.getGeneralUtils().println("========= Mercury Interactive Class Loaders =========");
		
		while (e.hasMoreElements())
		{
			key	= e.nextElement();
			value = ClassLoadersMap.get(key);
			UtilsDepot.getGeneralUtils().println(value + " on top of " + key);
		}
		UtilsDepot.getGeneralUtils().println("=========================================");
	}
	
	/**
	 * Finds the wrapper object for gui_obj in a fixed order. It first checks wrapperManager, then
	 * the support object's own answer. Unless suppressParentCallsAsPossible is set, it then
	 * repeats the search on the parent the support object reports, climbing until a wrapper is
	 * found or there is no parent. A null csObj is replaced by lookupSupportClass(gui_obj), and
	 * the recursive call passes null so each parent gets its own support object.
	 */
	public Object getWrapperObject (Object gui_obj, ObjectCS csObj, boolean suppressParentCallsAsPossible)
	{
		Object wrapper;
		Object parent;
		
		wrapper = wrapperManager.getWrapperObject(gui_obj);
		if (wrapper != null) {
			return wrapper;
		}
		
		if (csObj == null) {
			csObj = lookupSupportClass(gui_obj);
		}
		
		// SWT support classes (and their qtsupport proxies) are not asked for a wrapper
		if (csObj.toString().contains("support.swt.cs.")) {
			return null;
		}
		
		wrapper = csObj.getWrapperObject(gui_obj);
		
		if (wrapper != null) {
			return wrapper;
		}
		
		// The fast variants stop here, so only gui_obj itself is examined, never its parents.
		if (suppressParentCallsAsPossible) {
			return null;
		}
	
	   parent = csObj.getParent(gui_obj);
	    
	   if (parent == null) {
	    	return null;
	   }
		
	   return getWrapperObject(parent, null, suppressParentCallsAsPossible);
	}
	
	
	
	public Object getWrapperObject (Object gui_obj, ObjectCS csObj) {
		return getWrapperObject(gui_obj, csObj, false);
	}
	
	
	public Object getWrapperObject (Object gui_obj) {
		return getWrapperObject(gui_obj, null, false);
	}
	
	/**
	 * The Fast overloads skip the parent climb; the plain overloads search the whole parent chain.
	 */
	public Object getWrapperObjectFast(Object gui_obj, ObjectCS csObj) {
		return getWrapperObject(gui_obj, csObj, true);
	}
	
	
	public Object getWrapperObjectFast(Object gui_obj) {
		return getWrapperObject(gui_obj, null, true);
	}
	
	public void registerWrapperInspector(Class guiClass, WrapperInspector wrapperInspector)
	{
		wrapperManager.registerWrapperInspector(guiClass, wrapperInspector);
	}
	
	/**
	 * Handles a newly created GUI object. With no wrapper, its own support object gets onCreate
	 * and, if the event configuration allows it for that support class, registerListeners. With a
	 * wrapper, its own support object still handles it when the wrapper's support object is a
	 * RecordWrapper that does not block the wrapped object. Otherwise the toolkit's wrapper
	 * support object handles it, and nothing happens if the toolkit or that object is missing.
	 * Errors are printed and not propagated.
	 */
	public void onCreate(Object obj)
	{
		ObjectCS	csClass;
		ObjectCS	csWrapperClass;
		Object		wrapperObj = null;
		EventConfigManager	manager	= null;
		
		try
		{
			csClass = lookupSupportClass(obj);
			
			wrapperObj = getWrapperObject(obj, csClass);
			manager	= AgentManager.getAgentManager().getEventConfigManager();
			if (wrapperObj == null)
			{
				boolean shouldRegisterListeners;
				
				csClass.onCreate(obj);
				// Listener registration is decided per support class name, so the same GUI object
				// can get listeners under one support class and not under another.
				shouldRegisterListeners = manager.shouldRegisterListeners(csClass.getClass().getName());
				if (shouldRegisterListeners) {
					csClass.registerListeners(obj);
				}
			}
			else
			{
				csWrapperClass = lookupSupportClass(wrapperObj);
				
				if (csWrapperClass instanceof RecordWrapper && !((RecordWrapper)csWrapperClass).blockWrappedObjectRecord())
				{
					csClass.onCreate(obj);
					if (manager.shouldRegisterListeners(csClass.getClass().getName())) {
						csClass.registerListeners(obj);
					}
				}
				else
				{
					// let the toolkit's wrapper support class handle the object
					CustomToolkitSupport	customToolkitSupport;
					
					customToolkitSupport = csClass.getMyToolkit();
					
					if (customToolkitSupport != null)
					{
						csWrapperClass = customToolkitSupport.getWrapperSupportClass();
						if (csWrapperClass != null)
						{
							csWrapperClass.onCreate(obj);
							boolean shouldRegisterListeners = manager.shouldRegisterListeners(csWrapperClass.getClass().getName()); 
							if( shouldRegisterListeners ) 
							{
								csWrapperClass.registerListeners(obj);
							}
						}
					}
				}
			}
		}
		catch (NoClassDefFoundError nc)
		{
			UtilsDepot.getGeneralUtils().println("!! OnCreate error: " + nc);
			UtilsDepot.getGeneralUtils().println(nc);
		}
		catch (Throwable t)
		{
			UtilsDepot.getGeneralUtils().println("!! OnCreate error: " + t);
			MicAPI.logStackTrace(t);
		}
	}
	
	/* Registers a support class for a GUI class and updates the
	 * cs_class2toolkit_class mapping.
	 */
	public void RegisterCustomClass(String supported_class_name, String cs_support_class_name, CustomToolkitSupport custToolkitSupport) 
	{
		// The second map is keyed by support class name, but Hashtable.contains tests values. A
		// GUI class name that any support class already maps to is therefore not added again.
		class2supported_class_obj.registerCS(supported_class_name, cs_support_class_name, custToolkitSupport);

		// put in a supported class to toolkit class map
		if (!cs_class2toolkit_class.contains(supported_class_name))
			cs_class2toolkit_class.put(cs_support_class_name, supported_class_name);
	}

	// unregister by toolkit name
	public void unregisterToolkitClasses(String strToolkitName)
	{
		class2supported_class_obj.unregisterToolkitClasses(strToolkitName);
		// The cached last lookup may hold a support object of the removed toolkit, so it is
		// cleared too.
		lookupObject = lookupValue = null;
	}
		
	/**
	 * Reverse lookup by value, using a linear scan. It returns the first interface name found for
	 * the GUI class in Hashtable order, or null if there is none.
	 */
	public String getMicInterfaceName(String guiClassName)
	{
		Enumeration	e = MicInterfaceMap.keys();
		while (e.hasMoreElements()) {
			Object	key = e.nextElement();
			if (guiClassName.equals(MicInterfaceMap.get(key)))
				return (String)key;
		}
		return null;
	}
	
	
	public void addMicInterfaceMapping(String guiClassName, String micClassName)
	{
		// Keyed by interface name, so adding an interface name already present replaces its GUI
		// class.
		MicInterfaceMap.put(micClassName, guiClassName);
	}
	
	public Class getCurrentGUIObjClass()
	{
		return this.currentGUIObjClass;
	}
	
	/**
	 * Builds a name from the configured JCO_PREFIX (default _jco_) and the object's class name,
	 * adding a numeric suffix when that name is already cached. For example, for a
	 * java.util.Vector with _jco_java.util.Vector and _jco_java.util.Vector_1 already cached, the
	 * result is _jco_java.util.Vector_2. The name is only computed here; cacheJco stores it.
	 */
	public String getJcoName(Object objJco)
	{
		String strJcoPrefix = Config.getVariable("JCO_PREFIX", "_jco_");
		
		// A null object gets the prefix plus null, which getJco maps back to null.
		if (objJco == null) {
			return strJcoPrefix + "null";
		}
		
		String strJco = objJco.getClass().getName();
		String strNewJco = strJcoPrefix + strJco;
		
		if ((JcoMap != null) && JcoMap.containsKey(strNewJco)) {
			for (int ind = 1; ind < Integer.MAX_VALUE; ++ind) {
				strNewJco = strJcoPrefix + strJco + "_" + Integer.toString(ind);
				
				if (JcoMap.containsKey(strNewJco)) {
					continue;
				}
				
				return strNewJco;
			}
			// Reached only if every suffix from 1 up to Integer.MAX_VALUE - 1 is taken.
			return strJcoPrefix + objJco.toString();
		}
		else {
			return strNewJco;
		}
	}
	
	/**
	 * Resolves a name from cacheJco back to its object. An unknown name throws a plain Exception,
	 * so a null return only ever means the prefix-plus-null name.
	 */
	public Object getJco(String strJco) throws Exception
	{
		String strJcoPrefix = Config.getVariable("JCO_PREFIX", "_jco_");
		
		if (strJco.equals(strJcoPrefix + "null")) {
			return null;
		}
		
		Object objJco = JcoMap.get(strJco);
		
		if (objJco == null) {
			throw new Exception();
		}
		else {
			return objJco;
		}
	}
	
	/**
	 * Null objects are never stored, but their name is still returned so callers can pass it to
	 * getJco.
	 */
	public String cacheJco(Object objJco)
	{
		if (objJco == null) {
			return getJcoName(objJco);
		}
		else {
			String strJco = getJcoName(objJco);
			JcoMap.put(strJco, objJco);
			return strJco;
		} 
	}
		
	/**
	 * Checks only the prefix, not whether the name is cached, so a name that passes here can still
	 * make getJco throw.
	 */
	public boolean isValidJcoName(String strJco)
	{
	    String strJcoPrefix = Config.getVariable("JCO_PREFIX", "_jco_");
		return strJco.startsWith(strJcoPrefix);
	}
	
	public void clearJco() 
	{
		JcoMap.clear();
	}
	
	public void removeJco(String strJco) 
	{
		JcoMap.remove(strJco);
	}
	
	/**
	 * Holds the java.lang.ClassLoader Class object, set on first use inside createCSClassLoader.
	 */
	static Class	classLoaderClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError with the original as its cause, so
	 * callers need not declare the checked exception.
	 */
	static Class classForName(String name)
	{
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
		}
	}

	/**
	 * JUnit 3 test case for RegisterCustomClass that can also be run directly through its main
	 * method.
	 */
	public static class	TEST extends TestCase
	{
		public static void main(String[] args)
		{
			TestRunner.run( suite() );
		}

		public static Test suite()
		{
			return new TestSuite(testClass == null ? (testClass = classForName("com.melsaro.ftjadin.infra.DefaultCustomClassManager$TEST")) : testClass);
		}
		
		public TEST(String name)
		{
			super(name);
		}

		/**
		 * The first call maps hijklmn to abcdefg. The second finds abcdefg among the map's values
		 * and skips the put, so the size stays 1.
		 */
		public void test_RegisterCS()
			throws
				Exception
		{
			DefaultCustomClassManager	mgr = new DefaultCustomClassManager();

			mgr.RegisterCustomClass("abcdefg", "hijklmn", new AwtSupport());						
			assertTrue(mgr.cs_class2toolkit_class.size() == 1);
				
			mgr.RegisterCustomClass("abcdefg", "hijklmn", new AwtSupport());
			assertTrue(mgr.cs_class2toolkit_class.size() == 1);
		}

		static	Class	testClass;
	}
}
