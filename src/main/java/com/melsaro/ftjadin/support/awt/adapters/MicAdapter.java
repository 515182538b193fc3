package com.melsaro.ftjadin.support.awt.adapters;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

/**
 * Represents generic utility methods.
 */
public class MicAdapter {

   /**
    * Returns a text representation of modifier keys and mouse buttons.
    * @param modifiers mask
    * @param event event
    * @return mask in text representation
    */
   public static String getModifiers(int modifiers, InputEvent event) {
      // The event argument only selects this overload; its value is never read.
      StringBuffer buf = new StringBuffer("");
      String mask = null;
      if((modifiers & InputEvent.ALT_MASK) != 0)
         buf.append("ALT");
      if((modifiers & InputEvent.CTRL_MASK) != 0)
         buf.append(buf.length() == 0? "CONTROL":" | CONTROL");
      if((modifiers & InputEvent.SHIFT_MASK) != 0)
         buf.append(buf.length() == 0? "SHIFT":" | SHIFT");
      // Only one button is reported, with priority LEFT, MIDDLE, RIGHT; for example CTRL, SHIFT
      // and button 1 give "CONTROL | SHIFT | LEFT".
      if((modifiers & InputEvent.BUTTON1_MASK) != 0)
         mask = "LEFT";
      else if((modifiers & InputEvent.BUTTON2_MASK) != 0)
         mask = "MIDDLE";
      else if((modifiers & InputEvent.BUTTON3_MASK) != 0)
         mask = "RIGHT";
      else
         mask = "";
      buf.append(buf.length() == 0 || mask.length() == 0 ? mask:" | " + mask);
      return(buf.toString());
   }

   /**
    * Returns a text representation of modifier keys.
    * @param modifiers mask
    * @param event event
    * @return mask in text representation
    */
   public static String getModifiers(int modifiers, ActionEvent event) {
      // Reports keys only, in the fixed order ALT, CONTROL, SHIFT, and returns "" when none is
      // set.
      StringBuffer buf = new StringBuffer("");
      if((modifiers & ActionEvent.ALT_MASK) != 0)
         buf.append("ALT");
      if((modifiers & ActionEvent.CTRL_MASK) != 0)
         buf.append(buf.length() == 0? "CONTROL":" | CONTROL");
      if((modifiers & ActionEvent.SHIFT_MASK) != 0)
         buf.append(buf.length() == 0? "SHIFT":" | SHIFT");
      return(buf.toString());
   }
}
