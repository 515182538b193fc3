package com.melsaro.ftjadin.support.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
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
 * The SWT example application, started with the agent the way README shows (SWT.xml selects the
 * SWT support), driven by the host stand-in: one test per job.
 */
public class SwtJobsTest {
    private static Process aut, host;
    private static PrintWriter commands;
    private static final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private static final StringBuilder seen = new StringBuilder();
    private static String shell;

    @BeforeClass
    public static void start() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String stubs = new File(Install.AUT, "stubs.jar").getPath();
        File[] swt = Install.AUT.listFiles((d, n) -> n.startsWith("org.eclipse.swt.gtk.linux."));
        ProcessBuilder pb = new ProcessBuilder(Install.java(),
                "-javaagent:" + new File(Install.HOME, "java_shared/classes/javashared.jar"),
                "-cp", stubs + File.pathSeparator + swt[0], "stubs.examples.SwtExample").inheritIO();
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
            windows = ask("windows label=\"SWT Example\"");
        shell = id(windows);
    }

    @Test
    public void listsWindowsAndObjects() throws Exception {
        assertTrue(seen.toString(), ask("objects " + shell).matches("reply \\[I2\\(0\\), \\[#\\d+(, #\\d+){19,}\\]\\]"));
        assertEquals("reply [I2(0), " + shell + "]", ask("parent " + find("to_class=JavaTree")));
    }

    @Test
    public void queriesProperties() throws Exception {
        assertEquals("reply [I2(0), [S(\"push_button\"), S(\"OK\")]]", ask("query " + find("label=OK") + " class text"));
        assertEquals("reply [I2(0), [S(\"list\"), S(\"2\")]]", ask("query " + find("to_class=JavaTree") + " class count"));
        assertEquals("reply [I2(0), [S(\"SWT Example\"), S(\"640\"), S(\"560\")]]", ask("query " + shell + " label width height"));
    }

    @Test
    public void replaysOperations() throws Exception {
        String check = find("label=Check");
        assertEquals("reply [I2(0), []]", ask("replay " + check + " Click 0"));
        Thread.sleep(500);
        assertEquals("reply [I2(0), [S(\"1\")]]", ask("query " + check + " value"));
        String name = ask("objects " + shell + " to_class=JavaEdit").replaceAll(".*?(#\\d+).*", "$1");
        assertEquals("reply [I2(0), []]", ask("replay " + name + " Set hello"));
        assertEquals("reply [I2(0), [S(\"hello\")]]", ask("query " + name + " text"));
        String tree = find("to_class=JavaTree");
        assertEquals("reply [I2(0), []]", ask("replay " + tree + " Select Fruit;Pear"));
        assertEquals("reply [I2(0), [S(\"Fruit;Pear\")]]", ask("query " + tree + " value"));
        String tabs = find("to_class=JavaTab");
        assertEquals("reply [I2(0), []]", ask("replay " + tabs + " Select Details"));
        assertEquals("reply [I2(0), [S(\"Details\")]]", ask("query " + tabs + " value"));
    }

    @Test
    public void recordsUserActions() throws Exception {
        String ok = find("label=OK"), styled = find("text~Styled.*");
        int[] o = rect(ok), s = rect(styled);
        assertEquals("reply [I2(0), E]", ask("record start"));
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
        assertTrue(seen.toString(), next("step ").matches("step \\[I2\\(1\\), I2\\(0\\), " + styled + ", S\\(\"Set\"\\), \\[S\\(\".*x.*\"\\)\\]\\]"));
        assertEquals("step [I2(1), I2(1), " + ok + ", S(\"Click\"), []]", next("step "));
        assertEquals("reply [I2(0), E]", ask("record stop"));
    }

    /** abs_x, abs_y, width and height of the object. */
    private static int[] rect(String object) throws Exception {
        Matcher m = Pattern.compile("S\\(\"(-?\\d+)\"\\)").matcher(ask("query " + object + " abs_x abs_y width height"));
        int[] v = new int[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(seen.toString(), m.find());
            v[i] = Integer.parseInt(m.group(1));
        }
        return v;
    }

    private static String find(String description) throws Exception {
        return id(ask("objects " + shell + " " + description));
    }

    private static String ask(String command) throws Exception {
        commands.println(command);
        return next("reply ");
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

    private static String id(String reply) {
        Matcher m = Pattern.compile("^reply \\[I2\\(0\\), \\[(#\\d+)\\]\\]$").matcher(reply);
        assertTrue("one object expected:\n" + seen, m.matches());
        return m.group(1);
    }

    @AfterClass
    public static void end() {
        if (host != null)
            host.destroy();
        if (aut != null)
            aut.destroy();
    }
}
