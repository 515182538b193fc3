/*
 * Lets the user point at a GUI object. pointToObject picks this class or, on Java 2, the
 * PointToObjectJava2 subclass loaded by name, and doPointing then starts a Highlighter thread that
 * polls the object under the pointer and highlights it. Meanwhile the calling thread takes over
 * the event queue in edtLoop, which dispatches only paint and invocation events, holds sequenced
 * events and swallows other input. It stops on a mouse press outside the pointing window or on its
 * point button. stopEDTLoops then stops the highlighter, stores its last query as the result and
 * posts a StopLoopEvent to every other queue still locked.
 */
package com.melsaro.ftjadin.wizard;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.QueryManager;
import com.melsaro.ftjadin.infra.ReplayEngine;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InvocationEvent;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;
import java.util.Vector;

public class PointToObject
{
    private Highlighter   hl        = new Highlighter();
    /**
     * The highlighter polls on its own thread so the event loop stays free to swallow input; a
     * Thread can be started only once, so doPointing can run only once per instance.
     */
    private Thread        hlThread  = new Thread(hl);
    /**
     * Last query result from the highlighter, set in stopEDTLoops; null if no poll ever returned a
     * non-null second element.
     */
    private Object[]      result;

    /**
     * True from the start of doPointing until the first stopEDTLoops; it guards against re-entry
     * and makes the stop logic run once.
     */
    protected boolean     loopsRunning = false;
    /**
     * Event queues whose edtLoop is currently running: edtLoop uses it to refuse a second loop on
     * the same queue, and stopEDTLoops uses it to post a stop event to the others.
     */
    private Vector        eqLocked     = new Vector(2);
    private Component     pointButton  = null;
    private Window        pointWin     = null;

//---------------------------------------------------------------------------
    public static Object[] pointToObject( Window    pointWin,
                                          Component pointButton )
    {
        PointToObject inst = null;

        // On Java 2 the subclass is loaded by name, so this class holds no compile-time link to
        // it; any failure to load or create it is logged and the call returns null.
        if (AgentManager.getAgentManager().isJava2())
        {
            try
            {
                inst = (PointToObject)Class.forName("com.melsaro.ftjadin.wizard.PointToObjectJava2").newInstance();
            }
            catch (Throwable t)
            {
                MicAPI.logStackTrace(t);
                return null;
            }
        }
        else
            inst = new PointToObject();

        // Both fields must be set before doPointing, since the event loop tests each mouse press
        // against them.
        inst.pointWin = pointWin;
        inst.pointButton = pointButton;
        
        return inst.doPointing();
    }

//---------------------------------------------------------------------------
    private Object[] doPointing()
    {
        // A second call while a session runs returns null at once instead of starting another
        // loop.
        if (loopsRunning)
            return null;

        loopsRunning  = true;

        hlThread.start();
        // Blocks until the loop ends. result is set only by stopEDTLoops, which also runs if the
        // loop exits through its catch.
        takeOverEDTs();
            
        return result;
    }

//---------------------------------------------------------------------------
    protected void takeOverEDTs()
    {
        edtLoop();
    }

//---------------------------------------------------------------------------
    protected void edtLoop()
    {
        AWTEvent e;
        Object src;
        Vector pendingSpecialEvents = new Vector(10);

        EventQueue eq = UtilsDepot.getJavaPlatformUtils().getSystemEventQueue();

        // Returns at once when this queue is already taken over, which keeps the per-event
        // listener of the Java 2 subclass from nesting loops on the same queue.
        if (eqLocked.contains(eq))
            return;

        eqLocked.addElement(eq);
        try
        {
            // Paint events and invocations are dispatched (windows repaint, invocations run) and
            // sequenced events held; all other input, except a press that ends the loop, is dropped.
            while ((e = eq.getNextEvent()) instanceof StopLoopEvent == false)
            {
                if (e instanceof PaintEvent)
                {
                    if ((src = e.getSource()) instanceof Component)
                        ((Component)src).dispatchEvent(e);
                    else if (src instanceof MenuComponent)
                        ((MenuComponent)src).dispatchEvent(e);
                }

                else if (e instanceof MouseEvent)
                {
                    // stop on a mouse press, unless it hits the pointing window outside the 'point' button
                    if (!(((src = e.getSource()) instanceof Component) &&
                        (!isPointButton((Component)src) &&             // this is not the 'point' button . . .
                        UtilsDepot.getCompUtils().getParentWindow((Component)src) == pointWin))      // . . . and it belongs to the same Dialog (ex: the wizard Dialog)
                        && (e.getID() == java.awt.event.MouseEvent.MOUSE_PRESSED))
                    {
                        // Held sequenced events are reposted before stopping, in arrival order.
                        releaseQueue(pendingSpecialEvents, eq);
                        // Example: a press on the wizard's own Next button is ignored, since it
                        // lies in pointWin and is not the point button; a press on the point
                        // button, or anywhere in another window, ends the loop. Other mouse event
                        // kinds never stop it.
                        stopEDTLoops(eq);
                        return;
                    }
                }

                else if (e instanceof InvocationEvent)
                {
                    // The highlighter's queries wait for invocations on this thread, so they run now.
                    ((InvocationEvent)e).dispatch();
                }

                else if (e.getClass().getName().indexOf("SequencedEvent") >= 0)
                {
                    // Matched by class name, so any event class with SequencedEvent in its name is
                    // held rather than dropped.
                    pendingSpecialEvents.addElement(e);
                }
            }

            // got STOP_LOOP event; let's die
            releaseQueue(pendingSpecialEvents, eq);
        }
        catch (Exception ee)
        {
            // give up the loop on any failure
            releaseQueue(pendingSpecialEvents, eq);
            stopEDTLoops(eq);
        }
    }

//---------------------------------------------------------------------------
    private void releaseQueue( Vector pendingEvents, EventQueue eq )
    {
        // Posts in list order, so held events return to the queue in the order they arrived.
        for (int i=0; i<pendingEvents.size(); i++)
            eq.postEvent((AWTEvent)pendingEvents.elementAt(i));
    }

//---------------------------------------------------------------------------
    protected synchronized void stopEDTLoops( EventQueue calledBy )
    {
        // Runs once per session: the first caller clears loopsRunning, so later calls from other
        // queues' loops do nothing.
        if (loopsRunning)
        {
            loopsRunning = false;

            // The calling queue is removed first because its own loop returns by itself; only the
            // remaining queues need a StopLoopEvent.
            eqLocked.removeElement(calledBy);
            // stopIt waits for any highlight in progress and returns the last array the
            // highlighter recorded.
            result = hl.stopIt();

            for (int i=0; i<eqLocked.size(); i++)
                ((EventQueue)eqLocked.elementAt(i)).postEvent(new StopLoopEvent());

            // The loops woken by the stop events leave through the StopLoopEvent branch, which
            // only reposts their held events.
            eqLocked.removeAllElements();
        }
    }

//---------------------------------------------------------------------------
    private boolean isPointButton( Component c )
    {
        // intersects is true for any overlap, so in case 3 a component whose bounds overlap the
        // button's counts as the button; in every other case only the same object does.
        switch (AgentManager.getAgentManager().getCurrentJVMType())
        {
            case 3: // for this JVM type, compare bounding boxes instead of identity
                return (c.getBounds().intersects(pointButton.getBounds()));

            default:
                return (c == pointButton);
        }
    }

//---------------------------------------------------------------------------
    private static class StopLoopEvent extends AWTEvent
    {
        public StopLoopEvent()
        {
            // The default toolkit is the source; the loop recognises this event by its class, not
            // by its id.
            super(Toolkit.getDefaultToolkit(), 3333);
        }
    }

//***************************************************************************
    private static class Highlighter implements Runnable
    {
        /**
         * volatile so the polling thread sees stopIt's change without taking the lock.
         */
        volatile boolean running = true;
        Object[]     last_objs;
        /**
         * Guards last_objs and any highlight in progress against stopIt.
         */
        Object       LOCK = new Object ();
        public void run()
        {
            QueryManager  queryMngr          = AgentManager.getAgentManager().getQueryManager();
            ReplayEngine  replayEng     = AgentManager.getAgentManager().getReplayEngine();
            Object[]      crnt_objs;

            while (running)
            {
                // Each poll yields an array whose second element is the object to highlight; null
                // results are skipped, so last_objs keeps the previous hit.
                crnt_objs = queryMngr.queryPointer();

                if (crnt_objs != null && crnt_objs[1] != null)
                {
                    synchronized( LOCK ){
                        last_objs = crnt_objs;
                        replayEng.highLight ( crnt_objs[1], 1);
                    }
                }

                // running is checked only at the top of the loop, so a stop takes effect after the
                // current poll and pause.
                UtilsDepot.getGeneralUtils().sleep(200);
            }
        }

        public Object[] stopIt ()
        {
            synchronized (LOCK)
            {
                running = false;
                return last_objs;
            }
        }
    }

}
