/*
 * Gathers SWT widget helpers used by the mouse and event code: parent and shell lookup, descendant
 * tests run through the event handler, colour formatting, typing characters as posted key events,
 * mnemonic stripping, and moving a support listener to the front of a widget's listener array by
 * reflection. Parent lookup is the shared building block, since getParentWindow and isDescendant
 * both climb through getParent until a shell or null is reached. Native calls go to the
 * Win32NativeUtils instance returned by getNativeUtils.
 */
package com.melsaro.ftjadin.support.swt.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.jacob.utils.GuiUtils;
import com.melsaro.jacob.utils.RunAndReturn;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Caret;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class SwtWidgetUtils extends GuiUtils
{
	private static SwtWidgetUtils _instance = null;
	/**
	 * Used as a set of fully qualified class names; the values are empty strings and only the keys
	 * carry meaning.
	 */
	private static Hashtable allowedTypes;

	public static SwtWidgetUtils getInstance()
	{
		if (_instance == null) _instance = new SwtWidgetUtils();
		return _instance;
	}
	
	/**
	 * @param widget this is the widget that you want to
	 * find its parent.
	 * @return the parent or null if there is no parent
	 */
	public Object getParent(Object widget)
	{
		
		// Each SWT type has its own getParent, so the types are tested in turn. Any other object,
		// including null, returns null, which ends the upward walk in isDescendant.
		if(widget instanceof Control){
			return ((Control)widget).getParent();
		}
		if(widget instanceof Caret){
			return ((Caret)widget).getParent();
		}
		if(widget instanceof Menu){
			return ((Menu)widget).getParent();
		}	
		if(widget instanceof ScrollBar){
			return ((ScrollBar)widget).getParent();
		}	
		if(widget instanceof MenuItem){
			return ((MenuItem)widget).getParent();
		}	
		if(widget instanceof TreeItem){
			return ((TreeItem)widget).getParent();
		}
		if(widget instanceof TabItem){
			return ((TabItem)widget).getParent();
		}
		if(widget instanceof CTabItem){
			return ((CTabItem)widget).getParent();
		}
		if(widget instanceof TableItem){
			return ((TableItem)widget).getParent();
		}
		if(widget instanceof TableColumn){
			return ((TableColumn)widget).getParent();
		}
		if(widget instanceof ToolItem){
			return ((ToolItem)widget).getParent();
		}
		return null;
	}

	public static Hashtable getAllowedTypes(){
		return allowedTypes;
	}

	static{
		// Filled once when the class loads, before getAllowedTypes can be called. The getter
		// returns this same table, so changes made by callers are shared.
		allowedTypes = new Hashtable(3);

		allowedTypes.put("java.lang.String","");
		allowedTypes.put("org.eclipse.swt.graphics.Color","");
		allowedTypes.put("org.eclipse.swt.graphics.Image","");
	}

	public static int generateColorString(Color c)
	{
	    // Packs blue, green and red bytes from high to low, with a flag bit above them: red 255,
	    // green 0, blue 16 gives 0x021000ff.
	    return 0x02000000 | (c.getRed() & 0xff)
	                      | ((c.getGreen() & 0xff) << 8)
	                      | ((c.getBlue() & 0xff) << 16);
	}

	
	public NativeUtils getNativeUtils(){

		// The win32 API is SWT's own on win32 and its stand-in elsewhere.
		return Win32NativeUtils.getInstance();
	}

	public Object getParentWindow(Object obj)
	{
		if(obj instanceof Control){
			// Controls and menus know their shell directly, and items climb to their parent and
			// repeat. Anything else must be a Widget, whose display's active shell is returned;
			// otherwise the cast throws.
			return ((Control)obj).getShell();
		}
		if(obj instanceof Menu){
			return ((Menu)obj).getShell();
		}
		if(obj instanceof Item && getParent(obj) != null){
			Object parent = getParent(obj);
			return getParentWindow(parent);
		}else{
			return ((Widget)obj).getDisplay().getActiveShell();
		}
	}
	
	public Object findTargetIfContained(Object target, int mouseX, int mouseY)
	{
		return null;
	}
	public Object findTarget(Object target, int mouseX, int mouseY)
	{
		return null;
	}

	public int getRowHeight(Object tree){
		return 0;
	}
	protected boolean isTransparent(Object comp)
	{
		return false;
	}
	public boolean isDescendant(Object obj1, Object obj2)
	{
		final Object comp = obj2;
		final Object parent = obj1;
		// obj1 is the candidate ancestor and obj2 the candidate descendant. The test runs through
		// SwtEventHandlerUtils.invokeAndWait, given obj2, and is false when either object is not a
		// Widget.
		return ((Boolean)SwtEventHandlerUtils.getInstance().invokeAndWait(obj2, new RunAndReturn()
				{

			public Object run()
			{
				if (!(comp instanceof Widget))
					return Boolean.FALSE;
				if (!(parent instanceof Widget))
					return Boolean.FALSE;
				return new Boolean(isDescendant((Widget)comp, (Widget)parent));		
			}

				})).booleanValue();
	}

	public String color2string(Object colorObj)
	{
		Color color = (Color)colorObj;
		String retval;

		// The flag bit makes the hex string seven digits long, so dropping its first character
		// keeps leading zeros: 0x021000ff becomes "1000ff".
		retval = Integer.toHexString(generateColorString(color));
		if (retval.equals("0"))
			retval = "0";
		else
			// skips the leading flag digit
			retval = retval.substring(1);
		return retval;
	}
	
	public static final int OPERATION_TYPE = 1;
	public static final int OPERATION_PRESS = 2;
	public static final int OPERATION_RELEASE = 3;
	
	public void typeTextAPI(Object comp,String textToInput, String op)
	{
		Control c =  (Control) comp;
		
		c.setFocus();
		
		// op is scanned for the letters P, T and R. T, or P together with R, means press and
		// release each character; P alone only presses and R alone only releases. With none of
		// them nothing is posted, though focus has already moved.
		boolean isP = (op.indexOf("P") > -1);
		boolean isT = (op.indexOf("T") > -1);
		boolean isR = (op.indexOf("R") > -1);
		
		int operation = 0;
		if( (isP & isR) || isT) {
			operation = OPERATION_TYPE;
		}else if(isP){ 
			operation = OPERATION_PRESS;
		}else if(isR){
			operation = OPERATION_RELEASE;
		}else{
			return;
		}

		int len = textToInput.length();
		// Characters are posted one at a time, each pressed (and released, when typing) before the
		// next.
		for(int i=0; i<len; i++)
		{
			char c2Input = textToInput.charAt(i);
			postKeyEvents(c.getDisplay(),c2Input,operation);
		}
	}
	private void postKeyEvents(Display display, char c, int operation) {
		
		// Only the character is set and keyCode stays 0; when typing, the same Event is posted as
		// down and then as up.
		Event e = new Event();
		
		e.character = c;
		
		if(operation == OPERATION_PRESS || operation == OPERATION_TYPE) {
			e.type = SWT.KeyDown;
			display.post(e);
		}
		if(operation == OPERATION_RELEASE || operation == OPERATION_TYPE) {
			e.type = SWT.KeyUp;
			display.post(e);
		}
	}

	public boolean isDescendant(Widget obj1, Widget obj2)
	{
		// A strict test: obj1 is never its own descendant. The result is true only if obj2 appears
		// among obj1's parents, walking up until getParent returns null.
		Widget par = (Widget)getParent(obj1);
		while (par != null)
		{
			if (par == obj2)
				return true;
			par = (Widget)getParent(par);
		}
		return false;
	}
	
    /**
	 * 
	 * @param swtMenuText Swt menu text. In Swt accelerators use the mnemonic sign
	 * so that the displayed text can contain speical characters.
	 * 
	 * To enter the mnemonic sign as a disaplayed sign you have to use 
	 * two mnemonic signs.
	 * 
	 * For example:
	 * 
	 * File gets the accelerator F.
	 * 
	 * File && Print will display as:
	 *
	 *  File & Print.
	 */
	public String removeMnemonicSign(String swtMenuText)
	{

		
		// Only the first ampersand is examined: "Save &As" becomes "Save As". In "File && Print"
		// the first ampersand is followed by another, so the text is returned unchanged. A null
		// input gives an empty string.
		if (swtMenuText == null)
			return "";
		
		StringBuffer buff = new StringBuffer(swtMenuText);
		// Removes the mnemonic sign.
		int indexOf = buff.indexOf("&");
		if (indexOf > -1
				&& !(indexOf + 1 < buff.length() && buff.charAt(indexOf +1) == '&')) {
			buff.deleteCharAt(indexOf);
		}
		
		return buff.toString();
			
	}

	
	/**
	 * Read once from Config when the class loads; it switches on the logging of each step of
	 * makeSureWereFirst.
	 */
	public static boolean isDebugListenersOrder = Config.isListenersOrderDebug;
	// moves us to beginning (if we're not there yet)
			public static void makeSureWereFirst(Widget w, String questionableName)
			{
				// The array is the widget's own field value, so shifting entries in it reorders
				// the widget's listeners in place: [a, b, us, c] becomes [us, a, b, c].
				Object[] listeners = getListenersArray(w, questionableName);
				if (listeners.length == 0){
					if(isDebugListenersOrder){
						MicAPI.logLine("Array is empty");
					}
					return; // nothing to do
				}

				// The support object for this widget, found through the agent manager, is compared
				// by identity with each entry.
				ObjectCS us = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(w);
				if(isDebugListenersOrder){
					MicAPI.logLine("us = " + us);
				}

				if (listeners[0] == us){
					if(isDebugListenersOrder){
						MicAPI.logLine("were 1st");
					}
					return; // already 1st
				}
				for (int i=0; i< listeners.length; i++)
					{
					Object oneLis = listeners[i];
					if(isDebugListenersOrder){
						MicAPI.logLine("listeners[" + i + "] = " + oneLis);
					}
					if (oneLis == us)
					{
						// Entries before position i move one slot right, overwriting us, which is
						// then put at slot 0. The array length and the order of the others stay
						// the same.
						for (int j=i; j>0; j--)
						{
							listeners[j] = listeners[j-1];
						}

						listeners[0] = us;
						if(isDebugListenersOrder){
							MicAPI.logLine("Shifted from idx " + i);
						}
						return;
					}
					}
				// Reached when us is not in the array; the listeners are left untouched.
				if(isDebugListenersOrder){
					MicAPI.logLine("Us was not found!!!");
				}
			}

			// looks for array containing listeners
			private static Object[] getListenersArray(Widget w, String questionableName)
			{
				try
			            {
					if(isDebugListenersOrder){
						MicAPI.logLine("class = " + w.getClass());
					}
					// questionableName may be declared on the widget class or on any superclass.
					// When no such field exists, the null Field makes setAccessible throw, which
					// is logged and yields an empty array.
					Field      fDebug     = getClassField(w.getClass(), questionableName);     
					fDebug.setAccessible(true);				
					Object arr = fDebug.get(w);						                        
				        if (arr instanceof Object[]) 
				        			{
				        	if(isDebugListenersOrder){
								MicAPI.logLine("listener array found.");
							}
				                 	return (Object[])arr;
				         			}
				         else 
				         {
				        	 	if(isDebugListenersOrder){
				        	 		MicAPI.logLine("listeners field is not array: widget = " + w + ", name = " + questionableName + ", type = " + arr);
				        	 	}
				         }
			            }
				catch(Exception e) 
			        {
					 MicAPI.logStackTrace(e);
			        }
				// An empty array is the result for a missing field, a value that is not an array,
				// or any reflection failure, and makeSureWereFirst treats it as nothing to do.
				return new Object[0];
			}

			/**
			 * Climbs the class hierarchy from dbgCls until a declared field with that name is
			 * found. A SecurityException stops the search and returns null, as does running past
			 * the top class.
			 */
			private static Field getClassField(Class dbgCls, String fieldName)
			{
			        Field      ret = null;

			        while(dbgCls != null)
			        {
			            try
			            {
			                ret = dbgCls.getDeclaredField(fieldName);
			                if (ret != null)
			                    return(ret);
			            }
			            catch(NoSuchFieldException nsfe)
			            {
			            }
			            catch(SecurityException se)
			    		{
			            	MicAPI.logStackTrace(se);
			            	break;
			            }
			            dbgCls = dbgCls.getSuperclass();
			        }
			        return(null);
			}

}
