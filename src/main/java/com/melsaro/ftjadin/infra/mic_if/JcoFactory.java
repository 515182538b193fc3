/*
 * Builds a text listing of the methods or fields of a located object, or of the static members of
 * a class loaded by name, and hands it out in pieces no larger than the RPC buffer.
 * getObjectMembers and getClassMembers find the target and call prepareMembersList, which formats
 * the output of collectMembers as one tab-separated line per member. The text not yet returned is
 * kept in the shared static mResult. params[2] is "0" to start a dump and is set to "1" while text
 * remains, so the caller repeats the call with that flag until it comes back as "0".
 * collectMembers, findField and classAccessible all apply the access rule held in
 * accessPrivateMembers, which a config-variable callback keeps up to date.
 */
package com.melsaro.ftjadin.infra.mic_if;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.ObjectEnumerator;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

public class JcoFactory
{
    /**
     * Config variable read as a boolean; when it is true, the callback turns off access to
     * non-public members.
     */
    private static final String ACCESS_PUBLIC_MEMBERS_VAR_NAME = "access_public_members_only";

	/**
	 * Bit flags for methodFlag; prepareMembersList treats any flag without METHODS as a request
	 * for fields.
	 */
	public static final int METHODS			= 0x01;
	public static final int FIELDS			= 0x02;

    /**
     * Keeps only static members; getClassMembers always adds it.
     */
    public static final int STATIC_ONLY     = 0x04;

    /**
     * Holds only one pending dump, shared by both dump methods; any call with params[2] equal to
     * "0" replaces it.
     */
    private static String mResult = null;

    /**
     * Before the config variable changes, non-public access depends only on running under Java 2;
     * the callback also requires the variable to be false.
     */
    private static boolean accessPrivateMembers = AgentManager.getAgentManager().isJava2();

    /**
     * Registered once, when the class is initialised.
     */
    static
    {
        //
        // register for callbacks,,
        //
        Config.setVariableCallback(ACCESS_PUBLIC_MEMBERS_VAR_NAME, new VariableCallback()
                                   {
                                       public void valueChanged(final String varName)
                                       {
                                           // Names are compared case-insensitively, and callbacks
                                           // for any other variable are ignored.
                                           if (!varName.equalsIgnoreCase(ACCESS_PUBLIC_MEMBERS_VAR_NAME))
                                               return;

                                           //
                                           // ok, our variable changed,, update..
                                           //
                                           accessPrivateMembers = (AgentManager.getAgentManager().isJava2() &&
                                                                   !Config.getVariableAsBoolean(ACCESS_PUBLIC_MEMBERS_VAR_NAME));
                                       }
                                   });
    }

    private JcoFactory() {}

    /**
     * params[0] describes a related object and may be empty, params[1] describes the target
     * object, and params[2] is the continuation flag, which is read and rewritten in place.
     */
    public static Retval getObjectMembers 	( 	String[] 	params  , 			// name of method to call with
							int      	methodFlag ) 
    {
	Object theObject;
        boolean debug = Config.isReplayDebug;

	if (params[2].equals("0")) {
	    Retval retval; boolean tried_related = false;
             
	    // get to the actual object
	    if (!params[0].equals("")) tried_related = true;

	    ObjectEnumerator theEnum = AgentManager.getAgentManager().getEnumerator();

	    // First tries to resolve params[1] directly, before any related-object fallback.
	    retval = theEnum.descToObject2(params[1], 1, 0);
	    if (!retval.ok()) {
		if (tried_related) {
		    retval = theEnum.descToObject2(params[0], 1, 0);
		    if (retval.ok()) {
			// The related object is made the current window only for the nested lookup; it is
			// popped before the result is checked, so the window stack is restored on success and
			// on failure.
			theEnum.pushCurrentWindow(retval.ret_val);
			retval = theEnum.descToObject(params[1], 1, 1);
			theEnum.popCurrentWindow();
			if (retval.ok()) {
			    theObject = retval.ret_val;
			} else {
                            if (debug)
                                UtilsDepot.getGeneralUtils().println("JcoFactory.getObjectMemers: object: "+params[1]+" was not found");
			    return retval;
			}
		    } else {
			return retval;
		    }
		} else {
		    // Without a related description, a second attempt uses descToObject with different
		    // arguments; a failed Retval is returned to the caller unchanged.
		    retval = AgentManager.getAgentManager().getEnumerator().descToObject(params[1], 1, 1);
		    if (retval.ok()) {
			theObject = retval.ret_val;
		    } else {
                        if (debug)
                            UtilsDepot.getGeneralUtils().println("JcoFactory.getObjectMembers: window: "+params[1]+" was not found");		    
			return retval;
		    }
		}

	    } else {
		theObject = retval.ret_val;
	    }

	    // once we have the object, the methods/data/fields list can be prepared..
	    mResult = JcoFactory.prepareMembersList(theObject, methodFlag);
	}

	// Reached only on a continuation call (params[2] not "0") with nothing pending; the flag is
	// reset so the next call starts a fresh dump, and -10004 is returned.
	if (mResult == null) {
            if (debug)
                UtilsDepot.getGeneralUtils().println("JcoFactory.getObjectMethods: called to continue dump without 1st call");
	    params[2] = "0";
	    return new Retval(-10004, "");
	}

	String tmp; Retval retval; int windowSize = AgentManager.getAgentManager().getTestingToolIf().getRpcBuffer();

	// Example with 2500 characters and a window of 1000: calls return 1000, 1000 and then 500
	// characters, with the flag "1", "1" and then "0". Text exactly as long as the window is
	// returned whole with the flag "0".
	if (mResult.length() > windowSize) {
	    retval = new Retval(0, mResult.substring(0, windowSize));  
	    mResult = mResult.substring(windowSize);
	    params[2] = "1";
	    return retval;
	} else {
	    tmp = mResult; 
	    mResult = null;
	    params[2] = "0";
	    return new Retval(0, tmp);
	}
    }


    /**
     * params[0] describes the object the class is loaded in relation to, params[1] is the class
     * name, and params[2] is the same continuation flag as in getObjectMembers.
     */
    public static Retval getClassMembers 	( 	String[] 	params,                 // name of object to get its class
							int      	methodFlag )
    {
	Retval retval;
        boolean debug = Config.isReplayDebug;

	if (params[2].equals("0")) {
	    
	    retval = AgentManager.getAgentManager().getEnumerator().descToObject2(params[0], 0);
	    if (!retval.ok()) {

                if (debug) {
		    UtilsDepot.getGeneralUtils().println("JcoFactory.getClassMethods: related object: "+params[0]+" was not found");
		    UtilsDepot.getGeneralUtils().println("JcoFactory.getClassMethods: trying to use current window as related object");
		}
		
		// If the related object is missing, the current window is used instead. If there is none,
		// the failed Retval is returned; otherwise the code goes on with that window as the
		// object.
		retval.ret_val = AgentManager.getAgentManager().getEnumerator().getCurrentWindow();

                if (retval.ret_val == null) 
		    {
                        if (debug) {
                            UtilsDepot.getGeneralUtils().println("JcoFactory.getClassMethods: no current window was detected");
                            UtilsDepot.getGeneralUtils().println("JcoFactory.getClassMethods: try to replay set_window() or supply a related object instead.");
			}

                        return retval;
		    }
	    }

	    // the object is where to load the class from.. let's load it
	    Class theClass;

	    theClass = null;

	    try {

                // Any exception while loading ends the call with -10001, carried in the same
                // Retval.
                theClass = ReflectionServices.loadClass(retval.ret_val, params[1]);
		
	    } catch (Exception e) {

                if (debug) {
		    UtilsDepot.getGeneralUtils().println("JcoFactory.getClassMethods: exception caught while trying to load class: "+params[1]);
		    UtilsDepot.getGeneralUtils().println("Exception thrown: "+e.getMessage());
		}
        
		retval.err_code = -10001;
                return retval;

            }


            // once we have the object, the methods/data/fields list can be prepared..
	    mResult = JcoFactory.prepareMembersList(theClass, methodFlag | STATIC_ONLY);
	}

 	if (mResult == null) {
            if (debug)
                UtilsDepot.getGeneralUtils().println("JcoFactory.getClassMethods: called to continue dump without 1st call");
            params[2] = "0";
	    return new Retval(-10004, "");
	}

	String tmp; int windowSize = AgentManager.getAgentManager().getTestingToolIf().getRpcBuffer();

	if (mResult.length() > windowSize) {
	    retval = new Retval(0, mResult.substring(0, windowSize));  
	    mResult = mResult.substring(windowSize);
	    params[2] = "1";
	    return retval;
	} else {
	    tmp = mResult; 
	    mResult = null;
	    params[2] = "0";
	    return new Retval(0, tmp);
	}
    }


    /**
     * Scans the runtime class of theObject, so theObject must not be null.
     */
    public static String prepareMembersList ( 	Object 		theObject , 		// the object to scan
							int 		methodFlag )  	// methods/data? 
    {
	return prepareMembersList(theObject.getClass(), methodFlag);
    }

    /**
     * Each output line is id, prototype, declaring-class-qualified name and parameter list,
     * separated by tabs. For example, a method of Object reached from a direct subclass gives
     * "2\tpublic native int\tjava.lang.Object.hashCode\t()". For fields the last column is empty.
     */
    public static String prepareMembersList 	( 	Class					c_class , 		// the class to scan 
							int 				methodFlag )
    {
	Vector members = collectMembers(c_class, methodFlag, true);
	if (members == null) return "";

        int method_id;


        method_id = 0;

        StringBuffer s = new StringBuffer();

	// Each String in members is a class-name marker, and every Member after it shares the id of
	// that marker.
	int i, members_size = members.size(); Member theMember;

	String line_separator = System.getProperty("line.separator");
        boolean tool2 = (AgentManager.getAgentManager().getCurrentTool() == AgentManager.AQTest);

	for (i=0; i<members_size; i++) {
	    // prepare full-info for every method
	    if (members.elementAt(i) instanceof String) {
                // The id counts markers: 1 for the scanned class, 2 for its superclass, and so on.
                // On the path without reflection no markers are added, so every id stays 0.
                method_id++;
		continue;
	    }

	    theMember = (Member) members.elementAt(i);

            String member_name = theMember.getName();

            // skip synthetic-looking names when running under tool 2
            if (tool2 && member_name.indexOf('$') > -1)
                continue;

            // 
            // skip members whose names start with an underscore
            //
            if (member_name.startsWith("_"))
                continue;

            //
            // ok, collect the member list in a predefined format
            //
            //  method_id  prototype                class.name           parameters
            //  <tab>      <tab>                    <tab>                <tab>
   
	    s.append(method_id);s.append("\t");
                  
	    // The casts depend on collectMembers having returned Method objects exactly when METHODS
	    // is set.
	    if ((methodFlag & METHODS) != 0)
		s.append(preparePrototypeString((Method)theMember));
	    else
		s.append(preparePrototypeString((Field)theMember));

	    s.append("\t");

            
	    // The declaring class is printed rather than the scanned class, so the appended JcoAdapter
	    // MIC methods show their own class while keeping the id of the first marker.
	    s.append(theMember.getDeclaringClass().getName()+".");
	    s.append(member_name);
            
	    s.append("\t");

	    if ((methodFlag & METHODS) != 0)
		s.append(prepareParamString((Method)theMember));
	    else
		s.append(prepareParamString(theMember));

	    s.append(line_separator);
                
	}
       
	return s.toString();    
    }

    /**
     * Returns Members of the class and every superclass, each class name placed before its members
     * when allMembers is true. Non-public members are dropped unless private access is on, and
     * non-static members are dropped under STATIC_ONLY.
     */
    public static Vector collectMembers 	( 	Class 			c_class, 		// the class to collect members from
							int 			methodFlag , 		// need data?
							boolean                 allMembers )
    {
	// netscape must enable "UniversalMemberAccess"
	// in order to access private elements
	if (AgentManager.getAgentManager().isNetscape())
        {
            try {
		// Privilege errors are ignored; the privilege is cleared again with null before returning.
		ReflectionServices.enablePrivilege("UniversalMemberAccess");
            } catch (Throwable t) { /* oh well.. */ }
        }

        boolean debug =  Config.isReplayDebug;

        boolean haveReflection = true;

        boolean methodsRequested = (methodFlag & METHODS) != 0;
        boolean staticOnly       = (methodFlag & STATIC_ONLY) != 0;

        Vector s = new Vector();

        Class current_class  = c_class; Vector v_methods = null;
        Member theMember; boolean staticMember;

        // check whether the VM supports reflection or not..
        if (AgentManager.getAgentManager().isNetscape()) {
            // Reflection support is probed only on Netscape; on any other VM it is assumed.
            try {
                current_class.getDeclaredMethods();
            } catch (Throwable t) {
                haveReflection = false;
            }
        }
        
        // On this path getMethods and getFields return public members, inherited ones included, so
        // no superclass walk or access check is needed.
        if (!haveReflection) {
	    // the vm doesn't support reflection.. 
	    // try and get the public methods/fields from the class.. this is the best
	    // we can do..
	    if (methodsRequested) {
		v_methods = UtilsDepot.getGeneralUtils().arrayToVector(current_class.getMethods());
		// JcoAdapter's MIC methods are offered on every class except JcoAdapter itself, whose own
		// methods already include them.
		if (c_class != JcoAdapter.class)
		    UtilsDepot.getGeneralUtils().appendVector(v_methods, JcoAdapter.GetMicMethods());
	    } else {
		v_methods = UtilsDepot.getGeneralUtils().arrayToVector(current_class.getFields());
	    }
            
            for (Enumeration e = v_methods.elements() ; e.hasMoreElements() ;) {

		theMember = (Member) e.nextElement();
                staticMember = Modifier.isStatic(theMember.getModifiers());

                // check if we want only static members?
                if (staticOnly && !staticMember) continue;

                s.addElement(theMember);
            }
        } else {
            // the VM supports reflection.. walk the class and its super-classes
            for (; current_class != null; current_class = current_class.getSuperclass())
	    {

		// The marker is added before the lookup, so a class whose reflection fails still advances
		// the id in prepareMembersList.
		if (allMembers)
		    s.addElement(current_class.getName());

		try {
                
		    // the Vector of methods/data is a temporary variable
		    if (methodsRequested) {
			// Declared members only, any access, because the loop walks each superclass in turn.
			v_methods = UtilsDepot.getGeneralUtils().arrayToVector(current_class.getDeclaredMethods());
			// add our specific MIC methods
			if (current_class == c_class && c_class != JcoAdapter.class)
			    UtilsDepot.getGeneralUtils().appendVector(v_methods, JcoAdapter.GetMicMethods());

		    } else {
			v_methods = UtilsDepot.getGeneralUtils().arrayToVector(current_class.getDeclaredFields());
		    }
		    
		    for (Enumeration e = v_methods.elements() ; e.hasMoreElements() ;) {                
		    
			theMember = (Member) e.nextElement();

			// check if we can handle this member at all?
			boolean is_public = Modifier.isPublic(theMember.getModifiers());
			staticMember = Modifier.isStatic(theMember.getModifiers());

			// Example: with private access off and STATIC_ONLY set, only public static members
			// remain.
			if ((!accessPrivateMembers && !is_public) || (staticOnly && !staticMember))
			    continue;

			s.addElement(theMember);
		    }
		} catch (SecurityException e) {
		    // the VM may refuse reflection on this class; skip it
		    if (debug)
			UtilsDepot.getGeneralUtils().println("JcoFactory.collectMembers: exception caught: "+e);
		}
            }
        }
        
	// reset security..
	if (AgentManager.getAgentManager().isNetscape())
        {
            try {
		ReflectionServices.enablePrivilege(null);
            } catch (Throwable t) { /* oh well.. */ }
        }

        return s;
    }


    
    /**
     * Searches c_class and then its superclasses, so a field in a subclass hides one of the same
     * name higher up. If the first match is not public while private access is off, the search
     * stops and null is returned. It also returns null when no class declares the name.
     */
    public static Field findField( Class c_class, String dataName) {

        Field theField = null;

        boolean debug =  Config.isReplayDebug;

        boolean haveReflection = true;
       
	// enable "UniversalMemberAccess" for netscape
	if (AgentManager.getAgentManager().isNetscape())
        {
            try {
                ReflectionServices.enablePrivilege("UniversalMemberAccess");
            } catch (Throwable t) { /* oh well.. */ }
        }

        try {
	    Class current_class = c_class;
            try {

		// Ends when a field is found or the superclass chain runs past Object.
		while (theField == null)
		    {
                        if (current_class == null) break;

                        try {

                            theField = current_class.getDeclaredField(dataName);
			    if (!accessPrivateMembers) {
				boolean is_public = Modifier.isPublic(theField.getModifiers());
				if (!is_public) {
				    theField = null;
				    break;
				}
			    }

			} catch (NoSuchFieldException e) {
                            /* this is handled by the while condition */
                            
			}

                        current_class = current_class.getSuperclass();
		    }

            } catch (Throwable t) {
                //
                // try using getField instead, should work on public members?
                //
                if (AgentManager.getAgentManager().isNetscape())
                {
                    // Only on Netscape does a failed reflection call switch to the public-only
                    // getField fallback; on other VMs the result stays null.
                    haveReflection = false;
                }
                else
                {
                    if (debug)
                        UtilsDepot.getGeneralUtils().println("JcoFactory.findField: exception caught: "+t);
                }

            }
            
            
            if (!haveReflection)
            {
                try
                {
                    theField = c_class.getField(dataName);
                } 
                catch (NoSuchFieldException e)
                {
                    /* this is handled by the if, as theField is returned as null */
                    
                } 
                catch (SecurityException securit)
                {
                    if (debug)
                        UtilsDepot.getGeneralUtils().println("JcoFactory.findField: exception caught: "+securit);                    
                }
            }
        }
        finally
        {
	    // Runs on every exit, so the Netscape privilege is cleared even when the search throws.
	    if (AgentManager.getAgentManager().isNetscape())
            {
                try
                {
		    ReflectionServices.enablePrivilege(null);
                }
                catch (Throwable t)
                {
                    /* oh well.. */
                }
            }
	}
	return theField;
    }

    /**
     * True for public classes, or for any class when running under Java 2 with private access
     * enabled.
     */
    public static boolean classAccessible(Class c_class)
    {
        return Modifier.isPublic(c_class.getModifiers())|| 
            ((AgentManager.getAgentManager().isJava2()) && JcoFactory.accessPrivateMembers);
    }

    /**
     * Fields have no parameters, so their last column is empty.
     */
    private static String prepareParamString 	( 	Member 				theMember )
    {
	return "";
    }

    /**
     * Example: a method taking an int and a String gives "(int, java.lang.String)"; array types
     * use the Class.getName form, such as "[I".
     */
    private static String prepareParamString 	( 	Method 				theMethod )
    {
	StringBuffer sb = new StringBuffer("(");

	Class param_types_array [] = theMethod.getParameterTypes();
	
	for (int i=0; i<param_types_array.length; i++) {
	    if (i>0) sb.append(", ");
	    sb.append(param_types_array[i].getName());
	}
	
	sb.append(")");
	
	return sb.toString();

    }


    /**
     * Modifiers and then the return type, for example "public static void"; a package-private
     * method with no modifiers gives only "void".
     */
    private static String preparePrototypeString 	( 	Method 		theMethod )
    {
	    String methodProto = Modifier.toString( theMethod.getModifiers() );
	    if ( 0 < methodProto.length() )
	    {
		methodProto += " ";
	    }
	    methodProto += theMethod.getReturnType().getName();

	    return methodProto;

    }

    /**
     * Same layout for fields, for example "private final java.lang.String".
     */
    private static String preparePrototypeString 	( 	Field 			theField )
    {
            String dataProto = Modifier.toString( theField.getModifiers() );
            if ( 0 < dataProto.length() )
            {
		dataProto += " ";
            }
	    dataProto += theField.getType().getName();

	    return dataProto;
    }
}
