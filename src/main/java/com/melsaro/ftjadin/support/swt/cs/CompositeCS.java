package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.abstr.GenericContainer;
import com.melsaro.ftjadin.support.genericutils.ContainerUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtEventHandlerUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import com.melsaro.jacob.utils.RunAndReturn;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Widget;

/**
 * Support class for SWT Composite. It enumerates children, including the context menu and the
 * window hosted by SWT.EMBEDDED composites, and maps screen points to widgets.
 */
public class CompositeCS
	extends ScrollableCS
	implements GenericContainer
{
	/**
	 * Mutable holder that lets the anonymous RunAndReturn report back to queryPointer, because a
	 * local boolean cannot be assigned from inside the inner class.
	 */
	private class BooleanWrapper
	{
		public boolean value = false;
	};
	
	public final static String DEBUG_COMPOSITE = "SWT_Composite";
	public static boolean isDebug = false;
	public static String EMPTY = "<empty>";
	
	
	static
	{
		// Registered once when the class loads, so isDebug is shared by all instances and
		// refreshed whenever the debug-sections variable changes.
		Config.setVariableCallback(Config.SECTIONS_TO_DEBUG_VAR_NAME, new VariableCallback()
				{
					public void valueChanged(String varname)
					{
						isDebug = Config.isDebug(DEBUG_COMPOSITE); 
					}
				}
		);
	}
	 
	
	/**
	 * Registers embedding composites with the object enumerator.
	 */
	public void onCreate(Object obj)
	{
		super.onCreate(obj);
		Composite cmp = null;		
		int style;
		try
		{
			cmp = (Composite) obj;
			style = cmp.getStyle();
		}
		catch(java.lang.Throwable t)
		{
			// Objects that are not Composites, or whose style cannot be read, are left
			// unregistered.
			return;
		}
		
		try
		{
			if((style & SWT.EMBEDDED) != 0)	// if it's an embedded composite, then we need to add the embedded object to the enumerated objects
			{
				// The dispose listener below removes the container again, so the enumerator does
				// not keep entries for disposed composites.
				getObjectEnumerator().addEmbeddingContainer(obj);
				// Then add dispose listener to remove it at dispose time
				cmp.addDisposeListener(new DisposeListener() {	
					public void widgetDisposed(DisposeEvent e) 
					{
						getObjectEnumerator().removeEmbeddingContainer(e.getSource());
						
					}
				});
			}
		}
		catch(java.lang.Throwable t)
		{
			if(Config.isLoadDebug)
				MicAPI.logStackTrace(t);
		}
	}
	
	
	public java.util.Vector enumChildren(Object obj)
	{
		Object[] children = getChildren(obj);
		// A null from getChildren stands for failure or a missing embedded window, and is passed
		// on as null rather than an empty vector.
		if(children == null)
		{
			return null;
		}
		else
		{
			java.util.Vector vec = new java.util.Vector(children.length);
			for(int i = 0; i < children.length; i++)
			{
				// Disposed widgets are dropped; non-widget children, such as embedded window
				// objects, are kept as they are.
				if(children[i] instanceof Widget)
				{
					if(!((Widget) children[i]).isDisposed())
					{
						vec.addElement(children[i]);
					}
				}
				else
				{
					vec.addElement(children[i]);
				}
			}
			vec.trimToSize();	// To save memory
			return vec;
		}
	}
	
	/**
	 * Generally used to return the object's descendant which is found at
	 * specified coordinates.	 
	 */
	public Object queryPointer(Object obj, int x, int y)
	{
		if(isDebug)
	    	UtilsDepot.getGeneralUtils().println("CompositeCS.queryPointer(" + obj + ", " + x + ", " + y + ")");
		final Composite comp = (Composite) obj;
		final BooleanWrapper isEmbedded = new BooleanWrapper(); 
		// The native window at the point is found on the calling thread, before the switch to the
		// UI thread.
		int tmpHwnd = getNativeUtils().VisibleWindowFromPoint(x, y);
		final int hwnd = tmpHwnd; 
		RunAndReturn rar = new RunAndReturn()
		{
			public Object run()
			{
				// For embedded composites, the support class of the hosted window answers. If no
				// hosted window is found, the native lookup below runs instead.
				if((comp.getStyle() & SWT.EMBEDDED) != 0) // Is it embedded?
				{
					Object embWin = getEmbeddedJavaWin(comp);
					isEmbedded.value = true;
					if(embWin != null)
					{
						return getCustomClassManager().lookupSupportClass(embWin).queryPointer(embWin, x, y);
					}
				}
				
				if(CompositeCS.isDebug)
			    	UtilsDepot.getGeneralUtils().println("Start finding widget for hwnd " + hwnd);
				Widget resWidget = comp.getDisplay().findWidget(hwnd);
				if(resWidget != null)
				{
					return resWidget;
				}
				// Widget not found, so walk up the native parents until one maps to a widget
				if(CompositeCS.isDebug || Config.isSpyDebug)
			    	UtilsDepot.getGeneralUtils().println("Finding widget for hwnd " + hwnd);
				int tmpHwnd = hwnd;
				// Walks the native parent chain until a handle maps to an SWT widget or the chain
				// ends at handle 0.
				while(resWidget == null && tmpHwnd != 0)
				{
					tmpHwnd = getNativeUtils().getParentHwnd(tmpHwnd);
					if(CompositeCS.isDebug || Config.isSpyDebug)
				    	UtilsDepot.getGeneralUtils().println("Finding widget for hwnd " + tmpHwnd);
					resWidget = comp.getDisplay().findWidget(tmpHwnd);
					if(CompositeCS.isDebug || Config.isSpyDebug)
				    	UtilsDepot.getGeneralUtils().println("Widget for hwnd " + tmpHwnd + " is " + resWidget);					
				}		
				
				if(resWidget != null)
					return resWidget;
				if(CompositeCS.isDebug || Config.isSpyDebug)
			    	UtilsDepot.getGeneralUtils().println("No child widget identified, returning original window " + comp);
				
				return comp;
			}
		};
		
		// Runs on the UI thread through invokeAndWait with a 5000L limit; TIMED_OUT means it did
		// not run in time.
		Object ret = getEventHandlerUtils().invokeAndWait(obj, rar, 5000L);
		
		// Within an embedded composite window the result of the embedded queryPointer() is returned
		// in any case (even if it is null)
		if((isEmbedded.value == true && !(ret instanceof Throwable) && ret != SwtEventHandlerUtils.TIMED_OUT) || ret instanceof Widget)
		{			
			return ret;
		}
		else
		{ 
			// Only a Throwable, TIMED_OUT or a null result gets here, since the composite itself is
			// a Widget; all yield null.
			if(ret instanceof Throwable && Config.isSpyDebug)
			{
				MicAPI.logStackTrace((Throwable) ret);
			}
			return null;
		}
	}    
	
	
	/**
	 * Generally used to return the object's non-transient descendant which is found at
	 * specified coordinates.	 
	 */
	public Object queryPointer2(Object obj, int x, int y) 
    {
		final Composite comp = (Composite) obj;
		return getEventHandlerUtils().invokeAndWait(obj, new RunAndReturn()
		{
			public Object run()
			{
				// Embedded composites use the full queryPointer so the hosted window answers; all
				// others use the inherited behaviour.
				if((comp.getStyle() & SWT.EMBEDDED) != 0) // Is it embedded?
				{
					return queryPointer(obj, x, y);
				}
				return CompositeCS.super.queryPointer2(obj, x, y);
			}
		});
	}

	public Retval print_mic_tree_rep_func(final Object o, final String parameter)
	{
		ContainerUtils.getInstance().printMicTree(parameter, o);
		return Retval.OK;
	}
	
	public Retval print_tree_rep_func(final Object o, final String format)
	{
		ContainerUtils.getInstance().printTree(format, o, this);
		return Retval.OK;
	}
	
	
	public String nchildren_attr(final Object o)
	{
		return String.valueOf(((Composite)o).getChildren().length);
	}	


	
	/*
	 * @see com.melsaro.ftjadin.support.abstr.GenericContainer#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object o)
	{
		final Composite comp = (Composite) o;
		if(isDebug)
	    	UtilsDepot.getGeneralUtils().println("CompositeCS.getChildren of object " + comp + " hwnd=" + comp.handle);
		Object res = SwtEventHandlerUtils.getInstance().invokeAndWait(o, new RunAndReturn()
		{
			public Object run()
			{
				Object[] children = comp.getChildren();
				if(CompositeCS.isDebug)
			    	UtilsDepot.getGeneralUtils().println("CompositeCS.getChildren: count of objects " + children.length);
				// The context menu is appended as the last child, e.g. 2 controls plus a menu give
				// 3 entries.
				Menu menu = comp.getMenu();
				if(menu != null)
				{
					Object[] menuItem = new Object[children.length + 1];
					for(int i = 0; i < children.length; i++)
					{
						menuItem[i] = children[i];						
					}
					menuItem[children.length] = menu;
					children = menuItem;
					menuItem = null;
				}
				
				// The hosted window is substituted only when there are no controls and no menu,
				// because a menu makes the array non-empty.
				if((comp.getStyle() & SWT.EMBEDDED) != 0 && (children == null || children.length <= 0))
				{
					// if it's an embedded window - return the embedded java window object
					if(CompositeCS.isDebug)
				    	UtilsDepot.getGeneralUtils().println("Retrieving children of embedded object " + comp);
					Object java = getEmbeddedJavaWin(comp);
					if(java == null)
					{
						// Null when no embedded window is known for the native child handle.
						return null;
					}
					else
					{
						if(CompositeCS.isDebug)
					    	UtilsDepot.getGeneralUtils().println("Embedded win is " + java);
						return new Object[] { java };
					}
				}
				else
				{
					if(CompositeCS.isDebug)
				    	UtilsDepot.getGeneralUtils().println("Retrieving children of non-embedded object " + comp);
					
					return children;
				}		
			}
		});
		
		// Failures and unexpected result types both map to null; they are logged only when one of
		// the listed debug flags is set.
		if(res instanceof Throwable)
		{
			if
			(
					Config.isSpyDebug || 
					Config.isEnumDebug ||
					Config.isRecordDebug ||
					Config.isReplayDebug ||				
					isDebug					
			)
			{
				MicAPI.logStackTrace((Throwable) res);
			}
			return null;
		}
		else if(res instanceof Object[])
		{
			return (Object[]) res;
		}
		else
		{
			if
			(
					Config.isSpyDebug || 
					Config.isEnumDebug ||
					Config.isRecordDebug ||
					Config.isReplayDebug ||				
					isDebug					
			)
			{
		    	UtilsDepot.getGeneralUtils().println("Return value in CompositeCS.getChildren " + ((res != null) ? 
		    			(res.getClass().getName() + ": \n\t" + res) : 
		    				"res is null"));
			}
			return null;
		}		
	}
	
    private Object getEmbeddedJavaWin(Composite comp)
    {
		// if it's an embedded window - return the embedded java window object
		int hwnd = (int) comp.handle;
		if(CompositeCS.isDebug)
	    	UtilsDepot.getGeneralUtils().println("handle of embedding win " + hwnd);
		hwnd = getNativeUtils().getChildWindow(hwnd); // The embedded window is the native child of the embedding one
		if(CompositeCS.isDebug)
	    	UtilsDepot.getGeneralUtils().println("handle of embedded win " + hwnd);
		return getObjectEnumerator().getEmbWinByHwnd(hwnd);
    }
	
	
	
	
	public Object getEmbeddedWindow(Object obj) 
	{
		if (obj instanceof Composite) 
		{
			return getEmbeddedJavaWin((Composite) obj);
		}
		return null;
	}
	
	/**	  
	 *	@inheritDoc
	 */
	public boolean isAgentHierarchyRelevant(final Object o)
	{
		if (Config.islabeled_pathDebug)
		{
			MicAPI.logLine("Entering CompositeCS.isAgentHierarchyRelevant");
		}
		
		// Only Group composites count as levels in the agent hierarchy.
		if (o instanceof Group)
		{
			if (Config.islabeled_pathDebug)
	    	{
				MicAPI.logLine("Relevant: " + o.getClass().getName());
			}
			return true; 
		}
		return false;
	}
	
	/** 
	 * 	@inheritDoc. These are the rules for getting element descriptor for Composite:
	 * 	If it's a Group then return "Group:title"
	 */			
	public String getAgentHierarchyDesc(final Object o)
	{
		if (Config.islabeled_pathDebug)
		{
			MicAPI.logLine("Entering CompositeCS.getAgentHierarchyDesc");
		}
		
		final Composite c = (Composite) o;
		String ret = "";
		if (c instanceof Group)
		{
			String title = null;
			title = ((Group) c).getText();
			// An empty title falls back to the tooltip; if that is null or empty too, EMPTY is
			// used, giving "Group:<empty>".
			if (title != null && title.length() == 0)
			{
				// the group has no title, let's take 
				// toolTip text as the title, and then recheck 
				// for what's in the text
				title = ((Group) c).getToolTipText();
			}
			if (title == null || (title != null && title.length() == 0))
			{
				title = CompositeCS.EMPTY;
			}
			ret = "Group:" + title;
		}
		return ret;
	}		
}
