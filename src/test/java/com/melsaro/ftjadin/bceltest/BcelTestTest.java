/*
 * Runs BcelTest in a separate JVM that carries javashared.jar as a Java agent and has the agent
 * jar on its class path, with 120 as the time limit. The test passes only if the output holds all
 * three success lines.
 */
package com.melsaro.ftjadin.bceltest;

import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import java.io.File;
import org.junit.Test;

public class BcelTestTest {
    @Test
    public void underTheAgent_theTransformedClassesWorkProperly() throws Exception {
        String out = Install.run(120,
                "-javaagent:" + new File(Install.HOME, "java_shared/classes/javashared.jar").getPath(),
                "-cp", Install.agentJar().getPath(), "com.melsaro.ftjadin.bceltest.BcelTest");
        assertTrue(out, out.contains("The transformed class java.awt.AWTEventMulticaster works properly\n"));
        assertTrue(out, out.contains("The transformed class javax.swing.event.EventListenerList works properly\n"));
        assertTrue(out, out.contains("The transformed classes work properly\n"));
    }
}
