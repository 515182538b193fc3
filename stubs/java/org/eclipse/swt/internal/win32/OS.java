// Stand-in for org.eclipse.swt.internal.win32.OS, the Windows API of SWT's win32 port, which the
// served (gtk) SWT lacks. A window handle is the handle of an SWT widget of the default display,
// whole or cut to its low 32 bits the way callers pass it; the answers come from SWT's own state
// (and GTK's, for menus), read on the display's thread.
package org.eclipse.swt.internal.win32;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.gtk.GDK;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.GtkAllocation;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class OS {
    public static final int GW_CHILD = 5;
    public static final int WM_COMMAND = 0x111;
    public static final int WM_SYSCOMMAND = 0x112;
    public static final int SC_MINIMIZE = 0xF020;
    public static final int SC_MAXIMIZE = 0xF030;
    public static final int SC_CLOSE = 0xF060;
    public static final int SC_RESTORE = 0xF120;
    static final int LBN_SELCHANGE = 1, LBN_DBLCLK = 2;

    /** The deepest visible control at the point: the active shell first, then the others. */
    public static long WindowFromPoint(POINT pt) {
        return ui(() -> {
            Display d = Display.getDefault();
            Control c = d.getActiveShell() == null ? null : at(new Control[] {d.getActiveShell()}, pt.x, pt.y);
            if (c == null)
                c = at(d.getShells(), pt.x, pt.y);
            return c == null ? 0L : c.handle;
        });
    }

    public static boolean ScreenToClient(long hWnd, POINT pt) {
        return ui(() -> {
            Widget w = widget(hWnd);
            if (!(w instanceof Control))
                return false;
            Point p = ((Control) w).toControl(pt.x, pt.y);
            pt.x = p.x;
            pt.y = p.y;
            return true;
        });
    }

    public static boolean GetWindowRect(long hWnd, RECT rect) {
        return set(rect, ui(() -> {
            Widget w = widget(hWnd);
            if (w instanceof Shell)
                return ((Shell) w).getBounds();
            if (!(w instanceof Control))
                return w instanceof Menu ? gtkBounds(w.handle) : null;
            // From where SWT's coordinates of the control start (below a table's header, inside
            // a border), as a win32 control's client area starts at its window rectangle.
            Point p = ((Control) w).toDisplay(0, 0), size = ((Control) w).getSize();
            return new Rectangle(p.x, p.y, size.x, size.y);
        }));
    }

    /** uItem counts every item of the menu, separators too; a menu that isn't shown has none. */
    public static boolean GetMenuItemRect(long hWnd, long hMenu, int uItem, RECT lprcItem) {
        return set(lprcItem, ui(() -> {
            Widget m = widget(hMenu);
            if (!(m instanceof Menu) || uItem < 0 || uItem >= ((Menu) m).getItemCount())
                return null;
            return gtkBounds(((Menu) m).getItem(uItem).handle);
        }));
    }

    /** The SWT parent: a control's composite, a menu's shell; a shell is a top-level window. */
    public static long GetParent(long hWnd) {
        return ui(() -> {
            Widget w = widget(hWnd);
            Widget p = w instanceof Shell ? null
                    : w instanceof Control ? ((Control) w).getParent()
                    : w instanceof Menu ? ((Menu) w).getParent() : null;
            return p == null ? 0L : p.handle;
        });
    }

    public static long GetWindow(long hWnd, int uCmd) {
        return ui(() -> {
            Widget w = widget(hWnd);
            Control[] children = w instanceof Composite ? ((Composite) w).getChildren() : new Control[0];
            return uCmd != GW_CHILD || children.length == 0 ? 0L : children[0].handle;
        });
    }

    public static long GetActiveWindow() {
        return ui(() -> {
            Shell s = Display.getDefault().getActiveShell();
            return s == null ? 0L : s.handle;
        });
    }

    /** Enabled, and not blocked by a modal shell or dialog (SWT's Control.isActive). */
    public static boolean IsWindowEnabled(long hWnd) {
        return ui(() -> {
            Widget w = widget(hWnd);
            if (w instanceof Menu)
                return ((Menu) w).getEnabled();
            if (!(w instanceof Control) || !((Control) w).getEnabled())
                return false;
            try {
                Method active = Control.class.getDeclaredMethod("isActive");
                active.setAccessible(true);
                return (Boolean) active.invoke(w);
            } catch (ReflectiveOperationException e) {
                return true;
            }
        });
    }

    /** Only SM_SWAPBUTTON (23) is asked: SWT reads no swapped-buttons setting on GTK. */
    public static int GetSystemMetrics(int nIndex) {
        return 0;
    }

    public static boolean PostMessage(long hWnd, int Msg, long wParam, long lParam) {
        Display.getDefault().asyncExec(() -> SendMessage(hWnd, Msg, wParam, lParam));
        return true;
    }

    /** WM_SYSCOMMAND to a shell; WM_COMMAND with a list box notification of the control lParam. */
    public static long SendMessage(long hWnd, int Msg, long wParam, long lParam) {
        return ui(() -> {
            Widget w = widget(hWnd);
            if (Msg == WM_SYSCOMMAND && w instanceof Shell) {
                Shell s = (Shell) w;
                if (wParam == SC_CLOSE)
                    s.close();
                else if (wParam == SC_MINIMIZE)
                    s.setMinimized(true);
                else if (wParam == SC_MAXIMIZE)
                    s.setMaximized(true);
                else if (wParam == SC_RESTORE && s.getMinimized())
                    s.setMinimized(false);
                else if (wParam == SC_RESTORE)
                    s.setMaximized(false);
            } else if (Msg == WM_COMMAND) {
                Widget c = widget(lParam);
                int code = (int) (wParam >>> 16);
                if (c != null && (code == LBN_SELCHANGE || code == LBN_DBLCLK))
                    c.notifyListeners(code == LBN_SELCHANGE ? SWT.Selection : SWT.DefaultSelection, new Event());
            }
            return 0L;
        });
    }

    /** hWndInsertAfter 0 is the top of the z-order. */
    public static boolean SetWindowPos(long hWnd, long hWndInsertAfter, int X, int Y, int cx, int cy, int uFlags) {
        return ui(() -> {
            Widget w = widget(hWnd);
            if (!(w instanceof Control))
                return false;
            ((Control) w).setBounds(X, Y, cx, cy);
            if (hWndInsertAfter == 0)
                ((Control) w).moveAbove(null);
            return true;
        });
    }

    /** Runs r on the default display's thread and returns its result. */
    @SuppressWarnings("unchecked")
    private static <T> T ui(Supplier<T> r) {
        Display d = Display.getDefault();
        if (d.getThread() == Thread.currentThread())
            return r.get();
        Object[] result = new Object[1];
        d.syncExec(() -> result[0] = r.get());
        return (T) result[0];
    }

    /** The widget of the default display whose handle has the low 32 bits of hWnd. */
    private static Widget widget(long hWnd) {
        if (hWnd == 0)
            return null;
        for (Shell s : Display.getDefault().getShells()) {
            Widget w = find(s, (int) hWnd);
            if (w != null)
                return w;
        }
        return null;
    }

    private static Widget find(Control c, int h) {
        if ((int) c.handle == h)
            return c;
        Widget w = find(c.getMenu(), h);
        if (w == null && c instanceof Decorations)
            w = find(((Decorations) c).getMenuBar(), h);
        if (c instanceof Composite)
            for (Control child : ((Composite) c).getChildren())
                if (w == null)
                    w = find(child, h);
        return w;
    }

    private static Widget find(Menu m, int h) {
        if (m == null)
            return null;
        if ((int) m.handle == h)
            return m;
        for (MenuItem i : m.getItems()) {
            Widget w = find(i.getMenu(), h);
            if (w != null)
                return w;
        }
        return null;
    }

    /** A control's rectangle on the screen. */
    private static Rectangle bounds(Control c) {
        return c instanceof Shell ? c.getBounds() : c.getDisplay().map(c.getParent(), null, c.getBounds());
    }

    /** The screen rectangle of a shown GTK widget (a menu or menu item), else null. */
    private static Rectangle gtkBounds(long widget) {
        if (!GTK.gtk_widget_get_mapped(widget))
            return null;
        long top = GTK3.gtk_widget_get_toplevel(widget);
        int[] x = new int[1], y = new int[1], ox = new int[1], oy = new int[1];
        GTK3.gtk_widget_translate_coordinates(widget, top, 0, 0, x, y);
        GDK.gdk_window_get_origin(GTK3.gtk_widget_get_window(top), ox, oy);
        GtkAllocation a = new GtkAllocation();
        GTK.gtk_widget_get_allocation(widget, a);
        return new Rectangle(ox[0] + x[0], oy[0] + y[0], a.width, a.height);
    }

    private static Control at(Control[] controls, int x, int y) {
        for (Control c : controls) {
            if (!c.isVisible() || !bounds(c).contains(x, y))
                continue;
            Control inner = c instanceof Composite ? at(((Composite) c).getChildren(), x, y) : null;
            return inner != null ? inner : c;
        }
        return null;
    }

    private static boolean set(RECT rect, Rectangle r) {
        if (r == null)
            return false;
        rect.left = r.x;
        rect.top = r.y;
        rect.right = r.x + r.width;
        rect.bottom = r.y + r.height;
        return true;
    }
}
