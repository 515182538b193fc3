/*
 * General helper object that registers itself with Config for five variables and copies each new
 * value into public static fields whenever valueChanged is called. Printing goes to a shared text
 * logger. Until javaConsoleMaybeShown recognizes a Java console window, printed text is also kept
 * in a capped static buffer, and that buffer is replayed once, after the version message, when the
 * console is found. The debug-file variable switches the logger's writer between stdout and a
 * file. The other members classify class names by package prefix, convert arrays to vectors, read
 * the Red Hat release file and sort int arrays in place.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.jacob.logging.CommonLogging;
import com.melsaro.jacob.logging.ILogger;
import com.melsaro.jacob.logging.StdOutPrintWriter;
import com.melsaro.jacob.utils.GeneralUtils;
import com.melsaro.javashared.infra.Environment;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class Utils extends GeneralUtils 
                   implements VariableCallback
{
    /**
     * Package prefixes that isNonCoreCS and isMercuryObject match against fully qualified class
     * names; isMercuryObject tests the first two plus OLD_MERCURY_PREFIX, but not the access
     * prefix.
     */
    public static final String MERCURY_CS_PREFIX 		          = "com.melsaro.ftjadin.support."; // $NON-NLS-1$
    public static final String MERCURY_EXTENSIBILITY_CS_PREFIX    = "com.melsaro.ftjadin.qtsupport."; // $NON-NLS-1$
	public static final String MERCURY_ACCESS_PREFIX              = "com.melsaro.ftjadin.access."; // $NON-NLS-1$
    private static final String OLD_MERCURY_PREFIX                = "mercury."; // $NON-NLS-1$
	
	public static final String CsJarFile = "mic.jar"; // $NON-NLS-1$
    /**
     * Config variable names: the constructor registers DEBUG_FILE_NAME and the four treeview,
     * timeout, retry and edit-replay names, so only those five reach valueChanged; the remaining
     * names are only exposed as constants here.
     */
    public static final String DEBUG_FILE_NAME_VAR_NAME = "debug_file_name"; // $NON-NLS-1$
	
	public static final String TREEVIEW_PATH_SEPARATOR_VAR_NAME = "treeview_path_separator"; // $NON-NLS-1$
	public static final String TIMEOUT_FOR_OBJECT_STATE_VAR_NAME = "timeout_for_object_state"; // $NON-NLS-1$
	public static final String RETRY_FOR_OBJECT_STATE_VAR_NAME = "retry_for_object_state"; // $NON-NLS-1$
	public static final String EDIT_REPLAY_MODE_VAR_NAME = "edit_replay_mode"; // $NON-NLS-1$
	public static final String ALWAYS_RECORD_ON_ACTION_VAR_NAME = "always_record_on_action"; // $NON-NLS-1$
	
	public static final String RECORD_TAB_FOR_EDIT = "record_tab"; // $NON-NLS-1$
   	public static final String TABLE_RECORD_MODE_VAR_NAME = "table_record_mode"; // $NON-NLS-1$
	
    private static final String edit_replay_mode_default = "PTR"; // $NON-NLS-1$
    private static final String treeview_path_separator_default = ";"; // $NON-NLS-1$
    /**
     * Milliseconds, used when the configured object-state timeout is zero or negative.
     */
    private static final int DEFAULT_SYNC_TIMEOUT = 20000;
    private static final int retry_for_object_state_default = 5;

	private static ILogger logger = CommonLogging.getTextLogger();

    /**
     * Live values of the registered variables, starting at their defaults; they are static, so
     * every reader sees whatever the last valueChanged call stored.
     */
    public static String edit_replay_mode = edit_replay_mode_default;
	public static String treeview_path_separator = treeview_path_separator_default;
	public static int timeout_for_object_state = DEFAULT_SYNC_TIMEOUT;
	public static int retry_for_object_state = retry_for_object_state_default;
   
    // stuff for internal purposes

    private static StringBuffer BufferedString    = null;
	/**
	 * Threshold for the pre-console buffer: once the running length count reaches it, the buffer
	 * is replaced with an empty one, so earlier text is dropped.
	 */
	public static int StringBufferMaxLen = 2048;
	private static int CurrStringBufferLen = 0;

	/**
	 * Set once a console is detected and never cleared; while it is false, print also copies its
	 * text into the buffer.
	 */
	private static boolean IsConsoleUp = false; 
    /**
     * Current log file name, empty meaning stdout; valueChanged compares against it so that an
     * unchanged name does not reopen the file.
     */
    private static String dbgFileName = ""; // $NON-NLS-1$
	
    /**
     * Registration happens per instance; UtilsDepot.configure creates the instance that receives
     * these callbacks.
     */
    protected Utils()
    {
        Config.setVariableCallback(DEBUG_FILE_NAME_VAR_NAME,this);
        Config.setVariableCallback(TREEVIEW_PATH_SEPARATOR_VAR_NAME,this);
		Config.setVariableCallback(TIMEOUT_FOR_OBJECT_STATE_VAR_NAME,this);
		Config.setVariableCallback(RETRY_FOR_OBJECT_STATE_VAR_NAME,this);
		Config.setVariableCallback(EDIT_REPLAY_MODE_VAR_NAME,this);
    }

    protected static native boolean isWindowActive(int hwnd);    
    private static native void activateWindow(int hwnd);
	
	public static native void waitForJVMExit();
    public static native int isAlterHash();
    public static native int trackInvisibleWnd();
    public static native int isLateListenersRegistration();
	public static native int isNotRepostEventsIfTimeout();

    private static boolean kanji = false;
    private static boolean set_value = false;

    /**
     * Evaluated once and cached in the static fields, so later changes to the default locale are
     * not seen. Locale.equals compares language, country and variant, so ja_JP matches but a bare
     * "ja" locale does not.
     */
    public boolean isKanji ()
    {
        if (!set_value)
        {
            Locale locale = Locale.getDefault ();
            if (locale.equals (Locale.JAPAN) || locale.equals (Locale.KOREA) ||
                locale.equals (Locale.TAIWAN) || locale.equals (Locale.CHINA))
            {
                kanji = true;
            }
            set_value = true;
        }

        return kanji;
    }

    public void print (Object o) 
    { 
		print(String.valueOf(o));
    }
    
    public void println (Object o)
    { 
        println (String.valueOf (o)); 
    }

   public static void logStackTrace (Throwable t)
    {
         logger.logStackTrace(t);
    }
 
    /**
     * Text always reaches the logger; before a console is detected, a copy is also buffered so it
     * can be replayed when the console appears.
     */
    public void print (String s)
    {
		logger.print(s);
		if (!IsConsoleUp)
		{
			appendToBufferedString(s);
		}
	}
	            
    /**
     * The line break is logged through println(), which writes only to the logger, so the buffer
     * gets its own CRLF here.
     */
    public void println (String s) 
	{
		print(s);
		println();
		if (!IsConsoleUp)
		{
			appendToBufferedString("\r\n");
		}
    }

    public void println () 
	{
		logger.print();
    }
    
    public void printVersionMessage()
    {
		logger.print(AgentManager.versionString);
		logger.print();
	}
    
    /**
     * Does nothing once a console has been seen. Otherwise it first tests the runtime class name,
     * then the title of a Frame or Dialog.
     */
    public void javaConsoleMaybeShown(Component consoleWnd)
    {
        if (IsConsoleUp)
        {
            return;
        }
		
		// Set the flag to true if we detect that Java Console is being shown
		// 1. We detect by checking if it is a sun.plugin.ConsoleWindow instance
		boolean isConsoleUp = "sun.plugin.ConsoleWindow".equals(consoleWnd.getClass().getName()); // $NON-NLS-1$

		// 2. We detect by checking its title is "Java Console" or a Java Web Start console title
		if (!isConsoleUp)
		{
			// Only Frame and Dialog titles are read; for any other component wndName stays null
			// and the window counts as no console.
			String wndName = null;
			if (consoleWnd instanceof Frame)
			{
				wndName = ((Frame)consoleWnd).getTitle();
			}
			else if (consoleWnd instanceof Dialog)
			{
				wndName = ((Dialog)consoleWnd).getTitle();
			}
			isConsoleUp = (wndName != null &&
			               ("Java Console".equals(wndName) || // $NON-NLS-1$
						   wndName.startsWith("Java Web Start Console"))); // $NON-NLS-1$

		}
		
		// The flush writes straight to the logger, so it adds nothing to the buffer; setting the
		// flag afterwards stops all further buffering.
		if (isConsoleUp)
		{
			flushBufferedOutput();
			IsConsoleUp = true;
		}
	}
	
	/**
	 * The version message is printed even when nothing was buffered. Buffered text is written
	 * between two marker lines, and the buffer is then dropped so that appendToBufferedString
	 * would recreate it lazily.
	 */
	private void flushBufferedOutput()
	{
		printVersionMessage();
		if (null == BufferedString || BufferedString.length() == 0)
		{
			return;
		}
		logger.print("<<< MIC buffered output start >>>"); // $NON-NLS-1$
		logger.print();
		logger.print(BufferedString.toString());
		logger.print("<<< MIC buffered output finish >>>"); // $NON-NLS-1$
		logger.print();
		BufferedString = null;
		CurrStringBufferLen = 0;
    }
	
	/**
	 * The buffer is created lazily, with StringBufferMaxLen as its initial capacity.
	 */
	private void appendToBufferedString(String s)
	{
		if (null == BufferedString)
		{
			BufferedString = new StringBuffer(StringBufferMaxLen);
        }
        
        int len = s.length();
		
		// Example: with StringBufferMaxLen at 2048 and 2000 chars already counted, a 60-char
		// string brings the count to 2060, so the buffer is replaced and the count zeroed, and
		// then the 60 chars go into the fresh buffer.
		CurrStringBufferLen += len;
		if (CurrStringBufferLen >= StringBufferMaxLen)
		{
			BufferedString = new StringBuffer(StringBufferMaxLen);
			CurrStringBufferLen = 0;
		}
		     	                
		BufferedString.append(s);
    }
    
    // VariableCallback interface implementation
    public void valueChanged(String varName)
    {
        // Each branch rereads its variable from Config by name instead of receiving the value;
        // names that match no branch are ignored.
        if (varName.equals(EDIT_REPLAY_MODE_VAR_NAME))
        {
            // Upper-cased, so a configured "ptr" becomes "PTR", which matches the default's form.
            edit_replay_mode = Config.getVariable(EDIT_REPLAY_MODE_VAR_NAME, edit_replay_mode_default).toUpperCase();
        }
		else if (varName.equals(TREEVIEW_PATH_SEPARATOR_VAR_NAME)) 
		{
			treeview_path_separator = Config.getVariable(TREEVIEW_PATH_SEPARATOR_VAR_NAME, treeview_path_separator_default);
		}
		else if (varName.equals(TIMEOUT_FOR_OBJECT_STATE_VAR_NAME)) 
		{
			// Example normalisation: 0 or -5 becomes 20000; 30 becomes 30000; 1000 becomes
			// 1000000; 1001 stays 1001. The result is stored in both this class and the jacob
			// Config, so both sides use the same value.
			int timeout = Config.getVariableAsInt(TIMEOUT_FOR_OBJECT_STATE_VAR_NAME);
			if (timeout <= 0)
			{
				timeout = DEFAULT_SYNC_TIMEOUT;
			}
			else if (timeout <= 1000)
			{
				// this is probably seconds, not milliseconds, convert to milliseconds 
				timeout *= 1000;
			}
        	
			timeout_for_object_state = timeout;
            com.melsaro.jacob.utils.Config.timeout_for_object_state = timeout;            
            println("Current timeout for an object state = " + timeout_for_object_state); // $NON-NLS-1$
            
		}
		else if (varName.equals(RETRY_FOR_OBJECT_STATE_VAR_NAME)) 
		{
			// Taken as-is, with no range check, unlike the timeout.
			retry_for_object_state = Config.getVariableAsInt(RETRY_FOR_OBJECT_STATE_VAR_NAME);
		}
        else if (varName.equals(DEBUG_FILE_NAME_VAR_NAME))
        {
            // An empty value selects stdout; the name is normalised by improveFileName before it
            // is compared with dbgFileName.
            String fn = Config.getVariable (DEBUG_FILE_NAME_VAR_NAME, ""); // $NON-NLS-1$
            fn = PathManipulationResolver.improveFileName (fn);
		   
            if (!fn.equals (dbgFileName))
            {
                try
                {
                    if (fn.equals (new String ()))
                    {
                        println ("Redirecting output to stdout"); // $NON-NLS-1$
                        this.logger.setWriter(new StdOutPrintWriter());
                    }
                    else
                    {
                        // The message is printed before setWriter, so it lands in the previous
                        // destination; the new PrintWriter is created with autoflush on.
                        println ("Redirecting output to " + fn); // $NON-NLS-1$
                        this.logger.setWriter(new PrintWriter (new FileOutputStream (fn), true));
                    }
                    dbgFileName = fn;

                }
                catch (IOException e)
                {
                    // if can't open file, create instance of system.out print writer 
                    this.logger.setWriter(new StdOutPrintWriter());
                    logStackTrace (e);
                    // Clearing the stored name means that a later change back to the same file
                    // name will try to open it again.
                    dbgFileName = new String ();
                }
            }
        }
    }

    public int getNativeWindowParent(int hwnd)
    {
        return PDUtils.getNativeWindowParent(hwnd);
    }
    
    /**
     * Tests the halfwidth katakana range U+FF61 to U+FF9F; fullwidth katakana in the U+30A0 block
     * returns false.
     */
    public boolean isKatakana(char ch)
    {
        return (ch >= '\uFF61' && ch <= '\uFF9F');
    }
    
    public boolean setMicRpcBusy(boolean isMicRpcBusy)
    {
        return UtilsDepot.getJavaPlatformUtils().setMicRpcBusy(isMicRpcBusy);
    }
    
    /**
     * A name counts as non-core when it lies under one of the three prefixes but outside the
     * toolkit subset. Before Java2 only the AWT packages are core; on Java2 the jfc11 packages and
     * exactly the SwingAccess class are core as well. For example, a jfc11 class under
     * MERCURY_CS_PREFIX gives true before Java2 and false on Java2, and a class outside all three
     * prefixes gives false.
     */
    public boolean isNonCoreCS(String clsName)
    {
		boolean isMercuryComponent = clsName.startsWith(MERCURY_CS_PREFIX) || 
		                             clsName.startsWith(MERCURY_EXTENSIBILITY_CS_PREFIX) ||
		                             clsName.startsWith(MERCURY_ACCESS_PREFIX);
		                             
        boolean isAWTComponentCS = clsName.startsWith(MERCURY_CS_PREFIX + "awt") || // $NON-NLS-1$
                                     clsName.startsWith(MERCURY_ACCESS_PREFIX + "AwtAccess") || // $NON-NLS-1$
                                     clsName.startsWith(MERCURY_EXTENSIBILITY_CS_PREFIX + "awt"); // $NON-NLS-1$
        
        if (!Environment.isJava2)
        {
            if (isMercuryComponent && !isAWTComponentCS)
                return true;
            else
                return false;
        }
        else
        {
            boolean isSwingComponentCS = isAWTComponentCS || clsName.startsWith(MERCURY_CS_PREFIX + "jfc11") || // $NON-NLS-1$
                                                             clsName.startsWith(MERCURY_EXTENSIBILITY_CS_PREFIX + "jfc11") || // $NON-NLS-1$
                                                             clsName.equals(MERCURY_ACCESS_PREFIX + "SwingAccess");  // $NON-NLS-1$
            if (isMercuryComponent && !isSwingComponentCS)
                return true;
            else
                return false;
        }
    }
    
	/**
	 * Reads obj's runtime class, so obj must not be null.
	 */
	public boolean isMercuryObject(Object obj)
	{
		String clsName = obj.getClass().getName();
		return clsName.startsWith(MERCURY_CS_PREFIX) || 
		       clsName.startsWith(MERCURY_EXTENSIBILITY_CS_PREFIX) || clsName.startsWith(OLD_MERCURY_PREFIX);
	}

    /**
     * A null array yields an empty Vector rather than null; element order is kept.
     */
    public Vector arrayToVector(Object[] objects)
    {
        if (objects == null)
            return new Vector(0);
        Vector res = new Vector(objects.length);
        for (int i = 0; i < objects.length; i++)
            res.addElement(objects[i]);
        res.trimToSize();
        return res;
    }

    public void appendVector(Vector dst,Vector src)
    {
        for (Enumeration e = src.elements(); e.hasMoreElements(); )
            dst.addElement(e.nextElement());
    }

    /**
     * Returns "7.0" when the release text contains "7.0" anywhere, and "7.2" otherwise. It returns
     * null when read reports end of stream or when anything throws, such as a missing file; a
     * message is printed in the exception case.
     */
    public String getLinuxOSVersion()
    {
        int len = -1;
        String res = "7.2";
        byte[] buf;
        try
        {
            FileInputStream fis = new FileInputStream("/etc/redhat-release");
            buf = new byte[fis.available()];
            len = fis.read(buf);
            fis.close();
            if (len >= 0)
            {
                String retVal = new String(buf);
                if (retVal.indexOf("7.0") != -1) res = "7.0";
            }
            else
                res = null;
        }
          catch (Exception e)
        {
			println("Red-Hat Linux OS: can't get OS ver information"); // $NON-NLS-1$
            res = null;
        }
        return res;
    }
    
    /**
     * A null array is ignored; an empty array gives r = -1, so the range check in the helper stops
     * at once.
     */
    public void quickSort(int[] data)
    {
        if (data == null)
            return;
        quickSort(data, 0, data.length - 1);
    }
    
    /**
     * Partitions around the middle element, and the i < r and j > p bounds keep both scans inside
     * the range. Trace for [3,1,2]: the pivot is 1, i stops at 0 and j at 1, and the swap gives
     * [1,3,2]. Recursion on indices 1..2 uses pivot 3, swaps indices 1 and 2 and yields [1,2,3].
     */
    private void quickSort(int[] data, int p, int r)
    {
        int i = p;
        int j = r;
        int pivot;
        if(p < r)
        {
            pivot = data[(p + r) / 2];
            
            while (i <= j)
            {
                while ((i < r) && (data[i] < pivot)) i++;
                while ((j > p) && (data[j] > pivot)) j--;
                if (i <= j)
                {
                    swap(data, i, j);
                    i++;
                    j--;
                }
            }
            if (p < j) quickSort(data, p, j);
            if (i < r) quickSort(data, i, r);
        }
    }
    
    private void swap(int[] data, int i, int j)
    {
        int tmp = data[i];
        data[i] = data[j];
        data[j] = tmp;
    }
}
