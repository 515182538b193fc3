/*
 * Takes over every event queue that dispatches an event during pointing on Java 2. An AWT event
 * listener re-enters edtLoop on each dispatched event, where queues already locked return at once.
 * The listener is removed before the shared stop logic runs.
 */
package com.melsaro.ftjadin.wizard;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

public class PointToObjectJava2 extends PointToObject
{
    private PointToObjectListener listener = new PointToObjectListener(this);

//---------------------------------------------------------------------------
    protected synchronized void stopEDTLoops( EventQueue calledBy )
    {
        if (loopsRunning)
        {
            Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
            super.stopEDTLoops(calledBy);
        }
    }

//---------------------------------------------------------------------------
    protected void takeOverEDTs()
    {
        // The int literal widens to a long with every bit set, so every event mask bit is enabled.
        long mask = 0xFFFFFFFF; // all event types
        
        Toolkit.getDefaultToolkit().addAWTEventListener(listener, mask);
        super.takeOverEDTs();
    }

//***************************************************************************
    private static class PointToObjectListener implements AWTEventListener
    {
        PointToObject pto;

        public PointToObjectListener( PointToObject pto )
        {
            this.pto = pto;
        }

        public void eventDispatched( AWTEvent evt )
        {
            pto.edtLoop();
        }
    }
}
