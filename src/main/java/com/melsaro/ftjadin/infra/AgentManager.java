/*
 * Singleton that works out the running JVM on first access. When initEnvironment is called with a
 * tool constant, it builds that tool's set of components, loads the native helper library and sets
 * the run mode from system properties. It then starts either the tool's RPC thread or load mode.
 * Call getAgentManager first: its one-time init sets the JVM type and version flags that
 * generateVersionString, getLibraryPath and installJVMShutDownListener read. All component getters
 * read currentContainer, which is null until initEnvironment runs. After that, modeHandler and the
 * block hooks drive the recorder, enumerator and replay engine held there.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.agents.quicktest.QTKeyStrokeHandler;
import com.melsaro.ftjadin.agents.quicktest.QTObjectEnumerator;
import com.melsaro.ftjadin.agents.quicktest.QTQueryManager;
import com.melsaro.ftjadin.agents.quicktest.QTRecorder;
import com.melsaro.ftjadin.agents.quicktest.QTRecordingDestination;
import com.melsaro.ftjadin.agents.quicktest.QTToolIf;
import com.melsaro.ftjadin.agents.winrunner.WRKeyStrokeHandler;
import com.melsaro.ftjadin.agents.winrunner.WRObjectEnumerator;
import com.melsaro.ftjadin.agents.winrunner.WRQueryManager;
import com.melsaro.ftjadin.agents.winrunner.WRRecorder;
import com.melsaro.ftjadin.agents.winrunner.WRRecordingDestination;
import com.melsaro.ftjadin.agents.winrunner.WRReplayEngine;
import com.melsaro.ftjadin.agents.winrunner.WRToolIf;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.InfoFrame;
import com.melsaro.ftjadin.utils.PathManipulationResolver;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import com.melsaro.jacob.AgentEnvironment;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.javashared.infra.Environment;
import com.melsaro.javashared.infra.Native;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class AgentManager {
    
    
    
    /**
     * Name of the Config variable whose changes trigger redirectOutput. The callback in
     * initEnvironment rereads it with an empty default, so an unset or cleared value restores the
     * original streams.
     */
    private static final String REDIRECT_OUTPUT_VAR = "redirect_output";


    /**
     * Normal run mode.
     */
    public static final int RM_GUI  = 0;
    
    /**
     * Load mode, set when the mic.run_mode system property contains "load".
     */    
    public static final int RM_LOAD = 1;
    
    
    /**
     * Run mode in which additional debugging messages are enabled, as 
     * set through the mic.run_mode system property.
     */    
    public static final int RM_DEBUG        = 4;
    
    /**
     * Agent mode while recording.
     */
    public static final int MIC_RECORD      = 0;
    
    /**
     * Agent mode while not recording (the default).
     */
    public static final int MIC_REPLAY      = 1;
    
    
    /**
     * JVM type codes that defineCurrentJVM stores in current_JVM and getCurrentJVMType returns;
     * together with the codes 3 to 7 below, they are all distinct.
     */
    public static final int SUN_XWIN    = 1;
    public static final int SUN_MSWIN   = 2;
    public static final int DEFAULT_TOOL = -1;

    /**
     * Tool selectors passed to initEnvironment; createTestingToolContainer fills the tool-specific
     * parts only for these two values.
     */
    public static final int WR  = 1;
    public static final int AQTest = 2;
    
    public static final int OLD_ENUM    = 1;
    public static final int NEW_ENUM    = 2;
    
    public static final int MS_MSWIN    = 3;
    public static final int NS_MSWIN    = 4;
    public static final int NS_XWIN     = 5;
    public static final int IBM_MSWIN   = 6;
    public static final int IBM_XWIN    = 7;
    
    /**
     * Created eagerly, but its init runs on the first getAgentManager call, guarded by the static
     * init flag.
     */
    private static AgentManager mngr = new AgentManager();

    private static boolean init = false;

    /**
     * Build increment read by reflection in the browser VM branch: 0 when the property is absent,
     * -1 when the reflective call throws, and 0 for every other VM.
     */
    private int current_MS_JVM= 0;

    private int current_JVM = 0;
    private int current_SUN_VER = 0;

    /**
     * Set only in the browser VM branch of defineCurrentJVM, from the java.version.applet
     * property; generateVersionString then labels the VM as IE.
     */
    private boolean is_MS_browser = false;
    /**
     * Each version flag is true when the java.version string sorts at or after the given prefix;
     * all are computed once in defineCurrentJVM.
     */
    private boolean is13 = false;
    private boolean is14 = false;
    private boolean is141 = false;
    private boolean is142 = false;
    private boolean is15 = false;
    private boolean is17 = false;
    private boolean is18 = false;
    /**
     * Set only by defineSunVersion, so it stays false for the browser VMs, and
     * installJVMShutDownListener then does nothing.
     */
    private boolean isJava2Platform = false;
    private boolean _isNetscape= false;

    /**
     * Bit set of RM_LOAD and RM_DEBUG built in initEnvironment; RM_GUI is the value when neither
     * bit is set.
     */
    private int run_mode    = 0;
    /**
     * Switched between MIC_RECORD and MIC_REPLAY only by modeHandler.
     */
    private int agent_mode  = MIC_REPLAY;
    /**
     * Static and set by modeHandler: true only after a mode value of 2.
     */
    private static boolean shouldNotifyOnNewWindow = false;
    
    //----------------Currently active testing tool representation --------------------//
    private int currentTestingTool;
    /**
     * Null until initEnvironment; every component getter dereferences it, so a getter called
     * earlier throws NullPointerException.
     */
    private TestingToolContainer currentContainer = null; 
    //---------------End of currently active testing tool representation --------------//
    
    private static class TestingToolContainer{
        /**
         * Bundle of per-tool components; each initEnvironment call replaces it with a new one.
         */
        public TestingToolIf testingToolIf;
        public ObjectEnumerator enumerator;
        public QueryManager queryMng = null;
        public ReplayEngine replay = null;
        public Recorder recorder = null;
        public KeyStrokeHandler keyHandler = null;
        public AUTEnumerationData autEnum = null;
        public CustomClassManager csMngr = null;
        public EventConfigManager eventCfgMgr = null; 
    }
    
    /**
     * Original standard output and error, saved by redirectOutput on the first redirection; both
     * null means output is not redirected.
     */
    private PrintStream out = null;
    private PrintStream err = null;
    /**
     * The arguments are the tool name, the version prefix and a VM label, filled in by
     * generateVersionString.
     */
    private MessageFormat versionMsg = new MessageFormat("Loading HP {0} Java Support (version {1}) ({2})");
    private static final String AGENT_LOG_FILE_NAME = "AgentLogFileName";
    
    /**
     * Written by generateVersionString during each initEnvironment; null before then.
     */
    public static String versionString = null;  
    
    // Classes passed to the native loader on non-Java 2 VMs
    static Class testingToolIfClass;
    static Class utilsClass;
    static Class winsunUtilsClass;
    static Class keyStrokeHandlerClass;
    
    /**
     * The flag is set before init is called, so init runs at most once, and a nested call made
     * during init returns the instance without recursing.
     */
    public static AgentManager getAgentManager(){
        if(!init){
            init = true;
            mngr.init();
        }
        return mngr;
    }
    
    private AgentManager(){}
    

    /**
     * Reads mic.debug from the system properties, then classifies the JVM; initEnvironment later
     * rechecks mic.debug through AgentEnvironment.
     */
    private void init(){
    	boolean isMicDebug = System.getProperty("mic.debug") != null;
        if(isMicDebug){
            System.out.println("Mercury Interactive debug output activated...");
            Config.isMicDebug = isMicDebug;
        }
        defineCurrentJVM();
    }
    
    /**
     * AQTest and WR fill the tool-specific parts. For any other tool, testingToolIf, enumerator,
     * replay, queryMng, recorder and keyHandler stay null, and their getters return null.
     */
    private TestingToolContainer createTestingToolContainer(int curTool){
        TestingToolContainer ret = new TestingToolContainer();
        if( curTool == AQTest){
            ret.testingToolIf   = new QTToolIf();
            ret.enumerator      = new QTObjectEnumerator();
            ret.replay          = new DefaultReplayEngine();
            ret.queryMng        = new QTQueryManager();
            ret.recorder        = new QTRecorder();
            ret.keyHandler      = new QTKeyStrokeHandler();
            ret.recorder.addRecordingDestination(new QTRecordingDestination());
        } else if( curTool == WR){
            ret.testingToolIf   = new WRToolIf();
            ret.enumerator      = new WRObjectEnumerator();
            ret.replay          = new WRReplayEngine();
            ret.queryMng        = new WRQueryManager();
            ret.recorder        = new WRRecorder();
            ret.keyHandler      = new WRKeyStrokeHandler();
            ret.recorder.addRecordingDestination(new WRRecordingDestination());
        }
        // These three parts are created for every tool value, including values that get no
        // tool-specific parts.
        ret.autEnum     = new AUTEnumerationData();
        ret.csMngr      = new DefaultCustomClassManager();
        ret.eventCfgMgr = new EventConfigManager();
        return ret;
    }
    /**
     * Returns currently selected testing tool constant
     */
    public int getCurrentTool(){
        return currentTestingTool;
    }
    
    private void loadIfDlls() {
        String micCentral = "jadin_utils";

            // Each class is resolved once and cached in a static field; loadLibrary passes the
            // array to the native loader only on its non-Java 2 path.
            Class[]  nativeLibraryClasses = new Class[] {
                    (testingToolIfClass == null) ? (testingToolIfClass = loadClass("com.melsaro.ftjadin.infra.TestingToolIf")) : testingToolIfClass,
                    (utilsClass == null) ? (utilsClass = loadClass("com.melsaro.ftjadin.utils.Utils")) : utilsClass,
                    (winsunUtilsClass == null ) ? (winsunUtilsClass = loadClass("com.melsaro.ftjadin.utils.WinsunUtils")) : winsunUtilsClass,
                    (keyStrokeHandlerClass == null) ? (keyStrokeHandlerClass = loadClass("com.melsaro.ftjadin.infra.KeyStrokeHandler")) : keyStrokeHandlerClass
            };
            loadLibrary(micCentral, nativeLibraryClasses);
        
        // The tool-specific library loads only after the shared one has loaded, because
        // loadLibrary rethrows any link error.
        getTestingToolIf().loadTestingToolIfDll();
    }    
    
    /**
     * Order matters here: the container is built before loadIfDlls and the custom class manager
     * use it, and the native flag reads at the end come after the library is loaded.
     */
    public void initEnvironment(int curTool){
        currentTestingTool = curTool;
        UtilsDepot.configure();
        generateVersionString();
        UtilsDepot.getGeneralUtils().printVersionMessage();
        

        // Read run mode
        String reader = System.getProperty("mic.run_mode");
        // Example: "load,debug" sets run_mode to 1 | 4 = 5 and sends both streams to a new log
        // file, while "debug" alone gives 4 and opens no file.
        if (reader != null) {
            if (reader.indexOf("load") >= 0) {
                if (reader.indexOf("debug") >= 0) {
                    int i=1;
                    File f;
                    // Picks the first JavaN.log not yet present in the working directory, starting
                    // at N = 1; with Java1.log and Java2.log present, it opens Java3.log.
                    do {
                        f = new File("Java"+(i++)+".log");
                    } while (f.exists());
                    // Creates additional file stream for debug output.
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(f.getName());
                    } catch (IOException e) {
                    }
                    // If the file cannot be opened, the streams stay unchanged and only the mode
                    // bit is set.
                    if (fos != null) {
                        PrintStream ps = new PrintStream(fos);
                        System.setOut(ps);
                        System.setErr(ps);
                    }
                }
                run_mode |= RM_LOAD;
            } 
            if (reader.indexOf("debug") >= 0) 
                run_mode |= RM_DEBUG;
        }
        
        // initialize debug output...
        if (((run_mode & RM_LOAD)!=0) && ((run_mode &RM_DEBUG)!=0))
            UtilsDepot.getGeneralUtils().println("Vendor: "+System.getProperty("java.vendor"));
        
        // enable test harness debug output..
        boolean isMicDebug = AgentEnvironment.getInstance().getProperty("mic.debug") != null;
        if(isMicDebug){
            UtilsDepot.getGeneralUtils().println("Mercury Interactive debug output activated...");
            Config.isMicDebug = isMicDebug;
        }
        
        // Built after the version and run-mode steps, which use only static helpers, and before
        // the first getter call below.
        currentContainer = createTestingToolContainer(curTool);

        LogSystemEnvironmentVariables(); 
        loadIfDlls();

        // The callback ignores its argument and rereads the variable with an empty default, which
        // redirectOutput treats as a restore.
        Config.setVariableCallback(REDIRECT_OUTPUT_VAR, new VariableCallback(){
                public void valueChanged(String newValue){
                    redirectOutput(Config.getVariable(REDIRECT_OUTPUT_VAR,""));
                }
        });
        
        getCustomClassManager().initEnvironment();
        
        // Without the load bit the tool's RPC thread is started; with it, the tool enters load
        // mode instead.
        if((getRunMode() & RM_LOAD) == 0){
            createAndStartRPC();
            // load all communication stuff...
        }else{
            getTestingToolIf().initLoadMode();
        }
        //-------------------- install JVM termination listener -----//
        installJVMShutDownListener();
		// These reads call native methods of Utils, and each flag is true only for a positive
		// result. If the methods are not linked, the UnsatisfiedLinkError is logged and all four
		// flags fall back to false.
		try {
			Config.isAlterHashCalculation = Utils.isAlterHash()>0;
			Config.trackInvisibleWnd = Utils.trackInvisibleWnd()>0;
			Config.lateListenersRegistration = Utils.isLateListenersRegistration() > 0;
			com.melsaro.jacob.utils.Config.dontRepostEventsIfTimeout = Utils.isNotRepostEventsIfTimeout() > 0;
		} catch (UnsatisfiedLinkError ule) {
			MicAPI.logLine("Can't get value from registry: " + ule.toString());
			Config.isAlterHashCalculation = false;
			Config.trackInvisibleWnd = false;
			Config.lateListenersRegistration = false;
			com.melsaro.jacob.utils.Config.dontRepostEventsIfTimeout = false;
		}
    }
    /**
     * Label is IE or NS for the browser VMs; otherwise it is the vendor followed by ", " and
     * java.version, such as ", 1.8.0_292" after the vendor name.
     */
    private void generateVersionString(){
    	String toolName = "UFT";
    	String jv = System.getProperty("java.version");
    	String asName = "?";
    	if(is_MS_browser){
            asName = "IE";
        }else if (isNetscape()){
            asName = "NS";
        }else{
            asName = System.getProperty("java.vendor") + ", " + jv;
        }
        
        if(Config.isMicDebug)
            System.out.println("generateVersionString(): jvm: " + asName);
        StringBuffer version_message = new StringBuffer();            
        String ver = InfoFrame.getCurrentVer();
        
        if(Config.isMicDebug)
            System.out.println("generateVersionString(): ver: " + ver);
        // Keeps the text before the first space, so "12.0 build 7" yields "12.0"; without a space,
        // indexOf returns -1 and substring throws.
        String cur_ver = ver.substring(0, ver.indexOf(" "));
        if(Config.isMicDebug)
            System.out.println("generateVersionString(): cur_ver: " + cur_ver);
        // product, current version, all.            
        versionMsg.format(new Object[]{toolName, cur_ver,asName }, version_message, new FieldPosition(0));
        versionString = version_message.toString();
        if(Config.isMicDebug)
            System.out.println("generateVersionString(): versionString: " + versionString);        
    }
    
    private void createAndStartRPC(){
        getTestingToolIf().createAndStartRPCThread();
    }
    
    private void installJVMShutDownListener(){
        // Skipped on the browser VMs, where isJava2 stays false.
        if(!isJava2()) return;
        
        // The thread blocks in the native waitForJVMExit, then repeats the release steps of
        // threadAboutToBlock, without the tool call. Being a daemon, it does not itself keep the
        // JVM running.
        Thread t = new Thread(new Runnable(){
                public void run(){
                    Utils.waitForJVMExit();
                    // this method makes sure that if we are in sync state 
                    //somewhere then we get out of it. 
                    getReplayEngine().setSyncActive(false);
                    UtilsDepot.getEventQueueUtils().releaseWaiters();
                    
                    EventHandlerUtils utils = UtilsDepot.getSWTEventHandlingUtils();
                    if(utils != null){
                        utils.releaseWaiters();
                    }
                }
            },"JVM Exit listener");
        t.setDaemon(true);
        t.start();
    }
    
    /**
     * Classifies the JVM into one of the type codes using os.name and java.vendor, then sets the
     * version flags and derives _isNetscape from the two NS codes.
     */
    private void defineCurrentJVM() {
        String vendor = System.getProperty("java.vendor");
        if(Config.isMicDebug){
            System.out.println("Java Runtime Vendor: "+vendor);
        }
        String os = System.getProperty("os.name");
        if(Config.isMicDebug){
            System.out.println("The java.vendor property is "+vendor);
            System.out.println("The os.name property is "+os);
        }
        // Any OS name starting with Windows takes the first branch; every other OS takes the
        // second.
        if(os.startsWith("Windows")){
        	if (vendor.equals("Netscape Communications Corporation")) {
                current_JVM = AgentManager.NS_MSWIN;
                if(Config.isMicDebug){
                    System.out.println("Windows Netscape's virtual machine loaded");
                }
            } else if (vendor.equals("Microsoft Corp.")){
                // Reflection on a class found only in that VM reads its build number; any
                // exception, including the class being absent, leaves -1.
                is_MS_browser = System.getProperties().getProperty("java.version.applet","").indexOf("true")>=0;
                try {
                    Properties prop = 
                    	(Properties)Class.forName("com.ms.util.SystemVersionManager").
                    		getMethod("getVMVersion").invoke(null, new Object[] {});
                    
                    current_MS_JVM = Integer.parseInt(prop.getProperty("BuildIncrement", "0"));
                } catch (Exception ex) {
                    current_MS_JVM = -1;
                }                
                current_JVM = AgentManager.MS_MSWIN;
                if(Config.isMicDebug){
                    UtilsDepot.getGeneralUtils().println("Windows Internet Explorer's virtual machine loaded");
                }
            }else{
                // defineSunVersion runs only for non-browser VMs, so only they can set
                // isJava2Platform.
                defineSunVersion();            	
            	if(vendor.equals("IBM Corporation")){
            		current_JVM = AgentManager.IBM_MSWIN;
            		if(Config.isMicDebug){
            			System.out.println("Windows IBM's virtual machine loaded");
            		}
            	}else{
            		current_JVM = AgentManager.SUN_MSWIN;
            		if(Config.isMicDebug){
            			System.out.println("Windows SUN's virtual machine loaded");
            		}
            	}
            }
        }else{
            if (vendor.equals("Netscape Communications Corporation")) {
                current_JVM = AgentManager.NS_XWIN;
                if(Config.isMicDebug){
                    System.out.println("Unix Netscape's virtual machine loaded");
                }
            }else{
                defineSunVersion();
                current_JVM = AgentManager.SUN_XWIN;
                if(Config.isMicDebug){
                    System.out.println("Windows SUN's virtual machine loaded");
                }
            }
        }
        try {
            String ver = System.getProperty("java.version");
            // compareTo is lexicographic: for "1.8.0_292", both "1.4.2" and "1.8" compare lower or
            // equal, so is142 and is18 are true. A null version throws inside compareTo, and the
            // catch leaves the remaining flags false.
            is13 = ("1.3".compareTo(ver) <= 0);
            is14 = ("1.4".compareTo(ver) <= 0);
            is141 = ("1.4.1".compareTo(ver) <= 0);
            is142 = ("1.4.2".compareTo(ver) <= 0);
            is15 = ("1.5".compareTo(ver) <= 0);
            is17 = ("1.7".compareTo(ver) <= 0);
            is18 = ("1.8".compareTo(ver) <= 0);
        } catch (Exception ex) {
        }
        _isNetscape = current_JVM == NS_MSWIN || current_JVM == NS_XWIN;
    }

    public final boolean isJava2(){
        return isJava2Platform;
    }
    
    public final boolean isJava13(){
        return is13;
    }
    
    public final boolean isJava14(){
        return is14;
    }
    
    public final boolean isJava141(){
        return is141;
    }
    
    public final boolean isJava142(){
        return is142;
    }
    
    public final boolean isJava15(){
        return is15;
    }
    
    public final boolean isJava17(){
        return is17;
    }
    
    public final boolean isJava18(){
        return is18;
    }
    
    public final boolean isNetscape(){
        return _isNetscape;
    }
    public final int getCurrentJVMType(){
        return current_JVM;
    }
    public final int getCurrentMSJVMVersion(){
        return current_MS_JVM;
    }
    
    
    public final int getCurrentSunJVMVersion(){
        return current_SUN_VER;
    }
    
    private void defineSunVersion(){
        String sun_ver =System.getProperty("java.version");
        if(Config.isMicDebug)
            System.out.println("The java.version property is "+sun_ver);
        // A null java.version or one shorter than three characters returns early, leaving
        // isJava2Platform false; any other version not starting with 1.1 counts as Java 2.
        if(sun_ver == null || sun_ver.length() < 3) {
            return;
        }
        
        isJava2Platform = !sun_ver.startsWith("1.1") ;
        if(Config.isMicDebug)
            System.out.println("Is Java 2 Platform? "+(isJava2()?"true":"false"));
        
        if(Config.isMicDebug)
            System.out.println("The java library path is: "+System.getProperty("java.library.path"));
    }

    /**
     * Loads by absolute path from the bin folder. The finally block logs every attempt and passes
     * the error only when linking failed; a failure also logs its stack trace and is rethrown to
     * the caller.
     */
    public void loadLibrary(String libname,Class[] nativeLibraryClasses) {
    	UnsatisfiedLinkError exc = null;
        String libraryFileName = getLibraryPath(libname);
        try {
            // Environment.isJava2 selects System.load; other VMs go through the native loader,
            // which is also given the class array.
            if (Environment.isJava2) {
            	System.load(libraryFileName);
            } else {
                Native.loadLibraryJava1(libraryFileName, nativeLibraryClasses);
            }
        } catch (UnsatisfiedLinkError e){	
        	exc = e;
        	MicAPI.logStackTrace(e);
        	throw e;
        }finally{
        	LogLoadedLibrary(libname, libraryFileName, exc);
        }
    }

    /**
     * Returns the full path of the native library in the bin folder.
     */
    private String getLibraryPath(String libName){
        String classesFolder = AgentEnvironment.getInstance().getClassesFolderPath();
        /*
         * The dlls are in the "bin" folder next to the classes folder.
         */
        classesFolder = new File(classesFolder).getParent();
        // Example: a classes folder X/classes gives X/bin/jadin_utils64.dll on a 64-bit JVM and
        // X/bin/jadin_utils.dll on a 32-bit one; the Windows NS VM type gives
        // X/bin/jadin_utils_ns.dll.
        File binFolder = new File(classesFolder,"bin");//the full path to ...\bin
        String libFullNamePath = null;
        File libFile;//will contain the full path to the library
        /*
         * The Windows Netscape VM uses its own library.
         */
        if(current_JVM == AgentManager.NS_MSWIN) {
            libFile = new File(binFolder,libName + "_ns.dll");
        }
        else {
        	/*
        	 * The following is for additional 64-bit suffix:
        	 * *64.dll
        	 */
        	if (Environment.is64BitJVM)
                libFile = new File(binFolder,libName + "64.dll");
        	else
        		libFile = new File(binFolder,libName + ".dll");
        }
        
        /*
         * return a full path to library
         */
        return libFile.getPath();
    }
    
    /*
     * Logs to the file every attempt to load a dynamic library. 
     */
    private void LogLoadedLibrary (String libName, String loadedPath, Throwable exc){

    	// Opens the log in append mode on each call and closes it after writing, so the entries
    	// for several attempts accumulate; a missing or blank AgentLogFileName property turns
    	// logging off.
    	AgentEnvironment env = AgentEnvironment.getInstance();
    	//Opening log file
    	String logFileName = env.getProperty(AGENT_LOG_FILE_NAME);
    	if (logFileName == null || logFileName.trim().length() == 0) return;
    	PrintWriter logFile = null;
    	try {
        	logFile = new PrintWriter(new FileWriter(logFileName, true), true);

    	} catch (IOException ioErr) {
    		System.err.println("Couldn't open log file " + logFileName + " (" + ioErr + ")");
    	}
    	// A failed open has already been reported to stderr; the outcome of the load is not
    	// affected.
    	if (logFile == null) return;
    	
    	logFile.println(new Date());
        logFile.println("----------------------------------------------------------");
        logFile.println("Classes folder path: " + env.getClassesFolderPath());
        logFile.println("Loading library name: " + libName);
        logFile.println("Library file: " + loadedPath);
        if (exc != null)
            logFile.println("Exception: " + exc.getMessage());
        logFile.println();
        logFile.close();
    }
    

    /*
     * Logs all system properties to the agent log file. 
     */
    private void LogSystemEnvironmentVariables (){

    	// Uses the same log file handling as LogLoadedLibrary, writing a dated separator and then
    	// one key: value line per system property.
    	AgentEnvironment env = AgentEnvironment.getInstance();
    	//Opening log file
    	String logFileName = env.getProperty(AGENT_LOG_FILE_NAME);
    	if (logFileName == null || logFileName.trim().length() == 0) return;
    	PrintWriter logFile = null;
    	try {
        	logFile = new PrintWriter(new FileWriter(logFileName, true), true);

    	} catch (IOException ioErr) {
    		System.err.println("Couldn't open log file " + logFileName + " (" + ioErr + ")");
    	}
    	if (logFile == null) return;
    	
    	logFile.println(new Date());
        logFile.println("----------------------------------------------------------");

        Enumeration emEnum = System.getProperties().propertyNames();

        while (emEnum.hasMoreElements())
        {
        	String key = (String) emEnum.nextElement();
            // A property whose value is not a String prints with an empty value, because
            // getProperty falls back to the default.
            logFile.println(key + ": " + System.getProperty(key, ""));                     
        }
        
        logFile.println();
        logFile.close();
    }
    
    public int getRunMode(){
        return this.run_mode;
    }
    
    public int getAgentMode(){
        return this.agent_mode;
    }
    
    public boolean shouldNotifyOnNewWindow(){
        return shouldNotifyOnNewWindow;    
    }
    
    


    /**
     * Mode 1 enters recording: the current window is cleared and the recorder turned on. Mode -1
     * only resets window tracking and leaves the mode unchanged. Any other value switches to
     * replay and turns recording off, and 2 also turns on new-window notification.
     */
    public void modeHandler(int mode){
        if(Config.isReplayDebug){
            UtilsDepot.getGeneralUtils().println("MODE_HANDLER called. Mode = " + mode);
        }
        
        switch(mode){
            default:
                shouldNotifyOnNewWindow = (mode == 2);
                getRecorder().setRecordState(false);
                agent_mode = MIC_REPLAY;
                break;
            case 1: 
                shouldNotifyOnNewWindow = false;
                agent_mode = MIC_RECORD;
                getEnumerator().setCurrentWindow(null);
                getRecorder().setRecordState(true);
                break;
            case -1: 
                // Synchronized on this instance, so the window reset does not interleave with
                // other code that locks the manager.
                synchronized(this){
                    if(agent_mode == MIC_RECORD){
                        getEnumerator().setCurrentWindow(null);
                    }
                    getRecorder().windowChanged(null);
                }
                break;
        }
    }
    
    public TestingToolIf getTestingToolIf(){
        return currentContainer.testingToolIf;
    }
    
    public ObjectEnumerator getEnumerator(){
        return currentContainer.enumerator;
    }
    public QueryManager getQueryManager(){
        return currentContainer.queryMng;
    }
    
    public ReplayEngine getReplayEngine(){
        return currentContainer.replay;
    }
    
    public Recorder getRecorder(){
        return currentContainer.recorder;
    }
    
    public CustomClassManager getCustomClassManager(){
        return currentContainer.csMngr;
    }
    public AUTEnumerationData getAUTEnumerationData(){
        return currentContainer.autEnum;
    }
    
    public EventConfigManager getEventConfigManager(){
        return currentContainer.eventCfgMgr;
    }
    
    public KeyStrokeHandler getKeyStrokeHandler(){
        return currentContainer.keyHandler;
    }
    
    /**
     * Releases waiters before calling the tool's own hook: it turns off sync on the replay engine,
     * then releases the event queue waiters and, when the SWT utilities exist, their waiters too.
     */
    public void threadAboutToBlock(){
        getReplayEngine().setSyncActive(false);
        UtilsDepot.getEventQueueUtils().releaseWaiters();
        
        EventHandlerUtils utils = UtilsDepot.getSWTEventHandlingUtils(); 
        if(utils != null){
            utils.releaseWaiters();
        }
        
        getTestingToolIf().threadAboutToBlock();
    }
    
    /**
     * Counterpart of threadAboutToBlock: it turns sync back on and notifies the tool, but does not
     * touch the event queue waiters.
     */
    public void threadOutOfBlock(){
        getReplayEngine().setSyncActive(true);
        getTestingToolIf().threadOutOfBlock();
    }
    
    /**
     * An empty name restores the saved streams and closes the redirected one. A non-empty name
     * opens (and truncates) a new file, saves the originals on first use and closes the previous
     * redirected stream on later calls. Both standard output and standard error go to the same
     * file.
     */
    private void redirectOutput(String fileName){
        fileName = PathManipulationResolver.improveFileName(fileName);
        if(fileName.equals("")){
            if(out != null && err != null){
                PrintStream old = System.out;
                System.setOut(out);
                System.setErr(err);
                old.close();
                out = null;
                err = null;
            }else{
                // No stored streams to restore, so just ignore this request.
            }
        }else{
            // Trying to turn on redirecting
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
            } catch (IOException e) {
                UtilsDepot.getGeneralUtils().println("AgentManager.redirectOutput Exception "+e);
            }
            
            if (fos != null) {
                PrintStream ps = new PrintStream(fos);


                // keep the original streams only on the first redirection
                PrintStream old = null;
                if(out == null && err == null){
                    out = System.out;
                    err = System.err;
                }else{
                    old = System.out;
                }
                System.setOut(ps);
                System.setErr(ps);
                if(old != null){
                    old.close();
                }
            }
        }
        
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, with the original exception as
     * its cause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
