/*
 * Records and replays presses on EWT toolbar buttons. getMDIWindow checks whether the toolbar sits
 * in an LWWindow two levels up. If it does, that window becomes the record target and pointer
 * result, the class becomes "object", and the last item's action is recorded as closing the
 * window. item2string names buttons while recording, and string2item maps the same names, or an
 * index, back to an item for replay.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.lwWindow.LWWindow;
import oracle.ewt.toolBar.ToolBar;
import oracle.ewt.toolBar.ToolBarActionListener;
import oracle.ewt.toolBar.ToolBarEvent;
import oracle.ewt.toolBar.ToolBarItem;

public class ToolBarCS extends LWComponentCS implements ToolBarActionListener
{
	public ToolBarCS()
	{
		addSimpleListener("ToolBarActionListener", "addToolBarActionListener", "removeToolBarActionListener");
	}

	protected Object mouseRecordTarget(MouseEvent evt)
	{
		return null;
	}
	
	protected Object keyboardRecordTarget(KeyEvent evt)
	{
		return null;
	}
	
	public void onCreate(Object target)
	{
	   super.onCreate(target);
	}

	public Object getRecordTarget(Object target)
	{
		LWWindow win = getMDIWindow(target);
		return (win == null) ? target : win;
	}

	public Object queryPointer(Object tb, int x, int y)
	{
		LWWindow win = getMDIWindow(tb);
		return (win == null) ? tb : win;
	}

	protected boolean isMyNewEventModel()
	{
		return true;
	}

	public void toolBarItemActionPerformed(ToolBarEvent event)
	{
		if (!isInRecord())
		{
			return;
		}
		ToolBar 	tb = (ToolBar)event.getSource();
		LWWindow 	win = getMDIWindow(tb);
		ToolBarItem item = event.getItem();

		// Actions from items that are not direct children of this toolbar are ignored.
		if (item.getParent() != tb) 
			return;
		// With a closable window, the last item counts as its close button. Four items and index 3
		// give 3 + 1 == 4, so win_close is recorded.
		if (win != null && win.isClosable() && tb.getItemIndex(item) + 1 == tb.getItemCount())
		{
			getRecorder().record(win,  "win_close(\"%w\")");
		}
		else
		{
			String str = item2string(tb, item);
			getRecorder().record(tb,  "toolbar_button_press(\"%m\", \"" + TextUtils.adjustString(str) + "\")");
		}
	}

	public Retval  toolbar_button_press_rep_func(Object target, String param)
	{
		try
		{
			ToolBar 	tb = (ToolBar)target;
			ToolBarItem item = string2item(tb, param);

			if (!item.isEnabled()) 
				return Retval.DISABLED;

			Point location = item.getLocation();
			Dimension size = item.getSize();
			// Clicks the item's centre, worked out from its location and size. Location (20, 2)
			// with size 24x24 gives (32, 14).
			getAWTMouseUtils().click(tb, location.x + size.width/2, location.y + size.height/2);

			return Retval.OK;
		}
		catch (Retval r)
		{
			return r;
		}
	}
	
	public Retval toolbar_get_buttons_count_rep_func(Object target) 
	{
		ToolBar toolbar = (ToolBar)target;
		int count = 0;
		ToolBarItem[] items = toolbar.getItems();
		for (int i=0; i < items.length; i++) 
		{	
			ToolBarItem item = items[i];
			// Only visible items that have help text are counted.
			if (item.getHelpText() != null && item.isVisible()) 
			{
				count++;
			}
		}
		return new Retval(0, Integer.toString(count));
	} 

	public String class_attr(Object target)
	{
		LWWindow win = getMDIWindow(target);
		if (win != null)
		{
			return "object";
		}
		return "toolbar";
	}

	public String tag_attr(Object target)
	{
		LWWindow win = getMDIWindow(target);
		if (win != null)
		{
			return "<error>";
		}
		return super.tag_attr(target);
	}

	private String item2string(ToolBar tb, ToolBarItem item)
	{
		String str = null;
		Component comp = item.getComponent();
		// Names are chosen in order: the component's value, then the help text, then "#index". A
		// blank string counts as missing at each step.
		if (comp != null)
			str = getQueryManager().objGetInfo(comp, "value");
		if (str == null || str.trim().equals("") ) 
		{
			str = item.getHelpText();
			if (str == null || str.trim().equals("") ) 
				str = "#"+tb.getItemIndex(item);
		}
		return str;
	}

	private ToolBarItem string2item(ToolBar tb, String item) throws Retval
	{
		int i;
		int count = tb.getItemCount();
		i = UtilsDepot.getGeneralUtils().string2int(item, 2);
		if (i == Integer.MIN_VALUE)
		{
			for (i=0;i < count; i++)
			{
				if (TextUtils.compare(item2string(tb, tb.getItem(i)), item))
					break;
			}
			// The loop breaks on the first match, so reaching count means no item matched.
			if (i==count) throw Retval.ITEM_NOT_FOUND;
		}
		else if (i<0 || i>=count)
		{
			throw Retval.OUT_OF_RANGE;
		}

		return tb.getItem(i);
	}

	private LWWindow getMDIWindow(Object target)
	{
		try
		{
			// A missing parent throws and is caught, so any target without an LWWindow grandparent
			// gives null.
			Container parent = ((Component)target).getParent().getParent();
			if (parent instanceof LWWindow)
			{
				return (LWWindow)parent;
			}
		}
		catch (Exception e)
		{
		}

		return null;
	}
	
}
