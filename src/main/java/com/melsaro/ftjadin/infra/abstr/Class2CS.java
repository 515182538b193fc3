package com.melsaro.ftjadin.infra.abstr;

import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps GUI classes to their custom support: a per-Class cache of CS objects, with registrations
 * keyed by class name behind it.
 */
public class Class2CS {

    public boolean isDebug = false;

    Hashtable ClassName2CSEntry_ht = new Hashtable();
    Hashtable ToolkitName2GuiClassName = new Hashtable(); //to be used in quick removal of unused CS

    Hashtable Class2CS_ht = new Hashtable();


    /**
     * called by the different families of toolkits that we support
     * so they can register the support they are adding
     */
    public void registerCS(String guiClassName, String customSupportClassName, CustomToolkitSupport csToolkit) {

        if (isDebug) UtilsDepot.getGeneralUtils().println("Registering " + guiClassName + " - " + customSupportClassName);

        // The first registration for a class name wins. A repeat keeps the old entry but still
        // adds the name to the toolkit's list below.
        if (!ClassName2CSEntry_ht.containsKey(guiClassName)) {
            ClassName2CSEntry_ht.put(guiClassName, new CSEntry(customSupportClassName, null, csToolkit));
            // A class looked up before it was registered holds its superclass's CS; that goes.
            for (Enumeration e = Class2CS_ht.keys(); e.hasMoreElements();) {
                Class c = (Class)e.nextElement();
                if (c.getName().equals(guiClassName))
                    Class2CS_ht.remove(c);
            }
        }

        //without a toolkit there is nothing to cache
        if (csToolkit == null) {
            return;
        }

        // toolkits loaded from a MIC jar are not tracked
        if (ReflectionServices.isClassFromMicJar(csToolkit.getClass())) {
            return;
        }

        // Each toolkit name maps to a Vector of GUI class names. Registering a name twice appends
        // it twice.
        if (!ToolkitName2GuiClassName.containsKey(csToolkit.getToolkitUniqueName())) {
            Vector guiClassesList = new Vector();
            guiClassesList.addElement(guiClassName);
            ToolkitName2GuiClassName.put(csToolkit.getToolkitUniqueName(), guiClassesList);
        } else {
            ((Vector)ToolkitName2GuiClassName.get(csToolkit.getToolkitUniqueName())).addElement(guiClassName);
        }
    }

    public void unregisterToolkitClasses(String toolkitName) {

        try {
            //get all the supported classes
            if (isDebug)    UtilsDepot.getGeneralUtils().println("Got remove toolkit for: " + toolkitName);

            // An untracked toolkit makes get return null. The cast then throws, and the catch
            // below only prints it, so nothing is removed.
            Enumeration guiClasses = ((Vector)ToolkitName2GuiClassName.get(toolkitName)).elements();

            while (guiClasses.hasMoreElements()) {
                String possibleRemove = (String)guiClasses.nextElement();

                if (isDebug) UtilsDepot.getGeneralUtils().println("removing: " + possibleRemove);
                //go through the list of registered GUI class to customer support
                //and erase those that relate to the removed toolkit
                CSEntry entry = (CSEntry)ClassName2CSEntry_ht.get(possibleRemove);
                if (entry == null || entry.CSToolkit == null
                        || !toolkitName.equals(entry.CSToolkit.getToolkitUniqueName())) {
                    continue;
                }
                ClassName2CSEntry_ht.remove(possibleRemove);
                // with the CS object cached for its class, so its objects fall back
                if (entry != null && entry.LastSupportedClass != null) {
                    Class2CS_ht.remove(entry.LastSupportedClass);
                }
            }

            ToolkitName2GuiClassName.remove(toolkitName);

        }  catch (Throwable t) {
            UtilsDepot.getGeneralUtils().println("EXCEPTION: " + t.toString());
        }
    }


    // take care of removing the CS from the table
    public void remove(Class objClass) {
        Class2CS_ht.remove(objClass);
        ClassName2CSEntry_ht.remove(objClass.getName());
    }

    /**
     * Returns either the cached CS object or, failing that, the registered CS class name as a
     * String, so callers must handle both.
     */
    public Object get(Class objClass) {

        if (isDebug) UtilsDepot.getGeneralUtils().println("for " + objClass.getName());

        Object csClassName = null;

        // try by direct class
        csClassName = Class2CS_ht.get(objClass);

        if (isDebug) UtilsDepot.getGeneralUtils().println("got 1st:" + csClassName);

        //return the value got
        if (csClassName != null) {
            return csClassName;
        }

        // try by class name
        csClassName = ClassName2CSEntry_ht.get(objClass.getName());

        if (isDebug) UtilsDepot.getGeneralUtils().println("got 2nd: " + csClassName);

        //return the value got
        if (csClassName != null) {
            return ((CSEntry)csClassName).CSName;
        }

        return null;
    }

    /**
     * objCS must be an ObjectCS whenever its class name was registered, or the cast below throws
     * ClassCastException.
     */
    public void put(Class objClass, Object objCS) {

        if (isDebug) UtilsDepot.getGeneralUtils().println("Adding " + objClass.getName() + " - " + objCS.getClass().getName() + ":" + objCS.toString());

        // now we are taking from the customer registration - put the toolkit on it
        Object csEntry = ClassName2CSEntry_ht.get(objClass.getName());

        // Only one Class per registered name keeps a cached CS. The previously supported Class is
        // evicted, so the entry tracks just the latest.
        if (csEntry != null) {

            // erase old entry to replace
            Class LastSupportedClass  = ((CSEntry)csEntry).LastSupportedClass;

            if (LastSupportedClass != null) {
                Class2CS_ht.remove(LastSupportedClass);
            }

            ((CSEntry)csEntry).LastSupportedClass = objClass;

            // put the toolkit in the CS
            ((ObjectCS)objCS).setMyToolkit(((CSEntry)csEntry).CSToolkit);
        }

        // Unregistered classes are still cached here, with no toolkit set.
        Class2CS_ht.put(objClass, objCS);
    }

    //wrapper used to only replace the last created CS to this class and not anyone else
    static class CSEntry
    {
        String CSName;
        /**
         * The Class whose CS was put last under this name; null until the first put.
         */
        Class LastSupportedClass;

        CustomToolkitSupport CSToolkit;

        CSEntry(String CSNname, Class LastSupportedClass, CustomToolkitSupport CSToolkit) {
            this.CSName = CSNname;
            this.LastSupportedClass = LastSupportedClass;
            this.CSToolkit = CSToolkit;
        }
    }

}
