package com.melsaro.ftjadin.support.awt;

import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * implementation of a group of AWT KeyEvent's replacing a certian key
 * support functionality such as shift and action keys
 */
public final class KeyEvents
{
	/** key press */
	public KeyEvent press_e;
	/** diff if any from  press_e */
	public KeyEvent mtf_press_e;
	/** release */
	public KeyEvent release_e;
	/** diff if any from  release_e */
	public KeyEvent mtf_release_e;
	/** type */
	public KeyEvent type_e;

	boolean send_mdfs;

	public final int modifer_diff = 64;

	/**
	 * Constructor
	 * @param src the item for which the key stroked is simulated
	 * @param modifiers the key modifiers
	 * @param mtf_keycode if the modifier require another key, such as MTF keyboards
	 * this the key code of the extra key
	 * @param keycode the key code of the key that generates the keystroke (e.g.
	 * for VK_A this would be 65)
	 */
	public KeyEvents(Component src, int modifiers, int mtf_keycode, int keycode)
	{
		// The event character is keycode minus modifer_diff, e.g. 65 gives 1; below 64 the code is
		// kept, e.g. 40 stays 40, and exactly 64 gives 0, so no typed event is made.
		int key = keycode - modifer_diff;
		if (key < 0)
			key = keycode;

		// Built only to ask isActionKey; action keys get character 0 and therefore no typed event.
		KeyEvent check_e = new KeyEvent(src, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keycode, (char) 0);

		if (check_e.isActionKey() == true)
			key = 0;

		mtf_press_e	= new KeyEvent(src, KeyEvent.KEY_PRESSED,  System.currentTimeMillis(), modifiers, mtf_keycode, ' ');
		press_e		= new KeyEvent(src, KeyEvent.KEY_PRESSED,  System.currentTimeMillis(), modifiers, keycode, (char) key);

		if (key != 0)
		{
			// type event:
			type_e	= new KeyEvent(src, KeyEvent.KEY_TYPED,  System.currentTimeMillis(), modifiers, 0, (char) key);
 		}

		else
			type_e = null;

		release_e	= new KeyEvent(src, KeyEvent.KEY_RELEASED,  System.currentTimeMillis(), modifiers, keycode, (char) key);
		mtf_release_e = new KeyEvent(src, KeyEvent.KEY_RELEASED,  System.currentTimeMillis(), modifiers, mtf_keycode, ' ');

		// Marks that the extra-key events exist; the other constructor leaves them null.
		send_mdfs = true;
	}

	/**
	 * Constructor
	 * @param src the item for which the key stroked is simulated
	 * @param modifiers the key modifiers
	 * @param keyCode the key code of the key that generates the keystroke (e.g.
	 * for VK_A this would be 65)
	 * @param keyChar the char that the keystroke produces
	 */
	public KeyEvents(Component src, int modifiers, int keyCode, char keyChar)
	{
		press_e	= new KeyEvent(src, KeyEvent.KEY_PRESSED,  System.currentTimeMillis(), modifiers, keyCode, keyChar);

		// AWT requires a KEY_TYPED event to carry key code VK_UNDEFINED (0) and a defined
		// character, so it is built only for a nonzero character.
		if (keyChar != 0)
			type_e = new KeyEvent(src, KeyEvent.KEY_TYPED,  System.currentTimeMillis(), 0, 0, keyChar);
		else
			type_e = null;

		release_e	= new KeyEvent(src, KeyEvent.KEY_RELEASED,  System.currentTimeMillis(), modifiers, keyCode, keyChar);

		send_mdfs = false;
	}

	/**
	 * post KeyEvent's
	 */
	public void postEvents()
	{
		// Extra key press first and its release last, so the main keystroke nests inside it as on
		// a real keyboard.
		if (send_mdfs == true)
	  		UtilsDepot.getEventQueueUtils().postEvent(mtf_press_e);

	  	UtilsDepot.getEventQueueUtils().postEvent(press_e);
        
		// Checked again because the char constructor does not test for action keys.
		if ((type_e != null) && (press_e.isActionKey() == false))
	  		UtilsDepot.getEventQueueUtils().postEvent(type_e);

		UtilsDepot.getEventQueueUtils().postEvent(release_e);

		if (send_mdfs == true)
	  		UtilsDepot.getEventQueueUtils().postEvent(mtf_release_e);
    }
}
