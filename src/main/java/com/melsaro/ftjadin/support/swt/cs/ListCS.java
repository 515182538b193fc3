/*
 * Drives an SWT List on replay and turns user actions on it into recorded steps. The replay
 * methods (the *_rep_func ones) resolve an item argument to an index with extractIndex, focus the
 * list, change the selection and then fire a synthetic Selection or DefaultSelection event. The
 * selection and key callbacks go the other way, recording Select, ExtendSelect, SelectRange,
 * Deselect or Activate steps whose item is named by getItemRecordString as a label or a "#index"
 * form. The constructor subscribes to the SWT_LIST_REC_BY_NAME variable and to four display event
 * types, and valueChanged keeps recordByName in step with configuration. Shift state and the last
 * recorded item are static, so they are shared by every instance and link one recorded selection
 * to the next.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Scrollable;

public class ListCS extends ScrollableCS implements VariableCallback, SelectionListener, KeyListener
{
    public static final String DEBUG_LIST = "SWT_List";
    /**
     * Configuration variable whose boolean value, read in valueChanged, sets recordByName.
     */
    public static final String SWT_LIST_REC_BY_NAME = "SWT_LIST_REC_BY_NAME";
    /**
     * When true, recorded steps name items by label, subject to the uniqueness check in
     * getItemRecordString; when false they use "#index". Stays true until the variable is changed.
     */
    private boolean recordByName = true;
    /**
     * A single non-printing character placed between selected items in value_attr, so labels
     * containing ordinary punctuation still split unambiguously.
     */
    private static final String ITEM_SEPARATOR = "\u0018";
    /**
     * Guessed characters per item, used only to size the StringBuffer in value_attr.
     */
    private static final int HEURISTIC_ITEM_LEN = 16;
    /**
     * Set and cleared by keyPressed and keyReleased for the Shift key; widgetSelected reads it to
     * tell a Shift range from a Ctrl extend. Being static, it is shared across all lists.
     */
    private static boolean isShiftPressed = false;
    /**
     * Record string of the last item widgetSelected handled in a multi-selection list, used as the
     * start of a recorded SelectRange; null until the first such selection.
     */
    private static String previouslySelectedItem;

    /**
     * Selection and DefaultSelection feed widgetSelected and widgetDefaultSelected, while KeyUp
     * and KeyDown let the key callbacks track Shift.
     */
    public ListCS()
    {
        Config.setVariableCallback(SWT_LIST_REC_BY_NAME, this);
        SwtDisplayListener.instance().registerEventHandler(SWT.Selection, this);
        SwtDisplayListener.instance().registerEventHandler(SWT.DefaultSelection, this);
        SwtDisplayListener.instance().registerEventHandler(SWT.KeyUp, this);
        SwtDisplayListener.instance().registerEventHandler(SWT.KeyDown, this);
    }

    public String class_attr(Object theObject)
    {
        return "list";
    }

    /**
     * Item count as a decimal string, e.g. "3" for a three-item list.
     */
    public String count_attr(Object theObject)
    {
        List theList = (List) theObject;
        return String.valueOf(theList.getItemCount());
    }

    /**
     * Joins the selected labels with ITEM_SEPARATOR, or returns "" when nothing is selected.
     * Example: selection {"a","b","c"} gives "a", separator, "b", separator, "c", with the buffer
     * sized 3 * 16 = 48.
     */
    public String value_attr(Object theObject)
    {
        String[] theItems = ((List) theObject).getSelection();
        if(theItems == null)
            return "";

        if(theItems.length == 0)
            return "";

        StringBuffer theResult = new StringBuffer(theItems.length * HEURISTIC_ITEM_LEN);
        theResult.append(theItems[0]);

        if(theItems.length > 1)
        {
            for(int i = 1; i < theItems.length; i++)
            {
                theResult.append(ITEM_SEPARATOR);
                theResult.append(theItems[i]);
            }
        }

        return theResult.toString();
    }

    /**
     * The value from objGetInfo wins when it is non-null; otherwise the text falls back to the
     * joined selection.
     */
    public String text_attr(Object theObject)
    {
        String theBuf = objGetInfo(theObject, "text", 2);
        if(theBuf != null)
            return theBuf;

        // default
        return value_attr(theObject);
    }

    /**
     * A disabled list is refused before the item is parsed. setSelection replaces the whole
     * selection with this one item, and the plain Selection event is sent afterwards so listeners
     * see the new state.
     */
    public Retval list_select_item_rep_func(Object theObject, String theItem)
    {
        List theList = (List) theObject;
        if(!theList.getEnabled())
        {
            if(Config.isSWT_ListDebug)
                UtilsDepot.getGeneralUtils().println("list_select_item Failed, list is disabled");

            return Retval.ILLEGAL_OPERATION;
        }
        int theIndex = extractIndex(theList, theItem);
        if(theIndex == -1)
            return Retval.ITEM_NOT_FOUND;

        theList.setFocus();
        theList.setSelection(theIndex);
        sendListNotification(theList, false);
        return Retval.OK;
    }

    /**
     * Unlike select, there is no enabled check here; only the given index is removed and any other
     * selected items stay selected.
     */
    public Retval list_deselect_item_rep_func(Object theObject, String theItem)
    {
        List theList = (List) theObject;
        int theIndex = extractIndex(theList, theItem);
        if(theIndex == -1)
            return Retval.ITEM_NOT_FOUND;

        theList.setFocus();
        theList.deselect(theIndex);
        sendListNotification(theList, false);
        return Retval.OK;
    }

    /**
     * A single-selection list is refused only when it already has a selection, so on an empty
     * single-selection list this behaves like select. select adds to the selection and
     * showSelection scrolls it into view.
     */
    public Retval list_extend_item_rep_func(Object theObject, String theItem)
    {
        List theList = (List) theObject;

        if((theList.getStyle() & SWT.MULTI) == 0 && theList.getSelectionCount() > 0)
        {
            // Single Selection List does not accept multiple selection:
            if(Config.isSWT_ListDebug)
                UtilsDepot.getGeneralUtils().println("list_extend_item Failed: Single selection list cannot extend selection ");

            return Retval.ILLEGAL_OPERATION;
        }

        int theIndex = extractIndex(theList, theItem);
        if(theIndex == -1)
            return Retval.ITEM_NOT_FOUND;

        if(Config.isSWT_ListDebug)
            UtilsDepot.getGeneralUtils().println("list_extend_item: Selecting " + theIndex);

        theList.setFocus();
        theList.select(theIndex);
        theList.showSelection();
        sendListNotification(theList, false);
        return Retval.OK;
    }

    /**
     * The two arguments may come in either order, because the lower index is always passed first.
     * Example: "5","2" gives theToIndex 5 and theFromIndex 2; since 2 < 5, setSelection(2, 5)
     * runs.
     */
    public Retval list_select_range_rep_func(Object theObject, String theIndex1, String theIndex2)
    {
        List theList = (List) theObject;
        if((theList.getStyle() & SWT.MULTI) == 0)
        {
            if(Config.isSWT_ListDebug)
                UtilsDepot.getGeneralUtils().println("list_select_range Failed: Single selection list cannot select a range");

            return Retval.ILLEGAL_OPERATION;
        }

        int theToIndex = extractIndex(theList, theIndex1);
        int theFromIndex = extractIndex(theList, theIndex2);
        if(theToIndex == -1 || theFromIndex == -1)
        {
            if(Config.isSWT_ListDebug)
                UtilsDepot.getGeneralUtils().println("list_select_range Failed: start or end index is invalid");

            return Retval.ILLEGAL_PARAMETER;
        }

        theList.setFocus();
        if(theFromIndex < theToIndex)
            theList.setSelection(theFromIndex, theToIndex);
        else
            theList.setSelection(theToIndex, theFromIndex);
        sendListNotification(theList, false);
        return Retval.OK;
    }

    /**
     * Unlike select_range, the second index must be at least the first. Example: "2","5" deselects
     * items 2 through 5, while "5","2" or an unresolvable item returns ILLEGAL_PARAMETER.
     */
    public Retval list_deselect_range_rep_func(Object theObject, String theIndex1, String theIndex2)
    {
        List theList = (List) theObject;
        if((theList.getStyle() & SWT.MULTI) == 0)
        {
            if(Config.isSWT_ListDebug)
                UtilsDepot.getGeneralUtils().println("list_deselect_range Failed: Single selection list cannot deselect a range");

            return Retval.ILLEGAL_OPERATION;
        }

        int theToIndex = extractIndex(theList, theIndex1);
        int theFromIndex = extractIndex(theList, theIndex2);
        if(theFromIndex >= theToIndex && theToIndex != -1 && theFromIndex != -1)
        {
            theList.setFocus();
            theList.deselect(theToIndex, theFromIndex);
            sendListNotification(theList, false);
            return Retval.OK;
        }

        if(Config.isSWT_ListDebug)
            UtilsDepot.getGeneralUtils().println("list_select_range Failed: end index is lower then start index");

        return Retval.ILLEGAL_PARAMETER;
    }

    /**
     * Adds items first through second to the existing selection; the same ordering rule as the
     * deselect range applies.
     */
    public Retval list_extend_range_rep_func(Object theObject, String theIndex1, String theIndex2)
    {
        List theList = (List) theObject;
        if((theList.getStyle() & SWT.MULTI) == 0)
        {
            if(Config.isSWT_ListDebug)
                UtilsDepot.getGeneralUtils().println("list_extend_range Failed: Single selection list cannot extend selection");

            return Retval.ILLEGAL_OPERATION;
        }

        int theToIndex = extractIndex(theList, theIndex1);
        int theFromIndex = extractIndex(theList, theIndex2);
        if(theFromIndex >= theToIndex && theToIndex != -1 && theFromIndex != -1)
        {
            theList.setFocus();
            theList.select(theToIndex, theFromIndex);
            sendListNotification(theList, false);
            return Retval.OK;
        }

        if(Config.isSWT_ListDebug)
            UtilsDepot.getGeneralUtils().println("list_extend_range Failed: end index is lower then start index");

        return Retval.ILLEGAL_PARAMETER;
    }

    /**
     * Same steps as select, except that a DefaultSelection event is sent, which the recording side
     * sees as Activate.
     */
    public Retval list_activate_item_rep_func(Object theObject, String theItem)
    {
        List theList = (List) theObject;
        if(!theList.getEnabled())
            return Retval.ILLEGAL_OPERATION;

        int theIndex = extractIndex(theList, theItem);
        if(theIndex == -1)
            return Retval.ITEM_NOT_FOUND;

        theList.setFocus();
        theList.setSelection(theIndex);
        sendListNotification(theList, true);
        return Retval.OK;
    }

    /**
     * Accepts only a label, not a number. A missing label still returns code 0, with "-1" from
     * indexOf as its value rather than ITEM_NOT_FOUND.
     */
    public Retval list_get_item_num_rep_func(Object theObject, String theLabel)
    {
        List theList = (List) theObject;
        int theNum = theList.indexOf(theLabel);
        return new Retval(0, Integer.toString(theNum));
    }

    /**
     * The item may be a number or a label, as resolved by extractIndex; the result carries the
     * label text.
     */
    public Retval list_get_item_rep_func(Object theObject, String theItem)
    {
        List theList = (List) theObject;
        int theIndex = extractIndex(theList, theItem);
        if(theIndex == -1)
            return Retval.ITEM_NOT_FOUND;

        return new Retval(0, theList.getItem(theIndex));
    }

    /**
     * These three hooks give the inherited ScrollableCS code the list's top visible index and its
     * row height, taken as the item height.
     */
    protected int getTopIndex(Scrollable theScrollable)
    {
        List theList = (List) theScrollable;
        return theList.getTopIndex();
    }

    protected void setTopIndex(Scrollable theScrollable, int theIndex)
    {
        List theList = (List) theScrollable;
        theList.setTopIndex(theIndex);
    }

    protected int getLineHeight(Scrollable theScrollable)
    {
        List theList = (List) theScrollable;
        return theList.getItemHeight();
    }

    /**
     * Tries string2int with argument 2, then with argument 1, and only then looks the text up as a
     * label; Integer.MIN_VALUE is the failed-parse sentinel. Returns -1 when nothing matches,
     * which every caller tests for.
     */
    int extractIndex(final List theList, String theItem)
    {
        // try to extract number of item first - check if it is a number:
        int theResult = UtilsDepot.getGeneralUtils().string2int(theItem, 2);
        if(theResult == Integer.MIN_VALUE)
        {
            //..check if it is a number assuming "one is first" base
            theResult = UtilsDepot.getGeneralUtils().string2int(theItem, 1);
        }

        if(theResult == Integer.MIN_VALUE)
        {
            //check if it is list item string
            theResult = theList.indexOf(theItem);
            if(theResult == -1 && Config.isSWT_ListDebug)
                UtilsDepot.getGeneralUtils().println("ListCS.extractIndex Failed: " + theItem + " cannot be extracted as a number or string");
        }
        else
        {
            //..check if it is in the list bounds
            if(theResult < 0 || theResult > theList.getItemCount() - 1)
            {
                if(Config.isSWT_ListDebug)
                    UtilsDepot.getGeneralUtils().println("ListCS.extractIndex Failed: " + theResult + " is out of list bounds");

                theResult = -1;
            }
        }

        return theResult;
    }

    /**
     * Posts an empty Event of type DefaultSelection when isDefault is true and of type Selection
     * otherwise, with the list as its target.
     */
    void sendListNotification(final List theList, boolean isDefault)
    {
        if(isDefault)
        {
            Event theEvent = new Event();
            getSWTEventHandlerUtils().sendEvent(SWT.DefaultSelection, theList, theEvent, true);
        }
        else
        {
            Event theEvent = new Event();
            getSWTEventHandlerUtils().sendEvent(SWT.Selection, theList, theEvent, true);
        }
    }

    private String[] getAllItemsStrings(Object theWidget)
    {
        String[] theItems = ((List) theWidget).getItems();
        return theItems;
    }

    /**
     * Each of these per-argument methods returns the list's item labels, except GetItem1, which
     * returns index strings.
     */
    public String[] Select1_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] Activate1_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] ExtendSelect1_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] Deselect1_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] AddRange1_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] AddRange2_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] DeselectRange1_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] DeselectRange2_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] SelectRange1_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    public String[] SelectRange2_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    /**
     * Returns the indices as strings, e.g. {"0","1","2"} for three items, and an empty array for
     * an empty list.
     */
    public String[] GetItem1_ListOfValues(Object theWidget)
    {
        int theCount = ((List) theWidget).getItemCount();
        String[] theItems = new String[theCount];
        for(int i = 0; i < theCount; i++)
        {
            theItems[i] = String.valueOf(i);
        }
        return theItems;
    }

    public String[] GetItemIndex1_ListOfValues(Object theWidget)
    {
        return getAllItemsStrings(theWidget);
    }

    /**
     * Configuration callback - update our cached configuration params
     */
    public void valueChanged(String theVariable)
    {
        if(theVariable.equalsIgnoreCase(SWT_LIST_REC_BY_NAME))
            recordByName = Config.getVariableAsBoolean(SWT_LIST_REC_BY_NAME);
    }

    public void keyPressed(KeyEvent theEvent)
    {
        if(theEvent.keyCode == SWT.SHIFT)
            isShiftPressed = true;
        super.keyPressed(theEvent);
    }

    public void keyReleased(KeyEvent theEvent)
    {
        if(theEvent.keyCode == SWT.SHIFT)
            isShiftPressed = false;
        super.keyReleased(theEvent);
    }

    /**
     * In a multi-selection list, the focus index identifies the item that was just clicked. If
     * that item is now selected and more than one item is selected, Shift records SelectRange from
     * previouslySelectedItem to it, otherwise ExtendSelect. Example: after "b" is recorded,
     * Shift-clicking "e" records SelectRange ["b","e"]. A lone selection records Select and a
     * cleared item records Deselect; every branch then updates previouslySelectedItem.
     */
    public void widgetSelected(SelectionEvent theEvent)
    {
        List theList = (List) theEvent.widget;
        if((theList.getStyle() & SWT.MULTI) != 0)
        {
            int theNumOfSelections = theList.getSelectionCount();
            int theFocusIndex = theList.getFocusIndex();
            if(theList.isSelected(theFocusIndex))
            {
                // Item got selected (and not de-selected)
                if(theNumOfSelections > 1)
                {
                    if(isShiftPressed)
                    {
                        // Resolve the last selected item by referring to the last record
                        recordSwt(theList, "SelectRange", new String[]{ previouslySelectedItem, getItemRecordString(theList, theFocusIndex) }, 500);
                    }
                    else
                    {
                        // Control pressed
                        recordSwt(theList, "ExtendSelect", new String[] { getItemRecordString(theList, theFocusIndex) }, 500);
                    }
                    previouslySelectedItem = getItemRecordString(theList, theFocusIndex);
                    return;
                }
                else
                {
                    // Only one item selected:
                    recordSwt(theList, "Select", new String[] { getItemRecordString(theList, theFocusIndex) }, 500);
                    previouslySelectedItem = getItemRecordString(theList, theFocusIndex);
                    return;
                }
            }
            else
            {
                // Item got de-selected using ctrl+click
                recordSwt(theList, "Deselect", new String[] { getItemRecordString(theList, theFocusIndex) }, 500);
                previouslySelectedItem = getItemRecordString(theList, theFocusIndex);
                return;
            }
        }
        // Single-selection lists record the focused item's record string, or fall back to "#" plus
        // the selection index, which gives "#-1" when SWT reports no selection.
        if(recordByName)
        {
            int theFocusIndex = theList.getFocusIndex();
            if(theFocusIndex != -1)
            {
                recordSwt(theList, "Select", new String[] { getItemRecordString(theList, theFocusIndex) }, 500);
                return;
            }
        }
        recordSwt(theList, "Select", new String[] { "#" + String.valueOf(theList.getSelectionIndex()) }, 500);
    }

    /**
     * Gives the label when recordByName is on and the label is non-empty. When
     * RECORD_NON_UNIQUE_BY_NUM contains "list", a label that appears twice is recorded as "#index"
     * instead. Example: items {"a","b","a"} give "#2" for index 2 but "b" for index 1. Every other
     * case, including index -1, returns "#" plus the index.
     */
    private String getItemRecordString(List theList, int theIndex)
    {
        // Calculate the record string for an item in a list
        String theResult = null;
        if(theIndex != -1)
            theResult = theList.getItem(theIndex);

        // See if text label is unique:
        if(recordByName && theResult != null)
        {
            if(theResult.length() != 0)
            {
                // Only when non-unique list items are recorded by number:
                if(Config.getVariable("RECORD_NON_UNIQUE_BY_NUM", "").indexOf("list") >= 0)
                {
                    // Check whether the label is unique:
                    String[] theItems = Select1_ListOfValues(theList);
                    boolean isFound = false;
                    // The item itself counts as the first match, so the method returns on the
                    // second occurrence.
                    for(int i = 0; i < theItems.length; i++)
                    {
                        if(theItems[i].equals(theResult))
                        {
                            // More then one item:
                            if(isFound)
                                return "#" + theIndex;

                            isFound = true;
                        }
                    }
                }
                return theResult;
            }
        }
        return "#" + theIndex;
    }

    /**
     * Mirrors the single-selection branch of widgetSelected but records Activate, without the
     * extra 500 argument.
     */
    public void widgetDefaultSelected(SelectionEvent theEvent)
    {
        List theList = (List) theEvent.widget;
        if(recordByName)
        {
            int theFocusIndex = theList.getFocusIndex();
            if(theFocusIndex != -1)
            {
                recordSwt(theList, "Activate", new String[] { getItemRecordString(theList, theFocusIndex) });
                return;
            }
        }
        recordSwt(theList, "Activate", new String[] { "#" + String.valueOf(theList.getSelectionIndex()) });
    }

    /**
     * No mouse target, no keyboard target and no key accelerators are offered, so lists are
     * recorded only through the selection callbacks.
     */
    protected Object mouseRecordTarget(MouseEvent event)
    {
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent event)
    {
        return null;
    }

    public boolean shouldRecordKeyAccels(Object widget, KeyEvent event)
    {
        return false;
    }


}
