package com.melsaro.ftjadin.support.klg4;

import static org.junit.Assert.assertEquals;

import com.melsaro.ftjadin.testing.HostRun;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the agent on the JClass 4 example application (stubs.examples.Klg4Example, Swing with
 * the com.klg.jclass.* stand-ins), driven from the host stand-in; the user's part in recording is
 * played by a Robot. Queries run first, on the example as it starts; replays run last, as they close
 * an MDI frame.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Klg4JobsTest {
    private static HostRun h;
    private static String frame;

    @BeforeClass
    public static void start() throws Exception {
        h = new HostRun("stubs.examples.Klg4Example");
        frame = h.window("label=\"JClass 4 example\"");
    }

    @AfterClass
    public static void end() {
        if (h != null)
            h.close();
    }

    @Test
    public void listsWindowsAndObjects() throws Exception {
        assertEquals("reply [I2(0), [" + frame + "]]", h.ask("windows"));
        assertEquals(h.seen(), 2, h.ids(h.ask("objects " + frame + " to_class=JavaInternalFrame")).size());
        String table = find("to_class=JavaTable");
        assertEquals("reply [I2(0), " + find("to_class=JavaInternalFrame label=Table") + "]", h.ask("parent " + table));
        assertEquals("com.klg.jclass.field.JCPopupField", h.query(find("class=list"), "toolkit_class"));
    }

    @Test
    public void queriesProperties() throws Exception {
        assertEquals("reply [I2(0), [S(\"table\"), S(\"com.klg.jclass.table.JCTable\"), S(\"3\"), S(\"4\")]]",
                h.ask("query " + find("to_class=JavaTable") + " class toolkit_class rows cols"));
        assertEquals("reply [I2(0), [S(\"list\"), S(\"Jan 5, 2024\")]]",
                h.ask("query " + find("toolkit_class=com.klg.jclass.field.JCPopupField") + " class value"));
        assertEquals("reply [I2(0), 2x2{(S(\"mdi\"), S(\"Table\")); (S(\"mdi\"), S(\"Date\"))}]",
                h.ask("batch " + find("label=Table to_class=JavaInternalFrame") + " " + find("label=Date to_class=JavaInternalFrame") + " class label"));
    }

    @Test
    public void recordsUserActions() throws Exception {
        String table = find("to_class=JavaTable");
        h.replay(find("to_class=JavaInternalFrame label=Table"), "Activate");
        h.replay(table, "SetCellData r1 Name Ann");
        h.replay(table, "SetCellData r3 Active ON");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        clickCell(table, 0, 0);
        h.next("step [I2(1), I2(0), " + table + ", S(\"tbl_set_selected_cell\"), [S(\"r1\"), S(\"Name\")]]");
        h.type("x\n");
        h.next("step [I2(1), I2(0), " + table + ", S(\"tbl_set_cell_data\"), [S(\"r1\"), S(\"Name\"), S(\"Annx\")]]");
        clickCell(table, 2, 2);
        clickCell(table, 2, 2);
        h.next("step [I2(1), I2(0), " + table + ", S(\"tbl_set_cell_data\"), [S(\"r3\"), S(\"Active\"), S(\"false\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        // the recorded check-box step replays to the same effect
        h.replay(table, "SetCellData r3 Active ON");
        h.replay(table, "SetCellData r3 Active false");
        assertEquals("false", cell(table, 2, 2));
    }

    @Test
    public void replaysOperations() throws Exception {
        String table = find("to_class=JavaTable");
        h.replay(table, "SetCellData r2 Name Zoe");
        h.replay(table, "SetCellData r2 Size Medium");
        h.replay(table, "SetCellData r2 Active ON");
        h.replay(table, "SetCellData r2 Code Z9");
        assertEquals("reply [I2(0), [S(\"Zoe\")]]", h.ask("replay " + table + " GetCellData 1 0"));
        assertEquals("reply [I2(0), [S(\"Medium\")]]", h.ask("replay " + table + " GetCellData r2 Size"));
        assertEquals("reply [I2(0), [S(\"Z9\")]]", h.ask("replay " + table + " GetCellData r2 Code"));
        assertEquals("true", cell(table, 1, 2));

        String date = find("toolkit_class=com.klg.jclass.field.JCPopupField");
        h.replay(date, "Select \"Feb 3, 2024\"");
        assertEquals("Feb 3, 2024", h.query(date, "value"));

        String tableFrame = find("to_class=JavaInternalFrame label=Table"), dateFrame = find("to_class=JavaInternalFrame label=Date");
        h.replay(dateFrame, "Activate");
        assertEquals("reply [I2(0), [S(\"true\")]]", h.ask("call _java_activate_method " + dateFrame + " 0 isSelected out:"));
        h.replay(tableFrame, "Maximize");
        assertEquals("1", h.query(tableFrame, "maximized"));
        h.replay(tableFrame, "Restore");
        assertEquals("0", h.query(tableFrame, "maximized"));
        h.replay(dateFrame, "Close");
        assertEquals("reply [I2(-10002), E]", h.ask("exists " + dateFrame));
    }

    private static String find(String desc) throws Exception {
        return h.find(frame, desc);
    }

    /** The data of a cell as text, read through helper objects (a check box cell holds a Boolean). */
    private static String cell(String table, int row, int column) throws Exception {
        String data = h.value(h.ask("call _java_activate_method " + table + " 0 getDataView out:"));
        String item = h.value(h.ask("call _java_activate_method S(\"" + data + "\") 2 getTableDataItem out: I4(" + row + ") I4(" + column + ")"));
        return h.value(h.ask("call _java_activate_method S(\"" + item + "\") 0 toString out:"));
    }

    /** A user's click in the middle of a cell of the example's table (row labels 60 wide, rows 22 high). */
    private static void clickCell(String table, int row, int column) throws Exception {
        h.click(table, 60 + new int[] {45, 135, 210, 275}[column], 22 * (row + 1) + 11);
    }

    @Test
    public void dumpsTheContentOfATableWithAnEmptyCell() throws Exception {
        // r3 has no code; the host shows the tabs and line ends of the dump as escapes
        String reply = h.ask("replay " + find("to_class=JavaTable") + " dumpContent 1");
        String[] rows = reply.substring(reply.indexOf("S(\"") + 3, reply.lastIndexOf("\"), I4(0)")).split("\\\\u000a");
        assertEquals(reply, 4, rows.length);
        for (String row : rows)
            assertEquals(reply, 5, row.split("\\\\u0009", -1).length);
    }
}
