package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.infra.AgentManager;

/**
 * Text helpers shared by recording and replay. Recorded strings are written inside double quotes,
 * so adjustString escapes them the way RecordMessage.unAdjustString reads them back.
 */
public class TextUtils {

    /**
     * Escapes backslash, newline, tab and double quote: a\"b gives a\\\"b.
     */
    public static String adjustString(String s) {
        if (s == null)
            return null;

        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '\\' :
                    sb.append("\\\\");
                    break;
                case '\n' :
                    sb.append("\\n");
                    break;
                case '\t' :
                    sb.append("\\t");
                    break;
                case '"' :
                    sb.append("\\\"");
                    break;
                default :
                    sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * The matching rule of record and replay: the texts are equal, or one is the recorded
     * (adjusted) form of the other. Two nulls match; null never matches a text.
     */
    public static boolean compare(String s1, String s2) {
        if (s1 == null || s2 == null)
            return s1 == s2;

        return s1.equals(s2) || adjustString(s1).equals(s2) || s1.equals(adjustString(s2));
    }

    /**
     * Drops the control characters, which a text component cannot hold as typed text.
     */
    public static String excludeControlChars(String s) {
        if (s == null)
            return null;

        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (!Character.isISOControl(ch))
                sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Passwords are recorded in the testing tool's encoding.
     */
    public static String encodePassword(String password) {
        return AgentManager.getAgentManager().getTestingToolIf().encodePassword(password);
    }

    public static String decodePassword(String password) {
        return AgentManager.getAgentManager().getTestingToolIf().decodePassword(password);
    }
}
