package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.support.awt.KeyEvents;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

/**
 * Base for recording typed keys: keys typed into one target are collected in record_buffer and
 * written out as a single obj_key_type step by flushRecorder. Subclasses register key names and
 * implement the record and replay parts.
 */
public abstract class KeyStrokeHandler
{
    protected static final int UNDEFINED_KEY = -1;

    /**
     * Target of the typing sequence in progress; null means no sequence is open. Set by the first
     * accepted key event and cleared by flushRecorder.
     */
    protected Object current_target = null;

    /**
     * Text collected by recordKeyEvent for current_target until the next flush.
     */
    protected StringBuffer record_buffer = new StringBuffer();

    /**
     * Array mapping key codes to record function names.
     */
    private final String[] key_code2func_name;

    /**
     * Reverse map from replay function name to an Integer key code. Registering a name again
     * replaces its code.
     */
    private Hashtable func_name2key_code;

    /**
     * Initializes the array and hash table that store the record-replay relations.
     */
    public KeyStrokeHandler()
    {
        // Record names are indexed by key code, so codes must lie in 0..255; other codes throw
        // ArrayIndexOutOfBoundsException in registerRecordFunc and getFuncName.
        key_code2func_name = new String[256];
        func_name2key_code = new Hashtable();
    }

    /**
     * Binding between record and replay functions. Functions may be distinct for specific cases.
     * @param key_code literal key or special key.
     * @param rec_func Record function name.
     * @param rep_func Replay function name.
     */
    protected void registerKey(int key_code, String rec_func, String rep_func)
    {
        // Record and replay names are stored separately, so one key code can record under one name
        // and replay from another.
        registerRecordFunc(key_code, rec_func);
        registerReplayFunc(key_code, rep_func);
    }
    
    /**
     * Binding between KeyCode and the test function that is recorded for it.
     * @param key_code literal key or special key.
     * @param func Record function name.
     */
    protected void registerRecordFunc(int key_code, String func)
    {
        // A later registration for the same code replaces the earlier record name.
        key_code2func_name[key_code] = func;
    }

    /**
     * Binding between KeyCode and test function, while the same function will be called from
     * replay in various platforms.
     * @param key_code literal key or special key.
     * @param func Replay function name.
     */
    protected void registerReplayFunc(int key_code, String func)
    {
        func_name2key_code.put(func, new Integer(key_code));
    }

    /**
     * Return the key name (KeyCode) to create the recorded test function.
     * @param key_code Java based key code.
     * @return Record function name.
     */
    public String getFuncName(int key_code)
    {
        // Null for an unregistered code in range.
        return key_code2func_name[key_code];
    }

    /**
     * Return the KeyEvent constant from the table.
     * @param key_name Test function name to be supported in replay.
     * @return KeyEvent constant.
     */
    public int getKeyCode(String key_name)
    {
        // Hashtable rejects a null key, so a null name is answered here.
        if (key_name == null)
            return UNDEFINED_KEY;

        Integer ii = (Integer) func_name2key_code.get(key_name);
        if (ii == null)
            return UNDEFINED_KEY;
        else
            return ii.intValue();
    }

    /**
     * Maps a key code to a modifier mask, 0 for other codes. Some codes give combined masks:
     * VK_PAGE_DOWN gives SHIFT_MASK | ALT_MASK = 1 | 8 = 9.
     */
    public static int getModifier(int keyCode)
    {
        int mod;
        switch (keyCode)
        {
            case KeyEvent.VK_SHIFT:
                mod = InputEvent.SHIFT_MASK;
                break;
            case KeyEvent.VK_CONTROL:
                mod = InputEvent.CTRL_MASK;
                break;
            case KeyEvent.VK_ALT:
                mod = InputEvent.ALT_MASK;
                break;
            case KeyEvent.VK_PAGE_UP:
                mod = InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK;
                break;
            case KeyEvent.VK_PAGE_DOWN:
                mod = InputEvent.SHIFT_MASK | InputEvent.ALT_MASK;
                break;
            case KeyEvent.VK_END:
                mod = InputEvent.CTRL_MASK | InputEvent.ALT_MASK;
                break;
            default:
                mod = 0;
        }
        return mod;
    }

    public KeyEvents getKeyEvent(Component target, String key_name)
    {
        return getKeyEvent(target, key_name, 0);
    }
    
    /**
     * Null when the name has no replay registration. The key code is narrowed to char before the
     * event is built.
     */
    public KeyEvents getKeyEvent(Component target, String key_name, int mod)
    {
        // get the VK_ key code that corresponds to our function
        int key_code = getKeyCode(key_name);
        if (key_code == UNDEFINED_KEY)
            return null;

        return getKeyEvent(target, (char) key_code, mod);
    }

    /**
     * mod is a key code passed through getModifier, not a mask. If it maps to no mask, a plain key
     * event is built without modifiers.
     */
    public static KeyEvents getKeyEvent(Component target, char key_code, int mod)
    {
        int modifier = 0;

        if (key_code != UNDEFINED_KEY)
        {
            // argument may be modifier keys only
            if (mod > 0)
            {
                // get key modifier
                modifier = getModifier(mod);
            }

            if (modifier == 0)
            {
                // Check some common "action" key characters.
                KeyEvent e = new KeyEvent(target,
                                        KeyEvent.KEY_PRESSED,
                                        System.currentTimeMillis(),
                                        0,
                                        key_code, '\0');
                // The throwaway KeyEvent only answers isActionKey: action keys get no character,
                // other keys use the code itself as the character.
                char keyChar = e.isActionKey() ? '\0' : key_code;

                return new KeyEvents(target, 0, key_code, keyChar);
            }
            else
            {
                return new KeyEvents(target, modifier, mod, (int) key_code);
            }
        }
        return null;
    }

    /**
     * Creates the key events that type the given character, including the shift modifier where
     * it is needed.
     * 
     * @param target The component the events are meant for.
     * @param c The character
     * @return the key events with the shift modifier, the key code and the character.
     */
    public static KeyEvents getKeyEvent(Component target, char c)
    {
        // Letters map to VK_A..VK_Z and digits to VK_0..VK_9, which equal 'A'..'Z' and '0'..'9'.
        // Unmapped characters keep key code 0, but an event is still built with the character.
        int key_code = 0;
        // is it an upper case character?
        char c_low = c;
        boolean shifted = false;
        if (c >= 'A' && c <= 'Z')
        {
            shifted = true;
            c_low = c;
            key_code = c_low; // no change
        }
        else if (c >= 'a' && c <= 'z')
        {
            c_low = c;
            // Lower case to upper case code, e.g. 'q' 113 - 32 = 81 = VK_Q.
            key_code = c_low - 32;
        }
        else if (c >= '0' && c <= '9')
            key_code = c;
        else
            // maybe it is one of these.
            switch (c)
            {
                case '\b':
                    key_code = KeyEvent.VK_BACK_SPACE;
                    break;
                case '\t':
                    key_code = KeyEvent.VK_TAB;
                    break;
                case '\n': // enter
                case '\r': // return
                    key_code = KeyEvent.VK_ENTER;
                    break;
                case ' ':
                    key_code = KeyEvent.VK_SPACE;
                    break;
                // Shifted symbols use the key that carries them; the shift itself is added after
                // the switch.
                case '!':
                    key_code = KeyEvent.VK_1;
                    break;
                case '\"':
                    key_code = KeyEvent.VK_QUOTE;
                    break;
                case '#':
                    key_code = KeyEvent.VK_3;
                    break;
                case '$':
                    key_code = KeyEvent.VK_4;
                    break;
                case '%':
                    key_code = KeyEvent.VK_5;
                    break;
                case '&':
                    key_code = KeyEvent.VK_7;
                    break;
                case '\'':
                    key_code = KeyEvent.VK_QUOTE;
                    break;
                case '(':
                    key_code = KeyEvent.VK_9;
                    break;
                case ')':
                    key_code = KeyEvent.VK_0;
                    break;
                case '*':
                    key_code = KeyEvent.VK_MULTIPLY;
                    break;
                case '+':
                    key_code = KeyEvent.VK_ADD;
                    break;
                case ',':
                    key_code = KeyEvent.VK_COMMA;
                    break;
                case '-':
                    key_code = KeyEvent.VK_SUBTRACT;
                    break;
                case '.':
                    key_code = KeyEvent.VK_PERIOD;
                    break;
                case '/':
                    key_code = KeyEvent.VK_DIVIDE;
                    break;
                case ':':
                case ';':
                    key_code = KeyEvent.VK_SEMICOLON;
                    break;
                case '<':
                    key_code = KeyEvent.VK_COMMA;
                    break;
                case '=':
                    key_code = KeyEvent.VK_EQUALS;
                    break;
                case '>':
                    key_code = KeyEvent.VK_PERIOD;
                    break;
                case '?':
                    key_code = KeyEvent.VK_SLASH;
                    break;
                case '@':
                    key_code = KeyEvent.VK_2;
                    break;
                case '[':
                    key_code = KeyEvent.VK_OPEN_BRACKET;
                    break;
                case '\\':
                    key_code = KeyEvent.VK_BACK_SLASH;
                    break;
                case ']':
                    key_code = KeyEvent.VK_CLOSE_BRACKET;
                    break;
                case '^':
                    key_code = KeyEvent.VK_6;
                    break;
                case '_':
                    key_code = KeyEvent.VK_MINUS;
                    break;
                case '`':
                    key_code = KeyEvent.VK_BACK_QUOTE;
                    break;
                case '{':
                    key_code = KeyEvent.VK_OPEN_BRACKET;
                    break;
                case '|':
                    key_code = KeyEvent.VK_BACK_SLASH;
                    break;
                case '}':
                    key_code = KeyEvent.VK_CLOSE_BRACKET;
                    break;
                case '~':
                    key_code = KeyEvent.VK_BACK_QUOTE;
                    break;
                default:
                    key_code = 0;
                    break;
            }

        // now check if shifted value is needed
        if ("_+*!?:(){}|@#$%^&~<>\"".indexOf(c) >= 0)
            shifted = true;

        // now return the result.
        return new KeyEvents(target, (shifted) ? InputEvent.SHIFT_MASK : 0, key_code, c);
    }

    private static native Point getKeyCodeForChar(char key);

    /**
     * Records without force.
     */
    public void processEvent(AWTEvent ke, Object target)
    {
        processEvent(ke, target, false);
    }
    /**
     * Records the key-type events.
     * @param ke AWTEvent that is used for transferring the event to the function that process it.
     * @param target Object the key events are recorded for.
     */
    public void processEvent(AWTEvent ke, Object target, boolean force)
    {
        // Nothing to record: no new target and no open sequence.
        if (target == null && current_target == null)
            return;

        // A null target continues the open sequence. A non-key event or a different target goes to
        // the else branch and flushes the collected text.
        if ((ke instanceof KeyEvent) && (current_target == null || target == null || target.equals(current_target)))
        {
            // Runs for every accepted key event, including the ones dropped below.
            AgentManager.getAgentManager().getRecorder().FlushDelayedRecorder();

            // The first key of a sequence fixes the target; it stays set even if this event is
            // then dropped.
            if (current_target == null)
            {
                current_target = target;
            }

            KeyEvent e = (KeyEvent)ke;
            // Events without a character are dropped unless force is set.
            if (e.getKeyChar() == KeyEvent.CHAR_UNDEFINED && !force)
                return;

            int key_code = e.getKeyCode();
            // Shift, Alt, Caps Lock and Ctrl alone are dropped even with force.
            if (key_code == KeyEvent.VK_SHIFT || key_code == KeyEvent.VK_ALT ||
                key_code == KeyEvent.VK_CAPS_LOCK || key_code == KeyEvent.VK_CONTROL)
            {
                // Modifier keys alone are not recorded
                return;
            }
            else if (key_code == KeyEvent.VK_F4 && 
                (e.getModifiers() & InputEvent.ALT_MASK) != 0 && // ALT key pressed
                (e.getModifiers() & InputEvent.CTRL_MASK) == 0) // CTRL key not pressed
            {
                 // Alt+F4 without Ctrl is not recorded.
                 return; 
            }
            recordKeyEvent(e, force);
        }
        else
        {
            flushRecorder();
            // A key event for a new target opens the next sequence.
            if ((ke instanceof KeyEvent) && target != null)
                processEvent(ke, target, force);
        }
    }

    protected abstract void recordKeyEvent(KeyEvent e, boolean force);

    /**
     * Writes one step for the collected text, e.g. buffer abc gives obj_key_type("%m", "abc").
     */
    public void flushRecorder()
    {
        // make sure key changes are recorded
        if (record_buffer.length() != 0)
        {
            AgentManager.getAgentManager().getRecorder().record(
                                                                current_target,
                                                                "obj_key_type(\"%m\", \"" + 
                                                                                record_buffer + "\")");
            record_buffer = new StringBuffer();
        }

        // Cleared even when nothing was written, so the next key event opens a new sequence.
        current_target = null;
    }

    public abstract Retval replayKeyType(String str, Component target);
}
