package com.melsaro.ftjadin.custom;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.javashared.agentloader.AgentClassLoadersManager;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.LocalVariable;
import org.apache.bcel.classfile.LocalVariableTable;

/**
 * Generates the Java source of a QuickTest CS proxy for the in-house CS of a
 * UI component. TSL methods (*_rep_func) are translated to their
 * corresponding names according to the TranslationTable. Methods which are
 * not public cannot be called directly from the generated CS, so a proxy is
 * generated for each of them in an inner class extending the in-house CS,
 * which can then be called from the generated CS.
 */

public class QTProxyCSGenerator {

    /**
     * Replay methods end with this suffix. It is stripped to form the TranslationTable key, and
     * "_replayMethod" is appended to the translation. So "click_rep_func" with translation "Click"
     * becomes "Click_replayMethod". Names without the suffix pass through unchanged.
     */
    private static final String TSL_REPLAY_METHOD_SUFFIX = "_rep_func";
    /**
     * Inner wrappers of non-public final methods cannot reuse the original name, because that
     * would override a final method. They take this prefix instead, then "finalProxy_1",
     * "finalProxy_2" and so on until the name is free.
     */
    private static final String FINAL_METHOD_PROXY_PREFIX = "finalProxy_";
    // used to create the QT support package path from a support package path
    private static final String CS_PACKAGE_ROOT = "com.melsaro.ftjadin.";
    /**
     * With the root above this is "com.melsaro.ftjadin.qtsupport.", and generated proxies go below
     * it.
     */
    private static final String QT_CS_PACKAGE_ROOT = CS_PACKAGE_ROOT + "qtsupport.";
    /**
     * This is "com.melsaro.ftjadin.support.". Every CS must live in a package below it, or
     * getProxyPackage rejects it.
     */
    private static final String INHOUSE_CS_PACKAGE_ROOT = CS_PACKAGE_ROOT + "support.";

    /**
     * Carries only a message; an underlying exception is folded into the text rather than kept as
     * the cause.
     */
    public static class GenerationException extends Exception {
        public GenerationException(String desc) {
            super(desc);
        }
    }

    // a set of import statements (java.lang is not required)
    private Hashtable imports = new Hashtable();

    // whether the process should be verbose
    private boolean verbose = false;




    /**
     * Produces a source file containing the CS for the specified classname.
     *
     * @param className
     *            fully qualified Java classname of the UI component.
     * @param targetFolder
     *            Folder where to store the result java file. If specified, it
     *            must already exist. The result java file is created under this
     *            folder in a sub-folder according to the package of the
     *            resulting class
     * @param verbose
     *            whether a verbose mode log should be printed during the
     *            procedure
     * @throws ClassNotFoundException
     *             thrown whenever the component class couldn't be found.
     * @throws GenerationException
     *             generation failure that couldn't be recovered from.
     */
    public void generateProxy(String className, String targetFolder, boolean verbose) throws ClassNotFoundException, GenerationException {
        // set verbose first, to allow logging at early stages
        this.verbose = verbose;
        // verbose stays set on this instance until clear() resets it after the file is written.
        // Since imports and verbose are instance state, one instance should run one generation at
        // a time.
        generateProxy(className, targetFolder);
    }

    /**
     * Produces a source file containing the CS for the specified classname.
     *
     * @param className
     *            fully qualified Java classname of the UI component.
     * @param targetFolder
     *            Folder where to store the result java file. If specified, it
     *            must already exist. The result java file is created under this
     *            folder in a sub-folder according to the package of the
     *            resulting class
     * @throws ClassNotFoundException
     *             thrown whenever the component class couldn't be found.
     * @throws GenerationException
     */
    public void generateProxy(String className, String targetFolder) throws ClassNotFoundException, GenerationException {
        // Printed regardless of verbose. Class.forName(String) resolves the name with the loader
        // that defined this class.
        System.out.println("Generating proxy for " + className);
        generateProxy(Class.forName(className), targetFolder);
    }

    /**
     * Produces a source file containing the CS for the specified component.
     *
     * @param componentClass
     *            the UI component for which CS generation is requested.
     * @param targetFolder
     *            Folder where to store the result java file. If specified, it
     *            must already exist. The result java file is created under this
     *            folder in a sub-folder according to the package of the
     *            resulting class
     */
    public void generateProxy(Class componentClass, String targetFolder) throws GenerationException {
        if (verbose) {
            System.out.println("Generating proxy for " + componentClass);
        }

        // get the in-house CS
        Object ihcs = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(
                componentClass);
        // The proxy is built from the runtime class of the support instance returned for the
        // component, not from the component class itself.
        Class csClass = ihcs.getClass();
        // For tool 2 the manager gives the proxy standing for the in-house CS: take the latter.
        if (csClass.getName().startsWith(QT_CS_PACKAGE_ROOT)) {
            csClass = csClass.getSuperclass();
        }
        if (verbose) {
            System.out.println("CS found is " + csClass);
        }

        // get the proper name for the class, and a buffer where to place the
        // code
        StringBuffer code = new StringBuffer();

        // get the package and proxy names
        String csName = csClass.getName();
        // For "com.melsaro.ftjadin.support.swing.cs.ListCS" the package is
        // "com.melsaro.ftjadin.support.swing.cs", the proxy package is
        // "com.melsaro.ftjadin.qtsupport.swing.cs" and the proxy name is "ListCS". The generated
        // class keeps the CS simple name in a parallel package.
        String packageName = getPackageName(csName);
        // create the QuickTest CS package according to the CS package
        String proxyPackage = getProxyPackage(packageName);

        String proxyName = getClassBaseName(csClass);
        if (verbose) {
            System.out.println("cs package : " + packageName + ", proxy package : " + proxyPackage +
                               " , proxyName : " + proxyName);
        }
        // Generation must finish before writing, since walking the methods also fills the import
        // list that heads the file.
        imports.clear();
        generateProxyCode(proxyName, csName, csClass, proxyPackage, code);
        // write the code to a file in the target folder
        try {
            writeToFile(code, targetFolder, proxyPackage, proxyName);
        }
        catch (IOException e) {
            // Only the exception's text is kept in the message.
            throw new GenerationException("Error writing result java file (" + e + ")");
        }

        // no need to keep the classes for ever after
        clear();
    }

    /**
     * Clear used data.
     */
    private void clear() {
        // The import set is per instance while the import buffer is per run. Without clearing, a
        // class imported for one proxy would be left out of the next proxy's imports.
        imports.clear();
        verbose = false;
    }

    /**
     * Create a proxy for a specified component/support under the specified
     * package name.
     *
     * @param proxyName
     *            the name to use for generation.
     * @param csName
     *            the name of the CS.
     * @param csClass
     *            CS from which to produce the proxy
     * @param proxyPackage
     *            package to use for the generated proxy
     * @param code
     *            the buffer where the proxy will be placed.
     *
     * @throws GenerationException
     *             thrown whenever no proxy can be generated (e.g. if the CS
     *             is not an ObjectCS or the translation file can't be read).
     */
    private void generateProxyCode(String proxyName, String csName, Class csClass,
                                   String proxyPackage, StringBuffer code) throws GenerationException {
        // Buffer for organizing imports
        StringBuffer importsBuffer = new StringBuffer();

        // contents of the inner proxy class
        StringBuffer innerBody = new StringBuffer();

        // outer proxy class methods
        StringBuffer outerBody = new StringBuffer();

        // the generated class always extends ObjectCS, so it must be imported
        addImport(importsBuffer, objectCSClass == null ?
                ((objectCSClass = classForName("com.melsaro.ftjadin.infra.abstr.ObjectCS"))) :
                objectCSClass);

        // now that initial imports are there, we can go over all CS methods
        // that require proxy methods, and get sets of methods and
        // imports required for them
        goOverAllCSMethods(csClass, importsBuffer, innerBody, outerBody);

        // the generated class extends ObjectCS and holds a static instance of
        // an inner class extending the CS, through which the outer methods
        // call the CS methods
        appendSourceLine(code, "package " + proxyPackage + ";");
        appendBlankLines(code, 1);
        // The import buffer is appended only here, after the method walk, because the walk adds
        // imports for parameter, return and static declaring types.
        code.append(importsBuffer);
        appendBlankLines(code, 1);
        // The outer class extends ObjectCS and forwards every generated method to the single inner
        // instance.
        appendSourceLine(code, "public class " + proxyName + " extends ObjectCS" + " {");
        // append the inner body as well
        String realProxyName = proxyName + "Proxy";
        // The inner class extends the CS by its fully qualified name, so the CS itself is never
        // imported. As a subclass, its public wrappers can reach protected CS methods through
        // super. For a CS named "ListCS" this class is "ListCSProxy".
        appendSourceLine(code, "private static class " + realProxyName + " extends " + csName +
                               " {", 1);
        code.append(innerBody);
        appendSourceLine(code, "}", 1);
        appendBlankLines(code, 2);

        // Created once when the outer class initializes. The inner class has only the implicit
        // constructor, so the CS needs a no-argument constructor visible to a subclass.
        appendSourceLine(code,
                         "private static " + realProxyName + " proxy = new " + realProxyName + "();", 1);
        appendBlankLines(code, 1);
        code.append(outerBody);
        appendSourceLine(code, "}");
    }

    /**
     * Get the package name for a full name of a class.
     *
     * @param fullName
     *            full name of a class
     * @return package part of the full name
     */
    private String getPackageName(String fullName) {
        // The name must contain a dot. For a class in the default package lastIndexOf gives -1 and
        // substring throws StringIndexOutOfBoundsException.
        return fullName.substring(0, fullName.lastIndexOf('.'));
    }

    /**
     * Get the base name of a class.
     *
     * @param c
     *            the class in point
     * @return class base name
     */
    private String getClassBaseName(Class c) {
        String name = c.getName();
        // With no dot the whole name is returned. Nested classes keep the binary form, e.g.
        // "Outer$Inner".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Recursively look through all methods defined for the given csClass up to
     * ObjectCS, and append what is required in the proxy class. Only TSL
     * _rep_func methods that have a translation will be taken into account,
     * and private methods are skipped. Non-public methods get a proxy method
     * in the inner class; final ones have a prefix added to their name.
     *
     * This method first handles the methods declared in the given class, and
     * then calls itself again to go over the super class.
     *
     * @param c
     *            class to append
     * @param imports
     *            last import list (for all classes up to the current one)
     * @param innerBody
     *            the body of the inner proxy class for all classes up to and
     *            including.
     * @param outerBody
     *            methods of the outer class from all classes up to and
     *            including
     */
    private void goOverAllCSMethods(Class c, StringBuffer imports, StringBuffer innerBody,
                                    StringBuffer outerBody) throws GenerationException {
        // Checked on each step, so getSuperclass below never yields null for a class that passes,
        // and ObjectCS ends the walk. Subclasses are handled before superclasses. Because
        // isMethodOverriding drops any method also declared further up, each signature is emitted
        // once, from its declaration nearest ObjectCS. Methods of ObjectCS and its superclasses
        // are never proxied.
        if (!(objectCSClass == null ? (objectCSClass = classForName("com.melsaro.ftjadin.infra.abstr.ObjectCS")) : objectCSClass).isAssignableFrom(c)) {
            throw new GenerationException("CS class " + c + " not instance of ObjectCS!");
        }
        // stop once ObjectCS is reached
        if (c == (objectCSClass == null ? (objectCSClass = classForName("com.melsaro.ftjadin.infra.abstr.ObjectCS")) : objectCSClass)) {
            return;
        }

        // go over all declared methods first
        goOverDeclaredCSMethods(c, imports, innerBody, outerBody);

        // continue with the super class
        goOverAllCSMethods(c.getSuperclass(), imports, innerBody, outerBody);
    }

    /**
     * Look through the set of methods defined directly in the given csClass.
     *
     * @param c
     *            class to append
     * @param imports
     *            last import list (for all classes up to the current one)
     * @param innerBody
     *            the body of the inner proxy class for all classes up to and
     *            including.
     * @param outerBody
     *            methods of the outer class from all classes up to and
     *            including
     */
    private void goOverDeclaredCSMethods(Class c, StringBuffer imports, StringBuffer innerBody,
                                         StringBuffer outerBody) throws GenerationException {
        JavaClass jc;
        try {
            // BCEL's repository must find the class file. If it does not, this class's own methods
            // are skipped, but the walk still continues with its superclass.
            jc = Repository.lookupClass(c);
        }
        catch (ClassNotFoundException e) {
            // if the class file was not found, then skip this lookup
            return;
        }
        // go over all methods
        Method[] declaredMethods = c.getDeclaredMethods();
        // getDeclaredMethods returns methods in no particular order, so method order in the
        // generated file may vary between runs.
        for (int i = 0; i < declaredMethods.length; i++) {
            goOverMethod(declaredMethods[i], jc, imports, innerBody, outerBody);
        }
    }

    /**
     * Inspect a method. The method is inspected using both the Method object,
     * which gives a soft way to use some of the method features, and the
     * Method object of BCEL, which gives access to the local variables
     * table. This table will be used to fetch the variable names used in the
     * Java source file.
     *
     * @param method
     *            method to go over
     * @param jc
     *            java class representing the declaring class of the input
     *            method
     * @param imports
     *            last import list (for all classes up to the current one)
     * @param innerBody
     *            the body of the inner proxy class for all classes up to and
     *            including.
     * @param outerBody
     *            methods of the outer class from all classes up to and
     *            including
     */
    private void goOverMethod(Method method, JavaClass jc, StringBuffer imports,
                              StringBuffer innerBody, StringBuffer outerBody) throws GenerationException {
        if (verbose) {
            System.out.println("going over method " + method);
        }

        /*
         * first of all filter out private methods, synthetic names containing
         * '$', overriding methods and TSL methods without a translation
         */
        if (!methodFiltered(method, method.getName())) {
            // need a BCEL method object to go over the local var table
            org.apache.bcel.classfile.Method bcelMethod = jc.getMethod(method);
            // To get the name of the variable, we access the local var table
            LocalVariableTable localVariableTable = bcelMethod.getLocalVariableTable();

            // get the return type, and add a space to the type name
            Class returnType = method.getReturnType();
            // The trailing space lets the method name follow directly in the declaration, e.g.
            // "int " followed by "getCount".
            String returnTypeStr = getParmTypeStr(returnType, imports) + " ";
            if (verbose) {
                System.out.println("return type str : " + returnTypeStr);
            }

            // create strings with parm declarations and parm names
            StringBuffer paramDecl = new StringBuffer();
            // Parameter names come from the BCEL local variable table. That table holds entries
            // only when the class was compiled with local variable debug information; without it
            // the parameters are named arg0, arg1, ...
            StringBuffer paramArgs = new StringBuffer();
            // generate them according to parm types for signature, and varnames
            // for function calls.
            generateParmStrings(method, localVariableTable, imports, paramDecl, paramArgs);

            // now start looking at the method to see how it's defined.
            // non-public methods get an inner proxy method, and final ones
            // require a prefix
            String prefix = "";
            // Public methods are called directly on the inner instance. Non-public ones cannot be
            // reached from the generated class, which sits in another package, so the inner class
            // adds a public wrapper.
            if (!Modifier.isPublic(method.getModifiers())) {
                // A wrapper with the same name and parameters would override a final method and
                // not compile, so it gets a free prefixed name. Non-final methods keep their name.
                if (Modifier.isFinal(method.getModifiers())) {
                    // a final method! we need to prefix its name with the
                    // finalProxy_ prefix to avoid compilation errors
                    prefix = getMethodPrefix(method);
                }
                generateInnerProxyMethod(method, prefix, imports, innerBody, returnType,
                                         returnTypeStr, paramDecl, paramArgs);
            }

            // Every method that passed the filter gets an outer method. With an empty prefix the
            // outer method calls the CS method under its own name on the inner instance.
            generateProxyMethod(method, prefix, outerBody, returnType, returnTypeStr, paramDecl,
                                paramArgs);
        }
        else {
            if (verbose) {
                System.out.println("filtered for being private or internal");
            }
        }
    }

    /**
     * Get a legal non-existing method name for the given input method
     * declaration. Obviously the return value will start with the
     * FINAL_METHOD_PROXY_PREFIX.
     *
     * @param method
     *            the method to get prefix for.
     * @return legal method prefix for final methods in the proxy class.
     */
    private String getMethodPrefix(Method method) {
        // The counter goes between prefix and method name. If "finalProxy_foo" exists,
        // "finalProxy_1foo" is tried, then "finalProxy_2foo".
        int suffix = 1;
        // make sure the prefixed method doesn't already exist
        String prefix = FINAL_METHOD_PROXY_PREFIX;
        // Searches from the declaring class up to, but not including, Object, matching name and
        // parameter types at any access level.
        while (methodExists(prefix + method.getName(), method.getDeclaringClass(),
                            objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass,
                            method.getParameterTypes())) {
            prefix = FINAL_METHOD_PROXY_PREFIX + String.valueOf(suffix);
            suffix++;
        }
        return prefix;
    }

    /**
     * Filter out private methods, methods with '$' in their name, methods
     * that are overriding methods that already exist in the base classes and
     * replay methods without a translation.
     *
     * @param method
     *            the method to filter
     * @param methodName
     *            the method name we're working on.
     * @return whether the method should be filtered out according to the criteria states above
     */
    private boolean methodFiltered(Method method, String methodName)
            throws GenerationException {
        // The cheap modifier and name checks run first. The translation lookup runs last, because
        // it reads the table and can throw GenerationException. Names without the replay suffix
        // translate to themselves, so only replay methods lacking a translation are dropped there.
        if (Modifier.isPrivate(method.getModifiers()) || methodName.indexOf('$') != -1) {
            return true;
        }
        // if the method is overriding an upper one, there is no need to
        // override it
        if (isMethodOverriding(method)) {
            return true;
        }

        // if the method is a replay method and no translation is found for it,
        // the method is not required.
        else return getTranslatedName(method.getName()) == null;
    }

    /**
     * Check whether the input method is overriding a method already defined for
     * some upper level class below ObjectCS.
     *
     * @param method
     *            the method to check for override
     * @return whether the current method is overriding an upper one.
     */
    private boolean isMethodOverriding(Method method) {
        // The search starts at the superclass and stops before ObjectCS, so overriding an ObjectCS
        // or Object method does not count here. Matching uses name and parameter types only,
        // ignoring return type and access.
        if (methodExists(method.getName(), method.getDeclaringClass().getSuperclass(),
                         objectCSClass == null ? (objectCSClass = classForName("com.melsaro.ftjadin.infra.abstr.ObjectCS")) : objectCSClass,
                         method.getParameterTypes())) {
            return true;
        }
        if (verbose) {
            System.out.println("filtered for being an overriding method");
        }
        return false;
    }

    /**
     * Check if the sought method exists in some class in the interval specified
     * by start and stop.
     *
     * @param soughtMethod
     *            the method which we're checking for existence
     * @param start
     *            the starting point for looking the hierarchy of classes
     * @param stop
     *            the class to where to look for the method (not including).
     * @param parms
     *            the parameter types of the sought method
     * @return whether the method exists in this range
     */
    private boolean methodExists(String soughtMethod, Class start, Class stop, Class[] parms) {
        // stop must be start or one of its superclasses. If start equals stop, the result is false
        // at once.
        Class curr = start;
        while (curr != stop) {
            try {
                // getDeclaredMethod finds private, package, protected and public declarations
                // alike.
                curr.getDeclaredMethod(soughtMethod, parms);
                // found it
                return true;
            }
            catch (NoSuchMethodException e) {
                curr = curr.getSuperclass();
            }
        }
        return false;
    }

    /**
     * Get the name to use for the given method name. TSL replay methods are
     * translated according to the TranslationTable, other names are returned
     * as is.
     *
     * @param id
     *            actual method TSL name.
     * @return null if method is a replay one but no translation is found, or a
     *         name to work with otherwise.
     */
    private String getTranslatedName(String id) throws GenerationException {
        String result = id;
        if (id.endsWith(TSL_REPLAY_METHOD_SUFFIX)) {
            // Cuts at the first occurrence of the suffix, so "click_rep_func" looks up "click".
            id = id.substring(0, id.indexOf(TSL_REPLAY_METHOD_SUFFIX));
            try {
                // Any failure of the table, such as a missing or unreadable resource, surfaces
                // below as a GenerationException. An element with the name but no translation
                // attribute gives an empty string, producing just "_replayMethod".
                result = TranslationTable.getTranslation(id);
                if (result == null) {
                    return null;
                }
                result = result + "_replayMethod";
            }
            catch (Exception e) {
                throw new GenerationException("Translation file error " + e);
            }
        }
        return result;
    }

    /**
     * Generate a proxy method in the outer class of the proxy.
     *
     * @param method
     *            the method which needs to be overriden.
     * @param prefix
     *            the prefix to match the method to (if any is defined).
     * @param outerBody
     *            the place where to put the created method code.
     * @param returnType
     *            the return type of the method (as a class)
     * @param returnTypeStr
     *            the return type name.
     * @param paramDecl
     *            the string containing the method parameter declarations and
     *            types.
     * @param paramArgs
     *            a string designating the arguments of a call on the
     *            input method.
     */
    private void generateProxyMethod(Method method, String prefix, StringBuffer outerBody,
                                     Class returnType, String returnTypeStr, StringBuffer paramDecl,
                                     StringBuffer paramArgs) throws GenerationException {
        // get the modifiers and declare the method next
        String modifiers = Modifier.toString(method.getModifiers()) + " ";
        // The outer method takes the translated name, while the call below uses the original name
        // plus any prefix. For example, outer "Click_replayMethod" calls "proxy.click_rep_func".
        String methodName = getTranslatedName(method.getName());
        // The outer method copies the original modifiers, so a protected, final or static CS
        // method stays so in the generated class.
        appendSourceLine(outerBody, modifiers + returnTypeStr + methodName + "(" + paramDecl +
                                    ") {", 1);
        // create the line which calls the internal method
        StringBuffer callLine = new StringBuffer();
        // Void methods get no return keyword; for the others the result is passed through
        // unchanged.
        if (returnType != void.class) {
            callLine.append("return ");
        }
        String proxyMethodName = prefix + method.getName();
        // Static methods are also called through the instance, which Java allows.
        callLine.append("proxy." + proxyMethodName + "(");
        callLine.append(paramArgs + ");");
        appendSourceLine(outerBody, callLine.toString(), 2);

        // finish the method
        appendSourceLine(outerBody, "}", 1);
        appendBlankLines(outerBody, 1);

    }

    /**
     * Generate a proxy method in the inner class of the proxy.
     *
     * @param method
     *            the method which needs to be overriden.
     * @param prefix
     *            the prefix to match the method to (if any is defined).
     * @param imports
     *            import clauses of the proxy class.
     * @param innerBody
     *            inner class of the generated proxy.
     * @param returnType
     *            the return type of the method (as a class)
     * @param returnTypeStr
     *            the return type name.
     * @param paramDecl
     *            the string containing the method parameter declarations and
     *            types.
     * @param paramArgs
     *            a string designating the arguments of a superMethod call on the
     *            input method.
     */
    private void generateInnerProxyMethod(Method method, String prefix, StringBuffer imports,
                                          StringBuffer innerBody, Class returnType, String returnTypeStr,
                                          StringBuffer paramDecl, StringBuffer paramArgs) {
        // get the modifiers and declare the method next
        String staticStr = "";
        // A static wrapper keeps the method static. It cannot use super, so the call below goes
        // through the declaring class instead.
        if (Modifier.isStatic(method.getModifiers())) {
            staticStr = "static ";
        }
        String proxyMethodName = prefix + method.getName();
        // Always public, so the outer class can call it from outside the CS package. Indent level
        // 2 places it inside the inner class.
        appendSourceLine(innerBody, "public " + staticStr + returnTypeStr + proxyMethodName + "(" +
                                    paramDecl + ") {", 2);
        // create the line which calls the internal method
        StringBuffer callLine = new StringBuffer();
        if (returnType != void.class) {
            callLine.append("return ");
        }
        String superStr = "super";
        // super is not available in a static context, so the declaring class is imported and named
        // by its simple name.
        if (Modifier.isStatic(method.getModifiers())) {
            addImport(imports, method.getDeclaringClass());
            superStr = getClassBaseName(method.getDeclaringClass());
        }
        callLine.append(superStr + "." + method.getName() + "(");
        callLine.append(paramArgs + ");");
        appendSourceLine(innerBody, callLine.toString(), 3);

        // finish the method
        appendSourceLine(innerBody, "}", 2);
        appendBlankLines(innerBody, 1);
    }

    /**
     * Generate parameter strings for the input method.
     *
     * @param method
     *            method for which the strings will be generated.
     * @param table
     *            local variable table to use for fetching variable names from.
     * @param imports
     *            import clause buffer (to add new required imports in case of
     *            non-primitive parm types)
     * @param paramDecl
     *            buffer where the parm declarations with names will be put.
     * @param paramArgs
     *            buffer where the parm arguments of a successive method call
     *            will be put.
     */
    private void generateParmStrings(Method method, LocalVariableTable table, StringBuffer imports,
                                     StringBuffer paramDecl, StringBuffer paramArgs) {
        // Since static methods don't pass the 'this' as locals, we need
        // to differentiate between them.
        boolean isStatic = Modifier.isStatic(method.getModifiers());
        Class[] parmTypes = method.getParameterTypes();
        // Slot 0 of an instance method holds this, so parameters start at slot 1; a static
        // method's start at 0.
        int parmIndex = isStatic ? 0 : 1;
        for (int j = 0; j < parmTypes.length; j++) {
            // get the type name and the suggested variable name for the table
            Class c = parmTypes[j];
            LocalVariable var = table == null ? null : table.getLocalVariable(parmIndex);
            if (verbose) {
                System.out.println("going over var " + var);
            }
            String varName = var == null ? "arg" + j : var.getName();
            // long and double parameters take two local variable slots
            parmIndex += (c == long.class || c == double.class) ? 2 : 1;

            // make it into a string buffer and add it to the existing parm
            // decl, and add a comma if not the last
            paramDecl.append(getParmTypeStr(c, imports) + " " + varName);
            paramArgs.append(varName);
            // Separators go only between entries. A method with no parameters leaves both buffers
            // empty, giving "()".
            if (j < parmTypes.length - 1) {
                paramDecl.append(", ");
                paramArgs.append(", ");
            }
        }
    }

    /**
     * Generate a string for the input parameter type. For non-primitive types,
     * an import is added to the given imports string.
     *
     * @param c
     *            the type for which the name will be returned
     * @param imports
     *            the current buffer of import clauses where new import clause
     *            will be added if required.
     * @return the name of the type.
     */
    private String getParmTypeStr(Class c, StringBuffer imports) {
        String result;
        if (c.isArray()) {
            // Arrays recurse on the component type and add one "[]" per dimension, e.g. String[][]
            // gives "String[][]".
            result = getParmTypeStr(c.getComponentType(), imports) + "[]";
        }
        else if ((objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass).isAssignableFrom(c)) {
            addImport(imports, c);
            result = getClassBaseName(c);
        }
        else {
            result = c.toString();
        }
        return result;
    }

    /**
     * Write the result proxy code to a Java source file.
     *
     * @param code
     *            proxy code to write.
     * @param targetFolder
     *            folder where to store the result file.
     * @param packageName
     *            package name - required to create a subfolder in the given
     *            folder if required.
     * @param fileName
     *            file name of the result java file.
     */
    private void writeToFile(StringBuffer code, String targetFolder, String packageName,
                             String fileName) throws IOException {
        // generate a file under the given folder
        String relPath = packageName.replace('.', File.separatorChar);
        File file;
        if (targetFolder != null) {
            // A given target folder must already exist; only the package sub-folders below it are
            // created.
            if (!(new File(targetFolder).exists())) {
                throw new IOException("target folder " + targetFolder + " not found");
            }
            file = new File(targetFolder, relPath);
        }
        else {
            // Without a target folder the package path is relative to the working directory.
            file = new File(relPath);
        }
        // create the directory if required
        if (!file.exists()) {
            file.mkdirs();
        }

        // create the result java file
        File javaFile = new File(file, fileName + ".java");
        if (!javaFile.exists()) {
            javaFile.createNewFile();
        }
        // An existing file is overwritten. FileWriter uses the platform default encoding.
        FileWriter writer = new FileWriter(javaFile);
        try {
            writer.write(code.toString());
        }
        finally {
            writer.close();
        }
        System.out.println("Generated source file " + javaFile.getAbsolutePath());
    }

    /**
     * Get the package name to use for a CS proxy. Extract the first package
     * part following the in-house CS package root.
     *
     * @param csPackage
     *            the package to create proxy for.
     */
    private String getProxyPackage(String csPackage) throws GenerationException {
        // verify the prefix so we can safely truncate the input string
        if (!csPackage.startsWith(INHOUSE_CS_PACKAGE_ROOT)) {
            // The root ends in a dot, so the package must lie strictly below it;
            // "com.melsaro.ftjadin.support" itself is rejected.
            throw new GenerationException("CS class in wrong package " + csPackage +
                                          ". Expected " + INHOUSE_CS_PACKAGE_ROOT);
        }
        // For "com.melsaro.ftjadin.support.swing.cs" this leaves "swing.cs", whose first part
        // gives "com.melsaro.ftjadin.qtsupport.swing.cs". Another dot must follow that first part.
        // For "com.melsaro.ftjadin.support.swing", indexOf returns -1 and substring throws.
        csPackage = csPackage.substring(INHOUSE_CS_PACKAGE_ROOT.length());
        // first part of the package
        String firstPart = csPackage.substring(0, csPackage.indexOf('.'));

        // generate the path according to this part
        return QT_CS_PACKAGE_ROOT + firstPart + ".cs";
    }

    /**
     * Add an import clause to the buffer. To remove redundancy, a single clause
     * will exist for each element.
     */
    private void addImport(StringBuffer imports, Class c) {
        // Only the package java.lang itself is skipped; subpackages such as java.lang.reflect are
        // still imported.
        if (getPackageName(c.getName()).equals("java.lang")) {
            // no importing java.lang elements
            return;
        }
        // The table is used as a set keyed by Class, so each class is imported once per
        // generation.
        if (!this.imports.containsKey(c)) {
            this.imports.put(c, c);
            appendSourceLine(imports, "import " + c.getName() + ";");
        }

    }

    /**
     * Append a specified number of blank lines.
     */
    private void appendBlankLines(StringBuffer buffer, int numOfLines) {
        for (int i = 0; i < numOfLines; i++) {
            appendSourceLine(buffer, "");
        }
    }

    /**
     * Append a source line to the buffer with the specified indent amount (each
     * indent step adds a tab to the line).
     */
    private void appendSourceLine(StringBuffer buffer, String line, int indentAmount) {
        // Each level is one tab. Outer methods use levels 1 and 2, and inner wrappers use 2 and 3.
        for (int i = 0; i < indentAmount; i++) {
            buffer.append('\t');
        }
        appendSourceLine(buffer, line);
    }

    /**
     * Append a source line
     */
    private void appendSourceLine(StringBuffer buffer, String line) {
        // Lines end with CRLF regardless of platform.
        buffer.append(line + "\r\n");
    }

    /**
     * Used to run this class as a stand alone
     *
     * @param args
     *            Command line arguments to the application. Usage :
     *            QTProxyCSGenerator fullComponentClassName [targetFolder]
     *            [-verbose]
     */
    public static void main(String[] args) {
        // Accepts one to three arguments: the class name, an optional folder and an optional
        // -verbose.
        if ((args.length == 0) || (args.length > 3)) {
            printUsage();
            return;
        }
        // check options
        if ((args.length == 3) && !args[2].equalsIgnoreCase("-verbose")) {
            printUsage();
            return;
        }
        // create a new frame
        new Frame("Proxy generation");

        try {
            // get the generator and then call reflectively to generate the CS
            // proxy
            Class c = AgentClassLoadersManager.
                    getAgentCL("QTJA").
                    loadClass((generatorClass == null ? (generatorClass = classForName("com.melsaro.ftjadin.custom.QTProxyCSGenerator")) : generatorClass).
                              getName());
            Object o = c.newInstance();
            // Defaults are no target folder, which writes relative to the working directory, and
            // no verbose output.
            Object[] methodArgs = new Object[]{args[0], null, Boolean.FALSE};
            if (args.length > 2) {
                methodArgs[1] = args[1];
                methodArgs[2] = Boolean.TRUE;
            }
            else if (args.length == 2) {
                // With two arguments the second is either -verbose, matched case-insensitively, or
                // the folder. A folder named "-verbose" can therefore only be given with three
                // arguments.
                if (args[1].equalsIgnoreCase("-verbose")) {
                    methodArgs[2] = Boolean.TRUE;
                }
                else {
                    methodArgs[1] = args[1];
                }
            }
            // Selects the (String, String, boolean) overload; reflection unboxes the Boolean
            // argument.
            c.getMethod("generateProxy", new Class[]{stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                                                     stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
                                                     boolean.class}).invoke(o, methodArgs);
        }
        catch (Exception e) {
            // Exceptions thrown by generateProxy arrive wrapped in InvocationTargetException. An
            // unknown class name gets a short hint, and anything else a stack trace.
            if (e instanceof InvocationTargetException) {
                Throwable cause = ((InvocationTargetException) e).getTargetException();
                if (cause instanceof ClassNotFoundException) {
                    System.out.println("Class given couldn't be found : " + cause.getMessage());
                    System.out.println("Check spelling of given class; classpath");
                }
                else {
                    cause.printStackTrace();
                }
            }
            else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints the usage of this application.
     */
    private static void printUsage() {
        System.out.println("Usage: QTProxyCSGenerator fullComponentClassName [targetFolder] [-verbose]");
    }

     // cached class objects
     static Class objectCSClass;
     static Class objectClass;
     static Class generatorClass;
     static Class stringClass;

     /**
      * Returns the class for the specified name, handling the exception.
      * Also serves as a replacement for the X.class expression
      */
     static Class classForName(String name) {
     try {
     return Class.forName(name);
     } catch(ClassNotFoundException cnfe) {
     // Turns the checked exception into an error, keeping only its message.
     throw new NoClassDefFoundError(cnfe.getMessage());
     }
     }

}
