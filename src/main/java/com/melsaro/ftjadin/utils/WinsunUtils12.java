/*
 * Refines the event-queue lookup with the Sun AWT AppContext. For a non-null target, a queue
 * stored in the target's AppContext takes precedence over the one the superclass returns. The
 * current queue is read from the calling thread's AppContext.
 */
package com.melsaro.ftjadin.utils;

import java.awt.EventQueue;
import java.awt.Toolkit;

import sun.awt.AppContext;
import sun.awt.SunToolkit;

public class WinsunUtils12 extends WinsunUtils
{
    protected EventQueue internalGetEventQueue(Object target)
    {
        EventQueue q = super.internalGetEventQueue(target);
        if (target != null)
        {
            SunToolkit tk = (SunToolkit)Toolkit.getDefaultToolkit();
            AppContext ac = SunToolkit.targetToAppContext(target);
            if (ac != null && ac.get(AppContext.EVENT_QUEUE_KEY) != null)
            {
                q = (EventQueue)ac.get(AppContext.EVENT_QUEUE_KEY);
            }
        }
        return q;
    }
    
    protected EventQueue internalGetCurrentEventQueue()
    {
        return (EventQueue)AppContext.getAppContext().get(AppContext.EVENT_QUEUE_KEY);
    }
}
