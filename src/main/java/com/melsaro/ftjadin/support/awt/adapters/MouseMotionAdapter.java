/*
 * Receives mouse drag and move events but discards them, so registering it logs nothing.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Represents the mouse motion adapter.
 */
public class MouseMotionAdapter implements MouseMotionListener {
   public void mouseDragged(MouseEvent e) {
   }
   public void mouseMoved(MouseEvent e) {
   }
}
