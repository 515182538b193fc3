/*
 * Runs work on the UI thread of a widget's SWT Display and lets test-replay threads wait for it.
 * Work is posted with asyncExec, and the caller then polls or waits on a monitor until the work
 * runs or a time limit passes. waitForSync posts an empty marker runnable and polls every 100 ms
 * for its result. It gives up early when the target's native parent window is disabled, which the
 * code treats as an open modal dialog. invokeAndWaitExcludingModal hands work to an
 * SWTSyncExecuter, which watches the work's shell so that a modal dialog opened by the work
 * releases the waiting thread. The singleton also posts or sends raw SWT events, and its
 * modalDialogWait is fed from a config variable.
 */
package com.melsaro.ftjadin.support.swt.utils;

import com.melsaro.ftjadin.agents.quicktest.QTToolIf;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.swt.cs.WidgetCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.OnScreenLocation;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.RunAndReturn;
import com.melsaro.jacob.utils.RunAndReturnImpl;

import java.util.Date;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class SwtEventHandlerUtils extends EventHandlerUtils
{
    /**
     * Config variable whose integer value, used as milliseconds, becomes modalDialogWait.
     */
    private static final String WAIT_AFTER_MODAL_DIALOG_AUT_VAR = "wait_after_modal_dialog";
    /**
     * SWTSyncExecuter._state moves from IDLE to REPLAYING when work is posted. It moves to
     * REPLAY_SUSPENDED when a modal dialog deactivates the shell, and back to IDLE when the work
     * ends.
     */
    public static final int STATE_IDLE=0;
    public static final int STATE_REPLAYING=1;
    public static final int STATE_REPLAY_SUSPENDED=2;

    private static SwtEventHandlerUtils _ourInstance = null;
    /**
     * Milliseconds waitForSync sleeps after finding a disabled parent window; zero or less skips
     * the sleep. Written only by the config callback registered in getInstance.
     */
    private static int modalDialogWait = 0;

    /**
     * Lazy and unsynchronized. The callback is registered only when the instance is first created;
     * Config runs it at once when the variable is already set, and again whenever it changes.
     */
    public static SwtEventHandlerUtils getInstance()
    {
        if(_ourInstance==null)
        {
            _ourInstance = new SwtEventHandlerUtils();
            Config.setVariableCallback(WAIT_AFTER_MODAL_DIALOG_AUT_VAR, new VariableCallback() {
                public void valueChanged(String name) {
                    modalDialogWait = Config.getVariableAsInt(WAIT_AFTER_MODAL_DIALOG_AUT_VAR);
                }
            });
        }
        return _ourInstance;
    }

    private SwtEventHandlerUtils()
    {
    }

    /**
     * True when the calling thread owns a Display, that is, it is an SWT UI thread. The waiting
     * methods run work directly or return at once in that case, because blocking this thread would
     * stop posted work from ever running.
     */
    public boolean isEventHandlingThread()
    {
        return Display.findDisplay(Thread.currentThread())!=null;
    }

    /**
     * A disposed widget no longer reports its Display, so the default one is used instead. Any
     * target that is neither a Widget nor a Display is rejected with RuntimeException, and a null
     * target fails on getClass with NullPointerException.
     */
    public void invokeLater(Object targetObject, Runnable runnable)
    {
        Display display;
        if (targetObject instanceof Widget)
        {
            Widget w = (Widget)targetObject;
            if(w.isDisposed())
                display = Display.getDefault();
            else
                display = w.getDisplay();
        }
        else if (targetObject instanceof Display)
        {
            display = (Display)targetObject;
        }
        else
        {
            throw new RuntimeException("Object of wrong class sent to invokeLater "+targetObject.getClass());
        }

        // A null Display becomes EventCouldntBePostedException, which waitForSync turns into a
        // false result.
        if (display==null)
        {
            throw new EventCouldntBePostedException("display is null");
        }
        invokeLaterInHandler(display, runnable);
    }

    /**
     * Posts without waiting; targetHandler must be a Display or the cast throws
     * ClassCastException.
     */
    public void invokeLaterInHandler(Object targetHandler, Runnable runnable)
    {
        Display display = (Display)targetHandler;
        display.asyncExec(runnable);
    }

    /**
     * Moves the native pointer one pixel down-right and then one pixel up-left of where it was
     * found. For example, a pointer at (100, 200) is set to (101, 201) and then to (99, 199),
     * which yields mouse-move events on the widget's display.
     */
    protected void sendDummyEvent(Object targetObject) {
        if (targetObject instanceof Widget) {
            // nudging the pointer back and forth generates mouse move events
            OnScreenLocation mp = ((QTToolIf) AgentManager.getAgentManager().getTestingToolIf()).queryPointerNative();
            SwtMouseUtils.getInstance().setMousePos((Widget) targetObject, mp.x + 1, mp.y + 1);
            SwtMouseUtils.getInstance().setMousePos((Widget) targetObject, mp.x - 1, mp.y - 1);
            if (Config.isMicDebug) {
                MicAPI.logLine("Mouse move ( " + mp.x + " : " + mp.y + " ) was sent");
            }
        } else {
            MicAPI.logLine("It isn't SWT widget: " + targetObject.toString());
        }
    }

    /**
     * Looks up the custom support class for the target and delegates to the three-argument
     * overload.
     */
    public boolean waitForSync(Object targetHandler, long maxTime)
    {
        return waitForSync(targetHandler, maxTime, AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(targetHandler));
    }

    /**
     * Blocks until the target's UI thread runs a posted marker runnable, for at most maxTime ms,
     * and returns true if it ran. It returns true at once on the UI thread. It returns false on a
     * timeout, a disabled parent window, a failed post, or a disposed shell with no replacement.
     */
    public boolean waitForSync(Object targetHandler, long maxTime, ObjectCS objectCS)
    {
        long t1 = System.currentTimeMillis();
        // True until the marker has been posted, so only one marker is queued; later passes of the
        // loop only wait for it.
        boolean bSentSendEvent = true;
        boolean bExecuted = false;

        // Returns itself so the result is non-null; the loop treats a non-null runnable.rv as
        // proof that the marker ran.
        RunAndReturn r = new RunAndReturn() {
            public Object run()
            {
                if(Config.isReplayEventsDebug)
                    UtilsDepot.getGeneralUtils().println("executing waitForSync runnable "+new Date()+" ("+System.currentTimeMillis()+")");
                return this;
            }
        };

        // Wakes the polling thread, which waits on this same object, so it need not sit out the
        // rest of its 100 ms slice.
        RunAndReturnImpl runnable = new RunAndReturnImpl(r) {
            protected void doFinally(Object result)
            {
                synchronized (this)
                {
                    this.notify();
                super.doFinally(result);
            }
            }
        };

        // On the UI thread the marker could never run while this thread blocks, so the call counts
        // as already in sync.
        if (isEventHandlingThread()) return true;
        {
            if(Config.isReplayEventsDebug)
                UtilsDepot.getGeneralUtils().println("Start waiting for sync for obj:  "+targetHandler);
            // Each pass rechecks the target and its window, then waits up to 100 ms; a maxTime of
            // 1000 therefore allows about ten passes.
            while (!bExecuted && (System.currentTimeMillis() - t1) < maxTime)
            {
                // a disposed shell is replaced by the display's active shell
                if(targetHandler instanceof Shell && ((Widget)targetHandler).isDisposed())
                {
                    try
                    {
                        // The display's shells can only be read on its own thread.
                        final Display display = Display.getDefault();
                        Object shell = invokeAndWait(display, new RunAndReturn() {
                            public Object run()
                            {
                                return display.getShells().length == 0 ? null : display.getActiveShell();
                            }
                        }, maxTime);
                        // With no shells (or no active shell) left there is nothing to sync with.
                        // bExecuted is always false inside the loop, so this returns false.
                        if(!(shell instanceof Shell))
                        {
                            return bExecuted;
                        }
                        targetHandler = shell;
                    }
                    catch(SWTException e)
                    {
                        return bExecuted;
                    }
                }
                // Stays 0 for other widget types, which skips the disabled-window check below.
                long hwnd = 0;
                // obtaining handle is widget-specific
                if(targetHandler instanceof Control)
                    hwnd = ((Control)targetHandler).handle;
                else if(targetHandler instanceof Menu)
                    hwnd = ((Menu)targetHandler).handle;
                else if(targetHandler instanceof MenuItem)
                    hwnd = ((MenuItem)targetHandler).parent.handle;
                if(Config.isReplayEventsDebug)
                    UtilsDepot.getGeneralUtils().println("obj:  "+targetHandler+"; handle: "+hwnd);
                if(hwnd!=0)
                {
                    // Finds the native parent window of the handle so the code can test whether
                    // input to it is blocked.
                    int winHandle = SwtWidgetUtils.getInstance().getNativeUtils().getParentWindow((int)hwnd);
                    if(Config.isReplayEventsDebug)
                        UtilsDepot.getGeneralUtils().println("checking win enabled "+winHandle);
                    if(!SwtWidgetUtils.getInstance().getNativeUtils().isWindowEnabled(winHandle))
                    {
                        // a disabled parent window means that a modal dialog is open
                        if(Config.isReplayEventsDebug)
                            UtilsDepot.getGeneralUtils().println("win disabled!");
                        // optionally give the modal dialog some time to appear
                        if(modalDialogWait>0)
                        {
                            if(Config.isReplayEventsDebug)
                                UtilsDepot.getGeneralUtils().println("waiting for modal dialog "+modalDialogWait+" ms");
                            try
                            {
                                Thread.sleep(modalDialogWait);
                            }
                            catch (InterruptedException e) {}
                        }
                        if(Config.isReplayEventsDebug)
                            UtilsDepot.getGeneralUtils().println("Stopping sync "+new Date()+" ("+System.currentTimeMillis()+")");
                        // Returns without posting the marker, so the caller is not held for the
                        // full maxTime behind a modal dialog.
                        return false;
                    }
                }
                
                // The post and the wait both happen while this thread holds the runnable's
                // monitor. doFinally needs that same monitor, so its notify can only fire while
                // this thread is waiting and cannot be lost between the post and the wait.
                synchronized (runnable)
                {
                    if (bSentSendEvent) {
                    	if(Config.isReplayEventsDebug)
                            UtilsDepot.getGeneralUtils().println("sending waitForSync runnable "+new Date()+" ("+System.currentTimeMillis()+")");
                        
                        try
                        {
                            invokeLater(targetHandler, runnable);
                            bSentSendEvent = false;
                        }
                        catch(EventCouldntBePostedException e)
                        {
                            if(Config.isReplayEventsDebug)
                                MicAPI.logStackTrace(e);
                            // With no Display to post to, the target is reported as not in sync.
                            return false;
                        }
                        
                    }
                    try {
                        // The bounded wait lets the loop recheck the deadline and the window state
                        // even if no notify ever arrives.
                        runnable.wait(100);
                    } catch (InterruptedException e) {}
                    if (runnable.rv != null)
                    {
                        bExecuted = true;
                    }

                }
            }
        }
        return bExecuted;
    }

    /**
     * Invokes the runner at the event handling thread. It will also excluding potential modal blocking
     * scenarios.
     */
    public Object invokeAndWaitExcludingModal(Widget targetHandler, long maxTime, RunAndReturn runner, WidgetCS ows)
    {
        // A fresh executer is made for each call, so its state and its shell listener belong to
        // this one invocation.
        SWTSyncExecuter executer = new SWTSyncExecuter(runner, maxTime, targetHandler, ows);
        return executer.execute();
    }

    /**
     * Returns null for anything that is not a Widget.
     */
    public Object getEventHandler(Object component)
    {
        if(component instanceof Widget)
        {
            return ((Widget)component).getDisplay();
        }
        return null;
    }

    public Object getCurrentEventHandler()
    {
        return null;
    }

    /**
     * Blocks until the runner finishes on the widget's UI thread. It always returns true, and a
     * non-Widget argument throws ClassCastException.
     */
    public boolean invokeAndWait(Object widget, Runnable runner)
    {
        Display display = ((Widget)widget).getDisplay();
        display.syncExec(runner);
        return true;
    }

    public synchronized void releaseWaiters()
    {
    }

    public void releaseWaiters(Object widget)
    {
        releaseWaiters();
    }

    public void blockEDT()
    {
    }

    public void releaseEDT()
    {
    }

    public Object getDefaultEventSource()
    {
        return Display.getDefault();
    }

    /**
     * Casts to an SWT Event; any other type throws ClassCastException.
     */
    public void postEvent(Object evt)
    {
        postEvent((Event) evt);
    }

    public void dispatchEvent(Object evt)
    {
        dispatchEvent((Event) evt);
    }
    
    /**
     * Fills in a missing display from the widget, which changes the caller's Event object itself.
     * The event then goes through Display.post into the OS input queue.
     */
    public void postEvent(Event evt)
    {
        Event event = evt;

        if (event.widget == null)
            throw new RuntimeException("Cannot post event to a null object. Event.widget field must be set to a valid widget");

        if(event.display==null)
            event.display = event.widget.getDisplay();

        event.display.post(event);
    }

    /**
     * Delivers the event straight to the widget with the last flag true, bypassing the OS queue
     * that postEvent uses.
     */
    public void dispatchEvent(Event evt)
    {
        Event event = evt;
        if (event.widget == null)
            throw new RuntimeException("Cannot post event to a null object. Event.widget field must be set to a valid widget");
        // events are sent to the target widget, not to the Display
        sendEvent(event.type, event.widget, event, true);
    }

    public void sendEvent(int eventType, Widget widget)
    {
        sendEvent(eventType, widget, new Event());
    }

    public void sendEvent(int eventType, Widget widget, Event event)
    {
        // Passes false as the last flag, unlike dispatchEvent.
        widget._mic_public_sendEvent(eventType, event, false);
    }

    public void sendEvent(int eventType, Widget widget, Event event, boolean sendNonKeys)
    {
        widget._mic_public_sendEvent(eventType, event, sendNonKeys);
    }

    /**
     * Runs one piece of work on the UI thread and blocks the caller until the work ends or the
     * delay passes. The caller is also released if, while the work runs, its shell is deactivated
     * and its native window is disabled. Without that, a modal dialog opened by the work would
     * keep the caller blocked until the dialog closes.
     */
    private class SWTSyncExecuter extends ShellAdapter
    {
        /**
         * Written under this object's monitor everywhere except the first write in execute, which
         * happens before the work is posted.
         */
        int _state = STATE_IDLE;
        RunAndReturn runner;
        Widget src;
        WidgetCS srcCS;
        /**
         * Longest time in ms that the caller waits in waitForDummySync.
         */
        long delay;

        public SWTSyncExecuter(RunAndReturn runner, long delay, Widget src, WidgetCS srcCS)
        {
            this.runner = runner;
            this.delay = delay;
            this.src = src;
            this.srcCS = srcCS;
        }

        public Object execute()
        {
            // On the UI thread the work runs directly, because posting it and waiting would block
            // the very thread it needs.
            if(SwtEventHandlerUtils.this.isEventHandlingThread())
            {
                return runner.run();
            }
            else
            {
                // Set before posting so that a later IDLE from releaseDummySync shows the work has
                // already ended.
                _state = STATE_REPLAYING;

                RunAndReturn r = new RunAndReturn()
                {
                    public Object run()
                    {
                        Shell shell = null;
                        // only a Shell parent can be tracked for deactivation
                        Object win = SwtWidgetUtils.getInstance().getParentWindow(src);
                        // The listener is added on the UI thread inside the posted work and
                        // removed in finally. A non-Shell window leaves the work untracked, so
                        // only the delay or the end of the work releases the caller.
                        if(win instanceof Shell)
                        {
                            shell = (Shell)win;
                            shell.addShellListener(SWTSyncExecuter.this);
                        }
                        else if(Config.isReplayEventsDebug)
                        {
                            UtilsDepot.getGeneralUtils().println("source window is not Shell "+win.getClass());
                        }

                        Object ret;
                        try
                        {
                            if(Config.isReplayEventsDebug)
                                UtilsDepot.getGeneralUtils().println("executing replay method in SWT event handler "+new Date()+" ("+System.currentTimeMillis()+")");
                            ret = runner.run();
                            if(Config.isReplayEventsDebug)
                                UtilsDepot.getGeneralUtils().println("executing replay method end "+new Date()+" ("+System.currentTimeMillis()+")");
                        }
                        finally
                        {
                            // A shell the work disposed is skipped, because SWT throws when a
                            // listener is removed from a disposed widget.
                            if(shell!=null && ! shell.isDisposed())
                                shell.removeShellListener(SWTSyncExecuter.this);
                        }

                        return ret;
                    }
                };

                // Once the work ends, releaseDummySync wakes the caller and resets the state to
                // IDLE.
                RunAndReturnImpl runnable = new RunAndReturnImpl(r) {
                    protected void doFinally(Object result)
                    {
                        super.doFinally(result);
                        releaseDummySync();
                    }
                };

                if(Config.isReplayEventsDebug)
                    UtilsDepot.getGeneralUtils().println("posting replay method to SWT event handler "+new Date()+" ("+System.currentTimeMillis()+")");
                SwtEventHandlerUtils.this.invokeLater(src, runnable);

                // returns when the replay method finishes, a modal dialog deactivates the shell, or the delay elapses
                waitForDummySync(src, delay);

                if(Config.isReplayEventsDebug)
                    UtilsDepot.getGeneralUtils().println("dummy sync ended "+new Date()+" ("+System.currentTimeMillis()+")");
                // May still be null if the caller stopped waiting before the work returned.
                return runnable.rv;
            }
        }

        /**
         * If the work finished before this call, its notify has already happened and the state is
         * IDLE, so this returns at once instead of waiting.
         */
        public synchronized boolean waitForDummySync(Object targetHandler, long maxTime)
        {
            if(_state==STATE_REPLAYING)
            {
                try
                {
                    this.wait(maxTime);
                }
                catch (InterruptedException e) {
                }
                // Returns true whether the thread was woken or timed out, so the result does not
                // say which happened.
                return true;
            }
            else if(Config.isReplayEventsDebug)
            {
                UtilsDepot.getGeneralUtils().println("waitForDummySync : state is not replay but "+_state);
            }
            return true;
        }

        public synchronized void releaseDummySync()
        {
            this.notify();
            _state = STATE_IDLE;
        }

        /**
         * Runs on the UI thread while the work runs. A deactivated shell whose native window is
         * disabled means a modal dialog took over, so the waiting caller is woken. A shell that
         * merely lost focus to an enabled window changes nothing.
         */
        public void shellDeactivated(ShellEvent event)
        {
            Shell swtShell = null;
            if(!(event.getSource() instanceof Shell))
            {
                if(Config.isReplayEventsDebug)
                    UtilsDepot.getGeneralUtils().println("shell event source not shell "+event.getSource().getClass());
                return;
            }
            swtShell = (Shell) event.getSource();
            {
                boolean isEnabled = SwtWidgetUtils.getInstance().getNativeUtils().isWindowEnabled(swtShell);
                if(!isEnabled)
                {
                    if(Config.isReplayEventsDebug)
                        UtilsDepot.getGeneralUtils().println("shell deactivated "+event.getSource()+" at "+new Date()+" ("+System.currentTimeMillis()+")");
                    synchronized (this)
                    {
                        if(_state==STATE_REPLAYING)
                        {
                            // SUSPENDED only records why the caller was woken; releaseDummySync
                            // later sets IDLE when the work ends.
                            _state = STATE_REPLAY_SUSPENDED;
                        }
                        this.notify();
                    }
                }
            }
        }

    }

    /**
     * Thrown if the GUI component cannot process the event, e.g. when there is no display to post it to.
     */
    public static class EventCouldntBePostedException extends RuntimeException
    {
        public EventCouldntBePostedException(String s)
        {
            super(s);
        }

        public EventCouldntBePostedException() {
        }
    }

}
