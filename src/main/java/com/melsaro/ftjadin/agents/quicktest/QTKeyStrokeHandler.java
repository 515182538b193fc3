package com.melsaro.ftjadin.agents.quicktest;

import com.melsaro.ftjadin.agents.winrunner.WRKeyStrokeHandler;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.KeyStrokeHandler;
import com.melsaro.ftjadin.support.awt.KeyEvents;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

/**
 * Key Stroke Handler for QuickTest
 */
public class QTKeyStrokeHandler extends KeyStrokeHandler {

    /**
     * Some replays are delegated to the WR handler
     */
    private WRKeyStrokeHandler wrHandler = new WRKeyStrokeHandler();

    /**
     * A backslash and a quote, because the key text ends up inside the quoted second argument of
     * obj_key_type("%m", "...").
     */
    private static final String ESCAPED_QUOTES = "\\\"";

    /**
     * Create our list of mic record and replay functions
     */
    public QTKeyStrokeHandler() {
        registerKey(KeyEvent.VK_LEFT, "micLeft");
        registerKey(KeyEvent.VK_RIGHT, "micRight");
        registerKey(KeyEvent.VK_UP, "micUp");
        registerKey(KeyEvent.VK_DOWN, "micDwn");
        registerKey(KeyEvent.VK_DELETE, "micDel");
        registerKey(KeyEvent.VK_INSERT, "micIns");
        registerKey(KeyEvent.VK_HOME, "micHome");
        registerKey(KeyEvent.VK_END, "micEnd");
        registerKey(KeyEvent.VK_PAGE_DOWN, "micPgDwn");
        registerKey(KeyEvent.VK_PAGE_UP, "micPgUp");
        registerKey(KeyEvent.VK_ENTER, "micReturn");
        registerKey(KeyEvent.VK_ESCAPE, "micEsc");
        registerKey(KeyEvent.VK_CANCEL, "micBreak");
        registerKey(KeyEvent.VK_PAUSE, "micPause");
        registerKey(KeyEvent.VK_PRINTSCREEN, "micPrintScr");
        registerKey(KeyEvent.VK_TAB, "micTab");
        registerKey(KeyEvent.VK_F1, "micF1");
        registerKey(KeyEvent.VK_F2, "micF2");
        registerKey(KeyEvent.VK_F3, "micF3");
        registerKey(KeyEvent.VK_F4, "micF4");
        registerKey(KeyEvent.VK_F5, "micF5");
        registerKey(KeyEvent.VK_F6, "micF6");
        registerKey(KeyEvent.VK_F7, "micF7");
        registerKey(KeyEvent.VK_F8, "micF8");
        registerKey(KeyEvent.VK_F9, "micF9");
        registerKey(KeyEvent.VK_F10, "micF10");
        registerKey(KeyEvent.VK_F11, "micF11");
        registerKey(KeyEvent.VK_F12, "micF12");
        registerKey(KeyEvent.VK_ALT, "micAlt");
        registerKey(KeyEvent.VK_CONTROL, "micCtrl");
        registerKey(KeyEvent.VK_SHIFT, "micShift");

        // Modifier keys get a separate replay name ending in "dwn", lowercased to match the names
        // registerKey derives. These calls come after the generic registerKey calls for the same
        // keys.
        registerReplayFunc(KeyEvent.VK_ALT, "__micAltDwn".toLowerCase());
        registerReplayFunc(KeyEvent.VK_CONTROL, "__micCtrlDwn".toLowerCase());
        registerReplayFunc(KeyEvent.VK_SHIFT, "__micShiftDwn".toLowerCase());
    }

    /**
     * Register this key with the record function micFuncName and the replay function __micFunction
     *
     * @param keyCode      The key code to register
     * @param micFuncName  The function name to register
     */
    private void registerKey(int keyCode, String micFuncName) {
        // The replay name is derived from the record name, e.g. "micLeft" gives "__micleft".
        registerKey(keyCode, micFuncName, new StringBuffer().append("__").append(micFuncName.toLowerCase()).toString());
    }

    /**
     * Get the record string for the specified key. This will be used in the obj_key_type function. The string will
     * be in the form of: MicScriptConstant::micLeft or MicScriptConstant::micCtrl + some letter, or
     * MicScriptConstant::micCtrl + MicScriptConstant::micDown. In case of a break character the string is of the form:
     * MicScriptConstant::micCtrl + \"<character>\" where <character> is the actual key that was pressed, such as: a, 5,
     * *, etc.
     *
     * @param keyCode     The Key Code to get the record string for.
     * @param keyChar     The Key Character to get the record string for.
     * @param modString   The Modifiers string for the returning string. For example if the modifiers string is
     *                    "MicScriptConstant::micCtrl" and the key code is VK_LEFT, the return value will be:
     *                    MicScriptConstant::micCtrl + MicScriptConstant::micLeft. In case of a alpha-numeric key the
     *                    appended string would be the key character, for example if keyChar is 'a' and the modString is
     *                    "MicScriptConstant::micCtrl" then the return value will be: "MicScriptConstant::micCtrl +
     *                    \"a\"".
     * @return The record string for the specified parameters.
     */
    private String getRecordStr(int keyCode, int keyChar, String modString) {
        // Keys with no registered name are written as a quoted character.
        String keyStr = getFuncName(keyCode);
        if (keyStr == null) // it could be a regular character
        {
            // Without modifiers keyChar already carries case, so 'a' gives
            // MicScriptConstant::\"a\". With modifiers the key code is used instead: Ctrl+a gives
            // keyCode VK_A (65), recorded as \"A\".
            if (modString == null || modString.length() == 0) {
                keyStr = new StringBuffer().append(ESCAPED_QUOTES).append((char) keyChar).append(ESCAPED_QUOTES).toString();
            } else {
                keyStr = new StringBuffer().append(ESCAPED_QUOTES).append((char) keyCode).append(ESCAPED_QUOTES).toString();
            }
        }
        // A null modifier string is treated as empty. A non-empty one gets " + " before the key,
        // e.g. micCtrl + \"A\".
        if (modString == null)
            modString = "";
        else if (modString.length() > 0)
            modString = new StringBuffer().append(modString).append(" + ").toString();

        return new StringBuffer().append("MicScriptConstant::").append(modString).append(keyStr).toString();
    }

    /**
     * Record the specified key event as an obj_key_type function. Keys that have no registered function and
     * no defined character are ignored.
     */
    protected void recordKeyEvent(KeyEvent e, boolean fromKeydown) {
        String modstr = "";
        int mod = e.getModifiers();
        char keychar = e.getKeyChar();
        String keystr;

        // Registered keys are always recorded. Unregistered keys are dropped only when their
        // character is undefined.
        if (getFuncName(e.getKeyCode()) == null) {
            if (!Character.isDefined(keychar))
                return;
        }
        // Modifiers are always joined in the order Ctrl, Alt, Shift, separated by " + ".
        if ((mod & KeyEvent.CTRL_MASK) != 0) // Ctrl is pressed
            modstr = getFuncName(KeyEvent.VK_CONTROL);
        if ((mod & KeyEvent.ALT_MASK) != 0) {
            if (modstr.length() > 0)
                modstr = new StringBuffer().append(modstr).append(" + ").toString();
            modstr = new StringBuffer().append(modstr).append(getFuncName(KeyEvent.VK_ALT)).toString();
        }
        if ((mod & KeyEvent.SHIFT_MASK) != 0) {
            // From a typed character, Shift alone is dropped because keyChar already holds the
            // shifted form, so 'A' records as \"A\" rather than Shift + \"a\".
            if (fromKeydown || modstr.length() > 0) // shift modifies a character only when it is pressed along with some other character
            {
                if (modstr.length() > 0)
                    modstr = new StringBuffer().append(modstr).append(" + ").toString();
                modstr = new StringBuffer().append(modstr).append(getFuncName(KeyEvent.VK_SHIFT)).toString();
            }
        }
        // Plain text is always recorded. Action keys and Ctrl/Alt combinations are recorded with
        // an extra argument of 500, and not at all when IGNORE_SOFTKEYS is true.
        if (!e.isActionKey() && !e.isAltDown() && !e.isControlDown()) {
            keystr = new StringBuffer().append("obj_key_type(\"%m\", \"").append(getRecordStr(e.getKeyCode(), e.getKeyChar(), modstr)).append("\")").toString();
            AgentManager.getAgentManager().getRecorder().record(e.getSource(), keystr);
        } else {
            if (!Config.getVariableAsBoolean("IGNORE_SOFTKEYS")) {
                keystr = new StringBuffer().append("obj_key_type(\"%m\", \"").append(getRecordStr(e.getKeyCode(), e.getKeyChar(), modstr)).append("\")").toString();
                AgentManager.getAgentManager().getRecorder().record(e.getSource(), keystr, 500);
            }
        }
    }

    /**
     * Replay the specified String as a keystroke.
     *
     * @param script     The keys to type. It can be a mixture of plain text and keystroke commands, for example:
     *                   "hello there<enter><f3>", Capitals are also allowed.
     * @param targetComp The Component to send the key events to
     */
    public Retval replayKeyType(String script, Component targetComp) {
        boolean in_markers = false;
        String token;
        int keyCode, modifier;
        KeyEvents events;
        int modifiers_keys = 0; // accumulated key codes of the modifier keys seen so far

        // Plain text is typed character by character; text inside "<...>" is a key stroke code.

        // If there's an indication of a qtp keycode it will go to Winrunner's handler
        if (script.indexOf("<k") > -1) {
            // The check is case-sensitive and matches "<k" anywhere, so the whole script goes to
            // the WinRunner handler and none of it is parsed here.
            return wrHandler.replayKeyType(script, targetComp);
        }

        // Returning the delimiters lets '<' and '>' toggle marker mode, so a literal '<' cannot be
        // typed as text. An unclosed '<' treats the rest of the script as key names.
        StringTokenizer tokenizer = new StringTokenizer(script, "<>", true);
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
            if (token.equals("<")) {
                in_markers = true;
            } else if (token.equals(">")) {
                in_markers = false;
            } else if (in_markers) // this is inside a key stroke code
            {
                // get the key stroke codes to keycode and modifiers
                keyCode = getKeyCode(token.toLowerCase());
                // Unknown key names are skipped; they are reported only in replay debug mode.
                if (keyCode == -1) {
                    if (Config.isReplayDebug)
                        UtilsDepot.getGeneralUtils().println(new StringBuffer().append("QTKeyStrokeHandler.replayKeyType: function ").append(token).append(" unknown").toString());
                } else {
                    if (Config.isReplayDebug)
                        UtilsDepot.getGeneralUtils().println(new StringBuffer().append("keyCode = ").append(keyCode).toString());

                    modifier = getModifier(keyCode);
                    if (Config.isReplayDebug)
                        UtilsDepot.getGeneralUtils().println(new StringBuffer().append("Mod = ").append(modifier).toString());

                    // Modifier key codes are summed and never cleared, so a modifier applies to
                    // every later key in the script, e.g. "<ctrl>ab" sends Ctrl+a and Ctrl+b.
                    if (modifier > 0) // just need to make sure that this key remains pressed until told otherwise
                        modifiers_keys += keyCode;
                    else {
                        // The key code is passed as a char, so special keys go through the same
                        // event builder as characters.
                        events = getKeyEvent(targetComp, (char) keyCode, modifiers_keys);
                        if (Config.isReplayDebug) {
                            UtilsDepot.getGeneralUtils().println(new StringBuffer().append("press event = ").append(events.press_e).toString());
                            UtilsDepot.getGeneralUtils().println(new StringBuffer().append("type event = ").append(events.type_e).toString());
                            UtilsDepot.getGeneralUtils().println(new StringBuffer().append("release event = ").append(events.release_e).toString());
                        }
                        events.postEvents();
                    }
                }
            } else // no modifiers...just plain text
            {
                for (int i = 0; i < token.length(); i++) {
                    // Only when a modifier has been seen is the modifier-aware overload used.
                    if (modifiers_keys != 0) // we have modifiers
                    {
                        events = getKeyEvent(targetComp, token.charAt(i), modifiers_keys);
                    } else {
                        events = getKeyEvent(targetComp, token.charAt(i));
                    }
                    if (Config.isReplayDebug) {
                        UtilsDepot.getGeneralUtils().println(new StringBuffer().append("press event = ").append(events.press_e).toString());
                        UtilsDepot.getGeneralUtils().println(new StringBuffer().append("type event = ").append(events.type_e).toString());
                        UtilsDepot.getGeneralUtils().println(new StringBuffer().append("release event = ").append(events.release_e).toString());
                    }
                    events.postEvents();
                }
            }
        }

        // Always OK, even when some key names were unknown and skipped.
        return Retval.OK;
    }
}
