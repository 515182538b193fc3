/*
 * Writes a readable trace of Forms protocol messages to the log while protocol debugging is on.
 * One private instance holds the enabled flag, which a Config callback refreshes whenever the
 * debug-sections variable changes; tracing stays off until that callback first runs. dumpMessage,
 * the only public method, formats a Message or TerminalMessage into a StringBuffer and logs it as
 * one line. Nested arrays, points and messages inside the message are formatted recursively.
 */
package com.melsaro.ftjadin.support.ewt;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Point;

import oracle.forms.engine.Message;
import oracle.forms.engine.TerminalMessage;
import oracle.forms.properties.ID;

public class ProtocolTracer
{
    private static final ProtocolTracer instance = new ProtocolTracer();

    private boolean enabled = false;

    private ProtocolTracer() {
        Config.setVariableCallback(Config.SECTIONS_TO_DEBUG_VAR_NAME, new VariableCallback() {
            public void valueChanged(String name) {
                // The flag is re-read from Config.isoracle_protocolDebug on each change, whatever
                // name is passed in.
                ProtocolTracer.this.enabled = Config.isoracle_protocolDebug;
            }
        });
    }

    /**
     * Synchronized on the class, so dumps are formatted one at a time. Any exception from
     * formatting or logging is logged as a stack trace instead of reaching the caller.
     */
    public static synchronized void dumpMessage(String title,
                                 Object msgObject)
    {

        if (!instance.enabled)
            return;

        try {
            StringBuffer sb = new StringBuffer();
            instance.formatMessage(sb, title, msgObject);
            MicAPI.logLine(sb.toString());
        }
        catch (Exception ex) {
            MicAPI.logStackTrace(ex);
        }
    }

    private void formatMessage(StringBuffer sb, String title, Object msgObject) {
        if (title != null) {
            sb.append(title).append(" ");
        }

        // An object of any other type adds nothing after the title.
        if (msgObject instanceof Message) {
            Message msg = (Message)msgObject;

            // The header looks like UPDATE(ID=12,TYPE=5), and TYPE is left out when the handler
            // class id is 0.
            sb.append(formatActionCode(msg.getActionCode())).
               append("("); // open handler id

            sb.append(formatHandlerId(msg.getHandlerId()));

            if (msg.getHandlerClassId() != 0) {
                sb.append(",").
                   append(formatHandlerClassId(msg.getHandlerClassId()));
            }

            sb.append(")"); // close handler id

            // The first property follows " (" and each later one follows ";", so a two-property
            // message ends like (X=a;Y=b). A message with no properties gets no parentheses at
            // all.
            if (msg.size() > 0) {
                sb.append(" (").
                   append(formatProperty(msg.getPropertyAt(0))).
                   append("=");
                formatValue(sb, msg.getValueAt(0));
            }

            for (int i=1;i < msg.size() ;i++ ) {
                sb.append(";").
                    append(formatProperty(msg.getPropertyAt(i))).
                    append("=");
                formatValue(sb, msg.getValueAt(i));
            }

            if (msg.size() > 0) {
               sb.append(")"); // close message
            }
        }
        else if (msgObject instanceof TerminalMessage) {
            TerminalMessage tflt = (TerminalMessage)msgObject;

            // A terminal message prints only a marker and its numeric response code.
            sb.append("T-E-R-M-I-N-A-L ").
               append(formatResponseCode(tflt.getResponseCode()));
        }
    }

    private String formatActionCode(int ac) {
        switch (ac) {
            case 1:
                return "CREATE";

            case 2:
                return "UPDATE";

            case 3:
                return "DESTROY";

            case 4:
                return "GET";

            case 7:
                return "CLIENTGETRETURN";

            default:
                // Any code not listed above, such as 5 or 6, prints UNKNOWN.
                return "UNKNOWN";
        }
    }

    private String formatHandlerClassId(int hci) {
        return new StringBuffer("TYPE=").append(hci).toString();
    }

    private String formatHandlerId(int hi) {
        return new StringBuffer("ID=").append(hi).toString();
    }

    private String formatProperty(int propId) {
        // An unknown property id falls back to its decimal number.
        ID property = ID.getInstance(propId);

        if (property != null) {
            return property.getName();
        }
        else {
            return Integer.toString(propId);
        }
    }

    private String formatResponseCode(int rc) {
        return Integer.toString(rc);
    }

    /**
     * Nested values recurse: an array holding 1, null and a point prints {1;<null>;Pair[x=3,y=4]},
     * and an empty array prints {}.
     */
    private void formatValue(StringBuffer sb, Object o) {
        if (o == null) {
            sb.append("<null>");
        }
        else if (o instanceof Object[]) {
            Object[] array = (Object[])o;

            sb.append("{");

            if (array.length > 0) {
                formatValue(sb, array[0]);
            }

            for (int i=1;i < array.length;i++) {
                sb.append(";");
                formatValue(sb, array[i]);
            }

            sb.append("}");
        }
        else if (o instanceof Point) {
            Point p = (Point)o;

            sb.append("Pair[x=").
               append(p.x).
               append(",y=").
               append(p.y).
               append("]");
        }
        else if (o instanceof Message) {
            sb.append("Message:");
            // A nested message is formatted after its "Message:" prefix, with no title.
            formatMessage(sb, null, o);
        }
        else {
            sb.append(o.toString());
        }
    }
}
