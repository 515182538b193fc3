// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwWindow.LWWindow (no registry serves EWT): a
// lightweight window with a TitleBar on top and its content below. It tells its state changes as
// property changes ("active", "maximized", "minimized", "reshaping", "closed") and shows the
// lightweight popups (menus, drop-downs) of the controls inside it.
package oracle.ewt.lwAWT.lwWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.ewt.lwAWT.lwWindow.laf.TitleBar;

public class LWWindow extends LWComponent {
    private final String _title;
    private final TitleBar _titleBar;
    private boolean _active, _maximized, _minimized;
    private boolean _closable = true, _maximizable = true, _minimizable = true, _resizable = true;
    private ModalStyle _modalStyle;
    private Rectangle _normal;
    /** Popup shown inside this window -> the component that opened it. */
    private final Hashtable _popups = new Hashtable();

    public LWWindow(String title) {
        _title = title;
        setBackground(Color.lightGray);
        setBorderPainter(new FrameBorder());
        add(_titleBar = new TitleBar(this));
    }

    /** The nearest LWWindow holding c, or null. */
    public static LWWindow windowOf(Component c) {
        while (c != null && !(c instanceof LWWindow))
            c = c.getParent();
        return (LWWindow) c;
    }

    public String getTitle() {
        return _title;
    }

    public boolean isActive() {
        return _active;
    }

    public boolean isClosable() {
        return _closable;
    }

    public boolean isMaximizable() {
        return _maximizable;
    }

    public boolean isMinimizable() {
        return _minimizable;
    }

    public boolean isResizable() {
        return _resizable;
    }

    public boolean isMaximized() {
        return _maximized;
    }

    public boolean isMinimized() {
        return _minimized;
    }

    public ModalStyle getModalStyle() {
        return _modalStyle;
    }

    /** Activating a window deactivates its sibling windows. */
    public void setActive(boolean active) {
        if (active == _active)
            return;
        if (active && getParent() != null) {
            Component[] siblings = getParent().getComponents();
            for (int i = 0; i < siblings.length; i++)
                if (siblings[i] instanceof LWWindow)
                    ((LWWindow) siblings[i]).setActive(false);
        }
        _active = active;
        repaint();
        firePropertyChange("active", !active, active);
    }

    /** A maximized window fills its parent; restoring gives back the bounds it had before. */
    public void setMaximized(boolean maximized) {
        if (maximized == _maximized)
            return;
        if (!_minimized) {
            if (maximized)
                fill();
            else
                setBounds(_normal);
        }
        _maximized = maximized;
        firePropertyChange("maximized", !maximized, maximized);
    }

    /** A minimized window keeps only its title bar. */
    public void setMinimized(boolean minimized) {
        if (minimized == _minimized)
            return;
        if (minimized) {
            if (!_maximized)
                _normal = getBounds();
            Insets in = getInsets();
            setSize(getWidth(), _titleBar.getPreferredSize().height + in.top + in.bottom);
        } else if (_maximized)
            fill();
        else
            setBounds(_normal);
        _minimized = minimized;
        firePropertyChange("minimized", !minimized, minimized);
    }

    private void fill() {
        if (!_minimized)
            _normal = getBounds();
        if (getParent() != null)
            setBounds(0, 0, getParent().getWidth(), getParent().getHeight());
    }

    /** Told by the title bar when the user starts (true) and ends (false) moving the window. */
    public void setReshaping(boolean reshaping) {
        firePropertyChange("reshaping", !reshaping, reshaping);
    }

    public void close() {
        setVisible(false);
        firePropertyChange("closed", false, true);
    }

    /** Shows popup above the content, at x, y of opener, until hidePopup or a press elsewhere. */
    public void showPopup(Component popup, Component opener, int x, int y) {
        for (Component c = opener; c != this; c = c.getParent()) {
            x += c.getX();
            y += c.getY();
        }
        _popups.put(popup, opener);
        add(popup, 0);
        popup.setBounds(x, y, popup.getPreferredSize().width, popup.getPreferredSize().height);
        validate();
        repaint();
    }

    public void hidePopup(Component popup) {
        if (_popups.remove(popup) != null) {
            remove(popup);
            repaint();
        }
    }

    /** A press outside every popup activates the window and closes the popups it did not open. */
    public void pressed(Component source) {
        setActive(true);
        for (Enumeration e = _popups.keys(); e.hasMoreElements();)
            if (isIn((Component) e.nextElement(), source))
                return;
        Object[] popups = _popups.keySet().toArray();
        for (int i = 0; i < popups.length; i++) {
            if (isIn((Component) _popups.get(popups[i]), source))
                continue;
            if (popups[i] instanceof LWPopupMenu)
                ((LWPopupMenu) popups[i]).popdown();
            else
                hidePopup((Component) popups[i]);
        }
    }

    private static boolean isIn(Component c, Component source) {
        return c == source || c instanceof Container && ((Container) c).isAncestorOf(source);
    }

    /** Every move or resize comes here; the content is laid out again at once. */
    public void reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
        validate();
    }

    public void doLayout() {
        Insets in = getInsets();
        int w = getWidth() - in.left - in.right;
        int th = _titleBar.getPreferredSize().height;
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] == _titleBar)
                _titleBar.setBounds(in.left, in.top, w, th);
            else if (_popups.containsKey(children[i]))
                children[i].setSize(children[i].getPreferredSize());
            else
                children[i].setBounds(in.left, in.top + th, w, getHeight() - in.top - in.bottom - th);
        }
    }
}
