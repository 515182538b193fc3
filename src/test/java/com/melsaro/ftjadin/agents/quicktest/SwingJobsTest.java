package com.melsaro.ftjadin.agents.quicktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import com.melsaro.ftjadin.utils.TextUtils;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the agent on the AWT and Swing example application (stubs.examples.SwingExample),
 * each driven from the host stand-in; the user's part in recording is played by a Robot.
 */
public class SwingJobsTest {
    private static HostRun h;
    private static String swing, awt;

    @BeforeClass
    public static void start() throws Exception {
        h = new HostRun("stubs.examples.SwingExample");
        swing = h.window("label=\"Swing Example\"");
        awt = h.window("label=\"AWT Example\"");
    }

    @AfterClass
    public static void end() {
        if (h != null)
            h.close();
    }

    @Test
    public void listsWindows() throws Exception {
        List<String> all = h.ids(h.ask("windows"));
        assertEquals(h.seen(), 2, all.size());
        assertTrue(h.seen(), all.contains(swing) && all.contains(awt));
        assertEquals(awt, h.id(h.ask("windows label~AWT.*")));
    }

    @Test
    public void findsObjectsByDescription() throws Exception {
        assertEquals(2, h.ids(h.ask("objects " + swing + " to_class=JavaEdit")).size());
        assertEquals("javax.swing.JPasswordField", h.query(h.find(swing, "class=edit class_index=1"), "toolkit_class"));
        assertEquals("Dialog...", h.query(h.find(swing, "label~Dia.*"), "label"));
        assertEquals("java.awt.Checkbox", h.query(h.find(awt, "class=check_button label=Option"), "toolkit_class"));
    }

    @Test
    public void navigatesParentContainerAndInvoker() throws Exception {
        String ok = h.find(swing, "to_class=JavaButton label=OK");
        assertEquals("reply [I2(0), " + swing + "]", h.ask("parent " + ok));
        String panel = h.ask("container " + ok).replaceAll("^reply \\[I2\\(0\\), (#\\d+)\\]$", "$1");
        assertEquals(h.seen(), "javax.swing.JPanel", h.query(panel, "toolkit_class"));
        String file = h.find(swing, "label=File"), open = h.find(swing, "label=Open");
        assertEquals("reply [I2(0), " + file + "]", h.ask("parent " + open));

        // the menu item a user selects is recorded with its menu, which invokes it
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(file, -1, 8);
        Thread.sleep(500);
        h.click(open, -1, 8);
        h.next("step [I2(1), I2(0), " + open + ", S(\"menu_select_item\"), []]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        assertEquals("reply [I2(0), " + file + "]", h.ask("invoker " + open));
        assertEquals("reply [I2(0), E]", h.ask("invoker " + ok));
    }

    @Test
    public void findsWindowByHandle() throws Exception {
        String hwnd = h.query(awt, "hwnd");
        assertNotEquals("0", hwnd);
        assertEquals("reply [I2(0), " + awt + "]", h.ask("hwnd " + hwnd));
    }

    @Test
    public void tellsWhetherObjectsExist() throws Exception {
        showTab(0);
        String list = h.find(swing, "toolkit_class=javax.swing.JList");
        assertEquals("reply [I2(0), E]", h.ask("exists " + list));
        h.replay(list, "Click 10 40 1");
        String copy = h.find(swing, "label=Copy");
        assertEquals("reply [I2(0), E]", h.ask("exists " + copy));
        h.replay(copy, "Select");
        assertEquals("reply [I2(-10002), E]", h.ask("exists " + copy));
    }

    @Test
    public void queriesPropertiesSingleAndBatch() throws Exception {
        String ok = h.find(swing, "to_class=JavaButton label=OK"), dialog = h.find(swing, "label=Dialog...");
        assertEquals("reply [I2(0), [S(\"OK\"), S(\"push_button\"), S(\"JavaButton\"), S(\"javax.swing.JButton\")]]",
                h.ask("query " + ok + " label class to_class toolkit_class"));
        assertEquals("reply [I2(0), 2x2{(S(\"OK\"), S(\"push_button\")); (S(\"Dialog...\"), S(\"push_button\"))}]",
                h.ask("batch " + ok + " " + dialog + " label class"));
    }

    @Test
    public void listsPropertyNames() throws Exception {
        String names = h.ask("attrs " + h.find(swing, "to_class=JavaButton label=OK"));
        for (String name : new String[] {"label", "abs_x", "enabled", "toolkit_class"})
            assertTrue(names, names.contains("S(\"" + name + "\")"));
    }

    @Test
    public void listsArgumentValues() throws Exception {
        assertEquals("reply [I2(0), [S(\"One\"), S(\"Two\"), S(\"Three\"), S(\"Four\")]]",
                h.ask("values " + h.find(swing, "toolkit_class=javax.swing.JList") + " Select 1"));
        assertEquals("reply [I2(0), [S(\"OFF\"), S(\"ON\")]]", h.ask("values " + h.find(swing, "to_class=JavaCheckBox") + " Set 1"));
        assertEquals("reply [I2(0), [S(\"Alpha\"), S(\"Beta\")]]",
                h.ask("values " + h.find(awt, "toolkit_class=java.awt.List") + " Select 1"));
    }

    @Test
    public void replaysOnSwingControls() throws Exception {
        showTab(0);
        String status = h.find(swing, "toolkit_class=javax.swing.JLabel label~[^:]*");
        h.replay(h.find(swing, "to_class=JavaButton label=OK"), "Click 0");
        assertEquals("OK pressed", h.query(status, "label"));
        String check = h.find(swing, "to_class=JavaCheckBox");
        h.replay(check, "Set ON");
        assertEquals("1", h.query(check, "value"));
        h.replay(check, "Set OFF");
        assertEquals("0", h.query(check, "value"));
        String edit = h.find(swing, "to_class=JavaEdit attached_text=Name:");
        h.replay(edit, "Set typed");
        h.replay(edit, "Type \"!\"");
        assertEquals("typed!", h.query(edit, "text"));
        String combo = h.find(swing, "toolkit_class=javax.swing.JComboBox count=3");
        h.replay(combo, "Select Green");
        assertEquals("Green", h.query(combo, "value"));
        String list = h.find(swing, "toolkit_class=javax.swing.JList");
        h.replay(list, "Select Three");
        assertEquals("Three", h.query(list, "value"));
        h.replay(list, "Click 10 40 1");
        h.replay(h.find(swing, "label=Paste"), "Select");
        assertEquals("Paste chosen", h.query(status, "label"));
        h.replay(h.find(swing, "label=File"), "Select");
        h.replay(h.find(swing, "label=Open"), "Select");
        assertEquals("Open chosen", h.query(status, "label"));

        String tabs = h.find(swing, "to_class=JavaTab");
        h.replay(tabs, "Click 110 10 0");
        assertEquals("Table", h.query(tabs, "value"));
        String table = h.find(swing, "to_class=JavaTable");
        h.replay(table, "SetCellData 2 1 x9");
        assertEquals("reply [I2(0), [S(\"x9\")]]", h.ask("replay " + table + " GetCellData 2 1"));
        h.replay(table, "SelectRow \"#1\"");
        assertEquals("1", h.query(table, "SelectedRow"));
        showTab(2);
        String tree = h.find(swing, "to_class=JavaTree");
        h.replay(tree, "Expand \"JTree;colors\"");
        h.replay(tree, "Select \"JTree;colors;red\"");
        assertEquals("JTree;colors;red", h.query(tree, "value"));
        showTab(3);
        String inner = h.find(swing, "to_class=JavaInternalFrame");
        h.replay(inner, "Maximize");
        assertEquals("1", h.query(inner, "maximized"));
        h.replay(inner, "Restore");
        h.replay(inner, "Move 40 30");
        assertEquals("0 40 30", h.query(inner, "maximized") + " " + h.query(inner, "x") + " " + h.query(inner, "y"));

        showTab(0);
        h.replay(h.find(swing, "label=Dialog..."), "Click 0");
        String dialog = "";
        for (int i = 0; i < 20 && !dialog.startsWith("#"); i++, Thread.sleep(250))
            dialog = h.ask("objects " + swing + " to_class=JavaDialog displayed=1").replaceAll("^reply \\[I2\\(0\\), \\[(#\\d+)\\]\\]$", "$1");
        assertEquals("Swing Dialog", h.query(dialog, "label"));
        h.replay(dialog, "Close");
        assertEquals("reply [I2(-10002), E]", h.ask("exists " + dialog));
        h.replay(swing, "Resize 570 370");
        assertEquals("570 370", h.query(swing, "width") + " " + h.query(swing, "height"));
    }

    @Test
    public void replaysOnAwtControls() throws Exception {
        String button = h.find(awt, "to_class=JavaButton");
        h.replay(button, "Click 0");
        assertEquals("Pushed", h.query(button, "label"));
        String check = h.find(awt, "to_class=JavaCheckBox");
        h.replay(check, "Set ON");
        assertEquals("1", h.query(check, "value"));
        String edit = h.find(awt, "to_class=JavaEdit class_index=0");
        h.replay(edit, "Set awt");
        assertEquals("awt", h.query(edit, "text"));
        String choice = h.find(awt, "toolkit_class=java.awt.Choice");
        h.replay(choice, "Select Large");
        assertEquals("Large", h.query(choice, "value"));
        String list = h.find(awt, "toolkit_class=java.awt.List");
        h.replay(list, "Select Beta");
        assertEquals("Beta", h.query(list, "value"));
        h.replay(h.find(awt, "label=Undo"), "Select");
        h.replay(awt, "Move 30 430");
        assertEquals("30 430", h.query(awt, "x") + " " + h.query(awt, "y"));
        // Activate gives the window the input focus, whichever window had it
        h.replay(swing, "Activate");
        assertEquals("1", focused(swing));
        h.replay(awt, "Activate");
        assertEquals("1", focused(awt));
    }

    /** Under tool 2 a support class refuses another object's direct call of its replay function. */
    @Test
    public void replaysThroughTheReplayNamesOfOtherObjects() throws Exception {
        String tabs = h.find(swing, "to_class=JavaTab");
        h.replay(tabs, "Select Table");
        assertEquals("Table", h.query(tabs, "value"));
        showTab(0);
        String size = h.find(swing, "toolkit_class=javax.swing.JComboBox count=2");
        h.replay(size, "Select 14");
        assertEquals("14", h.query(size, "value"));
        String spinner = h.find(swing, "toolkit_class=javax.swing.JSpinner");
        h.replay(spinner, "Set 7");
        assertEquals("7", h.query(spinner, "value"));
        String tools = h.find(swing, "class=toolbar"), status = h.find(swing, "toolkit_class=javax.swing.JLabel label~[^:]*");
        h.replay(tools, "Press New");
        assertEquals("New pressed", h.query(status, "label"));
        h.replay(tools, "ShowDropdown New");
        assertEquals("More pressed", h.query(status, "label"));
    }

    /** While an AWT popup menu is open, requests are forwarded to its thread and answered. */
    @Test
    public void answersWhileAwtPopupMenuIsOpen() throws Exception {
        String list = h.find(awt, "toolkit_class=java.awt.List");
        h.replay(list, "Click 10 10 1");
        Thread.sleep(500);
        try {
            assertEquals("list", h.query(list, "class"));
        } finally {
            h.type("\033");
        }
    }

    @Test
    public void callsGenericFunctions() throws Exception {
        String edit = h.find(swing, "to_class=JavaEdit attached_text=Name:");
        assertEquals("reply [I2(0), [S(\"\")]]", h.ask("call _java_activate_method " + edit + " 1 setText out: viaJava"));
        assertEquals("reply [I2(0), [S(\"viaJava\")]]", h.ask("call _obj_get_info " + edit + " text out:"));
        assertEquals("reply [I2(0), [S(\"viaJava\")]]", h.ask("call _java_activate_method " + edit + " 0 getText out:"));
        File out = File.createTempFile("windows", ".txt");
        out.deleteOnExit();
        assertEquals("reply [I2(0), E]", h.ask("call print_windows \"" + out + "\""));
        assertTrue(new String(Files.readAllBytes(out.toPath())).contains("title=Swing Example"));
        assertEquals("reply [I2(0), E]", h.ask("call print_threads \"" + out + "\""));
        String threads = new String(Files.readAllBytes(out.toPath()));
        assertTrue(threads, threads.contains("\n 2    Thread["));
    }

    /** A description sent as text is read with the escapes that a recorded text has. */
    @Test
    public void findsObjectByTextualDescription() throws Exception {
        String status = h.find(swing, "toolkit_class=javax.swing.JLabel label~[^:]*");
        String text = "say \"hi\"\\\tx", sent = "S(\"say \\\"hi\\\"\\\\\\u0009x\")";
        h.ask("call _java_activate_method " + status + " 1 setText out: " + sent);
        String desc = "{ label: \"" + TextUtils.adjustString(text) + "\" }";
        assertEquals("reply [I2(0), [" + sent + "]]", h.ask("call _obj_get_info "
                + "S(\"" + desc.replace("\\", "\\\\").replace("\"", "\\\"") + "\") label out:"));
    }

    @Test
    public void setsAgentVariables() throws Exception {
        String edit = h.find(swing, "to_class=JavaEdit attached_text=Name:");
        assertEquals("reply [I2(0), E]", h.ask("set JCO_PREFIX _my_"));
        try {
            assertEquals("reply [I2(0), [S(\"_my_java.awt.Dimension\")]]", h.ask("call _java_activate_method " + edit + " 0 getSize out:"));
        } finally {
            h.ask("set JCO_PREFIX _jco_");
        }
    }

    @Test
    public void cachesAttachedTextsAndEnumeratesWrappedObjects() throws Exception {
        int buttons = h.ids(h.ask("objects " + swing + " to_class=JavaButton")).size();
        assertEquals("reply [I2(0), E]", h.ask("wrapped on"));
        int wrapped = h.ids(h.ask("objects " + swing + " to_class=JavaButton")).size();
        assertEquals("reply [I2(0), E]", h.ask("wrapped off"));
        assertTrue(h.seen(), wrapped > buttons);

        // while cached, the static texts that give attached texts stay as they were
        showTab(0);
        String edit = h.find(swing, "to_class=JavaEdit attached_text=Name:");
        String label = h.find(swing, "toolkit_class=javax.swing.JLabel label=Name:");
        assertEquals("reply [I2(0), E]", h.ask("cache on"));
        try {
            assertEquals("Name:", h.query(edit, "attached_text"));
            h.ask("call _java_activate_method " + label + " 1 setVisible out: false");
            assertEquals("Name:", h.query(edit, "attached_text"));
            assertEquals("reply [I2(0), E]", h.ask("cache off"));
            assertNotEquals("Name:", h.query(edit, "attached_text"));
        } finally {
            h.ask("cache off");
            h.ask("call _java_activate_method " + label + " 1 setVisible out: true");
        }
    }

    @Test
    public void recordsClicksTypingAndSelections() throws Exception {
        showTab(0);
        String check = h.find(swing, "to_class=JavaCheckBox"), edit = h.find(swing, "to_class=JavaEdit attached_text=Name:");
        String list = h.find(swing, "toolkit_class=javax.swing.JList");
        h.replay(check, "Set OFF");
        h.replay(edit, "Set \"\"");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(check, -1, 8);
        h.next("step [I2(1), I2(0), " + check + ", S(\"button_set\"), [S(\"ON\")]]");
        h.click(edit, -1, 8);
        h.type("h\"i");
        h.click(list, -1, 8);
        h.next("step [I2(1), I2(0), " + edit + ", S(\"edit_set\"), [S(\"h\\\"i\")]]");
        h.next("step [I2(1), I2(1), " + list + ", S(\"list_select_item\"), [S(\"");
        String awtCheck = h.find(awt, "to_class=JavaCheckBox");
        h.replay(awtCheck, "Set OFF");
        h.click(awtCheck, -1, 8);
        h.next("step [I2(1), I2(0), " + awtCheck + ", S(\"button_set\"), [S(\"ON\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
    }

    @Test
    public void recordsPasswordEncodedAndReplaysItDecoded() throws Exception {
        showTab(0);
        String password = h.find(swing, "to_class=JavaEdit attached_text=Password:");
        h.replay(password, "SetSecure \"\"");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(password, -1, 8);
        h.type("pw\"1");
        h.click(h.find(swing, "to_class=JavaButton label=OK"), -1, 8);
        String encoded = "0070007700220031";
        h.next("step [I2(1), I2(0), " + password + ", S(\"password_edit_set\"), [S(\"" + encoded + "\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        h.replay(password, "SetSecure \"\"");
        assertEquals("", h.query(password, "text"));
        h.replay(password, "SetSecure " + encoded);
        assertEquals("pw\"1", h.query(password, "text"));

        // an AWT field with an echo character
        String pin = h.find(awt, "to_class=JavaEdit class_index=1");
        h.replay(pin, "SetSecure \"\"");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(pin, -1, 8);
        h.type("a\"b\\c");
        h.click(h.find(awt, "to_class=JavaButton"), -1, 8);
        encoded = "006100220062005c0063";
        h.next("step [I2(1), I2(0), " + pin + ", S(\"password_edit_set\"), [S(\"" + encoded + "\")]]");
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
        h.replay(pin, "SetSecure \"\"");
        h.replay(pin, "SetSecure " + encoded);
        assertEquals("a\"b\\c", h.query(pin, "text"));
    }

    /** Shows the tab of the given index (Controls, Table, Tree, Desktop). */
    private static void showTab(int index) throws Exception {
        h.ask("call _java_activate_method " + h.find(swing, "to_class=JavaTab") + " 1 setSelectedIndex out: " + index);
        Thread.sleep(300);
    }

    /** The window's focused property, once it is 1 or after about 5 seconds. */
    private static String focused(String window) throws Exception {
        String f;
        for (int i = 0; !(f = h.query(window, "focused")).equals("1") && i < 20; i++)
            Thread.sleep(250);
        return f;
    }

    /** A batch query that names an object which is gone answers for the others, its cells empty. */
    @Test
    public void batchQueryLeavesTheCellsOfAGoneObjectEmpty() throws Exception {
        showTab(0);
        h.replay(h.find(swing, "toolkit_class=javax.swing.JList"), "Click 10 40 1");
        String copy = h.find(swing, "label=Copy"), ok = h.find(swing, "to_class=JavaButton label=OK");
        h.replay(copy, "Select");
        assertEquals("reply [I2(0), 2x2{(S(\"OK\"), S(\"push_button\")); (E, E)}]",
                h.ask("batch " + ok + " " + copy + " label class"));
    }

    /** The text checkpoint's screen text of a label, over the whole label (edges -1), is its text. */
    @Test
    public void readsScreenTextOfALabel() throws Exception {
        showTab(0);
        String label = h.find(swing, "toolkit_class=javax.swing.JLabel label=Name:");
        assertEquals("reply [I2(0), E]", h.ask("set ENABLE_TEXT_CHECKPOINT 1"));
        try {
            assertEquals("reply [I2(0), 1x1{(S(\"Name:\"))}]", h.ask("send [I2(5), " + label
                    + ", 1x2{(S(\"screen_text\"), 1x4{(I4(-1), I4(-1), I4(-1), I4(-1))})}]"));
        } finally {
            h.ask("set ENABLE_TEXT_CHECKPOINT 0");
        }
    }

    /** The state properties of components say "1" for true. */
    @Test
    public void queriesFocusableDisplayableAndOpaque() throws Exception {
        assertEquals("reply [I2(0), [S(\"1\"), S(\"1\"), S(\"1\")]]",
                h.ask("query " + h.find(swing, "to_class=JavaButton label=OK") + " focusable displayable opaque"));
        assertEquals("0", h.query(h.find(swing, "toolkit_class=javax.swing.JLabel label=Name:"), "opaque"));
    }

    /** Insert types the text at the given place of any text component, a one-line field too. */
    @Test
    public void insertsIntoTextField() throws Exception {
        showTab(0);
        String edit = h.find(swing, "to_class=JavaEdit attached_text=Name:");
        h.replay(edit, "Set ac");
        h.replay(edit, "Insert b 0 1");
        assertEquals("abc", h.query(edit, "text"));
    }

    /** Enter in a field that the application does not listen to records the text and one activation. */
    @Test
    public void recordsEnterInTextField() throws Exception {
        showTab(0);
        String edit = h.find(swing, "to_class=JavaEdit attached_text=Name:");
        h.replay(edit, "Set \"\"");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(edit, -1, 8);
        h.type("x\ny\n");
        for (String text : new String[] {"x", "xy"}) {
            assertEquals("step [I2(1), I2(0), " + edit + ", S(\"edit_set\"), [S(\"" + text + "\")]]", h.next("step "));
            assertEquals("step [I2(1), I2(0), " + edit + ", S(\"edit_activate\"), []]", h.next("step "));
        }
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
    }

    /** A right click with Alt held (Alt's mask is also the middle button's) records the right button. */
    @Test
    public void recordsRightClickWithAltHeldAsRightButton() throws Exception {
        showTab(0);
        String ok = h.find(swing, "to_class=JavaButton label=OK"), list = h.find(swing, "toolkit_class=javax.swing.JList");
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        h.click(ok, 10, 8, InputEvent.BUTTON3_DOWN_MASK, KeyEvent.VK_ALT);
        assertEquals("step [I2(1), I2(0), " + ok + ", S(\"button_press\"), [S(\"MicScriptConstant::micRightBtn\")]]",
                h.next("step [I2(1), I2(0), " + ok + ", S(\"button_press\"), [S("));
        String push = h.find(awt, "to_class=JavaButton");
        h.click(push, 10, 8, InputEvent.BUTTON3_DOWN_MASK, KeyEvent.VK_ALT);
        assertEquals("step [I2(1), I2(0), " + push + ", S(\"button_press\"), [S(\"MicScriptConstant::micRightBtn\")]]",
                h.next("step [I2(1), I2(0), " + push + ", S(\"button_press\"), [S("));
        h.click(list, 10, 8, InputEvent.BUTTON3_DOWN_MASK, KeyEvent.VK_ALT);
        Thread.sleep(500);
        String copy = h.find(swing, "label=Copy");
        h.click(copy, -1, 8);
        assertEquals("step [I2(1), I2(0), " + copy + ", S(\"menu_select_item\"), [I4(10), I4(8), S(\"RIGHT\")]]",
                h.next("step [I2(1), I2(0), " + copy + ", S(\"menu_select_item\")"));
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
    }
}
