/*
 * Gives record and replay support for SWT menu items: it answers attribute queries such as label,
 * accelerator, geometry and enabled state, replays menu drops and selections by clicking computed
 * screen points, and records selections as a SelectionListener registered when constructed. The
 * public replay methods run their private _impl counterparts on the UI thread through
 * invokeAndWait. Screen geometry comes from getAbsRect, which asks the native utilities for the
 * item's rectangle; window-relative x and y subtract the owning shell's window rectangle. Dropping
 * a menu walks up with findParent and then clicks from the outermost item inward. The static
 * helpers let widgetSelected note which popup menu was last used.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericMenu;
import com.melsaro.ftjadin.support.genericutils.MenuUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.support.swt.utils.SwtEventHandlerUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtWidgetUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.RunAndReturn;

import java.util.LinkedList;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * Support class for the SWT MenuItem class.
 * 
 */
public class MenuItemCS extends ItemCS implements GenericMenu, SelectionListener
{
	public static final String DEBUG_MENUITEM = "SWT_MenuItem";
	
    /**
     * Static final, so it is read once when the class loads; changing the configuration later does
     * not change this class's tracing.
     */
    private static final boolean isDebug = Config.isDebug(DEBUG_MENUITEM);
	
	public MenuItemCS()
	{
        // Each new instance registers itself with the shared display listener as a handler for
        // SWT.Selection.
        SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
	}
	/**
	 * 
	 * @param obj the parent of the desired children
	 * @return Vector of the MenuItem children of obj, without separators
	 */
	public Vector enumChildren(Object obj)
	{
		final MenuItem item = (MenuItem) obj;
		// invokeAndWait runs the block on the widget's UI thread and blocks until it returns,
		// because SWT widget getters must be called on that thread.
		return (Vector) SwtEventHandlerUtils.getInstance().invokeAndWait(
				item, new RunAndReturn()
				{
					public Object run()
					{
						// getChildren gives the items of this item's cascade menu, or an empty
						// array when the item has no submenu.
						Object[] children = getChildren(item);
						
						if (isDebug)				
						{
							String s = "Menu item "+ item.getText() +
								 	    " has "+ children.length + " children" + (
								 	    children.length > 0 ? ", first is " + children[0] : ""
								 	    		);
							UtilsDepot.getGeneralUtils().println(s);
						}
						if (children == null)
						{
							return new Vector(0);
						}
						// filter separators
						Vector<Object> filtered = new Vector<Object>(children.length);
						// Example: a submenu holding Open, a separator and Close; the middle item
						// has the SWT.SEPARATOR bit, so the result holds Open and Close.
						for (int i=0; i < children.length; i++)
						{
							int style = ((MenuItem) children[i]).getStyle();
							boolean isSeparator = ((style & SWT.SEPARATOR) != 0);
							
							if (!isSeparator)
							{
								filtered.addElement(children[i]);
							}
						}
						// Capacity was reserved for all children; this shrinks it to the number
						// kept.
						filtered.trimToSize();
						return filtered;
	
					}
				});
	}


	/**
	 * find parent of a MenuItem.
	 * A MenuItem's parent could be a parent MenuItem or a Shell in case it's a
	 * part of a top menu.
	 * @param arg the menuItem
	 * @return the parent item or shell. If arg is not a menu item, returns null
	 */
	public Widget findParent(final Widget arg)
	{
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
			MenuItemCS.class.getName() +".findParent(...) <= " + arg);
		}
		Widget result = (Widget) SwtEventHandlerUtils.getInstance().invokeAndWait(
				arg, new RunAndReturn()
				{
					public Object run()
					{
						return findParentImpl(arg);
					}
				});
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
			MenuItemCS.class.getName() +".findParent(...) => " + result);
		}
		return result;
	}

	/**
	 * For an item in a submenu the parent is the cascade item that owns that submenu. For an item
	 * whose menu has no parent item, such as a menu bar, it is the menu's Decorations. A
	 * non-MenuItem argument, or an item with no menu, gives null, and that is what ends the upward
	 * walk in menu_drop_rep_func_impl.
	 */
	private Widget findParentImpl(Widget arg)
	{
		Widget result = null;
		if (arg instanceof MenuItem)
		{
			MenuItem item = (MenuItem) arg;
			Menu parent = item.getParent();
			if (parent != null)
			{
				MenuItem parentItem = parent.getParentItem();
				if (parentItem != null)
				{
					result = parentItem;
				}
				else
				{
					result = parent.getParent();
				}
			}
			else
			{
				result = null;
			}
		}
		
		return result;
	}
	
	/**
	 * Only adds tracing around the impl and does not switch threads itself;
	 * menu_drop_rep_func_impl calls it from inside its UI-thread block.
	 */
	public Retval make_obj_visible_rep_func( Object obj ) {
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
			MenuItemCS.class.getName() +".make_obj_visible_rep_func(...) <= " + obj);
		}
		Retval rv = make_obj_visible_rep_func_impl( obj );
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
			MenuItemCS.class.getName() +".make_obj_visible_rep_func(...) => "+ rv);
		}
		return rv;
	}
		
	/**
	 * Uses getParent(), the menu that holds the item, so the owning shell is found for every item.
	 */
	private Retval make_obj_visible_rep_func_impl( Object obj )
	{
		final MenuItem item = (MenuItem) obj;
		
		Menu parent = item.getParent();
		if (parent !=null)
		{
			final Shell shell = parent.getShell();
			
			// Visibility is delegated to the shell's ControlCS support, through the replay name
			// that its tool's support class answers to; with no such support the call still
			// reports OK.
			ObjectCS support = getCustomClassManager().lookupSupportClass(shell);
			if (support instanceof ControlCS)
			{
			    return support.genericCall("make_obj_visible", new Object[] {shell});
			}
			return Retval.OK;
		}
		else
		{
			// An item with no parent menu cannot be placed in a shell, so the call reports
			// ILLEGAL_OPERATION.
			return Retval.ILLEGAL_OPERATION;
		}
	}
	
	public Retval menu_drop_rep_func( Object obj )
	{
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
			MenuItemCS.class.getName() +".menu_drop_rep_func(...) <= " + obj);
		}
		final Object arg = obj;
		Retval retval = (Retval) SwtEventHandlerUtils.getInstance().invokeAndWait(
				arg, new RunAndReturn()
				{
					public Object run()
					{
						return menu_drop_rep_func_impl(arg);
					}
				});
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
			MenuItemCS.class.getName() +".menu_drop_rep_func(...) => "+ retval);
		}
		return retval;
	}
	
	/*
	 * This implementation clicks on all the parent menu items and the menu item itself in order to drop it down.
	 */
	private Retval menu_drop_rep_func_impl( Object obj )
	{
		// The returned Retval is ignored; the clicks below run whatever it reports.
		make_obj_visible_rep_func( obj );
		
		LinkedList<Object> menuItemsList = new LinkedList<Object>();
		// Pushes the item and then each ancestor item. Example: for File > Export > PDF it pushes
		// PDF, Export and File; findParent(File) returns the Shell and the loop stops. Popping
		// then yields File, Export, PDF, so each click opens the level that holds the next item.
		while (obj instanceof MenuItem)
		{
			if (isDebug)
			{
				UtilsDepot.getGeneralUtils().println(
					MenuItemCS.class.getName() +".menu_drop_rep_func_impl(...) push: "+ obj);
			}
			menuItemsList.push(obj);
			obj = findParent((Widget) obj);
		}	
		
		while (!menuItemsList.isEmpty())
		{
			MenuItem item = (MenuItem) menuItemsList.pop();
			Rectangle rect = getAbsRect(item);
			if (isDebug)
			{
				UtilsDepot.getGeneralUtils().println(
					MenuItemCS.class.getName() +".menu_drop_rep_func_impl(...) rect: "+ rect);
			}
			// Clicks the centre with integer division: a rect of (100, 20, 60, 18) is clicked at
			// (130, 29).
			getSWTMouseUtils().clickAbsolute(item, rect.x + rect.width/2 , rect.y + rect.height/2);
		}
		return Retval.OK;
	}	

	public Retval menu_select_item_rep_func( Object obj )
	{
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
			MenuItemCS.class.getName() +".menu_select_item_rep_func(...) <= " + obj);
		}
		final Object arg = obj;
		Retval retval = (Retval) SwtEventHandlerUtils.getInstance().invokeAndWait(
				arg, new RunAndReturn()
				{
					public Object run()
					{
						return menu_select_item_rep_func_impl(arg);
					}
				});
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
			MenuItemCS.class.getName() +".menu_select_item_rep_func(...) => "+ retval);
		}
			return retval;
	}
	
	private Retval menu_select_item_rep_func_impl( Object obj )
	{
		
		MenuItem item = ( MenuItem ) obj;
		
		final int style = item.getStyle();
		// A check item is toggled and a radio item is set to selected, with a Selection event sent
		// in each case. Every item, plain ones included, is still clicked below.
		if ((style & SWT.CHECK) != 0)
		{
			item.setSelection(!item.getSelection());
			getSWTEventHandlerUtils().sendEvent(SWT.Selection, item);		
		}
		else if ((style & SWT.RADIO) != 0)
		{
			item.setSelection(true);
			getSWTEventHandlerUtils().sendEvent(SWT.Selection, item);
		}
		
		Rectangle itemAbsRect = getAbsRect(item);
		if (isDebug)
		{
			UtilsDepot.getGeneralUtils().println(
					MenuItemCS.class.getName() +".menu_select_item_rep_func_impl(...) rect: "+
					itemAbsRect);
		}
		getSWTMouseUtils().clickAbsolute( item , itemAbsRect.x + itemAbsRect.width/2, itemAbsRect.y + itemAbsRect.height/2);
		
		return Retval.OK;
	}

	public Retval menu_get_item_rep_func( Object menu_obj, String item_name )
	{
		// Both lookups are delegated to MenuUtils, with this object serving as the GenericMenu for
		// the menu structure.
		return MenuUtils.getInstance().menuGetItem(this, menu_obj, item_name);
	}

	public Retval menu_get_item_num_rep_func( Object menu_obj, String item_name )
	{
		return MenuUtils.getInstance().menuGetItemNum(this, menu_obj, item_name);
	}

	
	public String class_attr( Object obj )
	{
		return "menu_item";
	}

	
	public String label_attr(Object obj )
	{
		// Example: after removeMnemonicSign drops the mnemonic marker from "&Save\tCtrl+S", the
		// text is cut at the tab to give "Save".
		MenuItem item = ( MenuItem ) obj;
		String label = getWidgetUtils().removeMnemonicSign(item.getText());
		
		// remove suffix of text\accelerator (if exists)
		int id = label.indexOf( "\t" );
		// cut the accelerator
		if (id > -1)
		{
			label = label.substring( 0 , id );
		}
		
		return label;
	}
	
	public String accelerator_attr( Object obj )
	{
		String s = (( MenuItem ) obj ).getText();
		// Character 9 is the tab that separates the label from the accelerator text.
		// "Save\tCtrl+S" yields "Ctrl+S", and text with no tab yields null.
		int acceleratorId = s.indexOf( (char) 9 ); 
		
		return acceleratorId > -1 ? s.substring( acceleratorId + 1 ) : null;
	}
	
	public String count_attr( Object obj )
	{	
	    // MenuUtils supplies the count of real items, which is then rendered as a decimal string.
	    return String.valueOf(
	    	MenuUtils.getInstance().getRealItemsNum(this, obj)
	    );
	}
	
	public String enabled_attr( Object obj )
	{
		MenuItem item = ( MenuItem ) obj;
		// Reports "1" only when the item is enabled and the native window of its shell is also
		// enabled.
		boolean enabled = item.isEnabled() && getNativeUtils().isWindowEnabled(getShell(item));
		return enabled ? "1" : "0";
	}
	
	public String displayed_attr( Object obj )
	{
		return "1"; // menu items are always reported as displayed
	}
	
	public String hwnd_attr( Object obj )
	{
		// Returns the handle of the item's parent Menu, not of the shell's window.
		return String.valueOf(
				(( MenuItem ) obj ).getParent().handle
				);
	}
	
	public String sub_menu_attr( Object obj )
	{
		return (( MenuItem ) obj ).getMenu() == null ? "0" : "1";
	}
	
	/*
	 * Implementation below collects information from MenuItem's parent menu.
	 * If its menu has no parent item (i.e. the MenuItem is a top menu one) then
	 * the HWND of the menu's parent is used to retrieve the rect,
	 * otherwise (MenuItem is from a sub menu) it uses the top level (desktop)
	 * hwnd to retrieve rects 
	 * 
	 */
	protected Rectangle getAbsRect(Object obj)
	{
		Menu menu = ((MenuItem) obj).getParent();
		Decorations parent = menu.getParent();
		int parentHwnd;
		if (menu.getParentItem() == null)
		{
			// top level menu (i.e. from menubar)
			parentHwnd = (int) parent.handle;
		}
		else
		{
			// our desktop in this case
			parentHwnd = 0;
		}
		
		// The item's position within its menu comes from MenuUtils; the native call below takes it
		// together with the menu handle and the window handle chosen above.
		int itemPos = MenuUtils.getInstance().getItemPosition(this, obj);
		
		return SwtWidgetUtils.getInstance().getNativeUtils().getMenuItemRect(parentHwnd, (int) menu.handle, itemPos);
	}

    /**
     * Builds the item rectangle relative to its menu with getPopupMenuItemRect, then shifts it by
     * the menu's origin from getPopupMenuRect. Example: item offset (2, 42) and menu origin (298,
     * 198) give (300, 240). Tracing here uses Config.isSWT_MenuItemDebug, not isDebug.
     */
    protected Rectangle getPopupMenuItemDecorationsRelatedRect(MenuItem item)
    {
        Rectangle rect = getPopupMenuItemRect(item);
        if (Config.isSWT_MenuItemDebug)
        {
        	MicAPI.logLine("item relative rect = " + rect);
        }
        Menu parent = item.getParent();
        if (parent != null)
        {
            Rectangle parentRect = getPopupMenuRect(parent);
            if (Config.isSWT_MenuItemDebug)
            {
            	MicAPI.logLine("parent rect = " + parentRect);
            }
            rect.x += parentRect.x;
            rect.y += parentRect.y;      
            if (Config.isSWT_MenuItemDebug)
            {
            	MicAPI.logLine("adjusted rect = " + rect);
            }
        }
        if (Config.isSWT_MenuItemDebug)
        {
        	MicAPI.logLine("abs rect = " + rect);
        }
        return rect;
    }	

    /**
     * Calls Win32 GetMenuItemRect with window handle 0, once for item 0 as the menu's reference
     * and once for this item. Example: item 0 has its top-left at (300, 200) and item 2 at (300,
     * 240); the result has x = 2 and y = 42, with the width and height of item 2. If either native
     * call fails, an empty rectangle at 0, 0 is returned.
     */
    protected Rectangle getPopupMenuItemRect(MenuItem item)
    {
        Rectangle result = null;
        
        Menu parent = item.getParent();
        
        int index = parent.indexOf(item);
        
        int menuHandle = (int) parent.handle;
        //
        // calculate menu rect
        //
        RECT rect = new RECT();
        boolean error = !OS.GetMenuItemRect(0, menuHandle, 0, rect);
        if (error)
        {
            return new Rectangle(0, 0, 0, 0);
        }
        // calculate menu item rect
        RECT itemRect = new RECT();
        error = !OS.GetMenuItemRect(0, menuHandle, index, itemRect);
        if (error)
        {
            return new Rectangle(0, 0, 0, 0);
        }
        
        // this gives item rect relative to menu rect
        // added 2 to each coordinate because Menu is 2 pixels from left and 2 pixels from its upper border
        int x = itemRect.left - rect.left + 2;
        int y = itemRect.top - rect.top + 2;
        
        int width = itemRect.right - itemRect.left;
        int height = itemRect.bottom - itemRect.top;
        
        result = new Rectangle(x, y, width, height );
        return result;
    }

    /**
     * Spans the first item to the last, shifted out 2 pixels and widened by 4 for the borders.
     * Example: the first item runs (300, 200) to (400, 220) and the last (300, 260) to (400, 280),
     * giving (298, 198, 104, 84). An empty menu or a failed native call gives a zero rectangle.
     */
    protected Rectangle getPopupMenuRect(Menu menu)
    {
        Rectangle result = null;
        int count = menu.getItemCount();
        if (count != 0)
        {
            //
            // calculate menu rect
            //
            RECT rect1 = new RECT();
            boolean error = !OS.GetMenuItemRect(0, menu.handle, 0, rect1);
            if (!error)
            {
                RECT rect2 = new RECT();
                error = !OS.GetMenuItemRect(0, menu.handle, count - 1, rect2);
                if (!error)
                {
                    int x = rect1.left - 2;
                    int y = rect1.top - 2;
                   
                    int width = rect2.right - rect2.left + 4;
                    int height = rect2.bottom - rect1.top + 4; // 4 - borders
                    
                    result = new Rectangle(x, y, width, height);
                }
            }
        }
        if (result == null)
        { 
            result = new Rectangle(0, 0, 0, 0); 
        }
        return result;
    }
    	
	// Window's rect is its absolute coordinate (relative to screen)	    
	protected Rectangle getWindowAbsRect(Object obj)
	{
		Decorations parent = ((MenuItem) obj).getParent().getParent();
		if (parent instanceof Shell)
		{
			// The Shell's native window rectangle is in screen coordinates, which matches
			// getAbsRect.
			return SwtWidgetUtils.getInstance().getNativeUtils().GetWindowRect((int) ((Shell) parent).handle);
		}
		else
		{
			if (Config.isRecordDebug || Config.isReplayDebug)
			{
				UtilsDepot.getGeneralUtils().println("MenuItemCS.getWindowAbsRect : Menu's parent is not Shell" );
			}
			// With a zero rectangle, x_attr and y_attr equal the absolute coordinates.
			return new Rectangle(0, 0, 0, 0);
		}
	}		
	public String	width_attr( Object obj )
	{
		return String.valueOf(getAbsRect(obj).width);
	}
	
	public String height_attr( Object obj )
	{
		return String.valueOf(getAbsRect(obj).height);
	}
	
	// x, y relative to top left corner of window.
	public String x_attr( Object obj )
	{
		Rectangle itemRect = getAbsRect(obj);
		// Example: an item at absolute x 350 inside a window at x 300 reports "50".
		Rectangle windowRect = getWindowAbsRect(obj);
		
		return String.valueOf(itemRect.x - windowRect.x);
	}

	// x, y relative to top left corner of window.
	public String y_attr( Object obj )
	{
		Rectangle itemRect = getAbsRect(obj);
		Rectangle windowRect = getWindowAbsRect(obj);
		
		return String.valueOf(itemRect.y - windowRect.y);
	}
	
	public String abs_x_attr( Object obj )
	{
		return String.valueOf(getAbsRect(obj).x);
	}
	
	public String abs_y_attr( Object obj )
	{
		return String.valueOf(getAbsRect(obj).y);
	}
	
	/* Helper functions */
	
	private Shell getShell( MenuItem item )
	{
		return item.getParent().getShell();
	}
	
	public int getItemCount( Object obj )
	{
		// Counts the items of the cascade menu, separators included; an item with no submenu has
		// 0.
		Menu menu  = ((MenuItem) obj).getMenu();
		if (menu != null)
		{
			return menu.getItemCount();
		}
		return 0;
	}
	
	public String getLabel( Object parent , int ind )
	{
		Menu menu = ((MenuItem) parent).getMenu();
		String label = null;
		if (menu != null)
		{
			// Returns the raw text, with any mnemonic marker and accelerator still in it, or null
			// when there is no submenu.
			label = menu.getItem( ind ).getText();
		}  
		return label;
	}
	
	public String getLabel( Object obj )
	{
		return ((MenuItem) obj).getText();
	}
	
	public boolean isSeparator(Object parent, int ind )
	{
		Menu menu  = ((MenuItem) parent).getMenu();
		if (menu != null)
		{
			return ( menu.getItem( ind ).getStyle() & SWT.SEPARATOR ) != 0;
		}
		return false;

	}
	
    public Object[] getChildren( Object obj )
    {
        Menu menu  = (( MenuItem ) obj ).getMenu();
        // Separators are kept here; enumChildren filters them out.
        return menu != null ? menu.getItems() : new Object[0];
    }
	
    public Object getItem( Object parent, int ind )
    {
        Menu menu  = ((MenuItem) parent).getMenu();
        if (menu != null)
        {
        	return menu.getItem( ind );
        }
        else
        {
        	return null;
        }
    }
    
    public Object getParentMenu( Object obj )
    {
        return (( MenuItem ) obj ).getParent();
    }

	public void widgetSelected(SelectionEvent e) 
	{
		try
		{
			if(!isInRecord())
			{
				return;
			}
			MenuItem menuItem = (MenuItem)e.widget;
			// Skips a radio item's event when it is unselected, as when it loses the selection to
			// another radio item, so that one choice is recorded once.
			if(!menuItem.getSelection() && (menuItem.getStyle() & SWT.RADIO) != 0)// So that a radio item will record once
			{
				return;
			}
			if(isMenuItemOfPopupMenu(menuItem))
			{
				// Remembers the root menu of the popup chain so DecorationsCS can refer to it
				// through lastPopupMenu.
				DecorationsCS.lastPopupMenu = getTopParentMenu(menuItem.getParent());
			}

			getRecorder().enableRecord(menuItem);
			if(menuItem.getMenu() == null) // Otherwise it is handled when the sub menu is shown
			{
				recordSwt(menuItem, "Select");
			}
		}
		catch(Throwable t)
		{
			// Any Throwable is logged here and does not leave the listener.
			MicAPI.logStackTrace(t);
		}

	}
	public void widgetDefaultSelected(SelectionEvent e) {} // Do nothing
	
	/**
	 * Walks from the item's menu up through parent menus and returns true if any of them has the
	 * SWT.POP_UP style. An exception is logged and gives false.
	 */
	public static boolean isMenuItemOfPopupMenu(MenuItem menuItem)
	{
		try
		{
			Menu menu = menuItem.getParent();
			while(menu != null)
			{
				if((menu.getStyle() & SWT.POP_UP) != 0)
				{
					return true;
				}
				menu = menu.getParentMenu();
			}
		}
		catch(Exception e)
		{
			MicAPI.logStackTrace(e);
		}
		return false;
	}
	
	/**
	 * Recurses up through getParentMenu until a menu with no parent menu is reached; the depth
	 * equals the nesting level.
	 */
	public static Menu getTopParentMenu(Menu menu)
	{
		Menu parent = menu.getParentMenu();
		if(parent == null)
		{
			return menu;
		}
		return getTopParentMenu(parent);
	}
}
