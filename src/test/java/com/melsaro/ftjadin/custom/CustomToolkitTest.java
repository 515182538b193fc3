package com.melsaro.ftjadin.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

/**
 * The example custom toolkit (stubs.custom.Dial, its support classes and stubs/custom/Dial.xml)
 * under the agent, as a user adds it: Dial.xml dropped into classes/extension of (a copy of) the
 * install folder. The host stand-in drives it.
 */
public class CustomToolkitTest {
    private Process aut, host;
    private PrintWriter commands;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private final StringBuilder seen = new StringBuilder();
    private String dial;
    private int x, y;

    @Test
    public void extensionToolkit_recordsAndReplaysTheDial() throws Exception {
        start(null);
        assertEquals("reply [I2(0), E]", ask("record start"));
        press();
        next("step [I2(1), I2(0), " + dial + ", S(\"Set\"), [S(\"4\")]]");
        assertEquals("reply [I2(0), E]", ask("record stop"));
        assertEquals("reply [I2(0), []]", ask("replay " + dial + " Set 7"));
        assertEquals("reply [I2(0), [S(\"7\")]]", ask("query " + dial + " value"));
    }

    @Test
    public void eventConfiguration_switchesTheDialListenerOff() throws Exception {
        start("<EventConfiguration><CustomSupportClass name=\"stubs.custom.support.DialCS\">"
                + "<Listener name=\"ActionListener\" disable=\"1\"/></CustomSupportClass></EventConfiguration>");
        assertEquals("reply [I2(0), E]", ask("record start"));
        press();
        Thread.sleep(1000);
        assertEquals("reply [I2(0), [S(\"4\")]]", ask("query " + dial + " value"));
        assertEquals("reply [I2(0), E]", ask("record stop"));
        assertFalse(seen.toString(), seen.toString().contains("step "));
    }

    @Test
    public void unregisterToolkits_dialFallsBackToTheGenericClass() throws Exception {
        start(null);
        assertEquals("reply [I2(0), E]", ask("call unregister_toolkits Dial"));
        assertEquals("reply [I2(-10004), []]", ask("replay " + dial + " Set 7"));
        assertEquals("reply [I2(0), E]", ask("record start"));
        press();
        assertTrue(seen.toString(), next("step ").contains("S(\"obj_mouse_click\")"));
    }

    /** Starts the example in a copy of the install folder with Dial.xml in classes/extension. */
    private void start(String eventConfiguration) throws Exception {
        Path home = Install.HOME.toPath().toAbsolutePath(), copy = home.resolveSibling("jadin-ext");
        Path root = home.getParent().getParent();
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

        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String stubs = new File(Install.AUT, "stubs.jar").getAbsolutePath();
        ProcessBuilder pb = new ProcessBuilder(Install.java(),
                "-javaagent:" + copy.resolve("java_shared/classes/javashared.jar"),
                "-cp", stubs, "stubs.custom.Dial").directory(root.toFile()).inheritIO();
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
            windows = ask("windows label=\"Dial Example\"");
        dial = id(ask("objects " + id(windows) + " class_name=JavaObject"));
        Matcher m = Pattern.compile("S\\(\"(-?\\d+)\"\\)").matcher(ask("query " + dial + " abs_x abs_y width height value"));
        int[] v = new int[5];
        for (int i = 0; i < 5; i++) {
            assertTrue(seen.toString(), m.find());
            v[i] = Integer.parseInt(m.group(1));
        }
        assertEquals(3, v[4]);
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
