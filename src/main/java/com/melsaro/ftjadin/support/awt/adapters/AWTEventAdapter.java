package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;

/**
 * Represents the global central event listener.
 */
public class AWTEventAdapter implements AWTEventListener {

   /**
    * Listener mask.
    */
   String mask;

   /**
    * When true, every event that passes the filter also logs the current call stack.
    */
   boolean dump = false;

   /**
    * Constructor.
    */
    public AWTEventAdapter() {
        // With an empty mask only ids 503, 506, 800 and 801 are dropped; all other events are
        // still logged.
        mask = "";
    }

    /**
     * Constructor with a mask.
     * @param mask listener mask
     */
    public AWTEventAdapter(String mask) {
      this.mask = mask;
   }

   /**
    * Constructor with a mask and optional stack trace logging.
    * @param mask listener mask
    * @param dump true to log a stack trace for each reported event
    */
   public AWTEventAdapter(String mask, boolean dump) {
      this.mask = mask;
      this.dump = dump;
   }

   /**
    * Installs the event listener.
    * @param eventMask AWT event mask to listen for
    */
   public void install(long eventMask) {
      // eventMask picks which event kinds the toolkit delivers; the string mask only filters those
      // further.
      Toolkit.getDefaultToolkit().addAWTEventListener(this, eventMask);
   }

   /**
    * Removes the event listener.
    */
   public void remove() {
      Toolkit.getDefaultToolkit().removeAWTEventListener(this);
   }

   /**
    * Is called upon event.
    */
   public void eventDispatched(AWTEvent event) {
      int id =  event.getID();
      // Mouse moves and drags are logged only if mask contains "Mov", paints and updates only if it
      // contains "Pai"; every other id is always logged.
      if ((id == MouseEvent.MOUSE_MOVED) || (id == MouseEvent.MOUSE_DRAGGED)) {
         if(mask.indexOf("Mov") < 0)
            return;
      } else if ((id == PaintEvent.PAINT) || (id == PaintEvent.UPDATE)) {
         if(mask.indexOf("Pai") < 0)
            return;
      }
      UtilsDepot.getGeneralUtils().println();
      UtilsDepot.getGeneralUtils().println("AWTEventAdapter.eventDispatched: Received event id: " + id + " event: " + event);
      UtilsDepot.getGeneralUtils().println("  event queue: " + UtilsDepot.getEventQueueUtils().getSystemEventQueue());
      if(dump) {
         // Captures the current call stack so the log shows the path that dispatched this event.
         Throwable t = new Throwable();
         t.fillInStackTrace();
         MicAPI.logStackTrace(t);

      }
   }
}
