package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.jacob.AgentEnvironment;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * <p/>
 * <p>A static class that holds global configuration variables. Keeps the global variables
 * that have been set in a hash table. Also maintains a list
 * of global variables to debug, as well as specialized static variables derived from
 * those config variables</p>
 *
 *
*/

public final class Config {

    /**
     * <p>The name of the property of the environment variables that specifies the sections that
     * should be traced. The value of this property is a space separated list of section names.
     * "all" means print all sections</p>
     */
    public static String SECTIONS_TO_DEBUG_VAR_NAME = "sections_to_debug";

    /**
     * These flags start false. isMicDebug, isAlterHashCalculation, trackInvisibleWnd and
     * lateListenersRegistration are never set by SectionsToDebugListener.
     */
    public static boolean isMicDebug = false;
    public static boolean isRecordDebug;
    public static boolean isRecordStackDebug;
    public static boolean isReplayDebug;
    public static boolean isReplayEventsDebug;
    public static boolean isEnumDebug;
    public static boolean isEnumDetailedDebug;
    public static boolean isJcoDebug;
    public static boolean isLoadDebug;
    public static boolean isHierarchyDebug;
    public static boolean isIdenticalsDebug;
    public static boolean isWindowsDebug;
    public static boolean isDescToObjectDebug;
    public static boolean isFocusDebug;
    public static boolean isIdCacheDebug;
    public static boolean isAlterHashCalculation = false;
    public static boolean isSpyDebug;
    public static boolean isJfxDebug;
    public static boolean trackInvisibleWnd = false;
    public static boolean lateListenersRegistration = false;


    /**
     * Keys are always lower-case, and values are Strings.
     */
    static Hashtable variablesTable = new Hashtable();  // Hashtable of variables that have been set
    /**
     * Holds one VariableCallback per name; further registrations are chained through
     * VariableCallbackMulticaster.
     */
    static Hashtable callbacksTable = new Hashtable();  // Hashtable of callbacks to be actived when variables are changed

    public static boolean isSWT_KeysDebug;    
    public static boolean isaqtDebug;	
    public static boolean isfire_eventDebug;
    public static boolean isclass_2_cs_tableDebug;
    public static boolean ismic_ifDebug;
    public static boolean isPseudoGraphicsDebug;
    public static boolean isPseudoGraphics2DDebug;    
    public static boolean isJSpinnerCSDebug;
    public static boolean isLOVDebug;
    public static boolean isJTableCSDebug;
    public static boolean isJTreeCSDebug;    	
    public static boolean isSWT_ControlDebug;    
    public static boolean isListenersOrderDebug;
    public static boolean isoracle_protocolDebug;
    public static boolean isLWChoiceCSDebug;
    public static boolean isLWMenuItemCSDebug;
    public static boolean isTabBarCSDebug;
    public static boolean isobjGetInfoDebug;
    public static boolean isSWT_ComboDebug;	
    public static boolean isSWT_TabFolderDebug;
    public static boolean isSWT_ListDebug;
    public static boolean isSWT_MenuItemDebug;
    public static boolean isSWT_StyledTextDebug;
    public static boolean isSWT_TableDebug;
    public static boolean isevent_postDebug;
    public static boolean isevent_post_dumpDebug;
    public static boolean iseventCfgDebug;
    public static boolean islabeled_pathDebug;
    public static boolean isJMenuCSDebug;
    public static boolean isJScrollBarCSDebug;
    public static boolean isJToolbarCSDebug;
    public static boolean isLogicalLocationDebug;
    public static boolean isRecordMessageDebug;
    public static boolean isRecordMessageStackDebug;

    static {

      // Must run before the callback is registered. setVariableCallback then fires at once for a
      // value already present, so the flags match the startup sections. Both tables are declared
      // above this block, so they already exist here.
      predefineConfigVariables();

      //
      // Make sure we update the state of the appropriate boolean variables (static declared above)
      // whenever one of the configuration variables are changed.
      //
      setVariableCallback(SECTIONS_TO_DEBUG_VAR_NAME, new SectionsToDebugListener());
    }

    private static void predefineConfigVariables()
    {
        Enumeration en;
        String propName, propValue;

        //
        // First read all system properties that start with "mic.", and set each of them
        // as a configuration variable without the prefix.
        //
        Properties props = System.getProperties();
        en = props.propertyNames();
        while ( en.hasMoreElements() )
        {
            propName = (String) en.nextElement();
            // The four-character prefix is stripped. For example, -Dmic.Sections_To_Debug=record
            // sets sections_to_debug to "record".
            if ( ! propName.startsWith("mic.") ) continue;

            propValue = props.getProperty(propName);
            // getProperty returns null for a key whose value is not a String.
            if ( propValue == null ) continue;  // null means no value

            //
            // Else this will be set as a configuration variable.
            //
            setConfigVar(propName.substring(4), propValue);
        }

        //
        // Now look at some of the agent environment properties that have explicit configuration values.
        //
        propValue = AgentEnvironment.getInstance().getProperty(SECTIONS_TO_DEBUG_VAR_NAME);
        // Agent environment values are set after the system properties, so they override a
        // same-named mic.* value.
        if (propValue != null) setConfigVar(SECTIONS_TO_DEBUG_VAR_NAME, propValue);

        propValue = AgentEnvironment.getInstance().getProperty("debug_file_name");
        if (propValue != null) setConfigVar("debug_file_name", propValue);

        propValue = AgentEnvironment.getInstance().getProperty("redirect_output");
        if (propValue != null) setConfigVar("redirect_output", propValue);
    }

    /**
     * Sets a string variable into the hash table
     *
     * @param  name  the name of the variable to set
     * @param  value the value to set the variable to
     */
    public static void setConfigVar(String name, String value) {

        //
        // Normalize the config variable name.
        //
        name = name.toLowerCase();

        // Overwrites any earlier value. Callbacks fire on every set, even when the value is
        // unchanged.
        variablesTable.put(name, value);

        //
        // Now call the appropriate callback (if exists).
        //
        notifyCallbacks(name);
    }

    /**
     * <p>See if we're supposed to call a callback for this config var.  If we are,
     * then we'll go ahead and call it!</p>
     * <p/>
     * <p>Any exceptions from the variable callback are logged, but otherwise ignored.</p>
     *
     * @param variableName Complete name of variable (lower case)
     */
    private static void notifyCallbacks(String variableName) {

        VariableCallback callbacksListForVariable = (VariableCallback) callbacksTable.get(variableName);

        if (callbacksListForVariable != null) {
            try {
                // The callback gets only the name and must read the value itself. Only
                // RuntimeException is caught; Errors propagate.
                callbacksListForVariable.valueChanged(variableName);
            } catch (RuntimeException ex) {
                MicAPI.logStackTrace(ex);
            }
        }
    }

    /**
     * Gets the string value of global variable from the hash table
     *
     * @param  name - the name of the variable
     *
     * @return The value of the variable if it exists in the hash table,
     *         null otherwise.
     */
    public static String getVariable(String name) {

        // Lower-casing makes lookups case-insensitive.
        name = name.toLowerCase();

        Object obj = variablesTable.get(name);
        if (obj == null) return  null;
        else return (String) obj;
    }

    /**
     * Gets the string value of global variable from the hash table
     *
     * @param  name - the name of the variable
     * @param	defaultValue - the value to be used if not already defined
     *
     * @return The value of the variable if it exists in the hash table,
     *         defaultValue otherwise.
     */
    public static String getVariable(String name, String defaultValue) {
        String curValue = getVariable(name);
        return (curValue != null) ? curValue : defaultValue;
    }

    /**
     * Gets the value of global variable from the hash table as an integer
     *
     * @param  name - the name of the variable
     *
     * @return The value of the variable if it exists in the hash table,
     *         0 otherwise.
     */
    public static int getVariableAsInt(String name) {

        String val = getVariable(name);

        if (val == null) return 0;

        int number;

        try {
            // Unparsable or out-of-range text gives 0, the same result as a missing variable.
            number = Integer.parseInt(val);
        } catch (Exception e) {
            number = 0;
        }

        return number;
    }

	/**
	 * Gets the value of global variable from the hash table as a boolean.
	 * "on", "off" (case insensitive) and integers (non-zero is true) are recognized.
	 *
	 * @param  name - the name of the variable
	 *
	 * @return The value of the variable if it exists in the hash table and is recognized,
	 *         false otherwise.
	 */
    public static boolean getVariableAsBoolean(String name) {

        String val = getVariable(name);

        if (val == null) return false;

        // "on" and "off" match in any case, but "true" is not recognized and gives false. "2" and
        // "-1" give true.
        if (val.equalsIgnoreCase("on")) return true;
        if (val.equalsIgnoreCase("off")) return false;

        try {
            return Integer.parseInt(val) != 0;
        }
        catch (Exception e) { }

        //
        // Assume false on error.
        //
        return false;
    }

    /**
     * <p>Registers a callback that is called when the value of a Configuration Variable is set.</p>
     *
     * @param variableName This name specifies the complete name of the variable.
     * @param callback A callable object. When the given variable is set its valueChanged() method will
     *                 be called.
     *
     * @throws IllegalArgumentException if callback is null.
     */
    public static void setVariableCallback(String variableName, VariableCallback callback) {

        // Rejected before anything is stored.
        if (callback == null) throw new IllegalArgumentException("Cannot install null variable callback!");

        //
        // Always store variable names in lowercase, to make the system
        // non case-sensitive.
        //
        variableName = variableName.toLowerCase();

        String curValue = getVariable(variableName);
        VariableCallback callbacksListForVariable = (VariableCallback) callbacksTable.get(variableName);

        callbacksTable.put(variableName, VariableCallbackMulticaster.add(callbacksListForVariable, callback));

        //
        // If the value is already set, then we call the callback now.
        //
        if (curValue != null) callback.valueChanged(variableName);
    }

    /**
     * <p>See if the given section is in the list of sections to debug.  That is, are we supposed to
     * output debug code for this section?</p>
     *
     * @param sectionName The name of the section.  E.g. "jfc".  Warning: case sensitive!
     */
    public static boolean isDebug(String sectionName) {

        // Variable names are case-insensitive, but section names are matched case-sensitively.
        String sectionsToDebug = getVariable(SECTIONS_TO_DEBUG_VAR_NAME);

        if (sectionsToDebug == null) return false;

        // "all" applies only when it is the whole value.
        if (sectionsToDebug.equals("all")) return true;

        //
        // Else look for the section name as a whole space-separated word.
        //
        int index = sectionsToDebug.indexOf(sectionName);
        while (index >= 0) {

            int end = index + sectionName.length();

            // Only single space characters separate sections; tabs or commas do not. For
            // "record_stack jfx", "record" matches at 0 but is followed by '_', so it fails, while
            // "jfx" succeeds.
            if ((index == 0 || sectionsToDebug.charAt(index - 1) == ' ') &&
                (end < sectionsToDebug.length() ? sectionsToDebug.charAt(end) == ' ' : true)) {

                return true;
            }

            // The search resumes past the rejected match, so a prefix hit does not loop.
            index = sectionsToDebug.indexOf(sectionName, end);
        }

        return false;
    }

    /**
     * <p>When the value of the sections to debug config variable changes, we need to update internal data structures
     * to match.</p>
      */
    static class SectionsToDebugListener implements VariableCallback {

      /**
       * Every flag is recomputed on each change, so removing a section clears its flag.
       */
      public void valueChanged(String variableName) {
        // record_stack also turns on record, and enum_detailed also turns on enum.
        isRecordDebug = isDebug("record") || isDebug("record_stack");
        isRecordStackDebug = isDebug("record_stack");
        isReplayDebug = isDebug("replay");
        isReplayEventsDebug = isDebug("replay_events");
        isEnumDebug = isDebug("enum") || isDebug("enum_detailed");
        isEnumDetailedDebug = isDebug("enum_detailed");  // for detailed enum
        isJcoDebug = isDebug("jco");
        isLoadDebug = isDebug("load");
        isHierarchyDebug = isDebug("hierarchy");
        isIdenticalsDebug= isDebug("identicals");
        isWindowsDebug = isDebug("windows");
        // These flags live in the jacob Config class, not here.
        com.melsaro.jacob.utils.Config.isBlockerDebug = isDebug("blocker");
        com.melsaro.jacob.utils.Config.isBlockerStackDebug = isDebug("blocker_stack");
        com.melsaro.jacob.utils.Config.isJacobDebug = isDebug("jacob");
        isDescToObjectDebug = isDebug("desc_to_object");
        isFocusDebug = isDebug("focus");
        isIdCacheDebug = isDebug("id_cache");
        isSpyDebug = isDebug("spy");
        isJfxDebug = isDebug("jfx");
        isSWT_KeysDebug = isDebug("SWT_Keys");        
        isaqtDebug = isDebug("aqt");
        isfire_eventDebug = isDebug("fire_event");
        isclass_2_cs_tableDebug = isDebug("class_2_cs_table");
        ismic_ifDebug = isDebug("mic_if");
        isPseudoGraphicsDebug = isDebug("PseudoGraphics");
        isPseudoGraphics2DDebug = isDebug("PseudoGraphics2D");        	  
        isJSpinnerCSDebug = isDebug("JSpinnerCS");
        isLOVDebug = isDebug("LOV");
        isJTableCSDebug = isDebug("JTableCS");
        isJTreeCSDebug = isDebug("JTreeCS");      	
        isSWT_ControlDebug = isDebug("SWT_Control");                 		        	  
        isListenersOrderDebug = isDebug("ListenersOrder");
        isoracle_protocolDebug = isDebug("oracle_protocol");
        isLWChoiceCSDebug = isDebug("LWChoiceCS");
        isLWMenuItemCSDebug = isDebug("LWMenuItemCS");
        isTabBarCSDebug = isDebug("TabBarCS");
        isobjGetInfoDebug = isDebug("objGetInfo");
        isSWT_ComboDebug = isDebug("SWT_Combo");        	  	
        isSWT_TabFolderDebug = isDebug("SWT_TabFolder");
        isSWT_ListDebug = isDebug("SWT_List");
        isSWT_MenuItemDebug = isDebug("SWT_MenuItem");
        // This flag is driven by the section "StyledText", not "SWT_StyledText".
        isSWT_StyledTextDebug = isDebug("StyledText");
        isSWT_TableDebug = isDebug("SWT_Table");
        isevent_postDebug = isDebug("event_post");
        isevent_post_dumpDebug = isDebug("event_post_dump"); 		  
        iseventCfgDebug = isDebug("eventCfg");
        islabeled_pathDebug = isDebug("labeled_path");
        isJMenuCSDebug = isDebug("JMenuCS");
        isJScrollBarCSDebug = isDebug("JScrollBarCS");
        isJToolbarCSDebug = isDebug("JToolbarCS");
        isLogicalLocationDebug = isDebug("LogicalLocation");				
        isRecordMessageDebug = isDebug("RecordMessage");				
        isRecordMessageStackDebug = isDebug("RecordMessageStack");				

      }
    }


}
