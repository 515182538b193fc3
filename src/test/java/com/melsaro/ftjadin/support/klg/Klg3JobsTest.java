/*
 * Starts the JClass 3 example once under the agent and shares that process and its frame id with
 * every test through the static fields set in start(). Each test sends host commands through
 * HostRun and compares the reply lines. Recording tests send "record start", make a Robot click
 * and type, then wait for each expected step line in turn. Later tests change control values (the
 * text becomes Jones, the tab Notes), so the name order matters: queriesProperties, which expects
 * Smith, must run before replaysOnEachControl.
 */
package com.melsaro.ftjadin.support.klg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import java.awt.event.KeyEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the agent on the JClass 3 example application (stubs.examples.Klg3Example, AWT with
 * the jclass.* stand-ins; builtin/KLG.xml selects KLGSupport), driven from the host stand-in; the
 * user's part in recording is played by a Robot. Queries run first, on the example as it starts.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Klg3JobsTest {
    /**
     * Static, so all tests drive one application; close() in end() is the only teardown.
     */
    private static HostRun h;
    private static String frame;

    @BeforeClass
    public static void start() throws Exception {
        h = new HostRun("stubs.examples.Klg3Example");
        // window() asks again every half second for up to a minute until exactly one window
        // matches, so this also waits for the example to come up.
        frame = h.window("label=\"JClass 3 example\"");
    }

    @AfterClass
    public static void end() {
        // h is still null if the HostRun constructor threw, so there is nothing to close.
        if (h != null)
            h.close();
    }

    @Test
    public void listsWindowsAndObjects() throws Exception {
        assertEquals("reply [I2(0), [" + frame + "]]", h.ask("windows"));
        // Counts the ids in the reply, so only the number of objects answering class=list is
        // checked, not which ones they are.
        assertEquals(h.seen(), 3, h.ids(h.ask("objects " + frame + " class=list")).size());
        String text = find("to_class=JavaEdit text=Smith");
        assertEquals("jclass.bwt.JCTextField", h.query(text, "toolkit_class"));
        assertEquals("reply [I2(0), " + frame + "]", h.ask("parent " + text));
        // Keeps only the id; if the reply is not exactly one successful id, replaceAll leaves the
        // whole line and the query below fails.
        String box = h.ask("container " + text).replaceAll("^reply \\[I2\\(0\\), (#\\d+)\\]$", "$1");
        assertEquals(h.seen(), "jclass.bwt.JCGroupBox", h.query(box, "toolkit_class"));
    }

    @Test
    public void queriesProperties() throws Exception {
        assertEquals("reply [I2(0), [S(\"edit\"), S(\"JavaEdit\"), S(\"Smith\")]]",
                h.ask("query " + find("toolkit_class=jclass.bwt.JCTextField") + " class to_class text"));
        assertEquals("reply [I2(0), [S(\"JavaTable\"), S(\"3\"), S(\"3\")]]",
                h.ask("query " + find("toolkit_class=jclass.table3.Table") + " to_class rows cols"));
        assertEquals("reply [I2(0), [S(\"JavaTab\"), S(\"Table\"), S(\"2\")]]",
                h.ask("query " + find("toolkit_class=jclass.bwt.JCTabManager") + " to_class value count"));
        // A batch reply is a rows-by-columns grid: one row per object in the order given, one
        // column per property (to_class, count).
        assertEquals("reply [I2(0), 3x2{(S(\"JavaList\"), S(\"7\")); (S(\"JavaTree\"), S(\"3\")); (S(\"JavaList\"), S(\"3\"))}]",
                h.ask("batch " + find("toolkit_class=jclass.bwt.JCList") + " " + find("toolkit_class=jclass.bwt.JCOutliner")
                        + " " + find("toolkit_class=jclass.bwt.JCComboBox") + " to_class count"));
    }

    @Test
    public void recordsClicksTypingAndSelections() throws Exception {
        String list = find("toolkit_class=jclass.bwt.JCList"), text = find("toolkit_class=jclass.bwt.JCTextField");
        String spin = find("toolkit_class=jclass.bwt.JCSpinBox"), tabs = find("toolkit_class=jclass.bwt.JCTabManager");
        String table = find("toolkit_class=jclass.table3.Table");
        h.replay(list, "Select Cherry");
        h.replay(text, "Set Smith");
        h.replay(spin, "Set 3");
        h.replay(tabs, "Select Table");
        // find() below needs exactly one BaseCellEditor, which exists only while this editor is
        // open.
        h.replay(table, "SetCellData r1 Name Ann"); // leaves the cell's editor open
        String editor = find("toolkit_class=jclass.cell.editors.BaseCellEditor");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(list, 10, 6);
        // next() skips lines that do not start with the full expected text, so a wrong step shows
        // up as a 60-second timeout with everything seen so far.
        h.next("step [I2(1), I2(1), " + list + ", S(\"list_select_item\"), [S(\"Apple\")]]");
        // Clicks 6 pixels in from the right edge so the caret sits after "Smith" and the typed x
        // gives "Smithx".
        h.click(text, h.rect(text)[2] - 6, 8);
        h.type("x");
        h.click(spin, h.rect(spin)[2] - 8, 4);
        // The edit step is awaited before the spin step; if the spin step came first, this next()
        // would skip it and the following one would time out.
        h.next("step [I2(1), I2(0), " + text + ", S(\"edit_set\"), [S(\"Smithx\")]]");
        h.next("step [I2(1), I2(0), " + spin + ", S(\"spin_set\"), [S(\"4\")]]");
        // the table's cell editor tells the agent first, before the table takes its value
        h.click(editor, h.rect(editor)[2] - 6, 8);
        // Enter commits the editor, so "Ann" becomes "Anny"; the step names the row "#0" although
        // the replay used "r1".
        h.type("y\n");
        h.next("step [I2(1), I2(0), " + table + ", S(\"tbl_set_cell_data\"), [S(\"#0\"), S(\"Name\"), S(\"Anny\")]]");
        h.click(tabs, 80, 8);
        h.next("step [I2(1), I2(0), " + tabs + ", S(\"tab_select_item\"), [S(\"Notes\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
    }

    @Test
    public void recordsOutlinerAndSpinBoxStepsThatReplay() throws Exception {
        String tree = find("toolkit_class=jclass.bwt.JCOutliner"), rows = find("toolkit_class=jclass.bwt.JCOutlinerComponent");
        String sizes = find("toolkit_class=jclass.bwt.JCSpinBoxString");
        h.replay(sizes, "Set Medium");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(sizes, h.rect(sizes)[2] - 8, 4); // reaches the limit, which disables the arrow
        h.next("step [I2(1), I2(0), " + sizes + ", S(\"spin_set\"), [S(\"Large\")]]");
        h.click(rows, 60, 4); // Root, then Docs below it, opened by Enter
        h.key(KeyEvent.VK_DOWN);
        h.type("\n");
        // Only the end of each step is compared, so the leading fields are left unchecked.
        assertTrue(h.seen(), h.next("step").endsWith(tree + ", S(\"list_select_item\"), [S(\"Root\")]]"));
        assertTrue(h.seen(), h.next("step").endsWith(tree + ", S(\"list_select_item\"), [S(\"Root;Docs\")]]"));
        assertTrue(h.seen(), h.next("step").endsWith(tree + ", S(\"list_expand_item\"), [S(\"Root;Docs\")]]"));
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        // Snapshot of both controls after recording; the replays below change the state and then
        // replay the recorded operations, and the same batch reply proves the steps reproduce it.
        String done = h.ask("batch " + tree + " " + sizes + " value count");
        h.replay(tree, "Collapse Root;Docs");
        h.replay(tree, "Select Root");
        h.replay(sizes, "Set Small");
        h.replay(sizes, "Set Large");
        h.replay(tree, "Select Root;Docs");
        h.replay(tree, "Expand Root;Docs");
        assertEquals(done, h.ask("batch " + tree + " " + sizes + " value count"));
    }

    @Test
    public void replaysOnEachControl() throws Exception {
        String text = find("toolkit_class=jclass.bwt.JCTextField");
        h.replay(text, "Set Jones");
        assertEquals("Jones", h.query(text, "text"));
        String combo = find("toolkit_class=jclass.bwt.JCComboBox");
        h.replay(combo, "Select Blue");
        assertEquals("Blue", h.query(combo, "value"));
        assertEquals("reply [I2(0), [" + frame + "]]", h.ask("windows"));
        String spin = find("toolkit_class=jclass.bwt.JCSpinBox"), sizes = find("toolkit_class=jclass.bwt.JCSpinBoxString");
        h.replay(spin, "Set 7");
        h.replay(sizes, "Set Large");
        assertEquals("7 Large", h.query(spin, "value") + " " + h.query(sizes, "value"));
        String list = find("toolkit_class=jclass.bwt.JCList");
        h.replay(list, "Select Date");
        assertEquals("Date", h.query(list, "value"));
        String cities = find("toolkit_class=jclass.bwt.JCMultiColumnList");
        h.replay(cities, "SelectRow 2");
        assertEquals("[Oslo,Norway]", h.query(cities, "value"));
        assertEquals("reply [I2(0), [S(\"\")]]", h.ask("replay " + cities + " GetCellData 4 Country")); // a row without a country
        String tree = find("toolkit_class=jclass.bwt.JCOutliner");
        h.replay(tree, "Expand Root;Docs");
        h.replay(tree, "Select Root;Docs;b.txt");
        assertEquals("b.txt", h.query(tree, "value"));
        String tabs = find("toolkit_class=jclass.bwt.JCTabManager");
        h.replay(tabs, "Select Notes");
        assertEquals("Notes", h.query(tabs, "value"));
        h.replay(tabs, "Select Table");
        String table = find("toolkit_class=jclass.table3.Table");
        h.replay(table, "SetCellData r2 Colour Green"); // the choice cell editor
        h.replay(table, "SetCellData r3 Age 31");
        // The numeric indices 1 1 read the cell set as r2 Colour above, so row and column indices
        // address the same cell as the labels.
        assertEquals("reply [I2(0), [S(\"Green\")]]", h.ask("replay " + table + " GetCellData 1 1"));
        // The Age cell comes back as an I4 integer, not a string.
        assertEquals("reply [I2(0), [I4(31)]]", h.ask("replay " + table + " GetCellData r3 Age"));
        h.replay(table, "SelectRow r1");
        assertEquals("reply [I2(-10004), []]", h.ask("replay " + table + " SelectCell -1 -1")); // the corner has no place to click
    }

    @Test
    public void replaysThroughTheReplayNamesOfOtherSupportClasses() throws Exception {
        String notes = find("toolkit_class=jclass.bwt.JCTextArea");
        // dumpContent is not one of this example's own replay names above; the reply holds the
        // text and I4(0).
        assertEquals("reply [I2(0), [S(\"Some notes\"), I4(0)]]", h.ask("replay " + notes + " dumpContent 1"));
    }

    /**
     * Fails unless exactly one object in the frame matches, through HostRun.id.
     */
    private static String find(String desc) throws Exception {
        return h.find(frame, desc);
    }

    @Test
    public void recordsAnEditOfAnEmptyCell() throws Exception {
        String tabs = find("toolkit_class=jclass.bwt.JCTabManager"), table = find("toolkit_class=jclass.table3.Table");
        h.replay(tabs, "Select Table");
        h.replay(table, "SetCellData r1 Name Ann"); // leaves the cell's editor open
        String editor = find("toolkit_class=jclass.cell.editors.BaseCellEditor");
        // The editor's height stands for a row's height: with a height of 20 the click at y=30
        // lands half a row into the row below.
        int height = h.rect(editor)[3];
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(editor, 10, height + height / 2); // the empty name of r2, below
        h.type("bo\n");
        // The empty cell records its row as "#1", the index form.
        h.next("step [I2(1), I2(0), " + table + ", S(\"tbl_set_cell_data\"), [S(\"#1\"), S(\"Name\"), S(\"bo\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
    }
}
