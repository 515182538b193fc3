package com.melsaro.ftjadin.testing;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An example application started under the agent the way README says (JADIN_PORT on a free port),
 * and the host stand-in connected to it, fed one command at a time.
 */
public class HostRun implements AutoCloseable {
    private final Process aut, host;
    private final PrintWriter commands;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private final StringBuilder seen = new StringBuilder();

    public HostRun(String main) throws Exception {
        this(main, new File(Install.AUT, "stubs.jar").getPath());
    }

    /** The example on that class path, with the JVM options given (ahead of -cp). */
    public HostRun(String main, String classPath, String... options) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String stubs = new File(Install.AUT, "stubs.jar").getPath();
        List<String> cmd = new ArrayList<String>(List.of(Install.java(),
                "-javaagent:" + new File(Install.HOME, "java_shared/classes/javashared.jar")));
        cmd.addAll(List.of(options));
        cmd.addAll(List.of("-cp", classPath, main));
        ProcessBuilder pb = new ProcessBuilder(cmd).inheritIO();
        pb.environment().put("JADIN_PORT", Integer.toString(port));
        aut = pb.start();
        host = new ProcessBuilder(Install.java(), "-cp", stubs, "stubs.host.Host", "--port",
                Integer.toString(port)).redirectErrorStream(true).start();
        commands = new PrintWriter(host.getOutputStream(), true);
        BufferedReader out = new BufferedReader(new InputStreamReader(host.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;)
                    lines.add(line);
            } catch (Exception e) {
                // the host ended
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends a command and returns its reply line. */
    public String ask(String command) throws Exception {
        commands.println(command);
        return next("reply ");
    }

    /** The next line of the host that starts with prefix (earlier lines are skipped). */
    public String next(String prefix) throws Exception {
        for (String line; (line = lines.poll(60, TimeUnit.SECONDS)) != null;) {
            seen.append(line).append('\n');
            if (line.startsWith(prefix))
                return line;
        }
        throw new AssertionError("no \"" + prefix + "\" from the host:\n" + seen);
    }

    /** The one object id of a reply. */
    public String id(String reply) {
        Matcher m = Pattern.compile("^reply \\[I2\\(0\\), \\[(#\\d+)\\]\\]$").matcher(reply);
        assertTrue("one object expected:\n" + seen, m.matches());
        return m.group(1);
    }

    /** The object ids of a reply. */
    public List<String> ids(String reply) {
        List<String> r = new ArrayList<String>();
        for (Matcher m = Pattern.compile("#\\d+").matcher(reply); m.find();)
            r.add(m.group());
        return r;
    }

    /** The one window the description finds, once the agent lists it. */
    public String window(String desc) throws Exception {
        String reply = "";
        for (long end = System.currentTimeMillis() + 60000; !reply.matches("reply \\[I2\\(0\\), \\[#\\d+\\]\\]")
                && System.currentTimeMillis() < end; Thread.sleep(500))
            reply = ask("windows " + desc);
        return id(reply);
    }

    /** What the host printed so far, for failure messages. */
    public String seen() {
        return seen.toString();
    }

    public void close() {
        host.destroy();
        aut.destroy();
    }
}
