/*
 * Tracks whether a combo box editor was typed into. A key press on a wrapped object marks its
 * source, and focus gain saves the editor text. Focus loss clears both when no key was pressed or
 * the text is unchanged, and JComboBoxCS reads the pair on selection, then resets it.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.support.awt.cs.WrapperCS;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

class JComboBoxListener implements FocusListener, WrapperCS.WrappedObjectListener {

	protected Object user_action = null;
	protected String content = null;

	public void focusGained(FocusEvent evt) {
		Object obj = evt.getSource();
		if (obj instanceof JTextField) {
			content = ((JTextField)obj).getText();
		}
	}

	public void focusLost(FocusEvent evt) {
		Object obj = evt.getSource();
		if (user_action == null) {
			reset();
		} else if (obj instanceof JTextField) {
			String new_content = ((JTextField)obj).getText();
			if (content.equals(new_content)) {
				reset();
			}
		}
	}
	
	public Object getUserAction() {
		return user_action;
	}
	
	public String getOldContent() {
		return content;
	}

	public void reset() {
		user_action = null;
		content = null;
	}

	public void wrappedEventDispatched(AWTEvent evt) {
		if (evt.getID() == java.awt.event.KeyEvent.KEY_PRESSED)	{
			user_action = evt.getSource();
		}
	}
}
