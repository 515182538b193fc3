package com.melsaro.ftjadin.support.javafx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.melsaro.ftjadin.testing.HostRun;
import com.melsaro.ftjadin.testing.Install;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * The JavaFX example with JavaFX on the module path: the loader exports to the agent the JavaFX
 * packages that its support uses (the stage's native handle, the scene of a JFXPanel).
 */
public class JavaFxModulePathTest {

    @Test
    public void supportsJavaFxOnTheModulePath() throws Exception {
        List<String> jars = new ArrayList<String>();
        for (File f : Install.AUT.listFiles((d, n) -> n.startsWith("javafx-") && n.contains("-linux")))
            jars.add(f.getPath());
        try (HostRun h = new HostRun("stubs.examples.JavaFxExample", HostRun.STUBS,
                "--module-path", String.join(File.pathSeparator, jars), "--add-modules", "javafx.controls,javafx.swing,javafx.web")) {
            String stage = h.window("label=\"JavaFX Example\"");
            String hwnd = h.query(stage, "hwnd");
            assertNotEquals(h.seen(), "0", hwnd);
            assertEquals("reply [I2(0), " + stage + "]", h.ask("hwnd " + hwnd));
            String frame = h.window("label=\"JFXPanel Example\"");
            String view = h.find(frame, "toolkit_class=javafx.scene.web.WebView");
            assertEquals("reply [I2(0), " + frame + "]", h.ask("parent " + view));
        }
    }
}
