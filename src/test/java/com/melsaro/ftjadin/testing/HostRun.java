package com.melsaro.ftjadin.testing;

import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An example application started under the agent the way README says (JADIN_PORT on a free port),
 * and the host stand-in connected to it, fed one command at a time; a Robot plays the user.
 */
public class HostRun implements AutoCloseable {
    /** stubs.jar: the host stand-ins' class path, and most examples'. */
    public static final String STUBS = new File(Install.AUT, "stubs.jar").getAbsolutePath();

    private final Process aut, host;
    private final PrintWriter commands;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private final StringBuilder seen = new StringBuilder();
    private final Robot robot = new Robot();

    public HostRun(String main) throws Exception {
        this(main, STUBS);
    }

    /** The example on that class path, with the JVM options given (ahead of -cp). */
    public HostRun(String main, String classPath, String... options) throws Exception {
        this(Install.HOME, "", null, "stubs.host.Host", main, classPath, options);
    }

    /**
     * The example under the agent of the install folder home, with the agent options (e.g.
     * "=tool=1"), run in the folder dir (null: this one), and the host stand-in of that main class.
     */
    public HostRun(File home, String agentOptions, File dir, String hostMain, String main, String classPath,
            String... options) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        List<String> cmd = new ArrayList<String>(List.of(Install.java(),
                "-javaagent:" + new File(home, "java_shared/classes/javashared.jar") + agentOptions));
        cmd.addAll(List.of(options));
        cmd.addAll(List.of("-cp", classPath, main));
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).inheritIO();
        pb.environment().put("JADIN_PORT", Integer.toString(port));
        aut = pb.start();
        host = new ProcessBuilder(Install.java(), "-cp", STUBS, hostMain, "--port",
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
        robot.setAutoDelay(40);
    }

    /** Sends a command and returns its reply line. */
    public String ask(String command) throws Exception {
        commands.println(command);
        return next("reply");
    }

    /** The next line of the host that starts with prefix (earlier lines are skipped). */
    public String next(String prefix) throws Exception {
        for (String line; (line = lines.poll(60, TimeUnit.SECONDS)) != null;) {
            seen.append(line).append('\n');
            if (line.startsWith(prefix))
                return line;
        }
        throw new AssertionError("no \"" + prefix + "\" from the host:\n" + seen);
    }

    /** The one object id of a reply. */
    public String id(String reply) {
        Matcher m = Pattern.compile("^reply \\[I2\\(0\\), \\[(#\\d+)\\]\\]$").matcher(reply);
        assertTrue("one object expected:\n" + seen, m.matches());
        return m.group(1);
    }

    /** The one object that the description finds in the window. */
    public String find(String window, String desc) throws Exception {
        return id(ask("objects " + window + " " + desc));
    }

    /** The value of one property, unquoted. */
    public String query(String id, String property) throws Exception {
        return value(ask("query " + id + " " + property));
    }

    /** The one string value of a reply, unquoted. */
    public String value(String reply) {
        Matcher m = Pattern.compile("^reply \\[I2\\(0\\), \\[S\\(\"(.*)\"\\)\\]\\]$").matcher(reply);
        assertTrue(seen(), m.matches());
        return m.group(1).replaceAll("\\\\(.)", "$1");
    }

    /** Replays the operation on the object, which must succeed. */
    public void replay(String id, String operation) throws Exception {
        assertTrue(seen(), ask("replay " + id + " " + operation).startsWith("reply [I2(0), "));
    }

    /** The first n numbers (S("n")) of the reply to the command. */
    public int[] ints(String command, int n) throws Exception {
        Matcher m = Pattern.compile("S\\(\"(-?\\d+)\"\\)").matcher(ask(command));
        int[] v = new int[n];
        for (int i = 0; i < n; i++) {
            assertTrue(seen(), m.find());
            v[i] = Integer.parseInt(m.group(1));
        }
        return v;
    }

    /** abs_x, abs_y, width and height of the object. */
    public int[] rect(String id) throws Exception {
        return ints("query " + id + " abs_x abs_y width height", 4);
    }

    /** The object ids of a reply. */
    public List<String> ids(String reply) {
        List<String> r = new ArrayList<String>();
        for (Matcher m = Pattern.compile("#\\d+").matcher(reply); m.find();)
            r.add(m.group());
        return r;
    }

    /** The one window the description finds, once the agent lists it. */
    public String window(String desc) throws Exception {
        String reply = "";
        for (long end = System.currentTimeMillis() + 60000; !reply.matches("reply \\[I2\\(0\\), \\[#\\d+\\]\\]")
                && System.currentTimeMillis() < end; Thread.sleep(500))
            reply = ask("windows " + desc);
        return id(reply);
    }

    /** A user's click at x (-1: the middle), y in the object. */
    public void click(String id, int x, int y) throws Exception {
        click(id, x, y, InputEvent.BUTTON1_DOWN_MASK, 0);
    }

    /** A click with the button (InputEvent.BUTTONn_DOWN_MASK) while the key (KeyEvent.VK_..., 0: none) is held. */
    public void click(String id, int x, int y, int button, int key) throws Exception {
        int[] r = rect(id);
        robot.mouseMove(r[0] + (x < 0 ? r[2] / 2 : x), r[1] + y);
        if (key != 0)
            robot.keyPress(key);
        robot.mousePress(button);
        robot.mouseRelease(button);
        if (key != 0)
            robot.keyRelease(key);
        robot.waitForIdle();
    }

    /** A user's typing of letters, digits and double quotes; '\n' types Enter, '\033' Escape. */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (c == '"')
                robot.keyPress(KeyEvent.VK_SHIFT);
            key(c == '"' ? KeyEvent.VK_QUOTE : KeyEvent.getExtendedKeyCodeForChar(c));
            if (c == '"')
                robot.keyRelease(KeyEvent.VK_SHIFT);
        }
    }

    /** A user's press of one key (KeyEvent.VK_...). */
    public void key(int key) {
        robot.keyPress(key);
        robot.keyRelease(key);
        robot.waitForIdle();
    }

    /** What the host printed so far, for failure messages. */
    public String seen() {
        return seen.toString();
    }

    public void close() {
        host.destroy();
        aut.destroy();
        aut.onExit().join();
    }
}
