package com.melsaro.jacob.utils;

import com.melsaro.jacob.logging.CommonLogging;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;
import java.util.Vector;

import sun.awt.AppContext;
import sun.awt.SunToolkit;

/**
 * The AWT event handler utilities. Events and code go to the EventQueue of the target's
 * AppContext and run on its event dispatch thread (EDT).
 */
public class EventQueueUtils extends EventHandlerUtils
{
    /** False once the JVM refused access to the AppContexts; then the fallback queue serves. */
    private static boolean appContextsVisible = true;

    /** Set while this thread runs eventQueueNotFoundFallback(): a miss inside it gives null. */
    private static final ThreadLocal<Boolean> inFallback = new ThreadLocal<Boolean>();

    private final Object blockLock = new Object();
    private EDTBlocker blocker;
    private int blocks;

    public EventQueueUtils()
    {
    }

    public boolean isEventHandlingThread()
    {
        return EventQueue.isDispatchThread();
    }

    public EventQueue getSystemEventQueue()
    {
        return Toolkit.getDefaultToolkit().getSystemEventQueue();
    }

    /**
     * The queue of target's AppContext. A target that is a queue is its own; one with no
     * AppContext (a Toolkit, any other object) gets eventQueueNotFoundFallback(), or null when the
     * fallback itself asks for one (the current window of a toolkit without AppContext).
     */
    public EventQueue getEventQueue(Object target)
    {
        if (target instanceof EventQueue)
            return (EventQueue) target;
        EventQueue q = null;
        if (target != null && appContextsVisible)
        {
            try
            {
                AppContext ac = SunToolkit.targetToAppContext(target);
                if (ac != null)
                    q = (EventQueue) ac.get(AppContext.EVENT_QUEUE_KEY);
            }
            catch (IllegalAccessError e)
            {
                appContextsVisible = false;
            }
        }
        if (q != null || inFallback.get() != null)
            return q;
        inFallback.set(Boolean.TRUE);
        try
        {
            return eventQueueNotFoundFallback();
        }
        finally
        {
            inFallback.remove();
        }
    }

    protected EventQueue eventQueueNotFoundFallback()
    {
        return getSystemEventQueue();
    }

    public EventQueue getCurrentEventQueue()
    {
        return getSystemEventQueue();
    }

    public Object getEventHandler(Object component)
    {
        return getEventQueue(component);
    }

    public Object getCurrentEventHandler()
    {
        return getCurrentEventQueue();
    }

    public Object getDefaultEventSource()
    {
        return getCurrentEventQueue();
    }

    public void invokeLater(Object target, Runnable r)
    {
        invokeLaterInHandler(getEventQueue(target), r);
    }

    public void invokeLaterInHandler(Object handler, Runnable r)
    {
        ((EventQueue) handler).postEvent(new InvocationEvent(Toolkit.getDefaultToolkit(), r));
    }

    public void postEvent(Object evt)
    {
        postEvent((AWTEvent) evt);
    }

    /**
     * Posts e to the queue of its source.
     */
    public void postEvent(AWTEvent e)
    {
        internalPostEvent(getEventQueue(e.getSource()), e);
    }

    /**
     * Posts e and, with waitUntilDispatched, waits up to timeout ms until it has been dispatched.
     */
    public boolean postEvent(AWTEvent e, boolean waitUntilDispatched, long timeout)
    {
        Vector v = new Vector(1);
        v.addElement(e);
        return postEvents(v, waitUntilDispatched, timeout);
    }

    public boolean postEvents(Vector events, boolean blocking)
    {
        return postEvents(events, blocking, Config.timeout_for_object_state);
    }

    /**
     * Posts the events in order to the queues of their sources. Blocking, it waits until they have
     * been dispatched and tells whether that happened within timeout ms; on the EDT itself it
     * dispatches them instead.
     */
    public boolean postEvents(Vector events, boolean blocking, long timeout)
    {
        boolean onEDT = blocking && isEventHandlingThread();
        EventQueue q = null;
        for (int i = 0; i < events.size(); i++)
        {
            AWTEvent e = (AWTEvent) events.elementAt(i);
            if (onEDT)
                dispatchEvent(e);
            else
                internalPostEvent(q = getEventQueue(e.getSource()), e);
        }
        return !blocking || q == null || waitForEvent(timeout, q);
    }

    /**
     * The posting primitive: every event posted here goes through it.
     */
    protected void internalPostEvent(EventQueue eventQueue, AWTEvent event)
    {
        eventQueue.postEvent(event);
    }

    public void dispatchEvent(Object evt)
    {
        dispatchEvent((AWTEvent) evt);
    }

    /**
     * Dispatches e to its source on the source's EDT and returns when it is done (or timed out).
     */
    public void dispatchEvent(final AWTEvent e)
    {
        invokeAndWait(e.getSource(), new RunAndReturn() {
            public Object run()
            {
                Object source = e.getSource();
                if (source instanceof Component)
                    ((Component) source).dispatchEvent(e);
                else if (source instanceof MenuComponent)
                    ((MenuComponent) source).dispatchEvent(e);
                else if (e instanceof ActiveEvent)
                    ((ActiveEvent) e).dispatch();
                return null;
            }
        });
    }

    public boolean waitForEvent(long ms)
    {
        return waitForEvent(ms, getCurrentEventQueue());
    }

    /**
     * Waits up to ms until q has dispatched what was posted to it before. True at once on the EDT.
     */
    public boolean waitForEvent(long ms, EventQueue q)
    {
        return waitForSync(q, ms);
    }

    /**
     * Waits up to ms until the queue of target has dispatched everything and holds no event: seen
     * from the EDT, between two events. True at once on the EDT.
     */
    public boolean waitForQueueEmpty(Object target, long ms)
    {
        if (isEventHandlingThread())
            return true;
        final EventQueue q = getEventQueue(target);
        RunAndReturn isEmpty = new RunAndReturn() {
            public Object run()
            {
                return Boolean.valueOf(q.peekEvent() == null);
            }
        };
        long end = System.currentTimeMillis() + ms;
        Object empty;
        do
            empty = invokeAndWait(q, isEmpty, end - System.currentTimeMillis());
        while (empty == Boolean.FALSE);
        return empty == Boolean.TRUE;
    }

    /**
     * Parks the EDT of the current queue until releaseEDT, so the calling thread may read and
     * change GUI state. Calls nest; the EDT goes on with the last releaseEDT, after
     * timeout_for_object_state ms, or with releaseWaiters. Nothing happens on the EDT itself or
     * while blocking is disabled.
     */
    public void blockEDT()
    {
        if (isEventHandlingThread() || isEDTBlockDisabled())
            return;
        EventQueue q = getCurrentEventQueue();
        EDTBlocker b;
        boolean post;
        synchronized (blockLock)
        {
            post = blocker == null;
            if (post)
            {
                blocker = new EDTBlocker();
                blocker.handler = q;
                waiters.addElement(blocker);
            }
            b = blocker;
            blocks++;
        }
        if (Config.isBlockerDebug)
            UtilsDepot.getGeneralUtils().println("blockEDT " + blocks);
        if (Config.isBlockerStackDebug)
            CommonLogging.getTextLogger().logStackTrace(new Throwable("blockEDT"));
        if (post)
            invokeLaterInHandler(b.handler, b);
        if (!b.waitDone(Config.timeout_for_object_state) && Config.isBlockerDebug)
            UtilsDepot.getGeneralUtils().println("blockEDT: the EDT did not stop in time");
    }

    public void releaseEDT()
    {
        if (isEventHandlingThread() || isEDTBlockDisabled())
            return;
        EDTBlocker b = null;
        synchronized (blockLock)
        {
            if (blocks == 0)
                return;
            if (--blocks == 0)
            {
                b = blocker;
                blocker = null;
            }
        }
        if (Config.isBlockerDebug)
            UtilsDepot.getGeneralUtils().println("releaseEDT " + blocks);
        if (b != null)
        {
            waiters.removeElement(b);
            b.release();
        }
    }

    /**
     * Runs on the EDT and holds it until released or timed out.
     */
    private class EDTBlocker extends RunAndReturnImpl
    {
        EDTBlocker()
        {
            super(null);
        }

        public void run()
        {
            synchronized (this)
            {
                done = true;
                notifyAll();
                long end = System.currentTimeMillis() + Config.timeout_for_object_state;
                long rest;
                while (!released && (rest = end - System.currentTimeMillis()) > 0)
                {
                    try
                    {
                        wait(rest);
                    }
                    catch (InterruptedException e)
                    {
                        break;
                    }
                }
                released = true;
            }
            synchronized (blockLock)
            {
                if (blocker == this)
                {
                    blocker = null;
                    blocks = 0;
                }
            }
            waiters.removeElement(this);
        }
    }
}
