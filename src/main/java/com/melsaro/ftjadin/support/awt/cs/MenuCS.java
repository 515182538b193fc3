package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.abstr.GenericMenu;
import com.melsaro.ftjadin.support.awt.PopupShowListener;
import com.melsaro.ftjadin.support.genericutils.MenuUtils;
import com.melsaro.ftjadin.utils.MouseUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.util.Vector;

public class MenuCS extends MenuItemCS implements PopupShowListener , GenericMenu
{


    // The trick to get to a submenu is to get a list of the labels
    // (with the path separator between them).
    // The separtor chars for submenus is grouping labels is { and }.
    public final static char subMenuBegin = '{';
    public final static char subMenuEnd = '}';


    public EventHandlerUtils getEventHandlerUtils()
    {
        return UtilsDepot.getEventQueueUtils(); 
    }


    /**
     * returns null when the menu is empty. notice that if a menu is not expended yet, it will
     * be empty to the jvm.
     */
    public Vector enumChildren(Object obj)
    {
        // Items labelled "-" are separators and are never listed as children. A menu holding only
        // separators also yields null.
        Menu menu = (Menu)obj;
        Vector children = new Vector(); 

        for (int i=0; i<menu.getItemCount(); i++) 
        {
            String cur_item_label = menu.getItem(i).getLabel();

            if (cur_item_label.equals("-")) 
            {
                // This a menu separator item - ignore
                continue;
            } 
            else
            {
                children.addElement(menu.getItem(i));
            }
        }
      
        if (children.isEmpty())
        {
            return null;
        }
        else
        {
            return children;
        }
    } // end enumChildren(Object obj) 


    /**
     * On any exception the error is logged and WindowCS.lastPopupLabels keeps its previous value.
     */
    protected void setLastLabels(Menu menu)
    {
        try 
        {
            StringBuffer labels = new StringBuffer();
            appendMenuLabels(menu, labels);

            WindowCS.lastPopupLabels = labels.toString();
        } 
        catch(Exception e)
        {
            MicAPI.logLine("While handling menu labels:");
            MicAPI.logStackTrace(e);
        }
    }


    // This constructs the whole menu structure from the given menu.
    protected void appendMenuLabels(Menu root, StringBuffer labelsBuffer)
    {
        // Separators are included here, unlike in enumChildren. For items File (a submenu holding
        // New) and Exit, the text is File, sep, {, New, sep, }, Exit, sep.
        for (int i=0; i<root.getItemCount(); i++)
        {
            MenuItem child = root.getItem(i);
            labelsBuffer.append(child.getLabel());
            labelsBuffer.append(Utils.treeview_path_separator);

            // The label and separator of a submenu come before its brace group.
            if (child instanceof Menu)
            {
                // add datailylike this "{item1/subitem1/subitem2/}"
                labelsBuffer.append(subMenuBegin);
                appendMenuLabels((Menu)child, labelsBuffer);
                labelsBuffer.append(subMenuEnd);
            }
        }
    }  // end appendMenuLabels(Menu root, StringBuffer labelsBuffer)


    public boolean isPopupMenu(Object obj)
    {
        if (obj instanceof PopupMenu)
        {
            return true;
        }
        else
        {
            return false;
        }
    } // end isPopupMenu(Object popMenu)


    /**
     * not a real listener, but sort of.
     */
    public void popupShowing(Menu menu)
    {
        // Only popup menus are handled. Other menus return before threadAboutToBlock, so
        // popupHidden must skip them too to stay paired.
        if (!(menu instanceof PopupMenu)) 
        {
            // This is not a popup menu so we are not
            // interested in it here
            return;
        }
        try
        {
            if(getAgentManager().getCurrentTool() == 2)
            {
                setLastLabels(menu);

                if(isInRecord())
                {
                    // ======= POPUP RECORDING  =========
                    // If we couldn't get a target at all - just take the last known non-popup window
                    Object lastClickedComponent = ComponentCS.getLastClickedNonPopupObject();
                    Object lastClickedTarget = ComponentCS.getLastClickedNonPopupTarget();

                    // popup_open is recorded only when the last non-popup click found no target
                    // but did hit a component. It uses the point and the button of that click.
                    if(   (lastClickedTarget == null)
                          && (lastClickedComponent != null)
                          )
                    {
                        Point p = ComponentCS.getLastClickedNonPopupPoint();
                        // the button is taken from the modifiers saved on the last click
                        String button = MouseUtils.ModifierToBtnName(ComponentCS.getLastClickedNonPopupMod());
                        
                        String command = "popup_open" + "(\"%m\", " + p.x + ", " + p.y + ", " + button + ")";

                        getRecorder().enableRecord(lastClickedComponent); 
                        getRecorder().record(lastClickedComponent, command);
                    }
                }
            }
            // Called on every tool. If an exception is thrown earlier in the try, this call is
            // skipped.
            getAgentManager().threadAboutToBlock();
        }
        catch(RuntimeException e)
        {
            e.printStackTrace();
        }
    
    } // end popupShowing(Menu menu)

    public void popupHidden(Menu menu)
    { 
        if (!(menu instanceof PopupMenu)) 
        {
            // This is not a popup menu so we are not
            // interested in it here
            return;
        }
        // Releases the block set in popupShowing before any popup_close is recorded.
        getAgentManager().threadOutOfBlock();

        if (getAgentManager().getCurrentTool() == 2)
        {
            if (isInRecord())
            {
                getRecorder().enableRecord(menu);
                getRecorder().record(menu, "popup_close(\"%m\")");
            }
        }
    }


    // ================= TEST REPLAY ================

    public Retval menu_get_item_rep_func(Object targetObj, String item_path)
    {
        return MenuUtils.getInstance().menuGetItem(this, targetObj, item_path); 
    }

    public Retval menu_get_item_num_rep_func(Object targetObj, String item_path)
    {
        return MenuUtils.getInstance().menuGetItemNum(this, targetObj, item_path); 
    }

    // =================== TEST ATTR ================

    public String count_attr(Object targetObj)
    {
        return String.valueOf(MenuUtils.getInstance().getRealItemsNum(this, targetObj));
    }

    public String sub_menu_attr(Object targetObj)
    {
        // Always "1", for any menu.
        return "1";
    }


    //  Interface GenericMenu

    public int getItemCount(Object menu)
    {
        return ((Menu)menu).getItemCount();
    }

    public boolean isSeparator(Object menu, int i)
    {
        // Same separator rule as enumChildren: the label is exactly "-".
        return ((Menu)menu).getItem(i).getLabel().equals("-");
    }

    public String getLabel(Object menu, int i)
    {
        return ((Menu)menu).getItem(i).getLabel();
    }

    public Object getItem(Object menu, int i)
    {
        return ((Menu)menu).getItem(i);
    }

}
