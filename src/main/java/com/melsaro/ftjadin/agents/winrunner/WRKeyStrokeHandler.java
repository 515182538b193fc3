/*
 * Records keystrokes as text and replays that text as key events. Special keys are registered with
 * bracketed names, and modifiers get bare names so they can be joined inside one bracket. While
 * recording, each key is rendered as a plain character, a key name, or a "<mod-mod-key>" form and
 * appended to record_buffer, which is flushed when it grows long or on key release. replayKeyType
 * parses the same forms back, resolves modifiers with getModifierValue, and posts the resulting
 * events.
 */
package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.infra.KeyStrokeHandler;
import com.melsaro.ftjadin.support.awt.KeyEvents;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class WRKeyStrokeHandler extends KeyStrokeHandler
{
    public WRKeyStrokeHandler()
    {
        // Each key here gets the default name "<k" + key text + ">", e.g. "<kF1>" for F1.
        registerKey(KeyEvent.VK_LEFT);
        registerKey(KeyEvent.VK_RIGHT);
        registerKey(KeyEvent.VK_UP);
        registerKey(KeyEvent.VK_DOWN);
        registerKey(KeyEvent.VK_DELETE);

        registerKey(KeyEvent.VK_INSERT);
        registerKey(KeyEvent.VK_HOME);
        registerKey(KeyEvent.VK_END);
        registerKey(KeyEvent.VK_PAGE_DOWN);
        registerKey(KeyEvent.VK_PAGE_UP);

        registerKey(KeyEvent.VK_ESCAPE);

        registerKey(KeyEvent.VK_F1);
        registerKey(KeyEvent.VK_F2);
        registerKey(KeyEvent.VK_F3);
        registerKey(KeyEvent.VK_F4);
        registerKey(KeyEvent.VK_F5);
        registerKey(KeyEvent.VK_F6);
        registerKey(KeyEvent.VK_F7);
        registerKey(KeyEvent.VK_F8);
        registerKey(KeyEvent.VK_F9);
        registerKey(KeyEvent.VK_F10);
        registerKey(KeyEvent.VK_F11);
        registerKey(KeyEvent.VK_F12);

        // Modifiers get bare names without brackets so addKeyToBuffer can join them, e.g.
        // "<kCtrl-kAlt-...>".
        registerKey(KeyEvent.VK_ALT, "kAlt");
        registerKey(KeyEvent.VK_CONTROL, "kCtrl");
        registerKey(KeyEvent.VK_SHIFT, "kShift");

    }

    protected void registerKey(int key_code, String descr)
    {
		registerKey(key_code, descr, descr);
    }

    protected void registerKey(int key_code)
    {
		registerKey(key_code, "<k" + KeyEvent.getKeyText(key_code) + ">");
    }

    private void addKeyToBuffer(KeyEvent kev, boolean key_up)
    {
        int key_code = kev.getKeyCode();
        int mod = kev.getModifiers();
        String descr = null;
        boolean compulsory = false;		// syntax <mod-key> must be used

        // Modifiers are always emitted in the order Ctrl, Alt, Shift; Ctrl+Alt+F5 becomes
        // "<kCtrl-kAlt-<kF5>>".
        if ((mod & KeyEvent.CTRL_MASK) != 0)
        {
            compulsory = true;
			descr = "<" + getFuncName(KeyEvent.VK_CONTROL);
        }

        if ((mod & KeyEvent.ALT_MASK) != 0)
        {
            if (compulsory)
            {
                descr += "-" + getFuncName(KeyEvent.VK_ALT);
            }
            else
            {
	            compulsory = true;
				descr = "<" + getFuncName(KeyEvent.VK_ALT);
            }
        }

        // Shift is written only on key release; otherwise a shifted key is recorded through its
        // typed character below.
        if ((mod & KeyEvent.SHIFT_MASK) != 0 && key_up)
        {
            if (compulsory)
            {
				descr += "-" + getFuncName(KeyEvent.VK_SHIFT);
            }
            else
            {
				compulsory = true;
				descr = "<" + getFuncName(KeyEvent.VK_SHIFT);
            }
        }

        String key_str = getFuncName(kev.getKeyCode());

        String d;
        if (compulsory)
        {
			if (key_str != null)
			{
				d = descr + "-" + key_str + ">";
			}
			else
			{
				// With no function name the raw key code is cast to a character, so Ctrl+A records
				// as "<kCtrl-A>".
				d = descr + "-" + (char)key_code + ">";
			}
        }
        else
        {
			if (key_str != null)
			{
				d = key_str;
			}
			else
			{
				// An unmodified key with no function name is recorded as its typed character, e.g.
				// "a".
				d = String.valueOf(kev.getKeyChar());
			}
        }

        record_buffer.append(TextUtils.adjustString(d));
        // todo: check for max buffer len
        if (record_buffer.length() > 40 || key_up)
        {
			flushRecorder();
        }
    }

    protected void recordKeyEvent(KeyEvent kev, boolean key_up)
    {
		 addKeyToBuffer(kev, key_up);
    }

    // converts the string into modifier value.
    // possible values:
    // 1. <key>
    // 2. <modifierkey-key>
    // 3. <key-modifierkey>
    // 4. <modifierkey-modifierkey>
    protected int getModifierValue(String mod)
    {
		// Only the first '-' splits the string, and the two parts' key codes are added together;
		// 65535 is the failure value returned when either part is unknown.
		int modifiers = 0;
        int idx = mod.indexOf('-');

        // A '-' at index 0 is not treated as a separator, so the whole string is looked up as one
        // name.
        if (idx > 0)
        {
            String mod1 = mod.substring(0, idx);
            String mod2 = mod.substring(idx + 1);
			int m1 = getKeyCode(mod1);
			int m2 = getKeyCode(mod2);

            if ((m1 == -1) || (m2 == -1))
            {
				return 65535;
            }

            modifiers = m1 + m2;
        }
        else
        {
			int m = getKeyCode(mod);
            if (m == -1) return 65535;
            else modifiers = m;
        }

        return modifiers;
    }

    public KeyEvents getKeyEvent(Component obj, String key, String mod)
    {
		int modifier = getModifierValue(mod);
        // A null return tells replayKeyType that the modifier text was not recognised.
        if (modifier == 65535) return null;
        return getKeyEvent(obj, key, modifier);
    }

	public KeyEvents getKeyEvent(Component obj, char ch, String mod)
    {
        int modifier = getModifierValue(mod);
        if (modifier == 65535) return null;
        return getKeyEvent(obj, ch, modifier);
    }

    /**
     * Returns the first "<...>" token when '<' comes before '>', otherwise only the first
     * character: "<kF5>>" gives "<kF5>", while "a>" and "<kF5" give "a" and "<".
     */
    public static String findFunctionName(String mod)
    {
		int b1 = mod.indexOf('<');
        int b2 = mod.indexOf('>');
        if (b1 > b2) b1 = -1;
        if ((b1 >= 0) && (b2 >= 0))
        {
			return mod.substring(b1, b2 + 1);
		}
		if (b1 < 0) b1 = 0;
		return mod.substring(b1, b1 + 1);
    }


	public Retval replayKeyType(String field_value, Component this_obj)
	{
		// Each pass consumes i characters from the front and posts one event, until the string is
		// empty.
		while (!field_value.equals(""))
		{
			int i = 1;	// number of characters to move

		    KeyEvents ev;

			// Text not starting with "<k" is replayed one plain character at a time.
			if (!field_value.startsWith("<k"))
			{
	            ev = getKeyEvent(this_obj, field_value.charAt(0));
			}
			else
			{
	            int b1 = field_value.indexOf('-');
	            if (b1 > 0)
	            {
		            int b2 = field_value.substring(b1 + 1).indexOf('-');
	                int b3 = field_value.indexOf('>', b1);
		            // Two modifiers when a second '-' occurs before the first '>' after the first
		            // '-'. Trace "<kCtrl-kAlt-<kF5>>": b1=6, b2=4, b3=16, mod="kCtrl-kAlt",
		            // keyStr="<kF5>", so i=4+6+5+3=18, the full length.
		            if ((b2 > 0) && (b2 + b1 < b3))
		            {
						// mod-mod
		                String mod = field_value.substring(1, b2 + b1 + 1);
						String keyStr = findFunctionName(field_value.substring(b2 + b1 + 2));

						if (keyStr.length() == 1)
						{
							ev = getKeyEvent(this_obj, keyStr.charAt(0), mod);
							// Single-character key, e.g. "<kCtrl-kAlt-a>": b3=13, so i=14 consumes
							// through the closing '>'.
							i = b3 + 1;
						}
						else
						{
							ev = getKeyEvent(this_obj, keyStr, mod);
							i = b2 + b1 + keyStr.length() + 3;
						}
	                }
	                else
	                {
		                // mod-key
						String mod = field_value.substring(1, b1);
						String keyStr = findFunctionName(field_value.substring(b1 + 1));
						if (keyStr.length() == 1)
						{
							ev = getKeyEvent(this_obj, keyStr.charAt(0), mod);
							// "<kCtrl-a>" has b1=6, so i=9 consumes it whole; "<kCtrl-<kF5>>"
							// takes the other branch with i=6+5+2=13.
							i = b1 + 3;
						}
						else
						{
							ev = getKeyEvent(this_obj, keyStr, mod);
							i = b1 + keyStr.length() + 2;
						}
					}

		            // An unrecognised modifier falls back to typing only the leading '<' and
		            // consuming one character.
		            if (ev == null)
		            {
			            ev = getKeyEvent(this_obj, field_value.charAt(0));
					    i = 1;
				    }
				}
	            else
	            {
					// No '-' means a bare key name such as "<kF5>", which consumes its own length.
					String keyStr = findFunctionName(field_value);
					if (keyStr.length() == 1)
					{
						ev = getKeyEvent(this_obj, keyStr.charAt(0));
						i = 1;
					}
					else
					{
						ev = getKeyEvent(this_obj, keyStr);
						i = keyStr.length();
					}
				}
			}

			// Stops i from running past the end of the remaining text.
			if (i > field_value.length()) i = field_value.length();
            field_value = field_value.substring(i);

   		    // execute the event...
			ev.postEvents();
		}

		return Retval.OK;
	}
}
