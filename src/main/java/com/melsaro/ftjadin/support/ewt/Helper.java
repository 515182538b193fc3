/*
 * When the class is first initialized, it picks a concrete subclass by checking which toolkit
 * classes can be loaded, and keeps that instance in the static helper field. Each public static
 * Helper method forwards to the matching protected abstract method on that instance, so callers
 * never need to know which subclass was chosen. replayAPICall separately runs a task inside a
 * component's own event processing: it posts a replay event and catches it with a temporary
 * listener.
 */
package com.melsaro.ftjadin.support.ewt;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import oracle.ewt.EwtComponent;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.event.AnyEventListener;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWScrollbar;

public abstract class Helper {

    /**
     * Set once during class initialization. If createInstance returns null, every forwarding
     * method below throws NullPointerException when called.
     */
    protected static Helper helper = createInstance();

    /**
     * Each abstract method is paired with a public static forwarder, so a new query needs both
     * halves.
     */
    protected abstract boolean IsTitleBar(Object window);
    public static boolean HelperIsTitleBar(Object window) {
        return helper.IsTitleBar(window);
    }

    protected abstract boolean IsWindow(Object window);
    public static boolean HelperIsWindow(Object window) {
        return helper.IsWindow(window);
    }

    protected abstract boolean IsFrameBorder(Object component);
    public static boolean HelperIsFrameBorder(Object component) {
        return helper.IsFrameBorder(component);
    }

    protected abstract boolean IsInstanceOf(Object obj);
    public static boolean HelperIsInstanceOf(Object obj) {
        return helper.IsInstanceOf(obj);
    }

    protected abstract boolean IsDrawnPanel(Object component);
    public static boolean HelperIsDrawnPanel(Object component) {
        return helper.IsDrawnPanel(component);
    }

    protected abstract boolean IsButton(Object component);
    public static boolean HelperIsButton(Object component) {
        return helper.IsButton(component);
    }

    protected abstract boolean IsCheckBox(Object component);
    public static boolean HelperIsCheckBox(Object component) {
        return helper.IsCheckBox(component);
    }

    protected abstract Retval CreateButtonCS(Object component);
    public static Retval HelperCreateButtonCS(Object component) {
        return helper.CreateButtonCS(component);
    }

    protected abstract Retval CreateCheckBoxCS(Object component, String labelName);
    public static Retval HelperCreateCheckBoxCS(Object component, String labelName) {
        return helper.CreateCheckBoxCS(component, labelName);
    }

    protected abstract boolean IsButtonForScrollBar(Object component);
    public static boolean HelperIsButtonForScrollBar(Object component) {
        return helper.IsButtonForScrollBar(component);
    }

    protected abstract int GetFirstVisibleIndex(Object component);
    public static int HelperGetFirstVisibleIndex(Object component) {
        return helper.GetFirstVisibleIndex(component);
    }

    protected abstract Component GetComponentToClickOn(Object component);
    public static Component HelperGetComponentToClickOn(Object component) {
        return helper.GetComponentToClickOn(component);
    }

    protected abstract Object GetComponentAtMouse(Object component);
    public static Object HelperGetComponentAtMouse(Object component){
        return helper.GetComponentAtMouse(component);
    }
    protected abstract boolean isOutsideModalWindow(Object comp);
    public static  boolean HelperIsOutsideModalWindow(Object comp){
        return helper.isOutsideModalWindow(comp);
    }

    protected abstract char GetMnemonicChar(LWComponent component);
    public static char HelperGetMnemonicChar(LWComponent component) {
        return helper.GetMnemonicChar(component);
    }

    protected abstract Point GetInnerOrigin(EwtComponent component);
    public static Point HelperGetInnerOrigin(EwtComponent component) {
        return helper.GetInnerOrigin(component);
    }

    protected abstract String GetDataFromDataSource(TwoDDataSource ds, int row, int column);
    public static String HelperGetDataFromDataSource(TwoDDataSource ds, int row, int column) {
        return helper.GetDataFromDataSource(ds, row, column);
    }

    protected abstract String GetRowName(TwoDDataSource ds, int row, int column);
    public static String HelperGetRowName(TwoDDataSource ds, int row, int column) {
        return helper.GetRowName(ds, row, column);
    }

    protected abstract boolean IsTreeStyle(TwoDDataSource content, int row, int column);
    public static boolean HelperIsTreeStyle(TwoDDataSource content, int row, int column) {
        return helper.IsTreeStyle(content, row, column);
    }

    protected abstract Retval IsExpanded(TwoDDataSource content, int row);
    public static Retval HelperIsExpanded(TwoDDataSource content, int row) {
        return helper.IsExpanded(content, row);
    }

    protected abstract boolean ScrollBarInsideScrollBoxCase(LWScrollbar c, int myPoint);
    public static boolean HelperScrollBarInsideScrollBoxCase(LWScrollbar c, int myPoint) {
        return helper.ScrollBarInsideScrollBoxCase(c, myPoint);
    }
    protected abstract boolean hotKeyPressed(KeyEvent e);
    public static boolean HelperhotKeyPressed(KeyEvent e){
        return helper.hotKeyPressed(e);
    }

    protected abstract boolean hasBorder(EwtComponent c);
    public static boolean HelperHasBorder(EwtComponent c) {
        return helper.hasBorder(c);
    }


    /**
     * Runs replayMethod only when the replay event posted below reaches the start of the
     * component's event processing. Any other event passing through the listener is ignored.
     */
    public static void replayAPICall(LWComponent c, final Runnable replayMethod) {
        AnyEventListener anyEventListener = new AnyEventListener() {
            public void processEventStart(EventObject e) {
                if (e instanceof OracleReplayEvent) {
                    replayMethod.run();
                }
            }
            public void processEventEnd(EventObject e) {
            }
        };
        // The listener must be in place before posting, or the event could be processed with
        // nothing there to run the task.
        c.addAnyEventListener(anyEventListener);
        try {
            UtilsDepot.getEventQueueUtils()
                .postEvent(new OracleReplayEvent(c),
                           true, Utils.timeout_for_object_state);
        } finally {
            // Removing the listener in finally keeps it from staying on the component and running
            // the task for a later replay event, even when posting throws.
            c.removeAnyEventListener(anyEventListener);
        }
    }

    /**
     * Probes are tried in order. If the first probe class loads, its subclass is used and the
     * second probe is never tried.
     */
    protected static Helper createInstance() {
        try {
            String lwComponentClass =
                "oracle.ewt.lwAWT.lwWindow.LWWindow";
            // Class.forName throws when the class is absent. The outer catch swallows that and
            // moves on to the next probe.
            Class.forName(lwComponentClass);

            try {
                Class helperClass =
                    Class.forName("com.melsaro.ftjadin.support.ewt.Helper60");
                return (Helper) helperClass.newInstance();
            } catch (Exception e) {
                MicAPI.logLine("ERROR " + e);
                return null;
            }

        } catch (Exception e) {
        }

        try {
            String buttonClass =
                "oracle.ewt.button.EwtButton";
            Class.forName(buttonClass);
            try {
                Class helperClass =
                    Class.forName("com.melsaro.ftjadin.support.ewt.Helper50");
                return (Helper) helperClass.newInstance();
            } catch (Exception e) {
                MicAPI.logLine("ERROR " + e);
                return null;
            }
        } catch (Exception e) {
        }

        // Reached only when neither probe class loads, which leaves helper null.
        MicAPI.logLine("Some Oracle classes are missing");
        return null;
    }
}
