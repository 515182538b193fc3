/*
 * Replays and reports jclass validated text fields. edit_set_rep_func first converts the input
 * into the validator's value type with input2valid_input and rejects anything the validator
 * refuses. It then clears the field and focuses it. Finally it either sets the value directly or
 * types the mask-free text from input2NonMasked, depending on Utils.edit_replay_mode. value_attr
 * reads the value back through the validator's formatting.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import jclass.field.JCCalendarValidator;
import jclass.field.JCDoubleValidator;
import jclass.field.JCFieldText;
import jclass.field.JCIntValidator;
import jclass.field.JCStringValidator;
import jclass.field.JCTimeValidator;
import jclass.field.JCValidateInterface;

public class JCFieldTextCS extends JCTextFieldCS
{
  public Retval edit_set_rep_func(Object fld, String text)
  {
    JCFieldText jft = (JCFieldText)fld;
    if (!jft.isEditable()) return Retval.ILLEGAL_OPERATION;

    Object validInput = input2valid_input(jft, text);
    if (validInput == null) return Retval.OUT_OF_RANGE;

    String editReplayMode = Utils.edit_replay_mode;

    // The field is cleared before focusing, so an empty input ends here with an empty field and
    // OK.
    jft.setValue(null);
    transferFocusTo(jft, 2, 2);

    if ("".equals(text)) return Retval.OK; 
    
    // A mode containing "S" sets the converted value directly. Any other mode types the text
    // keystroke by keystroke.
    if (editReplayMode.indexOf("S") >= 0)
    {
      jft.setValue(validInput);
    }
    else
    {
      String nonMasked = input2NonMasked(jft, text);
      typeText(new TypeTextParams(jft, nonMasked));
    }
    
    return Retval.OK;
  }

 /**
  * Returns a value of the validator's type, or null when the input is rejected or an exception is
  * thrown. A field without a validator accepts the raw string.
  */
 protected Object input2valid_input(JCFieldText fld, String inp_val)
  {
    JCValidateInterface velidator = fld.getValidator();
    if (velidator == null) return inp_val; 
    
    Object val = null;
    
    try {    
    if (velidator instanceof JCTimeValidator)
    {
      JCTimeValidator jtv = (JCTimeValidator)velidator;
      if (!jtv.validateText(inp_val).valid) return null;
      return inp_val;
    }
    else if (velidator instanceof JCCalendarValidator)
    {
      JCCalendarValidator jcv = (JCCalendarValidator)velidator;
      if (!jcv.validateText(inp_val).valid) return null;
      String frmt = jcv.getFormat();
      Date date = new SimpleDateFormat(frmt).parse(inp_val);
      GregorianCalendar gc = new GregorianCalendar();
      gc.setTime(date);
      val = gc;
    }
    else if (velidator instanceof JCStringValidator)
    {
      JCStringValidator jsv = (JCStringValidator)velidator;
      String mask = jsv.getMask();
      String mask_chars = jsv.getMaskChars();
      if ("".equals(mask)) return inp_val;
      
      // Input must match the mask length exactly. Only positions holding mask characters are kept:
      // mask "(###)" with mask chars "#" turns "(123)" into "123".
      if (inp_val.length() != mask.length()) return null;
      
      StringBuffer sb = new StringBuffer();
      for (int i=0; i<mask.length(); i++)
      {
        if (mask_chars.indexOf(mask.charAt(i)) >= 0)
        {
          sb.append(inp_val.charAt(i));
        }
      }
      
      val = sb.toString();
    }
    else if (velidator instanceof JCIntValidator)
    {
   	  // Empty numeric input is returned as "" before the final validate call, so it is never
   	  // checked by the validator.
   	  if ("".equals(inp_val)) 
   	  	return inp_val;
      val =  Integer.valueOf(inp_val);
    }
    
    else if (velidator instanceof JCDoubleValidator)
    {
    	if ("".equals(inp_val)) 
      	return inp_val;
    	val =  Double.valueOf(inp_val);
    }
    
    else
    {
      MicAPI.logLine("Unsupported validator: " + velidator.getClass().getName());
      return null;
    }
    } catch (Exception e) {return null;}
    
    if (!velidator.validate(val).valid) return null;
    else return val;
  }
  
  /**
   * Produces the text to type. Calendar input is reparsed and reformatted with the validator's
   * format. String input loses its literal mask positions, and here the input may be longer than
   * the mask. Time and calendar results reach the last else branch and are returned there
   * unchanged.
   */
  protected String input2NonMasked(JCFieldText fld, String inp_val)
  {
    JCValidateInterface velidator = fld.getValidator();
    if (velidator == null) return inp_val; 
    
    try {        
	    if (velidator instanceof JCTimeValidator)
	    {
	      // Time values are not reformatted
	    }
	    else if (velidator instanceof JCCalendarValidator)
	    {
	      JCCalendarValidator jcv = (JCCalendarValidator)velidator;
	      String frmt = jcv.getFormat();
	      Date date = new SimpleDateFormat(frmt).parse(inp_val); 
	      GregorianCalendar gc = new GregorianCalendar();
	      gc.setTime(date);
	      inp_val = jcv.format(gc);
	    }
    
	    if (velidator instanceof JCStringValidator)
	    {
	      JCStringValidator jsv = (JCStringValidator)velidator;
	      String mask = jsv.getMask();
	      String mask_chars = jsv.getMaskChars();
	      if ("".equals(mask)) return inp_val;
	      
	      if (inp_val.length() < mask.length()) return null;
	      
	      StringBuffer sb = new StringBuffer();
	      for (int i=0; i<mask.length(); i++)
	      {
	        if (mask_chars.indexOf(mask.charAt(i)) >= 0)
	        {
	          sb.append(inp_val.charAt(i));
	        }
	      }
	      
	      return sb.toString();
	    }
	    else if (velidator instanceof JCIntValidator)
	    { 
	    	return inp_val;
	    }
	    else if (velidator instanceof JCDoubleValidator)
	    { 
	    	return inp_val;
	    } 
	    else
	    {
	      if (velidator instanceof JCTimeValidator || velidator instanceof JCCalendarValidator) return inp_val;
	      MicAPI.logLine("Unsupported validator: " + velidator.getClass().getName());
	      return null;
	    }
    } 
    catch (Exception e) 
    {
    	return null;
    }
    
  }  	

  public String value_attr(Object fld)
  {
    try {
      // With no validator this throws, and the catch falls back to the plain text field's value.
      JCValidateInterface velidator = ((JCFieldText)fld).getField().getValidator();
      if(velidator.hasEditFormat())
        return velidator.formatForEdit(((JCFieldText)fld).getField().getValue());
      else
      	return velidator.format(((JCFieldText)fld).getField().getValue());
    } catch (Exception ex) {
      return super.value_attr(fld);
    }    
  } 
  
  protected String getDefaultNamePrefix()
  {
    return "textfield";
  }
}
