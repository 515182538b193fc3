// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwWindow.laf.TitleBar (no registry serves EWT): the top
// of an LWWindow, holding the system menu (in a menu bar of its own, with no invoker) and the
// caption. Dragging the caption moves the window; a double click on it restores a minimized
// window, else maximizes or restores it.
package oracle.ewt.lwAWT.lwWindow.laf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWMenuInvoker;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwWindow.LWWindow;

public class TitleBar extends LWComponent {
    public TitleBar(LWWindow window) {
        setLayout(new BorderLayout());
        LWComponent inner = new LWComponent();
        inner.setLayout(new BorderLayout());
        LWMenuBar menus = new LWMenuBar() {
            public LWMenuInvoker getMenuInvoker() {
                return null;
            }
        };
        menus.getContent().add(new SystemMenu(window));
        inner.add(menus, BorderLayout.WEST);
        inner.add(new CaptionComp(window), BorderLayout.CENTER);
        add(inner);
    }

    public Dimension getPreferredSize() {
        return new Dimension(100, getFontMetrics(getFont()).getHeight() + 6);
    }

    public static class CaptionComp extends LWComponent {
        private final LWWindow _window;
        private Point _press, _origin;

        public CaptionComp(LWWindow window) {
            _window = window;
            enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
        }

        protected void paintContent(Graphics g) {
            g.setColor(_window.isActive() ? Color.blue.darker() : Color.gray);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(Color.white);
            g.drawString(_window.getTitle(), 4, (getHeight() + g.getFontMetrics().getAscent()) / 2 - 1);
        }

        protected void processMouseEvent(MouseEvent e) {
            super.processMouseEvent(e);
            if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getClickCount() == 2 && _window.isMinimized())
                _window.setMinimized(false);
            else if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getClickCount() == 2 && _window.isMaximizable())
                _window.setMaximized(!_window.isMaximized());
            else if (e.getID() == MouseEvent.MOUSE_PRESSED && !_window.isMaximized()) {
                _press = e.getLocationOnScreen();
                _origin = _window.getLocation();
                _window.setReshaping(true);
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED && _press != null) {
                _press = null;
                _window.setReshaping(false);
            }
        }

        protected void processMouseMotionEvent(MouseEvent e) {
            super.processMouseMotionEvent(e);
            if (e.getID() == MouseEvent.MOUSE_DRAGGED && _press != null)
                _window.setLocation(_origin.x + e.getXOnScreen() - _press.x,
                                    _origin.y + e.getYOnScreen() - _press.y);
        }
    }

    /** The window's menu: Restore, Minimize, Maximize and Close. */
    public static class SystemMenu extends LWMenu implements ActionListener {
        private final LWWindow _window;

        public SystemMenu(LWWindow window) {
            super("-");
            _window = window;
            String[] labels = {"Restore", "Minimize", "Maximize", "Close"};
            for (int i = 0; i < labels.length; i++) {
                LWMenuItem item = new LWMenuItem(labels[i]);
                item.addActionListener(this);
                getSubMenu().getContent().add(item);
            }
        }

        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            if (command.equals("Restore")) {
                _window.setMinimized(false);
                _window.setMaximized(false);
            } else if (command.equals("Minimize"))
                _window.setMinimized(true);
            else if (command.equals("Maximize"))
                _window.setMaximized(true);
            else
                _window.close();
        }

        public Dimension getPreferredSize() {
            return new Dimension(20, 10);
        }
    }
}
