package com.melsaro.jacob.utils;

/**
 * Runs a RunAndReturn as a Runnable on a GUI thread and keeps its result in rv. A thread may wait
 * for it to have run; releaseWaiters gives such a thread up.
 */
public class RunAndReturnImpl implements Runnable
{
    private final RunAndReturn r;
    public volatile Object rv;

    boolean done;
    boolean released;
    /** The event handler (queue or display) it was posted to, for releaseWaiters(handler). */
    Object handler;

    public RunAndReturnImpl(RunAndReturn r)
    {
        this.r = r;
    }

    public void run()
    {
        Object result = null;
        try
        {
            result = r.run();
            rv = result;
        }
        finally
        {
            doFinally(result);
        }
    }

    /**
     * Called when run ends, also when it throws. Wakes the waiting thread.
     */
    protected void doFinally(Object result)
    {
        synchronized (this)
        {
            done = true;
            notifyAll();
        }
    }

    /**
     * Waits until run has ended, the wait is released or timeout ms have passed. True if run
     * ended.
     */
    synchronized boolean waitDone(long timeout)
    {
        long end = System.currentTimeMillis() + timeout;
        while (!done && !released)
        {
            long rest = end - System.currentTimeMillis();
            if (rest <= 0)
                break;
            try
            {
                wait(rest);
            }
            catch (InterruptedException e)
            {
                break;
            }
        }
        return done;
    }

    synchronized void release()
    {
        released = true;
        notifyAll();
    }
}
