/*
 * Logs window lifecycle events, each gated by a three-letter token in the mask; the default mask
 * "ActCloDeaDeiIcoOpe" enables all seven callbacks. Optional additional info adds maximized and
 * minimized state from UtilsDepot's component utilities. hookOn stores the window and registers
 * this listener on it.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Represents the window listener.
 */
public class WindowAdapter implements WindowListener {

   /**
    * Listener mask
    */
   String mask;

   /**
    * Set only by the boolean constructors; when true, PrintInfo adds two state lines to every
    * logged event.
    */
   boolean bAdditionalInfo = false;

   /**
    * Stored by hookOn. PrintInfo reads the window from each event through a local variable of the
    * same name, so every event is reported by its own source.
    */
   Window wnd = null;

   public WindowAdapter() {
      mask = "ActCloDeaDeiIcoOpe";
   }

   public WindowAdapter(String mask) {
      this.mask = mask;
   }

   public WindowAdapter(boolean fAdditionalInfo) {
      this.mask = "ActCloDeaDeiIcoOpe";
      bAdditionalInfo = fAdditionalInfo;
   }

   public WindowAdapter(String mask, boolean fAdditionalInfo) {
      this.mask = mask;
      bAdditionalInfo = fAdditionalInfo;
   }

   void PrintInfo(WindowEvent event) {
      Window wnd = event.getWindow();
      MicAPI.logLine("\tsource: " + wnd);
      if(bAdditionalInfo) {
         MicAPI.logLine("\tis maximized? - " + UtilsDepot.getCompUtils().isMaximized(wnd));
         MicAPI.logLine("\tis minimized? - " + UtilsDepot.getCompUtils().isMinimized(wnd));
      }
   }

   public void windowActivated( WindowEvent e ) {
      if(mask.indexOf("Act") < 0)
         return;
      MicAPI.logLine("--> Event WINDOW_ACTIVATED");
      PrintInfo(e);
   }

   public void windowClosed( WindowEvent e ) {
      if(mask.indexOf("Clo") < 0)
         return;
      MicAPI.logLine("--> Event WINDOW_CLOSED");
      PrintInfo(e);
   }

   public void windowClosing( WindowEvent e ) {
      // "Clo" gates both WINDOW_CLOSING and WINDOW_CLOSED, so a mask cannot enable one of them
      // without the other.
      if(mask.indexOf("Clo") < 0)
         return;
      MicAPI.logLine("--> Event WINDOW_CLOSING");
      PrintInfo(e);
   }

   public void windowDeactivated( WindowEvent e ) {
      if(mask.indexOf("Dea") < 0)
         return;
      MicAPI.logLine("--> Event WINDOW_DEACTIVATED");
      PrintInfo(e);
   }

   public void windowDeiconified( WindowEvent e ) {
      // "Dea" and "Dei" both begin with "De", but each token is checked whole, so a mask with only
      // "Dea" logs deactivation and not deiconification.
      if(mask.indexOf("Dei") < 0)
         return;
      MicAPI.logLine("--> Event WINDOW_DEICONIFIED");
      PrintInfo(e);
   }

   public void windowIconified( WindowEvent e ) {
      if(mask.indexOf("Ico") < 0)
         return;
      MicAPI.logLine("--> Event WINDOW_ICONIFIED");
      PrintInfo(e);
   }

   public void windowOpened( WindowEvent e ) {
      if(mask.indexOf("Ope") < 0)
         return;
      MicAPI.logLine("--> Event WINDOW_OPENED");
      PrintInfo(e);
   }

   public void hookOn(Window wnd) {
      this.wnd = wnd;
      wnd.addWindowListener(this);
   }
}
