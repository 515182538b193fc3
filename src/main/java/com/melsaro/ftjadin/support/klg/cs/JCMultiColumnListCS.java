package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.access.KlgAccess;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCComponent;
import jclass.bwt.JCGroupBox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCListEvent;
import jclass.bwt.JCListListener;
import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * Driver for jclass.bwt.JCMultiColumnList. <P>
 * <p/>
 * <b>Commands:</b> <P>
 * <p/>
 * <dd>
 * <b>tbl_get_cols_count</b> - Returns the number of columns in the table.<BR>
 * <b>tbl_get_rows_count</b> - Returns the number of rows in the table.<BR>
 * <b>tbl_get_cell_data</b> - Returns the contents of a cell given by row and
 * column (number or column name).<BR>
 * <b>tbl_set_selected_row</b> - Selects a row.<BR>
 * <b>tbl_get_selected_row</b> - Returns the selected row number(s).<BR>
 * <b>tbl_get_column_name</b> - Returns the name of a column by its index.<BR>
 * <b>tbl_select_col_header</b> - Clicks a column header with the given
 * modifiers.<BR>
 * <b>tbl_select_rows_range</b> - Selects a range of rows.<BR>
 * <b>tbl_extend_row</b> - Adds a row to the selection.<BR>
 * <b>tbl_deselect_row</b> - Removes a row from the selection.<BR>
 * <b>tbl_activate_row</b> - Double clicks a row.<BR>
 * </dd>
 */
public class JCMultiColumnListCS extends ContainerCS implements JCListListener, JCActionListener {
    protected static final int ITEM_NOT_FOUND = -1;
    protected static final int ITEM_OUT_OF_RANGE = -2;

    // Pending recorded action, written out once the user releases mouse or key
    private String action_str = null;

    private JCMultiColumnList action_list = null;
    private boolean action_delay = false;

    // Records the pending action when the mouse is released
    protected void _mouseReleased(MouseEvent e) {
        _doRecord();
    }

    // Records the pending action when a key is released
    protected void _keyReleased(KeyEvent e) {
        _doRecord();
    }

    // Records the pending action, with a delay if requested, and clears it.
    private void _doRecord() {

        // Both fields are cleared after writing, so each selection is recorded once, and a release
        // with nothing pending does nothing.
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

    /**
     * SelectBegin of an item is in progress.
     */
    public void listItemSelectBegin(JCListEvent e) {
        // ignore begin events
    }

    /**
     * SelectEnd of an item is complete.
     */
    public void listItemSelectEnd(JCListEvent e) {
        if (isInRecord()) {
            int start_item, item;

            action_delay = false;
            action_list = (JCMultiColumnList) e.getSource();

            // Events whose items cannot be resolved are not recorded
            try {
                start_item = KlgAccess.getStartItem(action_list);
                item = action_list.getItems().indexOf(e.getItem());
            } catch (Exception localException) {
                return;
            }

            // Type 0 is a single selection, 1 a contiguous range starting at start_item, and 2 an
            // added selection. Any other type clears the pending action, so nothing is written on
            // release.
            switch (e.getType()) {
                case 0: // single selection
                    action_str = "tbl_set_selected_row(\"%m\", \"#" + item + "\")";
                    // recorded with a delay
                    action_delay = true;
                    break;
                case 1: // contiguous range selection
                    action_str = "tbl_select_rows_range(\"%m\", \"#" + start_item + "\", \"#" + item + "\")";
                    break;
                case 2: // multiple selections
                    action_str = "tbl_extend_row(\"%m\", \"#" + item + "\")";
                    break;
                default:
                    action_str = null;
                    action_list = null;
                    return;
            }
        }
    }

    /**
     * An ItemEvent listener.
     */
    public void itemStateChanged(JCItemEvent e) {
        if (isInRecord()) {
            // Only state change 2 is recorded, as tbl_deselect_row. The action stays pending until
            // the next mouse or key release.
            if (e.getStateChange() == 2) {
                JCMultiColumnList l = (JCMultiColumnList) e.getSource();
                int item;

                // Events whose items cannot be resolved are not recorded
                try {
                    item = l.getItems().indexOf(e.getItem());
                } catch (Exception localException) {
                    return;
                }

                action_str = "tbl_deselect_row(\"%m\", \"#" + item + "\")";
                action_list = l;
            }
        }
    }

    // ------ Double Click Recording
    /**
     * An ActionEvent listener.
     */
    public void actionPerformed(JCActionEvent e) {
        if (isInRecord()) {
            JCMultiColumnList mcl = (JCMultiColumnList) e.getSource();

            // A double click is recorded at once, not left pending, using the current selected
            // index.
            getRecorder().record(mcl, "tbl_activate_row(\"%m\", \"#" + mcl.getSelectedIndex() + "\")");
        }
    }

    // ------ end double click ------
    public void onCreate(Object obj) {
        JCMultiColumnList l = (JCMultiColumnList) obj;

        // Register for item and action events
        l.removeItemListener(this);
        l.addItemListener(this);
        l.removeActionListener(this);
        l.addActionListener(this);

        super.onCreate(obj);
    }

    public String class_attr(Object obj) {
        return "table";
    }

    public String value_attr(Object obj) {
        JCMultiColumnList l = (JCMultiColumnList) obj;
        JCVector itms = l.getItems();
        int[] sel = l.getSelectedIndexes();
        String s = "";

        if (sel != null) {
            if (sel.length > 0) {
                s = s + MicUtils.getStringValue(itms.elementAt(sel[0]));
            }
            for (int k = 1; k < sel.length; k++) {
                s = s + "\u0018" + MicUtils.getStringValue(itms.elementAt(sel[k]));
            }
        }
        return s;
    }

    public String toolkit_class_attr(Object object) {
        // Only when the current tool is 2 is the inherited toolkit class reported.
        if (getAgentManager().getCurrentTool() == 2) {
            return super.toolkit_class_attr(object);
        }
        return "table";
    }

    public String cols_attr(Object obj) {
        return Integer.toString(((JCMultiColumnList) obj).getNumColumns());
    }

    public String rows_attr(Object obj) {
        return Integer.toString(((JCMultiColumnList) obj).countItems());
    }

    public String attached_text_attr(Object object) {
        // Check attached label first
        String s = super.attached_text_attr(object, false);
        if (s != null && !s.equals("")) {
            return s;
        }

        // Then the title of an enclosing group box
        Container cont = ((Component) object).getParent();
        if (cont instanceof JCGroupBox) {
            String t = ((JCGroupBox) cont).getTitleString();
            if (t != null && !t.equals("")) {
                return t;
            }
        }

        return super.attached_text_attr(object, true);
    }

    public String SelectedRow_attr(Object object) {
        // Support multi selection lists
        int[] sel;
        String s = "";

        if (((JCMultiColumnList) object).allowsMultipleSelections()) {
            sel = ((JCMultiColumnList) object).getSelectedIndexes();
            int i;
            for (i = 0; sel != null && i < sel.length; i++) {
                if (i != 0) {
                    s += "\u001e";
                }
                s += Integer.toString(sel[i]);
            }
            return s;
        } else {
            return Integer.toString(((JCMultiColumnList) object).getSelectedIndex());
        }
    }

    //	Table operations
    // -----------------------------
    public Retval tbl_synchronize_rep_func(Object obj) {
        return Retval.OK;
    }

    public Retval tbl_get_cols_count_rep_func(Object obj) {
        return new Retval(0, cols_attr(obj));
    }

    public Retval tbl_get_rows_count_rep_func(Object obj) {
        return new Retval(0, rows_attr(obj));
    }

    /**
     * Returns the text of the cell at the given row number and column
     * (number or column name).
     */
    public Retval tbl_get_cell_data_rep_func(Object obj, String row, String col) {
        JCMultiColumnList l = (JCMultiColumnList) obj;
        int r, c;

        try {
            r = rowStringToNum(l, row);
            c = colStringToNum(l, col);
        } catch (Retval rv) {
            return rv;
        }

        Object o = l.getItem(r);
        // Cell data is only available when the row item is a JCVector. Other rows give
        // NOT_IMPLEMENTED. A row shorter than the column count has empty text in its missing
        // cells, as in dump_content.
        if (!(o instanceof JCVector)) {
            return Retval.NOT_IMPLEMENTED;
        }
        return new Retval(0, c < ((JCVector) o).size() ? MicUtils.getStringValue(((JCVector) o).elementAt(c)) : "");
    }

    protected boolean isMyNewEventModel() {
        return true;
    }

    public Retval tbl_set_selected_row_rep_func(Object obj, String row) {
        JCMultiColumnList l = (JCMultiColumnList) obj;
        int r;

        try {
            r = rowStringToNum(l, row);
        } catch (Retval rv) {
            return rv;
        }

        // Nothing to do if the row is already the only selected one
        int[] sel = l.getSelectedIndexes();
        if (l.isSelected(r) && sel.length == 1) {
            return Retval.OK;
        }

        MicUtils.clickOnItem(l.getList(), r, InputEvent.BUTTON1_MASK, 1);

        return Retval.OK;
    }

    public Retval tbl_extend_row_rep_func(Object obj, String row) {
        JCMultiColumnList l = (JCMultiColumnList) obj;
        int r;

        try {
            r = rowStringToNum(l, row);
        } catch (Retval rv) {
            return rv;
        }

        // A ctrl-click on a selected row would toggle it off, so the click happens only when the
        // row is not yet selected. The deselect command applies the same rule in reverse.
        if (l.isSelected(r)) {
            return Retval.OK;
        }

        MicUtils.clickOnItem(l.getList(), r, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, 1);

        return Retval.OK;
    }

    public Retval tbl_deselect_row_rep_func(Object obj, String row) {
        JCMultiColumnList l = (JCMultiColumnList) obj;
        int r;

        try {
            r = rowStringToNum(l, row);
        } catch (Retval rv) {
            return rv;
        }

        if (l.isSelected(r)) {
            MicUtils.clickOnItem(l.getList(), r, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, 1);
        }

        return Retval.OK;
    }

    public Retval tbl_activate_row_rep_func(Object obj, String row) {
        JCMultiColumnList l = (JCMultiColumnList) obj;
        int r;

        try {
            r = rowStringToNum(l, row);
        } catch (Retval rv) {
            return rv;
        }

        // Two clicks on the row perform the activation that actionPerformed records.
        MicUtils.clickOnItem(l.getList(), r, InputEvent.BUTTON1_MASK, 2);

        return Retval.OK;
    }

    public Retval tbl_get_selected_row_rep_func(Object obj) {
        return new Retval(0, SelectedRow_attr(obj));
    }

    /**
     * Get the column name by its index. <P>
     * <p/>
     * Returns the column's name if the index is within range, OUT_OF_RANGE
     * otherwise and ILLEGAL_OPERATION if the table has no column labels.
     */
    public Retval tbl_get_column_name_rep_func(Object obj, String strIndex) {
        JCMultiColumnList l = (JCMultiColumnList) obj;

        int index;

        index = UtilsDepot.getGeneralUtils().string2int(strIndex, 1);

        if (index == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }
        String[] headers = l.getColumnLabels();

        if (headers == null) {
            return Retval.ILLEGAL_OPERATION;
        }

        // The index is zero-based and must be below the number of column labels.
        if ((index < 0) || (index >= headers.length)) {
            return Retval.OUT_OF_RANGE;
        }

        String columnName = TextUtils.adjustString(headers[index]);

        return new Retval(0, columnName);
    }

    //  ------------------------------------------------------------------------
    public Retval tbl_select_col_header_rep_func(Object obj, String col_header, String aModifiers) {
        JCMultiColumnList tbl = (JCMultiColumnList) obj;
        int mod;
        mod = UtilsDepot.getGeneralUtils().string2int(aModifiers, 1);
        if (mod == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        int col;
        try {
            col = colStringToNum(tbl, col_header);
        } catch (Retval rv) {
            return rv;
        }

        JCComponent[] labels = tbl.getHeader().getLabels();
        // The click lands 3 pixels in from the top left corner of the chosen header label.
        getAWTMouseUtils().click(labels[col], 3, 3, constructModifiers(mod, -1));

        return Retval.OK;
    }

    public Retval tbl_select_rows_range_rep_func(Object obj, String from_row, String to_row) {
        // Only for lists that allow multiple selection
        JCMultiColumnList l = (JCMultiColumnList) obj;
        if (l.allowsMultipleSelections()) {
            int step = 1;
            int i1, i2;

            try {
                i1 = rowStringToNum(l, from_row);
                i2 = rowStringToNum(l, to_row);
            } catch (Retval rv) {
                return rv;
            }

            // step runs from i1 toward i2, so the range works in either direction.
            if (i1 > i2) {
                step = -1;
            }

            // Skip rows at both ends that are already selected
            while ((i1 != i2) && l.isSelected(i1)) {
                i1 = i1 + step;
            }
            while ((i2 != i1) && l.isSelected(i2)) {
                i2 = i2 - step;
            }

            // A ctrl-click sets the anchor without clearing other selections. If every row in the
            // range is already selected, neither click happens.
            if (!l.isSelected(i1)) {
                MicUtils.clickOnItem(l.getList(), i1, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, 1);
            }

            // A 100 ms pause separates the anchor click from the shift-click that extends the
            // selection to i2.
            UtilsDepot.getGeneralUtils().sleep(100L);
            if (!l.isSelected(i2)) {
                MicUtils.clickOnItem(l.getList(), i2, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK, 1);
            }
            return Retval.OK;
        }
        return Retval.ILLEGAL_OPERATION;
    }

    // Support dump content function of the Table.
    private static String block = "";

    public Retval dump_content_rep_func(Object aObject, String aSegment) {
        if (aSegment.equals("1")) {

            JCMultiColumnList ll = (JCMultiColumnList) aObject;
            int nr = ll.countItems();
            int nc = ll.getNumColumns();
            String[] header = ll.getColumnLabels();

            JCVector itms = ll.getItems();

            // Create headers section
            block = "";
            for (int i = 0; header != null && i < header.length; i++) {
                block += TextUtils.adjustString(header[i]);
                if (i < header.length - 1) {
                    block += "\t";
                }
            }
            block += "\n";

            for (int r = 0; r < nr; r++) {
                if (itms.elementAt(r) instanceof Vector) {
                    Vector x = (Vector) itms.elementAt(r);
                    for (int c = 0; c < nc; c++) {
                        // Rows shorter than the column count leave empty cells but keep their
                        // tabs, so every line has nc - 1 separators.
                        if (c < x.size()) {
                            block += MicUtils.getStringValue(x.elementAt(c));
                        }
                        if (c < nc - 1) {
                            block += "\t";
                        }
                    }
                } else {
                    // means that table contains flat values
                    for (int c = 0; c < nc; c++) {
                        block += MicUtils.getStringValue(itms.elementAt(r));
                        if (c < nc - 1) {
                            block += "\t";
                        }
                    }
                }
                block += "\n";
            }
        }

        // Send in chunks of the RPC buffer size; the trailing flag tells whether more follows
        if (block.length() > getTestingToolIf().getRpcBuffer()) {

            Retval retval = new Retval(0, block.substring(0, getTestingToolIf().getRpcBuffer()) + '\u001b' + 1);
            // Drops the part just sent, so the next call starts where this one ended.
            block = block.substring(getTestingToolIf().getRpcBuffer());
            return retval;
        }

        return new Retval(0, block + '\u001b' + 0);
    }

    private int rowStringToNum(JCMultiColumnList ll, String s) throws Retval {
        // A row must be a number from 0 to countItems() - 1. Text that does not parse gives
        // ITEM_NOT_FOUND, and a number outside that range gives OUT_OF_RANGE. Both are thrown, and
        // callers return them as their result.
        int n = UtilsDepot.getGeneralUtils().string2int(s);
        if (n == Integer.MIN_VALUE) {
            throw Retval.ITEM_NOT_FOUND;
        }

        if (n < ll.countItems() && n >= 0) {
            return n;
        }

        throw Retval.OUT_OF_RANGE;
    }

    private int colStringToNum(JCMultiColumnList ll, String s) throws Retval {
        int n = UtilsDepot.getGeneralUtils().string2int(s, 2);

        // A number is taken as a column index and must be below getNumColumns(). Otherwise the
        // text is matched against the column labels, and with duplicate labels the first match
        // wins.
        if (n != Integer.MIN_VALUE) {
            if (n >= 0 && n < ll.getNumColumns()) {
                return n;
            } else {
                throw Retval.OUT_OF_RANGE;
            }
        }

        // Not a number: look the column up by its label
        String[] headers = ll.getColumnLabels();
        for (int i = 0; headers != null && i < headers.length; i++) {
            if (TextUtils.compare(headers[i], s)) {
                return i;
            }
        }

        throw Retval.ITEM_NOT_FOUND;
    }

}
