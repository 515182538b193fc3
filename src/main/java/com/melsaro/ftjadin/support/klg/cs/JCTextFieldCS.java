/*
 * Records typing in JClass text fields as one edit_set or password_edit_set statement per edit,
 * and Enter as edit_activate. textValueChangeEnd marks the changed field. A following key press on
 * that same editable field registers this object as the recorder's delayed recorder. doIt then
 * records the field's current text and clears both marks. Losing focus flushes the delayed
 * recorder.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;

import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCComboBox;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

public class JCTextFieldCS extends JCTextComponentCS
 implements JCActionListener, JCTextListener, DelayedRecorder {

	protected JCTextField field_of_change = null;
	protected JCTextField field_of_record = null;

	public void onCreate(Object obj) {
		JCTextField textfield = (JCTextField) obj;
		// Removing the listeners before adding them keeps a repeated onCreate on the same field
		// from registering them twice.
		textfield.removeActionListener(this);
		textfield.removeTextListener(this);
		textfield.addActionListener(this);
		textfield.addTextListener(this);
		super.onCreate(obj);
	}

	public Object getWrapperObject(Object obj) {
		// The wrapper is an enclosing JCSpinBox or JCComboBox; any other parent gives null.
		Container parent = ((JCTextField) obj).getParent();
		try {
		if(parent instanceof JCSpinBox ||
		   parent instanceof JCComboBox)
			return parent;
		} catch(Exception e) {};
		return null;
	}

	public void textValueChangeBegin(JCTextEvent ev) {
		return;
	}

	public void textValueChangeEnd(JCTextEvent ev) {
		field_of_change = (JCTextField) ev.getSource();
	}
		
	protected void _keyPressed(KeyEvent keyEvent) {
		JCTextField textfield = (JCTextField) keyEvent.getSource();
		// The key press counts only after textValueChangeEnd has named this same field and the
		// field is editable.
		if(field_of_change == textfield && textfield.isEditable() ) 
		{
			// The delayed slot is claimed only when empty, so a pending delayed recorder is not
			// replaced.
			if (getRecorder().getDelayedRecorder() == null) 
			{
				getRecorder().setDelayedRecorder(this);
				field_of_record = field_of_change;
			}
		}
	}

	public void doIt() {
		if(field_of_record != null ) {
			// we get the value directly from the field, so we don't have to deal with
			// separate value not matching the one on screen.
			recordEditSetStatement(field_of_record, field_of_record.getText());
			// Clearing both marks means a later doIt without a new change records nothing.
			field_of_record = null;
			field_of_change = null;
			return;
		} 
	}

	protected void recordEditSetStatement(JCTextField field, String value) {
		String method = "edit_set";
		String textParam = TextUtils.adjustString(value);
		// Fields with an echo character are recorded as password_edit_set with encoded text;
		// password_edit_set_rep_func decodes it before replay.
		if(isSecure(field)) {
			method = "password_edit_set";
			textParam = TextUtils.encodePassword(textParam);
		}
		String edit_set = method+"(\"%m\", \""+textParam+"\")";
		getRecorder().record(field, edit_set);
	}

	protected void _focusLost(FocusEvent focusEvent) {
		getRecorder().FlushDelayedRecorder();
	}

	public void actionPerformed(JCActionEvent actionEvent) {
		if(!isInRecord())
			return;
		
		JCTextField textfield = (JCTextField) actionEvent.getSource();
		String change = "edit_activate(\"%m\")";
		getRecorder().record(textfield, change);
	}
	
	protected boolean isSecure(JCTextField textfield) {
		return textfield.echoCharIsSet();
	}

	public Retval password_edit_set_rep_func(Object obj, String encodedStr) {
		return edit_set_rep_func((JCTextField) obj, TextUtils.decodePassword(encodedStr));
	}

	public Retval edit_activate_rep_func(Object obj) {
		JCTextField textfield = (JCTextField) obj;
		// A disabled field reports ILLEGAL_OPERATION; otherwise Enter is replayed by typing "\n"
		// into the focused field.
		if(textfield.isEnabled() == false)
			return Retval.ILLEGAL_OPERATION;
		transferFocusTo(textfield);
		typeText(new TypeTextParams(textfield, "\n"));
		return Retval.OK;
	}

}
