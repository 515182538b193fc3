package com.melsaro.ftjadin.infra.mic_if;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.StringTokenizer;

// JDC is a per-vm object, registered through a single method
public class Jdc implements VariableCallback {

	// Singleton
	private static Jdc instance = null;

	// JDC functions hashtable
	private static Hashtable java_funcs_list = new Hashtable();

	// loaded classes
	private static String classes_list = "";

	/**
	 * Register the JDC class (singleton)
	 * A variable callback is registered to discover which classes needs to
	 * be enumerated.
	 */
	public static void registerJdc() {
	    // Registered once per VM. Later calls don't register the callback again.
	    if (instance == null) {
		instance = new Jdc();
		Config.setVariableCallback(Jdc.JDC_CLASSES_VAR_NAME, instance);
	    }
	}

        /**
	 * This is the variable name holding the classes-to-enumerate list 
	 */
	public static final String JDC_CLASSES_VAR_NAME  = "jdc_classes";

	// implement the VariableCallback interface
        /**
	 * variable callback 
	 * @param     var_name 	variable name
	 */
	public void valueChanged (String var_name) {
	    // Each change of jdc_classes rebuilds the table. A null or blank value empties it.
	    if (var_name.equals(Jdc.JDC_CLASSES_VAR_NAME)) {
		classes_list = Config.getVariable(var_name);

		if (classes_list != null &&
		    classes_list.trim().length() > 0)
		    enumMethods(classes_list);
		else
		    java_funcs_list = new Hashtable();
	    }
	}	    

	/**
	 * This method enumerates the methods that needs to be used a JDC 
	 * from the classes list passed in.
	 * @param     classes_list	ClassNames of classes to be enum'ed
	 */
	public void enumMethods(String classes_list) {
	    // A new table replaces the old one, so functions from an earlier class list are gone even
	    // if loading fails here.
	    java_funcs_list = new Hashtable();
	    Class loadedClass;
	    // Class names are separated by ";". A class that fails to load is logged and skipped.
	    StringTokenizer f = new StringTokenizer(classes_list, ";");

	    try {
		int n = f.countTokens();
		for (int i = 0; i < n; i++) {
		    String class_name = f.nextToken();
		    
		    Method[] mlist;
		    try {
			loadedClass = ReflectionServices.loadClass(class_name);
			mlist = loadedClass.getDeclaredMethods();
		    } catch (Exception e) {
			MicAPI.logLine("!! JDC error: can not process JDC class " + class_name);
			MicAPI.logLine("   Exception: " + e);
			continue;
		    }
		    for (int j = 0; j < mlist.length; j++) {
			Method m = mlist[j];
			String mname = m.getName();
			// Only static methods named jdc_* that return primitive int are kept.
			if (!mname.startsWith("jdc_"))
			    continue;
			if (!Modifier.isStatic(m.getModifiers())) {
			    MicAPI.logLine("!! JDC error: Function " + mname +
					      " must be static");
			    continue;
			}
			if (m.getReturnType() != Integer.TYPE) {
			    MicAPI.logLine("!! JDC error: Function " + mname +
					      " must return int");
			    continue;
			}
			Class [] params = m.getParameterTypes();
			// Allowed signatures are no parameters or exactly one String[].
			if ((params.length != 0) && 
			    ((params.length != 1) || 
			     (!params[0].getName().equals("[Ljava.lang.String;")))) {
			MicAPI.logLine("!! JDC error: Function " + mname +
					  " must have String[] parameter or no parameters at all");
			    continue;
			}
			// If several classes define the same name, the one listed last wins.
			java_funcs_list.put(mname,m);
		    }
		}
	    } catch (Exception e) {
		MicAPI.logLine("!! JDC error: enumMethods failed: "+e);
	    } 
	}


        /**
	 * the JDC call handler  
	 * @param     java_func_name	JDC function name 
	 * @param     param		Parameters 
	 */
	public static Retval genericCall (String java_func_name, Object[] param) {
	    
	    try { 

		Method f = (Method) java_funcs_list.get(java_func_name);
		if (f == null) {
		    MicAPI.logLine("!! JDC error: Can't find the " +
				      "method " + java_func_name + " in " +
				      "classes " + classes_list + ".\n" +
				      "You should call the function set_aut_var " +
				      "with the classe which contains this method.");
		    return new Retval(-10001);
		} 
		
		Class[] mlist = f.getParameterTypes();
		// The argument array is wrapped so it reaches the method as its single String[] argument.
		// A param that isn't a String[] makes invoke throw, which ends in -10001.
		Object[] os = new Object[1]; os[0] = param;
		Integer ret = null;
		try {
		    if (mlist.length > 0) {
			ret = (Integer) f.invoke(null, os);
		    }
		    else {
			// A null argument array is accepted for a method with no parameters.
			ret = (Integer) f.invoke(null,null);
		    }
		} catch (InvocationTargetException e) {
		    MicAPI.logLine("!! JDC error: Invocation of " + java_func_name +
				      " function faled");
		    MicAPI.logLine("   Exception: " + e.getTargetException());
		    MicAPI.logStackTrace(e.getTargetException());
		    return new Retval(-10001);
		}
		if (ret == null) {
		    return Retval.OK;
		} 
		// The function's int result becomes the Retval code. -10001 is used for a missing function
		// or a failed call.
		return new Retval(ret.intValue());
	    } catch (Exception e) {
		MicAPI.logLine("!! JDC error: " + e);
		MicAPI.logStackTrace(e);
		return new Retval(-10001);
	    }
	}

}
