/*
 * Exposes an SWT ExpandBar as a tab-like control: attributes report the item count and the labels
 * of expanded items, replay functions expand or collapse an item chosen by label or index, and the
 * ExpandListener callbacks record user actions as Expand or Collapse steps carrying the item
 * label. Replay changes the item state and then sends the matching SWT event itself, so listeners
 * get the same notification as for a user click. The constructor registers the instance for both
 * Expand and Collapse events.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;

public class ExpandBarCS extends CompositeCS
implements ExpandListener 
{
    public ExpandBarCS()
    {
        SwtDisplayListener.instance().registerEventHandler(SWT.Expand, this);
        SwtDisplayListener.instance().registerEventHandler(SWT.Collapse, this);
    }
    
    public String class_attr(Object object) 
    {
        return "tab";
    }
    public String to_class_attr(Object object) 
    {
        return "JavaExpandBar";
    }
    public String value_attr(Object object)
    {
        // Only expanded items are listed, in item order, separated by the character with code 24:
        // with items A (open), B (closed), C (open) the result is A, that character, then C; with
        // none open it is empty.
        String res = "";
        ExpandBar expandBar = (ExpandBar)object;
        ExpandItem[] items = expandBar.getItems();
        for (int i = 0; i < items.length; i++)
        {
            ExpandItem item = items[i];
            if (!item.getExpanded())
                continue;
            
            if (res.length() > 0)
                res += (char)24;
            res += item.getText();
        }
        
        return res;
    }
    public String count_attr(Object object)
    {
        return String.valueOf(((ExpandBar)object).getItemCount());
    }
    public Retval tab_expand_rep_func(Object object, String tabStr)
    {
        return setItemExpanded(object, tabStr, true);
    }
    public Retval tab_collapse_rep_func(Object object, String tabStr)
    {
        return setItemExpanded(object, tabStr, false);
    }
    public Retval tab_get_item_rep_func(Object object, String idxStr)
    {
        ExpandBar expandBar = (ExpandBar)object;
        // string2int returns Integer.MIN_VALUE for text it cannot convert, which is reported as
        // out of range like a bad index.
        int idx = UtilsDepot.getGeneralUtils().string2int(idxStr, 1);
        if (idx == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        
        // Valid indexes run from 0 to getItemCount() - 1; the result carries code 0 and the item's
        // text.
        if (idx >= expandBar.getItemCount() || idx < 0)
            return Retval.OUT_OF_RANGE;
        
        return new Retval(0, expandBar.getItem(idx).getText());
    }
    protected Retval setItemExpanded(Object object, String tabStr, boolean expanded)
    {
        ExpandBar expandBar = (ExpandBar) object;
        ExpandItem item = getItemByLabel(expandBar, tabStr);
        if (item == null)
            return Retval.ITEM_NOT_FOUND;
        
        // The event is sent only when the state really changes, so expanding an already open item
        // returns OK without notifying listeners.
        if (item.getExpanded() != expanded)
        {
            item.setExpanded(expanded);
            Event event = new Event();
            int eventId = expanded ? SWT.Expand : SWT.Collapse;
            // Setting event.item lets listeners, including itemExpanded and itemCollapsed, tell
            // which item changed.
            event.item = item;
            getSWTEventHandlerUtils().sendEvent(eventId, expandBar, event, true);
        }
        
        return Retval.OK;
    }
    protected ExpandItem getItemByLabel(ExpandBar expandBar, String tabStr)
    {
        ExpandItem[] items = expandBar.getItems();
        // Text that converts to a number is always taken as an index, even when an item's label is
        // that same text.
        int idx = UtilsDepot.getGeneralUtils().string2int(tabStr, 2);
        
        // If tabStr is not a number, assume it's the item's label
        if (idx == Integer.MIN_VALUE)
        {
            // The first item whose label is exactly equal wins; if none matches, idx is still
            // Integer.MIN_VALUE and the range check below returns null.
            for (int i = 0; i < items.length; i++)
            {
                ExpandItem item = items[i];
                if (item.getText().equals(tabStr))
                    return item;
            }
        }
        
        // Out-of-range indexes give null, which setItemExpanded reports as ITEM_NOT_FOUND.
        if (idx < 0 || items.length <= idx)
            return null;
        
        return items[idx];
    }
    
    protected String[] getItemsLabels(ExpandBar expandBar)
    {
        ExpandItem[] items = expandBar.getItems();
        String[] res = new String[items.length];
        for (int i = 0; i < items.length; i++)
        {
            ExpandItem item = items[i];
            res[i] = item.getText();
        }
        
        return res;
    }
    protected Object mouseRecordTarget(MouseEvent e) 
    {
        return null;
    }
    protected Object keyboardRecordTarget(KeyEvent e) 
    {
        return null;
    }

    public void itemCollapsed(ExpandEvent event)
    {
        ExpandBar expandBar = (ExpandBar) event.getSource();
        ExpandItem item = null;
        // An event without an ExpandItem is not recorded, since there is no label to record.
        if (event.item instanceof ExpandItem)
             item = (ExpandItem) event.item;
        else
            { return; }
        
        recordSwt(expandBar, "Collapse", new String[] { item.getText() }, 500);
        
    }
    public void itemExpanded(ExpandEvent event)
    {
        ExpandBar expandBar = (ExpandBar) event.getSource();
        ExpandItem item = null;
        if (event.item instanceof ExpandItem)
             item = (ExpandItem) event.item;
        else
            { return; }
        
        recordSwt(expandBar, "Expand", new String[] { item.getText() }, 500);
    }
    /**
     * Offers every item label, expanded or not, as the choices for a recorded argument; any other
     * object gets an empty list.
     */
    protected String[] getItemsLOV(Object obj)
    {
        if (obj instanceof ExpandBar)
            return getItemsLabels((ExpandBar)obj);
        
        return new String[] {};
    }

    public String[] Expand1_ListOfValues(Object recordExpandObj)
    {
        return getItemsLOV(recordExpandObj);
    }
    
    public String[] Collapse1_ListOfValues(Object recordCollapseObj)
    {
        return getItemsLOV(recordCollapseObj);
    }    
}
