package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.QTCSGenerator;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.AgentEnvironment;

import java.io.File;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Manages the disabling of events, reading it from a configuration file.
 */
public class EventConfigManager {

    /**
     * Per-class settings from one CustomSupportClass element. By default the class and all its
     * listeners are allowed. disabledListeners is used as a set of names, and every value is the
     * shared placeholder.
     */
    private class CustomSupportData {
        public boolean shouldRegister = true;
        public Hashtable disabledListeners = new Hashtable();
    }

    // ------------------ Constants ---------------------

    private static final String CFG_FILE_NAME = "EventConfiguration.xml";

    //About the XML file
    private static final String CS_ELEMENT = "CustomSupportClass";
    private static final String ROOT_ELEMENT = "EventConfiguration";
    private static final String LISTENER_ELEMENT = "Listener";
    private static final String DISABLE_ATTR = "disable";
    private static final String DISABLE_ALL_ATTR = "disableAll";
    private static final String DISABLE_MARKER = "1";
    private static final String NAME_ATTR = "name";

    //Private members
    private Hashtable _cs = new Hashtable();
    private static String _javaFolder = null;
    /**
     * Shared placeholder value for the disabledListeners sets, since Hashtable rejects null
     * values.
     */
    private static Object dummy = new Object();
    private boolean disableAll = false;

    // ------------------ Public methods ---------------

    /**
     * ctor
     */
    public EventConfigManager() {
        // Construction never throws on a missing or bad file; the error is only logged. Classes
        // stored before a mid-file error stay in effect.
        try {
            init();
        }
        catch(EventCfgParseException e) {
            log(e.getMessage());
            //nothing else to do, since we failed parsing, we keep all lists to be empty
            //i.e. all events should be allowed.
        }
    }

    /**
     * Checks if a specific listener of a custom support class should be registered
     * @param  customSupportName the custom support class
     * @param  listenerName the listener of the custom support class
     * @return true if should register, otherwise false
     */
    public final boolean shouldRegister(String customSupportName, String listenerName){

        // The root-level disableAll flag overrides every per-class and per-listener entry.
        if(disableAll)
            return false;

        //First get the data of that custom support
        CustomSupportData csData = (CustomSupportData)_cs.get(supportClassName(customSupportName));

        //If no data for that custom support exists, that means it should be allowed
        if (csData == null)
            return true;

        //If the listener is in the list of disabled listeners, we don't register
        return !csData.disabledListeners.containsKey(listenerName);
    }

    /**
     * Checks if any listener of a custom support class should be registered
     * @param  customSupportName the custom support class
     * @return true if should register, otherwise false
     */
    public final boolean shouldRegisterListeners(String customSupportName) {
        // When disableAll is set, no class gets listeners, whatever its own entry says.
        if(disableAll)
            return false;

        //First get the data of that custom support
        CustomSupportData csData = (CustomSupportData)_cs.get(supportClassName(customSupportName));

        //If no data for that custom support exists, that means it should be allowed
        if (csData == null)
            return true;

        //Use the general flag of that custom support
        return csData.shouldRegister;
    }

    // ------------------ Private methods ---------------

    private void init() throws EventCfgParseException {
        Document doc = null;
        String fullFileName = getXmlFilePath();

        log("reading event config data from " + fullFileName);

        String disabledListenerStr = "";

        // Any failure while loading, including runtime errors, is wrapped as
        // EventCfgParseException so the constructor catches a single type.
        try {
            doc = (Document)UtilsDepot.getJavaPlatformUtils().getDocumentObjectForFile(fullFileName);

            if (doc == null)
                throw new EventCfgParseException(CFG_FILE_NAME, "couldn't get the DOM element");
        }
        catch(Throwable e) {
            throw new EventCfgParseException(CFG_FILE_NAME,"got an exception while parsing: " + e.getMessage());
        }

        NodeList nodeList = doc.getElementsByTagName(ROOT_ELEMENT);
        // Exactly one root element is required; zero or several abort before any class is stored.
        if (nodeList.getLength() > 1) {
            throw new EventCfgParseException(CFG_FILE_NAME, "found multiple '" + ROOT_ELEMENT + "' root elements");
        }

        Node current = nodeList.item(0);
        if (current == null) {
            throw new EventCfgParseException(CFG_FILE_NAME, "failed to find a '" + ROOT_ELEMENT + "' root element");
        }

        String disableAllValue = getAttribute(current, DISABLE_ALL_ATTR);
        // Only a value of "1" after trimming counts as set. A missing attribute or any other value
        // leaves the flag off.
        if (disableAllValue != null && disableAllValue.equals(DISABLE_MARKER)) {
            disableAll = true;
            log("!! Disabling all events");
            // Children are not read at all, since nothing else is consulted once everything is
            // disabled.
            return;
        }

        nodeList = current.getChildNodes();
        int nListeners = 0;
        int nCSes = 0;

        // Only direct children of the root are examined; text nodes and other element names are
        // skipped.
        for (int i=0; i < nodeList.getLength() ; i++) {
            if (nodeList.item(i).getNodeName() == CS_ELEMENT) {
                nCSes++;
                CustomSupportData customSupportData = new CustomSupportData();

                // A class element without a name aborts the rest of the parse. Earlier classes
                // stay in _cs.
                String macName = getAttribute(nodeList.item(i), NAME_ATTR);
                if (macName == null) {
                    throw new EventCfgParseException(CFG_FILE_NAME,
                                                     "element '" + CS_ELEMENT + "' number " + String.valueOf(nCSes) + " has no '" + NAME_ATTR + "' attribute!");
                }
                String macDisableValue = getAttribute(nodeList.item(i), DISABLE_ATTR);
                if (macDisableValue != null && macDisableValue.equals(DISABLE_MARKER)) {
                    customSupportData.shouldRegister = false;
                }

                NodeList listeners = nodeList.item(i).getChildNodes();
                // Restarts per class so error messages number listeners from 1 within their own
                // class.
                nListeners = 0;
                disabledListenerStr = "";
                for (int j=0; j < listeners.getLength() ; j++) {
                    if (listeners.item(j).getNodeName() == LISTENER_ELEMENT) {
                        nListeners++;
                        String listener = getAttribute(listeners.item(j), NAME_ATTR);
                        if (listener == null) {
                            throw new EventCfgParseException(CFG_FILE_NAME,
                                                             "element '" + LISTENER_ELEMENT + "' number " + String.valueOf(nListeners) + "of element '" + CS_ELEMENT + "' number " + String.valueOf(nCSes) + " has no '" + NAME_ATTR + "' attribute!");
                        }

                        String disableAttr = getAttribute(listeners.item(j), DISABLE_ATTR);
                        if (disableAttr != null && disableAttr.equals(DISABLE_MARKER)) {
                            // Listeners without disable="1" are not recorded, so they stay
                            // allowed.
                            customSupportData.disabledListeners.put(listener, dummy);
                            if (Config.iseventCfgDebug)
                                disabledListenerStr = disabledListenerStr.concat(listener).concat(" ");
                        }

                    }

                }
                log("add settings for '" + macName + "': disable - " + String.valueOf(customSupportData.shouldRegister) + "; disabled listeners - " + disabledListenerStr);
                // A repeated class name replaces the earlier entry, so the last one in the file
                // wins.
                _cs.put(supportClassName(macName), customSupportData);
            }

        }
    }

    /**
     * Example: main jar "dir/agent.jar" gives "dir" plus the separator plus
     * EventConfiguration.xml.
     */
    private String getXmlFilePath() {
        return getJavaFolder() + CFG_FILE_NAME;
    }

    private String getJavaFolder() {
        // Computed once and cached in a static field shared by all instances.
        if (_javaFolder == null) {
            String agentFile = AgentEnvironment.getInstance().getMainJarPath();
            File jar = new File(agentFile);
            _javaFolder = jar.getParent() +  File.separatorChar;
        }

        return _javaFolder;
    }

    /**
     * A qtsupport class (tool 2) stands for the support class of the same name, so either name
     * matches.
     */
    private static String supportClassName(String name) {
        if (name.startsWith(QTCSGenerator.QT_CS_PACKAGE_ROOT))
            return QTCSGenerator.INHOUSE_CS_PACKAGE_ROOT + name.substring(QTCSGenerator.QT_CS_PACKAGE_ROOT.length());
        return name;
    }

    private String getAttribute(Node node, String attributeName) {
        if (!node.hasAttributes())
            return null;

        Node attrNode = node.getAttributes().getNamedItem(attributeName);

        if (attrNode == null)
            return null;

        // Trimmed, so " 1 " matches the disable marker.
        return attrNode.getNodeValue().trim();
    }

    private void log(String message) {
        if (Config.iseventCfgDebug)
            UtilsDepot.getGeneralUtils().println("EventConfigManager - " + message);
    }

}
