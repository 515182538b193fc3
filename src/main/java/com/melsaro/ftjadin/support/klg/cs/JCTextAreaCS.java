/*
 * Implements the replay services and attributes for a JCTextArea, a container around a
 * JCTextAreaComponent that holds the actual text. Most services read the inner component's text
 * and convert row and column arguments into character offsets with MultiLine.getCaretPos. They
 * reject any -1 result as OUT_OF_RANGE and then edit, select or read that range. Setting and
 * inserting text go through clicks, focus transfer and typing, so the application receives input
 * events rather than only direct text changes. dump_content is passed on to the inner component's
 * support class, and the attribute methods describe the widget to the testing tool.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.TextComponent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;

import jclass.bwt.JCGroupBox;
import jclass.bwt.JCTextArea;
import jclass.bwt.JCTextAreaComponent;

public class JCTextAreaCS extends ContainerCS
{

    // ********************************************************************
    //    The JCTextArea is actually a container.
    //    Mouse and key events are not recorded for it here;
    //    the JCTextAreaComponent inside it is recorded instead.
    // ********************************************************************

    protected Object mouseRecordTarget(MouseEvent e) { return null; }

    protected Object keyboardRecordTarget(KeyEvent e) { return null; }

    // ********************Implement Services:***************************

    public Retval edit_set_insert_pos_rep_func(Object target, String r_str, String c_str)
    {
	int r = UtilsDepot.getGeneralUtils().string2int(r_str,1);
	int c = UtilsDepot.getGeneralUtils().string2int(c_str,1);

	// Any argument that string2int returns as MIN_VALUE is rejected before the text is read.
	if (r == Integer.MIN_VALUE || c == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	JCTextArea ta = (JCTextArea)target;
	JCTextAreaComponent tac = ta.getTextComponent();

	String text = tac.getText();
	MultiLine.setNewLineCount(false);
	int caret = MultiLine.getCaretPos(text,r,c);

	if (caret == -1)
	    return Retval.OUT_OF_RANGE;

	// The click is only attempted inside rows+1 by columns+1; positions beyond that still get the
	// caret set below.
	int rows = tac.getRows() + 1;
	int columns = tac.getColumns();
	if (r < rows && c < columns + 1)
	{
    	    FontMetrics fm = tac.getFontMetrics(tac.getFont());
	    int line_head = MultiLine.getCaretPos(text,r,0);

	    if (line_head == -1)
	       return Retval.OUT_OF_RANGE;

	    String textInToCaret = text.substring(line_head,line_head+c);
	    // x is the pixel width of the row's first c characters and y is r line heights, each
	    // offset by 2 pixels; with 15-pixel lines, row 2 gives y = 32.
	    int x = fm.stringWidth(textInToCaret) + 2;
	    int y = fm.getHeight() * r + 2;

	    getAWTMouseUtils().click(tac,x,y);
	}

	// The caret is set after the click, so the final position is the computed offset rather than
	// wherever the click landed.
	tac.setCaretPosition(caret);

	return Retval.OK;
    }

    public Retval edit_replace_block_rep_func(Object target, String string, String s_r, String s_c, String e_r, String e_c)
    {
	int start_row = UtilsDepot.getGeneralUtils().string2int(s_r,1);
	int start_col = UtilsDepot.getGeneralUtils().string2int(s_c,1);
	int end_row = UtilsDepot.getGeneralUtils().string2int(e_r,1);
	int end_col = UtilsDepot.getGeneralUtils().string2int(e_c,1);

	if (start_row == Integer.MIN_VALUE || start_col == Integer.MIN_VALUE ||
	    end_row == Integer.MIN_VALUE || end_col == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	JCTextAreaComponent itc = ((JCTextArea)target).getTextComponent();

	// Read-only text is refused before any offset is computed.
	if(!itc.isEditable())
	    return Retval.ILLEGAL_OPERATION;

	String lvText = itc.getText();
	int start_pos = MultiLine.getCaretPos(lvText,start_row,start_col);
	int end_pos = MultiLine.getCaretPos(lvText,end_row,end_col);

	if(start_pos == -1 || end_pos == -1)
	    return Retval.OUT_OF_RANGE;

	// Only a reversed range is rejected here; equal start and end are accepted, unlike in
	// edit_delete_block_rep_func.
	if(end_pos < start_pos)
	    return Retval.OUT_OF_RANGE;

	itc.replaceRange(string, start_pos, end_pos);

	return Retval.OK;
    }

    /**
     * Replaces the whole text. When the replay mode contains S, the new text is set in one step.
     * Otherwise focus moves to the inner component and the text is typed in that mode. Without an
     * inner component, control characters are stripped and the text is set directly.
     */
    public Retval edit_set_rep_func(Object target, String string)
    {
	JCTextArea ta = (JCTextArea)target;
	if(!ta.isEditable())
	    return Retval.ILLEGAL_OPERATION;

	String edit_replay_mode = Utils.edit_replay_mode;
	// clear the existing text first
	ta.setText("");
	if(edit_replay_mode.indexOf("S")>=0)
	{
	    ta.setText(string);
	    return Retval.OK;
	}

	JCTextAreaComponent ic = ta.getTextComponent();
	if(ic != null)
	{
	    transferFocusTo(ic,2,2);
	    typeText(new TypeTextParams(ic,string,edit_replay_mode));
	}
	else
	{
	    transferFocusTo(ta,2,2);
	    string = TextUtils.excludeControlChars(string);
	    ta.setText(string);
	}
	return Retval.OK;
    }

    /**
     * Sets the caret before focusing and typing, because the typed text is meant to go in at row
     * r, column c; typing first would put it wherever the caret already was.
     */
    public Retval edit_insert_block_rep_func(Object target, String string, String r_str, String c_str)
    {
	int r = UtilsDepot.getGeneralUtils().string2int(r_str,1);
	int c = UtilsDepot.getGeneralUtils().string2int(c_str,1);

	if (r == Integer.MIN_VALUE || c == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	JCTextArea ta = (JCTextArea)target;
	JCTextAreaComponent tac = ta.getTextComponent();

	if(!tac.isEditable())
	    return Retval.ILLEGAL_OPERATION;

	String text = tac.getText();
	int caret = MultiLine.getCaretPos(text,r,c);

	if(caret == -1)
	    return Retval.OUT_OF_RANGE;

	tac.setCaretPosition(caret);
	transferFocusTo(tac);

	typeText(new TypeTextParams(tac,string));
	return Retval.OK;
    }

    public Retval edit_delete_block_rep_func(Object target, String s_r, String s_c, String e_r, String e_c)
    {
	int s_r_i = UtilsDepot.getGeneralUtils().string2int(s_r,1);
	int s_c_i = UtilsDepot.getGeneralUtils().string2int(s_c,1);
	int e_r_i = UtilsDepot.getGeneralUtils().string2int(e_r,1);
	int e_c_i = UtilsDepot.getGeneralUtils().string2int(e_c,1);

	if (s_r_i == Integer.MIN_VALUE || s_c_i == Integer.MIN_VALUE ||
	    e_r_i == Integer.MIN_VALUE || e_c_i == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	JCTextAreaComponent tac = ((JCTextArea)target).getTextComponent();
	String text = tac.getText();

	if(!tac.isEditable())
	    return Retval.ILLEGAL_OPERATION;

	int start_pos = MultiLine.getCaretPos(text,s_r_i,s_c_i);
	if(start_pos == -1)
	    return Retval.OUT_OF_RANGE;

	int end_pos = MultiLine.getCaretPos(text,e_r_i,e_c_i);
	if(end_pos == -1)
	    return Retval.OUT_OF_RANGE;

	// An empty range, with end equal to start, is rejected, so at least one character is always
	// selected for deletion.
	if(end_pos <= start_pos)
	    return Retval.OUT_OF_RANGE;

	// The block is selected first so that typeDelete acts on exactly that range.
	tac.setCaretPosition(start_pos);
	tac.select(start_pos,end_pos);
	typeDelete(tac);

	// post a text-changed event so text listeners are notified
	TextEvent ke = new TextEvent(tac,TextEvent.TEXT_VALUE_CHANGED);
	getEventQueueUtils().postEvent(ke);
	return Retval.OK;
    }

    /**
     * Returns the text between two row/column positions, start inclusive and end exclusive. A
     * reversed range gives OUT_OF_RANGE and an equal one gives the empty string.
     */
    public Retval edit_get_block_rep_func(Object target, String s_r, String s_c, String e_r, String e_c)
    {
	int s_r_i = UtilsDepot.getGeneralUtils().string2int(s_r,1);
	int s_c_i = UtilsDepot.getGeneralUtils().string2int(s_c,1);
	int e_r_i = UtilsDepot.getGeneralUtils().string2int(e_r,1);
	int e_c_i = UtilsDepot.getGeneralUtils().string2int(e_c,1);

	if (s_r_i == Integer.MIN_VALUE || s_c_i == Integer.MIN_VALUE ||
	    e_r_i == Integer.MIN_VALUE || e_c_i == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	JCTextAreaComponent tac = ((JCTextArea)target).getTextComponent();
	String text = tac.getText();

	int start_pos = MultiLine.getCaretPos(text,s_r_i,s_c_i);
	int end_pos = MultiLine.getCaretPos(text,e_r_i,e_c_i);

	if(start_pos == -1 || end_pos == -1)
	    return Retval.OUT_OF_RANGE;

	if(end_pos < start_pos)
	    return Retval.OUT_OF_RANGE;

	String ret;

	ret = text.substring(start_pos,end_pos);

	return new Retval(0,ret);
    }

    public Retval edit_get_row_length_rep_func(Object target, String r_str)
    {
	int row = UtilsDepot.getGeneralUtils().string2int(r_str,1);

	if (row == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	JCTextAreaComponent tac = ((JCTextArea)target).getTextComponent();
	String text = tac.getText();
	int row_head_pos = MultiLine.getCaretPos(text,row,0);

	if (row_head_pos == -1)
	    return Retval.OUT_OF_RANGE;

	// Counts characters from the row head up to the next newline or the end of the text; i and x
	// advance together. For text "ab\ncd" with the head at offset 3, the result is 2.
	int i=row_head_pos;
	for (int x=row_head_pos; x < text.length(); x++)
	{
	    if (text.charAt(i) == '\n')
	        break;
	    i++;
	}

	String r = String.valueOf(i-row_head_pos);
	return new Retval(0,r);
    }

    public Retval edit_get_rows_count_rep_func(Object target)
    {
	JCTextAreaComponent tac = ((JCTextArea)target).getTextComponent();
	String text = tac.getText();
	// Empty text has zero rows; otherwise there is one row plus one per newline, so both "a\nb"
	// and "a\n" count 2.
	int count = text.length()==0?0:1;
	for(int i=0; i<text.length(); i++)
	{
	    if(text.charAt(i) == '\n')
		count++;
	}
	String r = String.valueOf(count);
	return new Retval(0,r);
    }

    public Retval edit_get_selection_rep_func(Object target)
    {
	String selection = "";
	JCTextAreaComponent tc = ((JCTextArea)target).getTextComponent();
	// Any exception while reading the selection leaves the empty string as the result.
	try {
	    if (tc.getSelectionEnd() != tc.getSelectionStart())
		selection = tc.getText().substring(tc.getSelectionStart(), tc.getSelectionEnd());
	} catch (Exception e) {}
	if(selection == null)
	    selection = "";
	return new Retval(0,selection);
    }

    public Retval edit_get_selection_pos_rep_func(Object target)
    {
	JCTextAreaComponent tac = ((JCTextArea)target).getTextComponent();

	int sel_start = tac.getSelectionStart();
	int sel_end = tac.getSelectionEnd();

	// new line counting depends on the JVM type
	if((getAgentManager().getCurrentJVMType() == 1) ||
	   (getAgentManager().getCurrentJVMType() == 5))
	{
	    MultiLine.setNewLineCount(false);
	}
	else
	{
	    MultiLine.setNewLineCount(true);
	}

	// Offsets are converted to points under the newline mode just chosen; if either conversion
	// fails, the result is OUT_OF_RANGE.
	Point sel_start_coord = MultiLine.getPos(tac,sel_start);
	Point sel_end_coord = MultiLine.getPos(tac,sel_end);
		if ((sel_start_coord == null) || (sel_end_coord == null))
			return Retval.OUT_OF_RANGE;

	// A collapsed selection reports the start point twice, so there are always four ESC-separated
	// values.
	if(sel_start == sel_end)
	{
	    return new Retval(0,sel_start_coord.x + "\033" +
                                sel_start_coord.y + "\033" +
                                sel_start_coord.x + "\033" +
                                sel_start_coord.y);
	}

	return new Retval(0,sel_start_coord.x+"\033"+sel_start_coord.y+"\033"+sel_end_coord.x+"\033"+sel_end_coord.y);
    }

    public Retval edit_set_selection_rep_func(Object target, String s_r, String s_c, String e_r, String e_c)
    {
	int s_r_i = UtilsDepot.getGeneralUtils().string2int(s_r,1);
	int s_c_i = UtilsDepot.getGeneralUtils().string2int(s_c,1);
	int e_r_i = UtilsDepot.getGeneralUtils().string2int(e_r,1);
	int e_c_i = UtilsDepot.getGeneralUtils().string2int(e_c,1);

	if (s_r_i == Integer.MIN_VALUE || s_c_i == Integer.MIN_VALUE ||
	    e_r_i == Integer.MIN_VALUE || e_c_i == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	JCTextAreaComponent tac = ((JCTextArea)target).getTextComponent();

	String text = tac.getText();

	int start_pos = MultiLine.getCaretPos(text,s_r_i,s_c_i);
	int end_pos = MultiLine.getCaretPos(text,e_r_i,e_c_i);

	if(start_pos == -1 || end_pos == -1)
	    return Retval.OUT_OF_RANGE;

	// Reversed positions are swapped, so the order of the two row/column pairs does not matter.
	if(start_pos > end_pos)
	{
	    int temp = start_pos;
	    start_pos = end_pos;
	    end_pos = temp;
	}

	// When both positions coincide, no select call is made and the current selection is left as it
	// is.
	if(start_pos != end_pos)
	    tac.select(start_pos,end_pos);

	return Retval.OK;
    }

    public Retval edit_get_text_rep_func(Object target)
    {
	String text = ((JCTextArea)target).getTextComponent().getText();
	return new Retval(0,text);
    }

    public Retval dump_content_rep_func(Object target, String lfirst)
    {
	JCTextAreaComponent tac = null;
	if (target instanceof JCTextArea)
	    tac = ((JCTextArea)target).getTextComponent();
	if (tac != null)
	{
	    // Delegates to the inner component's support class, which returns the text in chunks,
	    // through the replay name that its tool's support class answers to.
	    // Returns NOT_IMPLEMENTED when there is no inner component or no support class.
	    JCTextAreaComponentCS supportclass = (JCTextAreaComponentCS)(getCustomClassManager().getSupportClass(tac));
	    if (supportclass != null)
		return supportclass.genericCall("dump_content", new Object[] {tac, lfirst});
	}
	return Retval.NOT_IMPLEMENTED;
    }

    public String class_attr(Object target)
    {
	return "edit";
    }

    public String editable_attr(Object target)
    {
	if (((JCTextArea)target).getEditable())
	    return "1";
	else
	    return "0";
    }

    public String value_attr(Object target)
    {
	return ((JCTextArea)target).getText();
    }

    public String caret_position_attr(Object target)
    {
	return String.valueOf(((JCTextArea)target).getCaretPosition());
    }

    public String start_selection_attr(Object target)
    {
	return String.valueOf(((JCTextArea)target).getSelectionStart());
    }

    public String end_selection_attr(Object target)
    { 
	return String.valueOf(((JCTextArea)target).getSelectionEnd());
    }

    /**
     * Returns the first non-empty of three candidates, tried in order: the attached text without
     * the parent option, the title of an enclosing JCGroupBox, and the attached text with the
     * parent option.
     */
    public String attached_text_attr(Object target)
    {
	// Get the attached text
			String attached_text = super.attached_text_attr(target,false);
    	if( attached_text != null && !attached_text.equals("") )
			return attached_text;
		
		//get the parent container & try its title
		Container intci_container = ((Component)target).getParent();
		if( intci_container instanceof JCGroupBox )
		{
			String group_title = ((JCGroupBox)intci_container).getTitleString();
			if( group_title!=null && !group_title.equals("") )
				return group_title;		
		}
			
		// Use parent's text as last alternative
    	return super.attached_text_attr(target,true);
    }

    // **************************Utils********************************

    protected boolean isMyNewEventModel()
    {
	return true;
    }

}
