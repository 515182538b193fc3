package com.melsaro.ftjadin.testing;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The install folder and the example applications' class path that the build assembles, and a
 * way to run a Java program on them the way README says.
 */
public final class Install {
    public static final File HOME = new File(System.getProperty("jadin.home", "target/jadin"));
    public static final File AUT = new File(System.getProperty("aut.dir", "target/aut"));

    private Install() {
    }

    public static File agentJar() {
        return new File(HOME, "classes/ftjadin.jar");
    }

    public static String java() {
        return new File(System.getProperty("java.home"), "bin/java").getPath();
    }

    /** Runs java with the given arguments and returns what it printed (stdout and stderr). */
    public static String run(long timeoutSeconds, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(java());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = r.readLine()) != null;) {
                    synchronized (out) {
                        out.append(line).append('\n');
                    }
                }
            } catch (Exception e) {
                // the process ended
            }
        });
        reader.start();
        if (!p.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        reader.join(5000);
        synchronized (out) {
            return out.toString();
        }
    }
}
