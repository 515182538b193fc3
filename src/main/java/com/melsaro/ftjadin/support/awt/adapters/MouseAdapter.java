/*
 * Logs mouse click, press, release, enter and exit events, each gated by one token in the mask
 * ("Cli", "Pre", "Rel", "Ent", "Exi"), all on by default. PrintInfo writes the source, modifiers,
 * coordinates, click count, popup flag and the event queue found for the source. Moves and drags
 * are not part of this listener.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Represents the mouse listener.
 */
public class MouseAdapter implements MouseListener {

   /**
    * Listener mask.
    */
   String mask;

   /**
    * Constructor.
    */
   public MouseAdapter() {
      mask = "CliPreRelEntExi";
   }

   /**
    * Constructor with a listener mask.
    * @param mask listener mask
    */
   public MouseAdapter(String mask) {
      this.mask = mask;
   }

   void PrintInfo(MouseEvent event) {
      MicAPI.logLine("\tsource: " + event.getSource());
      // The InputEvent overload of MicAdapter.getModifiers is chosen, so mouse buttons are named
      // too. A press with Ctrl and the left button held sets CTRL_MASK and BUTTON1_MASK, giving
      // "CONTROL", then " | LEFT", so the text is "CONTROL | LEFT".
      MicAPI.logLine("\tmodifiers: (" + MicAdapter.getModifiers(event.getModifiers(), event) + ")");
      // The coordinates are relative to the source component.
      MicAPI.logLine("\tat point: (" + event.getX() + " , " + event.getY() + ")");
      MicAPI.logLine("\tclick count: " + event.getClickCount());
      MicAPI.logLine("\tpopup trigger: " + event.isPopupTrigger());
      MicAPI.logLine("\tevent queue: " + UtilsDepot.getEventQueueUtils().getEventQueue( event.getSource()));
   }

   public void mouseClicked(MouseEvent e) {
      if(mask.indexOf("Cli") < 0)
         return;
      MicAPI.logLine("--> Event MOUSE_CLICKED");
      PrintInfo(e);
   }

   public void mousePressed(MouseEvent e) {
      if(mask.indexOf("Pre") < 0)
         return;
      MicAPI.logLine("--> Event MOUSE_PRESSED");
      PrintInfo(e);
   }

   public void mouseReleased(MouseEvent e) {
      if(mask.indexOf("Rel") < 0)
         return;
      MicAPI.logLine("--> Event MOUSE_RELEASED");
      PrintInfo(e);
   }

   public void mouseEntered(MouseEvent e) {
      if(mask.indexOf("Ent") < 0)
         return;
      MicAPI.logLine("--> Event MOUSE_ENTERED");
      PrintInfo(e);
   }

   public void mouseExited(MouseEvent e) {
      if(mask.indexOf("Exi") < 0)
         return;
      MicAPI.logLine("--> Event MOUSE_EXITED");
      PrintInfo(e);
   }
}
