/*
 * Stand-in for testing tool 1 (the host of the tool-1 agent, WRBootstrap), a Windows program that
 * speaks strings to the agent. It connects to the native stand-in jadin_wr (stubs/native/wr.c) on
 * 127.0.0.1, port --port N or JADIN_PORT, sends each command as a generic call by string (or a
 * mode change), prints each return code with the out values, and prints the recorded statements
 * and new-window notices as they arrive.
 */
package stubs.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WRHost extends Host {
    static final String USAGE = String.join("\n",
        "usage: java -cp stubs.jar stubs.host.WRHost [--port N] [command ...]   (else commands from stdin)",
        "  <function> [arg ...]   generic call; out:[value] marks an out argument, e.g.",
        "                         _obj_get_info \"{ class: push_button, label: OK }\" label out:",
        "  record start|stop|window|notify",
        "  wait <ms>");
    static final Pattern VALUE = Pattern.compile("E|I4\\((-?\\d+)\\)|S\\(\"(\\\\.|[^\"\\\\])*+\"\\)");

    public static void main(String[] args) throws Exception {
        serve(new WRHost(), USAGE, args);
    }

    /** Recorded statements and window notices are printed as they come. */
    void received(String line) {
        print(line);
    }

    void run(String line) throws Exception {
        List<String> a = Host.tokens(line.trim());
        if (a.isEmpty())
            return;
        print("> " + line.trim());
        String cmd = a.get(0), arg = a.size() > 1 ? a.get(1) : "";
        List<String> params = new ArrayList<>();
        List<Integer> outs = new ArrayList<>();
        if (cmd.equals("wait")) {
            Thread.sleep(Long.parseLong(arg));
            return;
        } else if (cmd.equals("record")) {
            Integer mode = Map.of("start", 1, "stop", 0, "window", -1, "notify", 2).get(arg);
            if (mode == null) {
                print(USAGE);
                return;
            }
            params.add("I2(" + mode + ")");
        } else {
            params.add(Host.str(cmd));
            for (String t : a.subList(1, a.size())) {
                boolean isOut = t.startsWith("out:");
                if (isOut)
                    outs.add(params.size());
                params.add("S(\"" + (isOut ? "O" : "I") + Host.str(isOut ? t.substring(4) : t).substring(3));
            }
        }
        synchronized (this) {
            out.println("[" + String.join(", ", params) + "]");
        }
        String reply = replies.take();
        if (reply == END) {
            print("connection closed");
            System.exit(1);
        }
        StringBuilder sb = new StringBuilder("reply");
        Matcher m = VALUE.matcher(reply);
        for (int i = 0; m.find(); i++) {
            if (i == 0 || outs.contains(i))
                sb.append(' ').append(m.group(1) != null ? m.group(1) : m.group());
        }
        print(sb.toString());
    }
}
