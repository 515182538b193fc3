package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;

import javax.swing.JTextField;

//Customize (CS) JPasswordField
public class JPasswordFieldCS extends JTextFieldCS {
	
	/*
	* Encapsulate the recorded 'password_edit_set' string
	*/
	protected void recordEditSet(JTextField field, String param) {
		// Encode the password so it won't be readable by a casual observer
		// The recorded value is encoded; password_edit_set_rep_func decodes it at replay, so these
		// two encodings must stay paired. The encoded text is then quoted for the record.
		String str = TextUtils.encodePassword(param);
		str = TextUtils.adjustString(str);
		getRecorder().record(field, "password_edit_set(\"%m\", \"" + str + "\")");
	}
	
	// Service Provider: Set the text of edit field
	public Retval password_edit_set_rep_func(JTextField field, String param) {
		// since the recorded string has been encoded we have to decode
		// it. we are getting the string as a parameter
		String str = TextUtils.decodePassword(param);
		return edit_set_rep_func(field, str);
	}

	//return value of edit as static text for checkpoints
	public String text_attr(Object obj) {
		// A null property becomes an empty string, so a checkpoint never gets null.
		String property = objGetInfo(obj, "text", 2);
		
	    return property==null ? "" : property;
	}
}
