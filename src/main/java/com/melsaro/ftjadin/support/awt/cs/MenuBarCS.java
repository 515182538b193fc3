/*
 * Wraps an AWT menu bar so its top-level menus are listed as children, in bar order, and hands out
 * the shared event-queue helper for event handling.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;

import java.awt.MenuBar;
import java.util.Vector;

public class MenuBarCS extends MenuComponentCS {

    public EventHandlerUtils getEventHandlerUtils() {
        return UtilsDepot.getEventQueueUtils();
    }

    public Vector enumChildren(Object obj) {
        MenuBar menuBar = (MenuBar)obj;
        int itemCount = menuBar.getMenuCount();

        // A bar with no menus returns null, not an empty Vector, so callers must check for null.
        if (itemCount == 0) {
            return null;
        }
        Vector children = new Vector(itemCount);

        for(int i=0; i<itemCount; i++) {
            children.addElement(menuBar.getMenu(i));
        }

        return(children);
    }
}
