/*
 * Runs TransformedClassesLoader with the agent jar as -javaagent and checks its output: one report
 * line for each name in TransformedClassesNames, the listed platform classes loaded, and WToolkit
 * not loaded.
 */
package com.melsaro.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import java.io.File;
import org.junit.Test;

public class TransformedClassesLoaderTest {
    @Test
    public void underTheAgent_theTransformedClassesOfThisPlatformLoad() throws Exception {
        String out = Install.run(120,
                "-javaagent:" + new File(Install.HOME, "java_shared/classes/javashared.jar").getPath(),
                "-cp", Install.agentJar().getPath() + File.pathSeparator + new File(Install.AUT, "*").getPath(),
                "TransformedClassesLoader");
        String[] names = com.melsaro.bcel.TransformedClassesNames.classNames;
        // Splitting with limit -1 keeps the trailing empty piece, so the count is one more than
        // the report lines; e.g. two reports give three pieces, minus one is two.
        assertEquals(out, names.length, out.split(" successfully loaded\n| not loaded\n", -1).length - 1);
        String[] loaded = {"java.awt.Component", "javax.swing.event.EventListenerList", "sun.awt.AppContext",
            "sun.awt.image.URLImageSource", "org.eclipse.swt.widgets.Widget", "org.eclipse.swt.widgets.Link",
            "javafx.stage.Stage"};
        for (int i = 0; i < loaded.length; i++) {
            // The leading newline stops a name from matching as the tail of a longer class name.
            assertTrue(out, out.contains("\n" + loaded[i] + " successfully loaded\n"));
        }
        assertTrue(out, out.contains("\nsun.awt.windows.WToolkit not loaded\n"));
    }
}
