/*
 * Synchronizer for an SWT Display in which a syncExec from a non-UI thread posts the runnable
 * asynchronously and then blocks until shellClosed signals. shellClosed signals only when a shell
 * that is not the active one closes. The shell listener methods track the active shell in static
 * fields shared by all instances. A stack records shells that were active when a wait was
 * interrupted, and shellActivated pops them as they become active again.
 */
package com.melsaro.ftjadin.support.swt.utils;

import java.util.Stack;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Synchronizer;

public class SwtGUISynchronizer extends Synchronizer implements ShellListener
{
    /**
     * Monitor shared by waitForSync and shellClosed; _signals counts close notifications and is
     * changed only while this monitor is held.
     */
    public static Object _sync = new Object();
    private static Shell _activeShell;
    private static int _signals = 0;
    private static SwtGUISynchronizer _instance = null;

    private Stack _nonSyncWindows = new Stack();

    public SwtGUISynchronizer(Display display)
    {
        super(display);
    }

    public static SwtGUISynchronizer getInstance(Display display)
    {
        if (_instance == null)
            _instance = new SwtGUISynchronizer(display);

        return _instance;
    }

    protected void asyncExec(Runnable runnable)
    {
        super.asyncExec(runnable);
    }

    /**
     * On the UI thread the runnable runs at once. Any other caller posts asynchronously and then
     * blocks until shellClosed notifies _sync, not until the runnable has finished.
     */
    protected void syncExec(Runnable runnable)
    {
        if (Display.getCurrent() != null)
        {
            runnable.run();
            return;
        }
        super.asyncExec(runnable);
        waitForSync();
    }

    public void waitForSync()
    {
        synchronized (_sync)
        {
            try
            {
                // Waiting for _signals to change, rather than for a single wakeup, ignores
                // spurious wakeups. For example, a waiter that saw 3 returns only once shellClosed
                // raises the count to 4.
                int seen = _signals;
                while (seen == _signals)
                    _sync.wait();
            } catch (InterruptedException e)
            {
                // Restores the interrupt flag. If the tracked shell is no longer the active one,
                // it is saved on the stack and the display's current active shell is tracked
                // instead.
                Thread.currentThread().interrupt();
                if (_activeShell != null && Display.getCurrent() != null && OS.GetActiveWindow() != _activeShell.handle && _activeShell != _activeShell.getDisplay().getActiveShell())
                {
                    _nonSyncWindows.push(_activeShell);
                    _activeShell = _activeShell.getDisplay().getActiveShell();
                }
            }
        }
    }


    public void shellActivated(ShellEvent shellEvent)
    {
        if (_nonSyncWindows.empty())
        {
            _activeShell = (Shell)shellEvent.getSource();
            return;
        }
        Shell activeShell = (Shell)_nonSyncWindows.peek();
        // The saved shell is restored only once it is the active shell again.
        if(Display.getCurrent().getActiveShell()==activeShell)
            _activeShell = (Shell)_nonSyncWindows.pop();
    }


    public synchronized void shellClosed(ShellEvent shellEvent)
    {
        // Only a closing shell that is not the active one counts as a signal, and that wakes every
        // waiter.
        if(shellEvent.getSource()!=Display.getCurrent().getActiveShell())
        {
            synchronized (_sync)
            {
                _signals++;
                _sync.notifyAll();
            }
        }
    }

    public synchronized void shellDeactivated(ShellEvent shellEvent)
    {

    }

    public void shellDeiconified(ShellEvent shellEvent)
    {

    }

    public void shellIconified(ShellEvent shellEvent)
    {

    }
}
