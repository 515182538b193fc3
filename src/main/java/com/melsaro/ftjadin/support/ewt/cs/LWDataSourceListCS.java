/*
 * Records and replays user actions on an LWDataSourceList. The recording side turns item events
 * into list_select_item, list_deselect_item and list_extend_item commands, and action events into
 * list_activate_item, which it passes to the recorder. The replay side resolves an item name to an
 * index, scrolls the item into the visible rows when needed, and clicks at the item's row,
 * computed from the first visible index and a font-based row height. Two fields carry state
 * between the event callbacks: activate makes the next item event be dropped, and selection keeps
 * the last single-mode selected index for recording by number.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.access.EwtAccess;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import oracle.ewt.lwAWT.LWDataSourceList;
import oracle.ewt.lwAWT.LWList;

public class LWDataSourceListCS extends LWComponentCS
        implements ItemListener, ActionListener
{

    /**
     * Set by actionPerformed and cleared by the next itemStateChanged, which then returns without
     * recording anything, whatever that event is.
     */
    private boolean activate = false;
    /**
     * Last selected index in single-selection mode, recorded as "#n" when RECORD_BY_NUM contains
     * "list". It starts at 0 and keeps its old value when nothing is selected (index -1).
     */
    private int selection;

    {
        // Registers each listener interface this class implements, together with the list's add
        // and remove method names for it.
        addSimpleListener("ItemListener", "addItemListener", "removeItemListener");
        addSimpleListener("ActionListener", "addActionListener", "removeActionListener");
    }

    /**
     * Mouse presses are never recorded directly; selections reach the script through the item and
     * action events instead.
     */
    protected Object mouseRecordTarget (MouseEvent e)
    {
        return null;
    }

    protected Object keyboardRecordTarget (KeyEvent e)
    {
        int id = e.getKeyCode();

        // Up and down arrows are never recorded, since they only move the selection, which item
        // events already record; other keys are recorded only if EwtSupport.recordEvent accepts
        // the event.
        if (id != KeyEvent.VK_DOWN && id != KeyEvent.VK_UP &&
                EwtSupport.recordEvent(e))
        {
            return e.getSource();
        }
        else
        {
            return null;
        }
    }

    @Override
    public void itemStateChanged (ItemEvent e)
    {
        if (activate)
        {
            activate = false;
            return;
        }
        LWDataSourceList _source = (LWDataSourceList) e.getSource();
        // Only a real single-mode selection updates the index; -1 (no selection) leaves the
        // previous value.
        if (!_source.isMultipleMode() && _source.getSelectedIndex() != -1)
            selection = _source.getSelectedIndex();

        // In single mode, deselections are not recorded, only the item that becomes selected.
        if (!_source.isMultipleMode() &&
                e.getStateChange() == ItemEvent.DESELECTED) return;

        String cmd;
        int[] selectedIndexes = _source.getSelectedIndexes();

        // In multiple mode a SELECTED event becomes list_extend_item when the list reports no
        // selected item, no selected indexes, or a selected item equal to the event's item. Every
        // other event becomes a plain select or deselect.
        if (_source.isMultipleMode() && (e.getStateChange() == ItemEvent.SELECTED) &&
                (_source.getSelectedItem() == null ||
                selectedIndexes.length == 0 ||
                _source.getSelectedItem().equals(e.getItem())))
        {
            cmd = "list_extend_item(\"%m\", \"" +
                    item_obj2item_string(_source, e.getItem().toString()) +
                    "\")";
        }
        else
        {
            String _item;
            // For example, with RECORD_BY_NUM containing "list" and selection 4, the command names
            // the item as "#4" rather than by its text.
            if (!_source.isMultipleMode() &&
                    Config.getVariable("RECORD_BY_NUM", "").indexOf("list") >= 0)
                _item = "#" + selection;
            else
                _item = item_obj2item_string(_source, e.getItem().toString());
            cmd = "list_" + ((e.getStateChange() == ItemEvent.SELECTED) ? "select" : "deselect") +
                    "_item(\"%m\", \"" + _item + "\")";
        }
        getRecorder().record(_source, cmd, 100);
    }

    public void actionPerformed (ActionEvent e)
    {
        // Set before recording so that the item event that follows is skipped, which keeps it from
        // adding a second command.
        activate = true;
        LWDataSourceList _source = (LWDataSourceList) e.getSource();
        String _item;
        if (!_source.isMultipleMode() &&
                Config.getVariable("RECORD_BY_NUM", "").indexOf("list") >= 0)
            _item = "#" + selection;
        else
            _item = item_obj2item_string(_source, e.getActionCommand().toString());

        String cmd = "list_activate_item(\"%m\", \"" + _item + "\")";
        getRecorder().record(_source, cmd);
    }

    /**
     * Returns null for an LWList and UNKNOWN_WRAPPER for any other component.
     */
    public Object getWrapperObject (Object c)
    {
        if (c instanceof LWList) return null;
        return UNKNOWN_WRAPPER;
    }

    public void onCreate (Object wo)
    {
        super.onCreate(wo);
    }

    /**
     * Resolution errors from item_string2item_obj are returned unchanged. In multiple mode every
     * current selection is cleared first. An item that is already selected gets no click, and OK
     * is still returned.
     */
    public Retval list_select_item_rep_func (Object wo, final String item_name)
    {
        final LWDataSourceList the_list = (LWDataSourceList) wo;
        final int item;

        try
        {
            item = item_string2item_obj(the_list, item_name);
        }
        catch (Retval rv)
        {
            return rv;
        }

        if (the_list.isMultipleMode())
        {
            final int[] selected_index = the_list.getSelectedIndexes();
            if (selected_index != null)
            {
                // invokeAndWait makes the deselection finish on the event thread before the
                // selection check and click below.
                UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                        {
                            public void run ()
                            {
                                for (int i = 0; i < selected_index.length; ++i)
                                {
                                    the_list.deselect(selected_index[i]);
                                }
                            }
                        });
            }
        }
        if (!the_list.isIndexSelected(item))
        {
            int rows = EwtAccess.getRows(the_list);
            int offset = Helper.HelperGetFirstVisibleIndex(the_list);

            // The visible window is [offset, offset + rows); for example, with rows 5 and offset
            // 10, items 10 to 14 need no scrolling, but item 15 does.
            if (!(item >= offset && item < (rows + offset)))
            {
                UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                        {
                            public void run ()
                            {
                                the_list.makeVisible(item);
                            }
                        });
                // Scrolling changes the first visible index, so it is read again before the click
                // position is computed.
                offset = Helper.HelperGetFirstVisibleIndex(the_list);
            }
            // With a 14-pixel font the row height is 16; item 7 at offset 3 gives y = 64, and the
            // click lands at 66, two pixels inside the row.
            int y = (item - offset) * getRowHeight(the_list);
            Component c = Helper.HelperGetComponentToClickOn(the_list);
            UtilsDepot.getMouseUtils().click(c, MouseEvent.BUTTON3, y + 2);
            // After the click, a makeVisible is queued on the event thread without waiting, so the
            // item stays in view.
            UtilsDepot.getEventQueueUtils().invokeLater(the_list, new Runnable()
                    {
                        public void run ()
                        {
                            the_list.makeVisible(item);
                        }
                    });

        }

        return Retval.OK;
    }

    public Retval list_get_selected_rep_func (Object wo)
    {
        LWDataSourceList ls = (LWDataSourceList) wo;
        if (ls.isMultipleMode())
        {
            String[] sel_items = ls.getSelectedItems();
            String sel_item = "";
            for (int i = 0; i < sel_items.length; ++i)
            {
                if (i != 0) sel_item += "\u001e";
                sel_item += sel_items[i];
            }
            sel_item += "\u001b" + sel_items.length;
            return new Retval(0, sel_item);
        }
        else
        {
            return new Retval(0, ls.getSelectedItem() + "\u001b" + ls.getSelectedIndex());
        }
    }

    public Retval list_select_multi_items_rep_func (Object wo, String rs_seperated)
    {
        LWDataSourceList ls = (LWDataSourceList) wo;

        if (ls.isMultipleMode())
        {
            final LWDataSourceList list = ls;

            final int[] idx = list.getSelectedIndexes();
            UtilsDepot.getEventQueueUtils().invokeAndWait(list, new Runnable()
                    {
                        public void run ()
                        {
                            for (int i = 0; i < idx.length; i++)
                            {
                                list.deselect(idx[i]);
                            }
                        }
                    });

            StringTokenizer st = new StringTokenizer(rs_seperated, "\u001e");
            boolean first = true;
            while (st.hasMoreTokens())
            {
                if (first)
                {
                    if (!list_select_item_rep_func(wo, st.nextToken()).ok())
                        return Retval.OUT_OF_RANGE;
                    first = false;
                }
                else
                {
                    if (!list_extend_item_rep_func(wo, st.nextToken()).ok())
                        return Retval.OUT_OF_RANGE;
                }
            }
            return Retval.OK;
        }
        else
        {
            return Retval.ILLEGAL_OPERATION;
        }
    }

    /**
     * Adds the item to the current selection without clearing it. The list is scrolled only when
     * the item lies outside the visible rows.
     */
    public Retval list_extend_item_rep_func (Object wo, String item_name)
    {
        final LWDataSourceList the_list = (LWDataSourceList) wo;
        final int item;

        try
        {
            item = item_string2item_obj(the_list, item_name);
        }
        catch (Retval rv)
        {
            return rv;
        }

        // An item that is already selected is not clicked; OK is returned at once.
        if (!the_list.isIndexSelected(item))
        {
            int rows = EwtAccess.getRows(the_list);
            int offset = Helper.HelperGetFirstVisibleIndex(the_list);

            if (!(item >= offset && item < (rows + offset)))
            {
                UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                        {
                            public void run ()
                            {
                                the_list.makeVisible(item);
                            }
                        });
                offset = Helper.HelperGetFirstVisibleIndex(the_list);
            }

            int y = (item - offset) * getRowHeight(the_list);
            Component c = Helper.HelperGetComponentToClickOn(the_list);
            UtilsDepot.getMouseUtils().click(c, MouseEvent.BUTTON3,
                    y + 2);

            UtilsDepot.getEventQueueUtils().invokeLater(the_list, new Runnable()
                    {
                        public void run ()
                        {
                            the_list.makeVisible(item);
                        }
                    });

        }

        return Retval.OK;
    }

    /**
     * Single mode is rejected before either end is resolved. In multiple mode the current
     * selection is cleared, and then each unselected item from start to end inclusive is clicked,
     * scrolling first when it lies outside the visible rows. If start is greater than end, no item
     * is clicked and the list is left with nothing selected.
     */
    public Retval list_select_range_rep_func (Object wo, String start_item, String end_item)
    {
        int start, end;
        final LWDataSourceList the_list = (LWDataSourceList) wo;

        if (!the_list.isMultipleMode())
        {
            return Retval.ILLEGAL_OPERATION;
        }

        try
        {
            start = item_string2item_obj(the_list, start_item);
            end = item_string2item_obj(the_list, end_item);
        }
        catch (Retval rv)
        {
            return rv;
        }

        if (the_list.isMultipleMode())
        {
            final int[] selected_index = the_list.getSelectedIndexes();
            if (selected_index != null)
            {
                UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                        {
                            public void run ()
                            {
                                for (int i = 0; i < selected_index.length; ++i)
                                {
                                    the_list.deselect(selected_index[i]);
                                }
                            }
                        });
            }
        }
        // The row height depends only on the font, so it is computed once for the whole range.
        int rh = getRowHeight(the_list);
        for (int item = start; item <= end; ++item)
        {
            if (the_list.isIndexSelected(item)) continue;

            int rows;
            int offset;

            rows = EwtAccess.getRows(the_list);
            offset = Helper.HelperGetFirstVisibleIndex(the_list);
            if (!(item >= offset && item < (rows + offset)))
            {
                final int index = item;
                UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                        {
                            public void run ()
                            {
                                the_list.makeVisible(index);
                            }
                        });
                offset = Helper.HelperGetFirstVisibleIndex(the_list);

            }
            Component c = Helper.HelperGetComponentToClickOn(the_list);
            final int index = item;
            UtilsDepot.getMouseUtils().click(c, MouseEvent.BUTTON3,
                    (item - offset) * rh + 2);

            // The loop waits for makeVisible here, so the next item's first visible index is read
            // after this scroll is done.
            UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                    {
                        public void run ()
                        {
                            the_list.makeVisible(index);
                        }
                    });
        }
        return Retval.OK;
    }

    /**
     * Clicks each selected item from start to end inclusive, with the same plain click used for
     * selecting; unselected items are skipped. Single mode returns ILLEGAL_OPERATION, and start
     * greater than end clicks nothing.
     */
    public Retval list_deselect_range_rep_func (Object wo, String start_item, String end_item)
    {
        int start, end;
        final LWDataSourceList the_list = (LWDataSourceList) wo;

        if (!the_list.isMultipleMode())
        {
            return Retval.ILLEGAL_OPERATION;
        }

        try
        {
            start = item_string2item_obj(the_list, start_item);
            end = item_string2item_obj(the_list, end_item);
        }
        catch (Retval rv)
        {
            return rv;
        }

        int rh = getRowHeight(the_list);
        // Fetched once, since every click in the loop goes to the same component.
        Component c = Helper.HelperGetComponentToClickOn(the_list);

        for (int item = start; item <= end; ++item)
        {
            if (!the_list.isIndexSelected(item)) continue;

            int rows;
            int offset;

            rows = EwtAccess.getRows(the_list);
            offset = Helper.HelperGetFirstVisibleIndex(the_list);

            if (!(item >= offset && item < (rows + offset)))
            {
                final int index = item;
                UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                        {
                            public void run ()
                            {
                                the_list.makeVisible(index);
                            }
                        });
                offset = Helper.HelperGetFirstVisibleIndex(the_list);
            }
            UtilsDepot.getMouseUtils().click(c, MouseEvent.BUTTON3,
                    (item - offset) * rh + 2);
        }
        return Retval.OK;
    }

    /**
     * Single mode returns ILLEGAL_OPERATION before the name is resolved; an item that is not
     * selected returns OK with no click.
     */
    public Retval list_deselect_item_rep_func (Object wo, String item_name)
    {
        final LWDataSourceList the_list = (LWDataSourceList) wo;
        final int item;

        if (!the_list.isMultipleMode())
        {
            return Retval.ILLEGAL_OPERATION;
        }

        try
        {
            item = item_string2item_obj(the_list, item_name);
        }
        catch (Retval rv)
        {
            return rv;
        }

        if (!the_list.isIndexSelected(item))
        {
            return Retval.OK;
        }

        int rows;
        int offset;

        rows = EwtAccess.getRows(the_list);
        offset = Helper.HelperGetFirstVisibleIndex(the_list);
        if (!(item >= offset && item < (rows + offset)))
        {
            UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                    {
                        public void run ()
                        {
                            the_list.makeVisible(item);
                        }
                    });
            offset = Helper.HelperGetFirstVisibleIndex(the_list);

        }
        final int y = (item - offset) * getRowHeight(the_list);
        Component c = Helper.HelperGetComponentToClickOn(the_list);


        // Unlike the selecting clicks, this one passes KeyEvent.VK_ALT as an extra argument to the
        // click.
        UtilsDepot.getMouseUtils().click(c, MouseEvent.BUTTON3,
                y + 2, KeyEvent.VK_ALT);

        UtilsDepot.getEventQueueUtils().invokeLater(the_list, new Runnable()
                {
                    public void run ()
                    {
                        the_list.makeVisible(item);
                    }
                });
        return Retval.OK;
    }

    /**
     * No selection check is made: the item's row is always double-clicked, whether or not it is
     * already selected.
     */
    public Retval list_activate_item_rep_func (Object wo, String item_name)
    {
        final LWDataSourceList the_list = (LWDataSourceList) wo;
        final int item;

        try
        {
            item = item_string2item_obj(the_list, item_name);
        }
        catch (Retval rv)
        {
            return rv;
        }

        int rows;
        int offset;

        rows = EwtAccess.getRows(the_list);
        offset = Helper.HelperGetFirstVisibleIndex(the_list);
        if (!(item >= offset && item < (rows + offset)))
        {
            UtilsDepot.getEventQueueUtils().invokeAndWait(the_list, new Runnable()
                    {
                        public void run ()
                        {
                            the_list.makeVisible(item);
                        }
                    });
            offset = Helper.HelperGetFirstVisibleIndex(the_list);

        }
        final int y = (item - offset) * getRowHeight(the_list);
        Component c = Helper.HelperGetComponentToClickOn(the_list);


        UtilsDepot.getMouseUtils().doubleClick(c, MouseEvent.BUTTON3,
                y + 2);

        UtilsDepot.getEventQueueUtils().invokeLater(the_list, new Runnable()
                {
                    public void run ()
                    {
                        the_list.makeVisible(item);
                    }
                });
        return Retval.OK;
    }

    public Retval list_get_item_rep_func (Object wo,
            String item_number)
    {
        LWDataSourceList the_list = (LWDataSourceList) wo;
        int i;
        String s;
        int c;

        c = the_list.getItemCount();
        // Integer.MIN_VALUE from string2int marks a string that is not a number. The index is
        // 0-based, so with 3 items "3" is OUT_OF_RANGE.
        i = UtilsDepot.getGeneralUtils().string2int(item_number, 1);
        if (i == Integer.MIN_VALUE) return Retval.OUT_OF_RANGE;

        if (i < 0 || i >= c)
            return Retval.OUT_OF_RANGE;
        s = the_list.getItem(i);

        return new Retval(0, s);
    }

    /**
     * Returns the 0-based index that the name resolves to, as a decimal string; resolution
     * failures are returned unchanged.
     */
    public Retval list_get_item_num_rep_func (Object wo,
            String item_name)
    {
        LWDataSourceList the_list = (LWDataSourceList) wo;
        int i;

        try
        {
            i = item_string2item_obj(the_list, item_name);
        }
        catch (Retval rv)
        {
            return rv;
        }

        return new Retval(0, String.valueOf(i));
    }

    /**
     * Every replay click takes each row to be this tall; for example, a font height of 14 gives 16
     * pixels.
     */
    public static int getRowHeight (Component list)
    {
        FontMetrics fm = list.getFontMetrics(list.getFont());
        return fm.getHeight() + 2;
    }

    public String class_attr (Object wo)
    {
        return "list";
    }

    public String value_attr (Object wo)
    {
        String[] items = ((LWDataSourceList) wo).getSelectedItems();
        String item_name = "";

        if (items.length > 0)
        {
            item_name += items[0];
        }

        for (int i = 1; i < items.length; ++i)
        {
            item_name += "\u0018";
            item_name += items[i];
        }
        return item_name;
    }

    public String count_attr (Object wo)
    {
        return String.valueOf(((LWDataSourceList) wo).getItemCount());
    }

    public String label_attr (Object wo)
    {
        return EwtSupport.labelFromName(wo);
    }

    /**
     * A null item is recorded as "#0". Without "list" in RECORD_BY_NUM, the item's text goes
     * through adjustString. Otherwise the first item with exactly that text gives "#i", so of two
     * equal items the first one's index is used; text not found in the list falls back to
     * adjustString.
     */
    private String item_obj2item_string (LWDataSourceList _list,
            String _item)
    {
        if (_item == null) return "#0";

        if (Config.getVariable("RECORD_BY_NUM", "").indexOf("list") < 0)
            return TextUtils.adjustString(_item);

        int i;
        for (i = 0; i < _list.getItemCount(); ++i)
        {
            if (_item.equals(_list.getItem(i))) break;
        }
        if (i == _list.getItemCount())
            return TextUtils.adjustString(_item);

        return "#" + Integer.toString(i);
    }

    /**
     * Any name that string2int accepts is taken as an index and is never matched as item text;
     * such an index must be 0 to count - 1, or OUT_OF_RANGE is thrown. Other names are matched
     * exactly against the items, and the first match wins; if none matches, ITEM_NOT_FOUND is
     * thrown.
     */
    private int item_string2item_obj (LWDataSourceList wo,
            String item_name) throws Retval
    {
        int c = wo.getItemCount();
        int j = UtilsDepot.getGeneralUtils().string2int(item_name, 2);
        if (j != Integer.MIN_VALUE)
        {
            if (j >= c || j < 0)
            {
                throw Retval.OUT_OF_RANGE;
            }
            return j;
        }

        for (int i = 0; i < c; ++i)
        {
            if (item_name.equals(wo.getItem(i)))
                return i;
        }
        throw Retval.ITEM_NOT_FOUND;
    }

    protected boolean isMyNewEventModel()
    {
        return true;
    }
} // LWDataSourceListCS
