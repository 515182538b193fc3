package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.support.awt.utils.AwtEventQueueUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;

import java.awt.CheckboxMenuItem;
import java.awt.MenuComponent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 *  A check box menu item is an option that can be turned on or off; it is a label for a component in a menu that can be selected.
 *  A check represents the state of the menu item by whether or not a check mark appears next to the label.
 *  Selecting the item causes an item event to be fired. Clicking on the item toggles its state from "on" to "off" or from "off" to "on."
 */
public class CheckboxMenuItemCS extends MenuItemCS implements ItemListener {
    public CheckboxMenuItemCS() {
        addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
    }

    public void itemStateChanged(ItemEvent e) {
        if (isInRecord())
            menu_record((MenuComponent) e.getSource());
        // Forwarded to old-style handlers unless getAutEventModel reports 1.
        if (AwtEventQueueUtils.getAutEventModel() != 1) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public EventHandlerUtils getEventHandlerUtils() {
        return UtilsDepot.getEventQueueUtils();
    }

    public void onCreate(Object cmp) {
        super.onCreate(cmp);
    }


    /**
     * Replay always toggles, whatever the current state, so two calls restore it.
     */
    public Retval menu_select_item_rep_func(Object object) {
        CheckboxMenuItem menuChk = (CheckboxMenuItem) object;
        boolean newState = !menuChk.getState();
        // The state is set before the event is posted so listeners read the new state. The event
        // item is the label of the menu item.
        menuChk.setState(newState);
        ItemEvent ie = new ItemEvent(menuChk, ItemEvent.ITEM_FIRST, menuChk.getLabel(), newState ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
        getEventQueueUtils().postEvent(ie);
        return Retval.OK;
    }


    public String value_attr(Object object) {
        CheckboxMenuItem mnu = (CheckboxMenuItem) object;
        // "1" when checked, "0" otherwise.
        return mnu.getState() ? "1" : "0";
    }


}
