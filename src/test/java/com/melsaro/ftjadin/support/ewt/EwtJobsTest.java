package com.melsaro.ftjadin.support.ewt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the agent on the EWT example application (stubs.examples.EwtExample, builtin/EWT.xml
 * selects the EWT support), driven from the host stand-in; a Robot plays the user in recording.
 */
public class EwtJobsTest {
    private static HostRun h;
    private static String frame, window;
    private static Robot robot;

    @BeforeClass
    public static void start() throws Exception {
        h = new HostRun("stubs.examples.EwtExample");
        frame = h.window("label=\"EWT example\"");
        window = find(frame, "to_class=JavaInternalFrame");
        robot = new Robot();
        robot.setAutoDelay(30);
    }

    @AfterClass
    public static void end() {
        if (h != null)
            h.close();
    }

    @Test
    public void listsTheLightweightWindowAndItsObjects() throws Exception {
        assertEquals("reply [I2(0), [" + frame + "]]", h.ask("windows"));
        assertEquals("reply [I2(0), " + frame + "]", h.ask("parent " + window));
        assertTrue(h.seen(), h.ids(h.ask("objects " + window)).size() > 30);
        assertEquals("reply [I2(0), " + window + "]", h.ask("parent " + find(window, "class=edit")));
        assertEquals(4, h.ids(h.ask("objects " + frame + " class=list")).size());
    }

    @Test
    public void queriesProperties() throws Exception {
        assertEquals("reply [I2(0), [S(\"mdi\"), S(\"Order\")]]", h.ask("query " + window + " class label"));
        assertEquals("reply [I2(0), [S(\"list\"), S(\"JavaTree\"), S(\"2\")]]",
                h.ask("query " + find(window, "toolkit_class=oracle.ewt.dTree.DTree") + " class to_class count"));
        assertEquals("reply [I2(0), [S(\"list\"), S(\"4\"), S(\"Apples;3\\u0018Figs;12\\u0018Lemons;5\\u0018Mangoes;1\")]]",
                h.ask("query " + find(window, "label=ORDER_LINES") + " class count content"));
        assertEquals("reply [I2(0), 2x2{(S(\"OK\"), S(\"push_button\")); (S(\"Gift wrap\"), S(\"check_button\"))}]",
                h.ask("batch " + find(window, "label=OK") + " " + find(window, "class=check_button") + " label class"));
    }

    @Test
    public void replaysOnEachControl() throws Exception {
        String status = find(window, "class=static_text label~.*(Tab|chosen|placed).*");
        replay(find(window, "label=OK"), "Click 0");
        assertEquals("Order placed", query(status, "label"));
        String edit = find(window, "class=edit");
        replay(edit, "Set hello");
        assertEquals("hello", query(edit, "text"));
        assertSelects(find(window, "label=ORDER_ITEMS"), "Cherries");
        assertSelects(find(window, "label=ORDER_SHIPPING"), "Express");
        assertSelects(find(window, "label=ORDER_LINES"), "Figs;12");
        String check = find(window, "class=check_button");
        replay(check, "Set ON");
        assertEquals("1", query(check, "value"));
        String tree = find(window, "to_class=JavaTree");
        replay(tree, "Expand Europe");
        assertSelects(tree, "Europe;Germany");
        replay(find(window, "label=File"), "Select");
        replay(find(window, "label=Open"), "Select");
        assertEquals("Open chosen", query(status, "label"));
        assertSelects(find(window, "class=tab"), "Notes");
        assertEquals("Tab: Notes", query(status, "label"));
        replay(find(window, "label=Maximize"), "Select");
        assertEquals("true", query(window, "maximized"));
        replay(window, "Restore");
        replay(window, "Move 30 20");
        assertEquals("false 30 20", query(window, "maximized") + " " + query(window, "x") + " " + query(window, "y"));
    }

    @Test
    public void recordsClicksTypingAndSelections() throws Exception {
        String check = find(window, "class=check_button"), edit = find(window, "class=edit");
        String choice = find(window, "label=ORDER_SHIPPING"), ok = find(window, "label=OK");
        replay(check, "Set OFF");
        replay(choice, "Select Standard");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        click(check, 8);
        h.next("step [I2(1), I2(0), " + check + ", S(\"button_set\"), [S(\"ON\")]]");
        click(edit, 8);
        robot.keyPress(KeyEvent.VK_X);
        robot.keyRelease(KeyEvent.VK_X);
        click(choice, 8);
        List<String> lists = h.ids(h.ask("objects " + window + " toolkit_class=oracle.ewt.lwAWT.LWDataSourceList"));
        lists.remove(find(window, "label=ORDER_ITEMS"));
        int[] drop = rect(lists.get(0));
        click(lists.get(0), 1 + (drop[3] - 2) / 5 * 3 / 2);
        h.next("step [I2(1), I2(0), " + edit + ", S(\"edit_set\"), [S(\"");
        h.next("step [I2(1), I2(0), " + choice + ", S(\"list_select_item\"), [S(\"Express\")]]");
        click(ok, 8);
        h.next("step [I2(1), I2(0), " + ok + ", S(\"button_press\"), []]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
    }

    private static String find(String parent, String desc) throws Exception {
        return h.id(h.ask("objects " + parent + " " + desc));
    }

    /** The value of one property, unquoted. */
    private static String query(String id, String property) throws Exception {
        Matcher m = Pattern.compile("^reply \\[I2\\(0\\), \\[S\\(\"(.*)\"\\)\\]\\]$").matcher(h.ask("query " + id + " " + property));
        assertTrue(h.seen(), m.matches());
        return m.group(1);
    }

    private static void replay(String id, String operation) throws Exception {
        assertEquals(h.seen(), "reply [I2(0), []]", h.ask("replay " + id + " " + operation));
    }

    private static void assertSelects(String id, String item) throws Exception {
        replay(id, "Select \"" + item + "\"");
        assertEquals(item, query(id, "value"));
    }

    /** abs_x, abs_y, width and height of the object. */
    private static int[] rect(String id) throws Exception {
        Matcher m = Pattern.compile("S\\(\"(-?\\d+)\"\\)").matcher(h.ask("query " + id + " abs_x abs_y width height"));
        int[] v = new int[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(h.seen(), m.find());
            v[i] = Integer.parseInt(m.group(1));
        }
        return v;
    }

    /** A user's click in the middle of the object, y pixels below its top. */
    private static void click(String id, int y) throws Exception {
        int[] r = rect(id);
        robot.mouseMove(r[0] + r[2] / 2, r[1] + y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }
}
