package com.melsaro.ftjadin.support.swt.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/**
 * A class for emulating keyboard input into windows with SWT
 */
public class SwtKeyStrokeUtils
{
    /**
     * Read once when the class loads. Later changes to the Config flag have no effect here.
     */
    public final static boolean isDebugKeys = Config.isSWT_KeysDebug;

    public static Hashtable specialKeyToStr = new Hashtable();
    public static Hashtable specialStrToKey = new Hashtable();

    public static void registerKey(int key, String str)
    {
        // For example, registerKey(SWT.ESC, "micEsc") also maps "<__micesc>" to SWT.ESC.
        // Registering a name again overwrites the earlier entry.
        specialKeyToStr.put(new Integer(key), str);
        // special keys are looked up as '<__name>', case-insensitively
        specialStrToKey.put(("<__"+str+">").toLowerCase(), new Integer(key));
    }

    /**
     * Fills both tables during class initialization. It must stay below the two Hashtable fields:
     * static initializers run in textual order, and the constructor would otherwise find them
     * null.
     */
    public static SwtKeyStrokeUtils demo = new SwtKeyStrokeUtils();

    public SwtKeyStrokeUtils()
    {
	registerKey(SWT.ARROW_UP, "micUp");
	registerKey(SWT.ARROW_DOWN, "micDwn");
	registerKey(SWT.ARROW_LEFT, "micLeft");
	registerKey(SWT.ARROW_RIGHT, "micRight");
	
	registerKey(SWT.DEL, "micDel");
	
	registerKey(SWT.INSERT, "micIns");
	
	registerKey(SWT.HOME, "micHome");
	registerKey(SWT.END, "micEnd");
	registerKey(SWT.PAGE_DOWN, "micPgDwn");
	registerKey(SWT.PAGE_UP, "micPgUp");
	
	registerKey(SWT.CR, "micReturn");
	
	registerKey(SWT.ESC, "micEsc");
	registerKey(SWT.BREAK, "micBreak");
	registerKey(16777301, "micPause");
	registerKey(16777303, "micPrintScr");
        
	registerKey(SWT.TAB, "micTab");
	
        // Relies on SWT's F1 to F12 codes being consecutive, and registers "micF1" to "micF12".
        for (int i = 0; i < 12; i++)
        {
            registerKey(SWT.F1 + i, "micF" + (i + 1));
        }
    }
    
    /**
     * Type the specified character with the given modifiers.
     *
     * @param display        The display the key events are posted to
     * @param character      The character to be typed
     * @param modifiers      String modifier for typing key combination
     */
    public static void typeCharacter(Display display, char character, String modifiers) {
        pressModifiers(display, modifiers);

        // One Event serves both KeyDown and KeyUp. Only its type changes, and keyCode stays 0.
        Event event=new Event();
        event.type = SWT.KeyDown;
        event.character = character;
        display.post( event );

        event.type = SWT.KeyUp;
        display.post( event );

        releaseModifiers(display, modifiers);
    }

    /**
     * Type the specified character.
     *
     * @param display  The display the key events are posted to
     * @param character  The character to be typed
     */
    public static void typeCharacter(Display display, char character)
    {
        typeCharacter(display, character, null);
    }

    /**
     * Placeholder for pressing the specified modifiers; currently does nothing.
     *
     * @param display  The display the key events would be posted to
     * @param modifiers String modifier for typing key combination
     */
    public static void pressModifiers(Display display, String modifiers) {
    	if (modifiers == null) return;
    }

    /**
     * Placeholder for releasing the specified modifiers; currently does nothing.
     *
     * @param display  The display the key events would be posted to
     * @param modifiers String modifier for typing key combination
     */
    public static void releaseModifiers(Display display, String modifiers) {
    	if (modifiers == null) return;
    }

    /**
     * Used to convert String to integer value related to KeyEvent modifiers
     *
     * @param modifierString String modifier for typing key combination
     * @return int
     */
    public static int getModifiersInt(String modifierString){
        if(modifierString.equalsIgnoreCase("micCtrl"))
        {
            return SWT.CTRL;
        }
        if(modifierString.equalsIgnoreCase("micAlt"))
        {
            return SWT.ALT;
        }
        if(modifierString.equalsIgnoreCase("micShift"))
        {
            return SWT.SHIFT;
        }
        if(modifierString.equalsIgnoreCase("micCtrlAlt"))
        {
            return SWT.CTRL+SWT.ALT;
        }
        if(modifierString.equalsIgnoreCase("micCtrlShift"))
        {
            return SWT.CTRL+SWT.SHIFT;
        }
        if(modifierString.equalsIgnoreCase("micCtrlShiftAlt"))
        {
            return SWT.CTRL+SWT.SHIFT+SWT.ALT;
        }
        if(modifierString.equalsIgnoreCase("micShiftAlt"))
        {
            return SWT.ALT+SWT.SHIFT;
        }
        
        return 0;
    }

    /**
     * Used to convert int to String value related to KeyEvent modifiers
     *
     * @param modifiers int modifier for typing key combination
     * @return String
     */
    public static String getModifiersStr(int modifiers){
    	switch(modifiers){
    	case SWT.CTRL:
    		return "micCtrl";

    	case SWT.ALT:
    		return "micAlt";

    	case SWT.SHIFT:
    		return "micShift";

    	case SWT.CTRL+SWT.ALT:
    		return "micCtrlAlt";

    	case SWT.CTRL+SWT.SHIFT:
    		return "micCtrlShift";

    	case SWT.CTRL+SWT.SHIFT+SWT.ALT:
    		return "micCtrlShiftAlt";

    	case SWT.ALT+SWT.SHIFT:
    		return "micShiftAlt";
    	}
    	return null;
    }
    
    public static boolean isModifierCharacter(int character) {
    	switch(character) {
    	case SWT.CTRL:
        case SWT.SHIFT:
    	case SWT.ALT:
    		return true;
    	}
    	return false;
    }

    /**
     * Determined character from key event
     *
     * @param keyEvent The key event
     * @return String
     */
    public static String getCharacterFromKeyCode(int keyEvent){
        Object currChar= specialKeyToStr.get(new Integer(keyEvent));
        if(currChar!=null)
            return (String)currChar;

        // printable ASCII characters
        if (keyEvent >= ' ' && keyEvent <='~' ) {
            return new String(new char[] {(char)keyEvent});
        }

        // keypad digits
        if (keyEvent >= 16777264 && keyEvent <= 16777273) {
            return String.valueOf(keyEvent - 16777264);
        }

        return null;
    }

    /**
     * Adds one code per UTF-16 char, so a surrogate pair yields two codes.
     */
    private static void addStringAsKeyCodesPlain(Vector v, String st) {
    	
    	for (int i = 0; i < st.length(); i++) {
            v.addElement(new Integer((int)st.charAt(i)));
        }
    }

    /**
     * This is the helper method for replay. It translates the string parameter into a
     * sequence of keycodes: a registered special key gives a single code, any other
     * string gives the code of each of its characters.
     */
    public static int[] getKeyCodesSeq(String s)
    {
        // The whole string must be a registered "<__name>", for example "<__MICTAB>" gives
        // {SWT.TAB}. Otherwise each char is a code, for example "ab" gives {97, 98}. An empty
        // string gives an empty array, and null throws NullPointerException.
        Vector vo = new Vector();
        if(specialStrToKey.get(s.toLowerCase())!=null)
        {
            if (isDebugKeys)
            {
                MicAPI.logLine("found special key: "+s);
            }
        	vo.addElement(specialStrToKey.get(s.toLowerCase()));
        }
        else
        {
            if (isDebugKeys)
            {
                MicAPI.logLine("simp: "+s);
            }
        	addStringAsKeyCodesPlain(vo,s);
        }
        int sz = vo.size();
        int[] rVal = new int[sz];
        for (int i = 0; i < sz; i++)
        {
            int theInt = ((Integer)vo.get(i)).intValue();
            if(isDebugKeys)
            {
                MicAPI.logLine("rVal["+i+"] = "+theInt);
            }
        	rVal[i] = theInt;
        }
        return rVal;
    }
    
    /**
     * This is used to identify whether this key is function key.
     */
    public static boolean isFunctionKey(int keyCode)
    {
        if (isDebugKeys)
        {
            MicAPI.logLine("isFunctionKey for "+Integer.toHexString(keyCode));
        }
        // strip the modifier bits before checking the F1..F15 range
        int r_value = keyCode & ~(SWT.CTRL | SWT.SHIFT | SWT.ALT);
        if(r_value >= SWT.F1 && r_value <= SWT.F15)
        {
            if (isDebugKeys)
            {
                MicAPI.logLine("True");
            }
            return true;
        }
        else
        {
            if (isDebugKeys)
            {
                MicAPI.logLine("False");
            }
            return false;
        }
    }

    /**
     * Returns true if the event is a registered special key, or a key combined with Ctrl or Alt.
     */
    public static boolean isAccelKey(KeyEvent keyEvent)
    {
        if(isDebugKeys)
        {
            MicAPI.logLine("isAccelKey for "+keyEvent);
        }
        if (specialKeyToStr.get(new Integer(keyEvent.keyCode))!=null)
        {
            if(isDebugKeys)
            {
                MicAPI.logLine("True - special key: "+specialKeyToStr.containsKey(new Integer(keyEvent.keyCode)));
            }
            return true;
        }
        // A key code with no low 16 bits, such as a bare SWT.CTRL press, is not an accelerator
        // even with Ctrl held.
        if(((keyEvent.stateMask & SWT.CTRL) ==0
          && (keyEvent.stateMask & SWT.ALT) ==0)
          || (keyEvent.keyCode & 0xffff) ==0)
        {
            if(isDebugKeys)
            {
                MicAPI.logLine("False - no accel key");
            }
            return false;
        }
        else
        {
            if(isDebugKeys)
            {
                MicAPI.logLine("True - mod + char");
            }
            return true;
        }
    }

    /**
     * CR counts as an edit key; Tab and Esc do not.
     */
    public static boolean isEditKey(KeyEvent keyEvent)
    {
        if(isDebugKeys)
        {
            MicAPI.logLine("isEditKey for "+keyEvent);
        }
        switch(keyEvent.keyCode)
        {
        case SWT.ARROW_UP:
        case SWT.ARROW_DOWN:
        case SWT.ARROW_LEFT:
        case SWT.ARROW_RIGHT:
        case SWT.HOME:
        case SWT.END:
        case SWT.INSERT:
        case SWT.DEL:
        case SWT.CR:
        case SWT.PAGE_DOWN:
        case SWT.PAGE_UP:
            if(isDebugKeys)
            {
                MicAPI.logLine("True - edit key");
            }
            return true;
        default:
            if(isDebugKeys)
            {
                MicAPI.logLine("False - no edit key");
            }
            return false;
        }
    }
}
