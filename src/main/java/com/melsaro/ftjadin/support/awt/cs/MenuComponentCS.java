/*
 * Provides the base AWT support for menu components. Utility lookups go to the shared UtilsDepot
 * instances, so event, mouse and GUI helpers come from EventQueueUtils, MouseUtils and
 * ComponentUtils. Events arrive through the public eventDispatched(Object), which casts them and
 * hands them to a protected hook that does nothing here and that subclasses override. Parent
 * lookup and popup detection look through a PopupMenu to its owner. The attribute methods give
 * fixed strings, so a plain menu component reports no geometry, count or sub-menu state of its
 * own.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericWidget;
import com.melsaro.ftjadin.utils.ComponentUtils;
import com.melsaro.ftjadin.utils.EventQueueUtils;
import com.melsaro.ftjadin.utils.MouseUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.GenericMouseUtils;
import com.melsaro.jacob.utils.GuiUtils;

import java.awt.AWTEvent;
import java.awt.MenuComponent;
import java.awt.MenuContainer;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

public class MenuComponentCS extends ObjectCS implements GenericWidget
{
    public MenuComponentCS() {}

    /**
     * Returns the EventQueueUtils from UtilsDepot, so event work for menus goes through the AWT
     * event queue helper.
     */
    public EventHandlerUtils getEventHandlerUtils()
    {
        // WARNING -- we must override this method which calls getEventQueueUtils()
        return getEventQueueUtils();
    }
    
    /**
     * Supplies the AWT MouseUtils from UtilsDepot as the generic mouse helper.
     */
    public GenericMouseUtils getMouseUtils()
    {
        // WARNING -- we must override this method which calls getAWTMouseUtils()
        return getAWTMouseUtils();
    }

    public static EventQueueUtils getEventQueueUtils ()
    {
        return UtilsDepot.getEventQueueUtils();
    }

    /**
     * The GUI helper is the shared ComponentUtils instance.
     */
    public GuiUtils getGuiUtils()
    {
        return getComponentUtils();
    }

    public static MouseUtils getAWTMouseUtils()
    {
        return UtilsDepot.getMouseUtils();
    }

    public static ComponentUtils getComponentUtils()
    {
        return UtilsDepot.getCompUtils();
    }

    /**
     * Hook reached from eventDispatched(Object); it is empty here, so plain menu components ignore
     * events unless a subclass overrides it.
     */
    protected void eventDispatched(AWTEvent evt)
    {
    }

    /**
     * Casts to AWTEvent, so any other object type fails with ClassCastException before reaching
     * the hook.
     */
    public void eventDispatched(Object evt)
    {
        eventDispatched((AWTEvent)evt);
    }

    /**
     * Claims only mouse events and ACTION_PERFORMED; every other id, for example a key event,
     * gives false.
     */
    public boolean genericEventHandling(Object evt)
    // returns 'true' for mouse and action events
    {
        boolean genericEventDone = false;

        if (isMouseEvent((AWTEvent)evt))
            genericEventDone = true;
        else if (isActionEvent((AWTEvent)evt))
            genericEventDone = true;

        return genericEventDone;
    }

    private static boolean isActionEvent(AWTEvent the_evt)
    {
        // Both bounds are ACTION_PERFORMED, so exactly one event id matches.
        return ((the_evt.getID() >= ActionEvent.ACTION_PERFORMED)
               && (the_evt.getID() <= ActionEvent.ACTION_PERFORMED));
    }

    private static boolean isMouseEvent(AWTEvent the_evt)
    {
        return ((the_evt.getID() >= MouseEvent.MOUSE_FIRST)
                && (the_evt.getID() <= MouseEvent.MOUSE_LAST));
    }

    public Hashtable getAllowedReturnTypes()
    {
        return ComponentUtils.getAllowedTypes();
    }

    /**
     * Example: for an item whose parent is a PopupMenu attached to a frame, the frame is returned;
     * any other parent, including null, is returned as is.
     */
    public Object getParent(Object obj)
    {
        MenuComponent the_menu_comp = (MenuComponent)obj;
        MenuContainer the_parent;

        the_parent = the_menu_comp.getParent();
        if (the_parent instanceof PopupMenu)
            // skip the popup menu and return its parent
            the_parent = ((PopupMenu)the_parent).getParent();

	return the_parent;
    }

    /**
     * Returns TRUE when the direct parent is a PopupMenu and null otherwise, never FALSE, so
     * callers must read null as "not a popup".
     */
    public Boolean isPopupObject(Object i_the_menu_obj)
    {
        MenuComponent the_menu_comp = (MenuComponent)i_the_menu_obj;
        Boolean retval = null;

        if (the_menu_comp.getParent() instanceof PopupMenu)
            retval = Boolean.TRUE;

        return retval;
    }

  /* ----------------------- GUTI Represented Methods ----------------*/

    public Retval make_obj_visible_rep_func(Object i_menu)
    {
        // Reports success without touching the menu.
        return(Retval.OK);
    }


  /* ----- Utility processing methods for wraping logical GUTI attributes ----- */

    public String displayed_attr(Object obj)
    {
        // Menu components always report displayed and enabled here; the menu item subclass
        // overrides the enabled test.
        return("1");
    }

    public String enabled_attr(Object obj)
    {
        return("1");
    }

    /**
     * Geometry, sub-menu and count attributes below are fixed at "0" for every menu component that
     * does not override them.
     */
    public String width_attr(Object obj)
    {
        return("0");
    }

    public String height_attr(Object obj)
    {
        return("0");
    }

    public String x_attr(Object obj)
    {
        return("0");
    }

    public String y_attr(Object obj)
    {
        return("0");
    }

    public String abs_x_attr(Object obj)
    {
        return("0");
    }

    public String abs_y_attr(Object obj)
    {
        return("0");
    }

    public String sub_menu_attr(Object obj)
    {
        return("0");
    }

    public String count_attr(Object obj)
    {
        return("0");
    }
}
