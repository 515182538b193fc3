package com.melsaro.ftjadin.support.jfc11.cs;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class JTableHeaderCS extends JComponentCS 
{

  protected Object mouseRecordTarget(MouseEvent m)
  {
    return null;
  }

  protected Object keyboardRecordTarget(KeyEvent k)
  {
    return null;
  }

  /**
   * Records on the table that owns the header.
   */
  public Object getRecordTarget(Object component)
  {
    JTableHeader TH = (JTableHeader) component;
    return TH.getTable();
  }

  //records the selected column header on the owning table.
  protected void _mouseReleased(MouseEvent e)
  {
    // Nothing to record after a drag
    if (this.getDragDetected() != null)
    {
       return;
    }
    
    String modifiers;
    JTableHeader h = (JTableHeader)e.getSource();
    JTable t = h.getTable();
    // columnAtPoint gives -1 when the point is past the last column, and that index is passed on
    // unchanged.
    int cind = h.columnAtPoint(e.getPoint());

    // Don't show the button if it's the left one
    if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
      modifiers = "";
    else 
      modifiers = ", " + ModifierToBtnName(e.getModifiers());

    // Records tbl_select_col_header("%m", "name"); for a non-left button, ", " and the button name
    // are appended.
    getRecorder().record(t, "tbl_select_col_header(\"%m\", \"" + 
      JTableCS.getAdjustedColumnName(t,cind) + "\"" +
	      modifiers + 
              ")");
  }

  /**
   * The point is ignored, so any location on the header resolves to its table.
   */
  public Object queryPointer(Object component, int x, int y)
  {
    JTable table;

    getEventQueueUtils().blockEDT();
    
    JTableHeader header = (JTableHeader)component;
    table = header.getTable();
    
    getEventQueueUtils().releaseEDT();

    return table;
  }
}
