/*
 * Lets a test agent drive and inspect an SWT TabFolder: replay methods select a tab by index or by
 * its text, attribute methods report the item count, the selected index and text, and the label of
 * each item, and selection events are recorded as "Select" steps. The constructor registers the
 * instance as the callback for one configuration variable and as a selection handler with
 * SwtDisplayListener. From then on, valueChanged keeps recordByName in step with the variable, and
 * widgetSelected reads that flag to decide whether a recorded step names the tab by text or by
 * "#index".
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.AgentRecordMode;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class TabFolderCS extends CompositeCS implements SelectionListener, VariableCallback {

    /**
     * Name of the configuration variable whose boolean value valueChanged copies into
     * recordByName.
     */
    public static final String SWT_TABFOLDER_REC_BY_NAME = "SWT_TABFOLDER_REC_BY_NAME";
    
    /**
     * Starts true, so until the variable changes, recorded selections name the tab by its text
     * rather than by "#index".
     */
    private boolean recordByName = true;

    public TabFolderCS() {
        super();
        // This registration is what lets valueChanged be called later; without it, recordByName
        // would keep its starting value.
        Config.setVariableCallback(SWT_TABFOLDER_REC_BY_NAME, this);
        SwtDisplayListener.instance().registerEventHandler
        	(SWT.Selection, this);
    }
    
    /*********************************************************************
     * TabFolder's class attribute.
     *  
     ********************************************************************/
    public String class_attr(Object target) {
        return "tab"; // NOTRANS
    }

	/*********************************************************************
	 * Select tab item using name or index.
	 * 
     * @param sItem - [in] tab item name or number string
     *  
	 ********************************************************************/
	public Retval tab_select_item_rep_func(Object target, String sItem) {
	
		TabFolder tab = (TabFolder) target;
		int itemIndex;
		
		// The string is first tried as a number; a result of Integer.MIN_VALUE means it was not
		// one, and the item's text is searched for instead.
		itemIndex = UtilsDepot.getGeneralUtils().string2int(sItem, 2);
		
		if (itemIndex != Integer.MIN_VALUE) {
		    // Range check against the item count: with 3 items, "2" selects the last tab, while
		    // "3" or "-1" gives ILLEGAL_PARAMETER.
		    if (itemIndex < 0 || tab.getItemCount() <= itemIndex) {
		    	return Retval.ILLEGAL_PARAMETER;
		    }
		    tab.setSelection(itemIndex);
		    return Retval.OK;
		}
		
		// Search for matching text.
		TabItem[] items = tab.getItems();
		for (int i = 0; i < items.length; i++) {
		    String text = items[i].getText();
		    // An item with no text is matched by its tooltip. The comparison is exact and
		    // case-sensitive, and the first matching item is selected.
		    if (text == null || text.length() == 0)
		        text = items[i].getToolTipText();
		    if (sItem.equals(text)) {
		        tab.setSelection(i);
		    	return Retval.OK;
		    }
		}
		return Retval.ITEM_NOT_FOUND;
	}

	/*********************************************************************
	 * Close TabItem.
	 *  
	 ********************************************************************/
	public Retval tab_close_item_rep_func(Object target, String item) {
		return Retval.NOT_IMPLEMENTED;
	}

	/*********************************************************************
	 * Return the TabItem according to index.
     * @param index - [in] The index of the TabItem.
     * @return The text attribute of the item
     *  
	 ********************************************************************/
	public Retval tab_get_item_rep_func(Object target, String index) {
		String value = "";
		int inxInt = Integer.parseInt(index);
		
		value = ((TabFolder) target).getItems()[inxInt].getText();
		// A whitespace-only label is replaced by "#" and the index string as it was passed, so an
		// untitled item asked for with "2" yields "#2".
		if (value.trim().length() == 0) {
			value = "#" + String.valueOf(index);
		}
		
		return new Retval(0, value);
	}

	/*********************************************************************
	 * Return the selected TabItem's text and selected index.
	 *  
	 ********************************************************************/
	public Retval tab_get_selected_rep_func(Object target) {
		TabFolder tab = (TabFolder) target;
		
		int index = tab.getSelectionIndex();
        String text = (tab.getItems()[index]).getText();
        
		// Text and index are joined by an escape character, so a selected "Files" tab at index 1
		// gives "Files", then that character, then "1".
		return new Retval(0, text + "\u001b" + Integer.toString(index));
	}

	/*********************************************************************
	 * Get value of first selected tab item.
	 *  
	 ********************************************************************/
	public String value_attr(Object target) {
		TabFolder tab = (TabFolder) target;
        int sel = tab.getSelectionIndex();
        // A negative selection index means no tab is selected, and an empty string is returned
        // instead of indexing the array.
        return (sel < 0) ? "" : (tab.getItems()[sel]).getText();
	}
	
	/*********************************************************************
	 * Get value of first selected tab item
	 * 
	 ********************************************************************/
	public String text_attr(Object target) {
		/*
		 * Use object info as text, falling back to the selected item's text.
		 */
		String s = objGetInfo(target, "text", 2);
		// Object info takes priority; only a null result falls back to the selected item's text.
		return (s != null) ? s : value_attr(target);
	}
	
	/*********************************************************************
	 * Get count of tab items.
	 *  
	 ********************************************************************/
	public String count_attr(Object target) {
		TabFolder tab = (TabFolder) target;
		return String.valueOf(tab.getItemCount());
	}
	
	/*********************************************************************
	 * Get index of first selected tab item.
	 * 
	 ********************************************************************/
	public String selected_index_attr(Object target) {
		TabFolder tab = (TabFolder) target;
		return String.valueOf(tab.getSelectionIndex());
	}
	
	public boolean isAgentHierarchyRelevant(Object target){
		// Always true, so the folder always takes part in the agent hierarchy.
		return true;
	}
	
	 public String getAgentHierarchyDesc(Object target) {
		 String tabName = "";
		 TabFolder tbf = (TabFolder)target;
		 // Only the first selected item is described. Empty text falls back to the tooltip, the
		 // result gets a "Tab:" prefix, and with no selection the string stays empty.
		 TabItem[] items = tbf.getSelection(); 
		 if (items.length > 0){
			 tabName = items[0].getText();
			 if (tabName.length() == 0)
				 tabName = items[0].getToolTipText();
		 	 tabName = "Tab:" + tabName; // NOTRANS
		 }
        return tabName;
     }

	/*************************************************************************************************
	 * This function returns the list of tab items (text or tooltip value) as an array of Strings,
	 * it is used by the get_value_list method of the ListSupportComponent.
	 *************************************************************************************************/
	public String[] Select1_ListOfValues(Object target){
		TabFolder tab = (TabFolder)target;
		TabItem[] activeItems = tab.getItems();
		String[] res = new String[activeItems.length];

		// Each label falls back from text to tooltip to "#" and its index, so every entry is
		// non-empty: a third item with neither text nor tooltip becomes "#2".
		for (int i = 0; i < activeItems.length; i++) {
			String tabText = activeItems[i].getText();
			if (tabText == null || tabText.length() == 0){
				tabText = activeItems[i].getToolTipText();
			}
			if (tabText == null || tabText.length() == 0){
				tabText = "#" + i;
			}
			res[i] = tabText;
		}
		return res;
	}

	/*********************************************************************
     * record Selection.
      * 
     ********************************************************************/
	public void widgetSelected(SelectionEvent se) {
			try {
				// Selections outside a recording session are ignored.
				if (!isInRecord()) return;
					
				TabFolder tabFolder = (TabFolder) se.widget;
				
				/*
				 * The tab may be in an invalid state (width/height is 0 or negative),
				 * in which case the selection cannot be recovered, so nothing is recorded.
				 */
				Rectangle tabSize = tabFolder.getClientArea();
		if ((tabSize.height <= 0) || (tabSize.width <= 0)) return;
				
				int index = tabFolder.getSelectionIndex();
				
				String value;
				// recordByName, driven by the configuration variable, chooses between the item's
				// text and "#" plus its index.
				if (recordByName) {
					TabItem item = tabFolder.getItem(index);
					value = item.getText();
				}
				else {
					value =  "#" + String.valueOf(index);
				}
				// Recording is enabled for this folder before the message is built and sent. The
				// message carries the "Select" step with the chosen value and has its replace flag
				// set.
				AgentManager.getAgentManager().getRecorder().enableRecord(tabFolder);
				RecordMessage rm = RecordMessage.getRecordMessageInstance
				(tabFolder, "Select", new String[] {value}, AgentRecordMode.NORMAL_RECORD, 500);
				
				rm.setReplace(true);
				AgentManager.getAgentManager().getRecorder().sendRecordMessage(rm);
			}
			catch (Throwable t) {
				MicAPI.logStackTrace(t);
			}
	}


	/**************************************************************************************
	 * Default selection is not recorded.
	 * 
	 **************************************************************************************/
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	/**************************************************************************************
	 * Control variable change listener.
	 * 
	 **************************************************************************************/
	public void valueChanged(String name) {
	    // Only this class's own variable is handled; changes to other variable names are ignored.
	    if (name.equals(SWT_TABFOLDER_REC_BY_NAME)) {
	        recordByName = 
				Config.getVariableAsBoolean(SWT_TABFOLDER_REC_BY_NAME);
	    }
	}
	
	/**
	 * Returns null for every mouse event, so tab changes reach the recording only through
	 * widgetSelected.
	 */
	protected Object mouseRecordTarget(MouseEvent me) {
		return null;
	}

	/**
	 * Likewise returns null for every key event; keyboard tab switches are also recorded through
	 * widgetSelected.
	 */
	protected Object keyboardRecordTarget(KeyEvent te) {
		return null;
	}

}
