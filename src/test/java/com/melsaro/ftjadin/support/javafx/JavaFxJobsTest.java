package com.melsaro.ftjadin.support.javafx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.HostRun;
import com.melsaro.ftjadin.testing.Install;
import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JavaFX example application (stubs.examples.JavaFxExample: a stage with a few controls and a
 * web view, a Swing frame with a JFXPanel), started with the agent the way README shows (JFX.xml
 * selects the JavaFX support; the page agent stand-in stubs/webview/agent.js serves the web
 * views), driven by the host stand-in: one test per job. The user's part in recording is played by
 * a Robot. Without a window manager the scenes start at their windows' corners, so scene
 * coordinates are window coordinates.
 */
public class JavaFxJobsTest {
    private static HostRun h;
    private static String stage, frame, web, scene;
    private static int uid;

    @BeforeClass
    public static void start() throws Exception {
        File root = Install.HOME.getAbsoluteFile().getParentFile().getParentFile();
        h = new HostRun("stubs.examples.JavaFxExample", new File(Install.AUT, "*").getPath(),
                "-Dmic.javaFXWebViewJSAgentPath=" + new File(root, "stubs/webview/agent.js"));
        stage = h.window("label=\"JavaFX Example\"");
        frame = h.window("label=\"JFXPanel Example\"");
        web = h.id(h.ask("objects " + stage));
        scene = fx(stage, "getScene");
    }

    @AfterClass
    public static void end() {
        if (h != null)
            h.close();
    }

    @Test
    public void listsWindowsAndObjects() throws Exception {
        List<String> all = h.ids(h.ask("windows"));
        assertEquals(h.seen(), 2, all.size());
        assertTrue(h.seen(), all.contains(stage) && all.contains(frame));
        assertEquals(web, h.find(stage, "toolkit_class=javafx.scene.web.WebView label=web"));
        assertEquals("reply [I2(0), " + stage + "]", h.ask("parent " + web));
        assertEquals("reply [I2(0), " + stage + "]", h.ask("hwnd " + h.query(stage, "hwnd")));
    }

    @Test
    public void queriesProperties() throws Exception {
        assertEquals("reply [I2(0), [S(\"JavaFX Example\"), S(\"window\"), S(\"JavaWindow\"), S(\"javafx.stage.Stage\")]]",
                h.ask("query " + stage + " label class to_class toolkit_class"));
        assertEquals("reply [I2(0), 2x2{(S(\"JavaFX Example\"), S(\"400\")); (S(\"web\"), S(\"400\"))}]",
                h.ask("batch " + stage + " " + web + " label width"));
        int[] at = at(scene, "web");
        assertEquals((Integer.parseInt(h.query(stage, "abs_y")) + at[1]) + " 150", h.query(web, "abs_y") + " " + h.query(web, "height"));
    }

    /** The controls have no support class of their own: the stage replays clicks on them. */
    @Test
    public void replaysOnStageControls() throws Exception {
        click(stage, scene, "ok", -1);
        assertEquals("OK pressed", fx(fx(scene, "lookup", "#status"), "getText"));
        click(stage, scene, "check", -1);
        assertEquals("check true", fx(fx(scene, "lookup", "#status"), "getText"));
        click(stage, scene, "list", 33);
        assertEquals("list Two", fx(fx(scene, "lookup", "#status"), "getText"));
    }

    @Test
    public void replaysInWebView() throws Exception {
        assertEquals("{'value':''}", page(web, "{'op':'click','target':'#link'}"));
        assertEquals("{'value':'link clicked'}", page(web, "{'op':'get','target':'#out','property':'textContent'}"));
        page(web, "{'op':'set','target':'#name','value':'abc'}");
        page(web, "{'op':'click','target':'#go'}");
        assertEquals("{'value':'go abc'}", page(web, "{'op':'get','target':'#out','property':'textContent'}"));
    }

    @Test
    public void recordsUserActionsInWebView() throws Exception {
        assertEquals("reply [I2(0), E]", h.ask("record start"));
        userClick(web, "#link", 5);
        h.next(step(web, "{'event':'click','target':'#link'}"));
        userClick(web, "#size", 5);
        h.next(step(web, "{'event':'click','target':'#size'}"));
        userClick(web, "#size", 62); // M, in the list the click opened
        h.next(step(web, "{'event':'set','target':'#size','value':'M'}"));
        assertEquals("reply [I2(0), E]", h.ask("record stop"));
    }

    /** The JavaFX scene of a Swing frame: a Swing replay reaches into it; its web view replays. */
    @Test
    public void runsInJFXPanel() throws Exception {
        String panel = h.find(frame, "toolkit_class=javafx.embed.swing.JFXPanel");
        String view = h.find(frame, "toolkit_class=javafx.scene.web.WebView");
        assertEquals("reply [I2(0), " + frame + "]", h.ask("parent " + view));
        assertEquals("reply [I2(0), " + panel + "]", h.ask("container " + view));
        String inner = fx(panel, "getScene");
        click(panel, inner, "hello", -1);
        assertEquals("hello pressed", fx(fx(inner, "lookup", "#said"), "getText"));
        assertEquals("{'value':'Hi'}", page(view, "{'op':'get','target':'#hi','property':'textContent'}"));
    }

    /** A second stage's handle finds that stage, not the first one. */
    @Test
    public void findsSecondStageByHwnd() throws Exception {
        String window = openBrowser();
        assertEquals("reply [I2(0), " + window + "]", h.ask("hwnd " + h.query(window, "hwnd")));
        closeBrowser(window);
    }

    /** Closed browser windows are freed with their web views (the recorder keeps its last target). */
    @Test
    public void freesClosedBrowserWindows() throws Exception {
        int views = webViews();
        for (int i = 0; i < 3; i++)
            closeBrowser(openBrowser());
        int left = webViews();
        assertTrue(views + " web views, " + left + " after", views >= 2 && left <= views + 1);
    }

    /** Opens a window with a web view from the stage's Browser button. */
    private static String openBrowser() throws Exception {
        click(stage, scene, "browser", -1);
        return h.window("label=\"JavaFX Browser\"");
    }

    /** Clicks the window's Close button (at its scene's corner; no reference to its objects is kept). */
    private static void closeBrowser(String window) throws Exception {
        h.replay(window, "obj_mouse_click 10 10 0");
        Thread.sleep(300);
    }

    /** The number of web views in the application after a full collection (jcmd's class histogram). */
    private static int webViews() throws Exception {
        long pid = ProcessHandle.current().descendants()
                .filter(p -> p.info().commandLine().orElse("").contains("JavaFxExample")).findFirst().get().pid();
        Process jcmd = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/jcmd").getPath(),
                Long.toString(pid), "GC.class_histogram").start();
        Matcher m = Pattern.compile("(\\d+)\\s+\\d+\\s+javafx\\.scene\\.web\\.WebView\\s")
                .matcher(new String(jcmd.getInputStream().readAllBytes()));
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** What a method of an object of the application returns (Java reflection through the agent). */
    private static String fx(String object, String method, String... args) throws Exception {
        StringBuilder call = new StringBuilder("call _java_activate_method " + object + " " + args.length + " " + method + " out:");
        for (String arg : args)
            call.append(" S(\"").append(arg).append("\")");
        return h.value(h.ask(call.toString()));
    }

    /** x, y, width and height in the scene of its node with that id. */
    private static int[] at(String scene, String id) throws Exception {
        String node = fx(scene, "lookup", "#" + id);
        int[] r = new int[4];
        String[] getters = {"getLayoutX", "getLayoutY", "getWidth", "getHeight"};
        for (int i = 0; i < 4; i++)
            r[i] = (int) Double.parseDouble(fx(node, getters[i]));
        return r;
    }

    /** Replays a click on the window or panel at the node of that id: dy below its top, or at its middle. */
    private static void click(String on, String scene, String id, int dy) throws Exception {
        int[] at = at(scene, id);
        h.replay(on, "obj_mouse_click " + (at[0] + at[2] / 2) + " " + (at[1] + (dy < 0 ? at[3] / 2 : dy)) + " 0");
        Thread.sleep(300);
    }

    /**
     * Sends a request (JSON, ' for ") to the page agent of a web view and returns its answer (' for
     * "), asking again while the page has no agent yet.
     */
    private static String page(String view, String request) throws Exception {
        String json = request.replace('\'', '"').replace("\"", "\\\"");
        for (int i = 0; i < 40; i++, Thread.sleep(250)) {
            String tag = ", [S(\"uid:" + ++uid + "\"), S(\"err:";
            String reply = h.ask("replay " + view + " WebView_send_JS_agent_request \"" + json + "\" I4(" + uid + ")");
            assertTrue(h.seen(), reply.startsWith("reply [I2(0), "));
            Pattern answer = Pattern.compile("S\\(\"(.*)\"\\)" + Pattern.quote(tag) + "(-?\\d+)");
            Matcher m;
            while (!(m = answer.matcher(h.seen())).find())
                h.next("step ");
            if (m.group(2).equals("0"))
                return m.group(1).replaceAll("\\\\(.)", "$1").replace('"', '\'');
        }
        throw new AssertionError("the page has no agent:\n" + h.seen());
    }

    /** A recorded step of a web view's page agent (JSON, ' for "). */
    private static String step(String view, String event) {
        return "step [I2(1), I2(0), " + view + ", S(\"" + event.replace("'", "\\\"") + "\"), [S(\"uid:-1\"), S(\"err:0\")]]";
    }

    /** A user's click dy pixels below the top left corner of the page's element. */
    private static void userClick(String view, String selector, int dy) throws Exception {
        int x = Integer.parseInt(page(view, "{'op':'get','target':'" + selector + "','property':'offsetLeft'}").replaceAll("\\D", ""));
        int y = Integer.parseInt(page(view, "{'op':'get','target':'" + selector + "','property':'offsetTop'}").replaceAll("\\D", ""));
        h.click(view, x + 5, y + dy);
    }
}
