/*
 * Pooled, reusable recording message holding one or more subjects, a command with parameters and a
 * remark, a window, a timeout and a send mode. Instances are taken from a static pool through the
 * getRecordMessageInstance factories and handed back through release, which clears the per-use
 * fields so the next taker starts from defaults. The command can be given either as structured
 * parts (command name plus params) or as one line of TSL text. Whichever side is missing is built
 * lazily from the other on first read, by convertToTSLCommand or convertTSLCommand. Most setters
 * and release are synchronized; no getter is.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.ObjectPool;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class RecordMessage {

    private static final String DEBUG_NAME = "RecordMessage";
    private static final String DEBUG_STACK_NAME = "RecordMessageStack";

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Takes a message from msgPool and marks it as in use. Every object leaves cleanMsg with
     * released set to true, whether on construction or on release, so this reset is what lets the
     * next release() go through.
     */
    public static RecordMessage getRecordMessageInstance() {
        RecordMessage res = (RecordMessage) msgPool.getObject();
        if (isDebug) {
            UtilsDepot.getGeneralUtils().println("\nnew record message " + UtilsDepot.getGeneralUtils().getName(res));
            if (isStackDebug) {
                UtilsDepot.getGeneralUtils().println(new Date());
                MicAPI.logStackTrace(new Exception());
            }
        }
        res.released = false;
        // Set here on every hand-out because cleanMsg does not reset requestType, so a pooled
        // object would otherwise keep the value its previous user set.
        res.setRequestType(2);
        return res;
    }

    /**
     * Fills the structured side, storing each entry of params as a String param, and leaves the
     * TSL text null so getTSLCommand generates it later. A null params array fails with
     * NullPointerException when its length is read.
     */
    public static RecordMessage getRecordMessageInstance(
        Object subject,
        String command,
        String[] params,
        AgentRecordMode sendMode) {

        RecordMessage res = getRecordMessageInstance();
        res.addSubject(subject);
        res.setCommand(command);
        for (int i = 0; i < params.length; i++)
            res.addParam(params[i]);
        res.setSendMode(sendMode);
        return res;
    }

    /**
     * The order matters here: setTimeout runs after setSendMode, so any positive timeout replaces
     * the given sendMode with TIMER_RECORD, while a timeout of 0 or below keeps sendMode.
     */
    public static RecordMessage getRecordMessageInstance(
        Object subject,
        String command,
        String[] params,
        AgentRecordMode sendMode,
        int timeout) {

        RecordMessage res =
            getRecordMessageInstance(subject, command, params, sendMode);
        res.setTimeout(timeout);
        return res;
    }

    /**
     * Stores the command as TSL text rather than as a command name; command and params stay null
     * until a getter parses the text through convertTSLCommand.
     */
    public static RecordMessage getRecordMessageInstance(
        Object subject,
        String command) {

        RecordMessage res = getRecordMessageInstance();
        if (isDebug) {
            UtilsDepot.getGeneralUtils().println(
                "RecordMessage.getRecordMessageInstance: "
                    + "subject = "
                    + subject);
        }
        res.addSubject(subject);
        res.setTSLCommand(command);
        return res;
    }

    /**
     * Adds all subjects in array order, so getSubject() later returns the last element of the
     * array; a null array adds no subjects.
     */
    public static RecordMessage getRecordMessageInstance(
        Object[] subjects,
        String command) {

        RecordMessage res = getRecordMessageInstance();
        if (isDebug) {
            for (int i = 0; i < subjects.length; i++) {
                Object obj = subjects[i];
                UtilsDepot.getGeneralUtils().println(
                    "RecordMessage.getRecordMessageInstance: subject["
                        + i
                        + "] = "
                        + obj);
            }
        }
        res.addSubjects(subjects);
        res.setTSLCommand(command);
        return res;
    }

    public static RecordMessage getRecordMessageInstance(
        Object window,
        Object subject,
        String command) {

        RecordMessage res = getRecordMessageInstance(subject, command);
        res.setRecordWindow(window);
        return res;
    }

    public static RecordMessage getRecordMessageInstance(
        Object window,
        Object subject,
        String command,
        int timeout) {

        RecordMessage res = getRecordMessageInstance(window, subject, command);
        res.setTimeout(timeout);
        return res;
    }

    /**
     * The sendMode is applied after the timeout, so it overrides the TIMER_RECORD mode that a
     * positive timeout sets.
     */
    public static RecordMessage getRecordMessageInstance(
        Object window,
        Object subject,
        String command,
        AgentRecordMode sendMode,
        int timeout) {

        RecordMessage res =
            getRecordMessageInstance(window, subject, command, timeout);
        res.setSendMode(sendMode);
        return res;
    }

    /**
     * As in the window form, sendMode is set after the timeout and therefore wins over
     * TIMER_RECORD.
     */
    public static RecordMessage getRecordMessageInstance(
        Object[] subjects,
        String command,
        AgentRecordMode sendMode,
        int timeout) {

        RecordMessage res = getRecordMessageInstance(subjects, command);
        res.setTimeout(timeout);
        res.setSendMode(sendMode);
        return res;
    }

    public static RecordMessage getRecordMessageInstance(
        Object subject,
        String command,
        int timeout) {

        RecordMessage res = getRecordMessageInstance(subject, command);
        res.setTimeout(timeout);
        return res;
    }

    /**
     * Used by the pool to create instances. The three vectors are created once per object and
     * reused across pool cycles. cleanMsg then sets the defaults, which leaves a new object marked
     * released until a factory hands it out.
     */
    protected RecordMessage() {
        this.subjects = new Vector(1);
        this.objArraysBySize = new Vector();
        this.params = new Vector();

        cleanMsg();
    }

    private RecordMessage(Object subject, String command) {
        addSubject(subject);
        this.TSLCommand = command;
    }

    private RecordMessage(Object window, Object subject, String command) {
        this(subject, command);
        this.window = window;
    }

    /**
     * Resets the per-use state to its defaults. requestType and the objArraysBySize cache are left
     * alone, so both survive a return to the pool.
     */
    private void cleanMsg() {
        this.subjects.removeAllElements();
        this.subjectCS = null;
        this.command = null;
        this.remark = null;
        this.TSLCommand = null;
        this.window = null;
        this.timeout = 0;
        this.isWindow = false;
        this.useDefaultTimer = true;
        this.params.removeAllElements();
        this.released = true;
        this.replace = false;
        this.mode = AgentRecordMode.NORMAL_RECORD;
    }

    public Object getRecordWindow() {
        return this.window;
    }

    public synchronized void setRecordWindow(Object window) {
        this.window = window;
    }

    public synchronized void addSubject(Object sub) {
        subjects.addElement(sub);
    }

    public synchronized void addSubjects(Object[] subjects) {
        if (subjects != null) {
            for (int i = 0; i < subjects.length; i++)
                addSubject(subjects[i]);
        }
    }

    public synchronized void addSubjects(Enumeration subjects) {
        if (subjects != null) {
            while (subjects.hasMoreElements()) {
                addSubject(subjects.nextElement());
            }
        }
    }

    public synchronized void setCommand(String command) {
        this.command = command;
    }

    public synchronized void setRemark(String remark) {
        this.remark = remark;
    }

    public synchronized void setWindow(boolean isWindow) {
        this.isWindow = isWindow;
    }

    public synchronized void setTSLCommand(String command) {
        this.TSLCommand = command;
    }

    public boolean isWindow() {
        return isWindow;
    }

    /**
     * Returns the last subject added, or null when there are none, because getSubject(-1) fails
     * the range check.
     */
    public Object getSubject() {
        return getSubject(getSubjectsCount() - 1); // return the last  subject;
    }

    /**
     * Looks up the support class for the last subject on the first call and caches it until
     * cleanMsg; subjects added after that do not change the cached value.
     */
    public ObjectCS getSubjectCS() {
        if (subjectCS == null) {
            subjectCS =
                AgentManager
                    .getAgentManager()
                    .getCustomClassManager()
                    .getSupportClass(getSubject());
        }
        return subjectCS;
    }

    public int getSubjectsCount() {
        return this.subjects.size();
    }

    /**
     * An index that is negative or too large returns null instead of throwing.
     */
    public Object getSubject(int index) {
        if (index < subjects.size() && index >= 0)
            return subjects.elementAt(index);
        return null;
    }

    /**
     * The returned array is reused per length from objArraysBySize, so a later call with the same
     * subject count overwrites the contents of an array returned earlier; a caller that keeps the
     * result must copy it.
     */
    public Object[] getSubjects() {
        Object[] newArr = getObjArray(getSubjectsCount());
        subjects.copyInto(newArr);
        return newArr;
    }

    /**
     * Keeps at most one array per length, stored at index length in objArraysBySize. Example: with
     * an empty cache and length 2, a new Object[2] is made, indexes 0 and 1 are padded with null,
     * and the array is appended at index 2; the next call with length 2 finds it there. The
     * padding loop leaves exactly length entries before the append, so the array lands at index
     * length.
     */
    private Object[] getObjArray(final int length) {
        Object[] res = null;
        if (length < objArraysBySize.size()) {
            res = (Object[]) objArraysBySize.elementAt(length);
        }
        if (res == null) {
            res = new Object[length];
            for (int i = objArraysBySize.size(); i < length; ++i) {
                objArraysBySize.addElement(null);
            }
            if (objArraysBySize.size() > length) {
                objArraysBySize.setElementAt(res, length);
            } else {
                objArraysBySize.addElement(res);
            }
        }
        // A cached entry of the wrong size is not used; a fresh array of the requested size is
        // returned and the cache entry is left as it is.
        if (res.length != length) {
            if (isDebug) {
                MicAPI.logStackTrace(
                    new Exception(
                        "obj array size wrong. "
                            + res.length
                            + " and not "
                            + length));
            }
            res = new Object[length];
        }
        return res;
    }

    /**
     * Like the other structured getters, a null command triggers parsing of TSLCommand first.
     * convertTSLCommand never sets remark, so this returns only a remark that was set directly.
     */
    public String getRemark() {
        if (command == null) {
            convertTSLCommand();
        }
        return this.remark;
    }

    public String getCommand() {
        if (command == null) {
            convertTSLCommand();
        }
        return this.command;
    }

    public int getParamsCount() {
        if (command == null) {
            convertTSLCommand();
        }
        return this.params.size();
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count-1,
     * unlike getSubject(int), which returns null.
     */
    public Object getParam(int index) {
        if (command == null) {
            convertTSLCommand();
        }
        return this.params.elementAt(index);
    }

    /**
     * Returns a shallow copy, so adding to or removing from the returned Vector does not change
     * this message's params.
     */
    public Vector getParams() {
        if (command == null) {
            convertTSLCommand();
        }
        return (Vector) this.params.clone();
    }

    /**
     * Boxes p as an Integer, which convertToTSLCommand writes without quotes.
     */
    public RecordMessage addParam(int p) {
        this.params.addElement(new Integer(p));
        return this;
    }

    public synchronized RecordMessage addParam(String p) {
        this.params.addElement(p);
        return this;
    }

    public synchronized RecordMessage addParam(ConstantParam p) {
        this.params.addElement(p);
        return this;
    }

    /**
     * Builds the TSL text from the structured parts on the first call and caches it. setCommand
     * and addParam do not clear TSLCommand, so later changes appear in this text only after
     * cleanMsg has cleared it.
     */
    public String getTSLCommand() {
        if (TSLCommand == null) {
            convertToTSLCommand();
        }
        return TSLCommand;
    }

    /**
     * Produces text of the form Command("%w", ...) # remark. The first argument is a placeholder:
     * w when the enumerator maps subject 0 to itself as its window, otherwise m. String params are
     * quoted after escaping through TextUtils.adjustString, and any other param is appended as its
     * toString. Example: command ClickXY, params 10 and 30, a window subject and no remark give
     * ClickXY("%w", 10, 30).
     */
    private void convertToTSLCommand() {
        StringBuffer result = new StringBuffer();

        boolean isWindowSubject =
            ((AgentManager.getAgentManager().getEnumerator().getWindow(
                getSubject(0))
                == getSubject(0)) == true);
        result
            .append(getCommand())
            .append("(\"%")
            .append(isWindowSubject ? 'w' : 'm')
            .append('\"');

        int countOfParams = getParamsCount();
        for (int i = 0; i < countOfParams; i++) {
            result.append(", ");
            Object tmpParam = getParam(i);
            if (tmpParam instanceof String) {
                result
                    .append('"')
                    .append(TextUtils.adjustString(getParam(i).toString()))
                    .append('"');
            } else {
                result.append(tmpParam);
            }
        }
        result.append(')');
        String remark;
        if ((remark = getRemark()) != null) {
            result.append(" # ").append(remark);
        }
        TSLCommand = result.toString();
    }

    /**
     * Splits a comma-separated argument list into Integers, quoted strings and bare tokens. Each
     * pass finds the next double quote and its closing quote, where a backslash skips the
     * character after it. It then takes the first comma that does not lie between those quotes as
     * the end of the token. Example: 10, "a,b", X yields Integer 10, the String a,b and the String
     * X; the comma inside the quotes is skipped.
     */
    private static Vector parseParams(String args) {
        Vector res = new Vector();
        int length = args.length();
        int start = 0;
        int end;
        while (start < length) {
            int stringStart = args.indexOf('"', start);
            int stringEnd = -1;
            boolean skipNext = false;
            for (int i = stringStart + 1; i < length; i++) {
                if (skipNext) {
                    skipNext = false;
                    continue;
                }
                switch (args.charAt(i)) {
                    case '\\' :
                        skipNext = true;
                        continue;
                    case '"' :
                        stringEnd = i;
                        break;
                }
                if (stringEnd >= 0) {
                    break;
                }
            }

            // skip commas that lie inside the quoted string
            int paramEnd = start - 1;
            do {
                paramEnd = args.indexOf(',', paramEnd + 1);
            } while (paramEnd > stringStart && paramEnd < stringEnd);
            end = paramEnd < 0 ? length : paramEnd;

            String token = args.substring(start, end).trim();
            Object param;
            // The token counts as a constant when there is no quote left or the next quote belongs
            // to a later token. It becomes an Integer if it parses as one, and otherwise stays as
            // the trimmed text.
            if (stringStart < 0 || stringStart > end) {
                // constant
                try {
                    param = new Integer(token);
                } catch (NumberFormatException e) {
                    param = token;
                }
            } else {
                // string
                String str = args.substring(stringStart + 1, stringEnd);
                // Only the text between the quotes is kept, so anything else in the same token is
                // dropped.
                param = unAdjustString(str);
            }
            res.addElement(param);
            // Steps past the comma; when end equals length the loop finishes.
            start = end + 1;
        }
        return res;
    }

    /**
     * Reverses backslash escapes: \\, \n, \t, \' and \" become their characters, and any other
     * escaped character is kept together with its backslash. A trailing lone backslash is dropped.
     * Example: a\"b\q becomes a"b\q.
     */
    private static String unAdjustString(String s) {
        int len = s.length();
        StringBuffer sb = new StringBuffer(len);

        boolean inEscape = false;
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            if (!inEscape) {
                if (ch == '\\')
                    inEscape = true;
                else
                    sb.append(ch);
            } else {
                switch (ch) {
                    case '\\' :
                        sb.append('\\');
                        break;
                    case 'n' :
                        sb.append('\n');
                        break;
                    case 't' :
                        sb.append('\t');
                        break;
                    case '\'' :
                        sb.append('\'');
                        break;
                    case '"' :
                        sb.append('"');
                        break;
                    default :
                        sb.append('\\').append(ch);
                }
                inEscape = false;
            }
        }
        return sb.toString();
    }

    public void setUseDefaultTimer(boolean val) {
        this.useDefaultTimer = val;
    }

    public boolean useDefaultTimer() {
        return this.useDefaultTimer;
    }

    /**
     * Rebuilds command and params from TSLCommand, and a null TSLCommand yields an empty command
     * with no params. The command is the text before the first '(', and the argument list runs to
     * the last ')'. The first argument, the %w or %m subject placeholder, is dropped before
     * parsing. Example: ClickXY("%w",10,30) # r gives command ClickXY with Integer params 10 and
     * 30.
     */
    private void convertTSLCommand() {
        String params = "";
        String cmd = "";
        Vector paramsVect;
        if (TSLCommand == null) {
            paramsVect = new Vector(0);
        } else {
            int startParam = TSLCommand.indexOf('(');
            int endParam = TSLCommand.lastIndexOf(')');
            if (startParam == -1) // no params
                {
                cmd = TSLCommand;
                paramsVect = new Vector(0);
            } else {
                cmd = TSLCommand.substring(0, startParam).trim();
                params =
                    TSLCommand.substring(startParam + 1, endParam).trim();
                int comma = params.indexOf(',');
                // No comma, or a comma as the last character, means the placeholder is the only
                // argument.
                if (comma == -1 || comma == params.length() - 1) {
                    params = "";
                } else {
                    params = params.substring(comma + 1);
                }
                paramsVect = parseParams(params);
            }
        }
        // A non-null command, even an empty one, stops the getters from running this conversion
        // again. The parsed params are appended after any already present.
        setCommand(cmd);
        for (Enumeration e = paramsVect.elements(); e.hasMoreElements();) {
            Object obj = e.nextElement();
            if (obj instanceof Integer) {
                addParam(((Integer) obj).intValue());
            } else if (obj instanceof ConstantParam) {
                addParam((ConstantParam) obj);
            } else {
                addParam((String) obj);
            }
        }
    }

    /**
     * Uses the TSL text when it is set, otherwise Command(p1,p2) followed by the remark, and then
     * appends the subjects' names in brackets. Example: command ClickXY with params 10 and 30, no
     * TSL text and one subject gives ClickXY(10,30)[name], where name is what getName returns for
     * that subject.
     */
    public String toString() {
        StringBuffer sb = null;

        for (int i = 0; i < subjects.size(); i++) {
            Object o = subjects.elementAt(i);
            String hl = UtilsDepot.getGeneralUtils().getName(o);
            if (sb == null) {
                sb = new StringBuffer(hl);
            } else {
                sb.append(',').append(hl);
            }
        }

        String res = null;
        if (TSLCommand != null) {
            res = TSLCommand;
        } else {
            StringBuffer temp = new StringBuffer();
            temp.append(getCommand()).append('(');
            for (Enumeration e = this.params.elements();
                e.hasMoreElements();
            ) {
                temp.append(e.nextElement()).append(',');
            }
            if (this.params.isEmpty()) {
                temp.append(')');
            } else {
                // Replaces the trailing comma left by the loop with the closing parenthesis.
                temp.setCharAt(temp.length() - 1, ')');
            }
            if (remark != null) {
                temp.append("     # ").append(remark);
            }
            res = temp.toString();
        }
        if (sb != null) {
            sb.insert(0, '[');
            sb.append(']');
            res = res + sb.toString();
        }
        return res;
    }

    public void setSendMode(AgentRecordMode mode) {
        this.mode = mode;
    }

    public synchronized void setReplace(boolean replace) {
        this.replace = replace;
    }

    public boolean isReplaceMsg() {
        return replace;
    }

    /**
     * A positive timeout also switches the send mode to TIMER_RECORD, so choosing another mode
     * takes a later setSendMode call; 0 or a negative value leaves the mode unchanged.
     */
    public synchronized void setTimeout(int timeout) {
        this.timeout = timeout;
        if (timeout > 0) {
            setSendMode(AgentRecordMode.TIMER_RECORD);
        }
    }

    public int getTimeout() {
        return this.timeout;
    }

    public AgentRecordMode getSendMode() {
        return mode;
    }

    /**
     * The code comes from the send mode combined with the replace flag.
     */
    public int getQTCode() {
        return mode.getQTCode(isReplaceMsg());
    }

    public int getQTMode() {
        return getQTCode();
    }

    /**
     * Clears the message and returns it to the pool, after which the caller must not use it, since
     * a factory may hand it to someone else. A second release of the same object is caught through
     * released and ignored, so it is not handed to the pool twice; it is only logged when
     * debugging is on.
     */
    public synchronized void release() {
        if (isDebug) {
            UtilsDepot.getGeneralUtils().println("\nreleasing record message " + UtilsDepot.getGeneralUtils().getName(this));
            if (isStackDebug) {
                MicAPI.logStackTrace(new Exception());
                UtilsDepot.getGeneralUtils().println(new Date());
            }
        }
        if (released) {
            if (Config.isRecordDebug || isDebug) {
                UtilsDepot.getGeneralUtils().println("recording message released twice");
                UtilsDepot.getGeneralUtils().println(UtilsDepot.getGeneralUtils().getName(this));
                MicAPI.logStackTrace(new Exception());
            }
            return;
        }
        cleanMsg();
        msgPool.releaseObject(this);
    }

    /**
     * Debug switches refreshed by the Config callback below; turning on stack debugging also turns
     * on general debugging.
     */
    private static boolean isDebug = false;
    private static boolean isStackDebug = false;

    private static class MessagesPool extends ObjectPool {
        protected Object newObject() {
            return new RecordMessage();
        }
    }

    private static MessagesPool msgPool = new MessagesPool();

    static {
        // Registers for changes of the debug-sections config variable, so these flags and the
        // pool's debug mode follow the configuration at run time.
        Config.setVariableCallback(Config.SECTIONS_TO_DEBUG_VAR_NAME, new VariableCallback() {
            public void valueChanged(String varName) {
                isDebug = Config.isRecordMessageDebug;
                isStackDebug = Config.isRecordMessageStackDebug;
                if (isStackDebug) {
                    isDebug = true;
                }
                msgPool.setDebug(isDebug);
            }
        });
    }

    private String command; // ex ClickXY
    private String remark;
    private Vector subjects;
    /**
     * Cache of reusable arrays for getSubjects, indexed by array length; slots that have not been
     * filled hold null.
     */
    private Vector objArraysBySize;
    private Vector params;
    private String TSLCommand; // ex. ClickXY("%w",10,30) # remark
    private Object window; // remember window
    /**
     * Filled lazily by getSubjectCS and cleared by cleanMsg.
     */
    private ObjectCS subjectCS;
    /**
     * Zero means no timer; see setTimeout.
     */
    private int timeout;
    private boolean isWindow;
    private boolean useDefaultTimer;
    private boolean replace;
    private int requestType = 2;

    private AgentRecordMode mode;

    /**
     * True while the object sits in the pool or has just been constructed; release uses it to
     * catch a double release.
     */
    private boolean released;
}
