package com.melsaro.ftjadin.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

/**
 * The two wizards, opened from the host stand-in on the Swing example under the agent and worked
 * with the mouse and keys.
 */
public class WizardTest {
    private static final File SAVED = new File(Install.HOME, "classes/customization.properties");
    private Process aut, host;
    private PrintWriter commands;
    private BlockingQueue<String> lines;
    private final StringBuilder seen = new StringBuilder();
    private Robot robot;

    @Test
    public void wizardMapsAMarkedObjectAndTheNextRunUsesTheMapping() throws Exception {
        SAVED.delete();
        start();
        String bar = id(poll("objects " + id(poll("windows label=\"Swing Example\"")) + " toolkit_class=javax.swing.JMenuBar"));
        assertEquals("reply [I2(0), [S(\"object\")]]", ask("query " + bar + " class"));
        int[] b = bounds(bar);

        assertEquals("reply [I2(0), E]", ask("call _wizard"));
        String wizard = id(poll("windows label~\"Object Recognition.*\""));
        String next = id(ask("objects " + wizard + " label=\"Next >\""));
        click(bounds(next));
        screen(wizard, "Mark Object");
        String marked = id(ask("objects " + wizard + " toolkit_class=java.awt.TextField"));
        click(bounds(id(ask("objects " + wizard + " label=\"Mark Object...\""))));
        // pointing: the object under the mouse is highlighted, a click marks it
        robot.mouseMove(b[0] + b[2] - 20, b[1] + b[3] / 2);
        Thread.sleep(1000);
        click(null);
        for (int i = 0; i < 50 && !ask("query " + marked + " text").contains("JMenuBar"); i++)
            Thread.sleep(200);
        assertEquals("reply [I2(0), [S(\"javax.swing.JMenuBar\")]]", ask("query " + marked + " text"));
        int[] n = bounds(next);
        click(n);
        screen(wizard, "Standard Class");   // push_button is chosen
        click(n);
        screen(wizard, "Properties");
        click(n);
        screen(wizard, "Another Object");
        click(n);                           // No
        screen(wizard, "Finish");
        click(n);
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(SAVED)) {
            saved.load(in);
        }
        assertEquals("push_button", saved.getProperty("class.javax.swing.JMenuBar"));

        // the next run: the wizard loads the file, and the class is then a push button
        stop();
        start();
        bar = id(poll("objects " + id(poll("windows label=\"Swing Example\"")) + " toolkit_class=javax.swing.JMenuBar"));
        assertEquals("reply [I2(0), [S(\"object\")]]", ask("query " + bar + " class"));
        assertEquals("reply [I2(0), E]", ask("call _wizard"));
        assertEquals("reply [I2(0), [S(\"push_button\")]]", ask("query " + bar + " class"));
    }

    @Test
    public void methodWizardBuildsTheCallStatementOfTheChosenMethod() throws Exception {
        start();
        poll("windows label=\"AWT Example\"");
        String button = "_jco_java.awt.Button";
        assertEquals("reply [I2(0), [S(\"" + button + "\")]]",
                ask("call _java_activate_method \"{class: window, label: \\\"AWT Example\\\"}\" 1 getComponent out: 0"));
        assertEquals("reply [I2(0), E]", ask("call _method_wizard " + button));
        String list = id(ask("objects " + id(poll("windows label=\"Java Method Wizard\"")) + " toolkit_class=java.awt.List"));
        int[] b = bounds(list);
        b[3] = 20;                          // the first row: java.awt.Button
        click(b);
        key(KeyEvent.VK_ENTER);             // opens its method groups
        click(b);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_ENTER);             // opens Public
        click(b);
        key(KeyEvent.VK_DOWN);
        for (int i = 0; i < 12 && !ask("query " + list + " value").endsWith(".getLabel()\")]]"); i++)
            key(KeyEvent.VK_DOWN);
        String field = ask("call _java_get_field \"{class: window, label: \\\"Java Method Wizard\\\"}\" paste out:");
        Matcher m = Pattern.compile("S\\(\"(_jco_[^\"]+)\"\\)").matcher(field);
        assertTrue(field, m.find());
        assertEquals("reply [I2(0), [S(\"java_activate_method(\\\"" + button + "\\\", \\\"getLabel\\\", retValue);\")]]",
                ask("call _java_activate_method " + m.group(1) + " 0 getText out:"));
        // the statement does what it says
        assertEquals("reply [I2(0), [S(\"Push\")]]", ask("call _java_activate_method " + button + " 0 getLabel out:"));
    }

    private void start() throws Exception {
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
        BlockingQueue<String> q = lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;)
                    q.add(line);
            } catch (Exception e) {
                // the host ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        robot = new Robot();
    }

    private String ask(String command) throws Exception {
        commands.println(command);
        for (String line; (line = lines.poll(60, TimeUnit.SECONDS)) != null;) {
            seen.append(line).append('\n');
            if (line.startsWith("reply "))
                return line;
        }
        throw new AssertionError("no reply from the host:\n" + seen);
    }

    /** Asks until the reply lists an object. */
    private String poll(String command) throws Exception {
        String reply = ask(command);
        for (int i = 0; i < 120 && reply.endsWith("[]]"); i++) {
            Thread.sleep(500);
            reply = ask(command);
        }
        return reply;
    }

    private String id(String reply) {
        Matcher m = Pattern.compile("^reply \\[I2\\(0\\), \\[(#\\d+)\\]\\]$").matcher(reply);
        assertTrue("one object expected:\n" + seen, m.matches());
        return m.group(1);
    }

    private int[] bounds(String id) throws Exception {
        Matcher m = Pattern.compile("S\\(\"(-?\\d+)\"\\)").matcher(ask("query " + id + " abs_x abs_y width height"));
        int[] v = new int[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(seen.toString(), m.find());
            v[i] = Integer.parseInt(m.group(1));
        }
        return v;
    }

    /** Waits for the wizard screen whose caption ends with the text. */
    private void screen(String wizard, String caption) throws Exception {
        String want = "reply [I2(0), [S(\"Object Recognition Wizard - " + caption + "\")]]";
        for (int i = 0; i < 50 && !ask("query " + wizard + " label").equals(want); i++)
            Thread.sleep(200);
        assertEquals(want, ask("query " + wizard + " label"));
    }

    /** Clicks the middle of the bounds, or where the mouse is. */
    private void click(int[] b) throws Exception {
        if (b != null)
            robot.mouseMove(b[0] + b[2] / 2, b[1] + b[3] / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Thread.sleep(500);
    }

    private void key(int code) throws Exception {
        robot.keyPress(code);
        robot.keyRelease(code);
        Thread.sleep(500);
    }

    private void stop() throws Exception {
        host.destroy();
        aut.destroy();
        aut.waitFor();
    }

    @After
    public void end() throws Exception {
        if (aut != null)
            stop();
        SAVED.delete();
    }
}
