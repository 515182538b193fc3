/*
 * Records and replays tab selection on Swing tabbed panes. While recording, a selection change
 * becomes a tab_select_item line that names the tab as item_num2string does: by title, image
 * string, tooltip or "#index". Replay turns that name back into an index with string2item_num,
 * then either clicks the tab's centre or calls setSelectedIndex later on the event queue. Query
 * functions return the selected tab, a tab's name or index, the tab count and the list of all
 * names. The scrollable-tab viewport is mapped to its pane through the wrapper inspector.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.abstr.WrapperInspector;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JTabbedPaneCS extends JComponentCS implements ChangeListener, WrapperInspector {

	public JTabbedPaneCS() {
		// Registers this object as the pane's ChangeListener through the base class, using the
		// names of the add and remove methods.
		addSimpleListener("ChangeListener", "addChangeListener", "removeChangeListener");
	}
	
	
	protected Object mouseRecordTarget(MouseEvent e) {
		return null;
	}
	
	protected Object keyboardRecordTarget(KeyEvent e) {
		return null;
	}

	public void onCreate(Object obj) {
		super.onCreate(obj);
	}

	public void stateChanged(ChangeEvent e) {
		if (!isInRecord()) return;
		
		JTabbedPane aTab = (JTabbedPane)e.getSource();
		int tabNum = aTab.getSelectedIndex();
		
		String itemStr = null;		
		try {
			// An index outside the tab range, such as -1 when no tab is selected, makes
			// item_num2string throw, and nothing is recorded.
			itemStr = item_num2string(aTab, tabNum);
		} catch(Retval err) {
			return;
		}
		
			String recStr = "tab_select_item(\"%m\", \"" + TextUtils.adjustString(itemStr) + "\")";
			getRecorder().record(aTab, recStr);
	}


	// Function: tab_select_item_rep
	//
	// Description:
	// Selects an item from a tab control.
	//
	// Parameters:
	// item - the index or label of the tab to select (can be a constant string or a parameter in brackets).

	public Retval tab_select_item_rep_func(Object obj, String item) {
		JTabbedPane aTab = (JTabbedPane)obj;
		// Each path releases this block once, before it returns or before it clicks.
		getEventQueueUtils().blockEDT();
		int num = aTab.getTabCount();
		if(num <= 0)
		{
		    	getEventQueueUtils().releaseEDT();
			return Retval.ILLEGAL_OPERATION;
		}
		int item_num = -1;
		try {
			item_num = string2item_num(aTab, item);

		} catch(Retval err) {
		    	getEventQueueUtils().releaseEDT();
			return err;
		}
		
		if( !aTab.isEnabledAt(item_num) ) {
		    	getEventQueueUtils().releaseEDT();
			return Retval.DISABLED;
		}
		// A jtab_replay_mode of "mouse", in any case, selects click replay; any other value
		// selects by index.
		if(Config.getVariable("jtab_replay_mode","").equalsIgnoreCase("mouse"))
		{
			Rectangle itemRect = aTab.getBoundsAt(item_num);
			Component[] acs = aTab.getComponents();
		    	getEventQueueUtils().releaseEDT();
			Component comp = aTab;
			// With scrolling tab layout, the tabs are drawn inside the ScrollableTabViewport's
			// view. The tab bounds are therefore converted into that view's coordinates, and the
			// click goes to the view.
			for(int i=0; i < acs.length; ++i)
			{
				Component ac = acs[i];
				if(ac instanceof JViewport)
				{
					if(ac.getClass().getName().equals("javax.swing.plaf.basic.BasicTabbedPaneUI$ScrollableTabViewport"))
					{
						comp = ((JViewport)ac).getView();
						itemRect = SwingUtilities.convertRectangle(aTab, itemRect, comp);
						break;
					}
				}
			}
			// Clicks the tab's centre: a tab with x=100, width=60, y=0 and height=20 is clicked at
			// (130, 10).
			getAWTMouseUtils().click(comp, itemRect.x + itemRect.width/2 , itemRect.y + itemRect.height/2);
		}
		else
		{
			final int finalItemToSwitchTo = item_num;
			final JTabbedPane finalPaneToSwitchOn = aTab;
		    	getEventQueueUtils().releaseEDT();
			getEventQueueUtils().invokeLater(finalPaneToSwitchOn, new Runnable()
				{
					public void run()
					{
						finalPaneToSwitchOn.setSelectedIndex(finalItemToSwitchTo);
					}	
				});
		}
		
		return Retval.OK;
	}

	// Function: tab_get_item_rep
	//
	// Description:
	// Gets the value of an item in a tab control specified by index.

	public Retval tab_get_item_rep_func(Object  obj, String item_num) {
		JTabbedPane aTab = (JTabbedPane)obj;
		int item = -1;
		// Integer.MIN_VALUE from string2int marks text that did not yield an index.
		if((item = UtilsDepot.getGeneralUtils().string2int(item_num, 1)) == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}
		String item_str;
		try {
			item_str = item_num2string(aTab, item);
		} catch (Retval err) { 
			return err; 
		}
		return new Retval(0,item_str);
	}

	// Function: tab_get_selected_rep
	//
	// Description:
	// Gets the current selection in a tab control.
	//
	// Parameters:
	// n/a

	public Retval tab_get_selected_rep_func(Object obj) {
		JTabbedPane aTab = (JTabbedPane)obj;
		String item_str;
		getEventQueueUtils().blockEDT();
		int item_num = aTab.getSelectedIndex();
		getEventQueueUtils().releaseEDT();	
		try {
			item_str = item_num2string(aTab, item_num);
		} catch(Retval err) { 
			return err; 
		}
		// Joins the name and the index with an escape character, for example "Settings", ESC, "2".
		return new Retval(0, item_str + Character.toString('\u001b') + String.valueOf(item_num));
	}

	// Function: tab_get_item_num_rep
	//
	// Description:
	// Gets the corresponding item number of an item in a tab control.

	public Retval tab_get_item_num_rep_func(Object obj, String item) {
		JTabbedPane aTab = (JTabbedPane)obj;
		int item_num;
		try {
			item_num = string2item_num(aTab, item);
		} catch(Retval err) { 
			return err; 
		}
		return new Retval(0, String.valueOf(item_num));
	}


	public String class_attr(Object obj) {
		return "tab";
	}

	public String value_attr(Object obj) {
		JTabbedPane aTab = (JTabbedPane)obj;
		getEventQueueUtils().blockEDT();
		int item_num = aTab.getSelectedIndex();
		getEventQueueUtils().releaseEDT();
		// Stays "" when no tab is selected or the name lookup throws.
		String item_str = new String();
		try {
			item_str = item_num2string(aTab, item_num);
		} catch(Retval err) { 
		}
		return item_str; 
	}

	public String count_attr(Object obj) {
		getEventQueueUtils().blockEDT();
		int numofTabs = (((JTabbedPane)obj).getTabCount());
		getEventQueueUtils().releaseEDT();
		return String.valueOf(numofTabs); 
	}

	private String item_num2string(JTabbedPane aTab, int num) throws Retval {
		return item_num2string(aTab, num, false);
	}

	/**
	 * Tries the names in this order: "#n" when RECORD_BY_NUM contains "tab" and checkTitle is
	 * false, then a non-blank title, then the icon's image string, then the tooltip at the tab's
	 * top-left corner, then "#n". string2item_num passes checkTitle true, so names are still
	 * matched by title when recording by number.
	 */
	private String item_num2string(JTabbedPane aTab, int num, boolean checkTitle) throws Retval {
	   getEventQueueUtils().blockEDT();
     	   if(num < 0 || num >= aTab.getTabCount()) {
	   	   getEventQueueUtils().releaseEDT();
		   throw Retval.OUT_OF_RANGE;
	   }

	   if(Config.getVariable("RECORD_BY_NUM","").indexOf("tab") >= 0 && ! checkTitle)
	   {
	   	getEventQueueUtils().releaseEDT();
		return "#" + String.valueOf(num);
	   }

	   String title = aTab.getTitleAt(num);
	   if(title != null && ! title.trim().equals("")) {
	   	getEventQueueUtils().releaseEDT();
		return title;
	   }
    	   Icon icon = aTab.getIconAt(num);
       	   String tmpItem_str = get_image_str(icon);
	   if(tmpItem_str != null && ! tmpItem_str.equals("")) {
	   	getEventQueueUtils().releaseEDT();
        	return tmpItem_str;
	   }
	   //Check Tip
	   Rectangle rct = aTab.getBoundsAt(num);
	   MouseEvent mevt = new MouseEvent(aTab,MouseEvent.MOUSE_MOVED,0,0,rct.x,rct.y,0,false);
	   tmpItem_str = aTab.getToolTipText(mevt);
	   getEventQueueUtils().releaseEDT();
	   if(tmpItem_str != null )
		return tmpItem_str;
       	   return("#" + String.valueOf(num));
    	}
        
	/**
	 * A numeric item must lie in 0..count-1 or OUT_OF_RANGE is thrown. Otherwise the tab names are
	 * compared in order with TextUtils.compare, the first match wins, and no match throws
	 * ITEM_NOT_FOUND.
	 */
	private int string2item_num(JTabbedPane aTab, String item) throws Retval {
		int n = 0;
		getEventQueueUtils().blockEDT();
		n = aTab.getTabCount();
		getEventQueueUtils().releaseEDT();
		
		int i = UtilsDepot.getGeneralUtils().string2int(item, 2);
		
		if(i != Integer.MIN_VALUE) {
			if ( i < 0 || i >= n ) {
				throw Retval.OUT_OF_RANGE;
			}
			return i;
		}
	
		for(i=0; i < n; i++) {
			String cur = null;
			try { 
				cur = item_num2string(aTab, i, true); 
			} catch(Retval err) {
				throw err; 
			}
			if(TextUtils.compare(cur, item)) 
				return i; 
		}
		throw Retval.ITEM_NOT_FOUND;
	}

	/**
	 * Returns null when there are no tabs or when any name lookup throws; the finally releases the
	 * block on every path.
	 */
	public String[] Select1_ListOfValues(Object obj) {
		JTabbedPane pane = (JTabbedPane)obj;
		try
		{
			getEventQueueUtils().blockEDT();
			int tabCount = pane.getTabCount();
			
			if(tabCount <= 0)
			{
				return null;
			}
			String[] ret = new String[tabCount];
			
			for(int i=0;i<tabCount;i++)
			{
				try {
    				ret[i] = item_num2string(pane, i);
				} catch(Retval err) {
					ret = null;
					break;
				}	
			}
			return ret;
		}
		finally
		{
			getEventQueueUtils().releaseEDT();
		}
	}
	
	public void registerWrapperInspector()
	{
		getCustomClassManager().registerWrapperInspector(
			(jViewportClass != null? jViewportClass : 
			(jViewportClass = loadClass ("javax.swing.JViewport")))
		, this);
	}

    /**
     * Maps the wrapped component to its parent pane only when it is the ScrollableTabViewport and
     * its direct parent is a JTabbedPane.
     */
    public Object checkWrappedObject(Object aWrapped)
    {
		if(aWrapped == null)
		{
			return null;
		}
		Container comp = ((Component)aWrapped).getParent();
		if(!(comp instanceof JTabbedPane))
		{
			return null;
		}
		if(!(aWrapped.getClass().getName().equals("javax.swing.plaf.basic.BasicTabbedPaneUI$ScrollableTabViewport")))
		{
			return(null);
		}

		return(comp);
	}

static Class jViewportClass;
/**
 * Loads the class as JSpinnerCS.loadClass does, and caches it in jViewportClass through
 * registerWrapperInspector.
 */
static Class loadClass(String className) 
		{ 
			try 
			{  
				try 
				{ 
					return Class.forName(className); 
				} 
				catch (ClassNotFoundException e)  
				{  
					throw new NoClassDefFoundError().initCause(e);
				} 
			} 
			catch (Throwable e) 
			{
				throw rethrow(e); 
			} 
		}

	// Rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}


}
