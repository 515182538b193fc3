/*
 * Adapts AWT windows for a recording and replay agent. As a WindowListener and ComponentListener
 * it turns window moves, resizes, state changes and close requests into script lines for the
 * recorder, and it keeps the object enumerator's list of windows current as windows show, hide,
 * open and close. The *_rep_func methods carry out the same script commands on a live window, and
 * the *_attr methods report window properties as strings such as "1" and "0". Shared static state
 * links the two sides: focused_window follows activation events, a stack of modal dialogs backs
 * isOutsideModalWindow, and two flags mirror configuration variables through callbacks registered
 * when the class loads.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.abstr.GenericWindow;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import com.melsaro.jacob.AgentEnvironment;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Stack;
import java.util.Vector;

public class WindowCS extends ContainerCS implements WindowListener,
                                                     ComponentListener,
                                                     GenericWindow {
    /**
     * Name of the configuration variable whose value is copied into bRecordWinOps each time it
     * changes.
     */
    private static final String WIN_MOVE_RESIZE_RECORDING_VARNAME =
        "record_win_ops";
    public static final String WIN_ACTIVATE = "win_activate";
    /**
     * Gates recording of plain resizes and moves. It stays false until the configuration variable
     * changes and the callback below runs.
     */
    private static boolean bRecordWinOps = false;
    /**
     * When false, win_activate_rep_func skips activating an inactive window. It starts true and is
     * changed only by the WIN_ACTIVATE callback.
     */
    private static boolean bActivateWindow = true;
    /**
     * Returned unchanged by last_popup_labels_attr, so that attribute reads null until some code
     * assigns this field.
     */
    public static String lastPopupLabels = null;

    static {
        // The callbacks copy the current boolean value of each variable into the static flags, so
        // all instances see one setting.
        Config.setVariableCallback(WIN_MOVE_RESIZE_RECORDING_VARNAME,
                                   new VariableCallback() {
                public void valueChanged(String name) {
                    bRecordWinOps = Config.getVariableAsBoolean(WIN_MOVE_RESIZE_RECORDING_VARNAME);
                }
            });

        Config.setVariableCallback(WIN_ACTIVATE, new VariableCallback() {
                public void valueChanged(String name) {
                    bActivateWindow = Config.getVariableAsBoolean(WIN_ACTIVATE);
                }
            });
    }

    /**
     * Set to the window in the most recent windowActivated event and cleared by windowDeactivated.
     * focused_attr compares against it by identity.
     */
    static Window focused_window = null;

    /**
     * Modal dialogs in the order they were shown, with the latest one on top. Only
     * add_modal_window and remove_modal_window change it.
     */
    private static Stack modal_windows = new Stack();

    /**
     * Creates an instance of <code>WindowCS</code>.
     */
    public WindowCS() {
        // Hands addSimpleListener the listener type together with the names of its add and remove
        // methods.
        addSimpleListener("WindowListener", "addWindowListener",
                          "removeWindowListener");
        addSimpleListener("ComponentListener", "addComponentListener",
                          "removeComponentListener");
    }

    /**
     * Returns the currently focused window.
     *
     * @return the currently focused window.
     */
    public static Window getFocused_window() {
        return focused_window;
    }

    protected Object keyboardRecordTarget(KeyEvent k) {
        return null;
    }

    /**
     * The state is read from the enumerator before resetWindowState runs at the end of this
     * method, so each branch compares the state held before this resize with the window's current
     * maximized and minimized flags.
     */
    public void componentResized(ComponentEvent e) {
        Window win = (Window) e.getComponent();

        if (isInRecord()) {
            // A stored 3 followed by a window that is now maximized is recorded as a maximize
            // rather than as a resize.
            if (getObjectEnumerator().getWindowState(win) == 3 &&
                isMaximized(win)) {
                getRecorder().enableRecord(win);
                getRecorder().record(win, "win_max(\"%w\")");
            } else if ((getObjectEnumerator().getWindowState(win) == 1) &&
                       !isMaximized(win) && !isMinimized(win)) {
                getRecorder().enableRecord(win);
                getRecorder().record(win, "win_restore(\"%w\")");
            } else {
                // it's an out-and-out resize event: record it if
                // recording of such things is turned on.
                // do NOT record minimize or maximize changes to
                // the component's extent
                if (bRecordWinOps && getObjectEnumerator().winExist(win)) {
                    getRecorder().enableRecord(win);
                    getRecorder().record(win,
                                         "win_resize(\"%w\"," +
                                         win.getBounds().width + "," +
                                         win.getBounds().height + ")", 500);
                }
            }
        }

        // Runs even when nothing is recorded, so that the next resize compares against the state
        // that follows this event.
        getObjectEnumerator().resetWindowState(win, this);

        // Each listener method ends this way: the event goes to AwtAccess.sendOldEvent only when
        // isNewEventModel() returns false.
        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void componentMoved(ComponentEvent e) {
        // Moves are recorded only while recording is on and bRecordWinOps is set. The window's new
        // location is written into the script line.
        if (isInRecord() && bRecordWinOps) {
            Window win = (Window) e.getComponent();

            // only record moves of windows known to the enumerator
            if (getObjectEnumerator().winExist(win)) {
                Point p = win.getLocation();
                getRecorder().enableRecord(win);
                getRecorder().record(win, "win_move(\"%w\"," + p.x + "," +
                                     p.y + ")", 500);
            }
        }

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void componentShown(ComponentEvent e) {
        Window win = (Window) e.getSource();

        // The window is passed on for the console check before modal tracking and enumerator
        // registration take place.
        UtilsDepot.getGeneralUtils().javaConsoleMaybeShown(win);
        // Showing a non-modal window clears the whole modal stack, as add_modal_window describes.
        add_modal_window(win);
        getObjectEnumerator().addWindow(win);

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void componentHidden(ComponentEvent e) {
        Window win = (Window) e.getSource();
        // Only removes the window from the stack when it is on top. A modal dialog hidden from
        // lower in the stack stays there.
        remove_modal_window(win);
        getObjectEnumerator().removeWindow(win);

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void windowClosed(WindowEvent e) {
        Window win = e.getWindow();
        remove_modal_window(win);
        getObjectEnumerator().removeWindow(win);

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void windowOpened(WindowEvent e) {
        Window win = e.getWindow();
        add_modal_window(win);
        getObjectEnumerator().addWindow(win);

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    /**
     *
     *
     * if there is a visible modal window and paramter isn't a subcomponent
     * of that window, return true
     *
     *
     * @param thin_object
     *
     * @return true if parameter is not a subcomponent of the currently
     *         visible modal window, else returns false.
     */
    public static boolean isOutsideModalWindow(Object thin_object) {
        if (modal_windows.isEmpty()) {
            return false;
        }

        Object o = getObjectEnumerator().getWindow(thin_object);

        if (o == null) {
            return false;
        }

        Component modal = (Component) modal_windows.peek();

        if (!modal.isShowing()) {
            return false;
        }

        // Compares the enclosing window that the enumerator returned with the top modal, so
        // components inside that modal dialog give false and components in any other window give
        // true.
        return !modal.equals(o);
    }

    public void windowActivated(WindowEvent e) {
        // The window is also registered with the enumerator, so a window is listed once it is
        // activated even if no open or show event reached this listener.
        focused_window = e.getWindow();
        getObjectEnumerator().addWindow(e.getWindow());

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void windowClosing(WindowEvent e) {
        // Records the close request itself. win_close_rep_func replays it by posting the same
        // WINDOW_CLOSING event.
        if (isInRecord()) {
            getRecorder().enableRecord(e.getWindow());
            getRecorder().record(e.getWindow(), "win_close(\"%w\")");
        }

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void windowIconified(WindowEvent e) {
        Window win = e.getWindow();

        if (isInRecord()) {
            getRecorder().enableRecord(win);
            getRecorder().record(win, "win_min(\"%w\")");
        }

        // Refreshes the enumerator's stored state so that a later resize event compares against
        // the minimized state.
        getObjectEnumerator().resetWindowState(win, this);

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void windowDeiconified(WindowEvent e) {
        Window win = e.getWindow();

        if (isInRecord()) {
            getRecorder().enableRecord(win);
            getRecorder().record(win, "win_restore(\"%w\")");
        }

        getObjectEnumerator().resetWindowState(win, this);

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    public void windowDeactivated(WindowEvent e) {
        focused_window = null;

        if (!isNewEventModel()) {
            AwtAccess.sendOldEvent(e);
        }
    }

    /**
     * Registers the window with the object enumerator.
     */
    public void onCreate(Object component) {
        // Visible windows are always registered. Hidden ones are registered only when the
        // add_windows_even_not_visible variable or Config.trackInvisibleWnd is set, with debug
        // logging of the class name and title.
        final boolean isWindowsDebug = Config.isWindowsDebug;
        Window win = (Window) component;
        if (win.isVisible()) {
            getObjectEnumerator().addWindow(component);
        } else if (Config.getVariableAsBoolean("add_windows_even_not_visible") || 
                   Config.trackInvisibleWnd) {
            if (isWindowsDebug) {
                MicAPI.logLine("adding window not visible: " + 
                               component.getClass().getName());
            }
            if (component instanceof Dialog) {
                if (isWindowsDebug) {
                    MicAPI.logLine("dialog title = " +
                                   ((Dialog)component).getTitle());
                }
            } else {
                if (isWindowsDebug) {
                    MicAPI.logLine("window title = " +
                                   component.toString());
                }
            }
            getObjectEnumerator().addWindow(component);
        }

        super.onCreate(component);

        // Reads the "debug_frame" setting; the result is not used.
        String debug = AgentEnvironment.getInstance().getProperty("debug_frame");
        boolean debugFrame = (debug != null &&
                              debug.equalsIgnoreCase("true"));
        debugFrame = debugFrame || Config.getVariableAsBoolean("debug_frame");
    }

    /**
     * Maps screen coordinates mx, my to the deepest component under them. Example: a window whose
     * screen origin is (100, 50) and a pointer at (130, 70) gives local point (30, 20), which is
     * checked with contains and then passed to findTarget.
     */
    public Object queryPointer(Object composite, int mx, int my) {
        Component comp = (Component) composite;

        // A window that is hidden, or one with empty bounds, returns null before any call to
        // getLocationOnScreen.
        if (!comp.isShowing()) {
            if (Config.isSpyDebug) {
                UtilsDepot.getGeneralUtils()
                          .println("WindowCS.queryPointer : window not showing");
            }

            return null;
        }

        if (comp.getBounds().isEmpty()) {
            if (Config.isSpyDebug) {
                UtilsDepot.getGeneralUtils()
                          .println(
                                  "WindowCS.queryPointer : window bounds empty (no peer)");
            }

            return null;
        }

        final Component finalComp = (Component) composite;
        // getLocationOnScreen is run through the event queue utilities via invokeAndWait, and any
        // Throwable it raises yields a null result.
        Point point = (Point)com.melsaro.jacob.utils.UtilsDepot.getEventQueueUtils()
                               .invokeAndWait(finalComp, new RunAndReturn() {
                            public Object run() {

                                try{
                                   return finalComp.getLocationOnScreen();
                                }
                                catch(Throwable ite){
                                    return null;
                                }
                            }

                        });

        // Null here means getLocationOnScreen threw inside the event queue task.
        if (point == null) {
            return null;
        }

        // The Point returned for the screen location is reused to hold the local coordinates, with
        // the window's screen origin subtracted.
        point.x = mx - point.x;
        point.y = my - point.y;

        if (!((Component) composite).contains(point.x, point.y)) {
            if (Config.isSpyDebug) {
                UtilsDepot.getGeneralUtils()
                          .println("WindowCS.queryPointer : window doesn't contain " +
                                   point);
            }

            return null;
        }

        return getComponentUtils().findTarget((Container) composite, point.x,
                                              point.y);
    }

    /* **************************************************
     * ************** Repository functions *************
     * **************************************************
     */

    public Retval set_window_rep_func(Object obj, short state) {
        // The state argument is ignored, and both overloads end up activating the window.
        return set_window_rep_func(obj);
    }

    public Retval set_window_rep_func(Object obj) {
        return win_activate_rep_func(obj);
    }

    /**
     * Only x and y change. Width and height are taken from the current bounds, so the window keeps
     * its size.
     */
    public Retval win_move_rep_func(Object obj, String sx, String sy) {
        Component compo = (Component) obj;
        int x = UtilsDepot.getGeneralUtils().string2int(sx, 1);
        int y = UtilsDepot.getGeneralUtils().string2int(sy, 1);

        // A parsed value of Integer.MIN_VALUE is treated as an invalid argument and leaves the
        // window untouched.
        if ((x == Integer.MIN_VALUE) || (y == Integer.MIN_VALUE)) {
            return Retval.OUT_OF_RANGE;
        }

        Rectangle compoBounds = compo.getBounds();
        compoBounds.x = x;
        compoBounds.y = y;
        compo.setBounds(compoBounds);

        return Retval.OK;
    }

    /**
     * Keeps the current position and replaces only the size. Zero or negative values are rejected,
     * so "0" and "200" return OUT_OF_RANGE.
     */
    public Retval win_resize_rep_func(Object obj, String sw, String sh) {
        Component compo = (Component) obj;
        int h = UtilsDepot.getGeneralUtils().string2int(sh, 1);
        int w = UtilsDepot.getGeneralUtils().string2int(sw, 1);

        if ((h == Integer.MIN_VALUE) || (w == Integer.MIN_VALUE)) {
            return Retval.OUT_OF_RANGE;
        }

        if ((h <= 0) || (w <= 0)) {
            return Retval.OUT_OF_RANGE;
        }

        Rectangle compoBounds = compo.getBounds();
        compoBounds.width = w;
        compoBounds.height = h;
        compo.setBounds(compoBounds);

        return Retval.OK;
    }

    public Retval win_activate_rep_func(Object obj) {
        Window win = (Window) obj;
        int jvmType = getAgentManager().getCurrentJVMType();

        // on these JVM types a modal dialog is not activated
        if ((jvmType == 1) ||
            (jvmType == 5)) {
            if ((win instanceof Dialog) && ((Dialog) win).isModal()) {
                return Retval.OK;
            }

            // else continue with script
        }

        // An already active window, or bActivateWindow being false, skips activation and returns
        // OK.
        if (!getComponentUtils().isWindowActive(win) && bActivateWindow) {
            if (Config.isFocusDebug) {
                UtilsDepot.getGeneralUtils()
                          .println("FocusDebug: WindowCS.win_activate():");
                UtilsDepot.getGeneralUtils()
                          .println(
                                  "  window " +
                                  UtilsDepot.getGeneralUtils().getName(win) +
                                  " is not active, activating it");
            }

            getComponentUtils().activateWindow(win);

            // Pauses 100 ms after activating so the activation can take effect before the next
            // command. An interrupt is ignored, and OK is still returned.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }

        return Retval.OK;
    }

    public Retval win_close_rep_func(Object obj) {
        Window win = (Window) obj;
        // The close is requested, not forced: a WINDOW_CLOSING event is posted to the event queue,
        // and the window's own listeners decide what happens next. Posting only queues the event,
        // so OK comes back before the window is handled.
        WindowEvent winEvent = new WindowEvent(win,
                                               WindowEvent.WINDOW_CLOSING);
        getEventQueueUtils().postEvent(winEvent);

        return Retval.OK;
    }

    /**
     * State codes 1, 2 and 3 passed to setWindowState match the values getWindowState returns for
     * maximized, minimized and the remaining case.
     */
    public Retval win_max_rep_func(Object obj) {
        // A window that cannot be maximized returns ILLEGAL_OPERATION and is not changed.
        // win_min_rep_func does the same for minimizing, while restore has no such check.
        if (!getComponentUtils().isMaximizable((Window) obj)) {
            return Retval.ILLEGAL_OPERATION;
        }

        getComponentUtils().setWindowState((Window) obj, 1);

        return Retval.OK;
    }

    public Retval win_min_rep_func(Object obj) {
        if (!getComponentUtils().isMinimizable((Window) obj)) {
            return Retval.ILLEGAL_OPERATION;
        }

        getComponentUtils().setWindowState((Window) obj, 2);

        return Retval.OK;
    }

    public Retval win_restore_rep_func(Object obj) {
        getComponentUtils().setWindowState((Window) obj, 3);

        return Retval.OK;
    }

    /**
     * Coordinates are relative to the window and the bounds test is inclusive. With a width of
     * 300, x = 300 is clicked and x = 301 returns OUT_OF_RANGE.
     */
    public Retval win_mouse_click_rep_func(Object obj, String sx, String sy,
                                           String smodifiers) {
        Window win = (Window) obj;
        int x = UtilsDepot.getGeneralUtils().string2int(sx, 1);
        int y = UtilsDepot.getGeneralUtils().string2int(sy, 1);
        int modifiers = UtilsDepot.getGeneralUtils()
                                  .string2int(smodifiers, 1);

        // The modifiers are validated first, then the coordinates. Any value of Integer.MIN_VALUE
        // returns OUT_OF_RANGE before the mouse is used.
        if (modifiers == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        if ((x == Integer.MIN_VALUE) || (y == Integer.MIN_VALUE)) {
            return Retval.OUT_OF_RANGE;
        }

        Rectangle winBounds = win.getBounds();

        if ((x < 0) || (y < 0) || (x > winBounds.width) ||
            (y > winBounds.height)) {
            return Retval.OUT_OF_RANGE;
        }

        getAWTMouseUtils().click(win, x, y,
                                 constructModifiers(modifiers, -1), 1,
                                 false);

        return Retval.OK;
    }

    /**
     * Performs the same parsing and inclusive bounds checks as the single click, then sends one
     * double click.
     */
    public Retval win_mouse_dbl_click_rep_func(Object obj, String sx,
                                               String sy, String smodifiers) {
        Window win = (Window) obj;
        int x = UtilsDepot.getGeneralUtils().string2int(sx, 1);
        int y = UtilsDepot.getGeneralUtils().string2int(sy, 1);
        int modifiers = UtilsDepot.getGeneralUtils()
                                  .string2int(smodifiers, 1);

        if (modifiers == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        if ((x == Integer.MIN_VALUE) || (y == Integer.MIN_VALUE)) {
            return Retval.OUT_OF_RANGE;
        }

        Rectangle winBounds = win.getBounds();

        if ((x < 0) || (y < 0) || (x > winBounds.width) ||
            (y > winBounds.height)) {
            return Retval.OUT_OF_RANGE;
        }

        getAWTMouseUtils().doubleClick(win, x, y,
                                       constructModifiers(modifiers, -1));

        return Retval.OK;
    }

    public Retval win_mouse_drag_rep_func(Object obj, String sx1, String sy1,
                                          String sx2, String sy2,
                                          String smodifier) {
        Window win = (Window) obj;

        // A window that is not showing is rejected before any parsing. Unlike the clicks, no
        // bounds check is made here, and a false result from drag is reported as OUT_OF_RANGE.
        if (!win.isShowing()) {
            return Retval.ILLEGAL_OPERATION;
        }

        int x1 = UtilsDepot.getGeneralUtils().string2int(sx1, 1);
        int y1 = UtilsDepot.getGeneralUtils().string2int(sy1, 1);
        int x2 = UtilsDepot.getGeneralUtils().string2int(sx2, 1);
        int y2 = UtilsDepot.getGeneralUtils().string2int(sy2, 1);
        int modifier = UtilsDepot.getGeneralUtils().string2int(smodifier, 1);

        if (modifier == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        if ((x1 == Integer.MIN_VALUE) || (x2 == Integer.MIN_VALUE) ||
            (y1 == Integer.MIN_VALUE) || (y2 == Integer.MIN_VALUE)) {
            return Retval.OUT_OF_RANGE;
        }

        if (!getAWTMouseUtils()
                     .drag(win, x1, y1, x2, y2,
                           constructModifiers(modifier, -1))) {
            return Retval.OUT_OF_RANGE;
        }

        return Retval.OK;
    }

    /* **************************************************
     * ************** Attribute functions *************
     * **************************************************
     */

    public String class_attr(Object obj) {
        return "window";
    }

    public String mic_if_handles_windows_attr(Object component) {
    	return "1";
    }
    
    public String minimizable_attr(Object obj) {
        return getComponentUtils().isMinimizable((Window) obj) ? "1" : "0";
    }

    public String maximizable_attr(Object obj) {
        return getComponentUtils().isMaximizable((Window) obj) ? "1" : "0";
    }

    public String minimized_attr(Object obj) {
        return isMinimized(obj) ? "1" : "0";
    }

    public String maximized_attr(Object obj) {
        return isMaximized(obj) ? "1" : "0";
    }

    /**
     * Counts what enumObjects returns for depth argument 1, with a null result reported as "0".
     */
    public String nchildren_attr(Object obj) {
        Window win = (Window) obj;
        Vector children = getObjectEnumerator().enumObjects(win, 1);

        if (children == null) {
            return "0";
        }

        return String.valueOf(children.size());
    }

    /**
     * Returns "1" if the given window is the last activated one.
     */
    public String focused_attr(Object obj) {
        // Compared by reference, so only the exact window from the last activation event reports
        // "1".
        return (focused_window == obj) ? "1" : "0";
    }

    public String displayed_attr(Object obj) {
        // An AppletStub is reported by its isActive state. Any other object uses the container's
        // rule.
        if (obj instanceof java.applet.AppletStub) {
            java.applet.AppletStub applet = (java.applet.AppletStub) obj;
            return applet.isActive() ? "1" : "0";
        } else {
            return super.displayed_attr(obj);
        }
    }

    public String last_popup_labels_attr(Object obj) {
        return lastPopupLabels;
    }

    public String hwnd_attr(Object obj) {
        return Integer.toString(findHwnd(obj));
    }

    public String toplevel_attr(Object obj) {
        return isTopLevel(obj) ? "1" : "0";
    }

    /**
     * A window without a parent, or whose parent is not showing, counts as top level. Only a
     * parent that is showing makes it non-top-level.
     */
    protected boolean isTopLevel(Object obj) {
        Container container = ((Component) obj).getParent();

        if (container == null) {
            return true;
        } else {
            if (container.isShowing()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     *
     *
     * @param modal opened modal window
     */
    private void add_modal_window(Window modal) {
        // Only modal dialogs are stacked. Stack.search counts from 1 at the top, so 1 means the
        // dialog is already on top and nothing changes.
        if ((modal instanceof Dialog) &&
            ((Dialog) modal).isModal()) {
            int pos = modal_windows.search(modal);

            if (pos == 1) {
                // allready on top of stack - do nothing
                return;
            }

            if (pos != -1) {
                // allready exists at other height in stack (i.e. had been
                // exposed, closed and reopened
                // so remove the old copy
                modal_windows.removeElementAt(modal_windows.size() - pos);
            }

            modal_windows.push(modal);
        } else {
            // a non-modal window was shown - clear the stack
            if (!modal_windows.isEmpty()) {
                // Any non-modal window shown or opened empties the stack, so isOutsideModalWindow
                // returns false until a modal dialog is shown again.
                modal_windows.removeAllElements();
            }
        }
    }

    /**
     * remove a modal from the stack
     */
    private void remove_modal_window(Window modal) {
        if (!modal_windows.isEmpty()) {
            // only the top modal on the stack is removed
            if (modal_windows.peek() == modal) {
                modal_windows.pop();
            }
        }
    }

    /**
     * Returns the default name prefix for this class.
     *
     * @return the default name prefix for this class.
     */
    protected String getDefaultNamePrefix() {
        // Only an exact WindowCS instance uses "win". Subclasses fall back to the parent class's
        // prefix unless they override this method.
        if (getClass() == WindowCS.class) {
            return "win";
        } else {
            return super.getDefaultNamePrefix();
        }
    }

    /**
     * Get the current state of the <code>Window</code> component.
     */
    public int getWindowState(Object comp) {
        // Maximized is checked before minimized, so a window that reports both gets 1. A window
        // that is neither keeps the default of 3.
        int state = 3;

        if (getComponentUtils().isMaximized((Window) comp)) {
            state = 1;
        } else if (getComponentUtils().isMinimized((Window) comp)) {
            state = 2;
        }

        return state;
    }

    public boolean isMaximized(Object comp) {
        return getComponentUtils().isMaximized((Window)comp);
    }

    public boolean isMinimized(Object comp) {
        return getComponentUtils().isMinimized((Window)comp);
    }

    /**
     * Finds the Window handle.
     *
     */
    public int findHwnd(Object comp) {
        // Delegates to the component utilities. hwnd_attr turns the returned int into its decimal
        // string.
        return UtilsDepot.getCompUtils().findHwnd((Window)comp);
    }

}
