package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtKeyStrokeUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

public class StyledTextCS extends CompositeCS implements ModifyListener {
	/**
	 * Tag used as the name of the debug channel for StyledText; the gating flag checked below is
	 * Config.isSWT_StyledTextDebug.
	 */
	public static final String DEBUG_STYLEDTEXT = "SWT_StyledText"; // NOTRANS

	/**
	 * Set by modifyText and read by _focusLost, so a "Set" step is recorded only when the text
	 * actually changed while focused.
	 */
	boolean bFocusdControlModified = false;

	/*********************************************************************
	 * StyledText's class attribute.
	 *  
	 ********************************************************************/
	public String class_attr(Object target) {
		return "edit"; // NOTRANS
	}

	/*********************************************************************
	 * Set text function - 'Set' function.
	 *  
	 ********************************************************************/
	public Retval edit_set_rep_func(Object target, String value) {
		StyledText st = (StyledText) target;
		
		// Non-editable widgets are rejected before focus or text are touched.
		if ( !st.getEditable()) return Retval.ILLEGAL_OPERATION;
		st.setFocus();
		st.setText(value);
		return Retval.OK;
	}
	
	/*********************************************************************
	 * Set text function for password styled texts.
	 *  
	 ********************************************************************/
	public Retval password_edit_set_rep_func(Object target, String value) {
		StyledText st = (StyledText) target;
		
		// Only widgets created with SWT.PASSWORD qualify; the editable check still applies through
		// the delegated call.
		if ((st.getStyle() & SWT.PASSWORD) == 0) return Retval.ILLEGAL_OPERATION;
		return edit_set_rep_func(target, value);
	}

	/*********************************************************************
	 * Move caret to specified position - 'Set_Insert_Pos' function.
	 * 
     * @param row - [in] row to go to 
     * @param col - [in] column to go to 
     *  
	 ********************************************************************/
	public Retval edit_set_insert_pos_rep_func(Object target, String row, String col) {
		
		if (Config.isSWT_StyledTextDebug)
			UtilsDepot.getGeneralUtils().println("edit_set_insert_pos: setting caret to "
					+ "(row, col): " + row + ", " + col); // NOTRANS
										
		int nrow = UtilsDepot.getGeneralUtils().string2int(row);
		int ncol = UtilsDepot.getGeneralUtils().string2int(col);
		
		// string2int's Integer.MIN_VALUE result is treated as an unparsable row or column.
		if (nrow == Integer.MIN_VALUE || ncol == Integer.MIN_VALUE) return Retval.ILLEGAL_PARAMETER;
		StyledText st = (StyledText) target;
		
		// Focus on widget (and test if it's displayed)
		if (!st.setFocus()) return Retval.NOT_DISPLAYED;
		
		// Row and column are zero-based. A -1 from getAbsolutePostion is rejected before
		// the caret is moved.
		int offset = getAbsolutePostion(st, nrow, ncol);
		if (offset == -1) return Retval.ILLEGAL_PARAMETER;
		
		if (Config.isSWT_StyledTextDebug)
			UtilsDepot.getGeneralUtils().println("edit_set_insert_pos: setting caret to "
					+ "pos: " + offset); // NOTRANS
		
		st.setSelection(offset);
		return Retval.OK;
	}
	
	/*********************************************************************
	 * Insert block of text - 'Insert' function.
	 * 
     * @param value - [in] block to insert
     * @param row - [in] row number to insert block 
     * @param col - [in] column number to insert block
     *  
	 ********************************************************************/
	public Retval edit_insert_block_rep_func(Object target, String value, 
							String row, String col) {
				
		// The caret must be placed first because StyledText.insert writes at the current
		// selection. This also supplies the focus and NOT_DISPLAYED checks.
		Retval retval = edit_set_insert_pos_rep_func(target, row, col);
		if (retval != Retval.OK) return retval;

		StyledText st = (StyledText) target;
		// The caret has already moved when a non-editable widget is rejected here.
		if ( !st.getEditable()) return Retval.ILLEGAL_OPERATION;
		st.setFocus();
		st.insert(value);
		
		return Retval.OK;
		
	}

	/*********************************************************************
	 * Delete block of text - 'Delete' function.
	 * (Not implemented)
	 *
	 * @param sr - [in] start row of block 
	 * @param sc - [in] start column of block
	 * @param er - [in] end row of block 
	 * @param ec - [in] end column of block
	 *  
	 ********************************************************************/
	public Retval edit_delete_block_rep_func(Object target, String sr, 
						String sc, String er, String ec) {
		
		return Retval.NOT_IMPLEMENTED;		
	}
	
	/*********************************************************************
	 * 'Activate' function - posts a keypad Enter press and release
	 * to the single line StyledText.
	 *  
	 ********************************************************************/
	public Retval edit_activate_rep_func(Object target) {
		StyledText st = (StyledText) target;
		
		// Only single-line widgets are activated. Posted events go to the focus control, so focus
		// is taken first when missing.
		if ((st.getStyle() & SWT.SINGLE) == 0) return Retval.ILLEGAL_OPERATION;
		
		if (!st.isFocusControl()) st.setFocus();
		Display display = st.getDisplay();
		Event event = new Event();
		event.keyCode = SWT.KEYPAD_CR;
		event.type = SWT.KeyDown;
		// Display.post injects into the OS event queue, so delivery is asynchronous; each of the
		// press and release gets its own Event.
		display.post(event);
		event = new Event();
		event.keyCode = SWT.KEYPAD_CR;
		event.type = SWT.KeyUp;
		display.post(event);
		
		return Retval.OK;
	}
	
	/*********************************************************************
	 * Selects text - 'Select_Text' function.
	 * 
	 * @param sr - [in] start selection row number to insert block 
     * @param sc - [in] start selection column number to insert block
	 * @param er - [in] end selection row number to insert block 
     * @param ec - [in] end selection column number to insert block
	 * 
	 ********************************************************************/
	public Retval edit_set_selection_rep_func(Object target, String sr, String sc,
																String er, String ec) {
		StyledText st = (StyledText) target;
		
		int srn = UtilsDepot.getGeneralUtils().string2int(sr);
		int scn = UtilsDepot.getGeneralUtils().string2int(sc);
		int ern = UtilsDepot.getGeneralUtils().string2int(er);
		int ecn = UtilsDepot.getGeneralUtils().string2int(ec);
		
		int start = getAbsolutePostion(st, srn, scn);
		int end = getAbsolutePostion(st, ern, ecn);
		// Either end outside the text aborts before any focus or selection change.
		if (start == -1 || end == -1) return Retval.ILLEGAL_PARAMETER;
	
		st.setFocus();
		// A start greater than end is passed to SWT as given.
		st.setSelection(start, end);
		return Retval.OK;
	}

	/*********************************************************************
	 * Set StyledText focus function.
	 *  
	 ********************************************************************/
	public Retval edit_set_focus_rep_func(Object target) {
		StyledText st = (StyledText) target;
		if ( !st.getEditable()) {
			MicAPI.logLine("styled text " + st + " is not editable");
			return Retval.ILLEGAL_OPERATION;
		}
		st.setFocus();
		return Retval.OK;
	}

	/*********************************************************************
	 * Set obj focus function.
	 *  
	 ********************************************************************/
	public Retval obj_set_focus_rep_func(Object target) {
		return edit_set_focus_rep_func(target);
	}

	/*********************************************************************
	 * 'Click on hyperlink' function
	 *  
	 ********************************************************************/
	public Retval java_link_click_rep_func(Object target) {
		return Retval.NOT_IMPLEMENTED;
	}

	/*********************************************************************
	 * 'Replace' function
	 * 
	 ********************************************************************/
	public Retval edit_replace_rep_func(Object target, 
			String oldValue, String newValue, String options){
		return Retval.NOT_IMPLEMENTED;
	}

	/*********************************************************************
	 * 'Replace Block' function
	 * Replace a text in the specified start and end points with the
	 * new string provided.
	 * 
	 ********************************************************************/
	public Retval edit_replace_block_rep_func(Object target, String value, 
			String row1, String col1, String row2, String col2) {
		StyledText st = (StyledText) target;	
		if ( !st.getEditable()) return Retval.ILLEGAL_OPERATION;
		
		int nrow1 = UtilsDepot.getGeneralUtils().string2int(row1);
		int ncol1 = UtilsDepot.getGeneralUtils().string2int(col1);
		int nrow2 = UtilsDepot.getGeneralUtils().string2int(row2);
		int ncol2 = UtilsDepot.getGeneralUtils().string2int(col2);
		
		if (Config.isSWT_StyledTextDebug)
			UtilsDepot.getGeneralUtils().println("edit_delete_block: sr=" + nrow1 + 
										", sc=" + ncol1 + ", er=" + nrow2 + ", ec=" + ncol2);

		int start = getAbsolutePostion(st, nrow1, ncol1);
		int end = getAbsolutePostion(st, nrow2, ncol2);
		// Both ends are validated before focus or selection change, so a bad range leaves the
		// widget untouched.
		if (start == -1 || end == -1) return Retval.ILLEGAL_PARAMETER;
		
		if (Config.isSWT_StyledTextDebug)
			UtilsDepot.getGeneralUtils().println("edit_delete_block: delete position " + start
														+ " to " + end);						
		st.setFocus();
		st.setSelection(start, end);
		// insert replaces the selection just set, so the range start..end is overwritten by value.
		// An empty value deletes the range.
		st.insert(value);
		return Retval.OK;
	}

	/*********************************************************************
	 * Check whether StyledText content is editable 
	 *  
	 ********************************************************************/
	public String editable_attr(Object target) {
		// Returns "1" for editable and "0" for read-only.
		return ((StyledText) target).getEditable() ? "1" : "0"; // NOTRANS
	}

	/*********************************************************************
	 * Get StyledText value - 'Value' attribute.
	 *  
	 ********************************************************************/
	public String value_attr(Object target) {
		return ((StyledText) target).getText();
		
	}

	/*********************************************************************
	 * Get caret offset 
	 *  
	 ********************************************************************/
	public String caret_position_attr(Object target) {
		return String.valueOf(((StyledText) target).getCaretOffset());
	}

	/*********************************************************************
	 * Get start selection.
	 *  
	 ********************************************************************/
	public String start_selection_attr(Object target) {
		
		return String.valueOf(((StyledText) target).getSelection().x);
	}
	
	/*********************************************************************
	 * Get end selection.
	 *  
	 ********************************************************************/
	public String end_selection_attr(Object target) {
		return String.valueOf(((StyledText) target).getSelection().y);
	}

	/********************************************************************
	 * Calculates the absolute position according to row and column number.
	 * 
	 * @param st - StyledText object
	 * @param row - [in] row number 
     * @param col - [in] column number 
	 * @return -1 if illegal parameters or absolute offset.
	 * 
	 ********************************************************************/
	int getAbsolutePostion(StyledText st, int row, int col) {
		// A single-line widget has only row 0; any other row is illegal.
		if ((st.getStyle() & SWT.SINGLE) != 0 && row != 0) return -1;
		if (row < 0 || col < 0) return -1;

		String text = st.getText();
		int offset = 0, tempOffset, oldOffset;
		String lineDelimiter = st.getLineDelimiter();

		// Sums the content length of each preceding line, excluding delimiters. A row past the
		// last delimiter returns -1.
		for(int i = 0; i < row; i++) {
			// calc approx start index of line
			oldOffset = offset + (lineDelimiter.length() * i); 
			tempOffset = text.indexOf(lineDelimiter, oldOffset);
			if (tempOffset == -1) return -1;
			offset += (tempOffset - oldOffset);  
		}
		// Worked numbers: text "ab\ncde\nf" with delimiter "\n", row 2, col 1. The loop gives
		// 2+3=5, plus 1*2 delimiters plus col 1 = 8, which is just after "f".
		offset += (lineDelimiter.length() * row) + col;
		
		// check for illegal parameters
		if (offset > text.length()) return -1;
		
		return offset;
	}
	
	/*********************************************************************
	 * Monitor modification only on focused control.
	 *  
	 ********************************************************************/
	public void _focusGained(FocusEvent fe) {

		// The modify listener is attached only while focused, so programmatic changes to unfocused
		// widgets do not mark the text modified.
		super._focusGained(fe);
		((StyledText) fe.widget).addModifyListener(this);
	}
	
	/*********************************************************************
	 * Record Set once only if modified.
	 *  
	 ********************************************************************/
	public void _focusLost(FocusEvent fe) {

		try {
			((StyledText) fe.widget).removeModifyListener(this);
			if (!isInRecord()) {
				bFocusdControlModified = false;
				return;
			}
			if (bFocusdControlModified) {
				StyledText st = (StyledText) fe.widget;
				// One "Set" carrying the final text replaces the individual keystrokes and clicks
				// suppressed below.
				recordSwt(st, "Set", new String[] {st.getText()}); // NOTRANS
	
				bFocusdControlModified = false;
			}
		}
		catch (Throwable t) {
			// Throwable is caught so a recording failure is logged rather than thrown into SWT
			// event dispatch.
			MicAPI.logStackTrace(t);
		}
	}
	
	protected Object mouseRecordTarget(MouseEvent me) {
		// do not record right here, we record it in _focusLost instead.
		return null;
	}

	/**
	 * Keystrokes are not recorded one by one; the whole edit is recorded as "Set" on focus loss.
	 */
	protected Object keyboardRecordTarget(KeyEvent te) {
		// do not record right here, we record it in _focusLost instead.
		return null;
	}
	
	/**
	 * Returns true for keys that are not edit keys, so those are recorded as accelerators; edit
	 * keys are left to the "Set" recording.
	 */
	public boolean shouldRecordKeyAccels(Object target, KeyEvent ke) {
		// Edit text boxes capture all key strokes except edit keys.
	 	return (!SwtKeyStrokeUtils.isEditKey(ke));
	}
	
	/*****************************************************************
	 * Happens only if there was actual modification.
	 * 
	 ****************************************************************/
	public void modifyText(ModifyEvent arg0) {
		bFocusdControlModified = true;
	}
}
