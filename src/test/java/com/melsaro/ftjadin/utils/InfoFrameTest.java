/*
 * Starts InfoFrame from the agent jar in a new java process with the nogui argument and checks the
 * version lines it prints.
 */
package com.melsaro.ftjadin.utils;

import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import org.junit.Test;

public class InfoFrameTest {
    @Test
    public void nogui_printsTheVersionOfTheAgentJarsManifest() throws Exception {
        String out = Install.run(60, "-cp", Install.agentJar().getPath(),
                "com.melsaro.ftjadin.utils.InfoFrame", "nogui");
        assertTrue(out, out.contains("Current Version: 9.1.0\n"));
        // The (?s) flag lets .* run across line breaks, so the Jar Version line may appear
        // anywhere in the output.
        assertTrue(out, out.matches("(?s).*Jar Version: 9\\.1\\.0 \\d{4}-\\d\\d-\\d\\dT[^ ]+\n.*"));
    }
}
