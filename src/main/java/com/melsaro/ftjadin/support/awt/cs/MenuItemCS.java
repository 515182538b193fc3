/*
 * Records and replays selections of AWT menu items. During recording, an ACTION_PERFORMED event,
 * whether it reaches actionPerformed as a listener call or through eventDispatched, builds the
 * chain of menus from the item up to the menu bar or popup owner and records one selection
 * statement for it. Replay posts a matching ActionEvent onto the event queue. Attribute methods
 * report the item's label, enabled state and position among non-separator siblings, and the
 * GenericMenu methods treat an item as a leaf with no children.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.support.abstr.GenericMenu;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.AWTEvent;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;

public class MenuItemCS extends MenuComponentCS implements ActionListener, GenericMenu
{
    public MenuItemCS() {super();}

    /**
     * Only ACTION_PERFORMED is acted on; every other id falls to default and is dropped.
     */
    protected void eventDispatched(AWTEvent evt)
    {
        switch (evt.getID())
	{
	default:
	    break;
	    
	case ActionEvent.ACTION_PERFORMED:
	    actionPerformed((ActionEvent)evt);
	    break;
	}
    }

    /**
     * Walks up from the item, pushing each component, until the parent is a MenuBar (which is not
     * pushed) or a PopupMenu, whose owner is pushed in its place before stopping. Popping reverses
     * the order, so targets[0] is the outermost element. Example: item Save under menu File on a
     * bar gives targets [File, Save] and format "%m;%m".
     */
    protected void menu_record(MenuComponent menu_object)
    {
        Object[] targets = null;
        boolean popup = false;
        Stack recstack = new Stack();
        Object target = null;
	Object target_obj = null;
        StringBuffer method_format = new StringBuffer("");
        int i = 0;

        target = menu_object;
	while (! (target instanceof MenuBar))
	{
	    recstack.push(target);
	    target = ((MenuComponent)target).getParent();
            if (target instanceof PopupMenu)
            {
		target_obj = ((MenuComponent)target).getParent();
                String raw_class_path = getQueryManager().objGetInfo(target_obj, "class_path");
                // A popup owner whose class_path contains "LWMenuBarLabel" leaves popup false, so
                // that selection is recorded as a menu selection.
                if ((raw_class_path.indexOf("LWMenuBarLabel") == -1) == true) /* its not BOR menu bar */
                    popup = true;
                
                recstack.push(target_obj);
                break;
            }
        }

        targets = new Object[recstack.size()];
        while (recstack.empty() != true)
        {
            targets[i] = recstack.pop();
            // One "%m" per target, separated by semicolons, so the format has as many slots as
            // there are targets.
            method_format.append((i == 0 ? "" : ";" ) + "%m");
            i++;
        }

	// Only the outermost target is enabled for recording.
	getRecorder().enableRecord(targets[0]); /* record only target 0 */
	int current_jvm_type = getAgentManager().getCurrentJVMType();

	// Popup selections on JVM types other than 1 and 5 use popup_select_item, and are not recorded
	// at all when the current tool is 2; every other case records menu_select_item.
	if ((popup) && (current_jvm_type != 1) && (current_jvm_type != 5))
	{
	    if (getAgentManager().getCurrentTool() != 2)
		getRecorder().record(targets, "popup_select_item(\"" + method_format + "\")");
	}
	else
	    getRecorder().record(targets, "menu_select_item(\"" + method_format + "\")");
    }

    /**
     * Records only while recording is active; the event source must be a MenuItem or the cast
     * fails.
     */
    public void actionPerformed(ActionEvent evt)
    {
	MenuItem menu_comp = (MenuItem)evt.getSource();
	if (isInRecord())
	    menu_record(menu_comp);
    }

    public void onCreate(Object o)
    {
	super.onCreate(o);
    }

    public Retval menu_drop_rep_func(MenuItem obj)
    {
        return(Retval.OK);
    }
  
    public Retval menu_select_item_rep_func(Object obj)
    {
        // The event is posted rather than dispatched, so listeners run later on the event queue
        // and OK is returned before they do.
        ActionEvent evt = new ActionEvent(obj, ActionEvent.ACTION_PERFORMED,
                                          ((MenuItem)obj).getActionCommand());

	getEventQueueUtils().postEvent(evt);
	return(Retval.OK);
    }

    public String class_attr(Object obj)
    {
        return("menu_item");
    }

    public String label_attr(Object obj)
    {
	return(((MenuItem)obj).getLabel());
    }

    public String enabled_attr(Object obj)
    {
        MenuItem menu_item = (MenuItem)obj;

        // Also "0" when WindowCS.isOutsideModalWindow reports true, even for an enabled item.
        if ((!menu_item.isEnabled()) || WindowCS.isOutsideModalWindow(obj))
            return("0");
        else
            return("1");
    }

    /**
     * Counts the siblings before the item, skipping items labelled "-". Example: parent items
     * [Open, -, Save] give "1" for Save. A parent that is not a Menu, or an item the loop never
     * matches, gives "0".
     */
    public String position_attr(Object obj)
    {
        int     pos   = 0;
        Menu    menu  = null;
        int     count = 0;
        int     i     = 0;
        MenuItem item = null;

        MenuItem menu_comp         = (MenuItem)obj;
        MenuContainer the_parent   = menu_comp.getParent();

        if (the_parent instanceof Menu)
        {
            menu  = (Menu)the_parent;
            count = menu.getItemCount();

            for (i = 0 ; i < count ; i++)
            {
                item = menu.getItem(i);

                if (item.getLabel().equals("-"))
                    continue;

                if (item == obj)
                    break;
                else
                   pos++;
            }

            // The loop ran to the end without a match, which also happens when the item itself is
            // labelled "-".
            if (i == count)
                pos = 0;
        }

        return(Integer.toString(pos));
    }

    /**
     * Climbs until a PopupMenu, a MenuBar or a non-MenuComponent is reached; only a PopupMenu
     * ancestor yields a position, counted within the item's direct parent menu, and all other
     * cases give "-1".
     */
    public String popup_index_attr(Object obj)
    {
        MenuItem menu_comp = (MenuItem)obj;
        MenuContainer the_parent  = menu_comp.getParent();

        while (true)
        {
            if (!(the_parent instanceof MenuComponent))
                break;

            if (the_parent instanceof PopupMenu)
                break;
            
            if (the_parent instanceof MenuBar)
                break;

            the_parent = ((MenuComponent)the_parent).getParent();
        }

        if (the_parent instanceof PopupMenu)
            return(position_attr(obj));
        else
            return("-1");
    }

    /**
     * An item is treated as a leaf: no items, labels, separators or children by index.
     */
    public int getItemCount(Object obj)
    {
        return 0;
    }

    public String getLabel(Object obj, int i)
    {
        return null;
    }

    public String getLabel(Object obj)
    {
        return label_attr(obj);
    }

    public boolean isSeparator(Object obj, int i)
    {
        return false;
    }

    public Object[] getChildren(Object obj)
    {
        return new Object[0];
    }

    public Object getItem(Object obj, int i)
    {
        return null;
    }

    /**
     * Returns the item's direct MenuContainer, without skipping a PopupMenu the way getParent
     * does.
     */
    public Object getParentMenu(Object obj)
    {
        return ((MenuItem)obj).getParent();
    }
}
