package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtEventHandlerUtils;

import java.util.Vector;

import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Menu;

/**
 * Flakiness:
 * If the same menu will appear on canvas and if it is the popup menu
 * it might create the problem that the menu is recognized always as popup menu,
 * even in cases it didn't pop up.
 */
public class DecorationsCS extends CompositeCS 
{
	/**
	 * Shared by every instance and every window. It is listed under whichever Decorations is
	 * enumerated, which is the flakiness described in the class note.
	 */
	public static Menu lastPopupMenu = null;
	
	public Vector enumChildren(Object object) 
	{
		final Decorations decor = (Decorations)object;
		
		// The parent may return null, so an empty Vector is used instead.
		Vector res = super.enumChildren(object);
		if (res == null)
		{
			MicAPI.logLine("DecorationsCS: constructing Vector");
			res = new Vector();
		}
		
		// Add last popup menu.
		if (lastPopupMenu != null)
		{
			// check if it is not already in the list
			boolean found = false;
			for (int i = 0; i < res.size(); i++)
			{
				// Deduplication uses equals and covers only the popup menu. Menu bar items are
				// appended without this check.
				if (res.elementAt(i).equals(lastPopupMenu))
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				res.addElement(lastPopupMenu);
			}
		}

		final Vector finalRes = res;
		// The menu bar is read through invokeAndWait, so the items are already in finalRes when
		// the method returns.
		SwtEventHandlerUtils.getInstance().invokeAndWait(decor, new Runnable() 
		{
			public void run() 
			{
				// A disposed window contributes no menu bar items, but the inherited children and
				// the popup menu are still returned.
				if (decor.isDisposed())
					return;
				// If the decor has a menu bar, then add its items to the list.
				Menu menu = decor.getMenuBar();
				if (menu == null)
					return;
				
            	for (int i = 0; i < menu.getItemCount(); i++)
            	{
            		finalRes.addElement(menu.getItem(i));
            	}
            }
			});
		
		return finalRes;
	}
	
	public String maximized_attr(Object window)
	{
		// The state is returned as the strings "1" and "0", not as a boolean.
		return getMaximized((Decorations) window) ? "1" : "0";
	}
	
	public String minimized_attr(Object window)
	{
		return getMinimized((Decorations) window) ? "1" : "0";
	}

	boolean getMaximized(Decorations decorations)
	{
		return decorations.getMaximized();
	}
	
	boolean getMinimized(Decorations decorations)
	{
		return decorations.getMinimized();
	}

	public String label_attr (Object object)
    {
        return ((Decorations)object).getText();
    }
}
