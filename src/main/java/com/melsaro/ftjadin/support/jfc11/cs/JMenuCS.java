package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Condition;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.GeneralCodeUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

//Customize (CS) JMenu
public class JMenuCS extends JMenuItemCS {
    // Debug tag of this class
    public static String DEBUG_JMENU = "JMenuCS";

    // enumerate children
    public Vector enumChildren(final Object parent) {
        boolean debug = Config.isJMenuCSDebug;
        final JMenu menu = (JMenu) parent;
        final Object obj = null;

        // When this setting is true the popup is fetched on the event thread through invokeAndWait
        // instead of by blocking the EDT from this thread.
        boolean dontBlockEDT = Config.getVariableAsBoolean("INVOKE_METHOD_IN_EDT");

        if (debug)
            MicAPI.logLine("JMenuCS: dontBlockEDT = " + dontBlockEDT);

        JPopupMenu popup;

        if (!dontBlockEDT) {
            getEventQueueUtils().blockEDT();
            popup = menu.getPopupMenu();
            getEventQueueUtils().releaseEDT();
        } else {
            // Wrap the popupObject call in a runnable.
            RunAndReturn rr = new RunAndReturn() {
                public Object run() {
                    try {
                        if (Config.isJMenuCSDebug)
                            MicAPI.logLine("JMenuCS RR began.");
                        
                        JPopupMenu returnVal = menu.getPopupMenu();
                        return returnVal;
                    } catch (Throwable t) {
                        MicAPI.logLine("RR: While getting view:");
                        MicAPI.logStackTrace(t);
                        return t;
                    }
                }
            };
    
            if (debug)
                MicAPI.logLine("Going to invokeAndWait..");
    
            Object returnVal = getEventHandlerUtils().invokeAndWait(parent, rr);
    
            if (debug)
                MicAPI.logLine("invokeAndWait returned " + returnVal);
    
            // Any result that is not a JPopupMenu, including a returned Throwable or null, is
            // handled as a missing popup.
            if (returnVal instanceof JPopupMenu) {
                popup = (JPopupMenu) returnVal;
            } else {
                popup = null;
            }
        }
        
        // A missing popup yields an empty vector, never null.
        if (popup == null) {
            return new Vector(0);
        }

        // The popup's own support class enumerates the children, so popup filtering such as
        // dropping separators applies here too.
        return getCustomClassManager().getSupportClass(popup).enumChildren(popup);
    }

    //Drop down the menu and wait for its popup to show
    public Retval menu_drop_rep_func(final Object referenceObject) {
        final JMenu menu = (JMenu) referenceObject;
        // if popup is showing - do nothing
        if ((menu.getPopupMenu() != null) && menu.getPopupMenu().isShowing()) {
            return Retval.OK;
        }
        //Now click on the menu
        getAWTMouseUtils().click(menu);

       //If it had a pause, wait now for the popup menu to be visible
        int d = menu.getDelay();

        // Only a menu with a positive delay is waited on; with a zero delay OK is returned right
        // after the click, without checking the popup.
        if (d > 0) {
            Condition c = new Condition() {
                public boolean isTrue() {
                    return menu.getPopupMenu().isShowing();
                }
            };
            
            // Waits at most 5000 ms for the popup to show before reporting NOT_DISPLAYED.
            boolean success = GeneralCodeUtils.waitForCondition(c, 5000L);
    
            if (success == false) {
                return Retval.NOT_DISPLAYED;
            }
        }

        return Retval.OK;
    }

    /**
    * The following commands are Service-provider implementations.
    */
    public Retval menu_get_item_rep_func(final Object referenceObject, final String obj) {
        final JMenu menu=(JMenu)referenceObject;
        // obj must hold a decimal integer, or new Integer throws NumberFormatException; N is a
        // zero-based index that skips separators.
        final int N = new Integer(obj).intValue();
        final int totNum;
        
        getEventQueueUtils().blockEDT();
        
        totNum = menu.getMenuComponentCount();
                
        // N equal to totNum passes this check but is still answered OUT_OF_RANGE after the loop,
        // because there are only totNum slots.
        if ((N < 0) || (N > totNum)) {
            // Every return after blockEDT releases the EDT first.
            getEventQueueUtils().releaseEDT();
            return Retval.OUT_OF_RANGE;
        }
        
        // Starting at -1 gives the first non-separator item index 0, e.g. items A, separator, B
        // give B the index 1.
        int count=-1;

        //Go over all the menu items
        for (int i = 0; i < totNum; i++) {
            //Ignore separators
            if (menu.getMenuComponent(i) instanceof JSeparator) {
                continue;
            }
            
            count++;
            
            //Return when out item number is found
            if (count == N) {
                getEventQueueUtils().releaseEDT();
                // Assumes that every component which is not a separator is a JMenuItem.
                return new Retval(0,
                                ((JMenuItem)menu.getMenuComponent(i)).getText());
            }
        }

        getEventQueueUtils().releaseEDT();
        return Retval.OUT_OF_RANGE;
    }

    /**
    * The following commands are Service-provider implementations.
    */
    public Retval menu_get_item_num_rep_func(final Object referenceObject, final String obj) {
        final JMenu menu=(JMenu)referenceObject;
        int count;
        
        // Same zero-based numbering as menu_get_item_rep_func, so the two map item names to
        // numbers and back consistently.
        count=-1;
        
        getEventQueueUtils().blockEDT();
        
        int totNum = menu.getMenuComponentCount();

        //Go over all the menu items
        for (int i = 0; i < totNum; i++) {
            Component tempComp = menu.getMenuComponent(i);
            
            //Ignore separators
            if (tempComp instanceof JSeparator) {
                continue;
            }
            
            // The first item whose text matches obj wins, so duplicate names always resolve to the
            // lower index.
            count++;
            
            //Return if this is the menu item we're looking for.
            if (TextUtils.compare(((JMenuItem)tempComp).getText(), obj)) {
                getEventQueueUtils().releaseEDT();
                return new Retval(0, Integer.toString(count));
            }
        }

        //If we got to here, means we haven't found the given item
        getEventQueueUtils().releaseEDT();
        // Reached with the EDT already released; no item text matched obj.
        return Retval.ITEM_NOT_FOUND;
    }
    
    public String sub_menu_attr(Object obj) {
		  // A JMenu always reports a submenu, while JMenuItemCS reports "0".
		  return "1";
	}
	
	public String count_attr(Object obj) {
	    //Count the menu items, ignoring separators
	    
	    int count=0;
	    Component[] children;
	    
        getEventQueueUtils().blockEDT();
	    int totNum = ((JMenu) obj).getMenuComponentCount();

        // Empty menu: the EDT is released on this early return too.
        if (totNum == 0) {
	        // No children - return 0 right now.
            getEventQueueUtils().releaseEDT();
	        return "0";
        }
	    
	    children = ((JMenu) obj).getMenuComponents();
	    // Counting runs after the release, over the array taken while the EDT was blocked.
	    getEventQueueUtils().releaseEDT();

	    //Go over all the menu items
	    for (int i = 0; i < totNum; i++) {
            Component temp = children[i];
            
            if (!(temp instanceof JSeparator)) {
                //Don't count separators, just actual menu items
                    count++;
                }
            }
            
        return Integer.toString(count);
    }

}
