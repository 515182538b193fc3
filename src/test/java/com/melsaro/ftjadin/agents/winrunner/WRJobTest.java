package com.melsaro.ftjadin.agents.winrunner;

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
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example application started with the tool-1 agent (tool=1), driven by the tool-1 host
 * stand-in: generic calls by string, replay, recorded statements and new-window notices.
 */
public class WRJobTest {
    private static final String AWT = "_set_window \"{ class: window, label: \\\"AWT Example\\\" }\"";
    private static Process aut, host;
    private static PrintWriter commands;
    private static final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private static final StringBuilder seen = new StringBuilder();

    @BeforeClass
    public static void start() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String stubs = new File(Install.AUT, "stubs.jar").getPath();
        ProcessBuilder pb = new ProcessBuilder(Install.java(),
                "-javaagent:" + new File(Install.HOME, "java_shared/classes/javashared.jar") + "=tool=1",
                "-cp", stubs, "stubs.examples.SwingExample").inheritIO();
        pb.environment().put("JADIN_PORT", Integer.toString(port));
        aut = pb.start();
        host = new ProcessBuilder(Install.java(), "-cp", stubs, "stubs.host.WRHost", "--port",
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
        String reply = "";
        for (long end = System.currentTimeMillis() + 60000; !reply.equals("reply 0")
                && System.currentTimeMillis() < end; Thread.sleep(500))
            reply = ask(AWT);
    }

    @Test
    public void genericCallGivesObjectInfo() throws Exception {
        assertEquals("reply 0", ask(AWT));
        assertEquals("reply 0 S(\"java.awt.Frame\")", ask("_win_get_info \"{ label: \\\"AWT Example\\\" }\" toolkit_class out:"));
        assertEquals("reply 0 S(\"{ tag: \\\"TextField\\\", class: \\\"edit\\\", label: \\\"\\\", attached_text: \\\"\\\" }\")",
                ask("_obj_get_desc \"{ class: edit }\" \"\" \"\" \"\" out:"));
    }

    @Test
    public void replaySetsAndPresses() throws Exception {
        assertEquals("reply 0", ask(AWT));
        assertEquals("reply 0", ask("edit_set \"{ class: edit }\" hello"));
        assertEquals("reply 0 S(\"hello\")", ask("_obj_get_info \"{ class: edit }\" text out:"));
        assertEquals("reply 0", ask("button_press \"{ class: push_button }\" 0"));
        String label = "";
        for (long end = System.currentTimeMillis() + 10000; !label.equals("reply 0 S(\"Pushed\")")
                && System.currentTimeMillis() < end; Thread.sleep(200))
            label = ask("_obj_get_info \"{ class: push_button }\" label out:");
        assertEquals("reply 0 S(\"Pushed\")", label);
    }

    @Test
    public void recordingSendsStatements() throws Exception {
        assertEquals("reply 0", ask(AWT));
        int[] pos = position("{ class: push_button }");
        assertEquals("reply 0", ask("record start"));
        click(pos);
        next("record S(\"set_window(\\\"%w\\\")\\u001c{ tag: \\\"AWT Example\\\", class: \\\"window\\\"");
        assertTrue(seen.toString(), next("record S(\"").startsWith("record S(\"button_press(\\\"%m\\\")\\u001c{ tag: \\\"Push"));
        assertEquals("reply 0", ask("record stop"));
    }

    @Test
    public void newWindowIsNotified() throws Exception {
        assertEquals("reply 0", ask("_set_window \"{ class: window, label: \\\"Swing Example\\\" }\""));
        int[] pos = position("{ label: Dialog... }");
        assertEquals("reply 0", ask("record notify"));
        click(pos);
        next("window S(\"{ tag: \\\"OBJECT\\\", label: \\\"Swing Dialog\\\" }\")");
        assertEquals("reply 0", ask("record stop"));
    }

    /** The middle of an object of the current window, on the screen. */
    private static int[] position(String desc) throws Exception {
        Matcher m = Pattern.compile("S\\(\"(-?\\d+)\"\\)").matcher(ask("_obj_get_abs_pos \"" + desc + "\" out: out: out: out:"));
        int[] v = new int[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(seen.toString(), m.find());
            v[i] = Integer.parseInt(m.group(1));
        }
        return new int[] {v[0] + v[2] / 2, v[1] + v[3] / 2};
    }

    private static void click(int[] pos) throws Exception {
        Robot robot = new Robot();
        robot.mouseMove(pos[0], pos[1]);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    private static String ask(String command) throws Exception {
        commands.println(command);
        return next("reply");
    }

    /** The next line of the host that starts with prefix. */
    private static String next(String prefix) throws Exception {
        for (String line; (line = lines.poll(60, TimeUnit.SECONDS)) != null;) {
            seen.append(line).append('\n');
            if (line.startsWith(prefix))
                return line;
        }
        throw new AssertionError("no \"" + prefix + "\" from the host:\n" + seen);
    }

    @AfterClass
    public static void end() {
        if (host != null)
            host.destroy();
        if (aut != null)
            aut.destroy();
    }
}
