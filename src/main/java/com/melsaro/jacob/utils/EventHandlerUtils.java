package com.melsaro.jacob.utils;

import java.util.Vector;

/**
 * Hands work to a toolkit's GUI thread and waits for it. A subclass says how to reach the GUI
 * thread of a target (invokeLater) and which thread that is; waiting, timeouts and the release of
 * waiters are common.
 */
public abstract class EventHandlerUtils
{
    /** What invokeAndWait returns when the GUI thread did not run the code in time. */
    public static final Object TIMED_OUT = new Object() {
        public String toString()
        {
            return "TIMED_OUT";
        }
    };

    private static int edtBlockDisabled = 0;

    /** The threads waiting for the GUI thread, and the EDT blocker, so releaseWaiters finds them. */
    final Vector waiters = new Vector();

    /**
     * Switches blockEDT and releaseEDT off until the matching enableEDTBlock. Nests.
     */
    public static synchronized void disableEDTBlock()
    {
        edtBlockDisabled++;
    }

    public static synchronized void enableEDTBlock()
    {
        if (edtBlockDisabled > 0)
            edtBlockDisabled--;
    }

    static synchronized boolean isEDTBlockDisabled()
    {
        return edtBlockDisabled > 0;
    }

    public abstract boolean isEventHandlingThread();

    /** Queues r on the GUI thread of target. */
    public abstract void invokeLater(Object target, Runnable r);

    /** Queues r on the given handler (an EventQueue, a Display). */
    public abstract void invokeLaterInHandler(Object handler, Runnable r);

    /** The handler (EventQueue, Display) that serves component. */
    public abstract Object getEventHandler(Object component);

    public abstract Object getCurrentEventHandler();

    /** The target to use when there is none. */
    public abstract Object getDefaultEventSource();

    public abstract void postEvent(Object evt);

    public abstract void dispatchEvent(Object evt);

    /**
     * Holds the GUI thread while the calling thread reads or changes GUI state, until releaseEDT.
     */
    public abstract void blockEDT();

    public abstract void releaseEDT();

    public Object invokeAndWait(Object target, RunAndReturn r)
    {
        return invokeAndWait(target, r, Config.timeout_for_object_state);
    }

    /**
     * Runs r on the GUI thread of target and returns its result, or TIMED_OUT if it has not run
     * within timeout ms or the wait was released. On the GUI thread r runs at once.
     */
    public Object invokeAndWait(Object target, RunAndReturn r, long timeout)
    {
        if (isEventHandlingThread())
            return r.run();
        RunAndReturnImpl impl = new RunAndReturnImpl(r);
        invokeLater(target, impl);
        if (!waitFor(impl, getEventHandler(target), timeout))
        {
            if (Config.isJacobDebug)
                UtilsDepot.getGeneralUtils().println("invokeAndWait timed out after " + timeout + " ms");
            return TIMED_OUT;
        }
        return impl.rv;
    }

    /**
     * True if r ran on the GUI thread of target in time.
     */
    public boolean invokeAndWait(Object target, Runnable r)
    {
        return invokeAndWait(target, r, Config.timeout_for_object_state);
    }

    public boolean invokeAndWait(Object target, final Runnable r, long timeout)
    {
        return invokeAndWait(target, new RunAndReturn() {
            public Object run()
            {
                r.run();
                return null;
            }
        }, timeout) != TIMED_OUT;
    }

    /**
     * Waits until the GUI thread of target has processed what was queued to it before. True at
     * once on the GUI thread itself.
     */
    public boolean waitForSync(Object target, long max)
    {
        if (isEventHandlingThread())
            return true;
        RunAndReturnImpl marker = new RunAndReturnImpl(new RunAndReturn() {
            public Object run()
            {
                return null;
            }
        });
        invokeLater(target, marker);
        return waitFor(marker, getEventHandler(target), max);
    }

    /**
     * The replay engine's sync after an operation; the support class is not needed here.
     */
    public boolean waitForSync(Object target, long max, Object supportClass)
    {
        return waitForSync(target, max);
    }

    /**
     * Waits for w to have run; handler is what releaseWaiters(handler) matches.
     */
    boolean waitFor(RunAndReturnImpl w, Object handler, long timeout)
    {
        w.handler = handler;
        waiters.addElement(w);
        try
        {
            return w.waitDone(timeout);
        }
        finally
        {
            waiters.removeElement(w);
        }
    }

    /**
     * Gives up every wait for the GUI thread and lets a blocked GUI thread go.
     */
    public void releaseWaiters()
    {
        releaseWaiters(null);
    }

    /**
     * Same, for the waits on one handler (e.g. the EventQueue of a disposed AppContext); null
     * means all.
     */
    public void releaseWaiters(Object handler)
    {
        Object[] all = waiters.toArray();
        for (int i = 0; i < all.length; i++)
        {
            RunAndReturnImpl w = (RunAndReturnImpl) all[i];
            if (handler == null || w.handler == handler)
                w.release();
        }
    }
}
