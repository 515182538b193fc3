package com.melsaro.ftjadin.agents.quicktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

/**
 * The host stand-in drives the Swing example application under the agent, the way README shows:
 * it lists windows and objects, queries, replays a click and a text set, and prints the step that
 * a user's click records.
 */
public class HostJobTest {
    private Process aut, host;
    private PrintWriter commands;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private final StringBuilder seen = new StringBuilder();

    @Test
    public void hostDrivesSwingExample() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String stubs = new File(Install.AUT, "stubs.jar").getPath();
        ProcessBuilder pb = new ProcessBuilder(Install.java(),
                "-javaagent:" + new File(Install.HOME, "java_shared/classes/javashared.jar"),
                "-cp", stubs, "stubs.examples.SwingExample").inheritIO();
        pb.environment().put("JADIN_PORT", Integer.toString(port));
        aut = pb.start();
        host = new ProcessBuilder(Install.java(), "-cp", stubs, "stubs.host.Host", "--port",
                Integer.toString(port)).redirectErrorStream(true).start();
        commands = new PrintWriter(host.getOutputStream(), true);
        BufferedReader out = new BufferedReader(new InputStreamReader(host.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;)
                    lines.add(line);
            } catch (Exception e) {
                // the host ended
            }
        });
        reader.setDaemon(true);
        reader.start();

        String windows = "reply [I2(0), []]";
        for (long end = System.currentTimeMillis() + 60000; windows.endsWith("[]]")
                && System.currentTimeMillis() < end; Thread.sleep(500))
            windows = ask("windows label=\"Swing Example\"");
        String frame = id(windows);
        assertTrue(seen.toString(), ask("objects " + frame).matches("reply \\[I2\\(0\\), \\[#\\d+(, #\\d+)+\\]\\]"));
        String ok = id(ask("objects " + frame + " to_class=JavaButton label=OK"));
        assertEquals("reply [I2(0), [S(\"OK\")]]", ask("query " + ok + " label"));
        String edit = id(ask("objects " + frame + " to_class=JavaEdit"));
        assertTrue(seen.toString(), ask("replay " + edit + " Set hello").startsWith("reply [I2(0), "));
        assertEquals("reply [I2(0), [S(\"hello\")]]", ask("query " + edit + " text"));
        assertTrue(seen.toString(), ask("replay " + ok + " Click 0").startsWith("reply [I2(0), "));

        Matcher m = Pattern.compile("S\\(\"(-?\\d+)\"\\)").matcher(ask("query " + ok + " abs_x abs_y width height"));
        int[] v = new int[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(seen.toString(), m.find());
            v[i] = Integer.parseInt(m.group(1));
        }
        assertEquals("reply [I2(0), E]", ask("record start"));
        Robot robot = new Robot();
        robot.mouseMove(v[0] + v[2] / 2, v[1] + v[3] / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        next("step [I2(1), I2(0), " + ok + ", S(\"button_press\"), ");
        assertEquals("reply [I2(0), E]", ask("record stop"));
    }

    private String ask(String command) throws Exception {
        commands.println(command);
        return next("reply ");
    }

    /** The next line of the host that starts with prefix. */
    private String next(String prefix) throws Exception {
        for (String line; (line = lines.poll(60, TimeUnit.SECONDS)) != null;) {
            seen.append(line).append('\n');
            if (line.startsWith(prefix))
                return line;
        }
        throw new AssertionError("no \"" + prefix + "\" from the host:\n" + seen);
    }

    private String id(String reply) {
        Matcher m = Pattern.compile("^reply \\[I2\\(0\\), \\[(#\\d+)\\]\\]$").matcher(reply);
        assertTrue("one object expected:\n" + seen, m.matches());
        return m.group(1);
    }

    @After
    public void end() {
        if (host != null)
            host.destroy();
        if (aut != null)
            aut.destroy();
    }
}
