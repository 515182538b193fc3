/*
 * Runs two generator programs, each in a JVM carrying the javashared agent, and each writes
 * ButtonCS.java into a fresh temporary folder. The first is given a support class, and its output
 * must declare the same public method names as the ButtonCS.java in src/main/java. The second is
 * given java.awt.Button, and its output must hold the class declaration, a nested proxy class and
 * a replay method that delegates to the proxy.
 */
package com.melsaro.ftjadin.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsaro.ftjadin.testing.Install;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/**
 * The proxy generators run as README says: programs of their own in a JVM that carries the agent.
 */
public class ProxyGeneratorsTest {
    /**
     * The same relative path is used under the generated target and under the source root.
     */
    private static final String PROXY = "com/melsaro/ftjadin/qtsupport/awt/cs/ButtonCS.java";

    @Test
    public void qtcsGenerator_writesTheProxyOfASupportClass() throws Exception {
        Path target = Files.createTempDirectory("qtcs");
        String out = generate("QTCSGenerator", "com.melsaro.ftjadin.support.awt.cs.ButtonCS", target);
        assertTrue(out, Files.exists(target.resolve(PROXY)));
        // The source root is two levels above the install folder.
        Path root = Install.HOME.toPath().toAbsolutePath().getParent().getParent();
        assertEquals(members(root.resolve("src/main/java").resolve(PROXY)), members(target.resolve(PROXY)));
    }

    @Test
    public void qtProxyCSGenerator_writesTheProxyForAGuiClass() throws Exception {
        Path target = Files.createTempDirectory("qtproxy");
        String out = generate("QTProxyCSGenerator", "java.awt.Button", target);
        assertTrue(out, Files.exists(target.resolve(PROXY)));
        String proxy = new String(Files.readAllBytes(target.resolve(PROXY)));
        assertTrue(proxy, proxy.contains("public class ButtonCS extends ObjectCS {"));
        assertTrue(proxy, proxy.contains("private static class ButtonCSProxy extends com.melsaro.ftjadin.support.awt.cs.ButtonCS {"));
        // The expected text holds \r\n and tab indentation, so the generator must write CRLF line
        // ends and tabs.
        assertTrue(proxy, proxy.contains("public Retval Click_replayMethod(Object object, String modifier) {\r\n"
                + "\t\treturn proxy.button_press_rep_func(object, modifier);"));
    }

    private static String generate(String generator, String className, Path target) throws Exception {
        return Install.run(120,
                "-javaagent:" + new File(Install.HOME, "java_shared/classes/javashared.jar").getPath(),
                "-cp", Install.agentJar().getPath(), "com.melsaro.ftjadin.custom." + generator,
                className, target.toString());
    }

    /** The names of the public methods in a source file, sorted. */
    private static List<String> members(Path source) throws Exception {
        List<String> names = new ArrayList<String>();
        // A match is a line starting with optional blanks and "public ", then no "(", "=" or
        // newline before a word followed directly by "(". For example, "public Retval
        // Click_replayMethod(Object" yields Click_replayMethod. Excluding "=" keeps calls in
        // public field initializers out, while constructors still count.
        Matcher m = Pattern.compile("(?m)^\\s*public [^(=\\n]*\\b(\\w+)\\(").matcher(new String(Files.readAllBytes(source)));
        while (m.find())
            names.add(m.group(1));
        // Sorting makes the comparison ignore member order, and overloads stay as duplicates, so
        // their counts must match too.
        Collections.sort(names);
        return names;
    }
}
