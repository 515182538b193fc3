/*
 * Drives and reads SWT toolbars by item name or number for an automation agent, and builds the
 * value lists offered for each toolbar action. Each action method casts the object to a ToolBar
 * and resolves the item through getItem, which skips separators and numbers the remaining items
 * from 1. It then clicks inside the item's bounds or reads its text or state, and reports the
 * outcome as a Retval code. Item text falls back to the tooltip when it is empty. Recording
 * accepts only mouse events on a single-item toolbar inside an Eclipse workbench window.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

public class ToolbarCS extends CompositeCS
{
	public static final String DEBUG_TOOLBAR = "SWT_Toolbar";
	public static final String TOOLBAR_ITEMS_DELIMITER_VAR_NAME = "toolbar_items_delimiter";
	
	/**
	 * The class name the agent reports for toolbars, the same for every object passed in.
	 */
	public String class_attr(Object obj)
	{
		return"toolbar";
	}
	
	/**
	 * A disabled toolbar or an unresolved item ends the call without any click; the Retval thrown
	 * by getItem is returned as the result code.
	 */
	public Retval toolbar_button_press_rep_func(Object obj, String item)
	{		
		ToolBar toolbar = (ToolBar) obj;
		if (!toolbar.getEnabled())
		{
			return Retval.DISABLED;
		}
		
		ToolItem toolitem = null;		
		try 
		{
			ToolItemInfo toolItemInfo = getItem(toolbar, item);
			toolitem = toolItemInfo.toolItem;
		}
		catch (Retval e)
		{
			return e;
		}
		
		if (Config.isJToolbarCSDebug)
		{
		    UtilsDepot.getGeneralUtils().println("Toolbar item found: " + toolitem);
		}
		
		Rectangle bounds = toolitem.getBounds();
		if (Config.isJToolbarCSDebug)
		{
		    UtilsDepot.getGeneralUtils().println("Toolbar item bounds: " + bounds);
		}
		
		// Clicks one third into the item from its top-left corner, not at the edge: a 24x24 item
		// at (100,0) is clicked at (108,8).
		getMouseUtils().click(toolbar, bounds.x + bounds.width / 3, bounds.y + bounds.height / 3);
		
		return Retval.OK;
	}
	
	/**
	 * Opens an item's drop-down menu by clicking its arrow; items without the DROP_DOWN style give
	 * ILLEGAL_OPERATION.
	 */
	public Retval toolbar_show_dropdown_rep_func(Object obj, String item)
	{
		ToolBar toolbar = (ToolBar) obj;
		if (!toolbar.getEnabled())
		{
			return Retval.DISABLED;
		}
		
		ToolItem toolitem = null;		
		try 
		{
			ToolItemInfo toolItemInfo = getItem(toolbar, item);
			toolitem = toolItemInfo.toolItem;
		}
		catch (Retval e)
		{
			return e;
		}
		
		int itemStyle = toolitem.getStyle();
		if ((itemStyle & SWT.DROP_DOWN) == 0)
		{
			return Retval.ILLEGAL_OPERATION;
		}
		
		Rectangle bounds = toolitem.getBounds();
		// The arrow sits at the right edge, so the click lands 5 pixels in from the right: a
		// 36-pixel-wide item at x=100 is clicked at x=131.
		getMouseUtils().click(toolbar, bounds.x + bounds.width - 5, bounds.y + bounds.height / 3);
		
		return Retval.OK;
	}
	
	/**
	 * Returns the item's text, or its tooltip when the text is empty, with code 0.
	 */
	public Retval toolbar_get_item_rep_func(Object obj, String item)
	{
		ToolBar toolbar = (ToolBar) obj;
		ToolItem toolitem = null; 
		
		try
		{
			ToolItemInfo toolItemInfo = getItem(toolbar, item);
			toolitem = toolItemInfo.toolItem;
		}
		catch (Retval e)
		{
			return e;
		}
		
		if (Config.isJToolbarCSDebug)
		    UtilsDepot.getGeneralUtils().println("Toolbar item found: " + toolitem);
		
		String value = getToolItemText(toolitem);
		return new Retval(0, value);
	}

	/**
	 * Reads "enabled" and "selected" as "1" or "0", and "index" as the item's position counted
	 * without separators. Any other property name gives an empty value with code 0.
	 */
	public Retval toolbar_get_item_property_rep_func(Object obj, String item, String property)
	{
		if (property.equalsIgnoreCase("name"))
		{
			// "name" is the same lookup as toolbar_get_item_rep_func, so no property branch is
			// needed for it.
			return toolbar_get_item_rep_func(obj, item);
		}
		
		ToolBar toolbar = (ToolBar) obj;
		ToolItem toolitem = null; 
		int itemIndex = -1;
		
		try
		{
			ToolItemInfo toolItemInfo = getItem(toolbar, item);
			toolitem = toolItemInfo.toolItem; 
			itemIndex = toolItemInfo.index;
		}
		catch (Retval e)
		{
			return e;
		}
		
		if (Config.isJToolbarCSDebug)
		    UtilsDepot.getGeneralUtils().println("Toolbar item found: " + toolitem);
		
		String value = "";
		if (property.equalsIgnoreCase("enabled"))
		{
			value = (toolitem.getEnabled() ? "1" : "0");
		}
		else if (property.equalsIgnoreCase("selected"))
		{
			value = (toolitem.getSelection() ? "1" : "0");
		}
		else if (property.equalsIgnoreCase("index"))
		{
			value = Integer.toString(itemIndex);
		}
		
		return new Retval(0, value);
	}
	
	/**
	 * Counts only non-separator items, which matches the numbering that getItem accepts.
	 */
	public Retval toolbar_get_item_count_rep_func(Object obj)
	{
		ToolBar toolbar = (ToolBar) obj;
		int count = 0;
		
		for (int i = 0; i < toolbar.getItemCount(); i++)
		{
			ToolItem toolitem = toolbar.getItem(i);
			if ((toolitem.getStyle() & SWT.SEPARATOR) == 0)
				count ++;
		}
		
		return new Retval(0, Integer.toString(count));
	}
	
	/**
	 * Joins the text of every non-separator item with the configured delimiter, ";" by default.
	 */
	public Retval toolbar_get_content_rep_func(Object obj)
	{
		ToolBar toolbar = (ToolBar) obj;
		String value = "";
		
		for (int i = 0; i < toolbar.getItemCount(); i++)
		{
			ToolItem toolitem = toolbar.getItem(i);
			if ((toolitem.getStyle() & SWT.SEPARATOR) == 0)
			{
				// The delimiter is added only once something has been appended, so empty leading
				// items leave no mark: texts "", "A", "B" give "A;B", while "A", "", "B" give
				// "A;;B".
				if (value.length() != 0)
				{
					value += Config.getVariable(TOOLBAR_ITEMS_DELIMITER_VAR_NAME, ";");
				}
				String text = getToolItemText(toolitem);
				value += (text != null ? text : "");
			}
		}
		
		return new Retval(0, value);
	}
	
	/**
	 * Builds the same joined list as the content method, but only from items whose selection state
	 * is set.
	 */
	public Retval toolbar_get_selection_rep_func(Object obj)
	{
		ToolBar toolbar = (ToolBar) obj;
		String value = "";
		
		for (int i = 0; i < toolbar.getItemCount(); i++)
		{
			ToolItem toolitem = toolbar.getItem(i);
			if ((toolitem.getStyle() & SWT.SEPARATOR) == 0)
			{
				if (toolitem.getSelection())
				{
					if (value.length() != 0)
					{
						value += Config.getVariable(TOOLBAR_ITEMS_DELIMITER_VAR_NAME, ";");
					}
					String text = getToolItemText(toolitem);
					value += (text != null ? text : "");
				}
			}
		}
		
		return new Retval(0, value);
	}
	
	/**
	 * Pairs a found item with its 1-based position among non-separator items.
	 */
	private class ToolItemInfo
	{
		public ToolItem toolItem; 
		public int index;
		
		public ToolItemInfo(ToolItem  toolItem, int index)
		{
			this.toolItem = toolItem;
			this.index = index;
		}
	}
	
	/**
	 * A numeric identifier picks the n-th non-separator item; any other string is matched against
	 * each item's text and then its tooltip, and the first match wins. Failure is thrown as a
	 * Retval: OUT_OF_RANGE for numbers, ITEM_NOT_FOUND for strings.
	 */
	protected ToolItemInfo getItem(ToolBar toolbar, String identifier) throws Retval
	{
		/*
		 * 1. get item by name - according to getText()
		 * 2. get item by name - according to getTooltipText()
		 * 3. get item by numeric index
		 */

		int itemNumber = UtilsDepot.getGeneralUtils().string2int(identifier, 2);
		// The code treats Integer.MIN_VALUE as the sign that the identifier was not numeric.
		boolean byNumber = (itemNumber != Integer.MIN_VALUE);
		int numberCounter = 0;	// Enumerate only items that are not separators
		
		int itemCount = toolbar.getItemCount();
	
		if (Config.isJToolbarCSDebug)
		    UtilsDepot.getGeneralUtils().println("Toolbar with " + itemCount + " items");

		// This bound uses the raw item count, which includes separators. A number above the
		// non-separator count passes here, finds no item in the loop, and is rejected below
		// instead.
		if (byNumber && (itemNumber < 1 || itemNumber > itemCount)) 
		{
			throw Retval.OUT_OF_RANGE;
		}

		if (byNumber && Config.isJToolbarCSDebug)
		    UtilsDepot.getGeneralUtils().println("Toolbar item specified by number (" + itemNumber + ")");

		for (int i = 0; i < itemCount; i++)
		{
			ToolItem item = toolbar.getItem(i);
			
			if (Config.isJToolbarCSDebug)
			    UtilsDepot.getGeneralUtils().println("Testing item " + i + ": text=" + item.getText() + " tooltip=" + item.getToolTipText());
			
			if ((item.getStyle() & SWT.SEPARATOR) != 0)
			{
				if (Config.isJToolbarCSDebug)
				    UtilsDepot.getGeneralUtils().println("Skiping seperator at index " + i);
				continue;
			}
			
			numberCounter ++;
			
			if (byNumber)
			{
				if (numberCounter == itemNumber)
				{
					if (Config.isJToolbarCSDebug)
					    UtilsDepot.getGeneralUtils().println("Toolbar item specified by number, returning item " + i);
					return new ToolItemInfo(item, numberCounter);
				}
			}
			else
			{
				String value = item.getText();
				if (TextUtils.compare(value, identifier))
				{
					if (Config.isJToolbarCSDebug)
					    UtilsDepot.getGeneralUtils().println("Toolbar item specified by string, returning item with text " + value);
					return new ToolItemInfo(item, numberCounter);
				}
				
				value = item.getToolTipText();
				// Tooltips may be null, so they are checked before comparing; the text is compared
				// without that check.
				if (value != null && TextUtils.compare(value, identifier))
				{
					if (Config.isJToolbarCSDebug)
					    UtilsDepot.getGeneralUtils().println("Toolbar item specified by string, returning item with tooltip text " + value);
					return new ToolItemInfo(item, numberCounter);				
				}
			}
		}
		
		// No item was found
		if (Config.isJToolbarCSDebug)
		    UtilsDepot.getGeneralUtils().println("Toolbar item not found");
		if (byNumber)
		{
			throw Retval.OUT_OF_RANGE;
		}
		else
		{
			throw Retval.ITEM_NOT_FOUND;
		}
	}
	
	/**
	 * Falls back to the tooltip when the text is null or empty; the result is null only if both
	 * are missing.
	 */
	public static String getToolItemText(ToolItem toolItem)
	{
		String value = toolItem.getText();
		if (value == null || value.length() == 0)
		{
			value = toolItem.getToolTipText();
		}
		
		return value;
	}
	
	/**
	 * Offers "#1" to "#n" for every item the toolbar holds, separators included. A non-toolbar
	 * object gives an empty array.
	 */
	public String[] getItemsIndexesLOV(Object obj)
	{
		if (obj instanceof ToolBar)
		{
			ToolBar toolbar = (ToolBar) obj; 
			int itemsCount = toolbar.getItemCount();
			String[] items = new String[itemsCount];

			for (int i = 0; i < itemsCount; i++)
			{
				items[i] = "#" + (i + 1);
			}
			
			return items;
		}
		
		if (Config.isLOVDebug)
		    MicAPI.logLine("object is of class " + obj.getClass().getName() + " instead of " + ToolBar.class.getName());
		
        return new String[0];
	}
	
	public String[] getItemsStringsLOV(Object obj,
	                                   int badStyles)
	{
		// -1 has every bit set, so the required-style test passes for any item whose style is
		// nonzero.
		return getItemsStringsLOV( obj, badStyles,
		                           -1 );
	}
	/**
	 * Lists the text of each item whose style has none of badStyles and at least one bit of
	 * requiredStyles. The array is sized for all items, then copied down to the number kept.
	 */
	public String[] getItemsStringsLOV(Object obj,
	                                   int badStyles,
	                                   int requiredStyles)
	{
		if (obj instanceof ToolBar)
		{
			ToolBar toolbar = (ToolBar) obj; 
			ToolItem items[] = toolbar.getItems();
			
			int counter = 0;
			int position = 0;
			String retVal[] = new String[items.length];
			
			for (int i = 0; i < items.length; i++)
			{
				ToolItem toolbarItem = items[i];
				int style = toolbarItem.getStyle();
				// position advances before the style filter, so every non-separator item still
				// counts toward the "#n" numbering, even when the filter drops it.
				if ((style & SWT.SEPARATOR) == 0)
					position++;
				
				//Skip items with excluded styles or without the required styles
				if ((style & badStyles) != 0 || (style & requiredStyles ) == 0)
				{
					continue;
				}

				String text = getToolItemText(toolbarItem);
				if (text == null || text.length() == 0)
				{
					// The "#n" fallback counts only non-separator items, as getItem does.
					text = "#" + position;
				}
				
				retVal[counter++] = text;
			}
			
			String retValTruncated[] = new String[counter];
			for (int i = 0; i < counter; i++)
			{
				retValTruncated[i] = retVal[i];
			}

			return retValTruncated;
		}

		if (Config.isLOVDebug)
		    MicAPI.logLine("object is of class " + obj.getClass().getName() + " instead of " + ToolBar.class.getName());
		
        return new String[0];
	}
	
	public String[] Press1_ListOfValues(Object obj)
	{
		return getItemsStringsLOV(obj, SWT.SEPARATOR);
	}

	/**
	 * Only drop-down items are offered, matching the style check in
	 * toolbar_show_dropdown_rep_func.
	 */
	public String[] ShowDropdown1_ListOfValues(Object obj)
	{
		return getItemsStringsLOV(obj, SWT.SEPARATOR, SWT.DROP_DOWN);
	}

	public String[] GetItemProperty1_ListOfValues(Object obj)
	{
		return getItemsStringsLOV(obj, SWT.SEPARATOR);
	}

	/**
	 * Item lookup offers numbers rather than names.
	 */
	public String[] GetItem1_ListOfValues(Object obj)
	{
		return getItemsIndexesLOV(obj);
	}
	

	/**
	 * Returns the widget as the recording target only when it is a one-item ToolBar directly
	 * inside a CTabFolder, and the nearest enclosing Shell's support class gives a name containing
	 * "WorkbenchWindow". In every other case it returns null.
	 */
	protected Object mouseRecordTarget(MouseEvent event)
	{
		Object target = null;
		Widget widget = event.widget;
		if (widget instanceof Control)
		{
			Composite parent = ((Control)widget).getParent();
			if (parent instanceof CTabFolder)
			{
				AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(parent);

				if (widget instanceof ToolBar && ((ToolBar)widget).getItemCount() == 1)	//only toolbar that contain 1 item is handled 
				{

					if (Config.isJToolbarCSDebug)
						MicAPI.logLine("parent = " + parent);
					
					// Climbs the parent chain until a Shell is reached; running out of parents
					// leaves null, so no target is set.
					while (parent != null && !(parent instanceof Shell))
					{
						parent = parent.getParent();
						if (Config.isJToolbarCSDebug)
							MicAPI.logLine("parent = " + parent);
					}
					
					if (parent instanceof Shell)
					{
						//find the SupportClass for the shell
						ObjectCS shellSupport = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(parent);
						
						if (shellSupport instanceof WidgetCS)
						{
							String name = ((WidgetCS)shellSupport).name_attr(parent);
							
							if (Config.isJToolbarCSDebug)
								MicAPI.logLine("name_attr of Shell == " + name);
							
							if (name != null && name.indexOf("WorkbenchWindow") >= 0)	//handle the case when the shell is an Eclipse window
							{
								target = event.widget;
							}
						}
					}
				}
			}
		}
		
		return target;
	}

	/**
	 * Keyboard events never produce a recording target for toolbars.
	 */
	protected Object keyboardRecordTarget(KeyEvent event) { return null;	}
}
