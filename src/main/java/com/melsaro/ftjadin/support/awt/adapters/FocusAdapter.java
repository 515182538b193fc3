/*
 * Logs focus gained and lost events, gated by "Gai" and "Los" in the mask string, both present by
 * default.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Represents the focus listener.
 */
public class FocusAdapter implements FocusListener{

   /**
    * Listener mask.
    */
   String mask;

   /**
    * Constructor.
    */
   public FocusAdapter() {
      mask = "GaiLos";
   }

   /**
    * Constructor with a listener mask.
    * @param mask listener mask
    */
   public FocusAdapter(String mask) {
      this.mask = mask;
   }

   void PrintInfo(FocusEvent event) {
      MicAPI.logLine("\tsource: " + event.getSource());
      // isTemporary reports whether the AWT treats the focus change as temporary; temporary and
      // permanent changes are logged alike.
      MicAPI.logLine("\ttemporary: " + event.isTemporary());
   }

   public void focusGained(FocusEvent e) {
      // Tokens are matched anywhere in the mask, so "GaiLos" and "LosGai" behave the same.
      if(mask.indexOf("Gai") < 0)
         return;
      MicAPI.logLine("--> Event FOCUS_GAINED");
      PrintInfo(e);
   }

   public void focusLost(FocusEvent e) {
      if(mask.indexOf("Los") < 0)
         return;
      MicAPI.logLine("--> Event FOCUS_LOST");
      PrintInfo(e);
   }
}
