/*
 * Wraps an SWT Combo as a list-like object: it reports attributes, replays selections by index or
 * text, supplies value lists and records user choices. Recording has two paths. Selection events
 * from the whole display reach widgetSelected. Text edits are caught by a ModifyListener that is
 * attached only while the combo has focus and is checked when focus is lost. Both paths turn the
 * combo's state into the recorded string through getCurrentItem, which config variables steer.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;

public class ComboCS extends CompositeCS implements SelectionListener, VariableCallback, ModifyListener
{	
	public final static String SWT_COMBO_REC_BY_NAME = "SWT_COMBO_REC_BY_NAME";
	
	/**
	 * Kept in step with the SWT_COMBO_REC_BY_NAME config variable through the callback registered
	 * in the constructor and handled in valueChanged.
	 */
	private	boolean	recordByName = true;
	/**
	 * Set by modifyText while the combo has focus, and cleared on both focus gain and focus loss,
	 * so it covers only a single focus period.
	 */
	private boolean	bChanged = false;
	
	public ComboCS()
	{
		super();	
		// Registers with the display-wide listener, so widgetSelected receives Selection events
		// for combos.
		SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
		Config.setVariableCallback(SWT_COMBO_REC_BY_NAME, this);
	}
	
	/**
	 * @return object's class as string
	 */	
	public String class_attr(Object o)
	{
		return "list";
	}
	
	/**
	 * @return number of items
	 */	
	public String count_attr(Object o)	
	{
		Combo cmb = (Combo) o;
		return String.valueOf(cmb.getItemCount());
	}
	
	/**
	 * @return currently selected item (text of it).
	 */	
	public String value_attr(Object o)
	{
		Combo cmb = (Combo) o;
		return cmb.getText();
	}	
	
	/**
	 * Falls back to the combo's value when no visual text is available.
	 */
	public String text_attr(Object o)	
	{
		String ret = objGetInfo(o, "text", 2);
		if(ret != null)
			return ret;
		else
			return this.value_attr(o);
	}





	/*
	 *	Selects the item by index or text; editable combos accept unknown text as is.
	 */
	public Retval list_select_item_rep_func(Object obj, String item) 
	{
		Combo cmb = (Combo) obj;
		int style = cmb.getStyle();
		// A combo without the READ_ONLY style bit is editable and can take text that is not in its
		// item list.
		boolean allowNewText = (style & SWT.READ_ONLY) == 0;
		int itemNum = extractIndex(cmb, item);
		cmb.setFocus();
		// -1 from extractIndex covers both unknown text and an index outside the item range.
		if(itemNum == -1)
		{
			if(allowNewText)
			{
				// This path only sets the text and sends no Selection event.
				cmb.setText(item);
				return Retval.OK;
			}
			else
			{
				return Retval.ITEM_NOT_FOUND;
			}
		}
		else
		{
			cmb.select(itemNum);
			// Combo.select fires no Selection event by itself, so one is sent so that listeners
			// react as they would to a user choice.
			Event e = new Event();
			// Wait for the event to be processed before returning
			getSWTEventHandlerUtils().sendEvent(SWT.Selection, cmb, e, true);
			return Retval.OK;
		}
	}

	
	public Retval list_deselect_item_rep_func(Object obj, String item) 
	{
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval list_extend_item_rep_func(Object obj, String item) 
	{
		return Retval.NOT_IMPLEMENTED;
	}
	
	public Retval list_select_range_rep_func(Object obj, String item, String item2) 
	{
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval list_deselect_range_rep_func(Object obj, String item, String item2) 
	{
		return Retval.NOT_IMPLEMENTED;
	}

	public Retval list_extend_range_rep_func(Object obj, String item, String item2) 
	{
		return Retval.NOT_IMPLEMENTED;
	}
	
	public Retval list_activate_item_rep_func(Object obj, String item)
	{
		return Retval.NOT_IMPLEMENTED;
	}
	
	/**
	 * @return Retval with the 0-based index of the item, or -1 if not found
	 */
	public Retval list_get_item_num_rep_func(Object obj, String item)
	{
		int idx = ((Combo) obj).indexOf(item);
		// indexOf gives -1 for an absent item, and the result code is still 0, so callers must
		// test the returned text.
		return new Retval(0, Integer.toString(idx));
	}
	
	/**
	 * Argument is 0-based (usual java style). 
	 * @return Retval with correct error code and message (if necessary)
	 */
    public Retval list_get_item_rep_func(Object obj, String item)
	{
    	Combo cmb = (Combo) obj;
		// Integer.MIN_VALUE marks text that could not be parsed as a number. For example, with 3
		// items, "1" returns the second item and "5" returns OUT_OF_RANGE.
		int nIndex = UtilsDepot.getGeneralUtils().string2int(item);
		if(nIndex == Integer.MIN_VALUE)
		{
			return Retval.ITEM_NOT_FOUND;
		}
		else if(nIndex >= 0 && nIndex < cmb.getItemCount())
		{
			return new Retval(0, cmb.getItem(nIndex));
		}
		else
		{
			if(Config.isSWT_ComboDebug)
				UtilsDepot.getGeneralUtils().println("ComboCS.list_get_item_rep_func Failed: " + nIndex + " is out of list bounds");
			return Retval.OUT_OF_RANGE;
		}
	}    
    
    // This function gets the item index from the string received, either as a number or as item text.
    // Returns -1 if no valid index can be resolved.
	int extractIndex(Combo cmb, String item)
	{
		// A parsed number outside 0..count-1 returns -1 at once, without falling back to text
		// lookup.
		int itemNum = UtilsDepot.getGeneralUtils().string2int(item, 2);
		if(itemNum != Integer.MIN_VALUE)
		{
			if(itemNum >= 0 && itemNum< cmb.getItemCount())
			{
				return itemNum;
			}
			else
			{
				if(Config.isSWT_ComboDebug)
					UtilsDepot.getGeneralUtils().println("ComboCS.extractIndex Failed: " + itemNum +
							" is out of list bounds");
				return -1;
			}
		}
		// Falls back to an exact text match against the items.
		itemNum = cmb.indexOf(item);
		if(itemNum != -1)		// this item is in the list
		{ 
			return itemNum; 
		}
		if(Config.isSWT_ComboDebug) 
			UtilsDepot.getGeneralUtils().println("ComboCS.extractIndex Failed: " + item + " cannot be extracted as a number or string");
		// Last shot: let's see if we have a valid number here
		if(!Config.getVariableAsBoolean("LIST_FORBID_NUMERIC_PARAMETER"))
		{
			itemNum = UtilsDepot.getGeneralUtils().string2int(item, 1);
			if(itemNum != Integer.MIN_VALUE)
			{ 
				if(itemNum >= 0 && itemNum< cmb.getItemCount())
				{
					return itemNum;
				}
				else
				{
					if(Config.isSWT_ComboDebug)
						UtilsDepot.getGeneralUtils().println("ComboCS.extractIndex with LIST_FORBID_NUMERIC_PARAMETER Failed: " + itemNum +
								" is out of list bounds");
					return -1;
				}
			}
		}
		return -1;
	}


    
   
    public String[] getItemsStringsLOV(Object obj)
	{
    	try
    	{
    		if(obj instanceof Combo)
    		{
	    		final Combo cmb = (Combo) obj;
	    		return cmb.getItems();
    		}
	    	else
	    	{
	    		// The thrown ClassCastException, and a NullPointerException for a null obj, are
	    		// caught below and become an empty array.
	    		throw(new ClassCastException("Object is not " + Combo.class.getName() + ", but a " + obj.getClass().getName()));
	    	}
    	}
    	catch(Exception eTmp)
    	{
    		if(Config.isLOVDebug) 
    		{
    			MicAPI.logLine("Exception: " + eTmp.toString());
    			MicAPI.logStackTrace(eTmp);
    		}
    		return new String[0]; // 0 length will be recognized as "couldn't get LOV"
    	}
	}




    public String[] getItemsIndexesLOV(Object obj)
	{
    	try
    	{
    		if(obj instanceof Combo)
    		{
	    		Combo cmb = (Combo) obj;
	    		int count = cmb.getItemCount();
	            String[] list = new String[count];
	            for(int i = 0; i < count; i++)
	            {
	            	// Index entries take the "#n" form, so 3 items give "#0", "#1" and "#2".
	            	list[i] = "#" + i;
	            }
	            return list;
    		}
	    	else
	    	{
	    		throw(new ClassCastException("Object is not " + Combo.class.getName() + ", but a " + obj.getClass().getName()));
	    	}
    	}
    	catch(Exception eTmp)
    	{
    		if(Config.isLOVDebug) 
    		{
    			MicAPI.logLine("Exception: " + eTmp.toString());
    			MicAPI.logStackTrace(eTmp);
    		}
    		return new String[0]; // 0 length will be recognized as "couldn't get LOV"
    	}
	}

    /**
     * Select takes item text, so its value list is the item texts.
     */
    public String[] Select1_ListOfValues(Object obj)
	{
    	return getItemsStringsLOV(obj);
	}    

    /**
     * GetItemIndex takes item text, as list_get_item_num_rep_func does, so it is offered the
     * texts.
     */
    public String[] GetItemIndex1_ListOfValues(Object obj)
	{
    	return getItemsStringsLOV(obj);
	}
    
    /**
     * GetItem takes a numeric index, as list_get_item_rep_func does, so it is offered the "#n"
     * entries.
     */
    public String[] GetItem1_ListOfValues(Object obj)
	{
    	return getItemsIndexesLOV(obj);
	}


    
	public void widgetSelected(SelectionEvent e)
	{
		try
		{
			// Selection events arrive whether or not recording is on, and are ignored outside
			// recording.
			if(!isInRecord())
				return;
			Combo cmb = (Combo) e.widget;
			recordSwt(cmb, "Select", new String[] {getCurrentItem(cmb) });
		}
		catch(java.lang.Throwable e1)
		{
			MicAPI.logStackTrace(e1);
		}
	}
	
	public void widgetDefaultSelected(SelectionEvent e)
	{
		// not supported
	}
	
	
	
	public void _focusGained(FocusEvent e)
	{
		super._focusGained(e);
		Combo cmb = (Combo) e.getSource();
		bChanged = false;
		// The listener is attached only for the focus period and removed in _focusLost, so it is
		// not added more than once.
		cmb.addModifyListener(this);
	}
	
	public void _focusLost(FocusEvent e)
	{
		Combo cmb = (Combo) e.getSource();
		// Detaches the listener first, then records a "Select" only if the text changed during
		// this focus period.
		cmb.removeModifyListener(this);
		if(bChanged && isInRecord())
			recordSwt(cmb, "Select", new String[] { getCurrentItem(cmb) } );
		bChanged = false;
	}

	
	protected Object mouseRecordTarget(MouseEvent e)
	{
		return null;
	}

	protected Object keyboardRecordTarget(KeyEvent e)
	{
		return null;
	}
	
    public void valueChanged(String varname)
    {
        // The name is compared case-insensitively, and only this class's variable updates the
        // flag.
        if(varname.equalsIgnoreCase(SWT_COMBO_REC_BY_NAME))
        	recordByName = Config.getVariableAsBoolean(SWT_COMBO_REC_BY_NAME);
    }
	
	
	
	public void modifyText(ModifyEvent e)
	{
		bChanged = true;
	}	
	
	
	
	public boolean shouldRecordKeyAccels(Object o, KeyEvent e)
	{
		return false;
	}
	
	
	/*
	 * @param obj
	 * @return name of selected item, or symbolic name if required by config.
	 */
	private String getCurrentItem(Combo obj)
	{
		// When RECORD_BY_NUM contains "combo", the index is always recorded. For example, "#2", or
		// "#-1" when nothing is selected.
		if(Config.getVariable("RECORD_BY_NUM", "").indexOf("combo") >= 0)
		{
			return "#" + String.valueOf(obj.getSelectionIndex());
		}
		
		String item = obj.getText();
		if (Config.getVariable("RECORD_NON_UNIQUE_BY_NUM", "").indexOf("combo") >= 0)
		{
			String[] list = obj.getItems();
			boolean bFound = false;
			// On a second match of the same text, item becomes null, so a non-unique text falls
			// back to the "#n" index form.
			for(int i = 0; i < list.length; i++)
			{
				if(list[i].equals(item))
				{
					if(bFound)
					{
						item = null;
					}
					
					bFound = true;
				}
			}
		}
		
		// Empty text, such as an editable combo cleared by the user, is also recorded by index.
		if(item == null || item.length() <= 0)
		{
			return "#" + String.valueOf(obj.getSelectionIndex());
		}
		
		return item;
	}
}
