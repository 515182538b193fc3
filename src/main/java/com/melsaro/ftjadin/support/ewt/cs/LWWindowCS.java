/*
 * Records and replays user actions on lightweight LWWindow objects. Property-change events from a
 * window, or from its accessible context through AccessibilityListenerRegistrar, and show or hide
 * events through CompListener feed addWindow and removeWindow. These keep the object enumerator
 * and the static hshParents map of each window's last known container in step, and also track the
 * static active window. While recording, property changes become script lines such as win_max or
 * win_resize. The *_rep_func methods replay those lines by checking the window state and
 * arguments, then changing the window through Helper.replayAPICall or posted mouse events.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.WindowCS;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;

import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwWindow.LWWindow;

public class LWWindowCS extends LWComponentCS implements PropertyChangeListener
{
    /**
     * Bounds captured when the "reshaping" property turns TRUE, and compared with the bounds when
     * it turns back, to decide between recording a resize and a move.
     */
    Rectangle old_dim;
    /**
     * Static map, shared by every instance, from a window to the container it last had when
     * addWindow saw it; getParent uses it as a fallback.
     */
    static Hashtable hshParents = new Hashtable();
    /**
     * Last window whose "active" property became true. It is cleared only when that same window
     * reports false, so deactivating some other window leaves it unchanged.
     */
    private static LWWindow activeWindow = null;

    /**
     * Listener registered as the component listener in the constructor; its shown and hidden
     * events are routed to addWindow and removeWindow of this instance.
     */
    private CompListener MyCompListener = new CompListener(this);

    /**
     * Declares how listeners attach. Property-change and component listeners use the named add and
     * remove methods, with MyCompListener as the component listener, and accessibility listeners
     * go through the accessible-context registrar.
     */
    public LWWindowCS()
    {
        addSimpleListener("PropertyChangeListener", "addPropertyChangeListener",
                          "removePropertyChangeListener");
        addSimpleListener("ComponentListener", "addComponentListener",
                          "removeComponentListener", MyCompListener);
        addListnerRegistrar("AccessibilityListener", new AccessibilityListenerRegistrar() );
    }

    /**
     * When the inherited lookup finds no parent, falls back to the container stored in hshParents.
     * This still answers after removeWindow until its deferred removal runs.
     */
    public Object getParent(Object object)
    {
        Object parent = super.getParent(object);
        if (parent == null)
            return hshParents.get(object);
        return parent;
    }

    /**
     * Does nothing on creation; windows reach the enumerator only through addWindow when shown or
     * activated.
     */
    public void onCreate(final Object object)
    {
    }

    /**
     * The enumerator is told first, even for null; the map is updated only for a window that
     * currently has a container. A window without one keeps any earlier entry.
     */
    private void addWindow(LWWindow wnd)
    {
        getObjectEnumerator().addWindow(wnd);

        if (wnd == null)
            return;

        Container parentCont = wnd.getParent();
        if (parentCont != null)
        {
            hshParents.remove(wnd);
            hshParents.put(wnd, parentCont);
        }
    }

    /**
     * The enumerator drops the window at once, but the hshParents entry is removed later through
     * the event-queue helper, so getParent still resolves the parent until that task runs.
     */
    private void removeWindow(LWWindow wnd)
    {
        getObjectEnumerator().removeWindow(wnd);

        final LWWindow w = wnd;
        if (w != null)
        {
            Runnable r = new Runnable()
            {
                public void run()
                {
                    hshParents.remove(w);
                }
            };
            getEventQueueUtils().invokeLater(wnd, r);
        }
    }

    protected boolean isMyNewEventModel()
    {
        return true;
    }

    /**
     * Walks up the parent chain to the nearest Window, which is the object itself if it is one, or
     * returns null if there is none; a non-Component argument fails the cast.
     */
    private Object get_window(Object object)
    {
        Component source= (Component) object;
        while (source != null && !(source instanceof Window))
            source= source.getParent();
        if (source == null)
            return null;

        return source;
    }

    /**
     * Lets the support class of the enclosing heavyweight window resolve the point, and keeps the
     * result only if it is an LWMenuItem. queryPointer can therefore give a menu item over this
     * window priority over the window's own children.
     */
    private Object check_for_menu(Object obj, int x, int y)
    {
        Object source = get_window(obj);

        if (source == null)
            return null;

        ObjectCS cs = getCustomClassManager().getSupportClass(source);

        Object tmp = cs.queryPointer(source, x, y);

        if (tmp instanceof LWMenuItem)
            return tmp;
        return null;
    }

    /**
     * The x and y arguments are screen coordinates. For example, a window at screen (100, 50) and
     * a point (130, 80) gives local (30, 30), which findTarget then resolves to a child.
     */
    public Object queryPointer(Object object, int x, int y)
    {
        Object tmp = check_for_menu(object, x, y);

        if (tmp != null)
            return tmp;

        Component c= (Component) object;

        // Must come before getLocationOnScreen, which throws IllegalComponentStateException for a
        // component that is not showing.
        if (!c.isShowing())
            return null;

        Rectangle r= c.getBounds();
        if (r.isEmpty())
            return null;

        Point point= ((Component) object).getLocationOnScreen();
        point.x= x - point.x;
        point.y= y - point.y;
        if (!((Component) object).contains(point.x, point.y))
            return null;

        return getComponentUtils().findTarget((Container) object, point.x,
                                              point.y);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        // A window that loses its visible accessible state is dropped
        if (evt.getSource() instanceof AccessibleContext)
        {
            // An accessible-state change whose old value is VISIBLE reports that the visible state
            // was removed from the window.
            if ((evt.getPropertyName() == "AccessibleState") && (evt.getOldValue() == AccessibleState.VISIBLE))
            {
                AccessibleContext ac = (AccessibleContext)evt.getSource();
                Accessible a2 = ac.getAccessibleParent();
                AccessibleContext pac = a2.getAccessibleContext();
                // The event source is the accessible context rather than the window, so the window
                // is recovered as the child at the same index in the parent's context.
                a2 = pac.getAccessibleChild(ac.getAccessibleIndexInParent());
                if (a2 instanceof LWWindow)
                    {
                        removeWindow((LWWindow)a2);
                    }
                }
            return;
        }
        // Every event that does not come from an accessible context is cast to LWWindow.
        final LWWindow window= (LWWindow) evt.getSource();
        String prop_name = evt.getPropertyName();
        // Activation tracking runs whether or not recording is on. The window is added, then
        // checked again on the event queue and removed if it is no longer visible by then.
        if (prop_name == "active")
        {
            if ((Boolean) evt.getNewValue())
                activeWindow = window;
            else if (activeWindow == window)
                activeWindow = null;

            addWindow(window);
            Runnable task1 = new Runnable()
            {
                public void run()
                {
                    if (!window.isVisible())
                        removeWindow(window);
                }
            };
            getEventQueueUtils().invokeLater(window, task1);
        }

        // Only while recording are property changes turned into script lines; "active" therefore
        // reaches this branch too, but records only when it turns TRUE.
        if (isInRecord())
        {
            Object value = evt.getNewValue();

            if (prop_name == "maximized")
            {
                if (value == Boolean.TRUE)
                    getRecorder().record(window, "win_max(\"%w\")");
                else
                    getRecorder().record(window, "win_restore(\"%w\")");
            }

            else if (prop_name == "minimized")
            {
                if (value == Boolean.TRUE)
                    getRecorder().record(window, "win_min(\"%w\")");
                else
                    getRecorder().record(window, "win_restore(\"%w\")", 500);
            }
            else if (prop_name == "active")
            {
                if (value == Boolean.TRUE)
                {
                    getRecorder().record(window, "win_activate(\"%w\")");
                }
            }
            else if (prop_name == "reshaping")
            {
                // A size change takes precedence over a move. With old (10,10,200,100) and new
                // (40,10,250,100), the width differs, so only win_resize(…, 250, 100) is recorded.
                // With no change, nothing is recorded.
                if (value == Boolean.TRUE)
                    old_dim = window.getBounds();
                else
                {
                    Rectangle new_dim = window.getBounds();

                    if (new_dim.width != old_dim.width ||
                        new_dim.height != old_dim.height)
                    {
                        getRecorder().record(window,
                                             "win_resize(\"%w\", " +
                                             new_dim.width + ", " +
                                             new_dim.height + ")");
                    }
                    else if (new_dim.x != old_dim.x || new_dim.y != old_dim.y)
                    {
                        getRecorder().record(window,
                                             "win_move(\"%w\", " + new_dim.x +
                                             ", " + new_dim.y + ")");
                    }

                }
            }
        }

        // Reached for any event with this name, whether or not recording is on.
        if (prop_name == "closed")
        {
            removeWindow(window);
        }
    }

    /**
     * Replays set_window the same way as an activation.
     */
    public Retval set_window_rep_func(Object object)
    {
        return win_activate_rep_func(object);
    }

    /**
     * A result of Integer.MIN_VALUE from string2int is treated as unparsable. The bounds test is
     * inclusive: with a width of 300, x = 300 passes and 301 returns OUT_OF_RANGE.
     */
    public Retval win_mouse_click_rep_func(Object object, String x_str,
                                           String y_str, String button)
    {
        LWWindow window = (LWWindow) object;
        if (!window.isShowing())
            return Retval.ILLEGAL_OPERATION;

        int x, y;

        x= UtilsDepot.getGeneralUtils().string2int(x_str, 1);
        y= UtilsDepot.getGeneralUtils().string2int(y_str, 1);

        if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;

        Rectangle r= window.getBounds();
        if (x < 0 || y < 0 || x > r.width || y > r.height)
            return Retval.OUT_OF_RANGE;

        getAWTMouseUtils().click(window, x, y);


        return Retval.OK;
    }

    /**
     * Same argument checks as the single click; only the final mouse call differs.
     */
    public Retval win_mouse_dbl_click_rep_func(Object object, String x_str,
                                           String y_str, String button)
    {
        LWWindow window = (LWWindow) object;
        if (!window.isShowing())
            return Retval.ILLEGAL_OPERATION;

        int x, y;

        x= UtilsDepot.getGeneralUtils().string2int(x_str, 1);
        y= UtilsDepot.getGeneralUtils().string2int(y_str, 1);

        if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;

        Rectangle r= window.getBounds();
        if (x < 0 || y < 0 || x > r.width || y > r.height)
            return Retval.OUT_OF_RANGE;

        getAWTMouseUtils().doubleClick(window, x, y);


        return Retval.OK;
    }

    /**
     * Instead of going through the mouse helper, posts a single MOUSE_MOVED event with no
     * modifiers and a click count of zero at window-relative x and y.
     */
    public Retval win_mouse_move_rep_func(Object object, String x_str, String y_str)
    {
        LWWindow window = (LWWindow) object;
        if (!window.isShowing())
            return Retval.ILLEGAL_OPERATION;

        int x, y;

        x= UtilsDepot.getGeneralUtils().string2int(x_str, 1);
        y= UtilsDepot.getGeneralUtils().string2int(y_str, 1);
        if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;

        Rectangle r= window.getBounds();
        if (x < 0 || y < 0 || x > r.width || y > r.height)
            return Retval.OUT_OF_RANGE;

        MouseEvent event= new MouseEvent(window,
                                         MouseEvent.MOUSE_MOVED,
                                         System.currentTimeMillis(),
                                         0, x, y, 0, false);
        getEventQueueUtils().postEvent(event);

        return Retval.OK;
    }

    /**
     * Unlike the click replays, no bounds check is made here; a false result from the drag helper
     * is what yields OUT_OF_RANGE. The parsed modifiers pass through constructModifiers first.
     */
    public Retval win_mouse_drag_rep_func(Object object, String x1_str,
                                          String y1_str, String x2_str,
                                          String y2_str, String modifiers_str)
    {
        LWWindow window = (LWWindow) object;
        if (!window.isShowing())
            return Retval.ILLEGAL_OPERATION;

        int x1, y1, x2, y2, modifiers;

        x1= UtilsDepot.getGeneralUtils().string2int(x1_str, 1);
        y1= UtilsDepot.getGeneralUtils().string2int(y1_str, 1);
        x2= UtilsDepot.getGeneralUtils().string2int(x2_str, 1);
        y2= UtilsDepot.getGeneralUtils().string2int(y2_str, 1);
        modifiers= UtilsDepot.getGeneralUtils().string2int(modifiers_str, 1);

        if (x1 == Integer.MIN_VALUE || y1 == Integer.MIN_VALUE ||
            x2 == Integer.MIN_VALUE || y2 == Integer.MIN_VALUE ||
            modifiers == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;

        int drag_modifiers= constructModifiers(modifiers, -1);
        if (!getAWTMouseUtils().drag(window, x1, y1, x2, y2, drag_modifiers))
            return Retval.OUT_OF_RANGE;

        return Retval.OK;
    }

    public Retval win_activate_rep_func(Object object)
    {
        LWWindow window = (LWWindow) object;
        if (!window.isShowing())
            return Retval.ILLEGAL_OPERATION;

        final LWWindow my_window = window;

        // The enclosing heavyweight window is activated first through its WindowCS, which must be
        // the support class found for it, by the replay name that its tool's class answers to.
        // Only then is this window set active.
        Window parent = getComponentUtils().getParentWindow(window);
        WindowCS obj = (WindowCS)getCustomClassManager().lookupSupportClass(parent);
        obj.genericCall("win_activate", new Object[] {parent});

        Helper.replayAPICall(window, new Runnable()
        {
            public void run()
            {
                my_window.setActive(true);
            }
        });

        return Retval.OK;
    }

    /**
     * Only closability is checked; a window that is not showing can still be closed.
     */
    public Retval win_close_rep_func(Object object)
    {
        final LWWindow window = (LWWindow) object;
        if (!window.isClosable())
            return Retval.ILLEGAL_OPERATION;

        Helper.replayAPICall(window, new Runnable()
                {
                    public void run()
                    {
                        window.close();
                    }
                });

        return Retval.OK;
    }

    public Retval win_min_rep_func(Object object)
    {
        final LWWindow window = (LWWindow) object;
        if (!window.isShowing() || !window.isMinimizable())
            return Retval.ILLEGAL_OPERATION;

        Helper.replayAPICall(window, new Runnable()
            {
                public void run()
                {
                    window.setMinimized(true);
                }
            });

        return Retval.OK;
    }

    /**
     * An already maximized window returns OK without any call being made.
     */
    public Retval win_max_rep_func(Object object)
    {
        final LWWindow window = (LWWindow) object;
        if (!window.isMaximizable())
            return Retval.ILLEGAL_OPERATION;

        if (window.isMaximizable() && !window.isMaximized())
        {
            Helper.replayAPICall(window, new Runnable()
                                                      {
                                                          public void run()
                                                          {
                                                              window.setMaximized(true);
                                                          }
                                                      });
        }

        return Retval.OK;
    }

    /**
     * No precondition applies. Minimized takes precedence over maximized, and a window in neither
     * state is left as it is while OK is still returned.
     */
    public Retval win_restore_rep_func(Object object)
    {
        final LWWindow window = (LWWindow) object;
        Helper.replayAPICall(window, new Runnable()
            {
                public void run()
                {
                    if (window.isMinimized())
                        window.setMinimized(false);
                    else if (window.isMaximized())
                        window.setMaximized(false);
                }
            });

        return Retval.OK;
    }

    /**
     * Keeps the current width and height, captured before the replay call; negative coordinates
     * are not rejected.
     */
    public Retval win_move_rep_func(Object object, String x_str, String y_str)
    {
        final LWWindow window = (LWWindow) object;
        if (!window.isShowing())
            return Retval.ILLEGAL_OPERATION;

        int x, y;

        x= UtilsDepot.getGeneralUtils().string2int(x_str, 1);
        y= UtilsDepot.getGeneralUtils().string2int(y_str, 1);

        if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;

       final Rectangle old_rect = window.getBounds();

        Helper.replayAPICall(window, new Runnable()
            {
                public void run()
                {
                    window.reshape(x, y, old_rect.width, old_rect.height);
                }
            });

        return Retval.OK;
    }

    /**
     * Requires a resizable, showing window and a strictly positive width and height; zero or
     * negative values return OUT_OF_RANGE.
     */
    public Retval win_resize_rep_func(Object object, String width_str,
                                      String height_str)
    {
        final LWWindow window = (LWWindow) object;
        if (!window.isShowing() || !window.isResizable())
            return Retval.ILLEGAL_OPERATION;

        int width, height;

        width= UtilsDepot.getGeneralUtils().string2int(width_str, 1);
        height= UtilsDepot.getGeneralUtils().string2int(height_str, 1);

        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;

        if (width <= 0 || height <= 0)
            return Retval.OUT_OF_RANGE;

        Helper.replayAPICall(window, new Runnable()
            {
                public void run()
                {
                    window.setSize(width, height);
                }
            });

        return Retval.OK;
    }

    public String class_attr(Object object)
    {
        int tool = getAgentManager().getCurrentTool();
        if (tool == 2)
            return "mdi";
        else
            return "window";
    }

    public Object getParentWindow(Object object)
    {
        Window parent= getComponentUtils().getParentWindow((Component) object);
        if (parent == null)
            return null;

        // windows inside an applet report the applet's object instead
        Object htmlDoc = getCustomClassManager().getSupportClass(parent).getAppletObject(parent);
        if (htmlDoc != null)
            return htmlDoc;
        return parent;
    }


    public String mic_if_handles_windows_attr(Object object)
    {
        return "1";
    }

    /**
     * Returns "0" when enumeration yields null; otherwise returns the size of the enumerated
     * vector.
     */
    public String nchildren_attr(Object object)
    {
        Vector childs = getObjectEnumerator().enumObjects(object, 1);
        if (childs == null)
            return "0";

        return String.valueOf(childs.size());
    }

    /**
     * Uses the title when it has any non-blank character. Otherwise the inherited flag
     * shouldAttachedTextUseLabel is cleared and the label comes from the name. This method only
     * ever clears the flag.
     */
    public String label_attr(Object object)
    {
        LWWindow window= (LWWindow) object;
        String label = window.getTitle();

        if (label != null && label.trim().length() != 0)
            return label;
        else
            shouldAttachedTextUseLabel = false;

        return EwtSupport.labelFromName(object);
    }

    /**
     * Returns the raw title, which may be null or blank.
     */
    public String label_attr_1(Object object)
    {
        LWWindow window= (LWWindow) object;
        return window.getTitle();
    }

    public String hwnd_attr(Object object)
    {
        return "0";
    }

    public static LWWindow getActiveWindow()
    {
        return activeWindow;
    }

    /**
     * Static nested class, so it reaches the owning instance through the explicit owner reference
     * rather than an implicit outer one.
     */
    static class CompListener extends ComponentAdapter
    {
        final private LWWindowCS owner;
        CompListener(LWWindowCS owner)
        {
            this.owner = owner;
        }

        public void componentShown(ComponentEvent e)
        {
            owner.addWindow((LWWindow) e.getSource());
        }

        public void componentHidden(ComponentEvent e)
        {
            owner.removeWindow((LWWindow) e.getSource());
        }

    }

    /**
     * Attaches the listener to the window's accessible context rather than the window. Those
     * events arrive in propertyChange with an AccessibleContext source. The listener passed in
     * must implement PropertyChangeListener.
     */
    private class AccessibilityListenerRegistrar implements ListenerRegistrar
    {
        public void addListener(Object object, ObjectCS listener)
        {
            final PropertyChangeListener le = (PropertyChangeListener)listener;
            ((LWWindow)object).getAccessibleContext().
                    addPropertyChangeListener(le);
        }

        public void removeListener(Object object, ObjectCS listener)
        {
            final PropertyChangeListener le = (PropertyChangeListener)listener;
            ((LWWindow)object).getAccessibleContext().
                    removePropertyChangeListener(le);
        }
    }
}
