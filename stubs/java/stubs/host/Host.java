/*
 * Stand-in for the testing tool (the host), a Windows program that drives the agent through its
 * native libraries. It connects to the native stand-in (stubs/native) on 127.0.0.1, port --port N
 * or JADIN_PORT, turns each command into a message of QTToolIf, and prints every reply and every
 * recorded step. Object ids in replies get short names (#1, #2, ...) that later commands use.
 */
package stubs.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Host {
    static final String USAGE = String.join("\n",
        "usage: java -cp stubs.jar stubs.host.Host [--port N] [command ...]   (else commands from stdin)",
        "  windows [desc]               list top-level windows (desc: name=value or name~regex ...)",
        "  objects <#id|top> [desc]     list the objects in a window",
        "  parent|container|invoker|exists|attrs <#id>",
        "  query <#id> <property> ...   query properties",
        "  batch <#id> ... <property> ...",
        "  values <#id> <method> <n>    argument values of a method",
        "  replay <#id> <method> [arg ...]   (arg: #id, a value as printed, e.g. I4(3), or text)",
        "  call <function> [arg ...]    generic function; out:[value] marks an out argument",
        "  set <variable> <value> ...   set agent variables",
        "  record start|stop|window|notify",
        "  cache on|off    wrapped on|off    hwnd <n>",
        "  send <message>               any message, e.g. send [I2(3), 0x2{}, I4(2), I4(0)]",
        "  wait <ms>");
    static final Pattern PAIR = Pattern.compile("\\[I4\\([12]\\), (\\d+x2\\{\\(S\\(\"HashCode\"\\)[^}]*\\})\\]");
    static final Pattern LITERAL = Pattern.compile("E|(I2|I4|R8|S)\\(.*\\)|\\[.*\\]|\\d+x\\d+\\{.*\\}");
    static final String END = "\0";

    final Map<String, String> tables = new HashMap<>(), names = new HashMap<>();
    final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    PrintWriter out;

    public static void main(String[] args) throws Exception {
        serve(new Host(), USAGE, args);
    }

    /** Connects host and runs the commands of args, or else those of stdin. */
    static void serve(Host host, String usage, String[] args) throws Exception {
        String port = System.getenv("JADIN_PORT");
        List<String> commands = new ArrayList<>(Arrays.asList(args));
        if (commands.size() > 1 && commands.get(0).equals("--port")) {
            port = commands.remove(1);
            commands.remove(0);
        }
        if (port == null || commands.contains("--help")) {
            System.out.println(usage);
            return;
        }
        Socket s = host.connect(Integer.parseInt(port));
        if (commands.isEmpty()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null;)
                host.run(line);
        } else {
            for (String line : commands)
                host.run(line);
        }
        s.close();
    }

    Socket connect(int port) throws Exception {
        Socket s = null;
        for (long end = System.currentTimeMillis() + 30000; s == null;) {
            try {
                s = new Socket("127.0.0.1", port);
            } catch (ConnectException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
                Thread.sleep(200);
            }
        }
        out = new PrintWriter(s.getOutputStream(), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
        Thread t = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null;) {
                    if (line.startsWith("reply "))
                        replies.add(line.substring(6));
                    else
                        received(line);
                }
            } catch (Exception e) {
                // the connection ended
            }
            replies.add(END);
        });
        t.setDaemon(true);
        t.start();
        print("connected to 127.0.0.1:" + port);
        return s;
    }

    /** A line of the agent that is not a reply: a recorded step, acknowledged when type 2. */
    void received(String line) {
        if (line.startsWith("step ")) {
            print("step " + named(line.substring(7)));
            if (line.startsWith("step 2"))
                send("done");
        }
    }

    synchronized void print(String text) {
        System.out.println(text);
        System.out.flush();
    }

    synchronized void send(String line) {
        out.println(line);
    }

    /** Replaces each object id in text by its short name; new names are listed below it. */
    synchronized String named(String text) {
        StringBuffer sb = new StringBuffer(), added = new StringBuffer();
        Matcher m = PAIR.matcher(text);
        while (m.find()) {
            String name = names.get(m.group(1));
            if (name == null) {
                name = "#" + (names.size() + 1);
                names.put(m.group(1), name);
                tables.put(name, m.group(1));
                added.append("\n").append(name).append(" = ").append(m.group());
            }
            m.appendReplacement(sb, name);
        }
        return m.appendTail(sb).append(added).toString();
    }

    void run(String line) throws Exception {
        List<String> a = tokens(line.trim());
        if (a.isEmpty())
            return;
        print("> " + line.trim());
        String msg;
        try {
            msg = message(a, line.trim());
        } catch (RuntimeException e) {
            print("error: " + e.getMessage());
            return;
        }
        if (msg == null)
            return;
        send(msg);
        String reply = replies.take();
        if (reply == END) {
            print("connection closed");
            System.exit(1);
        }
        print("reply " + named(reply));
    }

    String message(List<String> a, String line) throws Exception {
        String cmd = a.get(0), arg = a.size() > 1 ? a.get(1) : "";
        switch (cmd) {
        case "windows": return "[I2(3), " + desc(a, 1) + ", I4(0), I4(0)]";
        case "objects": return "[I2(4), " + (arg.equals("top") ? "E" : id(arg)) + ", " + desc(a, 2) + ", I4(0), I4(0)]";
        case "parent": return "[I2(2), " + id(arg) + "]";
        case "container": return "[I2(14), " + id(arg) + "]";
        case "invoker": return "[I2(11), " + id(arg) + "]";
        case "exists": return "[I2(13), " + id(arg) + "]";
        case "attrs": return "[I2(10), " + id(arg) + "]";
        case "query": {
            List<String> props = new ArrayList<>();
            for (String t : a.subList(2, a.size()))
                props.add(str(t));
            return "[I2(5), " + id(arg) + ", [" + String.join(", ", props) + "]]";
        }
        case "values": return "[I2(18), " + id(arg) + ", " + str(a.get(2)) + ", I4(" + Integer.parseInt(a.get(3)) + ")]";
        case "batch": {
            List<String> ids = new ArrayList<>(), props = new ArrayList<>();
            for (String t : a.subList(1, a.size()))
                (t.startsWith("#") ? ids : props).add(t.startsWith("#") ? id(t) : str(t));
            return "[I2(17), E, 1x3{(S(\"JavaBatchQuery\"), E, 1x2{(" + ids.size() + "x1{(" + String.join("); (", ids)
                + ")}, " + props.size() + "x1{(" + String.join("); (", props) + ")})})}]";
        }
        case "replay": {
            List<String> rows = new ArrayList<>();
            for (String t : a.subList(3, a.size()))
                rows.add("(" + value(t) + ", I4(0))");
            return "[I2(1), " + id(arg) + ", " + str(a.get(2)) + ", " + rows.size() + "x2{" + String.join("; ", rows) + "}]";
        }
        case "call": {
            List<String> values = new ArrayList<>(), flags = new ArrayList<>();
            for (String t : a.subList(2, a.size())) {
                boolean isOut = t.startsWith("out:");
                values.add(isOut ? (t.length() > 4 ? value(t.substring(4)) : "S(\"\")") : value(t));
                flags.add(isOut ? "I4(1)" : "I4(0)");
            }
            return "[I2(8), " + str(arg) + (values.isEmpty() ? "]" : ", 2x" + values.size() + "{("
                + String.join(", ", values) + "); (" + String.join(", ", flags) + ")}]");
        }
        case "set": {
            List<String> rows = new ArrayList<>();
            for (int i = 1; i + 1 < a.size(); i += 2)
                rows.add("(" + str(a.get(i)) + ", " + str(a.get(i + 1)) + ")");
            return "[I2(9), " + rows.size() + "x2{" + String.join("; ", rows) + "}]";
        }
        case "record": {
            Integer mode = Map.of("start", 1, "stop", 0, "window", -1, "notify", 2).get(arg);
            if (mode == null)
                throw new IllegalArgumentException("record start|stop|window|notify");
            return "[I2(7), I2(" + mode + ")]";
        }
        case "cache": return "[I2(12), I2(" + (arg.equals("on") ? 1 : 0) + ")]";
        case "wrapped": return "[I2(15), I2(" + (arg.equals("on") ? 1 : 0) + ")]";
        case "hwnd": return "[I2(16), I4(" + Integer.parseInt(arg) + ")]";
        case "send": return ids(line.substring(4).trim());
        case "wait":
            Thread.sleep(Long.parseLong(arg));
            return null;
        default:
            print(USAGE);
            return null;
        }
    }

    /** The description: rows (name, value) from name=value, or with flag 1 from name~regex. */
    String desc(List<String> a, int from) {
        List<String> rows = new ArrayList<>();
        boolean regex = false;
        for (String t : a.subList(from, a.size()))
            regex |= t.matches("[^=]*~.*");
        for (String t : a.subList(from, a.size())) {
            Matcher m = Pattern.compile("([^=~]+)([=~])(.*)").matcher(t);
            if (!m.matches())
                throw new IllegalArgumentException("not name=value: " + t);
            rows.add("(" + str(m.group(1)) + ", " + str(m.group(3))
                + (regex ? ", E, E, I4(" + (m.group(2).equals("~") ? 1 : 0) + ")" : "") + ")");
        }
        return rows.size() + "x" + (regex ? 5 : 2) + "{" + String.join("; ", rows) + "}";
    }

    synchronized String id(String name) {
        String table = tables.get(name);
        if (table == null)
            throw new IllegalArgumentException("no object " + name);
        return table;
    }

    /** Replaces each #n outside the strings S("...") by its object. */
    String ids(String text) {
        Matcher m = Pattern.compile("S\\(\"(?:[^\"\\\\]|\\\\.)*\"\\)|#\\d+").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find())
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group().startsWith("#") ? id(m.group()) : m.group()));
        return m.appendTail(sb).toString();
    }

    /** An argument: #n, a message value as in replies, or else a string. */
    String value(String t) {
        return LITERAL.matcher(t).matches() || t.startsWith("#") ? ids(t) : str(t);
    }

    static String str(String t) {
        if (t.length() > 1 && t.startsWith("\"") && t.endsWith("\""))
            t = t.substring(1, t.length() - 1).replaceAll("\\\\(.)", "$1");
        StringBuilder sb = new StringBuilder("S(\"");
        for (char c : t.toCharArray())
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 || c >= 0x7f ? String.format("\\u%04x", (int)c) : "" + c);
        return sb.append("\")").toString();
    }

    /** Words split at blanks outside double quotes. */
    static List<String> tokens(String line) {
        List<String> r = new ArrayList<>();
        StringBuilder t = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && quoted && i + 1 < line.length()) {
                t.append(c).append(line.charAt(++i));
                continue;
            }
            if (c == '"')
                quoted = !quoted;
            if (Character.isWhitespace(c) && !quoted) {
                if (t.length() > 0)
                    r.add(t.toString());
                t.setLength(0);
            } else {
                t.append(c);
            }
        }
        if (t.length() > 0)
            r.add(t.toString());
        return r;
    }
}
