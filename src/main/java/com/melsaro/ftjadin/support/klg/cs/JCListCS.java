/*
 * Records user actions on a JClass JCList as script lines and replays those lines by clicking on
 * the list's items. The selection and deselection listeners build a pending action string that
 * contains a "%m" placeholder, and they store the source list with it. The next mouse release, or
 * a key release without Shift, hands that pending pair to the recorder and clears it, while
 * activation is recorded at once. Each replay method named *_rep_func turns its item argument into
 * an index through getItemNum, which takes either a number or item text, and then clicks on the
 * list's inner component. Item text comes from getItemString, which can put "#index" in place of
 * the text.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.access.KlgAccess;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCGroupBox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCList;
import jclass.bwt.JCListEvent;
import jclass.bwt.JCListListener;
import jclass.util.JCVector;

/** A support class for a JCList component, including
 * multiple selections.
 */
public class JCListCS extends ContainerCS
        implements JCListListener, JCActionListener {

    // Error codes
    protected static final int ITEM_NOT_FOUND = -1;
    /**
     * Both codes are negative, so getItemNum can return them alongside valid indices, which are
     * always from 0 to count-1.
     */
    protected static final int ITEM_OUT_OF_RANGE = -2;

    // Support for recording: the pending action is recorded
    // on the next mouse or key release
    private String action_str = null;
    /**
     * This is the pending record state. The list and the action string are set by
     * listItemSelectEnd or itemStateChanged and are used up by recordOnInputEvent, while
     * action_delay chooses the recorder call that also passes 500.
     */
    private JCList action_list = null;
    private boolean action_delay = false;
    /**
     * Records only when both the list and the string are pending, then clears both, so one
     * selection gives one recorded line even if several releases follow.
     */
    private void recordOnInputEvent() {
        if (action_list != null && action_str != null) {
            if (action_delay) {
                getRecorder().record(action_list, action_str, 500);
            } else {
                getRecorder().record(action_list, action_str);
            }

            action_str = null;
            action_list = null;
        }
    }
    protected void _mouseReleased(MouseEvent e) {
        recordOnInputEvent();
    }
    protected void _keyReleased(KeyEvent e) {
        // A release while Shift is held leaves the pending action in place for a later release.
        if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
            return;
        }
        recordOnInputEvent();
    }

    /** Record list selections
     * @param ev JCListEvent
     */
    public void listItemSelectBegin(JCListEvent ev) { }
    public void listItemSelectEnd(JCListEvent ev) {
        if (isInRecord() == false) return;

        action_list = (JCList) ev.getSource();
        action_delay = false; // default

        // The start and end indices come from KlgAccess, and both are turned into item strings
        // before the switch. Any exception from getItem or getItemString drops the event without
        // setting action_str.
        int end_item = KlgAccess.getEndItem(action_list);
        int start_item = KlgAccess.getStartItem(action_list);
        String end_item_str;
        String start_item_str;
        try {
            Object end_item_obj = action_list.getItem(end_item);
            Object start_item_obj = action_list.getItem(start_item);
            end_item_str = getItemString(end_item_obj, end_item);
            start_item_str = getItemString(start_item_obj, start_item);
        } catch (Exception e) {
            return;
        }

        // The event type picks the script line: 0 records a single item with the delayed record, 1
        // a start-to-end range, and 2 an extension with the end item, while any other type stores
        // nothing. Example: type 1 with start "A" and end "C" gives list_select_range("%m", "A",
        // "C").
        switch(ev.getType()) {
            case 0:
            action_str =
                    "list_select_item(\"%m\", \"" + end_item_str + "\")";
            action_delay = true;
            break;
            case 1:
            action_str = "list_select_range(\"%m\", \"" +
                    start_item_str + "\", \"" + end_item_str + "\")";
            break;
            case 2:
            action_str =
                    "list_extend_item(\"%m\", \"" + end_item_str + "\")";
            break;
            default:
            return;
        }
    }

    /** Record single-list deselect operation.
     * @param ev ItemEvent
     */
    public void itemStateChanged(JCItemEvent ev) {
        if (isInRecord() == false) return;

        // 2: deselected
        if (ev.getStateChange() == 2) {
            action_delay = false; // no delay
            action_list = (JCList) ev.getSource();

            int global_item_num;

            try {
                global_item_num = action_list.find(ev.getItem());
                Object global_item_obj =
                        action_list.getItem(global_item_num);
                String global_item_str =
                        getItemString(global_item_obj, global_item_num);
                action_str =
                        "list_deselect_item(\"%m\", \"" + global_item_str + "\")";
            } catch (Exception e) {
                // item not found
                return;
            }
        }
    }

    /** Record list-double-click/activation
     * @param ev JCActionEvent
     */
    public void actionPerformed(JCActionEvent ev) {
        if (isInRecord() == false) return;

        JCList list = (JCList) ev.getSource();

        // Activation is recorded at once rather than left pending, using the selected index; if
        // the lookup fails, nothing is recorded.
        try {
            int global_item_num = list.getSelectedIndex();
            Object global_item_obj = list.getItem(global_item_num);
            String global_item_str = getItemString(global_item_obj, global_item_num);

            getRecorder().record(list, "list_activate_item(\"%m\", \"" + global_item_str + "\")");
        } catch (Exception e) {
            // item not found
        }
    }

    /** Add an item listener
     * @param target Object
     */
    public void onCreate(Object target) {
        // Removing each listener before adding it keeps it registered only once, even if onCreate
        // runs again for the same list.
        JCList list = (JCList) target;
        list.removeItemListener(this);
        list.addItemListener(this);
        list.removeActionListener(this);
        list.addActionListener(this);
        super.onCreate(target);
    }

    /** Return fixed custom class
     * @param target Object
     * @return String
     */
    public String class_attr(Object target) {
        return "list";
    }

    /** Return value attribute
     * @param target Object
     * @return String
     */
    public String value_attr(Object target) {
        String ret = "";

        JCList list = (JCList) target;
        JCVector items = list.getItems();

        int selected_array[] = list.getSelectedIndexes();
        if (selected_array != null) {
            if (selected_array.length > 0) {
                ret += getItemString(items.elementAt(selected_array[0]),
                        selected_array[0]);
            }
            for (int i = 1; i < selected_array.length; i++) {
                ret += '\u0018' + getItemString(items.elementAt(selected_array[i]),
                        selected_array[i]);
            }
        }

        return ret;
    }

    /** Return items count attribute
     * @param target Object
     * @return String
     */
    public String count_attr(Object target) {
        return Integer.toString(((JCList) target).countItems());
    }

    /** Return attached text attribute
     * @param target Object
     * @return String
     */
    public String attached_text_attr(Object target) {
        // Lookup order: first the inherited text with false, then a non-empty title from a parent
        // JCGroupBox, then the inherited text with true as the last fallback.
        String s = super.attached_text_attr(target, false);
        if (s != null && ! s.equals("")) return s;

        Component comp = ((Component) target).getParent();
        if (comp instanceof JCGroupBox) {
            String sg = ((JCGroupBox) comp).getTitleString();
            if (sg != null && !sg.equals("")) return sg;
        }

        return super.attached_text_attr(target, true);
    }

    // ------------------------------------
    // REP Functions begin here
    // ------------------------------------

    /** select item
     * @param target Object
     * @param _item String
     * @return Retval
     */
    public Retval list_select_item_rep_func(Object target, String _item) {
        JCList list = (JCList) target;
        // The error codes from getItemNum become Retval results before any click. The item replays
        // below differ only in the two trailing arguments passed to clickOnItem.
        int item = getItemNum(list, _item);
        if (item == ITEM_NOT_FOUND) return Retval.ITEM_NOT_FOUND;
        if (item == ITEM_OUT_OF_RANGE) return Retval.OUT_OF_RANGE;
        MicUtils.clickOnItem(list.getList(), item, 16, 1);
        return Retval.OK;
    }

    /** extend selection with item
     * @param target Object
     * @param _item String
     * @return Retval
     */
    public Retval list_extend_item_rep_func(Object target, String _item) {
        JCList list = (JCList) target;
        int item = getItemNum(list, _item);
        if (item == ITEM_NOT_FOUND) return Retval.ITEM_NOT_FOUND;
        if (item == ITEM_OUT_OF_RANGE) return Retval.OUT_OF_RANGE;
        MicUtils.clickOnItem(list.getList(), item, 18, 1);
        return Retval.OK;
    }


    /** list_deselect_item
     * @param target Object
     * @param _item String
     * @return Retval
     */
    public Retval list_deselect_item_rep_func(Object target, String _item) {
        JCList list = (JCList) target;

        int item = getItemNum(list, _item);

        if (item == ITEM_NOT_FOUND) {
            return Retval.ITEM_NOT_FOUND;
        }

        if (item == ITEM_OUT_OF_RANGE) {
            return Retval.OUT_OF_RANGE;
        }

        // An item that is not selected returns OK with no click. The click uses the same arguments
        // as list_extend_item_rep_func.
        if (list.isSelected(item)) {
            MicUtils.clickOnItem(list.getList(), item, 18, 1);
        }

        return Retval.OK;
    }


    /** list_activate_item
     * @param target Object
     * @param _item String
     * @return Retval
     */
    public Retval list_activate_item_rep_func(Object target, String _item) {
        JCList list = (JCList) target;
        int item = getItemNum(list, _item);
        if (item == ITEM_NOT_FOUND) return Retval.ITEM_NOT_FOUND;
        if (item == ITEM_OUT_OF_RANGE) return Retval.OUT_OF_RANGE;

        MicUtils.clickOnItem(list.getList(), item, 16, 2);

        return Retval.OK;
    }

    /** list_get_item
     * @param target Object
     * @param item String
     * @return Retval
     */
    public Retval list_get_item_rep_func(Object target, String item) {
        JCList list = (JCList) target;
        int items_count = list.countItems();

        // Unlike getItemNum, the argument is parsed only as a number. A non-numeric string
        // (MIN_VALUE) or an index outside 0..count-1 gives OUT_OF_RANGE. Example: with 3 items,
        // "3" is out of range and "2" returns the third item's string.
        int item_num = UtilsDepot.getGeneralUtils().string2int(item, 1);
        if (item_num == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;

        if (item_num >= items_count || item_num < 0) {
            return Retval.OUT_OF_RANGE;
        }
        else {
            Object item_obj = list.getItem(item_num);
            String ret = getItemString(item_obj, item_num);
            return new Retval(0, ret);
        }
    }

    /** list_get_selected
     * @param target Object
     * @return Retval
     */
    public Retval list_get_selected_rep_func(Object target) {
        JCList list = (JCList) target;
        JCVector items = list.getItems();
        String ret = "";

        if (list.allowsMultipleSelections()) {
            int[] selected_items = list.getSelectedIndexes();
            if (selected_items == null || selected_items.length == 0) {
                return new Retval(0, "null"+'\u001b'+0);
            }

            for (int i = 0; i < selected_items.length; i++) {
                if (i != 0) {
                    ret += '\u001e';
                }
                ret += getItemString(items.elementAt(selected_items[i]),
                        selected_items[i]);
            }
            return new Retval(0, ret + '\u001b' + selected_items.length);
        } else {
            if (list.getSelectedIndex() == -999)
                return new Retval(0, "null"+'\u001b'+0);
            int selected_item = list.getSelectedIndex();
            ret = getItemString(items.elementAt(selected_item), selected_item);
            return new Retval(0, ret + '\u001b' + selected_item);
        }
    }

    /** list_select_range
     * @param target Object
     * @param _item1 String
     * @param _item2 String
     * @return Retval
     */
    public Retval list_select_range_rep_func(Object target,
                                             String _item1, String _item2) {
        JCList list = (JCList) target;
        // Range selection needs a list that allows multiple selections. Out-of-range is checked
        // before not-found across both items, so one item out of range and the other missing
        // reports OUT_OF_RANGE.
        if (!list.allowsMultipleSelections()) {
            return Retval.ILLEGAL_OPERATION;
        }
        int item1 = getItemNum(list, _item1);
        int item2 = getItemNum(list, _item2);

        if (item1 == ITEM_OUT_OF_RANGE
                || item2 == ITEM_OUT_OF_RANGE) {
            return Retval.OUT_OF_RANGE;
        }

        if (item1 == ITEM_NOT_FOUND
                || item2 == ITEM_NOT_FOUND) {
            return Retval.ITEM_NOT_FOUND;
        }

        // item1 is clicked with the same arguments as a single select. After waitForEvent(1000L),
        // item2 is clicked with 17 in place of 16.
        MicUtils.clickOnItem(list.getList(), item1, 16, 1);

        getEventQueueUtils().waitForEvent(1000L);

        MicUtils.clickOnItem(list.getList(), item2, 17, 1);

        return Retval.OK;
    }

    /** list_get_item_num
     * @param target Object
     * @param item String
     * @return Retval
     */
    public Retval list_get_item_num_rep_func(Object target, String item) {
        JCList list = (JCList) target;
        int _item = getItemNum(list, item);

        if (_item == ITEM_NOT_FOUND) return Retval.ITEM_NOT_FOUND;
        if (_item == ITEM_OUT_OF_RANGE) return Retval.OUT_OF_RANGE;

        return new Retval(0, String.valueOf(_item));
    }

    // ------------------------------------
    // Internal functions go here
    // ------------------------------------

    /** Get item string
     * @param item_obj Object
     * @param item_num int
     * @param allow_empty boolean
     * @return String
     */
    private String getItemString(Object item_obj,
                                 int item_num, boolean allow_empty) {
        String item_str;
        // With allow_empty true, the result is a name for recording: null text becomes "", and
        // empty text, or any text when RECORD_BY_NUM contains "list", becomes "#" plus the index.
        // Example: an empty item at index 3 gives "#3". With false it returns the raw text or "",
        // which getItemNum uses for matching.
        item_str = MicUtils.getStringValue(item_obj, allow_empty);
        if (item_str == null) {
            item_str = "";
        }
        if (allow_empty
                && ((Config.getVariable("RECORD_BY_NUM", "").indexOf("list") >= 0)
                || item_str.equals(""))) {
            return "#" + item_num;
        }
        return item_str;
    }

    /** Get item string
     * @param item_obj Object
     * @param item_num int
     * @return String
     */
    private String getItemString(Object item_obj, int item_num) {
        return getItemString(item_obj, item_num, true);
    }

    /** Get item number
     * @param list JCList
     * @param _item String
     * @return int
     */
    private int getItemNum(JCList list, String _item) {
        // convert an item name to an item number.
        // can return ITEM_NOT_FOUND,
        // ITEM_OUT_OF_RANGE

        int items_count = list.countItems();
        JCVector items = list.getItems();
        // A numeric argument is taken as a zero-based index and checked against countItems.
        // MIN_VALUE marks a non-numeric string, which is then compared with each item's raw text
        // by TextUtils.compare, and the first match wins. Example: with 4 items, "5" gives
        // ITEM_OUT_OF_RANGE, while "Apple" returns the first index whose text compares equal.
        int item_num = UtilsDepot.getGeneralUtils().string2int(_item, 2);
        if (item_num != Integer.MIN_VALUE) {
            if (item_num >= items_count || item_num < 0) {
                return ITEM_OUT_OF_RANGE;
            }
            return item_num;
        }

        // got a string item - walk down the list
        for (int i = 0; i < items_count; i++) {
            String s = getItemString(items.elementAt(i), i, false);
            if (TextUtils.compare(_item, s)) {
                return i;
            }
        }

        return ITEM_NOT_FOUND;
    }

    /** Recognize List events
     * All of the JClass event handler for List are recognized
     * by this class.
     * @return boolean
     */
    protected boolean isMyNewEventModel() {
        return true;
    }
}
