/*
 * Records and replays tab selection on an EWT tab bar. While recording, the selection-changing
 * callback turns the new tab's index into a label or "#index" and records a tab_select_item call.
 * On replay, item_string2item_obj resolves the same string back to an index, and the tab is
 * selected by a mouse click on its centre. When the configuration asks for it, or when the click
 * fails, the tab is selected through setSelected instead. The two private converters serve every
 * replay function and attribute, and a callback keeps the static flag in step with the
 * ewt_tab_selection_by_api variable.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import oracle.ewt.tabBar.TabBar;
import oracle.ewt.tabBar.TabBarEvent;
import oracle.ewt.tabBar.TabBarItem;
import oracle.ewt.tabBar.TabBarListener;

public class TabBarCS extends LWComponentCS implements TabBarListener
{
	private static final String TAB_SELECT_BY_API_VAR_NAME = "ewt_tab_selection_by_api";
	private static boolean tabSelectByApi = false;
	static	{
		// The callback re-reads the variable on every change, so later replays see the current
		// setting.
		Config.setVariableCallback(TAB_SELECT_BY_API_VAR_NAME, new VariableCallback() {
			public void valueChanged(String val) {
				tabSelectByApi = Config.getVariableAsBoolean(TAB_SELECT_BY_API_VAR_NAME);
			}
		} );
	}

	public TabBarCS()
	{
		addSimpleListener("TabBarListener", "addTabBarListener", "removeTabBarListener");
	}

    public void onCreate(Object target)
    {
        super.onCreate(target);
    }

	protected Object mouseRecordTarget(MouseEvent evt)
	{
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent evt)
	{
		return EwtSupport.recordEvent(evt) ? evt.getSource() : null;
	}

	public void	tabBarSelectionChanging(TabBarEvent event)
	{
		// Outside recording the callback does nothing. An index that item_obj2item_string rejects
		// also ends it without recording.
		if (!isInRecord()) return;
		TabBar tb = (TabBar)event.getSource();
		int index = tb.getIndexOf(event.getItem());
		String item;
		try
		{
			item = item_obj2item_string(tb, index);
		}
		catch (Retval r)
		{
			return;
		}
		getRecorder().record(tb, "tab_select_item(\"%m\", \"" + TextUtils.adjustString(item) + "\")");
	}

	public void	tabBarSelectionChanged(TabBarEvent event)
	{
	}

	public void	tabBarLayoutChanged(TabBarEvent event)
	{
	}

	public Retval tab_select_item_rep_func(Object target, final String param) 
	{
		TabBar 		tb = (TabBar)target;

		// This is a local copy, so the fallback below switches only this call to API selection and
		// leaves the configured flag unchanged.
		boolean tabSelectByApi	= TabBarCS.tabSelectByApi;
		int				index;
		boolean debug 		= Config.isReplayDebug || Config.isTabBarCSDebug;

		try
		{
        	index = item_string2item_obj(tb, param);
        }
        catch (Retval r)
        {
            return r;
        }

		final TabBar this_tb = tb;
		// Focus moves on the event thread, and the call waits for it before the tab is looked up
		// and clicked.
		UtilsDepot.getEventQueueUtils().invokeAndWait(tb, new Runnable()
		{
		    public void run()
		    {
		        ComponentCS.getComponentUtils().transferFocusTo(null, this_tb);
		    }
		});
		final TabBarItem tabbaritem = tb.getItem(index);					
		// first try the normal way - by clicking on the tab
		if(!tabSelectByApi)
		{
			try
			{
				UtilsDepot.getEventQueueUtils().invokeAndWait(tb, new Runnable()
				{
					public void run() 
					{
						this_tb.scrollIntoView(tabbaritem);	
					}
				});

				// The short sleep and event wait let the scroll settle before the tab bounds are
				// read.
				UtilsDepot.getGeneralUtils().sleep(50);

				UtilsDepot.getEventQueueUtils().waitForEvent(1000);
				
				Rectangle rec = tabbaritem.getOuterBounds();
				// Clicks the centre of the tab. Outer bounds with x=10, width=80, y=0 and
				// height=20 give the point (50, 10).
				int x = rec.x + rec.width/2;
				int y = rec.y + rec.height/2;
				UtilsDepot.getMouseUtils().click(this_tb, x, y);
				
				// If the click left the tab unselected, or anything in this block throws,
				// selection falls through to the API path below.
				if (!tabbaritem.isSelected())
				{
					if(debug)
					{
						UtilsDepot.getGeneralUtils().println("TabBarCS: mouse click didn't select tab " + 
						param + ". Selecting programmatically. ");
					}
					tabSelectByApi = true;
				}						
			}
			catch (Throwable t)
			{
				if(debug)
				{
					MicAPI.logStackTrace(t);
				}
				tabSelectByApi = true;
			}			
		}
		// try 2nd possibilty programmaticly
		if(tabSelectByApi)
		{
			// The work is queued with invokeLater and not waited for, so OK is returned before the
			// selection has run. Under Java 2, setSelected is looked up and called through
			// ReflectionServices.doPrivilegedAction; otherwise it is called directly.
			UtilsDepot.getEventQueueUtils().invokeLater(tabbaritem, new Runnable()
			{
				public void run() 
				{
					if (AgentManager.getAgentManager().isJava2())
					{
						try
						{
							Method	m = tabbaritem.getClass().getMethod("setSelected", new Class[] { boolean.class } );
							if (m != null)
							{
								Object[] args = new Object[1];
								args[0] = Boolean.TRUE;
								ReflectionServices.doPrivilegedAction(tabbaritem, m, args);
							}
						}
						catch (Exception e)
						{
							MicAPI.logStackTrace(e);
						}
					}
					else
						tabbaritem.setSelected(true);
				}
			});
		}
		return Retval.OK;
	}
	
	public Retval tab_get_item_rep_func(Object target, String param)
	{
		TabBar 		tb = (TabBar)target; 
		String		item;
		int 		i = UtilsDepot.getGeneralUtils().string2int(param, 1);
		if (i == Integer.MIN_VALUE) 
			return Retval.OUT_OF_RANGE;
		try
		{
			item = item_obj2item_string(tb, i);
		}
		catch (Retval r)
		{
			return r;
		}
		return new Retval(0, item);		
	}

	public Retval tab_get_selected_rep_func(Object target)
	{
		TabBar 		tb = (TabBar)target; 
		int			index;

		// With no selection, the index from getIndexOf may fall outside the items, and then the
		// OUT_OF_RANGE Retval is returned.
		index = tb.getIndexOf(tb.getSelectedItem());
		
		String item = null;
		try
		{
			item = item_obj2item_string(tb, index);
		}
		catch (Retval r)
		{
			return r; 
		}		
		// The result is the item string, the \033 separator, then the index. For example, the
		// label Save at index 2 gives Save, the separator, then 2.
		return new Retval(0, item + "\033" + index);		
	}

	public Retval tab_get_item_num_rep_func(Object target, String param)
	{
		TabBar 		tb = (TabBar)target;
		int			i;

		try
		{
			i = item_string2item_obj(tb, param);
		}
		catch (Retval r)
		{
			return r;
		}
		// Unlike the other functions, this one returns the index as an Integer object, not as a
		// string.
		return new Retval(0, new Integer(i));		
	}

	public String	class_attr(Object target)
	{
		return "tab";
	}

	public String value_attr(Object target)
	{
		TabBar tb = (TabBar)target;
		int index = tb.getIndexOf(tb.getSelectedItem());
		try
		{
			return item_obj2item_string(tb, index);
		}
		catch (Retval r)
		{
			// A missing or out-of-range selection gives null rather than an error.
			return null; 
		}		
	}

	public String count_attr(Object target)
	{
		return String.valueOf(((TabBar)target).getItemCount());
	}
	
	public String label_attr(Object target)
	{
		return EwtSupport.labelFromName(target);
	}

	protected boolean isMyNewEventModel()
	{
		return true;
	}


	private String item_obj2item_string(TabBar tb, int index) throws Retval
	{
		if (index<0 || index >= tb.getItemCount()) 
			throw Retval.OUT_OF_RANGE;
		// When RECORD_BY_NUM contains "tab", tabs are always named by index, such as "#2",
		// whatever their labels.
		if (Config.getVariable("RECORD_BY_NUM", "").indexOf("tab") >= 0)
		{
			return "#" + index;
		}
		String label = tb.getItem(index).getLabel();       
		// A null or blank label also falls back to the index form, so a tab labelled "  " at index
		// 0 becomes "#0".
		if (label == null || label.trim().equals("") ) 
			label = "#"+index;
		else
			label = TextUtils.adjustString(label);
		return label;
	}

	private int item_string2item_obj(TabBar tb, String item) throws Retval
	{
		int i;
		i = UtilsDepot.getGeneralUtils().string2int(item, 3);
		// A parameter that parses as a number is taken as an index and range-checked; it is never
		// compared against labels.
		if (i != Integer.MIN_VALUE)
		{
			if (i<0 || i >= tb.getItemCount()) 
				throw Retval.OUT_OF_RANGE;
			return i;
		}			
		for (i=0;i<tb.getItemCount();i++)
		{
			// Labels are compared in order with TextUtils.compare, and the first match wins. If
			// nothing matches, ITEM_NOT_FOUND is thrown.
			if ( TextUtils.compare(tb.getItem(i).getLabel(),item) )
				return i;
		}
		throw Retval.ITEM_NOT_FOUND;
	}
}
