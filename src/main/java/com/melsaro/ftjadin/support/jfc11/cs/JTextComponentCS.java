/*
 * Exposes a Swing text component to the testing tool: attribute getters return its text,
 * editability, caret and selection as strings, and replay functions edit or read it by row and
 * column. Reads of component state are bracketed by blockEDT and releaseEDT. Row and column
 * strings become character offsets through the Selection class and get_position, with failures
 * thrown as a Retval; get_row_column converts the other way. Edits focus the component and type,
 * except that JTextArea ranges are removed directly with replaceRange, and long text is returned
 * in buffer-sized pieces.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

public class JTextComponentCS extends JComponentCS implements SetValueIf
{
  /**
   * Shared by every instance: dump_content_rep_func keeps the full text and the part not yet
   * returned here between calls.
   */
  private static String chunk = "", the_text = "";
  
  protected Object mouseRecordTarget(MouseEvent m)
  { return null;}

  /*
   * Records any ctrl-key combination with a defined key char
   * on the JTextComponent itself.
   */
  protected Object keyboardRecordTarget(KeyEvent k)
  {
	  if ((k.getModifiers() & KeyEvent.CTRL_MASK) != 0 && k.getKeyChar() != KeyEvent.CHAR_UNDEFINED )
		  return k.getSource();

	  else return null;
  }

  /**
   * Converts a character offset into {row, column}, both from 0, with the column counted from the
   * last newline before the offset; an offset below 0 or past the text length returns {-1, -1}.
   * For "ab\ncd" and offset 4 the prefix is "ab\nc", its last newline is at 2, so the column is
   * 4-2-1=1, and the loop finds one newline, giving row 1.
   */
  protected int[] get_row_column(JTextComponent t, int position) {
   String str;
   int row, column, idx;
   int[] rc = new int[2];

   rc[0] = rc[1] = -1;
   str = value_attr(t);

   if (position > str.length() || position < 0) return rc;

   str = str.substring(0, position); 
   column = str.lastIndexOf('\n');
   // With no newline lastIndexOf gives -1, so the column equals the offset.
   column = position - column - 1;

   idx = 0; row = -1;
   // Each pass steps past one newline; indexOf returning -1 makes idx 0 and ends the loop, so row
   // ends as the newline count of the prefix.
   do {
    ++row;
    idx = str.indexOf('\n', idx) + 1;
   } while (idx <= position && idx > 0);

   rc[0] = row; rc[1] = column;
   return rc;
  }

  /**
   * Returns the offset of a row and column, or -1 for a negative argument, a row beyond the last
   * newline, or a column past the line length. The column may equal the line length, meaning end
   * of line: in "ab\ncd", row 1 column 2 gives 3+2=5.
   */
  protected int get_position(JTextComponent t, int row, int column) {
   int idx, index;
   String str;

   if (row < 0 || column < 0) return -1;

   str = value_attr(t);
   for (idx = 0, index = 0; index < row; ++index)
    if ((idx = str.indexOf('\n', idx) + 1) <= 0)
     return -1;

   str = str.substring(idx);
   index = str.indexOf('\n');
   if (index < 0) index = str.length();
   if (index < column) return -1;
   return idx + column;
  }
  
  public Retval setValue(Object component, String text)
  {
    return edit_set_rep_func(component, text);
  }
  
  public String class_attr(Object component) {return "edit";} 

  public String text_attr(Object component)
  {  
    String res;
    
    // A non-null info value for "text" takes priority; only null falls back to the component's own
    // text.
    res = objGetInfo(component, "text", 2);
    return ((res != null) ? res : value_attr(component));
  }
  
  public String value_attr(Object component)
  {
    JTextComponent JTC = (JTextComponent)component;
    String result;

    getEventQueueUtils().blockEDT();
    
    result = JTC.getText();
    
    getEventQueueUtils().releaseEDT();

    return result;
  }
  
  public String editable_attr(Object component) {
    JTextComponent textComponent = ((JTextComponent)component);
    boolean editable;
    
    getEventQueueUtils().blockEDT();
    
    editable = textComponent.isEditable();
    
    getEventQueueUtils().releaseEDT();

    if (editable)
      return "1";
    else
      return "0";
  }


  public String caret_position_attr(Object component)
  {
    JTextComponent JTC = (JTextComponent)component;
    int result;

    getEventQueueUtils().blockEDT();
    
    result = JTC.getCaretPosition();
    
    getEventQueueUtils().releaseEDT();

    return String.valueOf(result);
  }

  public String start_selection_attr(Object component)
  {
    JTextComponent JTC = (JTextComponent)component;
    int result;

    getEventQueueUtils().blockEDT();
    
    result = JTC.getSelectionStart();
    
    getEventQueueUtils().releaseEDT();

    return String.valueOf(result);
  }

  public String end_selection_attr(Object component)
  {
    JTextComponent JTC = (JTextComponent)component;
    int result;

    getEventQueueUtils().blockEDT();
    
    result = JTC.getSelectionEnd();
    
    getEventQueueUtils().releaseEDT();

    return String.valueOf(result);
  }
  
  public String focus_accelerator_attr(Object component)
  {
    JTextComponent JTC = (JTextComponent)component;
    char result;
    
    getEventQueueUtils().blockEDT();
    
    result = JTC.getFocusAccelerator();
    
    getEventQueueUtils().releaseEDT();

    // Returned as the numeric char code, so 'a' gives "97" and the unset accelerator '\0' gives
    // "0".
    Integer r = new Integer(result);
    return r.toString();
  }
  
  /**
   * Replaces the whole content by replay; a non-editable component gets ILLEGAL_OPERATION with no
   * change. Otherwise it focuses the component, queues selectAll, types a delete, waits 10 ms and
   * types the text in the mode from Utils.edit_replay_mode. A mode containing "S" also queues
   * setText with the text passed through TextUtils.excludeControlChars, setting the content
   * directly after the typing.
   */
  public Retval edit_set_rep_func(Object component, final String text)
  {
    final JTextComponent edit = (JTextComponent)component;
    boolean editable;
    
    //Consider the editable attribute of a JTextComponent
    getEventQueueUtils().blockEDT();
    
    editable = edit.isEditable();
    
    getEventQueueUtils().releaseEDT();

    if (!editable)
      return Retval.ILLEGAL_OPERATION;

    String edit_replay_mode = Utils.edit_replay_mode;
    
    transferFocusTo(edit);
    
    // Select all and delete the content
    getEventQueueUtils().invokeLater(edit, new Runnable()
    {
      public void run()
      {
        edit.selectAll();
      }
    });
    typeDelete(edit);
    UtilsDepot.getGeneralUtils().sleep(10L);
    // Type the text to replace
    typeText(new TypeTextParams(edit, text, edit_replay_mode));
    if( edit_replay_mode.indexOf("S") >= 0)
    { 
        getEventQueueUtils().invokeLater(edit, new Runnable()
        {
          public void run()
          {
            edit.setText(TextUtils.excludeControlChars(text));
          }
        });	
    }
    return Retval.OK;
  }
  
  public Retval edit_get_text_rep_func(Object component)
  {
    String text = value_attr(component);
    // Text longer than the RPC buffer is cut to one less than the buffer, e.g. 150 characters with
    // a buffer of 100 returns 99.
    if (text.length() > getTestingToolIf().getRpcBuffer())
      text = text.substring(0,getTestingToolIf().getRpcBuffer()-1);
    return new Retval(0, text);
  }
 
  
  public Retval edit_get_selection_pos_rep_func(Object component)
  {
    JTextComponent text = (JTextComponent)component;
    int start_position;
    int end_position;
    int start[], end[];
    
    getEventQueueUtils().blockEDT();
    
    start_position = text.getSelectionStart();
    end_position = text.getSelectionEnd();
    start = get_row_column(text, start_position);
    end = get_row_column(text, end_position);
    
    getEventQueueUtils().releaseEDT();

    // The four numbers are joined by the ESC character, octal 33, in the order start row, start
    // column, end row, end column.
    String result = 
      Integer.toString(start[0]) + '\33' +
      Integer.toString(start[1]) + '\33' +
      Integer.toString(end[0])   + '\33' +
      Integer.toString(end[1]);

    return new Retval(0, result);
  }
   
  public Retval edit_get_selection_rep_func(Object component)
  {
    JTextComponent text = (JTextComponent)component;
    String selectedText;
    
    getEventQueueUtils().blockEDT();
    
    selectedText = text.getSelectedText();
    
    getEventQueueUtils().releaseEDT();
    
    return new Retval(0, selectedText);
  }   
   
  public Retval edit_set_selection_rep_func(Object component, String from_row, String from_column, 
          String to_row, String to_column)
  {
      JTextComponent text = (JTextComponent)component;
      final Selection sel;

      try
      {
          sel = new Selection(text, from_row, from_column, to_row, to_column);
      }
      catch (Retval retval) 
      { 
        return retval; 
      }

      getEventQueueUtils().blockEDT();
      
      // Setting then moving the caret selects from par_from to par_to, leaving the caret at
      // par_to.
      text.setCaretPosition(sel.par_from);
      text.moveCaretPosition(sel.par_to);
      
      getEventQueueUtils().releaseEDT();
      
      return Retval.OK;
  }          

  public Retval edit_insert_block_rep_func(Object component, String text, String row, String column)
  {
    Selection sel;
    // Any text component is accepted here.
    JTextComponent a = (JTextComponent)component;

    try
    {
      sel = new Selection(a, row, column);
    }
    catch (Retval ex) 
    {
      return ex;
    }
    
    getEventQueueUtils().blockEDT();
    
    a.setCaretPosition(sel.par_from);
    
    getEventQueueUtils().releaseEDT();
    transferFocusTo(a);
    typeText(new TypeTextParams(a, text));
    return Retval.OK;
  }

  public Retval edit_delete_block_rep_func(Object component, String from_row, String from_column, String to_row, String to_column)
  {
    final Selection sel;
    final JTextComponent t = (JTextComponent)component;
        
    try
    {
      sel = new Selection(t, from_row, from_column, to_row, to_column);
    }
    catch (Retval retval) 
    { 
      return retval; 
    }
    
    // Equal coordinate strings mean an empty range, so nothing is deleted.
    if (from_row.equals(to_row) && from_column.equals(to_column)) 
      return Retval.OK;

    getEventQueueUtils().blockEDT();
    
    // A JTextArea range is removed directly; other components get the range selected and a typed
    // delete after the EDT is released.
    if (t instanceof JTextArea)
    {
      JTextArea a = (JTextArea)t;
      a.replaceRange("", sel.par_from, sel.par_to);
      
      getEventQueueUtils().releaseEDT();
    }
    else
    {
      t.setCaretPosition(sel.par_from);
      t.moveCaretPosition(sel.par_to);
      
      getEventQueueUtils().releaseEDT();
      
      typeDelete(t);
    }

    return Retval.OK;
  }

  public Retval edit_get_block_rep_func(Object component, String from_row, String from_column, String to_row, String to_column)
  {
    JTextComponent t = (JTextComponent)component;
    Selection sel;

    try
    {
      sel = new Selection(t, from_row, from_column, to_row, to_column);
    }
    catch (Retval retval) { return retval; }

    try
    {
      return new Retval(0, value_attr(t).
                        substring(sel.par_from, sel.par_to));
    }
    catch (Exception e) { return Retval.OUT_OF_RANGE; } 
  }

  public Retval edit_replace_block_rep_func(Object component, String text,
                                            String from_row, String from_column, 
                                            String to_row, String to_column)
  {
    JTextComponent t = (JTextComponent)component;
    Selection sel;

    try
    {
      sel = new Selection(t, from_row, from_column, to_row, to_column);
    }
    catch (Retval retval) 
    { 
      return retval; 
    }
    
    getEventQueueUtils().blockEDT();
    t.setCaretPosition(sel.par_from);
    
    getEventQueueUtils().releaseEDT();
    
    transferFocusTo(t);
    
    // A JTextArea range is cleared by replaceRange and the text typed at par_from. For other
    // components equal coordinates just type at the caret; otherwise the range is selected so
    // typed text replaces it, and an empty replacement needs an explicit delete because typing
    // nothing would leave the selection in place.
    if (t instanceof JTextArea)
    {
      getEventQueueUtils().blockEDT();
      
      ((JTextArea)t).replaceRange("", sel.par_from, sel.par_to);
      
      getEventQueueUtils().releaseEDT();
    }
    else
    {
      if (from_row.equals(to_row) && from_column.equals(to_column)) 
        ;// case short&wide cursor
      else
      {
        getEventQueueUtils().blockEDT();
        t.moveCaretPosition(sel.par_to);
        getEventQueueUtils().releaseEDT();
        
        if (text.equals("")) /* case short&wide cursor */
          typeDelete(t);
      }
    }
    
    typeText(new TypeTextParams(t, text));
    return Retval.OK;
  }

  public Retval edit_get_row_length_rep_func(Object component, String row)
  {
    JTextComponent t = (JTextComponent)component;
    int r, read, pos;
    String s;

    try
    {
      // A non-numeric row returns OUT_OF_RANGE.
      r = new Integer(row).intValue();
    }
    catch (Exception e) { return Retval.OUT_OF_RANGE; }

    if ((pos = get_position(t, r, 0)) < 0)
      return Retval.OUT_OF_RANGE;
    // The length runs from the row start to the next newline or the text end, e.g. row 1 of
    // "ab\ncde" gives 3.
    s = value_attr(t).substring(pos);
    if ((read = s.indexOf('\n')) < 0)
      read = s.length();
    return new Retval(0, Integer.toString(read)); 
  }

  public Retval edit_get_rows_count_rep_func(Object component)
  {
    JTextComponent t = (JTextComponent)component;
    String s;
    int read;

    s = value_attr(t);
    // The row of the end offset equals the newline count, and one is added for non-empty text:
    // "ab\ncd" gives 2, "ab\n" gives 2 and "" gives 0.
    read = get_row_column(t, s.length())[0];
    read += (s.length() == 0) ? 0 : 1;
    return new Retval(0, Integer.toString(read)); 
  }

  public Retval edit_set_insert_pos_rep_func(Object component, String row, String column)
  {
    JTextComponent t = (JTextComponent)component;
    Selection sel;

    try
    {
      sel = new Selection(t, row, column);
    }
    catch (Retval retval) 
    { 
      return retval; 
    }

    //Click on the requested location
    getEventQueueUtils().blockEDT();
    
    // The caret is placed by clicking the pixel that modelToView reports for par_from; an
    // exception there returns ILLEGAL_OPERATION.
    t.requestFocus();
    Rectangle rect;
    try
    {
      rect = t.modelToView(sel.par_from);
      
      getEventQueueUtils().releaseEDT();
      
      getAWTMouseUtils().click(t, rect.x, rect.y);
    }
    catch (Exception ex)
    {
      getEventQueueUtils().releaseEDT();
      
      return Retval.ILLEGAL_OPERATION;
    }

    getEventQueueUtils().releaseEDT();

    return Retval.OK;
  }

  /**
   * These three single-line forms delegate to the block functions with row 0.
   */
  public Retval edit_replace_rep_func(Object component, String text, String from_column, String to_column)
  {
    return edit_replace_block_rep_func(component, text, "0", from_column, "0", to_column);
  }

  public Retval edit_insert_rep_func(Object component, String text, String column)
  {
    return edit_insert_block_rep_func(component, text, "0", column);
  }

  public Retval edit_delete_rep_func(Object component, String from_column, String to_column)
  {
    return edit_delete_block_rep_func(component, "0", from_column, "0", to_column);
  }

  /**
   * Pages the text across calls: first equal to "1" snapshots it, then each call returns up to
   * getRpcBuffer characters followed by ESC and 1 if more remains, or the rest followed by ESC and
   * 0. With a buffer of 100 and 250 characters, three calls return 100, 100 and 50. A sequence
   * must start with "1" because chunk is static state.
   */
  public Retval dump_content_rep_func(Object component, String first)
  {
    JTextComponent t = (JTextComponent)component;

    if (first.equals("1"))
    {
      the_text = value_attr(t);
      chunk = the_text;
    }
    if (chunk.length() > getTestingToolIf().getRpcBuffer())
    {
      // Concatenation runs left to right on a String, so the digit 1 is appended after ESC.
      Retval rc = new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer()) +
                                '\33' + 1);
      chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
      return rc;
    }
    else 
      return new Retval(0, chunk + '\33' + 0); 
  }


  /**
   * Parses row and column strings into offsets par_from and par_to; a non-numeric value or a
   * position get_position rejects throws Retval.OUT_OF_RANGE.
   */
  private class Selection
  {
    int f_row_pos, f_col_pos, t_row_pos, t_col_pos;
    int par_from, par_to;

    /* complex selection */
    Selection(JTextComponent t, String from_row, String from_column, String to_row, String to_column)
      throws Retval
    {
      try
      {
        f_row_pos = new Integer(from_row).intValue();
        f_col_pos = new Integer(from_column).intValue();
        t_row_pos = new Integer(to_row).intValue();
        t_col_pos = new Integer(to_column).intValue();
      } 
      catch (Exception e) { throw Retval.OUT_OF_RANGE; }
      if (
        ((par_from = get_position(t, f_row_pos, f_col_pos)) < 0) ||
        ((par_to   = get_position(t, t_row_pos, t_col_pos)) < 0)
         )
      {
        throw Retval.OUT_OF_RANGE;
      }
      // A range given end first is swapped so par_from never exceeds par_to, which substring and
      // replaceRange rely on.
      if (par_from > par_to) 
      {
        int tmp = par_from;
        par_from = par_to;
        par_to = tmp;
      }
      return;
    }

    /* simple selection */
    Selection(JTextComponent t, String row, String column)
      throws Retval
    {
      try
      {
        f_row_pos = new Integer(row).intValue();
        f_col_pos = new Integer(column).intValue();
        t_row_pos = f_row_pos;
        t_col_pos = f_col_pos;
      } 
      catch (Exception e) { throw Retval.OUT_OF_RANGE; }
      if ((par_from = get_position(t, f_row_pos, f_col_pos)) < 0)
      {
        throw Retval.OUT_OF_RANGE;
      }
      // The single-point form gives an empty range at that position.
      par_to = par_from;
      return;
    }
  }
}
