/*
 * These tests start one application process with the agent and a host program, send it text
 * commands through ask and compare the text replies, such as "reply 0 S(...)". The setup polls a
 * window selection until the application's frame answers, and all tests then share that one
 * process and its state. Each test selects its window again, because newWindowIsNotified switches
 * to the Swing window and test order is not fixed. The recording tests measure an object's screen
 * rectangle, turn recording on, click with a Robot, check the messages that come back and turn
 * recording off.
 */
package com.melsaro.ftjadin.agents.winrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import com.melsaro.ftjadin.testing.Install;
import java.awt.Robot;
import java.awt.event.InputEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example application started with the tool-1 agent (tool=1), driven by the tool-1 host
 * stand-in: generic calls by string, replay, recorded statements and new-window notices.
 */
public class WRJobTest {
    /**
     * Quotes are escaped twice: once for Java, and once inside the quoted description that is
     * passed as a single argument.
     */
    private static final String AWT = "_set_window \"{ class: window, label: \\\"AWT Example\\\" }\"";
    private static HostRun h;

    @BeforeClass
    public static void start() throws Exception {
        h = new HostRun(Install.HOME, "=tool=1", null, "stubs.host.WRHost", "stubs.examples.SwingExample", HostRun.STUBS);
        String reply = "";
        // The frame may not be shown yet, so this polls every 500 ms for up to 60 seconds until
        // the selection answers "reply 0". If it never does, the loop just ends and each test's
        // own first assertion fails.
        for (long end = System.currentTimeMillis() + 60000; !reply.equals("reply 0")
                && System.currentTimeMillis() < end; Thread.sleep(500))
            reply = h.ask(AWT);
    }

    @Test
    public void genericCallGivesObjectInfo() throws Exception {
        assertEquals("reply 0", h.ask(AWT));
        assertEquals("reply 0 S(\"java.awt.Frame\")", h.ask("_win_get_info \"{ label: \\\"AWT Example\\\" }\" toolkit_class out:"));
        assertEquals("reply 0 S(\"{ tag: \\\"TextField_0\\\", class: \\\"edit\\\", label: \\\"\\\", attached_text: \\\"\\\", class_index: \\\"0\\\" }\")",
                h.ask("_obj_get_desc \"{ class: edit, class_index: 0 }\" \"\" \"\" \"\" out:"));
    }

    @Test
    public void replaySetsAndPresses() throws Exception {
        assertEquals("reply 0", h.ask(AWT));
        assertEquals("reply 0", h.ask("edit_set \"{ class: edit, class_index: 0 }\" hello"));
        assertEquals("reply 0 S(\"hello\")", h.ask("_obj_get_info \"{ class: edit, class_index: 0 }\" text out:"));
        assertEquals("reply 0", h.ask("button_press \"{ class: push_button }\" 0"));
        String label = "";
        // The application handles the press on its own event thread, so the label is polled every
        // 200 ms for up to 10 s. The assertion after the loop then reports the last reply on a
        // timeout.
        for (long end = System.currentTimeMillis() + 10000; !label.equals("reply 0 S(\"Pushed\")")
                && System.currentTimeMillis() < end; Thread.sleep(200))
            label = h.ask("_obj_get_info \"{ class: push_button }\" label out:");
        assertEquals("reply 0 S(\"Pushed\")", label);
    }

    @Test
    public void recordingSendsStatements() throws Exception {
        assertEquals("reply 0", h.ask(AWT));
        // The button's centre is measured before recording starts.
        int[] pos = position("{ class: push_button }");
        assertEquals("reply 0", h.ask("record start"));
        click(pos);
        h.next("record S(\"set_window(\\\"%w\\\")\\u001c{ tag: \\\"AWT Example\\\", class: \\\"window\\\"");
        // Everything seen so far serves as the failure message, so a wrong statement shows the
        // whole exchange.
        assertTrue(h.seen(), h.next("record S(\"").startsWith("record S(\"button_press(\\\"%m\\\")\\u001c{ tag: \\\"Push"));
        assertEquals("reply 0", h.ask("record stop"));
    }

    @Test
    public void newWindowIsNotified() throws Exception {
        assertEquals("reply 0", h.ask("_set_window \"{ class: window, label: \\\"Swing Example\\\" }\""));
        int[] pos = position("{ label: Dialog... }");
        // With notification on, opening the dialog sends a "window" message that carries the new
        // window's description.
        assertEquals("reply 0", h.ask("record notify"));
        click(pos);
        h.next("window S(\"{ tag: \\\"OBJECT\\\", label: \\\"Swing Dialog\\\" }\")");
        assertEquals("reply 0", h.ask("record stop"));
    }

    /** The middle of an object of the current window, on the screen. */
    private static int[] position(String desc) throws Exception {
        // The four out: arguments return x, y, width and height. The centre uses integer halves,
        // so x 100 and width 81 give 100 + 40 = 140.
        int[] v = h.ints("_obj_get_abs_pos \"" + desc + "\" out: out: out: out:", 4);
        return new int[] {v[0] + v[2] / 2, v[1] + v[3] / 2};
    }

    private static void click(int[] pos) throws Exception {
        // A Robot acts on the real screen, so the click reaches whatever is on top at that point.
        Robot robot = new Robot();
        robot.mouseMove(pos[0], pos[1]);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    @AfterClass
    public static void end() {
        // h stays null if starting the process failed.
        if (h != null)
            h.close();
    }

    /** A key with two modifiers, as the agent records it (<kCtrl-kShift-<kF5>>), replays the text after it too. */
    @Test
    public void keyTypeReplaysTheTextAfterAKeyWithTwoModifiers() throws Exception {
        String edit = "\"{ class: edit, class_index: 0 }\"";
        assertEquals("reply 0", h.ask(AWT));
        // The field is emptied first, so the result shows only this typing.
        assertEquals("reply 0", h.ask("edit_set " + edit + " \"\""));
        assertEquals("reply 0", h.ask("obj_key_type " + edit + " \"x<kCtrl-kShift-<kF5>>ab\""));
        String text = "";
        // The typed keys arrive asynchronously, so the text is polled for up to 5 s. "xab" shows
        // that the modified F5 key typed no character and that "ab" after it was still typed.
        for (long end = System.currentTimeMillis() + 5000; !text.equals("reply 0 S(\"xab\")")
                && System.currentTimeMillis() < end; Thread.sleep(200))
            text = h.ask("_obj_get_info " + edit + " text out:");
        assertEquals("reply 0 S(\"xab\")", text);
    }
}
