package com.melsaro.ftjadin.agents.quicktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import java.awt.Robot;
import java.awt.event.InputEvent;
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
            String ok = h.find(frame, "to_class=JavaButton label=OK");
            assertEquals("reply [I2(0), [S(\"OK\")]]", h.ask("query " + ok + " label"));
            String edit = h.find(frame, "to_class=JavaEdit attached_text=Name:");
            h.replay(edit, "Set hello");
            assertEquals("reply [I2(0), [S(\"hello\")]]", h.ask("query " + edit + " text"));
            h.replay(ok, "Click 0");

            int[] v = h.rect(ok);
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
