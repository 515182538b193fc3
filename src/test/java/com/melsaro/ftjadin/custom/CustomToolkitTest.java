/*
 * Each test copies the install folder to a sibling folder named jadin-ext, adds Dial.xml under
 * classes/extension and, when asked, an EventConfiguration.xml, then starts the Dial example on
 * that copy. start keeps the dial's object id and a screen point on the dial's right half, and
 * press clicks that point with a Robot. The dial starts at value 3, so one press makes it 4, and
 * the tests check the replies and recorded "step" messages against that. Every test starts its own
 * process, and end closes it after each test.
 */
package com.melsaro.ftjadin.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import com.melsaro.ftjadin.testing.Install;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import org.junit.After;
import org.junit.Test;

/**
 * The example custom toolkit (stubs.custom.Dial, its support classes and stubs/custom/Dial.xml)
 * under the agent, as a user adds it: Dial.xml dropped into classes/extension of (a copy of) the
 * install folder. The host stand-in drives it.
 */
public class CustomToolkitTest {
    private HostRun h;
    private String dial;
    /**
     * The screen point computed by start and clicked by press.
     */
    private int x, y;

    @Test
    public void extensionToolkit_recordsAndReplaysTheDial() throws Exception {
        start(null);
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        press();
        // The recorded step names the dial, the step Set and the new value 4.
        h.next("step [I2(1), I2(0), " + dial + ", S(\"Set\"), [S(\"4\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        assertEquals("reply [I2(0), []]", h.ask("replay " + dial + " Set 7"));
        // After replaying Set 7, a query of value reads 7.
        assertEquals("reply [I2(0), [S(\"7\")]]", h.ask("query " + dial + " value"));
    }

    /** Steps that the dial's support class inherits replay by their tool-2 names (obj_key_type as Type). */
    @Test
    public void extensionToolkit_replaysInheritedStepsByToolTwoNames() throws Exception {
        start(null);
        press();
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_A);
        robot.keyRelease(KeyEvent.VK_A);
        // The key is recorded under the step name obj_key_type, yet it is replayed below with the
        // name Type.
        h.next("step [I2(1), I2(0), " + dial + ", S(\"obj_key_type\"), [S(\"MicScriptConstant::\\\"a\\\"\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        assertEquals("reply [I2(0), []]", h.ask("replay " + dial + " Type MicScriptConstant::\"a\""));
    }

    @Test
    public void eventConfiguration_switchesTheDialListenerOff() throws Exception {
        // the frame's class under tool 2 is the qtsupport one, which its support class name stands for
        start("<EventConfiguration><CustomSupportClass name=\"stubs.custom.support.DialCS\">"
                + "<Listener name=\"ActionListener\" disable=\"1\"/></CustomSupportClass>"
                + "<CustomSupportClass name=\"com.melsaro.ftjadin.support.awt.cs.FrameCS\">"
                + "<Listener name=\"ComponentListener\" disable=\"1\"/></CustomSupportClass></EventConfiguration>");
        // Window operations are recorded, so the frame move below would record a step if the
        // frame's ComponentListener were still on.
        assertEquals("reply [I2(0), E]", h.ask("set record_win_ops 1"));
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        press();
        // Moves the frame by a reflective call of setLocation with the two arguments 30 and 30.
        h.ask("call _java_activate_method " + h.window("label=\"Dial Example\"") + " 2 setLocation out: I4(30) I4(30)");
        // Gives the resulting events a second to arrive before the checks.
        Thread.sleep(1000);
        // Value 4 shows that the press still turned the dial while its ActionListener was off for
        // recording.
        assertEquals("reply [I2(0), [S(\"4\")]]", h.ask("query " + dial + " value"));
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        // No "step" message appears anywhere in what was seen.
        assertFalse(h.seen(), h.seen().contains("step "));
    }

    @Test
    public void unregisterToolkits_dialFallsBackToTheGenericClass() throws Exception {
        start(null);
        assertEquals("reply [I2(0), E]", h.ask("call unregister_toolkits Dial"));
        // Once the toolkit is unregistered, the dial's own Set step fails with code -10004, and a
        // press records as a generic obj_mouse_click.
        assertEquals("reply [I2(-10004), []]", h.ask("replay " + dial + " Set 7"));
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        press();
        assertTrue(h.seen(), h.next("step ").contains("S(\"obj_mouse_click\")"));
    }

    /** Starts the example in a copy of the install folder with Dial.xml in classes/extension. */
    private void start(String eventConfiguration) throws Exception {
        // The copy lives beside home, and root is two levels above home, where
        // stubs/custom/Dial.xml is read.
        Path home = Install.HOME.toPath().toAbsolutePath(), copy = home.resolveSibling("jadin-ext");
        Path root = home.getParent().getParent();
        // Files.walk visits each folder before its contents, so folders exist before files are
        // copied into them. REPLACE_EXISTING lets a later test overwrite a copy left by an earlier
        // one.
        for (Path f : (Iterable<Path>) Files.walk(home)::iterator) {
            Path to = copy.resolve(home.relativize(f));
            if (Files.isDirectory(f))
                Files.createDirectories(to);
            else
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
        }
        Path extension = Files.createDirectories(copy.resolve("classes/extension"));
        Files.copy(root.resolve("stubs/custom/Dial.xml"), extension.resolve("Dial.xml"), StandardCopyOption.REPLACE_EXISTING);
        if (eventConfiguration != null)
            Files.write(copy.resolve("classes/EventConfiguration.xml"), eventConfiguration.getBytes());

        h = new HostRun(copy.toFile(), "", root.toFile(), "stubs.host.Host", "stubs.custom.Dial", HostRun.STUBS);
        dial = h.find(h.window("label=\"Dial Example\""), "class_name=JavaObject");
        int[] v = h.ints("query " + dial + " abs_x abs_y width height value", 5);
        // The dial must start at value 3, since the tests expect 4 after one press.
        assertEquals(3, v[4]);
        // Three quarters across and halfway down. Multiplying before dividing keeps precision:
        // abs_x 100 and width 202 give 100 + 606/4 = 251.
        x = v[0] + v[2] * 3 / 4;
        y = v[1] + v[3] / 2;
    }

    /** A user's press on the right half of the dial, which turns it up. */
    private void press() throws Exception {
        Robot robot = new Robot();
        robot.mouseMove(x, y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    @After
    public void end() {
        if (h != null)
            h.close();
    }
}
