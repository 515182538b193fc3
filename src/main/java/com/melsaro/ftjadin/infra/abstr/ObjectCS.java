package com.melsaro.ftjadin.infra.abstr;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.custom.TranslationTable;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.CustomClassManager;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.ObjectEnumerator;
import com.melsaro.ftjadin.infra.QueryManager;
import com.melsaro.ftjadin.infra.Recorder;
import com.melsaro.ftjadin.infra.ReplayEngine;
import com.melsaro.ftjadin.infra.TestingToolIf;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.MicStringTokenizer;
import com.melsaro.ftjadin.utils.NoMatchingMethodException;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.GenericMouseUtils;
import com.melsaro.jacob.utils.GuiUtils;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ObjectCS serves as the super class of all java CS classes.
 */
public class ObjectCS
{

    //
    // ==========    the following section relates to the objGetInfo() implementation  ==================
    //

    /**
     * point distance (maximal distance between points) of text from object.(used in attached text)
     */
    private static int minimal_dist = 100;

    /**
     * Default wait attribute timeout - used by waitAttribute() implementation.
     */
    public static final int DEFAULT_WAIT_ATTR_TIMEOUT = 10000;

    /**
     * Default wait attribute delay - used by waitAttribute() implementation.
     */
    public static final int DEFAULT_WAIT_ATTR_DELAY = 500;

    /**
     * Name of configuration variable used to control wait attribute timeout - used by waitAttribute()
     * implementation.
     */
    public static final String WAIT_ATTR_TIMEOUT_CONFIG = "wait_attr_timeout";

    /**
     * Name of configuration variable used to control wait attribute delay - used by waitAttribute()
     * implementation.
     */
    public static final String WAIT_ATTR_DELAY = "wait_attr_delay";


    /** modifier, the value is 0 */
    public static final int NONE = 0;

    /** modifier, the value is 1 */
    public static final int SHIFT = 1;

    /** modifier, the value is 2 */
    public static final int CONTROL = 2;

    /** modifier, the value is 3 */
    public static final int CONTROL_SHIFT = 3;

    /** modifier, the value is 4 */
    public static final int LOCK = 4;

    /** modifier, the value is 8 */
    public static final int ALT = 8;

    // Mouse buttons
    //

    /** left mouse button, the value is 0 */
    public static final int LEFT = 0;

    /** right mouse button, the value is 1 */
    public static final int RIGHT = 1;

    /** middle mouse button, the value is 2 */
    public static final int MIDDLE = 2;

    /** unknown modifier, the value is -1 */
    public static final int UNKNOWN = -1;


    /**
     * cached empty rectangle instance
     */
    public final Rectangle EMPTY_RECT = new Rectangle();

    //
    //
    // ==========    the following section relates to support class  ==================
    //
    //

    private final int myHashCode = System.identityHashCode(this);

    private static final String IGNORE_EMPTY_LABELS_ATTR_NAME = "ignore_empty_labels";

    private static boolean ignoreEmptyLabels = true;

    private static Hashtable ignorableClasses = new Hashtable();

    /**
     * Marker object representing an unknown wrapper.
     */
    public static final Object UNKNOWN_WRAPPER = new Object();

    /** no flags */
    public static final int NO_FLAGS = 0;

    /** do not cut list */
    public static final int DO_NOT_CUT = 1;

    /** custom only */
    public static final int CUST_ONLY = 2;

    private Hashtable attrMethodTable; // String, Method
    private Hashtable custom_attr_methods_table; // Class, Hashtable of bean getter methods (String, Method)
    private Hashtable compatibility_attr_methods_table = null; // String, Vector of Method
    private Hashtable parameterizedAttrMethodsTable; // String, method

    /**
     * Hastable of methods used to record or replay on this object,
     * function_name , method
     * OR
     * function_name , Vector of Methods
     */
    private Hashtable replay_methods_table;

      /**
     * Hastable of (parameterized) methods used to return list of values
     * attr_method_name, method
     */

    private Hashtable listofvalues_methods_table;

    /**
     * Taken at class load time, so the agent manager must exist before any support class is
     * loaded.
     */
    private static AgentManager mngr = AgentManager.getAgentManager();

    private static CustomClassManager cmngr = null;


    /**
     * Together these hold the one-entry cache used by getCompatibilityVec.
     */
    private String lastCompAttr = null;
    private Vector lastCompVec = null;

    private static boolean includeBeanProperties = false;

    private static boolean includeAllCustomAttributeTypes = false;

    /*
     * Maps class attribute values to test object class names
     */
    private static Hashtable WRClassToTOClassTbl = null;

    private static final String BEAN_PROPERTIES_AUT_NAME= "include_bean_properties";

    private static final String ALL_CUSTOM_ATTRIBUTES_TYPES= "all_custom_attribute_types";

    private CustomToolkitSupport _myToolkit= null;

    private static final String TSL_REPLAY_SUFFIX = "_rep_func";
    private static final String VBS_REPLAY_SUFFIX = "_replayMethod";
    public static final String LIST_OF_VALUES_METHOD_SUFFIX = "_ListOfValues";


    // cache section

    private static final int CACHE_READY = 0;
    private static final int PREPARE_CACHE = 1;
    private static final int NO_CACHE = 2;

    /**
     * These cache fields are shared by all support classes. They are driven only by
     * cache_attached_text and get_all_st_objects.
     */
    private static int cache_state = NO_CACHE; // readiness of the cache
    private static STElement[] st_objs = null; // cache
    private static int cacheCounter = 0;       // # refering clients

    private Vector _registrars = new Vector();

    static {
        WRClassToTOClassTbl = new Hashtable(18);
        WRClassToTOClassTbl.put("window", "JavaWindow");
        WRClassToTOClassTbl.put("dialog", "JavaDialog");
        WRClassToTOClassTbl.put("applet", "JavaApplet");
        WRClassToTOClassTbl.put("edit", "JavaEdit");
        WRClassToTOClassTbl.put("push_button", "JavaButton");
        WRClassToTOClassTbl.put("radio_button", "JavaRadioButton");
        WRClassToTOClassTbl.put("menu_item", "JavaMenu");
        WRClassToTOClassTbl.put("check_button", "JavaCheckBox");
        WRClassToTOClassTbl.put("list", "JavaList");
        WRClassToTOClassTbl.put("scroll", "JavaSlider");
        WRClassToTOClassTbl.put("object", "JavaObject");
        WRClassToTOClassTbl.put("tab", "JavaTab");
        WRClassToTOClassTbl.put("table", "JavaTable");
        WRClassToTOClassTbl.put("spin", "JavaSpin");
        WRClassToTOClassTbl.put("static_text", "JavaStaticText");
        WRClassToTOClassTbl.put("statusbar", "JavaStaticText");
        WRClassToTOClassTbl.put("mdi", "JavaInternalFrame");
        WRClassToTOClassTbl.put("toolbar", "JavaToolbar");

        // the variable holds class names separated by a literal "\n"
        Config.setVariableCallback("ignorable_classes", new VariableCallback() {
            // The configured list is rebuilt from scratch on every change. Entries are separated
            // by the two characters backslash and 'n', not a newline. Example: the value
            // edit\npush_button stores JavaEdit and JavaButton.
            public void valueChanged(String name) {
                ignorableClasses.clear();
                String classes = Config.getVariable("ignorable_classes");
                while (classes != null && !classes.equals("")) {
                    int sep = classes.indexOf("\\n");
                    String cls;
                    if (sep >= 0) {
                        cls = classes.substring(0, sep);
                        // A trailing separator ends the loop: "edit\n" has sep + 2 == length, so
                        // classes becomes null and nothing more is read.
                        if (sep + 2 < classes.length()) {
                            classes = classes.substring(sep + 2);
                        } else {
                            classes = null;
                        }
                    } else {
                        cls = classes;
                        classes = null;
                    }
                    // Names missing from WRClassToTOClassTbl are stored verbatim, so test object
                    // class names such as JavaTable can be listed directly. Both "static_text" and
                    // "statusbar" give JavaStaticText.
                    String toClass = (String) WRClassToTOClassTbl.get(cls);
                    if (toClass == null) {
                        toClass = cls;
                    }
                    ignorableClasses.put(toClass, Boolean.TRUE);
                }
            }
        });
        Config.setVariableCallback("ignore_empty_labels", new VariableCallback() {
            public void valueChanged(String name) {
                ignoreEmptyLabels = Config.getVariableAsBoolean("ignore_empty_labels");
            }
        });
        Config.setVariableCallback("include_bean_properties", new VariableCallback() {
            public void valueChanged(String name) {
                includeBeanProperties = Config.getVariableAsBoolean("include_bean_properties");
            }
        });
        Config.setVariableCallback("all_custom_attribute_types", new VariableCallback() {
            public void valueChanged(String name) {
                includeAllCustomAttributeTypes = Config.getVariableAsBoolean("all_custom_attribute_types");
            }
        });
        Config.setVariableCallback("max_text_distance", new VariableCallback() {
            public void valueChanged(String name) {
                minimal_dist = Config.getVariableAsInt("max_text_distance");
            }
        });
    }


    // add a mapping to a replay method
    private void addRepFunc (String name, Method repfunc) {

        if (Config.isLoadDebug && Config.isReplayDebug) {
            MicAPI.logLine("adding entry " + name + " for replay method " + repfunc);
        }


        // The table value is either one Method or a Vector of Methods. A Vector is used only for
        // overloads with the same Java method name.
        Object mpo = replay_methods_table.get (name);

        if (mpo == null) {
            replay_methods_table.put (name, repfunc); // a simple mapping to repfunc's method
        } else if (mpo instanceof Method) {
            Method man = (Method) mpo;
            if (!man.getName().equals (repfunc.getName())) {
                // Two different methods under one key: a _replayMethod replaces a _rep_func. Any
                // other newcomer is dropped. getMethods() order is unspecified, but this rule
                // makes the _replayMethod win in either order.
                if (man.getName().endsWith (TSL_REPLAY_SUFFIX)) {
                    // new method has VBS - overwrite replay method
                    replay_methods_table.put (name, repfunc);  // overwrite the mapping
                }
            } else {
                // need to get more than one method- create a Vector to hold all needed methods
                Vector vec = new Vector(2);
                vec.addElement (mpo);
                vec.addElement (repfunc);
                replay_methods_table.put (name, vec); // overwrite the mapping
            }
        } else if (mpo instanceof Vector) {

            Vector vec = (Vector) mpo;
            // Every element of the Vector has the same name, so checking element 0 is enough.
            // Replacing it with a single Method discards all the overloads.
            Method man = (Method) vec.elementAt(0);

            if (!man.getName().equals (repfunc.getName())) {
                if (man.getName().endsWith(TSL_REPLAY_SUFFIX)) {
                    // new method has VBS - overwrite replay method
                    replay_methods_table.put (name, repfunc);  // overwrite the mapping
                }
            } else {
                vec.addElement (repfunc); // add the new method to the vector of methods
            }
        }
    }

    /**
     * takes a vector of method and inject to it a table of methods,
     * each method should end with "_attr"
     */

    private void insertToVector (Vector insAt, Hashtable methodsTable) {

         // Every key must end with the five-character "_attr", which is cut off. Names are
         // insertion-sorted into insAt: each goes before the first strictly greater entry, and
         // duplicates are kept. The cost is quadratic in the number of names.
         Enumeration en = methodsTable.keys();
         while (en.hasMoreElements()) {
			String indexString = (String) en.nextElement();
            // strip the "_attr" suffix
            String methodName = indexString.substring(0, indexString.length() - 5);
            int i;
            // now lets try to add it to the vector sorted
            for (i=0; i<insAt.size(); ++i) {
                if (methodName.compareTo((String)insAt.elementAt(i))<0) {

                    insAt.insertElementAt(methodName, i);
                    break; // break out of for
                }
            }
            if (i == insAt.size()) {
                insAt.addElement(methodName); // put it at the end, if no larger element was found
            }
         }

    }

    /** return all attributes supported by the custom support class. */
    public final Vector getSupportedAttr (Object obj) {
         Vector rtAttrsVector = getRuntimeAttrs(obj);

         // "tag" is listed as a runtime attribute but is not reported as supported.
         rtAttrsVector.removeElement ("tag");
        return rtAttrsVector;
	}



    private void cleanRTAttribsVector (Vector rtAttrs) {
        // attributes which are not exposed in the runtime attribute list
        rtAttrs.removeElement ("to_class");

        rtAttrs.removeElement ("is_java_ext_top_level_hwnd");

        rtAttrs.removeElement ("handle");

        rtAttrs.removeElement ("description_flags");

    }


     public final Vector getRuntimeAttrs (Object obj, boolean includeCustom)
     {
        // the vector keeps the attribute names sorted
        Vector rtAttrsVector = new Vector(attrMethodTable.size());
        insertToVector (rtAttrsVector, attrMethodTable);

        // Custom names are appended after the sorted built-in ones, not merged into their order.
        // Names already present are skipped. Reaching getCustomAttributes here means
        // getAllowedReturnTypes must be overridden, because the default throws.
        if (includeBeanProperties && includeCustom) {
            Hashtable custAttrs = getCustomAttributes(obj);
            Vector custAttrsVect = new Vector (custAttrs.size());
            insertToVector (custAttrsVect, custAttrs);
            // add all custom attributes to the result
            for (int i = 0; i < custAttrsVect.size(); ++i) {
                if (!rtAttrsVector.contains(custAttrsVect.elementAt(i))) {
                    rtAttrsVector.addElement(custAttrsVect.elementAt(i));
                }
            }
        }
        // Cleaning runs after the custom merge, so a bean property with a hidden name is removed
        // too.
        cleanRTAttribsVector (rtAttrsVector);
        return rtAttrsVector;
    }

    public final Vector getRuntimeAttrs (Object obj)
    {
        return getRuntimeAttrs(obj, true);
    }

    /**
     * Invokes the replay method registered under the given name with the given arguments.
     */
    public final Retval genericCall (String name, Object[] args)
    {
        // The key is the replay name with its suffix removed, or a name taken from
        // TranslationTable. Example: prepare_object_rep_func is stored under "prepare_object".
        Object mpo = replay_methods_table.get (name);
        if (mpo == null) {
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println ("No replay function with name <" + name + "> found");
            }
            return Retval.ILLEGAL_OPERATION;
        }

        boolean singleMethod = false;
        Vector candidates;
        if (mpo instanceof Method) {
            singleMethod = true;
            candidates = new Vector(1);
            candidates.addElement (mpo);
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println ("Found one replay function with name <" + name + ">");
            }
        } else {
            candidates = (Vector) mpo;
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println ("Found " + candidates.size() + " replay functions with name <" + name + ">");
            }
        }

        Member repfunc = null;
        NoMatchingMethodException notFound = null;
        // Each tool uses its own matching and fallback. For any other tool value, repfunc and
        // notFound both stay null, and the result is the -10001 Retval.
        if (getAgentManager().getCurrentTool() == AgentManager.AQTest) {
            try {
                repfunc = ReflectionServices.findMatchingMethod(candidates, null, args);
                if (Config.isReplayDebug) {
                    UtilsDepot.getGeneralUtils().println ("Found one suitable replay function.");
                }
            } catch (NoMatchingMethodException e) {
                notFound = e;
                if (Config.isReplayDebug) {
                    UtilsDepot.getGeneralUtils().println ("No suitable replay functions found. Resorting to fallback.");
                }
                // fallback: pass all arguments but the object as strings
                Object[] strArgs = new Object[args.length];
                // Fallback for tool 2: args[0] is the target object and is kept. Every other
                // argument becomes a String, and null becomes "null".
                strArgs[0] = args[0];
                for (int i = 1; i < args.length; i++) {
                    strArgs[i] = "" + args[i];
                }
                args = strArgs;
                try {
                    repfunc = ReflectionServices.findMatchingMethod(candidates, null, args);
                } catch (NoMatchingMethodException e2) {
                    notFound = e2;
                }
            }
        } else if (getAgentManager().getCurrentTool() == AgentManager.WR) {
            Object[] convertedArgs = new Object[args.length];
            try {
                repfunc = ReflectionServices.findMatchingMethod(candidates, null, args, convertedArgs);
                if (repfunc == null) {
                    if (Config.isReplayDebug) {
                        UtilsDepot.getGeneralUtils().println ("CustomClassSupport.genericCall : findMatchingMethod returned null value for " + name);
                    }
                    return new Retval(-10001, "Unexpected return value");
                }
                if (Config.isReplayDebug) {
                    UtilsDepot.getGeneralUtils().println ("Found one suitable replay function.");
                }
                args = convertedArgs;
            } catch (NoMatchingMethodException e) {
                notFound = e;
                if (singleMethod) {
                    if (Config.isReplayDebug) {
                        UtilsDepot.getGeneralUtils().println ("No suitable replay functions found. Resorting to fallback.");
                    }
                    // fallback: a single method taking only strings gets the leading arguments
                    Class[] paramTypes = ((Method) mpo).getParameterTypes();
                    // Fallback for tool 1, used only when there is one candidate. If every
                    // parameter after the first is String, the first paramTypes.length arguments
                    // are passed and the rest dropped. Example: (Object, String) with [obj, "a",
                    // 5] is called with [obj, "a"].
                    if (paramTypes.length <= args.length) {
                        boolean hasNonString = false;
                        for (int i = 1; i < paramTypes.length; i++) {
                            if (paramTypes[i] != String.class) {
                                hasNonString = true;
                                break;
                            }
                        }
                        if (!hasNonString) {
                            Object[] truncated = new Object[paramTypes.length];
                            System.arraycopy(args, 0, truncated, 0, paramTypes.length);
                            args = truncated;
                            repfunc = (Method) mpo;
                        }
                    }
                }
            }
        }

        if (repfunc == null) {
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println ("No suitable replay functions found. Returning illegal parameter error.");
            }
            if (notFound == null) {
                if (Config.isReplayDebug) {
                    UtilsDepot.getGeneralUtils().println ("CustomClassSupport.genericCall : repfunc is null but methodNotFoundException is also null!");
                }
                return new Retval(-10001, "Unexpected return value");
            }
            return notFound.getReason();
        }

        Method f = (Method) repfunc;
        try {
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println ("Invoking the replay function " + f);
            }
            // Replay methods are invoked on this support class, not on the object. Their result is
            // cast to Retval, so they must return one.
            Object res = invokeMethod (f, this, args);
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println ("The replay function " + f + " returned " + res);
            }
            return (Retval) res;
        } catch (InvocationTargetException e) {
            UtilsDepot.getGeneralUtils().println ("Invocation Exception: " + e);
            UtilsDepot.getGeneralUtils().println ("Target Exception: " + e.getTargetException());
            MicAPI.logStackTrace(e.getTargetException());
            return Retval.GENERAL_ERROR;
        } catch (Exception e) {
            UtilsDepot.getGeneralUtils().println ("!! GenCall: Invocation error: " + e);
            UtilsDepot.getGeneralUtils().println ("   Method: " + f);
            UtilsDepot.getGeneralUtils().println ("   Target: " + this);
            UtilsDepot.getGeneralUtils().println ("   Object: " + args[0]);
            MicAPI.logStackTrace(e);
            return Retval.GENERAL_ERROR;
        }
    }


    private Hashtable getCustomAttributes (Object obj) {
        Class clss = obj.getClass();

        // Results are cached per runtime class, including the empty table left when getMethods()
        // fails, so that failure is not retried.
        Hashtable meths = (Hashtable) custom_attr_methods_table.get (clss);
        if (meths != null)
            return meths;

        meths = new Hashtable();

        Method[] methodsArray = new Method[0]; // default array
        try {
            methodsArray = obj.getClass().getMethods();
        } catch (Throwable t) {
            if (Config.isRecordDebug || Config.isReplayDebug) { // debugging on
                UtilsDepot.getGeneralUtils().println("CustomClassSupport.getCustomAttributes: error getting object methods");
                UtilsDepot.getGeneralUtils().println(t.getMessage());
                MicAPI.logStackTrace(t);
            }
        }
        String m;
        for (int i = 0; i < methodsArray.length; i++) {
            m = methodsArray[i].getName();
            // The prefix test is purely textual. Any public no-argument method starting with "get"
            // or "is" qualifies. A method named just "get" or "is" is skipped further down.
            if ((m.startsWith("get") || m.startsWith("is")) &&
                    (methodsArray[i].getParameterTypes().length == 0)) {

                boolean isPutCustomAttrs = false;
                Hashtable allowedReturnTypes = getAllowedReturnTypes();

                if (allowedReturnTypes != null) {
                    if (allowedReturnTypes.get(methodsArray[i].getReturnType().getName()) != null) {
                        isPutCustomAttrs = true;
                    }
                }

                // A getter is exposed if its return type name is in getAllowedReturnTypes(), its
                // return type is primitive, or all_custom_attribute_types is set. The default
                // getAllowedReturnTypes() throws, so this needs an override.
                if (isPutCustomAttrs || methodsArray[i].getReturnType().isPrimitive() || includeAllCustomAttributeTypes) {
                    char[] cc;
                    if (m.startsWith("is"))
                        cc = m.substring(2).toCharArray();
                    else
                        cc = m.substring(3).toCharArray();
                    if (cc.length == 0) {
                        continue;
                    }
                    // This turns camel case into snake case. getMaxRowCount becomes
                    // "max_row_count_attr", isVisible becomes "visible_attr", and getURL becomes
                    // "u_r_l_attr". The first letter is lowered first, so there is never a leading
                    // underscore.
                    cc[0] = Character.toLowerCase(cc[0]);
                    StringBuffer sb = new StringBuffer();
                    for (int j = 0; j < cc.length; j++) {
                        if (Character.isUpperCase(cc[j])) {
                            sb.append("_");
                            sb.append(Character.toLowerCase(cc[j]));
                        } else {
                            sb.append(cc[j]);
                        }
                    }
                    meths.put("" + sb + "_attr", methodsArray[i]);
                }
            }
        }

        custom_attr_methods_table.put (clss, meths);
        return meths;
    }


    // Custom classes can override getAllowedReturnTypes() in order to
    // list the return type names of get** methods exposed as custom attributes.
    // The default implementation throws.

    public Hashtable getAllowedReturnTypes()
    {
        // Reached from getCustomAttributes only when bean properties are included or CUST_ONLY
        // lookups are made. Subclasses relying on those must override this.
        throw new RuntimeException("getAllowedReturnTypes not" +
                        " implemented for custom support class " + this.getClass());
    }


    public final String objGetCompatibilityInfo (Object object, String attribute, int methodNum)
    {
        Vector vec = getCompatibilityVec(attribute);

        if (vec == null || methodNum >= vec.size()) {
            return null;
        }

        ObjectCS cs = this;
        Object[] org = new Object[] {object};
        // methodNum indexes the methods in getMethods() order, which is unspecified.
        Method f = (Method) vec.elementAt (methodNum);
        try {
            Object res = f.invoke (cs, org);
            if (res == null) {
                return null;
            } else {
                return res.toString();
            }
        } catch (InvocationTargetException e) {
            if (!(e.getTargetException() instanceof UnsupportedAttributeException)) {
                UtilsDepot.getGeneralUtils().println ("!! GetCompatibilityInfo: Invocation Exception: " + e);
                UtilsDepot.getGeneralUtils().println ("Target Exception: " + e.getTargetException());
                MicAPI.logStackTrace(e.getTargetException());
            }
            return null;
        } catch (Exception e) {
            if (Thread.currentThread().isAlive()) {
                UtilsDepot.getGeneralUtils().println ("!! GetCompatibilityInfo: Invocation error: " + e);
                UtilsDepot.getGeneralUtils().println ("   Method: " + f);
                UtilsDepot.getGeneralUtils().println ("   Target: " + this);
            }
            return null;
        }

    }



    public final int objGetCompatibilityMethodsNum (String attribute)
    {
        Vector vec = getCompatibilityVec(attribute);
        return vec == null ?
               0 : vec.size();
    }

    private Vector getCompatibilityVec(String attribute)
    {
        if (compatibility_attr_methods_table == null) {
            return null;
        }

        String m;
        // This is a one-entry cache keyed on the last attribute asked, and a null lookup result is
        // remembered too. Compatibility methods are stored under their name up to the last '_', so
        // popup_attr_1 is found for the attribute "popup".
        if (!attribute.equals(lastCompAttr)) {
            m = attribute + "_attr";
            lastCompAttr = attribute;
            lastCompVec = (Vector) compatibility_attr_methods_table.get (m);
        }

        return lastCompVec;
    }

    public final String objGetInfo (Object object, String attribute) {
        return objGetInfo (object, attribute, NO_FLAGS);
    }

    public final String objGetInfo (Object object, String attribute, int flags) {
        try {
            String ans = objGetInfoExcp (object, attribute, null, flags);
            // The result contract: a null value from the attribute method becomes "", and an
            // unsupported attribute becomes null. Callers rely on that difference.
            if (ans != null) {
                return ans;
            } else {
                return ("");
            }
        } catch (UnsupportedAttributeException e) {
            return null;
        }
    }

    /**
     * For internal (ftjadin.jar functions) use.
     */
    public final String objGetInfoExcp (Object object, String attribute) throws UnsupportedAttributeException
    {
        return objGetInfoExcp(object, attribute, null, NO_FLAGS);

    }

      public final String objGetInfoExcp (Object object,
                                        String attribute,
                                        Object param,
                                        int flags)
        throws UnsupportedAttributeException {
        if (Config.isobjGetInfoDebug) {
            MicAPI.logLine("trying to get attribute " + attribute + " for obj = " + object.getClass().getName());
        }
        Object cs = null; // target of the invocation
        Object[] org = null; // invocation arguments
        boolean cust_only = (flags & CUST_ONLY) != 0;
        boolean override = false;
        Method f = null;
        String m = attribute + "_attr";

        // A parameterized request uses only the two-argument table. When no method is found there
        // it fails, without falling back to the other tables.
        if (param != null) {
            f = (Method) parameterizedAttrMethodsTable.get(m);

            if (f == null) {
                if (Config.isobjGetInfoDebug) {
                    MicAPI.logLine("attr method not found: " + m);
                }
                throw new UnsupportedAttributeException(attribute, object);
            }
            cs = this;
            org = new Object[] { object, param };
        }

        // The built-in "_attr" methods take priority over bean getters of the same name, unless
        // CUST_ONLY is set.
        if (f == null && !cust_only) {
            f = (Method) attrMethodTable.get(m);
            if (f != null) {
                cs = this;
                org = new Object[] { object };
            }
        }

        if (f == null) {
            f = (Method) getCustomAttributes(object).get(m);
            if (f == null) {
                if (Config.isobjGetInfoDebug)
                    MicAPI.logLine("custom attr method not found: " + m);
                throw new UnsupportedAttributeException(attribute, object);
            }

            // Bean getters are invoked on the object itself, with no arguments.
            cs = object;
            org = null;
            override = true;
        }

        try {
            Object res;
            res = invokeAttrMethod (f, cs, org);

            if (Config.isobjGetInfoDebug)
                MicAPI.logLine("got: " + res);

            if (res == null)
                return null;
            // Custom results go through getGuiUtils(), whose default throws. That exception is
            // caught below and reported as an unsupported attribute.
            if (override)
                return custom2string(res);
            return res.toString();
        } catch (InvocationTargetException e) {
            // check if it is an UnsupportedAttributeException
            Throwable targetEx = e.getTargetException();
            // An UnsupportedAttributeException from the attribute method propagates unchanged.
            // Every other failure is converted to one, and it is logged only for built-in methods.
            if (targetEx instanceof UnsupportedAttributeException) {
                throw (UnsupportedAttributeException)targetEx;
            }

            if (!override) {
                UtilsDepot.getGeneralUtils().println ("Invocation Exception: " + e);
                UtilsDepot.getGeneralUtils().println ("Target Exception: " + e.getTargetException());
                MicAPI.logStackTrace(e.getTargetException());
            }
            if (Config.isobjGetInfoDebug) {
                MicAPI.logLine("Invocation exp: " + e.toString());
            }
            throw new UnsupportedAttributeException (attribute, object);
        } catch (Exception e) {
            if (Thread.currentThread().isAlive() && !override) {
                UtilsDepot.getGeneralUtils().println ("!! GetInfo: General error: " + e);
                UtilsDepot.getGeneralUtils().println ("   Method: " + f);
                UtilsDepot.getGeneralUtils().println ("   Target: " + this);
            }
            MicAPI.logStackTrace(e);
            throw new UnsupportedAttributeException(attribute, object) ;
        }
    }


    protected Object invokeMethod(Method method, Object obj, Object[] org)
        throws InvocationTargetException, IllegalAccessException {
        return method.invoke (obj, org);
    }


    /**
     * Try to get a list of values for given argument of a method.
     * Result might be array with 0 length, meaning no values.
     */
    public String[] getArgumentListOfValues(Object ref, String attrMethod, int arg) {
        // The key is the method name plus the argument number: ("GetROProperty", 1) looks up the
        // method GetROProperty1_ListOfValues. Anything other than a String[] result gives an empty
        // array.
        String m = attrMethod + arg;
        try {
            Method f = (Method)listofvalues_methods_table.get(m);
            if (f == null)
                return new String[0];
            Object res = invokeAttrMethod (f, this, new Object[] { ref });
            if (Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println("getArgumentListOfValues res is: " + res);
            }
            if (res instanceof String[]) {
                return (String[])res;
            }
            return new String[0];
        }
        catch (Exception e) {
            UtilsDepot.getGeneralUtils().println ("    Failed to extract list of values");
            UtilsDepot.getGeneralUtils().println ("    Object: " + ref);
            UtilsDepot.getGeneralUtils().println ("    Method: " + attrMethod);
            UtilsDepot.getGeneralUtils().println ("    Argument: " + arg);
            MicAPI.logStackTrace(e);
        }

        return new String[0];
    }


    protected Object invokeAttrMethod(final Method theMethod, final Object obj, final Object[] paramsFinal)
        throws InvocationTargetException, IllegalAccessException, IllegalArgumentException {

        // Attribute methods are invoked on the calling thread unless invoke_attr_in_thr is exactly
        // "edt".
        String howToInvoke = Config.getVariable("invoke_attr_in_thr", "default");
        if (Config.isobjGetInfoDebug) {
            MicAPI.logLine("howToInvoke = " + howToInvoke);
        }

        // Let's invoke the event in the default way
        if (!howToInvoke.equals("edt")) {
            if (Config.isobjGetInfoDebug) {
                MicAPI.logLine("invokeAttrMethod default");
            }

            return theMethod.invoke(obj, paramsFinal);
        }

        if (Config.isobjGetInfoDebug) {
            MicAPI.logLine("invokeAttrMethod edt");
        }

        // User wants to invoke attribute method in the EDT, so let's do that

        // Create a Runnable object that will be invoked in the EDT

        RunAndReturn ra = new RunAndReturn() {
            public Object run() {
                try {
                    if (Config.isobjGetInfoDebug) {
                        MicAPI.logLine("Entering invokeAttrMethod RR");
                    }

                    // Perform the attribute method invocation and return its result
                    return theMethod.invoke (obj, paramsFinal);
                } catch (Throwable throwable) {
                    // Caller of this method has anticipated several possible exceptions, but
                    // since we are now running inside some anonymous RunAndReturn we need to
                    // catch all exceptions and return them as results to the caller thread
                    MicAPI.logStackTrace(throwable);

                    // Return the caught Throwable as return value
                    return throwable;
                }
            }
        };

        // The EDT path needs getEventHandlerUtils() to be overridden, because the default throws.
        // Exceptions raised inside come back as return values.
        if (Config.isobjGetInfoDebug) {
            MicAPI.logLine("Going to invokeAndWait.. invokeAttrMethod");
        }

        // Perform the invocation in the EDT
        Object retVar = getEventHandlerUtils().invokeAndWait(obj, ra);

        if (Config.isobjGetInfoDebug) {
            MicAPI.logLine("invokeAndWait invokeAttrMethod returned " + retVar);
        }

        // Note that we check for all possible return values - even though only one will ever be returned or thrown.
        if (retVar instanceof IllegalAccessException) { // This was declared as a possible Exception
            // The three exceptions are rethrown so that callers see the same contract as on the
            // direct invocation path.
            throw (IllegalAccessException)retVar;
        }
         if (retVar instanceof InvocationTargetException) { // This was declared as a possible Exception
            throw (InvocationTargetException)retVar;
        }
        if (retVar instanceof IllegalArgumentException) { // This was declared as a possible Exception
            throw (IllegalArgumentException)retVar;
        }
        return retVar;
     }

    protected final Retval tslCallInQTCSError() {
        throw new RuntimeException("TSL replay methods not allowed in QT custom support classes");
    }


    public final CustomToolkitSupport getMyToolkit() {
        return _myToolkit;
    }

    public final void setMyToolkit (CustomToolkitSupport ts) {
        // The toolkit can be set only once. Later calls are ignored.
        if (_myToolkit == null) {
            _myToolkit = ts;
        }
    }



    // Custom classes, which want to use event handling functionality (which requires invokeAndWait())
    // should override this method to return an instance of EventHandlerUtils
    public EventHandlerUtils getEventHandlerUtils() {
        throw new RuntimeException("No EventHandlerUtils exist for custom support class " + this.getClass());    }


    // Custom classes, which want to use advanced mouse capabilities (not exposed directly by FTJAdin
    // should override this method to return an instance of MouseUtils,
    public GenericMouseUtils getMouseUtils() {
        throw new RuntimeException("No MouseUtils exist for custom support class " + this.getClass());
    }


    // Custom classes, which want to use GUI functionality (which requires in invokeAndWait()
    // should override this method to return an instance of GuiUtils,
    // specially extended to return custom background and foreground colors
    public GuiUtils getGuiUtils() {
        throw new RuntimeException("No GuiUtils exist for custom support class " + this.getClass());
    }

    // Returns true if the CS can record on the object, false otherwise
    // If the CS does not override this method, it is assumed to return true.
    public boolean recordTargetEnabled()
    {
        return true;
    }

    /**
     * Get a wrapper object for a new object. If there is no wrapper object, the original object is returned.
     */
    public Object getRecordTarget(Object obj) {
        Object targetObj = getCustomClassManager().getWrapperObject(obj);
        return (targetObj==null)?obj:
                                    targetObj;
    }

    /* inner type used for the attached text lookup */
    class STElement {
        /** target object */
        Object obj;
        /** target bounding rectangle */
        Rectangle rec;

        /**
         * Constructor.
         * @param o target object
         * @param r target bounding rectangle
         */
        STElement(Object o, Rectangle r) {
            obj=o;
            rec=r;
            }
    }



    public String to_description_attr (Object obj)
    {
		return to_class_attr(obj);
	}

	protected static final AgentManager getAgentManager() {
        return mngr;
    }

    protected static final Recorder getRecorder() {
        return mngr.getRecorder();
    }

    protected static final ReplayEngine getReplayEngine() {
        return mngr.getReplayEngine();
    }

    protected static final QueryManager getQueryManager(){
        return mngr.getQueryManager();
    }

    protected static final ObjectEnumerator getObjectEnumerator(){
        return mngr.getEnumerator();
    }

    protected static final CustomClassManager getCustomClassManager() {
		// Resolved lazily, on first use, and then kept.
		if (cmngr == null) {
			cmngr = mngr.getCustomClassManager();
		}
        return cmngr;
    }

    protected static final TestingToolIf getTestingToolIf() {
        return mngr.getTestingToolIf();
    }


    // converts custom object to string representation
    private String custom2string(Object o) {
        return getGuiUtils().customToString(o);
    }


    public Retval format_value (Object obj, Object value) {
        return new Retval(0, value.toString());
    }

    public static final boolean isInRecord() {
        return getAgentManager().getAgentMode()==AgentManager.MIC_RECORD;
    }


    /*
     * return true if the target object should be flushed as a filtered operation
     * else return false
     *
     * by default, all operations are flushed as filtered operations
     */
    public boolean flushIfFiltered(Object target)
    {
        return true;
    }

    /**
     * Get Window in which object is displayed all objects return null by default
     * Return null if object doesn't belong to a parent Window or if parent Window can't be retrieved
     * Override this method to return the parent Window if possible.
     */
    public Object getParentWindow(Object object) {

        return null;
    }

    /*
     * Returns the object itself if it is a QT container, otherwise null.
     */
    public Object getRepresentingQTContainer(Object object) {
        if (isQTContainer(object)) {
            return object;
        } else {
            return null;
        }

    }

    /*
     * return the element absolute position in window as a rectangle
     */
    public Rectangle getAbsPos (Object obj) {
        String absX = objGetInfo(obj, "abs_x");
        String absY = objGetInfo(obj, "abs_y");

        String objWidth = objGetInfo(obj, "width");
        String objHeight = objGetInfo(obj, "height");

        Rectangle objRect;
        // A missing or unparsable value makes the whole rectangle empty at (0, 0). Unsupported
        // attributes come back as null, and null values come back as "". Both fail to parse.
        try {
			objRect = new Rectangle(
                new Integer(absX).intValue(),
                new Integer(absY).intValue(),
                new Integer(objWidth).intValue(),
                new Integer(objHeight).intValue());
        } catch (Exception e) {
			objRect = new Rectangle();
        }

        return objRect;
     }

    public String description_flags_attr(Object obj)
    {
        // The value is a decimal bit set: "1" (DO_NOT_CUT) when the object has a wrapper,
        // otherwise "0".
        int flags = 0;

        // add value of DO_NOT_CUT:
        if (getCustomClassManager().getWrapperObject(obj) != null) { // Has a wrapper object
            flags |= DO_NOT_CUT;
        }

        return Integer.toString(flags);
    }


    public String enabled_attr (Object obj) {
        return null;
    }

    public String displayed_attr (Object obj) {
        return null;
    }

    public String class_attr (Object obj) {
        return "object";
    }

     public String class_description_attr (Object obj) {
		return class_attr(obj);
	}

	public String label_attr (Object obj) {
        // The CUST_ONLY flag (2) skips the built-in attribute table, so this looks only for a bean
        // getter on the object, such as getLabel(). Without it, "label" would resolve back to
        // label_attr and recurse without end. It returns null when the object has no such getter.
        return objGetInfo(obj, "label", CUST_ONLY);
    }

	public String text_attr (Object obj) {
            // CUST_ONLY (2) for the same reason as in label_attr: plain "text" would find
            // text_attr itself and recurse.
            String lbl =  objGetInfo(obj, "text", CUST_ONLY);
            if (lbl != null) {
                return lbl;
            }

            lbl = attached_text_attr(obj);
            if (lbl != null) {
                return lbl;
            }

            return label_attr (obj);
    }

    // attribute is property of object representing child
    // elements of window,such as menu pull-down etc...
    public final String popup_attr_1 (Object obj)
    {
        //
        // This is the logic for verifying if the object
        // is a "popup" object (like pull-downs, menues, etc.)
        //

        if (isPopupElement(obj)) {
            return "1";
        } else {
            return "0";
        }
    }

    // check if an object (or any of the objects in it's parent hierarchy)
    // is from a class considered popup class.
    private static boolean isPopupElement(Object obj) {
        // An explicit answer from the support class, including false, ends the search. Only a null
        // answer goes on to the configured classes and then the parents.
        ObjectCS cs = getCustomClassManager().getSupportClass(obj);
        // see if the CS considers it as a popup
        Boolean IsPopup = cs.isPopupObject(obj);
        if (IsPopup != null) {
            return IsPopup.booleanValue();
        } else {
            // see if it should be considered as a popup according to user configuration:
            String classesString = Config.getVariable("USER_POPUP_CLASSES");
            if (classesString != null) {
                MicStringTokenizer options = new MicStringTokenizer(classesString);
                if (options.hasMoreElements()) {
                    String className = obj.getClass().getName();
                    while (options.hasMoreElements()) {
                        // This is a suffix match on the fully qualified class name: the entry
                        // "PopupMenu" matches javax.swing.JPopupMenu.
                        if (className.endsWith((String)options.nextElement()))
                            return true;
                    }
                }
            }

            Object parent = cs.getParent(obj);

            if (parent != null && isPopupElement(parent)) {
                return true;
            }

            // This object and none of it's parents are popup elements
            return false;
        }
    }

    // Returns true if the CS assumes the object is a popup - menu, tooltip, etc.
    // returns null if it has no assumption
    public Boolean isPopupObject(Object obj) {
        return null;
    }


    /**
     * get description path attribute
     * */
    public String path_attr(Object obj) {
        // Short class names run from the object up through its parents, innermost first, each
        // followed by ";". A class without a package keeps its full name.
        String rc = "";

        Object currentObj = obj;
        while (currentObj != null) {
            // take the short class name of the current object:
            String pathName = currentObj.getClass().getName();
            int parLen = pathName.lastIndexOf('.');
            if (parLen>0) {
                pathName = pathName.substring(parLen+1);
            }

            rc += pathName+";";

            // if the parent is the same - break because there's an endless loop:
            Object tmpObj = currentObj;
            currentObj = getCustomClassManager().getSupportClass(currentObj).getParent(currentObj);
            // A self-parent stops the walk. Longer cycles are caught only by the length cap below.
            if (tmpObj == currentObj) {
                if (Config.isRecordDebug) {
                    UtilsDepot.getGeneralUtils().println("recursive parent!! in "+currentObj+" in path_attr of "+obj);
                }
                break;
            }

            // limit the length of the path attribute
            if (rc.length() > 1000) { // if the path is too long, there may be an endless loop
                if (Config.isRecordDebug) {
                    UtilsDepot.getGeneralUtils().println("path too long (endless loop?)!! in "+obj);
                }
                break;
            }
        }
        return rc;
    }

    // returns identificatino string
    public String tag_attr(Object obj) {

        String s;

        // The order is label, then attached text (not for JavaObject), then the short class name.
        // A blank value counts as missing.
        s = label_attr(obj);
        if (s != null && !s.trim().equals(""))
            return s;

        if (!to_class_attr(obj).equals("JavaObject")) {
            s = attached_text_attr(obj);
            if (s != null && !s.trim().equals(""))
                return s;
        }

        String lname = obj.getClass().getName();
        int lidx = lname.lastIndexOf('.');
        if (lidx < 0)
            return lname;

        s = lname.substring(lidx + 1);
        return s;
    }

    // to_class attribute, maps the class attribute to a test object class
    public String to_class_attr(Object Object) {
        // An unknown class attribute maps to "JavaObject", which tag_attr uses to skip the
        // attached-text lookup.
        String toClass = (String) WRClassToTOClassTbl.get(class_attr(Object));
        if (toClass == null) {
            if (Config.isRecordDebug || Config.isReplayDebug) {
                UtilsDepot.getGeneralUtils().println("CustomClassSupport.to_class_attr: Unknown class " + class_attr(Object)
                        + " object is " + UtilsDepot.getGeneralUtils().getName(Object));
            }
            toClass = "JavaObject";
        }
		return toClass;
    }

    public String logical_name_attr(Object Object) {
        return tag_attr(Object);
    }

	public String toolkit_class_attr(Object Object) {
		return Object.getClass().getName();
	}

    // full path to the toolkit class
    public String class_path_attr(Object object) {
        String rc = "";
        Class clazz = object.getClass();
        while (clazz != null) {
            rc += clazz.getName() + ";";
            clazz = clazz.getSuperclass();
        }
        return rc;
    }

	public String class_name_attr (Object object) {
		return to_class_attr(object);
	}

	public String handle_attr (Object obj) {
        return String.valueOf(obj.hashCode());
	}

    /* returns the parent of an object. */
    public String parent_attr(Object object)
        throws UnsupportedAttributeException
    {
        Object parent = getCustomClassManager().getSupportClass(object).getParent(object);
        // A parent is reported only when its class attribute is "menu_item". Every other case is
        // unsupported.
        if (parent !=null && // has a parent
            getQueryManager().objVerifyInfo(parent, "class", "menu_item", false)) {
            return getObjectEnumerator().objectToDesc(parent, false).toString();
        }

        throw new UnsupportedAttributeException("parent", object);
    }

    /* get the object parent */
    public String parent_handle_attr(Object object)
    {
        Object parent = getCustomClassManager().getSupportClass(object).getParent(object);
        if (parent !=null && // has a parent
            getQueryManager().objVerifyInfo(parent, "class", "menu_item", false)) {

            return (new Integer(parent.hashCode())).toString();
        }
        return "0";

    }



    public String X_window_attr (Object obj) {
        return null;
    }

    /**
     * Get the class_index attribute
     * Object's location within the list of objects having the same base class type under it's parent container.
     */
    public String class_index_attr (Object object) {

        // Get the object's parent:
        Object parentObject = getObjectEnumerator().getWindow(object);
        boolean isWindow =isWindow(object);

        // if there's no parent - stop!
        if (!isWindow && (parentObject == null)) {
            return null;
        }

        // turn on wrapper objects enum if relevant
        boolean isWrapper = false;
        if (getCustomClassManager().getWrapperObject(object) != null) {
            isWrapper = true;
        }
        // Wrapped objects are enumerated only when this object has a wrapper, and the switch is
        // reset right after. That keeps the sibling list consistent with how the object itself is
        // seen.
        getObjectEnumerator().SetEnumerateWrappedObjects(isWrapper, true); // enum wrapped objects

        // Get all the parent's children:
        Vector siblings = isWindow ? getObjectEnumerator().enumWindows() :
                                     getObjectEnumerator().enumObjects(parentObject, 0);

        // turn off wrapper objects enum
        getObjectEnumerator().SetEnumerateWrappedObjects(false, true);

        int objectCount=0; // index of object amongst all children

        // Get the object's base class:
        String objClass = class_attr(object);

        // Scan all the siblings and check for object with the same class
        int siblingCount = siblings.size();
        for (int siblingIndex=0; siblingIndex<siblingCount; ++siblingIndex) {
            Object siblingObject = siblings.elementAt(siblingIndex);

            // Check if they're the same class:
            if (getQueryManager().objVerifyInfo(siblingObject, "class", objClass, false)) {
                // This counts only the same-class siblings before the object, compared by
                // identity. Example: [button A, edit, button B] gives B a class_index of 1, while
                // index_attr gives 2.
                if (object==siblingObject) {
                    return String.valueOf(objectCount);
                }
                ++objectCount;
            }
        }

        // an "impossible" case - the object is not under it's own parent
        UtilsDepot.getGeneralUtils().println ("Internal error(class_index): object " + object +
		    " is not found under it own window " +  parentObject);

        return null;
    }

    /**
     * Get the index attribute
     * The position of the object amongst the objects enumerated under its window
     * (or amongst the windows, for a window).
     */
    public String index_attr (Object object) {

        // Get the object's parent:
        Object parentObject = getObjectEnumerator().getWindow(object);
        boolean isWindow =isWindow(object);

        // if there's no parent - stop!
        if (!isWindow && (parentObject == null)) {
            return null;
        }

        // turn on wrapper objects enum if relevant
        boolean isWrapper = false;
        if (getCustomClassManager().getWrapperObject(object) != null) {
            isWrapper = true;
        }

        getObjectEnumerator().SetEnumerateWrappedObjects(isWrapper, true); // enum wrapped objects

        // Get all the parent's children:
        Vector siblings = isWindow ? getObjectEnumerator().enumWindows() :
                                     getObjectEnumerator().enumObjects(parentObject, 0);

        getObjectEnumerator().SetEnumerateWrappedObjects(false, true);

        // Unlike class_index_attr, this counts every sibling, and it uses equals() rather than
        // identity.
        int objectCount = siblings.indexOf(object); // index of object amongst all siblings

        // an "impossible" case - the object is not under it's own parent
        if (objectCount < 0 ) { //!found

			UtilsDepot.getGeneralUtils().println ("Internal error(index): object " + object +
				" is not found under it own window " +  parentObject);

            return null;
        }

        // convert the index to string and return it
        return String.valueOf(objectCount);
    }

    public String attached_text_attr (Object obj) {

        return attached_text_attr(obj, true); // Search in all possible directions for text!

    }

    public String attached_text_attr (Object obj, boolean searchAround) {
        // Windows, applets and menu items never have attached text.
        if (isWindow(obj) || to_class_attr(obj).equals("JavaApplet")) {
            return null;
        }
        if (class_attr(obj).equals("menu_item")) {
            return null;
        }
        // With tool 2, a non-blank label takes precedence over the geometric search.
        if (getAgentManager().getCurrentTool() == AgentManager.AQTest) {
            String lbl = getLabelForAttachedText(obj);
            if (lbl != null && !lbl.trim().equals("")) {
                return lbl;
            }
        }
        return getAttachedText(obj, searchAround);
    }

    protected String getLabelForAttachedText(Object obj) {
        return label_attr(obj);
    }

    // finds the nearest static text to the left, above, or (if searchAround) in any direction
    protected String getAttachedText(Object obj, boolean searchAround) {
        // A max_text_distance of 0 turns attached-text lookup off.
        if (minimal_dist == 0) {
            return null;
        }
        STElement[] elements = get_all_st_objects(obj);
        if (elements == null) {
            return null;
        }
        Rectangle objRect = getCustomClassManager().getSupportClass(obj).getAbsPos(obj);
        int top = objRect.y;
        int bottom = objRect.y + objRect.height;
        int left = objRect.x;
        int right = objRect.x + objRect.width;
        Object leftText = null;
        int leftDist = 10000;
        Object upText = null;
        int upDist = 10000;
        // The half width and half height use integer division before widening, so x=10, width=5
        // gives a centre of 12.0.
        double centerX = objRect.x + objRect.width / 2;
        double centerY = objRect.y + objRect.height / 2;
        double bestAngle = 6.283185307179586;
        Object nearText = null;
        Point center = new Point();
        for (int i = 0; i < elements.length; i++) {
            Rectangle rec = elements[i].rec;
            center.x = rec.x + rec.width / 2;
            center.y = rec.y + rec.height / 2;
            // A "left" candidate needs its centre strictly inside the object's vertical span and
            // left of the object's left edge. Distance is only the horizontal gap from that centre
            // to the left edge, and the nearest one wins. Elements that match the left or up test
            // are never considered for the around search.
            if (top < center.y && center.y < bottom && center.x < left && left - center.x < leftDist) {
                leftDist = left - center.x;
                leftText = elements[i].obj;
            } else if (left < center.x && center.x < right && center.y < top && top - center.y < upDist) {
                upDist = top - center.y;
                upText = elements[i].obj;
            } else if (searchAround) {
                double dx = center.x - centerX;
                double dy = center.y - centerY;
                if (Math.sqrt(dx * dx + dy * dy) <= minimal_dist) {
                    // The angle is measured clockwise from "directly left": left gives 0, above
                    // π/2, right π, below 3π/2. For example, dx=0, dy=-1 gives atan2(0, 1) + π/2 =
                    // π/2. Lower-left (dx=-1, dy=1) comes out as -π/4, which is wrapped to 7π/4,
                    // so it is tried last.
                    double angle = Math.atan2(dx, -dy) + 1.5707963267948966;
                    if (angle < 0.0) {
                        angle += 6.283185307179586;
                    }
                    // The smallest angle wins, not the shortest distance. Among texts within
                    // minimal_dist, preference sweeps from left through above, right and below.
                    // Every angle is below 2π, so the first candidate in range always replaces the
                    // initial bestAngle.
                    if (angle < bestAngle) {
                        nearText = elements[i].obj;
                        bestAngle = angle;
                    }
                }
            }
        }
        // The priority is fixed: left, then above, then around, whatever the distances. A side
        // only counts when its gap is strictly below minimal_dist. 10000 marks "nothing found".
        if (leftDist < minimal_dist) {
            return getQueryManager().objGetInfo(leftText, "label");
        }
        if (upDist < minimal_dist) {
            return getQueryManager().objGetInfo(upText, "label");
        }
        if (searchAround && null != nearText) {
            return getQueryManager().objGetInfo(nearText, "label");
        }
        // "" means texts existed but none qualified. null is returned only when the search is
        // disabled or no static text was found.
        return "";
    }

    public String hwnd_attr (Object obj) {
        return "0";
    }

    public String ignorable_attr (Object obj) {
        // In record mode, the object recorded last is never ignorable, even if its class is
        // listed.
        if (isInRecord()) {
            Object[] lastRecorded = getRecorder().getLastRecordedObjects();
            if (lastRecorded != null && lastRecorded.length != 0
                    && lastRecorded[lastRecorded.length - 1] == obj) {
                return "0";
            }
        }
        if (ignorableClasses.get(to_class_attr(obj)) != null) {
            return "1";
        }
        return "0";
    }

    public String is_java_ext_top_level_hwnd_attr (Object obj) {
        if (isWindow(obj)) {
            return "1";
        }
        return "0";
    }

    // enables (true) or releases (false) caching of the static text objects
    public static void cache_attached_text(boolean enable) {
        // This is a reference count. The first enable moves to PREPARE_CACHE, and the next
        // get_all_st_objects call fills the cache. Only the matching last disable drops it.
        // Example: enable, enable, disable leaves the count at 1 with the cache kept. An extra
        // disable leaves the count clamped at 0.
        if (enable) {
            if (cacheCounter++ == 0) {
                cache_state = PREPARE_CACHE;
            }
        } else if (--cacheCounter == 0) {
            cache_state = NO_CACHE;
            st_objs = null;
        } else if (cacheCounter < 0) {
            cacheCounter = 0;
        }
    }

    private STElement[] get_all_st_objects(Object obj) {
        // While the cache is ready, a cached null is returned as is, without enumerating again.
        if (cache_state == CACHE_READY) {
            return st_objs;
        }
        STElement[] elements = null;
        try {
            Object window = getObjectEnumerator().getCurrentWindow();
            if (window == null) {
                window = getObjectEnumerator().getWindow(obj);
                if (window == null) {
                    UtilsDepot.getGeneralUtils().println("Internal error: can't get window in attached_text attribute");
                    return null;
                }
            }
            Vector objs = getObjectEnumerator().enumObjects(window, 1);
            if (objs == null) {
                return null;
            }
            // keep only static texts (non empty ones, if so configured)
            for (int i = 0; i < objs.size(); i++) {
                boolean remove = false;
                Object current = objs.elementAt(i);
                if (!getQueryManager().objGetClass(current).equals("static_text")) {
                    remove = true;
                } else if (ignoreEmptyLabels) {
                    ObjectCS cs = getCustomClassManager().getSupportClass(current);
                    Rectangle rect = cs.getAbsPos(current);
                    // A zero width or height also covers getAbsPos failing, since it then returns
                    // an empty rectangle. Such texts are dropped together with blank-labelled
                    // ones.
                    if (rect.width != 0 && rect.height != 0) {
                        String lbl = cs.objGetInfo(current, "label");
                        if (lbl == null || lbl.trim().length() == 0) {
                            remove = true;
                        }
                    } else {
                        remove = true;
                    }
                }
                if (remove) {
                    objs.removeElementAt(i);
                    // The index steps back after a removal so the element shifted into slot i is
                    // not skipped.
                    i--;
                }
            }
            if (objs.size() == 0) {
                return null;
            }
            elements = new STElement[objs.size()];
            for (int i = 0; i < elements.length; i++) {
                Object current = objs.elementAt(i);
                elements[i] = new STElement(current, getCustomClassManager().getSupportClass(current).getAbsPos(current));
            }
            return elements;
        } finally {
            // This runs in finally, so whatever this call produced is frozen as the cache: null,
            // or a partial result after an exception. It stays frozen until the last release.
            // Later callers get it even for objects in another window.
            if (cache_state == PREPARE_CACHE) {
                st_objs = elements;
                cache_state = CACHE_READY;
            }
        }
    }

    protected boolean genericEventHandling(Object awtEvent) {
        return true;
    }

    protected void eventDispatched(Object awtEvent) {
    }

    public static final void dispatchEvent(final Object targetObject, final Object awtEvent) {
		CustomClassManager cmngr = getCustomClassManager();
		ObjectCS cs = cmngr.lookupSupportClass(targetObject);
		if (cs == null) {
			UtilsDepot.getGeneralUtils().println("Cannot find custom support class for " + targetObject.getClass().getName());
			return;
		}

        // A support class can return false from genericEventHandling to stop dispatch here.
        if (!cs.genericEventHandling(awtEvent)) {
            return;
        }

        // Events on classes whose names start with com.ms.awt.Z are dropped when the JVM type is
        // 3.
        if (getAgentManager().getCurrentJVMType() == AgentManager.MS_MSWIN && targetObject.getClass().getName().startsWith("com.ms.awt.Z")) {
            // The targetObject is a Z-something which should not be used.
            return;
        }

        // get a reference to the saved wrapper if one exists.
		Object targetObjectInWrappedHierarchy = cmngr.getWrapperObject(targetObject, cs);

		if (targetObjectInWrappedHierarchy != null) { // this object is inside a wrapper
            // get the support class of the wrapped object:
            ObjectCS wrappedObjectCS = getCustomClassManager().getSupportClass(targetObjectInWrappedHierarchy);

            // For an object inside a wrapper, the event stays with its own support class only if
            // the wrapper's class is a RecordWrapper that allows it. Otherwise the toolkit's
            // wrapper support class receives it.
            if (wrappedObjectCS instanceof RecordWrapper && !((RecordWrapper)wrappedObjectCS).blockWrappedObjectRecord()) {
                // record on the wrapped object is allowed:
                cs.eventDispatched(awtEvent);
            }
            else {
                // call the wrapper's CS eventDispatched instead:
                cs.getMyToolkit().getWrapperSupportClass().eventDispatched(awtEvent);
            }
        }
		else {
            // call the object's method
            cs.eventDispatched(awtEvent);
		}
    }

    protected void addSimpleListener(String eventName, String addMethodName, String removeMethodName) {
        log("addSimpleListener '" + eventName + "'. methods: " + addMethodName + " & " + removeMethodName);
        // The one-argument form registers this support class itself, so it must implement
        // EventListener.
        if (!(this instanceof EventListener)) {
            log("cannot add 'this' as listener because it does not implement EventListener");
            return;
        }
        addSimpleListener(eventName, addMethodName, removeMethodName, (EventListener) this);
    }

    protected void addSimpleListener(String eventName, String addMethodName, String removeMethodName, EventListener listener) {
        log("addSimpleListener '" + eventName + "'. methods: " + addMethodName + " & " + removeMethodName
                + ". listener: " + listener.getClass().getName());
        // Whether an event is registered is decided per support class name and event name.
        if (getAgentManager().getEventConfigManager().shouldRegister(getClass().getName(), eventName)) {
            _registrars.addElement(new SimpleListenerRegistrar(addMethodName, removeMethodName, listener));
        } else {
            log("didn't add '" + eventName + "' because it is disabled");
        }
    }

    protected void addListnerRegistrar(String eventName, ListenerRegistrar registrar) {
        log("addListnerRegistrar '" + eventName + "'.");
        if (getAgentManager().getEventConfigManager().shouldRegister(getClass().getName(), eventName)) {
            _registrars.addElement(registrar);
        } else {
            log("didn't add '" + eventName + "' because it is disabled");
        }
    }

    // re-registers all listeners on the given object
    public final void registerListeners(Object obj) {
        // Each listener is removed before being added, so registering the same object again does
        // not attach it twice. A failure in one registrar does not stop the others.
        for (int i = 0; i < _registrars.size(); i++) {
            ListenerRegistrar registrar = (ListenerRegistrar) _registrars.elementAt(i);
            try {
                registrar.removeListener(obj, this);
            } catch (Exception e) {
                if (Config.isRecordDebug) {
                    MicAPI.logStackTrace(e);
                }
            }
            try {
                registrar.addListener(obj, this);
            } catch (Exception e) {
                if (Config.isRecordDebug) {
                    MicAPI.logStackTrace(e);
                }
            }
        }
    }

    private void log(String msg) {
        if (Config.iseventCfgDebug) {
            UtilsDepot.getGeneralUtils().println(msg);
        }
    }

    /**
     * Constructor for ObjectCS. If overridden by a child class, you should
     * always call super(). The constructor caches the attribute, replay and
     * list of values methods of the class, which are used by objGetInfo()
     * and genericCall() for example.
     */
    public ObjectCS ()
    {
        // getMethods() returns public methods only, inherited ones included, so a subclass exposes
        // attributes and replay methods just by declaring them public with the right name suffix.
        Method[] methods = getClass() .getMethods();
        attrMethodTable = new Hashtable();
        parameterizedAttrMethodsTable = new Hashtable();
        replay_methods_table = new Hashtable();

        TestingToolIf t = getTestingToolIf();

        // Insert all methods ending with "_attr" which take a single parameter
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String name = method.getName();

            // One-parameter "_attr" methods are the plain attributes. The testing tool can hide
            // some of them per name.
            if (name.endsWith("_attr") && method.getParameterTypes().length == 1) {
                // Do not add attributes which should be filtered for this tool
                if (!t.shouldAttrBeFiltered(name)) {
                    attrMethodTable.put(name, method);
                }
            }
        }
        // Insert methods with parameters
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String name = method.getName();

            // Every "_attr" name is settled here and never becomes a replay, compatibility or
            // list-of-values method.
            if (name.endsWith("_attr")) {
                if (method.getParameterTypes().length == 2) { // Parameterized attribute
                    parameterizedAttrMethodsTable.put(name, method);
                }
                continue;
            }

            // map the VBS replay method under its name and under its original names from the translation table
            if (name.endsWith(VBS_REPLAY_SUFFIX)) {
                // The key is the part before the first occurrence of the suffix. Failures looking
                // up alternative names are ignored and logged only under load debug.
                String repname = name.substring (0, name.indexOf(VBS_REPLAY_SUFFIX));
                addRepFunc (repname, method);
                try {
                    Vector v = TranslationTable.getOriginal(repname);
                    for (int j = 0; j < v.size(); ++j ) {
                        addRepFunc ((String)v.elementAt(j) , method);
                    }
                }
                catch (Exception e) {
                    if (Config.isLoadDebug) {
                        MicAPI.logStackTrace(e);
                    }
                }
            } else if (name.endsWith(TSL_REPLAY_SUFFIX)) {
                addRepFunc (name.substring(0, name.indexOf(TSL_REPLAY_SUFFIX)), method);
            } else if (name.indexOf("_attr_") > -1 && methods[i].getParameterTypes().length == 1) {

                if (compatibility_attr_methods_table == null) {
                    compatibility_attr_methods_table = new Hashtable();
                }

                // Example: popup_attr_1 is filed under "popup_attr", next to any other
                // popup_attr_N methods.
                String attr = name.substring(0, name.lastIndexOf('_'));

                Vector vec = (Vector) compatibility_attr_methods_table.get(attr);
                if (vec == null) {
                    vec = new Vector(1);
                    compatibility_attr_methods_table.put (attr, vec);
                }

                vec.addElement (methods[i]);
            } else if (name.endsWith(LIST_OF_VALUES_METHOD_SUFFIX)) {

                Class[] paramTypes = method.getParameterTypes();

                // Only (Object) -> String[] methods count. ObjectCS declares three, so this table
                // is always created.
                if (paramTypes.length == 1 &&
                    paramTypes[0].getName().equals("java.lang.Object") &&
                    method.getReturnType().getName().equals("[Ljava.lang.String;")) {
                    if (listofvalues_methods_table == null) {
                        listofvalues_methods_table = new Hashtable ();
                    }

                    listofvalues_methods_table.put (
                        name.substring(0, name.indexOf(LIST_OF_VALUES_METHOD_SUFFIX)), method);
                }
            }
        }
        custom_attr_methods_table = new Hashtable();

        // This overridable hook runs from the superclass constructor, before the subclass's own
        // field initializers have run.
        registerWrapperInspector(); // register wrapper classes
    }

    /**
     * Synchronized so that this.wait() can be used: the monitor is released while waiting, and a
     * notify on this support class cuts the delay short.
     */
    public final synchronized Retval waitAttribute (Object ref, String attr, String value, long timeout)
    {
        // 1. use Config -- wait_attr_timeout
        // 2. if timeout in script is less than Config time, timeout in script
        // 3. use Config -- wait_attr_delay between verifications.
        int wait_timeout = Config.getVariableAsInt(WAIT_ATTR_TIMEOUT_CONFIG);
        // A value of 0 counts as unset. The script timeout can only shorten the wait. Example:
        // unset config and timeout 3000 gives a 3000 ms wait, checked about every 500 ms.
        if (wait_timeout == 0) {
            wait_timeout = DEFAULT_WAIT_ATTR_TIMEOUT;
        }

        if (timeout < wait_timeout) {
            wait_timeout = (int) timeout;
        }


		int wait_delay = Config.getVariableAsInt(WAIT_ATTR_DELAY);
        if (wait_delay == 0) {
            wait_delay = DEFAULT_WAIT_ATTR_DELAY;
        }

        // When the delay exceeds the timeout, the value is checked exactly once. A timeout of 0 or
        // less skips the loop and returns GENERAL_ERROR.
        boolean no_wait = wait_delay > wait_timeout;

        long finish = System.currentTimeMillis() + wait_timeout;
        while (System.currentTimeMillis() < finish) {
            if (value != null && value.equalsIgnoreCase(objGetInfo(ref, attr))) {
                return Retval.OK;
            }

            if (no_wait) {
                return Retval.GENERAL_ERROR;
            }

            try {
                this.wait(wait_delay);
            } catch (InterruptedException e) {}

            // The base objectValid() returns true, so without an override the wait runs until
            // the value matches or the timeout passes.
            if (!objectValid(ref)) {
                return Retval.NOT_FOUND;
            }
        }
        return Retval.GENERAL_ERROR;
   }

   // Overriding classes can perform additional checking in this
   // method in order to verify that the given object reference is
   // still valid. ObjectCS has no way of checking this itself and
   // returns true.
   protected boolean objectValid(Object ref) {
        return true;
   }

   protected Retval prepareObject (Object ref,
                                       boolean force_visible,
                                       boolean force_displayed,
                                       boolean force_enabled,
                                       int timeout)
   {

        if (force_visible) {
            make_obj_visible_rep_func(ref);
        }

        long start = System.currentTimeMillis();
        if (force_displayed) {
            Retval res = waitAttribute(ref, "displayed", "1", timeout);
            if (res == Retval.GENERAL_ERROR) {
                return Retval.NOT_DISPLAYED;
            } else if (res == Retval.NOT_FOUND) {
                return Retval.NOT_FOUND; // No such object, do stop here
            }
        }

        // The enabled wait gets only what the displayed wait left. Example: 5000 ms with 1200 ms
        // spent leaves 3800. With no time left, NOT_DISPLAYED is returned even if force_displayed
        // is false. The make_obj_visible result is ignored.
        timeout -= (System.currentTimeMillis() - start);
        if (timeout <= 0) {
            return Retval.NOT_DISPLAYED;
        }

        if (force_enabled) {
            Retval res = waitAttribute(ref, "enabled", "1", timeout);
            if (res == Retval.GENERAL_ERROR) {
                return Retval.DISABLED;
            } else if (res == Retval.NOT_FOUND) {
                return Retval.NOT_FOUND; // No such object, do stop here
            }
        }

        return Retval.OK;
   }

    public Retval make_obj_visible_rep_func(Object ref) {
        return Retval.ILLEGAL_OPERATION;
	}

    /**
     * replay function  - prepare_object
     * Prepare object for replay on it.
     */
    public Retval prepare_object_rep_func(Object ref, int force_visible, int force_displayed, int force_enabled, int timeout) {

        return prepareObject(ref, intToBool(force_visible), intToBool(force_displayed), intToBool(force_enabled), timeout);
    }

    private boolean intToBool(int i) {
        return i != 0;
    }

    public Retval win_activate_rep_func(Object ref) {
        return Retval.ILLEGAL_OPERATION;
    }

    public Retval get_value(Object ref) {
        return Retval.NOT_IMPLEMENTED;
    }

     /**
     * Hook for registering wrapper inspectors, called at the end of the constructor.
     * Does nothing by default.
     */
    public void registerWrapperInspector()
    {
    }

    /**
     * Returns the wrapper of the given object, or null if there is none.
     */
    public Object getWrapperObject(Object window) { return null; }


    /**
     * return the embedded window of a given object, null by default
     */
    public Object getEmbeddedWindow(Object embeddedObj) {
        return null;
    }

    /**
     * Identity based and independent of obj, so it is stable for the life of this support class.
     */
    public final int getCSHashCode (Object obj) {
        return myHashCode;
    }


    // describe the way the object elements should be enumerated.
    public int getEnumerationType (Object object)
    {
        return 3;
    }

    public Vector enumChildren (Object object)
    {
        return null;
    }

    public Object queryPointer (Object object, int x, int y)
    {
        return object;
    }

    public Object queryPointer2 (Object object, int x, int y)
    {
        return object;
    }

    public Object getParent (Object object)
    {
        return null;
    }

    public void onCreate (Object obj)
    {
    }

    public boolean isTransparent (Object object)
    {
        return false;
    }

    public boolean isPopupMenu (Object object)
    {
        return false;
    }

    // return name of applet object, if given object is an applet
    public Object getAppletObject(Object obj) {
        return null;
    }

    /**
     * returns true for windows
     */
    public boolean isWindow(Object obj) {
        // This goes through objGetInfo, so an overridden class_attr decides what a window is.
        // "mdi" counts as a window.
        String c = objGetInfo(obj, "class", 0);
        return (c.equals("window") || c.equals("mdi"));
	}

    public boolean isQTContainer(Object obj) {
        String objClass = to_class_attr(obj);
        return (isWindow(obj) || objClass.equals("JavaMenu") || objClass.equals("JavaApplet"));
	}

    protected String[] getAttributes(Object obj) {
        try {
            // Custom attributes are left out here, so getAllowedReturnTypes() is not needed. Any
            // failure yields an empty list.
            Vector attrs = getRuntimeAttrs(obj, false);
            String[] result = new String[attrs.size()];
            for (int i = 0; i < attrs.size(); i++) {
                result[i] = new String(attrs.elementAt(i).toString());
            }
            return result;
        } catch (Throwable t) {
            if (Config.isLOVDebug) {
                MicAPI.logLine("Failed to get attrs: " + t.toString());
                MicAPI.logStackTrace(t);
            }
            return new String[0];
        }
    }

    public String[] GetROProperty1_ListOfValues(Object obj) {
        return getAttributes(obj);
    }

    public String[] WaitProperty1_ListOfValues(Object obj) {
        return getAttributes(obj);
    }

    public String[] CheckProperty1_ListOfValues(Object obj) {
        return getAttributes(obj);
    }

    // path of the descriptions of the relevant containers, outermost first
    public String labeled_containers_path_attr(Object obj) {
        if (Config.islabeled_pathDebug) {
            MicAPI.logLine("Entering ObjectCS.labeled_containers_path_attr");
        }
        String rc = "";
        Vector descs = new Vector();
        ObjectCS cs = this;
        // Each ancestor is asked through its own support class.
        while (obj != null) {
            if (Config.islabeled_pathDebug) {
                MicAPI.logLine("cs = " + cs.getClass().getName());
                MicAPI.logLine("obj = " + obj);
            }
            if (cs.isAgentHierarchyRelevant(obj)) {
                if (Config.islabeled_pathDebug) {
                    MicAPI.logLine("Relevant");
                }
                String desc = cs.getAgentHierarchyDesc(obj);
                if (Config.islabeled_pathDebug) {
                    MicAPI.logLine("desc = " + desc);
                }
                if (desc != null && desc.length() > 0) {
                    descs.addElement(desc);
                }
            }
            obj = cs.getParent(obj);
            if (obj != null) {
                cs = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(obj);
            }
        }
        if (Config.islabeled_pathDebug) {
            MicAPI.logLine("Collected count = " + descs.size());
        }
        // Descriptions were collected innermost first and are emitted outermost first, each
        // followed by ";". Collecting [A, B] gives "B;A;".
        for (int i = descs.size() - 1; i >= 0; i--) {
            String desc = (String) descs.elementAt(i);
            rc += desc + ";";
        }
        if (Config.islabeled_pathDebug) {
            MicAPI.logLine("returning: \"" + rc + "\"");
        }
        return rc;
    }

    public boolean isAgentHierarchyRelevant(Object obj) {
        return false;
    }

    public String getAgentHierarchyDesc(Object obj) {
        return "";
    }

    private class SimpleListenerRegistrar implements ListenerRegistrar {
        private String _addMethodName = null;
        private String _removeMethodName = null;
        private EventListener _listener = null;
        private Method _addMethod = null;
        private Method _removeMethod = null;

        public SimpleListenerRegistrar(String addMethodName, String removeMethodName, EventListener listener) {
            _addMethodName = addMethodName;
            _removeMethodName = removeMethodName;
            _listener = listener;
        }

        public void addListener(Object obj, ObjectCS cs) {
            // The add and remove methods are resolved once, from the class of the first object
            // seen. Later objects reuse them.
            if (_addMethod == null) {
                try {
                    Class[] paramTypes = {_listener.getClass()};
                    _addMethod = getMatchingDeclaredMethod(obj.getClass(), _addMethodName, paramTypes);
                    if (_addMethod == null) {
                        log("SimpleListenerRegistrar::addListener - failed to find the add listener method " + _addMethodName);
                        return;
                    }
                } catch (Exception e) {
                    log("SimpleListenerRegistrar::addListener - got exception while running getMatchingDeclaredMethod()");
                    return;
                }
            }
            try {
                _addMethod.invoke(obj, new Object[] {_listener});
            } catch (Exception e) {
                if (Config.iseventCfgDebug) {
                    MicAPI.logStackTrace(e);
                }
                log("SimpleListenerRegistrar::addListener - got exception while invoking the method " + _addMethodName);
            }
        }

        public void removeListener(Object obj, ObjectCS cs) {
            if (_removeMethod == null) {
                try {
                    Class[] paramTypes = {_listener.getClass()};
                    _removeMethod = getMatchingDeclaredMethod(obj.getClass(), _removeMethodName, paramTypes);
                    if (_removeMethod == null) {
                        log("SimpleListenerRegistrar::addListener - failed to find the remove listener method " + _removeMethodName);
                        return;
                    }
                } catch (Exception e) {
                    log("SimpleListenerRegistrar::removeListener - got exception while running getMatchingDeclaredMethod()");
                    return;
                }
            }
            try {
                _removeMethod.invoke(obj, new Object[] {_listener});
            } catch (Exception e) {
                if (Config.iseventCfgDebug) {
                    MicAPI.logStackTrace(e);
                }
                log("SimpleListenerRegistrar::removeListener - got exception while invoking the method " + _removeMethodName);
            }
        }

        // finds a public method with the given name whose parameters accept the given types
        private Method getMatchingDeclaredMethod(Class clazz, String methodName, Class[] paramTypes) {
            if (Config.iseventCfgDebug) {
                String className = clazz.getName();
                String params = "";
                for (int i = 0; i < paramTypes.length; i++) {
                    params = params.concat(paramTypes[i].getName()).concat(", ");
                }
                log("getMatchingDeclaredMethod() called with class - '" + className + "'; method - '" + methodName
                        + "'; params - " + params);
            }
            Method[] methods = clazz.getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals(methodName)) {
                    Class[] methodParams = methods[i].getParameterTypes();
                    if (methodParams.length == paramTypes.length) {
                        boolean matches = true;
                        for (int j = 0; j < paramTypes.length; j++) {
                            // A method matches when each declared parameter type accepts the
                            // listener's runtime class. For example,
                            // addActionListener(ActionListener) accepts any listener implementing
                            // ActionListener. The first match in getMethods() order wins.
                            if (!methodParams[j].isAssignableFrom(paramTypes[j])) {
                                matches = false;
                                log("getMatchingDeclaredMethod - found a method with the same name but param "
                                        + String.valueOf(j) + " is not assignable from " + paramTypes[j].getName());
                                break;
                            }
                        }
                        if (matches) {
                            log("getMatchingDeclaredMethod - succeeded to find a matching method");
                            return methods[i];
                        }
                    }
                }
            }
            log("getMatchingDeclaredMethod - FAILED to find a matching method for");
            return null;
        }
    }

}
