/*
 * Builds JDK 1.4 focus and window events and moves keyboard focus to a given component on top of
 * WinsunUtils12. internalTransferFocusTo reads the focus owner through AwtAccess14 and returns at
 * once if the target already has focus. Otherwise it activates the target's window and polls until
 * that window is focused. It then requests focus for the component and waits on a
 * FocusSynchronizer for the result. Trace output goes through UtilsDepot's general utils, and only
 * when Config.isFocusDebug is set.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.access.AwtAccess14;
import com.melsaro.ftjadin.infra.AgentManager;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

/**
 * WinsunUtilities for JDK 1.4 focus and window events.
 */
class WinsunUtils14 extends WinsunUtils12 {

    public WinsunUtils14() {
        super();
    }



    /**
     * returns instance of FocusEvent, constucted with the same parameter
     * values.
     */
    protected FocusEvent internalGetFocusEvent(Component source, int id,
                                               boolean temporary, Component opposite) {
        // The four-argument FocusEvent constructor passes the temporary flag and the opposite
        // component on to listeners.
        return new FocusEvent(source, id, temporary, opposite);
    }

    /**
     * returns instance of WindowEvent, constucted with the same parameter
     * values.
     */
    protected WindowEvent internalGetWindowEvent(Window source, int id,
                                                 Window opposite, int oldState, int newState) {
        // The five-argument WindowEvent constructor carries the opposite window and the old and
        // new window state bits.
        return new WindowEvent(source, id, opposite, oldState, newState);
    }

    //
    // Transfers the focus to the second given component
    //
    protected void internalTransferFocusTo(Component originalComp,
                                           final Component comp) {

        if (Config.isFocusDebug) {
            UtilsDepot.getGeneralUtils()
                    .println("FocusDebug: WinsunUtils14.internalTransferFocusTo()");
            UtilsDepot.getGeneralUtils()
                    .println("  requesting focus for " + comp);
        }

        Component focusOwner = AwtAccess14.getFocusOwner();

        if (Config.isFocusDebug) {
            UtilsDepot.getGeneralUtils()
                    .println("  current focus owner is " + focusOwner);
        }

        // This is a reference comparison, and on a match no focus request is issued at all.
        if (focusOwner == comp) {

            if (Config.isFocusDebug) {
                UtilsDepot.getGeneralUtils()
                        .println("  the component for which request is made is already focus owner, returning");
            }

            return;
        }

        // A Window target is activated directly; any other component is handled through its parent
        // window, found by the comp utils.
        Window win =
                (comp instanceof Window)
                        ? (Window)comp
                        : UtilsDepot.getCompUtils().getParentWindow(comp);

        if (!UtilsDepot.getCompUtils().isWindowActive(win)) {

            // On the SUN_XWIN and NS_XWIN JVM types, an inactive modal dialog gets a plain
            // requestFocus and a fixed 250 ms wait, and none of the activation polling or
            // synchronizing below runs.
            if (((AgentManager.getAgentManager().getCurrentJVMType() == AgentManager.SUN_XWIN)
                    || (AgentManager.getAgentManager().getCurrentJVMType()
                    == AgentManager.NS_XWIN))
                    && (win instanceof Dialog)
                    && ((Dialog)win).isModal()) {

                // for modal dialogs on these JVM types use simple requestFocus()
                comp.requestFocus();

                // needs some time for focus manager chain to settle
                UtilsDepot.getEventQueueUtils().waitForEvent(250);

                return;
            }

            if (Config.isFocusDebug) {
                UtilsDepot.getGeneralUtils().println("  window is not focused");
                UtilsDepot.getGeneralUtils()
                        .println("  activating " + win);
            }

            UtilsDepot.getCompUtils().activateWindow(win);

            // Polling makes at most 10 checks 100 ms apart, about 1000 ms in all. An interrupt
            // ends it early, and it stops without error if the window never becomes focused.
            int attempts = 0;
            int maxAttempts = 10;
            int sleepDelay = 100;

            Window focusedWindow = AwtAccess14.getFocusedWindow();

            if (Config.isFocusDebug) {
                UtilsDepot.getGeneralUtils()
                        .println("  waiting till the window gets focus");
            }

            while ((focusedWindow != win) && (attempts < maxAttempts)) {
                try {
                    Thread.sleep(sleepDelay);
                    focusedWindow = AwtAccess14.getFocusedWindow();
                    attempts++;
                } catch (InterruptedException e1) {
                    break;
                }
            }

            if (Config.isFocusDebug) {
                UtilsDepot.getGeneralUtils()
                        .println("  has been waiting for "
                                + (attempts * sleepDelay) + " millis");
            }
        }

        // A window target is finished once activated, so the synchronizer below is built only for
        // components inside a window.
        if (win == comp) {
            return;
        }

        // It is built before both focus requests below, and it waits twice for the focus event
        // they cause.
        FocusSynchronizer focusSynchronizer =
                new FocusSynchronizer(comp);

        // If activation did not focus the window, requestFocus is tried first, with up to a 1000
        // ms wait. That wait's outcome is not checked.
        if (AwtAccess14.getFocusedWindow() != win) {
            if (Config.isFocusDebug) {
                UtilsDepot.getGeneralUtils()
                        .println("  window is NOT focused, calling comp.requestFocus()");
            }

            comp.requestFocus();

            // only for synchronization
            focusSynchronizer.waitForEvent(1000);
        }


        if (Config.isFocusDebug) {
            UtilsDepot.getGeneralUtils()
                    .println("  window is focused, calling comp.requestFocusInWindow()");
        }

        Boolean success = null;

        // requestFocusInWindow is issued on every path that reaches here, even after the
        // requestFocus above. Its boolean result is used only for trace output.
        success = comp.requestFocusInWindow() ? Boolean.TRUE : Boolean.FALSE;

        if (success != null) {
            if (Config.isFocusDebug) {
                UtilsDepot.getGeneralUtils()
                        .println("  the comp.requestFocusInWindow() succeeded? - "
                                + success.booleanValue());
            }
        }

        if (Config.isFocusDebug) {
            UtilsDepot.getGeneralUtils()
                    .println("    synchronizing on FOCUS_GAINED, waiting for monitor...");
        }

        // This is a second wait of up to 1000 ms, so the component path can wait about 2 s in
        // total. The result is only logged.
        boolean isSynced = focusSynchronizer.waitForEvent(1000l);

        if (Config.isFocusDebug) {
            UtilsDepot.getGeneralUtils()
                    .println("    was successfully synchronized? - "
                            + isSynced);
        }

        if (focusTransferredSuccessfully(comp,
                AwtAccess14.getFocusOwner())) {
            return;
        }
    }
}
