/*
 * Starts the SWT example once, with the first SWT jar found in Install.AUT added to the stubs
 * class path, and drives it through a single HostRun shared by every test with the shell id. No
 * method order is declared, so tests that change a value read it back right after changing it.
 * refusesAnInsertPastTheEndOfTheText captures the current values before its replays instead of
 * assuming them.
 */
package com.melsaro.ftjadin.support.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import com.melsaro.ftjadin.testing.Install;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SWT example application, started with the agent the way README shows (SWT.xml selects the
 * SWT support), driven by the host stand-in: one test per job.
 */
public class SwtJobsTest {
    private static HostRun h;
    private static String shell;

    @BeforeClass
    public static void start() throws Exception {
        // Only the name prefix is matched; the first jar listed is used.
        File[] swt = Install.AUT.listFiles((d, n) -> n.startsWith("org.eclipse.swt.gtk.linux."));
        h = new HostRun("stubs.examples.SwtExample", HostRun.STUBS + File.pathSeparator + swt[0]);
        shell = h.window("label=\"SWT Example\"");
    }

    @Test
    public void listsWindowsAndObjects() throws Exception {
        // Asks for at least twenty object ids: one, then nineteen or more after it.
        assertTrue(h.seen(), h.ask("objects " + shell).matches("reply \\[I2\\(0\\), \\[#\\d+(, #\\d+){19,}\\]\\]"));
        assertEquals("reply [I2(0), " + shell + "]", h.ask("parent " + find("to_class=JavaTree")));
    }

    @Test
    public void queriesProperties() throws Exception {
        assertEquals("reply [I2(0), [S(\"push_button\"), S(\"OK\")]]", h.ask("query " + find("label=OK") + " class text"));
        assertEquals("reply [I2(0), [S(\"list\"), S(\"2\")]]", h.ask("query " + find("to_class=JavaTree") + " class count"));
        assertEquals("reply [I2(0), [S(\"SWT Example\"), S(\"640\"), S(\"560\")]]", h.ask("query " + shell + " label width height"));
    }

    @Test
    public void replaysOperations() throws Exception {
        String check = find("label=Check");
        assertEquals("reply [I2(0), []]", h.ask("replay " + check + " Click 0"));
        // The click is replayed into the running UI; the pause lets the check state change before
        // value is read.
        Thread.sleep(500);
        assertEquals("reply [I2(0), [S(\"1\")]]", h.ask("query " + check + " value"));
        assertEquals("reply [I2(0), []]", h.ask("replay " + check + " Set OFF"));
        Thread.sleep(500);
        assertEquals("reply [I2(0), [S(\"0\")]]", h.ask("query " + check + " value"));
        // The lazy .*? keeps the first id in the reply, so the first edit listed is used.
        String name = h.ask("objects " + shell + " to_class=JavaEdit").replaceAll(".*?(#\\d+).*", "$1");
        assertEquals("reply [I2(0), []]", h.ask("replay " + name + " Set hello"));
        assertEquals("reply [I2(0), [S(\"hello\")]]", h.ask("query " + name + " text"));
        String tree = find("to_class=JavaTree");
        // Tree paths join item labels with ';'.
        assertEquals("reply [I2(0), []]", h.ask("replay " + tree + " Select Fruit;Pear"));
        assertEquals("reply [I2(0), [S(\"Fruit;Pear\")]]", h.ask("query " + tree + " value"));
        String tabs = find("to_class=JavaTab");
        assertEquals("reply [I2(0), []]", h.ask("replay " + tabs + " Select Details"));
        assertEquals("reply [I2(0), [S(\"Details\")]]", h.ask("query " + tabs + " value"));
    }

    @Test
    public void dropsMenuThroughTheShellsReplayName() throws Exception {
        String save = find("label=Save");
        assertEquals("reply [I2(0), []]", h.ask("replay " + find("label=File") + " menuDrop"));
        Thread.sleep(500);
        // Save has a positive width only while the File menu is dropped.
        String width = h.query(save, "width");
        Robot robot = new Robot();
        // Escape closes the menu before the assertion, so a failure does not leave it open for
        // other tests.
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        assertTrue(width, Integer.parseInt(width) > 0);
    }

    @Test
    public void recordsUserActions() throws Exception {
        String ok = find("label=OK"), styled = find("text~Styled.*");
        // Each array is abs_x, abs_y, width, height; the clicks below aim at the centre, x +
        // width/2 and y + height/2.
        int[] o = h.rect(ok), s = h.rect(styled);
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        Robot robot = new Robot();
        robot.setAutoDelay(50);
        robot.mouseMove(s[0] + s[2] / 2, s[1] + s[3] / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.keyPress(KeyEvent.VK_X);
        robot.keyRelease(KeyEvent.VK_X);
        robot.mouseMove(o[0] + o[2] / 2, o[1] + o[3] / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // The first step must be a Set on the styled text that contains the typed x; the
        // surrounding text is not fixed, so it is matched loosely.
        assertTrue(h.seen(), h.next("step ").matches("step \\[I2\\(1\\), I2\\(0\\), " + styled + ", S\\(\"Set\"\\), \\[S\\(\".*x.*\"\\)\\]\\]"));
        // The OK click must come after the Set step; it takes no arguments.
        assertEquals("step [I2(1), I2(1), " + ok + ", S(\"Click\"), []]", h.next("step "));
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
    }

    private static String find(String description) throws Exception {
        return h.find(shell, description);
    }

    @AfterClass
    public static void end() {
        if (h != null)
            h.close();
    }

    @Test
    public void refusesAnInsertPastTheEndOfTheText() throws Exception {
        String styled = find("text~Styled.*");
        String text = h.query(styled, "value");
        // Status -10006 with no result, and the value read before must be unchanged afterwards.
        assertEquals("reply [I2(-10006), []]", h.ask("replay " + styled + " Insert xyz 0 50"));
        assertEquals(text, h.query(styled, "value"));
        String name = h.ask("objects " + shell + " to_class=JavaEdit").replaceAll(".*?(#\\d+).*", "$1");
        text = h.query(name, "value");
        assertEquals("reply [I2(-10006), []]", h.ask("replay " + name + " Insert xyz 0 50"));
        assertEquals(text, h.query(name, "value"));
    }

    @Test
    public void makesAMenuItemVisible() throws Exception {
        // Succeeds with an empty result on a menu item that is not dropped.
        assertEquals("reply [I2(0), []]", h.ask("replay " + find("label=Save") + " makeObjVisible"));
    }
}
