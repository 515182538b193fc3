/*
 * Records and replays selection and activation of rows in ListView lists. A mouse press saves the
 * list and its selected row. The release compares that with the new selection: a changed single
 * click records list_select_item, and a double click records list_activate_item, after which the
 * saved state is cleared. Replay turns an item into a numeric index or matches it against row
 * data, scrolls the row into view, and clicks it at a computed pixel position.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.EwtComponent;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.forms.ui.ListView;

public class ListViewCS extends LWComponentCS
{
    /**
     * State carried from _mousePressed to _mouseReleased; null and -1 mean no press is pending.
     */
    protected Object saved_list = null;
    protected int saved_row = -1;

    public Object keyboardRecordTarget(KeyEvent e)
    {
        return e.getSource();
    }

    /**
     * Returns null for every mouse event; list recording is driven by the press and release
     * handlers below.
     */
    public Object mouseRecordTarget(MouseEvent e)
    {
        return null;
    }

    protected void _mousePressed(MouseEvent event)
    {
        ListView list = (ListView)event.getSource();
        saved_list = list;
        saved_row = list.getSelectedRow();
    }

    /**
     * Only a click count of exactly 2 counts as activation; any other count, including 3, goes to
     * selection handling.
     */
    protected void _mouseReleased(MouseEvent event)
    {
        ListView list = (ListView)event.getSource();
        int now_selected = list.getSelectedRow();

        if (event.getClickCount() == 2)
            handleRowActivation(list, now_selected);
        else
            handleRowSelection(list, now_selected);
        saved_list = null;
        saved_row = -1;
    }

    protected void _keyPressed(KeyEvent event)
    {

        super._keyPressed(event);
        flushKeyRecorder();
    }

    protected boolean isMyNewEventModel()
    {
        return true;
    }


    public String class_attr(Object object)
    {
        return "list";
    }

    public String count_attr(Object object)
    {
        ListView lst = (ListView)object;
        int rows = lst.getRowCount();

        return String.valueOf(rows);
    }

    /**
     * Reports the selected row index, -1 when nothing is selected, not the row's text.
     */
    public String value_attr(Object object)
    {
        ListView lst = (ListView)object;
        int cur = lst.getSelectedRow();

        return String.valueOf(cur);
    }

    public Retval list_select_item_rep_func(Object object, String item_str)
    {
        ListView list = (ListView)object;

        int item;

        try
        {
            item = item_str2item_indx(list, item_str);
        }
        catch (Retval rv)
        {
            return rv;
        }

        if (item == -1)
            return Retval.ITEM_NOT_FOUND;

        list.setFirstRowOnScreen(-item);

        makeRowVisible(list, item);
        // An already selected row is only scrolled into view, with no click.
        if (list.getSelectedRow() == item)
            return Retval.OK;

        clickRow(list, item, MouseEvent.BUTTON1);
        return Retval.OK;
    }

    public Retval list_activate_item_rep_func(Object object, String item_str)
    {
        ListView list = (ListView)object;

        int item;

        try
        {
            item = item_str2item_indx(list, item_str);
        }
        catch (Retval rv)
        {
            return rv;
        }

        if (item == -1)
            return Retval.ITEM_NOT_FOUND;

        list.setFirstRowOnScreen(-item);

        clickRow(list, item, MouseEvent.BUTTON2);
        return Retval.OK;
    }

    /**
     * Joins the row text and its index with an ESC character; row 4 showing "Smith" yields
     * "Smith\0334".
     */
    public Retval list_get_selected_rep_func(ListView list)
    {
        int sel = list.getSelectedRow();
        if (sel == -1)
            return Retval.ITEM_NOT_FOUND;
        String sel_str = item_indx2item_str(list, sel);

        String c_sel_str = sel_str + "\033" + sel;

        return new Retval(0, c_sel_str);
    }

    /**
     * The exposed-cells rectangle is read in rows. With y = 5 and height = 10, rows 5 to 14 are
     * visible, so row 15 or row 4 triggers a scroll.
     */
    public static void makeRowVisible(ListView list, int item)
    {
        Rectangle exposedCells = list.getExposedCells();
        if (exposedCells.y > item ||
            (exposedCells.y + exposedCells.height <= item))
            list.setFirstRowOnScreen(-item);
    }

    public static void clickRow(ListView list, int row, int button)
    {
        makeRowVisible(list, row);
        Rectangle exposedCells = list.getExposedCells();
        int h = getRowHeight(list);

        int yOffset = 0;
        if (isHeaderVisible(list)) yOffset = 1;

        // A visible header shifts rows down by one row height. With row 7, first exposed row 5, a
        // header and h = 16, y = (7 − 5 + 1) × 16 = 48, and the click lands at (3, 50).
        int y = (row - exposedCells.y + yOffset) * h;

        getAWTMouseUtils().click(list, 3, y + 2, MouseEvent.BUTTON1_MASK,
                                    button);

    }

    public static boolean isHeaderVisible(EwtComponent list)
    {
        Insets scrollInsets = list.getScrollInsets();
        return scrollInsets.top > 0;
    }

    /**
     * Estimates a row's height from the font metrics; leading 2, ascent 12 and descent 4 give 2 +
     * 12 + 4 + 2 = 20 pixels.
     */
    public static int getRowHeight(Component c)
    {
        FontMetrics fontMetrics = c.getFontMetrics(c.getFont());
        int h = fontMetrics.getLeading() + fontMetrics.getMaxAscent()
            + fontMetrics.getMaxDescent() + 2;
        return h;
    }


    /**
     * If the cell is not yet loaded, scrolls its row to the screen and polls every 100 ms; it
     * returns null if the data is still missing after the last try.
     */
    protected Object getData(ListView list, TwoDDataSource src, int col, int row)
    {
        Object o = src.getData(col, row);
        if (null != o)
            return o;

        int c = 0;
        int maxTries = 20; //Two sec
        list.setFirstRowOnScreen(-row);
        do
        {
            UtilsDepot.getGeneralUtils().sleep(100);
            o = src.getData(col, row);
        } while (++c < maxTries && o == null);

        return o;
    }

    protected Object item_indx2item(ListView list, int item_indx)
    {
        TwoDDataSource source = list.getDataSource();
        // When the RECORD_BY_NUM setting contains "list", rows are recorded as "#index" rather
        // than by their first-column value.
        String record_by_num = Config.getVariable("RECORD_BY_NUM", "");
        if (record_by_num.indexOf("list") >= 0)
            return "#" + String.valueOf(item_indx);
        else
            return source.getData(0, item_indx);
    }

    protected String item_indx2item_str(ListView list, int item_indx)
    {
        String item = item_indx2item(list, item_indx).toString();
        return TextUtils.adjustString(item);
    }

    protected int item_str2item_indx(ListView list, String item_str) throws Retval
    {
        int records= list.getRowCount();

        // A parsable number is taken as a row index and must lie in 0 to rowCount − 1; otherwise
        // OUT_OF_RANGE is thrown.
        int num_indx= UtilsDepot.getGeneralUtils().string2int(item_str, 2);

        if (num_indx != Integer.MIN_VALUE)
        {
            if (num_indx < 0 || num_indx >= records)
                throw Retval.OUT_OF_RANGE;
            return num_indx;
        }

        // match by the first column, or by ';'-separated column values
        TwoDDataSource source = list.getDataSource();
        for (int row= 0; row < records; row++)
        {
            Object o = getData(list, source, 0, row);
            // A missing first-column value ends the whole search with ITEM_NOT_FOUND rather than
            // skipping the row.
            if (null == o)
                throw Retval.ITEM_NOT_FOUND;

            String record = o.toString();

            if (TextUtils.compare(item_str, record))
                return row;
            try
            {
                int col = 0;
                // The trailing ';' lets the loop handle the last segment too. "Smith;London"
                // matches a row whose column 0 is "Smith" and column 1 is "London".
                String c_item_str = item_str + ";";
                boolean u = false;
                int pos;

                while ((pos = c_item_str.indexOf(';')) >= 0)
                {
                    String s = c_item_str.substring(0, pos);
                    o = getData(list, source, col, row);
                    if (null != o
                        && TextUtils.compare(s, o.toString()))
                    {
                        u = true;
                        col++;
                    }
                    else
                    {
                        u = false;
                        break;
                    }
                    c_item_str = c_item_str.substring(pos + 1);
                }
                if (u)
                    return row;
            }
            catch (Exception e)
            {
                // An exception while comparing columns skips this row; it is logged only when
                // replay debugging is on.
                if (Config.isReplayDebug)
                    MicAPI.logLine("Error: " + e + "\n Trying to parse line " + row);
            }
        }

        throw Retval.ITEM_NOT_FOUND;
    }


    //#########################################################################
    //######################## EVENTS HANDLING ################################
    //#########################################################################

    protected void handleRowSelection(ListView list, int cur_sel)
    {
        // Records only when the release happens on the list that was pressed and the selection
        // changed; rows whose text is empty are not recorded.
        if (list == saved_list && cur_sel != saved_row)
        {
            String item_str = item_indx2item_str(list, cur_sel);

            if (item_str.equals(""))
                return;

            String record_str = "list_select_item(\"%m\", \"" + item_str + "\")";
            getRecorder().record(list, record_str, 500);
        }
    }

    /**
     * Records activation whether or not the selection changed; rows with empty text are skipped.
     */
    protected void handleRowActivation(ListView list, int row)
    {
        String item_str = item_indx2item_str(list, row);

        if (item_str.equals(""))
            return;

        String record_str = "list_activate_item(\"%m\", \"" + item_str + "\")";
        getRecorder().record(list, record_str);
    }
}
