/*
 * Drives the object recognition wizard and the Java method wizard in a HostRun of
 * stubs.examples.SwingExample, sending text commands with ask, comparing the reply strings, and
 * working the wizard windows with a java.awt.Robot. start() sets the h and robot fields that poll,
 * screen, click and key all use, so it has to run before any of them. end() closes the run and
 * deletes the saved customization file. Waiting is done by polling: poll repeats a command until
 * its reply no longer ends in an empty list, and screen repeats a query until the wizard caption
 * matches. Each Robot action is followed by a half-second pause.
 */
package com.melsaro.ftjadin.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import com.melsaro.ftjadin.testing.Install;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

/**
 * The two wizards, opened from the host stand-in on the Swing example under the agent and worked
 * with the mouse and keys.
 */
public class WizardTest {
    /**
     * Read back after the wizard finishes. It is deleted before the mapping test and after each
     * test, so a mapping from one test does not carry into the next.
     */
    private static final File SAVED = new File(Install.HOME, "classes/customization.properties");
    private HostRun h;
    private Robot robot;

    @Test
    public void wizardMapsAMarkedObjectAndTheNextRunUsesTheMapping() throws Exception {
        // Removes any earlier mapping so that the first run starts with JMenuBar classed as a
        // plain object, as the next assertion expects.
        SAVED.delete();
        start();
        // The id of the window, taken from the first polled reply, limits the second poll to
        // JMenuBar objects inside that window.
        String bar = h.id(poll("objects " + h.id(poll("windows label=\"Swing Example\"")) + " toolkit_class=javax.swing.JMenuBar"));
        assertEquals("reply [I2(0), [S(\"object\")]]", h.ask("query " + bar + " class"));
        // b is read as x, y, width and height, the way click reads such arrays.
        int[] b = h.rect(bar);

        // This call only opens the wizard. The window is then polled for by its label prefix.
        assertEquals("reply [I2(0), E]", h.ask("call _wizard"));
        String wizard = h.id(poll("windows label~\"Object Recognition.*\""));
        String next = h.find(wizard, "label=\"Next >\"");
        click(h.rect(next));
        screen(wizard, "Mark Object");
        // The text field is found before marking so that its text can be polled for the marked
        // class name.
        String marked = h.find(wizard, "toolkit_class=java.awt.TextField");
        click(h.rect(h.find(wizard, "label=\"Mark Object...\"")));
        // pointing: the object under the mouse is highlighted, a click marks it
        robot.mouseMove(b[0] + b[2] - 20, b[1] + b[3] / 2);
        // Waits a second, then clicks where the mouse already is, since click(null) does not move
        // it.
        Thread.sleep(1000);
        click(null);
        // Polls up to 50 times, 200 ms apart (about 10 s), for the field to name the class. The
        // assertion after the loop reports the last text if it never does.
        for (int i = 0; i < 50 && !h.ask("query " + marked + " text").contains("JMenuBar"); i++)
            Thread.sleep(200);
        assertEquals("reply [I2(0), [S(\"javax.swing.JMenuBar\")]]", h.ask("query " + marked + " text"));
        // Read once and reused for the following Next clicks. This relies on the button keeping
        // its place across the wizard's screens.
        int[] n = h.rect(next);
        click(n);
        screen(wizard, "Standard Class");   // push_button is chosen
        click(n);
        screen(wizard, "Properties");
        // the user picks logical_name in the list of the object's properties
        String list = h.find(wizard, "toolkit_class=java.awt.List");
        int[] l = h.rect(list);
        // A height of 20 makes click aim 10 pixels below the list's top, on the first row, instead
        // of at the list's middle.
        l[3] = 20;                          // the first row shown
        click(l);
        // Presses the down arrow at most 25 times until the selected value is the logical_name
        // entry. The assertion below fails if it is never reached.
        for (int i = 0; i < 25 && !h.query(list, "value").startsWith("logical_name : "); i++)
            key(KeyEvent.VK_DOWN);
        assertEquals("logical_name : JMenuBar", h.query(list, "value"));
        // Current value shows the property's value as it stands
        assertEquals("JMenuBar", h.query(h.find(wizard, "toolkit_class=java.awt.Label label~\".*JMenuBar\""), "label"));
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
        h.close();
        start();
        bar = h.id(poll("objects " + h.id(poll("windows label=\"Swing Example\"")) + " toolkit_class=javax.swing.JMenuBar"));
        assertEquals("reply [I2(0), [S(\"object\")]]", h.ask("query " + bar + " class"));
        // The bar's class reads push_button only after this second wizard call.
        assertEquals("reply [I2(0), E]", h.ask("call _wizard"));
        assertEquals("reply [I2(0), [S(\"push_button\")]]", h.ask("query " + bar + " class"));
    }

    @Test
    public void methodWizardBuildsTheCallStatementOfTheChosenMethod() throws Exception {
        start();
        // The same application also shows an AWT Example window, and this test works on it.
        poll("windows label=\"AWT Example\"");
        // The id that the getComponent call must return. It is passed to the method wizard and
        // later used as the call target.
        String button = "_jco_java.awt.Button";
        assertEquals("reply [I2(0), [S(\"" + button + "\")]]",
                h.ask("call _java_activate_method \"{class: window, label: \\\"AWT Example\\\"}\" 1 getComponent out: 0"));
        assertEquals("reply [I2(0), E]", h.ask("call _method_wizard " + button));
        String list = h.find(h.id(poll("windows label=\"Java Method Wizard\"")), "toolkit_class=java.awt.List");
        int[] b = h.rect(list);
        // A height of 20 puts the click 10 pixels below the list's top, on its first row.
        b[3] = 20;                          // the first row: java.awt.Button
        click(b);
        key(KeyEvent.VK_ENTER);             // opens its method groups
        click(b);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_ENTER);             // opens Public
        click(b);
        key(KeyEvent.VK_DOWN);
        // Steps down at most 12 rows until the selected entry ends with .getLabel(). The later
        // assertion on the built statement fails if it is never reached.
        for (int i = 0; i < 12 && !h.ask("query " + list + " value").endsWith(".getLabel()\")]]"); i++)
            key(KeyEvent.VK_DOWN);
        // The reply carries a _jco_ id inside an S("...") value, and the pattern below extracts
        // it.
        String field = h.ask("call _java_get_field \"{class: window, label: \\\"Java Method Wizard\\\"}\" paste out:");
        Matcher m = Pattern.compile("S\\(\"(_jco_[^\"]+)\"\\)").matcher(field);
        assertTrue(field, m.find());
        // Calling getText on that object returns the statement the wizard built:
        // java_activate_method with the button id, getLabel and retValue.
        assertEquals("reply [I2(0), [S(\"java_activate_method(\\\"" + button + "\\\", \\\"getLabel\\\", retValue);\")]]",
                h.ask("call _java_activate_method " + m.group(1) + " 0 getText out:"));
        // the statement does what it says
        assertEquals("reply [I2(0), [S(\"Push\")]]", h.ask("call _java_activate_method " + button + " 0 getLabel out:"));
    }

    private void start() throws Exception {
        h = new HostRun("stubs.examples.SwingExample");
        robot = new Robot();
    }

    /** Asks until the reply lists an object. */
    private String poll(String command) throws Exception {
        String reply = h.ask(command);
        // Retries every 500 ms, up to 120 more times (about a minute), while the reply ends in an
        // empty list. It returns the last reply as it is, empty or not.
        for (int i = 0; i < 120 && reply.endsWith("[]]"); i++) {
            Thread.sleep(500);
            reply = h.ask(command);
        }
        return reply;
    }

    /** Waits for the wizard screen whose caption ends with the text. */
    private void screen(String wizard, String caption) throws Exception {
        String want = "reply [I2(0), [S(\"Object Recognition Wizard - " + caption + "\")]]";
        // Tries up to 50 times, 200 ms apart. The assertion then shows the actual caption if it
        // never matched.
        for (int i = 0; i < 50 && !h.ask("query " + wizard + " label").equals(want); i++)
            Thread.sleep(200);
        assertEquals(want, h.ask("query " + wizard + " label"));
    }

    /** Clicks the middle of the bounds, or where the mouse is. */
    private void click(int[] b) throws Exception {
        // With null the mouse stays where it was left. Otherwise bounds {10, 20, 100, 30}, for
        // example, give a click at (60, 35).
        if (b != null)
            robot.mouseMove(b[0] + b[2] / 2, b[1] + b[3] / 2);
        // Pressing and then releasing the left button makes one click, followed by a 500 ms pause.
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Thread.sleep(500);
    }

    private void key(int code) throws Exception {
        // Presses and releases one key, followed by the same 500 ms pause as click.
        robot.keyPress(code);
        robot.keyRelease(code);
        Thread.sleep(500);
    }

    @After
    public void end() throws Exception {
        // Skips closing when start() never got as far as setting h.
        if (h != null)
            h.close();
        // Deletes any file the wizard wrote, so the next test starts without a mapping.
        SAVED.delete();
    }
}
