package com.melsaro.ftjadin.infra.abstr;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.CustomClassManager;
import com.melsaro.ftjadin.support.awt.AwtSupport;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class should be extended by the gui extension which deals with a different gui toolkit
 **/

public class CustomToolkitSupport
{
    /**
     * Class2CS keys its per-toolkit class lists by this name, so toolkits sharing a name are
     * merged and removed together.
     */
    protected String _toolkitUniqueName = "Unknown";


    protected CustomToolkitSupport(String toolkitUniqueName)
    {
        _toolkitUniqueName = toolkitUniqueName;
    }

    // default constructor
    public CustomToolkitSupport()
    {
        // Without a name, a toolkit counts as the default AWT one, matching the AWT wrapper
        // returned by getWrapperSupportClass.
        _toolkitUniqueName = "Default (AWT)";
    }

    public String getToolkitUniqueName()
    {
       return _toolkitUniqueName;
    }

    /** getWrapperSupportClass() -
     * each gui extension should return its wrapper customer support;
     * by default this is the AWT wrapper
     */
    public ObjectCS getWrapperSupportClass() {
         return AwtSupport.getStaticAwtWrapper();
    }

    /** -- registerCS()
     * allows a gui extension to register a number of guis
     * with the gui extension support
     */
    public final void registerCS(Hashtable supportedClasses)
    {
        // A null or empty map registers nothing and never reaches the agent manager.
        if ((supportedClasses == null) || (supportedClasses.size() == 0)) {
            return;
        }

        CustomClassManager custClassMngr = AgentManager.getAgentManager().getCustomClassManager();

        //get all the supported classes
        Enumeration guiClasses = supportedClasses.keys();
        // The keys and values are walked in step, which relies on both enumerating the same
        // unmodified Hashtable in the same order. Both must be Strings.
        Enumeration supportObjClasses = supportedClasses.elements();

        while (guiClasses.hasMoreElements()) {
                custClassMngr.RegisterCustomClass((String)guiClasses.nextElement(),(String)supportObjClasses.nextElement(), this);
        }
    }

}
