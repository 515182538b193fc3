/*
 * Supports recording and replay for JClass text components. Right-button presses are recorded as
 * obj_mouse_click statements. The *_rep_func methods replay edit_set, read the text back, or
 * return the content in pieces. The *_attr methods report the class, editability, value, caret and
 * selection as strings. dump_content_rep_func keeps its progress in static fields, so a dump must
 * begin with reset "1" and continue until a piece ending in ESC 0 comes back.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCGroupBox;
import jclass.bwt.JCTextComponent;

public class JCTextComponentCS extends ComponentCS {

	String text = null;
	JCTextComponent text_comp = null;

	/**
	 * chunk holds the part of the_text not yet returned. Both fields are static, so dumps of two
	 * components at once share, and overwrite, one position.
	 */
	private static String chunk = "";
	private static String the_text = "";

	protected Object mouseRecordTarget(MouseEvent ev) {
		return null;
	}
	
	protected Object keyboardRecordTarget(KeyEvent keyEvent) {
		return null;
	}
		
	protected void _mousePressed(MouseEvent ev) {
		// only right-button presses are recorded here
		String clicked = "obj_mouse_click(\"%m\", "+ev.getX()+", "+ev.getY()+", RIGHT)";
		if((ev.getModifiers()& InputEvent.BUTTON3_MASK)!=0)
			getRecorder().record(ev.getSource(), clicked);
	}

	public Retval edit_set_rep_func(Object obj, String s) {
		JCTextComponent textcomp = (JCTextComponent) obj;
		// A non-editable component is left untouched and the call reports ILLEGAL_OPERATION.
		if(textcomp.isEditable() == false)
			return Retval.ILLEGAL_OPERATION;
		String replayMode = Utils.edit_replay_mode;
		// The text is cleared first, so both branches start from an empty field.
		textcomp.setText("");
		// A replay mode containing "S" sets the text directly, with control characters removed;
		// any other mode focuses the component and types s as keystrokes.
		if(replayMode.indexOf("S") >= 0) {
			textcomp.setText(TextUtils.excludeControlChars(s));
		} else {
			transferFocusTo(textcomp);
			typeText(new TypeTextParams(textcomp, s, replayMode));
		}
		return Retval.OK;
	}

	public Retval edit_get_text_rep_func(Object obj) {
		String s = ((JCTextComponent) obj).getText();
		return new Retval(0, s);
	}
	
	public Retval dump_content_rep_func(Object obj, String reset) {
		JCTextComponent textcomp = (JCTextComponent) obj;
		if (reset.equals("1")) {
			the_text=textcomp.getText();
			chunk=the_text;
		}
		// the content is returned in pieces of RPC buffer size; ESC 1 marks more to come, ESC 0 the last piece
		if (chunk.length()>getTestingToolIf().getRpcBuffer()) {
			Retval retval=new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer())+'\u001b'+1);
			chunk=chunk.substring(getTestingToolIf().getRpcBuffer());

			return retval;
		}
		else
			return new Retval(0, chunk+'\u001b'+0);
	}

	public String class_attr(Object obj) {
		return "edit";
	}

	public String editable_attr(Object obj) {
		boolean editable= ((JCTextComponent) obj).getEditable();
		if(editable)
			return "1";
		else
			return "0";
	}

	public String value_attr(Object obj) {
		String s = ((JCTextComponent) obj).getText();
		return s;
	}

	public String caret_position_attr(Object obj) {
		int s = ((JCTextComponent)obj).getCaretPosition();
		return String.valueOf(s);
	}

	public String start_selection_attr(Object obj) {
		int s = ((JCTextComponent) obj).getSelectionStart();
		return String.valueOf(s);
	} 

	public String end_selection_attr(Object obj) {
		int s = ((JCTextComponent) obj).getSelectionEnd();
		return String.valueOf(s);
	}

	public String attached_text_attr(Object obj) {
		// If the inherited lookup with false finds nothing, the title of an enclosing JCGroupBox
		// is used when it is non-empty; failing that, the lookup is retried with true.
		String attr = super.attached_text_attr(obj, false);
		if (attr==null || attr.equals(""))
		{
			Container par = ((Component) obj).getParent();
			if (par instanceof JCGroupBox)
			{
				String val = ((JCGroupBox) par).getTitleString();
				if (val!=null && (!val.equals("")))
					return val;
			}

			attr = super.attached_text_attr(obj, true);
		}
		return attr;
	}
	
	protected boolean isMyNewEventModel() {
		return true;
	}
	
}
