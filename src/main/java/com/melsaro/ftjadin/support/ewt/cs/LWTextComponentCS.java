/*
 * Adapts a lightweight EWT text component for recording and replaying edit actions. Mouse events
 * are never recorded, and key events are recorded against the component only when
 * EwtSupport.recordEvent accepts them. The replay methods parse row and column strings, map them
 * to character offsets with MultiLine.getCaretPos, and set the caret or selection on the event
 * queue. They then move focus with a click plus requestFocus before typing keys through typeText.
 * Queries for text, block, row length and row count read getText directly, and the *_attr methods
 * report component properties as strings.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import oracle.ewt.lwAWT.lwText.LWTextComponent;

public class LWTextComponentCS extends LWComponentCS implements TextListener{
    public LWTextComponentCS(){
	addSimpleListener("TextListener", "addTextListener", "removeTextListener");
    }
    
    /**
     * Null is returned for every mouse event, so mouse events on this component yield no record
     * target.
     */
    protected Object mouseRecordTarget(MouseEvent ev) {
	return null;
    }
    
    /**
     * The event's source is the record target only when EwtSupport.recordEvent accepts the event;
     * otherwise null means nothing is recorded.
     */
    protected Object keyboardRecordTarget(KeyEvent ev) {
	if (EwtSupport.recordEvent(ev))
	    return ev.getSource();
	else
	    return null;
    }
    
    public void textValueChanged(TextEvent e) {
    }
    
    public void onCreate(Object object) {
	super.onCreate(object);
    }

    // Transfer the keyboard focus to the given component
    protected void transferFocusTo(Component comp) {
	OracleUtils.prepareForReplay(comp);

	// click near the top-left corner of the component first
	UtilsDepot.getMouseUtils().click(comp, 3, 3, 16, 1, true);

	// the real transfer of focus via Component.requestFocus
	final Component finalComp = comp;
	// requestFocus is queued with invokeLater, so focus may not have moved yet when this method
	// returns; the click above is the synchronous part of the transfer.
	UtilsDepot.getEventQueueUtils().invokeLater(finalComp, new Runnable() {
		public void run() {
		    finalComp.requestFocus();
		}});
    }


    /**
     * Focus replay is handled the same way as for any component, through the base
     * obj_set_focus_rep_func.
     */
    public Retval edit_set_focus_rep_func(Object comp) {
	return obj_set_focus_rep_func(comp);
    }

    /**
     * No focus change or typing happens here, so reading the text has no effect on the component.
     */
    public Retval edit_get_text_rep_func(Object comp) {
	// read the text directly from the component, it is not typed through the UI
	LWTextComponent tc = (LWTextComponent)comp;
	return new Retval(0, tc.getText());
    }


    public Retval edit_set_rep_func(Object comp, String txt) {
	LWTextComponent tc = (LWTextComponent)comp;

	// Focus is moved before the editable check, so even a rejected request clicks the component.
	transferFocusTo(tc);
 
	// a non-editable field only accepts a tab (optionally after its current text)
	if (!tc.isEditable()) {
	    String currTxt = tc.getText();

	    // With current text "abc", either "\t" or "abc\t" types a single tab, while "abd\t"
	    // returns DISABLED. A null current text allows only the bare tab.
	    if (txt.equals("\t")
		|| (currTxt != null && currTxt.concat("\t").equals(txt)))
		typeText(new TypeTextParams(tc, "\t", "PTR"));
	    else {
		return Retval.DISABLED;
	    }

	} else
	    return setText(tc, txt);

	return Retval.OK;
    }
    
    protected Retval setText(LWTextComponent tc, String txt) {
	// The replay mode comes from the shared Utils.edit_replay_mode setting rather than from the
	// caller.
	return setText(tc, txt, Utils.edit_replay_mode);
    }

    /**
     * The mode string is matched by substring, and P takes precedence over S when both appear. If
     * neither letter is present, the text is left as it is and OK is still returned.
     */
    protected Retval setText(final LWTextComponent tc, final String txt,
			     String replayMode) {
	// "P" mode: clear the field and type the text
	if (replayMode.indexOf("P") >= 0) {
	    // The field is cleared programmatically rather than by keystrokes, and only the new text
	    // is typed, including any tabs or newlines it contains.
	    tc.setText("");
	    typeText(new TypeTextParams(tc, txt, "PTR"));
	} else {
	// "S" mode: set the text synchronously on the event queue
	    if (replayMode.indexOf("S") >= 0) {
		// A false result from invokeAndWait is reported as NOT_RESPONDING, and the trailing tab is
		// then not typed.
		if (!UtilsDepot.getEventQueueUtils().invokeAndWait(tc, new Runnable() {
		    public void run() {
			// Control characters are removed before setting, so a trailing tab never lands in the
			// field. It is typed as a real key just below, so "name\t" sets the text first and
			// then presses tab.
			tc.setText(TextUtils.excludeControlChars(txt));
		    }}))
		    return Retval.NOT_RESPONDING;
		if (txt.endsWith("\t"))
		    typeText(new TypeTextParams(tc, "\t", "PTR"));
	    }
	}
	return Retval.OK;
    }
    
    
    public Retval edit_activate_rep_func(Object comp) {
	LWTextComponent tc = (LWTextComponent)comp;

	// A read-only field is rejected before any focus change or typing, so the component is left
	// untouched.
	if (!tc.isEditable())
	    return Retval.ILLEGAL_OPERATION;
	
	transferFocusTo(tc);
	
	// A newline is typed as a key to activate the field.
	typeText(new TypeTextParams(tc, "\n", "PTR"));
	return Retval.OK;
    }
    
    
    public Retval edit_insert_block_rep_func(Object comp, String txt, String row, String col) {
	int row_number = UtilsDepot.getGeneralUtils().string2int(row, 1);
	int col_number = UtilsDepot.getGeneralUtils().string2int(col, 1);
	// Integer.MIN_VALUE from string2int marks a row or column that could not be converted, and it
	// is reported as OUT_OF_RANGE.
	if (row_number == Integer.MIN_VALUE || col_number == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;
	
	final LWTextComponent the_text = (LWTextComponent)comp;
	String the_text_text = the_text.getText();

	if (!the_text.isEditable())
	    return Retval.ILLEGAL_OPERATION;
	
	final int pos = MultiLine.getCaretPos(the_text_text, row_number, col_number);

	// A result of -1 from getCaretPos means the row and column do not map to an offset in the
	// current text.
	if (pos == -1)
	    return Retval.OUT_OF_RANGE;
 
	// first put the caret in the appropiate place and put the focus on it...
	UtilsDepot.getEventQueueUtils().invokeAndWait(the_text, new Runnable() {
	    public void run() {
		the_text.setCaretPosition(pos);
	    }});
	transferFocusTo(the_text);

	// Typing happens after the caret was set synchronously and focus was transferred, so the text
	// is inserted at pos.
	typeText(new TypeTextParams(the_text, txt));
	
	return Retval.OK;
    }    
    
    
    public Retval edit_delete_block_rep_func(Object comp, String start_row, String start_col, String end_row, String end_col) {      
	int p1r = UtilsDepot.getGeneralUtils().string2int(start_row, 1);
	int p1c = UtilsDepot.getGeneralUtils().string2int(start_col, 1);
	int p2r = UtilsDepot.getGeneralUtils().string2int(end_row, 1);
	int p2c = UtilsDepot.getGeneralUtils().string2int(end_col, 1);
	
	if (p1r == Integer.MIN_VALUE || p1c == Integer.MIN_VALUE || p2r == Integer.MIN_VALUE || p2c == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	// Identical start and end coordinates are rejected before the text is read, since they would
	// select nothing.
	if (p1r == p2r && p1c == p2c)
	    return Retval.OUT_OF_RANGE;

	final LWTextComponent the_text = (LWTextComponent)comp;
	String the_text_text = the_text.getText();

	if (!the_text.isEditable())
	    return Retval.ILLEGAL_OPERATION;

	final int start_selection = MultiLine.getCaretPos(the_text_text, p1r, p1c);
	
	
	if (start_selection == -1)
	    return Retval.OUT_OF_RANGE;
	
	final int end_selection = MultiLine.getCaretPos(the_text_text, p2r, p2c);
	
	if (end_selection == -1)
	    return Retval.OUT_OF_RANGE;

	// The end offset must lie strictly after the start; a reversed or empty range is OUT_OF_RANGE.
	if (end_selection <= start_selection)
	    return Retval.OUT_OF_RANGE;
 
	// first select the block ...
	UtilsDepot.getEventQueueUtils().invokeAndWait(the_text, new Runnable() {
	    public void run() {
		the_text.setCaretPosition(start_selection);
		the_text.setSelectionStart(start_selection);
		the_text.setSelectionEnd(end_selection);
		the_text.select(start_selection, end_selection);
	    }});
      
	transferFocusTo(the_text);
	
	// Now simulate deletion 
	typeText(new TypeTextParams(the_text, "\b"));
	
	return Retval.OK;
    }
    

    
    /**
     * This runs without an editable check or any UI action, and equal offsets are allowed and
     * return an empty block.
     */
    public Retval edit_get_block_rep_func(Object comp, String start_row, String start_col, String end_row, String end_col) {
	int p1r = UtilsDepot.getGeneralUtils().string2int(start_row, 1);
	int p1c = UtilsDepot.getGeneralUtils().string2int(start_col, 1);
	int p2r = UtilsDepot.getGeneralUtils().string2int(end_row, 1);
	int p2c = UtilsDepot.getGeneralUtils().string2int(end_col, 1);
	if (p1r == Integer.MIN_VALUE || p1c == Integer.MIN_VALUE || p2r == Integer.MIN_VALUE || p2c == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	LWTextComponent the_text = (LWTextComponent)comp;
      
	String the_text_text = the_text.getText();

	int start_selection = MultiLine.getCaretPos(the_text_text, p1r, p1c);
	int end_selection = MultiLine.getCaretPos(the_text_text, p2r, p2c);
	if (start_selection == -1 || end_selection == -1)
	    return Retval.OUT_OF_RANGE;
	
	if (end_selection < start_selection)
	    return Retval.OUT_OF_RANGE;
      
	// substring excludes the end offset, so offsets 2 and 5 return the three characters at 2, 3
	// and 4.
	String block = the_text_text.substring(start_selection, end_selection);
      
	return new Retval(0, block);
    }


    public Retval edit_get_row_length_rep_func(Object comp, String row) {
	int row_number = UtilsDepot.getGeneralUtils().string2int(row, 1);
	if (row_number == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;
	
	LWTextComponent the_text = (LWTextComponent)comp;
      
	String the_text_text = the_text.getText();
	// Column 0 is passed, and the resulting offset is the start of the counted run.
	int pos = MultiLine.getCaretPos(the_text_text, row_number, 0);
	if (pos == -1)
	    return Retval.OUT_OF_RANGE;
	int i = pos, len = 0;
	// Counting stops at the next '\n' or at the end of the text, so "abc\n" gives 3 and an empty
	// last row gives 0.
	while(i < the_text_text.length() && the_text_text.charAt(i) != '\n') {
	    i++;
	    len++;
	}
      
	return new Retval(0, String.valueOf(len));
    }


    public Retval edit_get_rows_count_rep_func(Object comp) {
	LWTextComponent the_text = (LWTextComponent)comp;
      
	String the_text_text = the_text.getText();
      
	// Empty text counts 0 rows. The loop stops at the first row getCaretPos rejects.
	int i = (the_text_text.length() == 0) ? 0 : 1;
	// The i > 0 guard keeps empty text at 0. Otherwise the value returned is the first row number
	// that getCaretPos rejects: if rows 1 and 2 are accepted and row 3 is rejected, the result is
	// "3".
	while(i > 0 && MultiLine.getCaretPos(the_text_text, i, 0) != -1)
	    i++;
      
	String the_string = String.valueOf(i);
      
	return new Retval(0, the_string);
    }
      
      
    public Retval edit_get_selection_rep_func(Object comp) {
	String the_string = "";
	LWTextComponent the_text = ((LWTextComponent)comp);
      
	// Any exception from the selection getters is caught and leaves the result empty, and a null
	// selected text is turned into "" below.
	try {
	    if (the_text.getSelectionEnd() != the_text.getSelectionStart())
		the_string = the_text.getSelectedText();
	}
	catch(Exception e) {
	}
      
	if (the_string == null)
	    the_string = "";
      
	return new Retval(0, the_string);
    }



    public Retval edit_get_selection_pos_rep_func(Object comp) {
	LWTextComponent the_text = ((LWTextComponent)comp);
      
	int start_selection = the_text.getSelectionStart();
	int end_selection = the_text.getSelectionEnd();
      
	// MultiLine.getPos turns each offset into a point; if either offset cannot be mapped, the
	// result is OUT_OF_RANGE.
	Point pt0 = MultiLine.getPos(the_text, start_selection);
	Point pt1 = MultiLine.getPos(the_text, end_selection);
	if (pt0 == null || pt1 == null)
	    return Retval.OUT_OF_RANGE;
	
	// The result holds four numbers separated by ESC: start x, start y, end x, end y. When nothing
	// is selected, the start point is written twice.
	if (start_selection == end_selection) {
	    String results = "" + pt0.x + "\u001b" + pt0.y + 
		               "\u001b" + pt0.x + "\u001b" + pt0.y;
	    
	    return new Retval(0, results);
	}
	else {
	    String results = "" + pt0.x + "\u001b" + pt0.y + 
				       "\u001b" + pt1.x + "\u001b" + pt1.y;
	    
	    return new Retval(0, results);
	}
    }
    

    public Retval edit_set_selection_rep_func(Object comp, String start_row, String start_col, String end_row, String end_col) {
	int p1r = UtilsDepot.getGeneralUtils().string2int(start_row, 1);
	int p1c = UtilsDepot.getGeneralUtils().string2int(start_col, 1);
	int p2r = UtilsDepot.getGeneralUtils().string2int(end_row, 1);
	int p2c = UtilsDepot.getGeneralUtils().string2int(end_col, 1);
	
	if (p1r == Integer.MIN_VALUE || p1c == Integer.MIN_VALUE || p2r == Integer.MIN_VALUE || p2c == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;
	
	final LWTextComponent the_text = (LWTextComponent)comp;
      
	String the_text_text = the_text.getText();
      
	final int start_selection = MultiLine.getCaretPos(the_text_text, p1r, p1c),
	    end_selection = MultiLine.getCaretPos(the_text_text, p2r, p2c);
	
	if (start_selection == -1 || end_selection == -1)
	    return Retval.OUT_OF_RANGE;
	
	// Equal offsets leave the current selection unchanged and still return OK.
	if (start_selection != end_selection)
	    UtilsDepot.getEventQueueUtils().invokeLater(the_text, new Runnable() {
		public void run() {
		    the_text.select(start_selection, end_selection);
		}});
	
	return Retval.OK;
    }


    public String class_attr(Object comp) {
	// Every component handled here reports the class "edit", whatever its concrete type.
	return "edit";
    }
    
    public String value_attr(Object comp) {
	LWTextComponent tc = (LWTextComponent)comp;
	return tc.getText();
    }

    public String editable_attr(Object comp) {
	LWTextComponent tc = (LWTextComponent)comp;
	// Editability is reported as "1" or "0".
	return (tc.isEditable()) ? "1" : "0";
    }

    public String label_attr(Object comp) {
	return EwtSupport.labelFromName(comp);
    }

    public String caret_position_attr(Object comp) {
	LWTextComponent tc = (LWTextComponent)comp;
	// The caret and selection attributes are raw character offsets given as decimal strings, not
	// row and column pairs.
	return String.valueOf(tc.getCaretPosition());
    }
    
    public String start_selection_attr(Object comp) {
	LWTextComponent tc = (LWTextComponent)comp;
	return String.valueOf(tc.getSelectionStart());
    }
    
    public String end_selection_attr(Object comp) {
	LWTextComponent tc = (LWTextComponent)comp;
	return String.valueOf(tc.getSelectionEnd());
    }
}
