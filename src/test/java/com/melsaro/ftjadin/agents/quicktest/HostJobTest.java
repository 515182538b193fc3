package com.melsaro.ftjadin.agents.quicktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/**
 * The host stand-in drives the Swing example application under the agent, the way README shows:
 * it lists windows and objects, queries, replays a click and a text set, and prints the step that
 * a user's click records.
 */
public class HostJobTest {
    @Test
    public void hostDrivesSwingExample() throws Exception {
        try (HostRun h = new HostRun("stubs.examples.SwingExample")) {
            String frame = h.window("label=\"Swing Example\"");
            assertTrue(h.seen(), h.ask("objects " + frame).matches("reply \\[I2\\(0\\), \\[#\\d+(, #\\d+)+\\]\\]"));
            String ok = h.id(h.ask("objects " + frame + " to_class=JavaButton label=OK"));
            assertEquals("reply [I2(0), [S(\"OK\")]]", h.ask("query " + ok + " label"));
            String edit = h.id(h.ask("objects " + frame + " to_class=JavaEdit attached_text=Name:"));
            assertTrue(h.seen(), h.ask("replay " + edit + " Set hello").startsWith("reply [I2(0), "));
            assertEquals("reply [I2(0), [S(\"hello\")]]", h.ask("query " + edit + " text"));
            assertTrue(h.seen(), h.ask("replay " + ok + " Click 0").startsWith("reply [I2(0), "));

            Matcher m = Pattern.compile("S\\(\"(-?\\d+)\"\\)").matcher(h.ask("query " + ok + " abs_x abs_y width height"));
            int[] v = new int[4];
            for (int i = 0; i < 4; i++) {
                assertTrue(h.seen(), m.find());
                v[i] = Integer.parseInt(m.group(1));
            }
            assertEquals("reply [I2(0), E]", h.ask("record start"));
            Robot robot = new Robot();
            robot.mouseMove(v[0] + v[2] / 2, v[1] + v[3] / 2);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            h.next("step [I2(1), I2(0), " + ok + ", S(\"button_press\"), ");
            assertEquals("reply [I2(0), E]", h.ask("record stop"));
        }
    }
}
