/*
 * Feeds typing, deletion, caret and mouse activity in a JTextArea to the MultiLine recording
 * helpers and decides when a text change is reported. The constructor registers document and caret
 * registrars, so this object also listens to the area's Document and caret. Key presses set flags
 * that later document and caret callbacks read: an insertion or an effective Backspace is reported
 * on the next caret update, and a Delete on the document removal itself. The jta field holds the
 * last area seen by any registrar or handler.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;

import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class JTextAreaCS extends JTextComponentCS implements DocumentListener, CaretListener
{
  private JTextArea jta;
  /**
   * Set by insertUpdate and consumed by the next caretUpdate, which reports the change and clears
   * it.
   */
  private boolean insertFlag   = false; 
  //set when the Delete key was pressed
  private boolean delFlag      = false; 
  /**
   * True only when Backspace was pressed on an editable area with something to remove; consumed by
   * caretUpdate.
   */
  private boolean backFlag     = false;
  /**
   * Selection length from the last caret event; removeUpdate ignores removals while it is
   * non-zero.
   */
  private int lastSelectionLength = 0;

  public JTextAreaCS()
  {
    addListnerRegistrar("DocumentListener", new DocumentListenerRegistrar());
    addListnerRegistrar("CaretListener", new CaretListenerRegistrar());
  }

  public void onCreate(Object component)
  {
    super.onCreate(component);
  }

  private class DocumentListenerRegistrar implements ListenerRegistrar
  {
    public void addListener(Object component, ObjectCS listener)
    {
      jta = (JTextArea) component;
      DocumentListener l = (DocumentListener) listener;
      Document doc = jta.getDocument();
      doc.addDocumentListener(l);
    }

    public void removeListener(Object component, ObjectCS listener)
    {
      JTextArea a = (JTextArea) component;
      a.getDocument().removeDocumentListener((DocumentListener) listener);
    }
  }// end of DocumentListenerRegistrar

  private class CaretListenerRegistrar implements ListenerRegistrar
  {
    public void addListener(Object component, ObjectCS listener)
    {
      jta = (JTextArea) component;
      CaretListener l = (CaretListener) listener;
      jta.addCaretListener(l);
    }

    public void removeListener(Object component, ObjectCS listener)
    {
      JTextArea a = (JTextArea) component;
      a.removeCaretListener((CaretListener) listener);
    }
  }// end of CaretListenerRegistrar


  public void changedUpdate(DocumentEvent e)
  {
  }

  public void insertUpdate(DocumentEvent e)
  {
    insertFlag = true;
  }

  public void removeUpdate(DocumentEvent e)
  {
    if (lastSelectionLength == 0)  //if the text is deleted from a selection - do nothing for now
    {
      // A removal is reported only when Delete was the last key; clearing the flag makes one key
      // press report once.
      if (delFlag)
      {
        MultiLine.onTextValueChanged(jta);
        delFlag = false;        
      }
    }
  }


  public void caretUpdate(CaretEvent e)
  {
    jta = (JTextArea) e.getSource();
    // Mark and dot may come in either order, so abs gives the selected character count, e.g. mark
    // 7 and dot 3 give 4.
    lastSelectionLength = Math.abs(e.getMark() - e.getDot());

    if (insertFlag || backFlag)
    {
        MultiLine.onTextValueChanged(e.getSource());
      insertFlag = false;
      backFlag = false;
    }

    if (lastSelectionLength > 0)
    {
      //Clicking inside a Multiline edit will cause the caret to change its position causing the
      //recording of an unsolicited select_text event to take place. This is only relevant when
      //a context menu is displayed due to a click performed on it.
      if (getLastClickedNonPopupObject() == jta)
        AgentManager.getAgentManager().getRecorder().enableRecord(jta);
      MultiLine.onCaretChanged(jta, false);
    }
  }

  protected void _keyPressed(KeyEvent e)
  {
    jta = (JTextArea) e.getSource();

    // Ctrl combinations return before the flags are touched, so flags from the previous key stay
    // as they were.
    if ((e.getModifiers() & e.CTRL_MASK) != 0) return;

    if (e.getKeyCode() == KeyEvent.VK_DELETE)
    {
      delFlag = true;
    }
    else
    {
      delFlag = false;
    }

    if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
    {
      // With the caret at 0 and no selection there is nothing to erase, so no change is reported;
      // a caret at 5 or any selection sets the flag.
      backFlag = jta.isEditable() &&
              (jta.getCaretPosition() > 0 || jta.getSelectionStart() != jta.getSelectionEnd());
    }
    else
    {
      backFlag = false;
    }

    // The flags above are updated even for read-only areas; only the MultiLine key handling is
    // skipped.
    if (!((JTextArea) e.getSource()).isEditable()) return;

    MultiLine.setNewLineCount(false);

    MultiLine.onKeyPressed(e);
  }

  protected void _keyReleased(KeyEvent e)
  {
    jta = (JTextArea) e.getSource();
    MultiLine.onKeyReleased(e);
  }

  protected void _focusLost(FocusEvent e)
  {
    jta = (JTextArea) e.getSource();
    MultiLine.onFocusLost(e.getSource());
  }

  protected void _mousePressed(MouseEvent e)
  {
    jta = (JTextArea) e.getSource();
    MultiLine.onMousePressed(e.getSource());
  }

  protected void _mouseReleased(MouseEvent e)
  {
    jta = (JTextArea) e.getSource();
    MultiLine.setNewLineCount(false);

    if (e.getClickCount() > 1)
      MultiLine.onMouseDoubleClick(e.getSource());
    else
      MultiLine.onMouseReleased(e.getSource());
  }

  protected void _mouseDragged(MouseEvent e)
  {
    jta = (JTextArea) e.getSource();
    MultiLine.onMouseDragged(e.getSource());
  }

  public Object getWrapperObject(Object component)
  {
    JTextArea a = (JTextArea) component;
    //A JTextArea embedded in a JClass table records on the table
    Container c;
    try
    {
      // A null link anywhere in the four-parent chain throws NullPointerException, caught below,
      // so a shallower nesting falls through to the default wrapper.
      c = a.getParent().getParent().getParent().getParent();
      if (c.getClass().getName().startsWith("jclass.table3.") &&
              c.getClass().getName().endsWith("Table"))
        return c;
    }
    catch (NullPointerException ex)//no such ancestor
    {
    }
    return super.getWrapperObject(component);
  }
}// end of JTextAreaCS
