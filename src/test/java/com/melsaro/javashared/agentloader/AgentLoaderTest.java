/*
 * Runs the nested App in a new java process with javashared.jar as -javaagent. It then checks that
 * the output shows the agent's loading line with a version and also App's own line.
 */
package com.melsaro.javashared.agentloader;

import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import java.io.File;
import java.util.regex.Pattern;
import org.junit.Test;

public class AgentLoaderTest {
    /** The application the agent is loaded into. */
    public static class App {
        public static void main(String[] args) {
            System.out.println("application ran");
        }
    }

    @Test
    public void javaagent_loadsTheAgentWhichPrintsItsVersion_andTheApplicationRuns() throws Exception {
        // The location App was loaded from, taken as a file path, becomes the child process's
        // class path so that it can start App.
        String appPath = new File(App.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String out = Install.run(60,
                "-javaagent:" + new File(Install.HOME, "java_shared/classes/javashared.jar").getPath(),
                "-cp", appPath, App.class.getName());
        assertTrue(out, Pattern.compile("Loading .*Java Support \\(version [^)\n]+\\)").matcher(out).find());
        assertTrue(out, out.contains("application ran\n"));
    }
}
