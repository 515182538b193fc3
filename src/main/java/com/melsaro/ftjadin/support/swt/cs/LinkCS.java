/*
 * Exposes an SWT Link as an edit-class object whose value is its text without markup, records
 * clicks on its links as ClickLink steps, and replays them by sending a Selection event that
 * carries the chosen link's ID. Links are found through the widget's parallel ids and offsets
 * arrays, where offsets give each link's span in the stripped text. The text-editing replay
 * functions all return NOT_IMPLEMENTED, and the constructor registers the instance for Selection
 * events.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;

public class LinkCS extends ControlCS
implements SelectionListener 
{
    public LinkCS()
    {
        SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
    }
    
    public String class_attr (Object object) 
    {
        return "edit";
    }
    public String to_class_attr (Object object)
    {
        return "JavaLink";
    }

    /**
     * Although the class is reported as edit, editing a link is not supported, so each of these
     * replay functions returns NOT_IMPLEMENTED.
     */
    public Retval edit_set_rep_func(Object object, String text)
    {
        return Retval.NOT_IMPLEMENTED;
    }
    public Retval password_edit_set_rep_func(Object object, String text)
    {
        return Retval.NOT_IMPLEMENTED;
    }
    public Retval edit_set_insert_pos_rep_func(Object object, String x, String y)
    {
        return Retval.NOT_IMPLEMENTED;
    }
    public Retval edit_insert_block_rep_func(Object object, String x, String y, String text)
    {
        return Retval.NOT_IMPLEMENTED;
    }
    public Retval edit_delete_block_rep_func(Object object, String x1, String y1, String x2, String y2)
    {
        return Retval.NOT_IMPLEMENTED;
    }
    public Retval edit_activate_rep_func(Object object)
    {
        return Retval.NOT_IMPLEMENTED;
    }
    public Retval edit_set_selection_rep_func(Object object, String x1, String y1, String x2, String y2)
    {
        return Retval.NOT_IMPLEMENTED;
    }
    public Retval edit_set_focus_rep_func(Object object)
    {
        return Retval.NOT_IMPLEMENTED;
    }
    
    protected String[] getLinksTexts (Object object)
    {
        Link l = (Link)object;
        // One entry per link in the widget's order, each the visible text of that link.
        String[] links = new String[l.ids.length];
        for (int i = 0; i < l.ids.length; i++)
            links[i] = getLinkText(l, i);
        
        return links;
    }
    
    public Retval java_link_click_rep_func(Object object, String linkIDOrName)
    {
        Link l = (Link)object;
        String linkID = null;
        // Text that converts to a number picks a link by index; anything else is compared with
        // each link's ID and visible text.
        int idx = UtilsDepot.getGeneralUtils().string2int(linkIDOrName, 2);
        if (idx == Integer.MIN_VALUE)
        {
            for (int i = 0; i < l.ids.length; i++)
            {
                String id = l.ids[i];
                String label = getLinkText(l, i);
                // The loop does not stop at a match, so when several links share an ID or text the
                // last one is used.
                if (id.equals(linkIDOrName) || label.equals(linkIDOrName))
                {
                    linkID = id;
                }
            }
        }
        else 
        {
            // An index outside 0 to ids.length - 1 leaves linkID null and gives ITEM_NOT_FOUND.
            if (idx >= 0 && idx < l.ids.length)
            {
                linkID = l.ids[idx];
            }
        }
        
        if (linkID == null)
            return Retval.ITEM_NOT_FOUND;
        
        l.setFocus();
        Event event = new Event();
        // The link ID goes in event.text, the same field widgetSelected reads when recording.
        event.text = linkID;
        getSWTEventHandlerUtils().sendEvent(SWT.Selection, l, event, true);
        
        return Retval.OK;
    }
    
    protected Object mouseRecordTarget(MouseEvent e) 
    {
        return null;
    }
    protected Object keyboardRecordTarget(KeyEvent e) 
    {
        return null;
    }

    public void widgetDefaultSelected(SelectionEvent se)
    {
    }
    public void widgetSelected(SelectionEvent se)
    {
        Link l = (Link)se.widget;
        String linkName = se.text;
        
        // The event text is a link ID; it is swapped for that link's visible text so recordings
        // name what the user sees, and an ID with no match is recorded as it is.
        for (int i = 0; i < l.ids.length; i++)
            if (l.ids[i].equals(linkName))
            {
                linkName = getLinkText(l, i);
                break;
            }
        recordSwt(se.widget, "ClickLink", new String[] { linkName }, 500);
    }
    
    private String getLinkText(Link l, int linkIdx)
    {
        // Each offset holds the first and last character index of the link in the stripped text,
        // the end being inclusive, hence the +1: for "Go <a>home</a> now" the stripped text is "Go
        // home now" and offset (3,6) gives "home".
        Point p = l.offsets[linkIdx];
        return getBaseLinkText(l).substring(p.x, p.y+1);
    }
    
    // Returns the link's text with the markup tags stripped.
    private String getBaseLinkText(Link l)
    {
        boolean isText = true;
        String res = "";
        
        // The delimiters are returned as tokens so the loop can tell when it is inside a tag;
        // everything between "<" and ">" is dropped.
        StringTokenizer st = new StringTokenizer(l.getText(), "<>", true);
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            if (token.equals("<"))
            {
                isText = false;
                continue;
            }
            if (token.equals(">"))
            {
                isText = true;
                continue;
            }
            
            if (isText)
                res += token;
        }
        
        return res;
    }
    
    public String value_attr (Object object) {
        return getBaseLinkText((Link)object);
    }

    public String[] ClickLink1_ListOfValues(Object recordClickLinkObj)
    {
        // Lists the visible text of every link as the choices for the recorded ClickLink argument;
        // objects that are not Links get none.
        if (recordClickLinkObj instanceof Link)
            return getLinksTexts(recordClickLinkObj);
        
        return new String[] {};
    }
}
