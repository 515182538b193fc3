package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.CustomClassManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Vector;

/**
 * Reflection helpers for class loading, member matching and parameter
 * casting.
 *
 */
public class ReflectionServices {

    /**
     * Name of the mic jar file.
     */
    public static final String MIC_JAR = "mic.jar";

    /**
     * Loaders are tried in the order they were added, and the first one that finds the class wins.
     */
    private static Vector ClassLoadersSet = new Vector();

    /**
     * Lazily initialized class literals of the wrapper classes and String.
     */
    static Class booleanClass;
    static Class shortClass;
    static Class integerClass;
    static Class longClass;
    static Class floatClass;
    static Class doubleClass;
    static Class characterClass;
    static Class byteClass;
    static Class stringClass;

    /**
     * Adds a class loader to the set of class loaders tried by
     * loadClass(String) when Class.forName() fails. A loader is added only
     * once.
     */
    public static void addClassLoader(ClassLoader cl) {
        // Duplicates are detected with equals(), so a loader that is added twice is still tried
        // only once.
        if (!ClassLoadersSet.contains(cl)) {
            ClassLoadersSet.addElement(cl);
        }
    }

    /**
     * Analog of Class.forName(). If the class is not found, searches for it
     * in the class loaders added using addClassLoader().
     */
    public static Class loadClass(String refId) throws ClassNotFoundException {
        boolean clload_dbg = Config.isLoadDebug || Config.isJcoDebug;
        Class cls = null; // the class to be returned
        int num_cl; // the class loader currently being tried
        try {
            // first try to load the class with the system class loader
            if (clload_dbg) {
                UtilsDepot.getGeneralUtils().println("Trying to load class " + refId + " with system class loader");
            }
            // Class.forName(String) resolves through the loader that defined this class. The added
            // loaders are consulted only when that loader cannot see the class.
            cls = Class.forName(refId);
        } catch (ClassNotFoundException e) {
            if (clload_dbg) {
                UtilsDepot.getGeneralUtils().println("The class " + refId + " was not found");
            }
            // Iterate through the added class loaders until we find it or
            // exhaust all possible class loaders
            for (num_cl = 0; num_cl < ClassLoadersSet.size(); num_cl++) {
                ClassLoader cl = (ClassLoader) ClassLoadersSet.elementAt(num_cl);
                try {
                    if (clload_dbg) {
                        UtilsDepot.getGeneralUtils().println("Trying to load class " + refId + " with " + cl);
                    }
                    cls = cl.loadClass(refId);
                    break; // Success !
                } catch (ClassNotFoundException e1) {
                    if (clload_dbg) {
                        UtilsDepot.getGeneralUtils().println("The class " + refId + " was not found");
                    }
                    continue; // try next loader
                }
            }

            // break leaves num_cl below the size, so it reaches the size only when every loader
            // failed. With no loaders added it is 0 and the exception is thrown at once.
            if (num_cl >= ClassLoadersSet.size()) {
                // we've exhausted the class loader set - throw CNFE
                throw new ClassNotFoundException("Failed to find class " + refId);
            }
        }

        // if we fell through - meaning no exception was thrown,
        // then everything went well - class is found and loaded.

        return cls;
    }

    /**
     * Find a Method or Constructor in a given Vector, according to the given
     * parameter array. This helper method is used when searching for a specific
     * Method\Constructor is needed (we compare it against a list of all
     * available Methods\Constructors). It's functionality involves comparing
     * actual arguments to formal arguments, in order to determine whether the
     * Method\Constructor is a suitable one. The name of the
     * Method\Constructor may be specified, or null, where only arguments are
     * matched.
     *
     * @param param_vector The list of Method/Constructors to search in.
     * @param retrieved_name If not null, functions as a filter for
     * Methods\Constructors by name.
     * @param params Array containing arguments to be used in locating target
     * Method\Constructor.
     * @return The Method\Constructor we found.
     * @throws NoMatchingMethodException If no matching member is found.
     */
    public static Member findMatchingMethod(Vector param_vector, String retrieved_name,
            Object params[]) throws NoMatchingMethodException {
        // Without an output array, String arguments are not converted; they match only parameters
        // that accept a String instance.
        return findMatchingMethod(param_vector, retrieved_name, params, null);
    }

    /**
     * Find a Method or Constructor in a given Vector, according to the given
     * parameter array. This helper method is used when searching for a specific
     * Method\Constructor is needed (we compare it against a list of all
     * available Methods\Constructors). It's functionality involves comparing
     * actual arguments to formal arguments, in order to determine whether the
     * Method\Constructor is a suitable one. The name of the
     * Method\Constructor may be specified, or null, where only arguments are
     * matched.
     *
     * @param param_vector The list of Method/Constructors to search in.
     * @param retrieved_name If not null, functions as a filter for
     * Methods\Constructors by name.
     * @param params Array containing arguments to be used in locating target
     * Method\Constructor.
     * @param casted_params An array which is filled with the casted args.
     * @return The Method\Constructor we found.
     * @throws NoMatchingMethodException If no matching member is found.
     */
    public static Member findMatchingMethod(Vector param_vector,
            String retrieved_name, Object params[], Object casted_params[]) throws NoMatchingMethodException {
        boolean jco_dbg = Config.isJcoDebug;
        Vector tempVector = new Vector();
        Class[] candidate_params_types = null; // will be used to
        // hold args types of Candidate
        // returned method\constructor

        // the following block filters the Vector of methods according to
        // the method\constructor name
        for (int i = 0; i < param_vector.size(); i++) {
            if (retrieved_name == null
                    || ((Member) param_vector.elementAt(i)).getName().equals(retrieved_name)) {
                tempVector.addElement(param_vector.elementAt(i));
            }
        }

        if (tempVector.isEmpty()) { // no method of the given name was found
            if (jco_dbg) {
                UtilsDepot.getGeneralUtils().println("No suitable members found after name filtering");
            }
            throw new NoMatchingMethodException(Retval.ILLEGAL_OPERATION);
        }

        Member Candidate = null;
        /*
         * this block gets number of args of the method\constructor that needs
         * to be returned and checks that this value equals the size of the
         * params array; only those methods\constructors that have the same
         * number of args are counted to be examined in the following block.
         */

        // put all methods with the same number of args to the Vector candidates
        Vector candidates = new Vector();
        // Members that are neither a Method nor a Constructor are skipped.
        for (int i = 0; i < tempVector.size(); i++) {
            Member mem = ((Member) tempVector.elementAt(i));
            if (mem instanceof Method) {
                candidate_params_types = ((Method) mem).getParameterTypes();
            } else if (mem instanceof Constructor) {
                candidate_params_types = ((Constructor) mem).getParameterTypes();
            } else {
                continue;
            }
            if (jco_dbg) {
                UtilsDepot.getGeneralUtils().println("Checking number of args for member " + mem);
            }
            if (candidate_params_types.length == params.length) {
                candidates.addElement(mem);
            }
        }
        // candidate_params_types stays null only if no element was a Method or a Constructor.
        if (candidates.isEmpty() || candidate_params_types == null) {
            if (jco_dbg) {
                UtilsDepot.getGeneralUtils().println("No suitable members found after number-of-args filtering");
            }
            throw new NoMatchingMethodException(Retval.ILLEGAL_NUM_OF_PARAMS);
        }

        if (jco_dbg) {
            UtilsDepot.getGeneralUtils().println("Found " + candidates.size() + " candidate members. Checking parameter types.");
        }

        // go over all methods that have the same num of args and check that
        // each arg in the given method\constructor has the same type of the
        // respective arg in each method
        for (int i =0; i < candidates.size(); ++i) {
            Candidate = (Member) candidates.elementAt(i);

            if (Candidate instanceof Method) {
                candidate_params_types = ((Method) Candidate).getParameterTypes();
            } else if (Candidate instanceof Constructor) {
                candidate_params_types = ((Constructor) Candidate).getParameterTypes();
            }
            if (jco_dbg) {
                UtilsDepot.getGeneralUtils().println("Checking args types for " + Candidate);
            }
            boolean failed = false;
            int j = 0;
            for (; j < params.length; ++j) {
                // skip the params that are null, but
                // set the respective casted arg to null
                if (params[j] == null) {
                    if (candidate_params_types[j].isPrimitive()) {
                        failed = true;
                        break; // a primitive parameter cannot take null
                    }
                    if (casted_params != null) {
                        casted_params[j] = null;
                    }
                    continue;
                }

                // casted_params needs at least params.length slots. A rejected candidate can leave
                // partial values there, but the returned candidate writes every slot, null or
                // cast.
                if (casted_params != null) {

                    Retval cast_ret = null;

                    // in case the passed parameter is a String,
                    // try to cast it if possible. Otherwise return failure.
                    if (params[j] instanceof String) {
                        cast_ret = castTo((String) params[j], candidate_params_types[j]);
                    } else {
                        // Non-String arguments are neither converted nor widened. An Integer fits
                        // int, Integer or Object, but not long.
                        if (getWrapperClass(candidate_params_types[j]).isInstance(params[j])) {
                            cast_ret = new Retval(params[j]);
                        }
                    }
                    if (cast_ret == null || !cast_ret.ok()) {
                        failed = true;
                        break; // cast was unsuccessful. Proceed to next
                        // candidate method
                    } else {
                        casted_params[j] = cast_ret.ret_val;
                    }
                } else {
                    if (!(getWrapperClass(candidate_params_types[j])).isInstance(params[j])) {
                        failed = true;
                        break; // cast was unsuccessful. Proceed to next
                        // candidate method
                    }
                }
            }
            if (jco_dbg) {
                UtilsDepot.getGeneralUtils().println("Casting successful? " + (!failed));
            }
            if (!failed) {
                // all params were either null or successfully cast
                return Candidate;
            } else {
                if (jco_dbg) {
                    // j still indexes the argument that failed, because the inner loop was left by
                    // break.
                    UtilsDepot.getGeneralUtils().println("Parameter no. " + j + " <" + params[j]
                            + "> could not be cast to " + candidate_params_types[j]);
                }
            }
        }

        if (jco_dbg) {
            UtilsDepot.getGeneralUtils().println("No suitable members found after args types filtering");
            UtilsDepot.getGeneralUtils().println("Param types : ");
            Class paramClass = null;
            for (int i = 0; i < params.length; ++i) {
                paramClass = (params[i] == null ? null : params[i].getClass());
                UtilsDepot.getGeneralUtils().println("Param " + i + " type : " + paramClass);
            }
        }

        throw new NoMatchingMethodException(Retval.ILLEGAL_PARAMETER);

    }

    /**
     * Returns the wrapper class of a primitive type, or the class itself if
     * it is not primitive.
     *
     * @return The wrapper class, or null for an unknown primitive type.
     */
    private static Class getWrapperClass(Class cls) {
        // Void.TYPE is primitive but has no branch below, so it yields null.
        if (!cls.isPrimitive()) {
            return cls;
        } else if (cls == Boolean.TYPE) {
            // Each wrapper literal is loaded once and cached in its static field.
            return (booleanClass == null ? booleanClass = loadClassLiteral("java.lang.Boolean") : booleanClass);
        } else if (cls == Short.TYPE) {
            return (shortClass == null ? shortClass = loadClassLiteral("java.lang.Short") : shortClass);
        } else if (cls == Integer.TYPE) {
            return (integerClass == null ? integerClass = loadClassLiteral("java.lang.Integer") : integerClass);
        } else if (cls == Long.TYPE) {
            return (longClass == null ? longClass = loadClassLiteral("java.lang.Long") : longClass);
        } else if (cls == Float.TYPE) {
            return (floatClass == null ? floatClass = loadClassLiteral("java.lang.Float") : floatClass);
        } else if (cls == Double.TYPE) {
            return (doubleClass == null ? doubleClass = loadClassLiteral("java.lang.Double") : doubleClass);
        } else if (cls == Character.TYPE) {
            return (characterClass == null ? characterClass = loadClassLiteral("java.lang.Character") : characterClass);
        } else if (cls == Byte.TYPE) {
            return (byteClass == null ? byteClass = loadClassLiteral("java.lang.Byte") : byteClass);
        }
        return null;
    }

    /**
     * Trys to cast a given parameter to a given Class. If parameter is a JCO
     * name, the JCO object is returned if it fits the target class. If
     * parameter can be cast into the target class type or one of it's
     * primitive type - value will be returned within the Object of the
     * equivalent class type, for example a boolean parameter will be returned
     * as a Boolean Object. If param can not be cast, ILLEGAL_PARAMETER will be
     * returned.
     *
     * @param paramString The param to cast, encoded as a String.
     * @param targetClass The class to cast the parameter into.
     * @return The casted parameter contained in a Retval, or ILLEGAL_PARAMETER.
     */
    public static Retval castTo(String paramString, Class targetClass) {
        boolean jco_dbg = Config.isJcoDebug;

        // The JCO lookup comes first, so a string that is a valid JCO name is never parsed as a
        // literal, even for numeric or boolean targets.
        CustomClassManager jcoRegistry = AgentManager.getAgentManager().getCustomClassManager();
        boolean isJco = jcoRegistry.isValidJcoName(paramString);
        if (isJco) {
            Object jco = null;
            try {
                jco = jcoRegistry.getJco(paramString);
            } catch (Exception e) {
                if (jco_dbg) {
                    UtilsDepot.getGeneralUtils().println("JCO " + paramString + " not found.");
                }
                return Retval.ILLEGAL_PARAMETER;
            }

            // A found object is accepted if it is assignable to the target, or if it is exactly
            // the wrapper of a primitive target, e.g. an Integer for int. A null object is
            // accepted for any non-primitive target.
            if (jco != null
                    && !targetClass.isAssignableFrom(jco.getClass())
                    && !(getWrapperClass(targetClass) == jco.getClass())) {
                return Retval.ILLEGAL_PARAMETER;
            }
            if (jco == null && targetClass.isPrimitive()) {
                return Retval.ILLEGAL_PARAMETER;
            }
            if (jco_dbg) {
                UtilsDepot.getGeneralUtils().println("JCO " + paramString + " found: " + jco);
            }
            return new Retval(jco);
        }

        // Digits must match exactly while the words ignore case. Any other text, e.g. "2" or
        // "yes", falls through to the String check and fails, since a boolean target cannot hold a
        // String.
        if (Boolean.TYPE == targetClass || ((booleanClass == null ? booleanClass = loadClassLiteral("java.lang.Boolean") : booleanClass) == targetClass)) {
            // "-1", "1", "true" and "on" cast into "true";
            // "0", "false" and "off" cast into "false"
            if (paramString.equals("-1")
                    || paramString.equals("1")
                    || paramString.equalsIgnoreCase("true")
                    || paramString.equalsIgnoreCase("on")) {

                return new Retval(Boolean.TRUE);

            } else if (paramString.equals("0")
                    || paramString.equalsIgnoreCase("false")
                    || paramString.equalsIgnoreCase("off")) {

                return new Retval(Boolean.FALSE);

            }
        } else if (Character.TYPE == targetClass || ((characterClass == null ? characterClass = loadClassLiteral("java.lang.Character") : characterClass) == targetClass)) {
            // Only a string of exactly one character converts; "" or "ab" fall through and fail.
            if (paramString.length() == 1) {
                return new Retval(new Character(paramString.charAt(0)));
            }
        } else if (Integer.TYPE == targetClass || ((integerClass == null ? integerClass = loadClassLiteral("java.lang.Integer") : integerClass) == targetClass)) {
            // Unparsable or out-of-range text, e.g. "2147483648" for int, is swallowed here and
            // ends as ILLEGAL_PARAMETER through the String check below.
            try {
                return new Retval(new Integer(paramString));
            } catch (Exception e) {
            }
        } else if (Short.TYPE == targetClass || ((shortClass == null ? shortClass = loadClassLiteral("java.lang.Short") : shortClass) == targetClass)) {
            try {
                return new Retval(new Short(paramString));
            } catch (Exception e) {
            }
        } else if (Long.TYPE == targetClass || ((longClass == null ? longClass = loadClassLiteral("java.lang.Long") : longClass) == targetClass)) {
            try {
                return new Retval(new Long(paramString));
            } catch (Exception e) {
            }
        } else if (Float.TYPE == targetClass || ((floatClass == null ? floatClass = loadClassLiteral("java.lang.Float") : floatClass) == targetClass)) {
            try {
                return new Retval(new Float(paramString));
            } catch (Exception e) {
            }
        } else if (Double.TYPE == targetClass || ((doubleClass == null ? doubleClass = loadClassLiteral("java.lang.Double") : doubleClass) == targetClass)) {
            try {
                return new Retval(new Double(paramString));
            } catch (Exception e) {
            }
        }

        // This is reached by failed conversions and by every target without a branch above, byte
        // and Byte included. The string itself is returned only when the target can hold a String,
        // such as String, Object or CharSequence.
        if (targetClass.isAssignableFrom(stringClass == null ? stringClass = loadClassLiteral("java.lang.String") : stringClass)) {
            return new Retval(paramString);
        }

        // if we've reached here, the paramter cast failed.
        // return "ILLEGAL_PARAMETER".
        return Retval.ILLEGAL_PARAMETER;
    }

    // privilege manipulation methods, based on JavaPlatformUtilities
    /**
     * prepare for private data member access.
     */
    public static void prepareForPrivateAccess(Field f) throws SecurityException {
        UtilsDepot.getJavaPlatformUtils().prepareForPrivateAccess(f);
    }

    /**
     * prepare for private method access.
     */
    public static void prepareForPrivateAccess(Method m) throws SecurityException {
        UtilsDepot.getJavaPlatformUtils().prepareForPrivateAccess(m);
    }

    /**
     * enable the calling code with named privilege
     */
    public static void enablePrivilege(String privilege) {
        PDUtils.enablePrivilege(privilege);
    }

    /**
     * invoke m on o with args as a privileged action of the platform utils.
     */
    public static void doPrivilegedAction(Object o, Method m, Object args[]) {
        UtilsDepot.getJavaPlatformUtils().doPrivilageAction(o, m, args);
    }

    /**
     * load the class through the class loader of the target's class, falling
     * back to loadClass(String).
     */
    public static Class loadClass(Object target, String classname) throws ClassNotFoundException {
        AgentManager agentManager = AgentManager.getAgentManager();
        if (target != null) {
            ClassLoader cl = null;
            // The target's loader is preferred. Without a target, or when no loader is found for
            // it, only the global search at the end runs.
            cl = GeneralCodeUtils.getClassloaderFor(target.getClass());
            if (cl != null) {
                try {
                    try {
                        // If the CS loader cannot be obtained, the target's own loader is used
                        // unchanged.
                        cl = agentManager.getCustomClassManager().getCSClassLoader(cl);
                    } catch (Exception e) {
                        if (Config.isJcoDebug) {
                            UtilsDepot.getGeneralUtils().println(
                                    "failed to get CSClassLoader in ReflectionServices.loadClass, using regular class loader");
                            MicAPI.logStackTrace(e);
                        }
                    }
                    return cl.loadClass(classname);
                } catch (ClassNotFoundException e) {
                    UtilsDepot.getGeneralUtils().println("ReflectionServices.loadClass: failed to load class");
                    MicAPI.logStackTrace(e);
                }
            }
        }
        return ReflectionServices.loadClass(classname);
    }

    /**
     * Check if class was loaded from mic.jar
     */
    public static boolean isClassFromMicJar(Class cls) {
        boolean verbose = Config.isclass_2_cs_tableDebug;

        URL clsURL = null;
        String resource = null;
        try {
            // The path is absolute and built from the binary name, e.g. java.lang.String becomes
            // "/java/lang/String.class".
            resource = "/" + cls.getName().replace('.', '/') + ".class";
            clsURL = cls.getResource(resource);
            if (clsURL == null) {
                return false;
            }

            // This is a plain substring test on the URL, so any location whose text contains
            // "mic.jar" matches.
            if (clsURL.toString().indexOf("mic.jar") == -1) {
                return false;
            }
            return true;
        } catch (Exception e) {
            if (verbose) {
                MicAPI.logStackTrace(e);
            }
            return false;
        }
    }

    /**
     * Loads a class literal by name; a missing class is rethrown as
     * NoClassDefFoundError.
     */
    static Class loadClassLiteral(String name) {
        try {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // Missing classes surface as NoClassDefFoundError, the same error a failing class
                // literal throws.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable undeclared) {
            // Whatever was thrown, including the NoClassDefFoundError above, is rethrown
            // unchanged.
            throw ReflectionServices.<RuntimeException>rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable toThrow) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is required, yet
        // the original throwable is thrown as is, checked or not. The RuntimeException return type
        // lets callers write throw, so no return is needed after the call.
        throw (T) toThrow;
    }
}
