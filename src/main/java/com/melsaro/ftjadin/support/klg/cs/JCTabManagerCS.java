/*
 * Gives the record and replay layer its handling of a JCTabManager. While recording,
 * tabManagerChangeBegin turns an upcoming tab change into a pending tab_select_item command held
 * in two fields, which _mouseReleased hands to the recorder and then clears. On replay,
 * tab_select_item_rep_func maps the recorded item string back to an index and selects that tab.
 * The get functions and attributes report the current tab or a numbered tab. Items are turned into
 * text by item_num2string and back into an index by string2item_num, so the two formats must stay
 * in step.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.event.MouseEvent;

import jclass.bwt.JCTabButton;
import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

public class JCTabManagerCS extends ContainerCS implements JCTabManagerListener
{
    /**
     * Pending recorded action: the tab manager and a command template. Both are set together in
     * tabManagerChangeBegin and both are reset to null once recorded.
     */
    Object	action_obj = null;
    String	action_str = null;

    protected void	_mouseReleased(MouseEvent e)
    {
	if (e != null)
	    return;

	// Records only when both halves are set, then clears them so the same tab change is not
	// written twice.
	if (action_str != null && action_obj != null)
	{
	    getRecorder().record(action_obj,action_str);
	    action_obj = null;
	    action_str = null;
	}
    }

    /**
     * Called when a tab is about to change.
     * param:       event   The tab manager event generated.
     */
    public void tabManagerChangeBegin(JCTabManagerEvent event)
    {
	if (!isInRecord())
	    return;

	JCTabButton last_tab = event.getCurrentTab();
	JCTabButton next_tab = event.getNextTab();

	// A change to the tab that is already current produces no command.
	if (last_tab == next_tab)
	    return;

	JCTabManager tab_manager = (JCTabManager)(event.getSource());
	int next_tab_index = tab_manager.getTab(next_tab);
	String next_tab_str = null;
	// If the next tab cannot be turned into text, nothing new is stored, and any earlier pending
	// action stays in place.
	try
	{
	    next_tab_str = item_num2string(tab_manager,next_tab_index);
	}
	catch (Retval rv)
	{
	    return;
	}

	action_obj = tab_manager;
	// The item text is embedded as a quoted argument, and %m is kept literally in the template.
	action_str = "tab_select_item(\"%m\", \""+next_tab_str+"\")";
    }

    /**
     * Called after a tab has been changed.
     * param:       event   JCTabManagerEvent which describes what happened.
     */
    public void tabManagerChangeEnd(JCTabManagerEvent e)
    {
    }

    /**
     * Removes this listener before adding it, so repeated onCreate calls on the same tab manager
     * do not register it twice.
     */
    public void onCreate(Object target)
    {
	((JCTabManager)target).removeTabManagerListener(this);
	((JCTabManager)target).addTabManagerListener(this);
	super.onCreate(target);
    }

    public Retval tab_select_item_rep_func(Object target, String item_str)
    {
	JCTabManager tab_manager = (JCTabManager)target;

	int item_index = 0;
	try
	{
	    item_index = string2item_num(tab_manager,item_str);
	}
	catch (Retval rv)
	{
	    return rv;
	}

	tab_manager.setCurrentTab(item_index,true);

	return Retval.OK;
    }

    // ********************Implement Services:***************************

    public Retval tab_get_item_rep_func(Object target, String i_str)
    {
        int i = UtilsDepot.getGeneralUtils().string2int(i_str,1);

	JCTabManager tab_manager = (JCTabManager)target;

	// A MIN_VALUE result from string2int is treated as an unusable number and reported as
	// OUT_OF_RANGE.
	if (i == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	String item_str = null;
	try
	{
	    item_str = item_num2string(tab_manager,i);
    	}
	catch (Retval rv)
    	{
	    return rv;
    	}
	return new Retval(0,item_str);
    }

    public Retval tab_get_selected_rep_func(Object target)
    {
	JCTabManager tab_manager = (JCTabManager)target;

	int currtab = tab_manager.getCurrentTab();
	String item_str = null;
	try
	{
	    item_str = item_num2string(tab_manager,currtab);
    }
	catch (Retval rv)
    {
	    return rv;
    }
	// The result is the item text, the escape character and the index; a current tab 2 labelled
	// Setup gives Setup, ESC, 2.
	return new Retval(0,item_str+"\033"+currtab);
    }

    public String class_attr(Object target)
    {
	return "tab";
    }

    public String value_attr(Object target)
    {
	JCTabManager tab_manager = (JCTabManager)target;

	int currtab = tab_manager.getCurrentTab();
	String item_str = "";

	// If the current tab cannot be resolved, the attribute falls back to the empty string.
	try
	{
	    item_str = item_num2string(tab_manager,currtab);
	}
	catch (Retval rv)
	{
	}
	return item_str;
    }

    public String count_attr(Object target)
    {
	return Integer.toString(((JCTabManager)target).getTabs().length);
    }

    // **************************Utils********************************

    protected boolean isMyNewEventModel()
    {
	return true;
    }

    /**
     * Returns "#" plus the index when the RECORD_BY_NUM setting contains "tab" or when the tab's
     * label is null or blank, and otherwise returns the label; index 3 with a label of spaces
     * yields "#3". Throws OUT_OF_RANGE when there is no tab at i.
     */
    private String item_num2string(JCTabManager tab_manager, int i) throws Retval
    {
        JCTabButton gtb = tab_manager.getTab(i);
        if(gtb != null)
        {
            // if item should be recorded by number
            if (Config.getVariable("RECORD_BY_NUM","").indexOf("tab") >= 0)
                return "#"+String.valueOf(i);
            String item_str = getQueryManager().objGetInfo(gtb,"label");
            if (item_str == null || item_str.trim().equals(""))
                item_str = "#"+String.valueOf(i);
            return item_str;
        }
        throw Retval.OUT_OF_RANGE;
    }

    /**
     * A string that parses as a number is used as an index and must lie in 0..length-1, or
     * OUT_OF_RANGE is thrown. Any other string is matched in order against each tab label with
     * TextUtils.compare: the first match wins, and ITEM_NOT_FOUND is thrown when none matches.
     * With three tabs, "2" gives 2, while "5" fails without any label search.
     */
    private int string2item_num(JCTabManager tab_manager, String item_str) throws Retval
    {
	int item_num = UtilsDepot.getGeneralUtils().string2int(item_str,3);
	JCTabButton tabs[] = tab_manager.getTabs();

        // if index is valid, otherwise search by label
        if (item_num != Integer.MIN_VALUE)
	{
	    if (item_num >= 0 && item_num < tabs.length)
	    {
		return item_num;
	    }
	    throw Retval.OUT_OF_RANGE;
	}
	for (int i = 0; i < tabs.length; i++)
	{
	    String curr_item_label = getQueryManager().objGetInfo(tabs[i],"label");
	    if(TextUtils.compare(curr_item_label,item_str))
		return i;
	}
	throw Retval.ITEM_NOT_FOUND;
    }

}
