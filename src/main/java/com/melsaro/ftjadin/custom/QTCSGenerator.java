package com.melsaro.ftjadin.custom;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.javashared.agentloader.AgentClassLoadersManager;

import java.awt.Frame;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.LocalVariable;
import org.apache.bcel.classfile.LocalVariableTable;

public class QTCSGenerator {

	
	private static final String TSL_REPLAY_METHOD_SUFFIX = "_rep_func";
	
	private static final String CS_PACKAGE_ROOT = "com.melsaro.ftjadin.";
	public static final String QT_CS_PACKAGE_ROOT = CS_PACKAGE_ROOT + "qtsupport.";
	public static final String INHOUSE_CS_PACKAGE_ROOT = CS_PACKAGE_ROOT + "support.";
	
	private Hashtable imports = new Hashtable();
	private Hashtable methods = new Hashtable();
	private boolean verbose = false;
	

	public void generateQTCSForFolder(String fullPathToFolder, String targetFolder) throws GenerationException, ClassNotFoundException {
		generateQTCSForFolder(fullPathToFolder, targetFolder, false);
	}
	
	/**
	 * Runs over all CS classes in the given folder, and creates proxy classes
	 * for them.   
	 * @param fullPathToFolder the given folder
	 * @param targetFolder where to write the proxy java files. If null, write into the
	 * 		same tree structure relative to current working directory
	 */
	public void generateQTCSForFolder(String fullPathToFolder, String targetFolder, boolean verbose) throws GenerationException, ClassNotFoundException {
		// The verbose flag stays set on this instance; the two-argument overloads don't reset it.
		this.verbose = verbose;
		generateQTCSForFolder(new File(fullPathToFolder), targetFolder);
	}
	
	public void generateQTCSForFolder(File folder, String targetFolder) throws GenerationException, ClassNotFoundException {
		System.out.println("Generating proxy for folder " + folder);
		
		File[] files = folder.listFiles(new FileFilter() {
			public boolean accept(File file) {
				// Skips "qtsupport" directories so generated proxies are not proxied again; only
				// files ending in "CS.java" are taken.
				return ((file.isDirectory() && !file.getName().equals("qtsupport")) || file.getName().endsWith("CS.java"));
			}
		});
		for (int i=0; i<files.length; ++i) {
			File entry = files[i];
			if (entry.isDirectory()) {
				generateQTCSForFolder(entry, targetFolder);
			} else {
				generateQTCS(getJavaClassName(entry), targetFolder);
			}
		}
	}

	
	public void generateQTCS(String classToProxy, String targetFolder, boolean verbose) throws ClassNotFoundException, GenerationException {
		this.verbose = verbose;
		generateQTCS(classToProxy, targetFolder);
	}
	
	public void generateQTCS(String classToProxy, String targetFolder) throws ClassNotFoundException, GenerationException {
		System.out.println("Generating proxy for " + classToProxy);
		generateQTCS(Class.forName(classToProxy), targetFolder);	
	}
	
	
	/**
	 * Creates a proxy class for a given class (TSL or CS). A proxy class wraps each
	 * replay method of the supplied class, allowing it to be called only through
	 * its translated TSL method
	 * @param classToProxy the class for which to create a proxy. If it is a CS class,
	 * 			a proxy is created for it. If it is a tsl class, we first find its
	 * 			CS class and generate proxy for the latter
	 * @param targetFolder where to write the proxy java files. If null, write into the
	 * 		same tree structure relative to current working directory
	 * @throws GenerationException
	 */
	public void generateQTCS(Class classToProxy, String targetFolder) throws GenerationException {
		
		if (verbose)
			System.out.println("Generating proxy for " + classToProxy);
		
		// if given tsl, find the CS
		Class CS = null;
		if (ObjectCS.class.isAssignableFrom(classToProxy))
			CS = classToProxy;
		else {
			// A TSL class is mapped to the class of its registered support object.
			CS = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(classToProxy).getClass();
			// For tool 2 the manager gives the proxy standing for the support class: take the latter.
			if (CS.getName().startsWith(QT_CS_PACKAGE_ROOT))
				CS = CS.getSuperclass();
		}
		if (verbose)
			System.out.println("CS found is " + CS);
		
		StringBuffer output = new StringBuffer();
		String csPackage = getPackageName(CS.getName());
		// ObjectCS lives outside both support package roots, so getProxyPackage would reject it;
		// it gets a fixed proxy package instead.
		String proxyPackage = (CS == ObjectCS.class)?"com.melsaro.ftjadin.qtsupport.abstr":getProxyPackage(csPackage);
		String proxyName = getClassBaseName(CS) ;
		
		if (verbose) {
			System.out.println("cs package : " + csPackage + 
							", proxy package : " + proxyPackage +
							" , proxyName : "  + proxyName);
		}
		
		// A generation that failed before its clear() leaves its imports and names behind.
		clear();
		generateClassCode(proxyName, CS, proxyPackage, output);
		
		// Output stays empty when the CS is abstract, so no file is written.
		if (output.length() > 0) {
			try {
				writeToFile(output, targetFolder, proxyPackage, proxyName);
			} catch (IOException e) {
				throw new GenerationException("Error writing result java file (" + e + ")");
			}
		}
		
		// Imports and translated names are tracked per generated class and must be reset before
		// the next one.
		clear();
		
	}

	
	private void generateClassCode(String className, Class baseClass, String proxyPackage, StringBuffer output) throws GenerationException {
		if (!ObjectCS.class.isAssignableFrom(baseClass)) {
			throw new GenerationException("CS class " + baseClass + " not instance of ObjectCS!");
		}
		
		// Abstract CS classes get no proxy.
		if (Modifier.isAbstract(baseClass.getModifiers())) {
			System.out.println("Filtered for being abstract");
			return;
		}
		
		StringBuffer importsbuffer = new StringBuffer();
		StringBuffer methodsbuffer = new StringBuffer();
				
		goOverAllCSMethods(baseClass, importsbuffer, methodsbuffer);
		
		appendSourceLine(output, "package " + proxyPackage + ";");
		appendBlankLines(output, 1);
		
		output.append(importsbuffer);
		appendBlankLines(output, 1);
		
		appendSourceLine(output, "public class " + className + " extends " + baseClass.getName() + " {");
		appendSourceLine(output, "private boolean inTSL = false;", 1);
		output.append(methodsbuffer);
		
		appendSourceLine(output, "}");
	}
	

	private void goOverAllCSMethods(Class CS, StringBuffer importsbuffer, StringBuffer methodsbuffer) throws GenerationException {
		// Stops at Object, so ObjectCS's own replay methods are also wrapped.
		if (CS == Object.class)
			return;
		goOverDeclaredCSMethods(CS, importsbuffer, methodsbuffer);
		goOverAllCSMethods(CS.getSuperclass(), importsbuffer, methodsbuffer);
	}
	
	
	/**
	 * handles all replay methods currently declared in the given CS
	 * @param baseClass
	 * @throws GenerationException
	 */
	private void goOverDeclaredCSMethods(Class baseClass, StringBuffer importsbuffer, StringBuffer methodsbuffer) throws GenerationException {

		JavaClass jc = null;
		try {
			jc = Repository.lookupClass(baseClass);
		} catch (ClassNotFoundException e) {
			// Classes BCEL can't locate are skipped without error.
			return;
		}
		Method[] declaredMethods = baseClass.getDeclaredMethods();
		
		for (int i=0; i<declaredMethods.length; ++i) {
			
			Method method = declaredMethods[i];

			// Abstract methods have no body to call through super.
			if (Modifier.isAbstract(method.getModifiers())) {
				continue;
			}
			
			if (isReplayMethod(method)) {
				
				if (verbose)
					System.out.println("going over method " + method);
				
				// A replay method that overrides a concrete superclass method is skipped here. The
				// walk later reaches the superclass declaration, and its generated super call
				// still dispatches to this override, so each signature is wrapped once.
				if (isMethodOverriding(method))
					continue;
				
				// Reflection gives no parameter names, so they come from the BCEL
				// LocalVariableTable, which exists only when the class was compiled with variable
				// debug info; without it the parameters are named arg0, arg1, ...
				org.apache.bcel.classfile.Method mmg = jc.getMethod(method);
				LocalVariableTable lvt = mmg.getLocalVariableTable();
				
				Class retType = method.getReturnType();
				String retTypeStr = getParmTypeStr(retType, importsbuffer) + " ";
				if (verbose)
					System.out.println("return type str : " + retTypeStr);	

				StringBuffer formalParmsBuffer = new StringBuffer();
				StringBuffer actualParmsBuffer = new StringBuffer();
				
				generateParmStrings(method, lvt, importsbuffer, formalParmsBuffer, actualParmsBuffer);
				
				// The final override blocks direct calls: unless inTSL is set, it returns
				// tslCallInQTCSError() instead of running the replay method.
				appendSourceLine(methodsbuffer, "public final " + retTypeStr + method.getName() + "(" + formalParmsBuffer + ") {", 1);
				appendSourceLine(methodsbuffer, "if (!inTSL) {", 2);
				appendSourceLine(methodsbuffer, "return tslCallInQTCSError();", 3);
				appendSourceLine(methodsbuffer, "}", 2);
				appendSourceLine(methodsbuffer, "return super." + method.getName() + "(" + actualParmsBuffer + ");", 2);
				appendSourceLine(methodsbuffer, "}", 1);
				appendBlankLines(methodsbuffer, 1);
				
				String translatedMethod = getTranslatedName(method.getName());
				
				// The walk goes from subclass to superclass, and "methods" keeps the first
				// translated wrapper per name, so a name is never emitted twice in one proxy.
				if (translatedMethod != null && !methods.containsKey(translatedMethod)) {
					// The translated wrapper raises inTSL around the super call, so the guarded
					// override above lets the call through. The generated code stores the result
					// as Retval, so replay methods must return a type assignable to it.
					appendSourceLine(methodsbuffer, "public " + retTypeStr + translatedMethod + "(" + formalParmsBuffer + ") {", 1);
					appendSourceLine(methodsbuffer, "inTSL = true;", 2);
					appendSourceLine(methodsbuffer, "Retval keepRetval;", 2);
					appendSourceLine(methodsbuffer, "try {", 2);
					appendSourceLine(methodsbuffer, "keepRetval = super." + method.getName() + "(" + actualParmsBuffer + ");", 3);
					appendSourceLine(methodsbuffer, "} finally {", 2);
					appendSourceLine(methodsbuffer, "inTSL = false;", 3);
					appendSourceLine(methodsbuffer, "}", 2);
					appendSourceLine(methodsbuffer, "return keepRetval;", 2);
					appendSourceLine(methodsbuffer, "}", 1);
					appendBlankLines(methodsbuffer, 1);
					
					methods.put(translatedMethod, translatedMethod);
				}
				
			}
		}
	}

	private void generateParmStrings(Method method, LocalVariableTable lvt, StringBuffer importsbuffer, 
										StringBuffer formalParmsBuffer, StringBuffer actualParmsBuffer) {
		int i;
		boolean isStatic = Modifier.isStatic(method.getModifiers());
		
		Class[] parms = method.getParameterTypes();
		// Slot 0 of an instance method's local variable table holds "this", so parameter names
		// start at slot 1; static methods have no "this" and start at slot 0.
		int slot = isStatic?0:1;
		for (i=0; i<parms.length; ++i) {
			Class parm = parms[i];
			
			LocalVariable var = lvt == null ? null : lvt.getLocalVariable(slot);
			if (verbose)
				System.out.println("going over var " + var);
			String parmName = var == null ? "arg" + i : var.getName();
			formalParmsBuffer.append(getParmTypeStr(parm, importsbuffer) + " " + parmName);
			actualParmsBuffer.append(parmName);
			// long and double parameters take two slots.
			slot += (parm == Long.TYPE || parm == Double.TYPE)?2:1;
			
			if (i < parms.length - 1) {
				formalParmsBuffer.append(", ");
				actualParmsBuffer.append(", ");
			}
		} 

	}
	
	
	private void clear()
	{
		imports.clear();
		methods.clear();
	}
	
	private void writeToFile(StringBuffer output, String targetFolder, String packagePath, String CSBaseName) throws IOException {

		packagePath = packagePath.replace('.', File.separatorChar);
		File container;
		
		if (targetFolder != null) {  // write into target folder, replicating tree structure
	    	// The target folder itself must exist; only the package subfolders below it are
	    	// created.
	    	if (!(new File(targetFolder)).exists()) {
	    		throw new IOException("target folder " + targetFolder + " not found");
	    	}
	    	container =  new File(targetFolder, packagePath);
	    	
		} else { // default : write into same tree structure relative to current working directory
			container = new File(packagePath);
		}
		
		if (!container.exists()) {
			container.mkdirs();
		}
		
		File proxyFile = new File(container, CSBaseName + ".java");
		if (!proxyFile.exists()) {
			proxyFile.createNewFile();
		}
		
		// FileWriter truncates, so an existing proxy file is overwritten.
		FileWriter fw = new FileWriter(proxyFile);
		try {
			fw.write(output.toString());
		} finally {
			fw.close();
		}
		
		System.out.println("Generated source file " + proxyFile.getAbsolutePath());
	}
	
	private String getParmTypeStr(Class type, StringBuffer importsbuffer) {
		String typeStr;
		if (type.isArray()) {
			typeStr = getParmTypeStr(type.getComponentType(), importsbuffer) + "[]";
		} else if (Object.class.isAssignableFrom(type)) {
			addImport(importsbuffer, type);
			typeStr = getClassBaseName(type);
		} else {
			typeStr = type.toString();
		}
		return typeStr;
	}
	
	private static String getPackageName(String n) {
		// The name must contain a '.'; with none, substring(0, -1) throws.
		return n.substring(0, n.lastIndexOf('.'));
	}

	private static String getClassBaseName(Class cls) {
		return getClassBaseName(cls.getName());
	}

	private static String getClassBaseName(String n) {
		// E.g. "com.x.ButtonCS" gives "ButtonCS"; nested classes keep their "$", as in
		// "Outer$Inner".
		return n.substring(n.lastIndexOf('.')+1);
	}

	private String getTranslatedName(String rep_methodName) throws GenerationException {
		
		if (isReplayMethod(rep_methodName)) {
			// Strips the suffix before the lookup, e.g. "click_rep_func" becomes "click". With no
			// translation the result is null and no TSL wrapper is generated; otherwise e.g.
			// "Click" becomes "Click_replayMethod".
			String name = rep_methodName.substring(0, rep_methodName.indexOf(TSL_REPLAY_METHOD_SUFFIX));
			try {
				String transName = TranslationTable.getTranslation(name);
				if (transName == null) return null;
				else return transName + "_replayMethod";
			}
			catch (Exception e) {
				throw new GenerationException("Translation file error " + e);
			}
		} else
			return rep_methodName;
	}
	
	private boolean isReplayMethod(Method m) {
		return isReplayMethod(m.getName());
	}
	
	private boolean isReplayMethod(String rep_methodName) {
		return rep_methodName.endsWith(TSL_REPLAY_METHOD_SUFFIX);
	}
	
	
	/**
	 *
	 * @param m  method from this CS
	 * @return false iff the superclass doesn't have it also, or it is abstract there
	 */
	private boolean isMethodOverriding(Method m) {
		Class superClass = m.getDeclaringClass().getSuperclass();
		try {
			Method superMethod = superClass.getMethod(m.getName(), m.getParameterTypes());
			if (Modifier.isAbstract(superMethod.getModifiers()))
				return false;
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
	
	private static String getProxyPackage(String CSPackage) throws GenerationException {
		if (CSPackage.startsWith(INHOUSE_CS_PACKAGE_ROOT)) {
			// E.g. "com.melsaro.ftjadin.support.awt" maps to "com.melsaro.ftjadin.qtsupport.awt";
			// packages already under qtsupport map to themselves.
			String suffix = CSPackage.substring(INHOUSE_CS_PACKAGE_ROOT.length());
			return QT_CS_PACKAGE_ROOT + suffix;
		} else if (CSPackage.startsWith(QT_CS_PACKAGE_ROOT)) {
			return CSPackage;
		} else {
			throw new GenerationException("CS class in wrong package " + CSPackage + ". Expected " +
								INHOUSE_CS_PACKAGE_ROOT + " or " + QT_CS_PACKAGE_ROOT);
		}
	}
	
	public static String getProxyClassName(String CSClassName) {
		// Must match the fixed proxy package chosen in generateQTCS.
		if (CSClassName.equals("com.melsaro.ftjadin.infra.abstr.ObjectCS"))
			return "com.melsaro.ftjadin.qtsupport.abstr.ObjectCS";
		try {
			String proxyPackage = getProxyPackage(getPackageName(CSClassName));
			StringBuffer buff = new StringBuffer();
			buff.append(proxyPackage).append('.').append(getClassBaseName(CSClassName));
			return buff.toString();
		} catch (GenerationException ge) {
			// Rethrown unchecked because this public method declares no checked exception.
			throw new RuntimeException(ge.getMessage());
		}
	}
	
	/**
	 * Get a full java class name of a given java file
	 * @param file
	 * @return
	 */
	private String getJavaClassName(File file) {
		try {
			FileReader fr = new FileReader(file);
			StreamTokenizer st = new StreamTokenizer(fr);
			st.slashSlashComments(true);
			st.slashStarComments(true);
			// The first word token is "package". The default tokenizer syntax treats '.' as a
			// number character, so the dotted package name comes back as one word token.
			st.nextToken();  // skip 'package'
			st.nextToken(); 
			String pkg = st.sval;
			String name = file.getName();
			// Class name is the file name up to its first dot, e.g. "ButtonCS.java" gives
			// "ButtonCS".
			String className = name.substring(0, name.indexOf("."));
			String fullName = pkg + "." + className;
			fr.close();
			return fullName;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// Returned when the file can't be read.
		return null;
	}
	

	private void addImport(StringBuffer importsbuffer, Class type) {
		String pkg = getPackageName(type.getName());
		// java.lang types need no import.
		if (pkg.equals("java.lang"))
			return;
		// Each type is imported once per generated class.
		if (!imports.containsKey(type)) {
			imports.put(type, type);
			appendSourceLine(importsbuffer, "import " + type.getName() + ";");
		}
	}

	
		private void appendBlankLines(StringBuffer buffer, int numOfLines) {
			for (int i=0; i<numOfLines; ++i)
				appendSourceLine(buffer, "");
		}
		
		private void appendSourceLine(StringBuffer buffer, String txt, int numOfTabs) {
			for (int i=0; i<numOfTabs; ++i)
				buffer.append('\t');
			appendSourceLine(buffer, txt);
		}
		
		private void appendSourceLine(StringBuffer buffer, String txt) {
			// Generated sources use CRLF line endings.
			buffer.append(txt + "\r\n");
		}
	
	
	/**
	 * Creates proxy class for a given CS class, or a whole folder of CS classes
	 * args[0] the class (or folder) to create proxy for.  
	 * args[1] the target folder for the generated proxy java files, or -verbose
	 * 		if only two arguments are given.
	 * args[2] must be -verbose if given.
	 *      
	 * @param args
	 */
	public static void main(String[] args) {
		// Accepts one to three arguments; a third must be -verbose.
		if (args.length == 0 || args.length > 3) {
			printUsage();
			return;
		}
		
		if (args.length == 3) {
			if (!args[2].equalsIgnoreCase("-verbose")) {
				printUsage();
				return;
			}
		}

		File arg0 = new File(args[0]);
		String methodName = arg0.exists() && arg0.isDirectory()? "generateQTCSForFolder" : "generateQTCS";
		new Frame("Proxy generation");
		try {
			// Loads this class through the "QTJA" agent loader and calls it reflectively, so
			// Class.forName in generateQTCS resolves CS classes against that loader rather than
			// the launcher's.
			Class cls = AgentClassLoadersManager.getAgentCL("QTJA").loadClass(QTCSGenerator.class.getName());
			Object qtcsgen = cls.newInstance();
			// Defaults: no target folder (write relative to the working directory) and not
			// verbose.
			Object[] mr_args = new Object[]{args[0], null, Boolean.FALSE};
			if (args.length > 2) {  //  verbose -> args[1] is target folder 
				mr_args[1] = args[1];
				mr_args[2] = Boolean.TRUE;
			} else if (args.length == 2) { // may be verbose or folder
				if (args[1].equalsIgnoreCase("-verbose")) {
					mr_args[2] = Boolean.TRUE;
				} else {
					mr_args[1] = args[1];
				}
			}
			
			// Both entry points have a (String, String, boolean) overload; Boolean.TYPE selects
			// the primitive boolean parameter.
			cls.getMethod(methodName, new Class[]{String.class, String.class, Boolean.TYPE}).invoke(qtcsgen, mr_args);
			System.exit(0); 
		} catch (Exception e) {
			// Reflective invoke wraps anything the target throws, so the cause is unwrapped to
			// report a missing class plainly.
			if (e instanceof InvocationTargetException) {
				Throwable original = ((InvocationTargetException)e).getTargetException();
				if (original instanceof ClassNotFoundException) {
					System.out.println("Class given couldn't be found : " + original.getMessage());
					System.out.println("Check spelling of given class; classpath");
				} else {
					original.printStackTrace();				
				}
			} else {
				e.printStackTrace();
			}
		}
	}
	
	private static void printUsage(){
		System.out.println("Usage: QTCSGenerator fullPathToComponentOrFolder [targetFolder] [-verbose]");
	}
	
	public static class GenerationException extends Exception {
		public GenerationException(String msg) {
			super(msg);
		}
	}
	
}
