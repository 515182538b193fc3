/*
 * The tests share one EWT example process. The setup finds the top frame and the lightweight
 * internal frame inside it, and every test searches from these two. Raw ask replies come back as
 * lists of S values, or as a grid for batch, while HostRun's replay and query helpers are used
 * where plain values suffice. The tests leave controls changed, so
 * recordsClicksTypingAndSelections first sets the controls it clicks to known values. cell and
 * field read the table through a GetCellData replay and through reflective calls of
 * _java_activate_method.
 */
package com.melsaro.ftjadin.support.ewt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the agent on the EWT example application (stubs.examples.EwtExample, builtin/EWT.xml
 * selects the EWT support), driven from the host stand-in; a Robot plays the user in recording.
 */
public class EwtJobsTest {
    private static HostRun h;
    /**
     * frame is the only top-level window, and window is the internal frame found inside it.
     */
    private static String frame, window;

    @BeforeClass
    public static void start() throws Exception {
        h = new HostRun("stubs.examples.EwtExample");
        frame = h.window("label=\"EWT example\"");
        window = h.find(frame, "to_class=JavaInternalFrame");
    }

    @AfterClass
    public static void end() {
        if (h != null)
            h.close();
    }

    @Test
    public void listsTheLightweightWindowAndItsObjects() throws Exception {
        // Only the frame is listed as a window, and the internal frame's parent is the frame.
        assertEquals("reply [I2(0), [" + frame + "]]", h.ask("windows"));
        assertEquals("reply [I2(0), " + frame + "]", h.ask("parent " + window));
        // The internal frame holds more than 30 objects, and what was seen is shown on failure.
        assertTrue(h.seen(), h.ids(h.ask("objects " + window)).size() > 30);
        assertEquals("reply [I2(0), " + window + "]", h.ask("parent " + h.find(window, "class=edit")));
        // Counts the list objects across the whole frame, not just the internal frame.
        assertEquals(5, h.ids(h.ask("objects " + frame + " class=list")).size());
    }

    @Test
    public void queriesProperties() throws Exception {
        assertEquals("reply [I2(0), [S(\"mdi\"), S(\"Order\")]]", h.ask("query " + window + " class label"));
        assertEquals("reply [I2(0), [S(\"list\"), S(\"JavaTree\"), S(\"2\")]]",
                h.ask("query " + h.find(window, "toolkit_class=oracle.ewt.dTree.DTree") + " class to_class count"));
        assertEquals("reply [I2(0), [S(\"list\"), S(\"4\"), S(\"Apples;3\\u0018Figs;12\\u0018Lemons;5\\u0018Mangoes;1\")]]",
                h.ask("query " + h.find(window, "label=ORDER_LINES") + " class count content"));
        // batch asks two objects for two properties each, and the reply is a 2x2 grid with one row
        // per object.
        assertEquals("reply [I2(0), 2x2{(S(\"OK\"), S(\"push_button\")); (S(\"Gift wrap\"), S(\"check_button\"))}]",
                h.ask("batch " + h.find(window, "label=OK") + " " + h.find(window, "label~Gift.*") + " label class"));
    }

    @Test
    public void replaysOnEachControl() throws Exception {
        // The status label's text changes with each action, so it is found by a pattern that
        // matches any of its texts.
        String status = h.find(window, "class=static_text label~.*(Tab|chosen|placed|added).*");
        h.replay(h.find(window, "label=OK"), "Click 0");
        assertEquals("Order placed", h.query(status, "label"));
        String edit = h.find(window, "class=edit");
        h.replay(edit, "Set hello");
        assertEquals("hello", h.query(edit, "text"));
        assertSelects(h.find(window, "label=ORDER_ITEMS"), "Cherries");
        assertSelects(h.find(window, "label=ORDER_SHIPPING"), "Express");
        assertSelects(h.find(window, "label=ORDER_LINES"), "Figs;12");
        String check = h.find(window, "label~Gift.*");
        h.replay(check, "Set ON");
        assertEquals("1", h.query(check, "value"));
        String tree = h.find(window, "to_class=JavaTree");
        h.replay(tree, "Expand Europe");
        assertSelects(tree, "Europe;Germany");
        h.replay(h.find(window, "label=File"), "Select");
        h.replay(h.find(window, "label=Open"), "Select");
        assertEquals("Open chosen", h.query(status, "label"));
        assertSelects(h.find(window, "class=tab"), "Notes");
        assertEquals("Tab: Notes", h.query(status, "label"));
        // Maximize, then Restore and Move, must leave the window not maximized at 30, 20.
        h.replay(h.find(window, "label=Maximize"), "Select");
        assertEquals("true", h.query(window, "maximized"));
        h.replay(window, "Restore");
        h.replay(window, "Move 30 20");
        assertEquals("false 30 20", h.query(window, "maximized") + " " + h.query(window, "x") + " " + h.query(window, "y"));
    }

    @Test
    public void replaysThroughTheReplayNamesOfOtherObjects() throws Exception {
        String table = h.find(window, "class=table"), activate = "call _java_activate_method " + window;
        // Makes the window inactive first through a reflective call with the one argument false,
        // so Activate has an effect to check.
        h.ask(activate + " 1 setActive out: false");
        h.replay(window, "Activate");
        assertEquals("true", h.value(h.ask(activate + " 0 isActive out:")));
        h.replay(table, "SetCellData 1 1 five");
        h.replay(table, "SelectCell 2 1");
        h.replay(table, "Type ab");
        h.replay(table, "ActivateCell 1 1");
        // "!five" shows that text typed after ActivateCell goes before the cell's existing text,
        // while "ab" typed after SelectCell fills cell 2 1.
        h.replay(table, "Type !");
        h.replay(table, "SetCellData 2 2 Green");
        assertEquals("!five ab Green", cell(table, "1 1") + " " + cell(table, "2 1") + " " + cell(table, "2 2"));
        h.replay(table, "SetCellData 1 2 box");
        h.replay(table, "SetCellData 3 1 ON");
        // field counts rows and columns from 0, so cell 1 2 is field 0 1 and cell 3 1 is field 2
        // 0.
        assertEquals("box true", field(table, "0 1", "getSelectedItem") + " " + field(table, "2 0", "getState"));
        h.replay(table, "ActivateCell 3 2");
        assertEquals("Part added", h.query(h.find(window, "class=static_text label~Part.*"), "label"));
    }

    @Test
    public void recordsClicksTypingAndSelections() throws Exception {
        String check = h.find(window, "label~Gift.*"), edit = h.find(window, "class=edit");
        String choice = h.find(window, "label=ORDER_SHIPPING"), ok = h.find(window, "label=OK");
        String insured = h.find(window, "label=Insured");
        // Earlier tests may have changed these controls, so they are first set to states that one
        // click will change.
        h.replay(check, "Set OFF");
        h.replay(insured, "Set OFF");
        h.replay(choice, "Select Standard");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(check, -1, 8);
        h.next("step [I2(1), I2(0), " + check + ", S(\"button_set\"), [S(\"ON\")]]");
        h.click(edit, -1, 8);
        h.type("x");
        h.click(choice, -1, 8);
        // The open drop-down is whichever LWDataSourceList is not ORDER_ITEMS, and the first one
        // left is used.
        List<String> lists = h.ids(h.ask("objects " + window + " toolkit_class=oracle.ewt.lwAWT.LWDataSourceList"));
        lists.remove(h.find(window, "label=ORDER_ITEMS"));
        int[] drop = h.rect(lists.get(0));
        // With five rows in the inner height, this aims at the middle of the second row. A height
        // of 102 gives rows of 20 and y = 1 + 30 = 31, which should choose Express.
        h.click(lists.get(0), -1, 1 + (drop[3] - 2) / 5 * 3 / 2);
        // The edit's step is expected only after the click on the choice, and its value is not
        // checked.
        h.next("step [I2(1), I2(0), " + edit + ", S(\"edit_set\"), [S(\"");
        h.next("step [I2(1), I2(0), " + choice + ", S(\"list_select_item\"), [S(\"Express\")]]");
        h.click(ok, -1, 8);
        h.next("step [I2(1), I2(0), " + ok + ", S(\"button_press\"), []]");
        h.click(insured, -1, 8);
        h.next("step [I2(1), I2(0), " + insured + ", S(\"button_set\"), [S(\"ON\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        h.replay(insured, "Set OFF");
        h.replay(insured, "Set ON");
        // Replaying Set OFF and then Set ON after recording must leave the box checked.
        assertEquals("1", h.query(insured, "value"));
    }

    private static void assertSelects(String id, String item) throws Exception {
        // The item is quoted so that items with spaces or ";" pass as one argument.
        h.replay(id, "Select \"" + item + "\"");
        assertEquals(item, h.query(id, "value"));
    }

    /** The text of the cell at row and column (from 1) of the table. */
    private static String cell(String table, String rowColumn) throws Exception {
        return h.value(h.ask("replay " + table + " GetCellData " + rowColumn));
    }

    /** What the getter answers of the table's field at row and column (from 0). */
    private static String field(String table, String rowColumn, String getter) throws Exception {
        // A reflective call of rowColToField with the two numbers returns the id of the field
        // object, and the getter is then called on it with no arguments.
        String helper = h.value(h.ask("call _java_activate_method " + table + " 2 rowColToField out: " + rowColumn));
        return h.value(h.ask("call _java_activate_method " + helper + " 0 " + getter + " out:"));
    }

    /**
     * A row range of the grid from a visible row up to a row scrolled out of view; a select of one
     * of its rows then leaves that row alone selected.
     */
    @Test
    public void replaysARowRangeEndingAboveTheVisibleRows() throws Exception {
        String grid = h.find(window, "label=ORDER_LINES");
        // Scrolls the grid first, so the range below reaches a row outside the visible rows.
        h.ask("call _java_activate_method " + grid + " 1 setFirstRowOnScreen out: 2");
        h.replay(grid, "SelectRowsRange 3 1");
        assertEquals("reply [I2(0), [S(\"Figs;12\\u0018Lemons;5\\u0018Mangoes;1\")]]", h.ask("query " + grid + " value"));
        assertSelects(grid, "Figs;12");
    }

    /** The read-only fields stacked as a list have no selected index while none is selected. */
    @Test
    public void answersNoSelectedIndexOfTheStackedFields() throws Exception {
        String list = h.find(window, "label=ORDER_STEPS");
        assertEquals("-1", h.value(h.ask("call _java_activate_method " + list + " 0 getSelectedIndex out:")));
    }

    /** A list scrolled down to its last item replays on an item above its visible rows. */
    @Test
    public void replaysOnListItemsAboveTheVisibleRows() throws Exception {
        String list = h.find(window, "label=ORDER_ITEMS");
        // Selecting Mangoes scrolls the list down, so Apples and Bananas lie above the visible
        // rows when they are replayed on.
        assertSelects(list, "Mangoes");
        h.replay(list, "ExtendSelect Apples");
        assertEquals("Apples", h.query(list, "value"));
        assertSelects(list, "Mangoes");
        h.replay(list, "Activate Bananas");
        assertEquals("Bananas", h.query(list, "value"));
    }
}
