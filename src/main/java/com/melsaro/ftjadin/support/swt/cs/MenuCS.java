/*
 * Adapts SWT Menu widgets to the GenericMenu interface so the shared MenuUtils code can count,
 * label and walk their items, and supplies menu attributes and a make-visible replay step. Child
 * items are enumerated on the UI thread through invokeAndWait. The constructor registers for
 * SWT.Show; menuShown then stores the top parent of a shown pop-up, or of a menu under a pop-up,
 * in the static DecorationsCS.lastPopupMenu.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.abstr.GenericMenu;
import com.melsaro.ftjadin.support.genericutils.MenuUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.support.swt.utils.SwtEventHandlerUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.RunAndReturn;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class MenuCS extends WidgetCS implements GenericMenu, MenuListener
{
    public static final String DEBUG_MENU = "SWT_Menu";

    public MenuCS()
    {
        SwtDisplayListener.instance().registerEventHandler(SWT.Show, this);
    }
    
    /**
     * The menu's native handle as a decimal string.
     */
    public String hwnd_attr(Object theWidget)
    {
        return String.valueOf(((Menu)theWidget).handle);
    }
    
    /**
     * Returns the control that owns the menu.
     */
    public Widget findParent(Widget theWidget)
    {
        // find the parent of the widget itself, and not of the menu item
        return ((Menu)theWidget).getParent();
    }
    
    /**
     * Runs on the UI thread and returns an empty Vector for a disposed menu. When arrayToVector
     * yields an SWTException, it is logged and an empty Vector comes back, as it does for any
     * other non-Vector result.
     */
    public Vector enumChildren(final Object theWidget)
    {
        final Menu m = (Menu) theWidget;
        return  (Vector)SwtEventHandlerUtils.getInstance().invokeAndWait(
            m, new RunAndReturn()
            {
                public Object run()
                {
                    // Enum the children menu items:
                    if (m.isDisposed()) return new Vector();
                    Object obj = UtilsDepot.getGeneralUtils().arrayToVector(m.getItems());
                    if (obj instanceof SWTException)
                    {
                        SWTException e = (SWTException)obj;
                        MicAPI.logLine("### Exception is returned");
                        MicAPI.logStackTrace(e);
                    }
                    if (obj instanceof Vector)
                        return (Vector)obj;
                    else
                        return new Vector();
                }
            });
    }
    


    /**
    * Returns the *real* number of menu items (according to real positions and not by sequential enumeration)
    */
    public String count_attr(Object theWidget)
    {
        return String.valueOf(MenuUtils.getInstance().getRealItemsNum(this, theWidget));
    }
    
    /**
     * These GenericMenu accessors index items by their raw position, separators included, which
     * isSeparator lets callers skip.
     */
    public int getItemCount(Object m)
    {
        return ((Menu)m).getItemCount();   
    }

    public String getLabel(Object m, int index)
    {
        return ((Menu)m).getItem(index).getText();
    }

    public boolean isSeparator(Object m, int index)
    {
        return (((Menu)m).getItem(index).getStyle() & SWT.SEPARATOR) != 0;
    }

    public Object[] getChildren(Object m)
    {
        return ((Menu)m).getItems();
    }

    public Object getItem(Object m, int i)
    {
        return ((Menu)m).getItem(i);
    }

    /**
     * A menu itself has no label here, so this always gives null.
     */
    public String getLabel(Object m)
    {
        return null;
    }

    public Object getParentMenu(Object m)
    {
        return ((Menu)m).getParentMenu();
    }

    /**
     * Restores a minimized shell before activating it, and returns NOT_DISPLAYED when the menu has
     * no shell.
     */
    public Retval make_obj_visible_rep_func(Object theObject)
    {
        // Find the shell containing the menu
        // and set it as active shell instead.
        Shell theShell = ((Menu) theObject).getShell();
        if (theShell != null)
        {
            if (theShell.getMinimized())
                theShell.setMinimized(false);
            theShell.setActive();
            return Retval.OK;
        }
        return Retval.NOT_DISPLAYED;
    }

    public void menuHidden(MenuEvent e)
    {
    }


    public void menuShown(MenuEvent e)
    {
        Menu m = (Menu)e.widget;

        // Besides the style of the menu itself,
        // the style of its top parent menu is checked as well.

        if (m == null)
            return;
        // The top parent is looked up before the style test because a cascade inside a pop-up is
        // not itself POP_UP.
        Menu topParentMenu = MenuItemCS.getTopParentMenu((Menu)e.widget);

        if (((m.getStyle() & SWT.POP_UP) != 0) ||
              ((topParentMenu.getStyle() & SWT.POP_UP) != 0))
            DecorationsCS.lastPopupMenu = topParentMenu;
    }
}
