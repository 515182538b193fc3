/*
 * Logs child additions and removals on a container, enabled by the tokens "Add" and "Rem" in the
 * mask, both on by default. Each logged event is followed by the source container and the affected
 * child.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

/**
 * Represents the container listener.
 */
public class ContainerAdapter implements ContainerListener{

   String mask;

   /**
    * Constructor.
    */
   public ContainerAdapter() {
      mask = "AddRem";
   }

   /**
    * Constructor with a mask.
    * @param mask listener mask
    */
   public ContainerAdapter(String mask) {
      this.mask = mask;
   }

   void PrintInfo(ContainerEvent event) {
      MicAPI.logLine("\tsource: " + event.getSource());
      MicAPI.logLine("\tchild: " + event.getChild());
   }

   public void componentAdded(ContainerEvent e) {
      // An empty mask lets no event through here, since indexOf returns -1 for any token that is
      // absent.
      if(mask.indexOf("Add") < 0)
         return;
      MicAPI.logLine("--> Event COMPONENT_ADDED");
      PrintInfo(e);
   }

   public void componentRemoved(ContainerEvent e) {
      if(mask.indexOf("Rem") < 0)
         return;
      MicAPI.logLine("--> Event COMPONENT_REMOVED");
      PrintInfo(e);
   }
}
