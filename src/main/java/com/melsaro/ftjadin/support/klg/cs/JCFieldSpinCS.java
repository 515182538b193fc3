/*
 * Lets test tooling record and replay jclass spin fields. Spin and text-change events store the
 * changed spin in obj_to_rec and register this object as the recorder's delayed recorder. That
 * pending spin is written later as a spin_set line by doIt, by _mouseReleased with a null event,
 * or by the flush on focus loss. The *_rep_func methods replay actions by setting values or
 * clicking the increment and decrement arrows. The *_attr methods report class, range and text.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.access.KlgAccess;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextListener;
import jclass.field.JCCalendarSpinField;
import jclass.field.JCDoubleSpinField;
import jclass.field.JCFieldSpin;
import jclass.field.JCIntSpinField;
import jclass.field.JCSpin;
import jclass.field.JCSpinEvent;
import jclass.field.JCSpinListener;
import jclass.field.JCStringSpinField;

public class JCFieldSpinCS extends ContainerCS implements JCSpinListener, JCTextListener, DelayedRecorder
{
  /**
   * Spin whose change is waiting to be recorded; null when nothing is pending, and reset to null
   * after each recording.
   */
  private Object obj_to_rec = null;

  protected Object mouseRecordTarget(MouseEvent me)
  {
    return null;
  }

  protected Object keyboardRecordTarget(KeyEvent me)
  {
    return null;
  }

  /**
   * Matches by class-name suffix, so any ancestor whose class name ends in PopupCalendar counts.
   * Returns null when the spin has no such ancestor.
   */
  public Object getWrapperObject(Object target)
  {
    // Walk up to the enclosing PopupCalendar, if any, and wrap by its box
    Component cp = (Component)target;
    while (cp != null 
    	&& !cp.getClass().getName().endsWith("PopupCalendar")) {
    		cp = cp.getParent();
    }
    if (cp == null) 
    	return null;
    else 
    	return KlgAccess.PopupCalendar_getBox(cp);
  }

  /**
   * Builds the recorded statement from the visible text. String, calendar and display-list spins
   * keep the text, adjusted by TextUtils. Numeric spins keep only the characters valid for their
   * type.
   */
  private String create_rec_str(JCFieldSpin sp) 
  { 
    String sp_val = value_attr(sp);

    if (sp instanceof JCStringSpinField 
      || sp instanceof JCCalendarSpinField
      || sp.getDisplayList() != null) 
    {
      sp_val = TextUtils.adjustString(sp_val);
    } 
    else if (sp instanceof JCIntSpinField) 
    {
      sp_val= stripInvalidIntDigits(sp_val);
    } 
    else if (sp instanceof JCDoubleSpinField) 
    {
      sp_val = stripInvalidDoubleDigits(sp_val);
    }
    
    return "spin_set(\"%m\", \"" + sp_val + "\")";
  }

  /**
   * Keeps digits plus a leading minus sign at index 0 only; for example "-1,234a" becomes "-1234".
   * Null or blank input gives "".
   */
  private String stripInvalidIntDigits(String s) 
  {
    if (s == null || s.trim().equals(""))
      return "";
    int len = s.length();
    StringBuffer sb = new StringBuffer(len);
    for (int i=0; i<len; i++)
    {
      char c = s.charAt(i);
      if (Character.isDigit(c) || (i == 0 && c == '-')) sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Like the integer version, but also keeps the dot at the last '.' position. For example,
   * "1,234.50" gives "1234.50", and "1.2.3" gives "12.3".
   */
  private String stripInvalidDoubleDigits(String s) 
  {
    if (s == null || s.trim().equals(""))
      return "";
    int len = s.length();
    int dec = s.lastIndexOf('.');
    StringBuffer sb = new StringBuffer(len);
    for (int i=0; i<len; i++)
    {
      char c = s.charAt(i);
      if (Character.isDigit(c) || (i == 0 && c == '-') || (i == dec)) sb.append(c);     
    }
    return sb.toString();
  }


  /**
   * Only the first pending spin claims the delayed-recorder slot. Later events just overwrite
   * obj_to_rec, so a burst of spins records one final value.
   */
  public void spin(JCSpinEvent jcse)
  {
    if (isInRecord()) 
    {
      obj_to_rec = jcse.getSource();
      if (getRecorder().getDelayedRecorder() == null)
        getRecorder().setDelayedRecorder(this);
    } 
  }

  public void textValueChangeBegin(JCTextEvent event)
  {
  }

  public void textValueChangeEnd(JCTextEvent event)
  {
    if (isInRecord())
    {
      // The text event comes from the spin's inner text field, so its parent is taken as the spin
      // to record.
      obj_to_rec = ((Component)event.getSource()).getParent();
      if (getRecorder().getDelayedRecorder() == null)
        getRecorder().setDelayedRecorder(this);
    }
  }
  
  
  protected void _focusLost(FocusEvent fe)
  {
    getRecorder().FlushDelayedRecorder();
  }
  
  protected void _mouseReleased(MouseEvent me)
  {
    // Only a call with a null event records here, and it releases the delayed-recorder slot first
    // if this object holds it.
    if (me == null && obj_to_rec != null)
    {    
      if (getRecorder().getDelayedRecorder() == this)
        getRecorder().setDelayedRecorder(null);
      getRecorder().record(obj_to_rec, create_rec_str((JCFieldSpin)obj_to_rec));
      obj_to_rec = null;
    }
  }
  
  public void doIt()
  {
    if (obj_to_rec != null)
    {
      getRecorder().record(obj_to_rec, create_rec_str((JCFieldSpin)obj_to_rec));
      obj_to_rec = null;
    }
  }
  
  public void onCreate(Object jcf_sp)
  {
    JCSpin sp = (JCSpin)jcf_sp;
    // Removing before adding keeps the listeners from being registered twice if onCreate runs
    // again for the same spin.
    sp.removeSpinListener(this);
    sp.removeTextListener(this);
    sp.addSpinListener(this);
    sp.addTextListener(this);
    
    super.onCreate(jcf_sp);
  }
  
  
  /**
   * Checks the text against the spin's kind before setting it. String spins need a pick-list
   * match. Plain int spins need a parsable value within min..max. For display-list int spins the
   * index of the matching entry is set, so "Mid" in {"Low","Mid","High"} sets 1. Double spins need
   * a parsable value within min..max.
   */
  public Retval spin_set_rep_func(Object jcf_sp, String new_val)
  {
    Object new_val_sp;
    JCFieldSpin sp = (JCFieldSpin)jcf_sp;

    if (sp instanceof JCStringSpinField)
    {
      String[] pl = ((JCStringSpinField)sp).getPickList();
      int i;
      for (i=0; i<pl.length && !TextUtils.compare(pl[i], new_val); i++);
      if (i == pl.length) return Retval.OUT_OF_RANGE;
      new_val_sp = new_val;
    }
    else if (sp instanceof JCIntSpinField) 
    {
      String[] dl = sp.getDisplayList();
      if (dl == null)
      {
        Integer new_val_i;
        try     {new_val_i = new Integer(new_val);} 
        catch (NumberFormatException e) {return Retval.OUT_OF_RANGE;}
        if (new_val_i.intValue() < ((JCIntSpinField)sp).getMin() || 
            new_val_i.intValue() > ((JCIntSpinField)sp).getMax())
          return Retval.OUT_OF_RANGE;
        new_val_sp = new_val_i;
      }
      else
      {
        int i;
        for (i=0; i<dl.length && !TextUtils.compare(dl[i], new_val); i++);
        if (i == dl.length) return Retval.ITEM_NOT_FOUND;
        new_val_sp = new Integer(i);
      }
    } 
    else if (sp instanceof JCDoubleSpinField) 
    {
      Double new_val_i;
      try     {new_val_i = new Double(new_val);} 
      catch (NumberFormatException e) {return Retval.OUT_OF_RANGE;}
      if (new_val_i.doubleValue() < ((JCDoubleSpinField)sp).getMin() || 
          new_val_i.doubleValue() > ((JCDoubleSpinField)sp).getMax())
        return Retval.OUT_OF_RANGE;
      new_val_sp = new_val_i;
    } 
    else if (sp instanceof JCCalendarSpinField) 
    {
      try {
        // Calendar spins parse with the field's own format and set the Date directly, returning
        // before the shared setValue below. Any parse failure gives OUT_OF_RANGE.
        Date d = new SimpleDateFormat(((JCCalendarSpinField)sp).getFormat()).parse(new_val);
        ((JCCalendarSpinField)sp).setValue(d);
        return Retval.OK;
      } catch (Exception ex) {
        return Retval.OUT_OF_RANGE;
      }
    }
    else 
    {
      MicAPI.logLine("Unsupported Spin: " + jcf_sp.getClass().getName());
      return Retval.ILLEGAL_OPERATION;
    }

    sp.setValue(new_val_sp);

    return Retval.OK;
  }

  public Retval spin_next_rep_func(Object jcf_sp)
  {
    JCFieldSpin sp = (JCFieldSpin) jcf_sp;
    // A disabled arrow means the spin is already at its limit, so the call reports OUT_OF_RANGE
    // and does not click.
    if (!sp.getIncrementArrow().isEnabled())
      return Retval.OUT_OF_RANGE;

    getAWTMouseUtils().click(sp.getIncrementArrow());
    return Retval.OK;
  }

  public Retval spin_prev_rep_func(Object jcf_sp)
  {
    JCFieldSpin sp = (JCFieldSpin) jcf_sp;
    if (!sp.getDecrementArrow().isEnabled())
      return Retval.OUT_OF_RANGE;

    getAWTMouseUtils().click(sp.getDecrementArrow());
    return Retval.OK;
  }

  /**
   * Sets one increment below the maximum and then clicks the real increment arrow, so the final
   * step goes through the arrow's own handling. For example, max 10 with increment 2 sets 8 before
   * the click. String and calendar spins are not handled.
   */
  public Retval spin_max_rep_func(Object jcf_sp)
  {
    JCFieldSpin sp = (JCFieldSpin) jcf_sp;

    Number max_i;
    if (jcf_sp instanceof JCIntSpinField)
      max_i = new Integer(((JCIntSpinField)sp).getMax() - ((JCIntSpinField)sp).getIncrement());
    else if (jcf_sp instanceof JCDoubleSpinField) 
      max_i = new Double(((JCDoubleSpinField)sp).getMax() - ((JCDoubleSpinField)sp).getIncrement());
    else
    { 
      MicAPI.logLine("Unsupported Spin: " + jcf_sp.getClass().getName());
      return Retval.ILLEGAL_OPERATION;
    }

    sp.setValue(max_i);
    if (!sp.getIncrementArrow().isEnabled())
      return Retval.OUT_OF_RANGE;

    getAWTMouseUtils().click(sp.getIncrementArrow());    
    return Retval.OK;
  }

  /**
   * Mirror of spin_max_rep_func: sets min plus one increment, then clicks the decrement arrow.
   */
  public Retval spin_min_rep_func(Object jcf_sp)
  {
    JCFieldSpin sp = (JCFieldSpin) jcf_sp;

    Number min_i;
    if (jcf_sp instanceof JCIntSpinField)
      min_i = new Integer(((JCIntSpinField)sp).getMin() + ((JCIntSpinField)sp).getIncrement());
    else if (jcf_sp instanceof JCDoubleSpinField) 
      min_i = new Double(((JCDoubleSpinField)sp).getMin() + ((JCDoubleSpinField)sp).getIncrement());
    else 
    {
      MicAPI.logLine("Unsupported Spin: " + jcf_sp.getClass().getName());
      return Retval.ILLEGAL_OPERATION;
    }

    sp.setValue(min_i);
    if (!sp.getDecrementArrow().isEnabled())
      return Retval.OUT_OF_RANGE;
    
    getAWTMouseUtils().click(sp.getDecrementArrow());
    return Retval.OK;
  }

  public Retval spin_get_pos_rep_func(Object jcf_sp)
  {
    JCFieldSpin sp = (JCFieldSpin) jcf_sp;

    if (jcf_sp instanceof JCIntSpinField)
    {
      Object pos = sp.getField().getValue();
      if (pos == null) return Retval.OUT_OF_RANGE;
      return new Retval(0, pos.toString());
    }
    
    // Only integer spin fields are supported here.
    
    MicAPI.logLine("Unsupported Spin: " + jcf_sp.getClass().getName());
    return Retval.ILLEGAL_OPERATION;

  }

  public String class_attr(Object jcf_sp) { return "spin"; }

  /**
   * For string spins the maximum is the pick-list size and the minimum is "0". Unsupported kinds
   * give null.
   */
  public String max_attr(Object jcf_sp) 
  {
    if (jcf_sp instanceof JCStringSpinField)
      return String.valueOf(((JCStringSpinField)jcf_sp).getPickList().length);
    if (jcf_sp instanceof JCIntSpinField)
      return String.valueOf(((JCIntSpinField)jcf_sp).getMax());
    if (jcf_sp instanceof JCDoubleSpinField)
      return String.valueOf(((JCDoubleSpinField)jcf_sp).getMax());
    return null;
  }

  public String min_attr(Object jcf_sp)
  {
    if (jcf_sp instanceof JCStringSpinField)
      return "0";
    if (jcf_sp instanceof JCIntSpinField)
      return String.valueOf(((JCIntSpinField)jcf_sp).getMin());
    if (jcf_sp instanceof JCDoubleSpinField)
      return String.valueOf(((JCDoubleSpinField)jcf_sp).getMin());
    return null;
  }

  /**
   * Reads the raw text shown in the spin's text field, not its typed value.
   */
  public String value_attr(Object jcf_sp)
  {
    return ((JCSpin)jcf_sp).getTextField().getText();
  }

  public String enabled_attr(Object jcf_sp)
  {
    return "1";
  }
  
  protected boolean isMyNewEventModel()
  {
    return true;
  }
}
