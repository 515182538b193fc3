// Stand-in for Oracle EWT oracle.ewt.toolBar.ToolBar (no registry serves EWT): a row of items; a
// click on an item (on its component or on the bar where it lies) fires
// toolBarItemActionPerformed.
package oracle.ewt.toolBar;

import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import oracle.ewt.lwAWT.LWComponent;

public class ToolBar extends LWComponent {
    private final Vector _items = new Vector();

    public ToolBar() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    }

    public void addItem(final ToolBarItem item) {
        _items.addElement(item);
        add(item.getComponent());
        item.getComponent().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                clicked(item);
            }
        });
    }

    public int getItemCount() {
        return _items.size();
    }

    public ToolBarItem getItem(int index) {
        return (ToolBarItem) _items.elementAt(index);
    }

    public ToolBarItem[] getItems() {
        return (ToolBarItem[]) _items.toArray(new ToolBarItem[_items.size()]);
    }

    public int getItemIndex(ToolBarItem item) {
        return _items.indexOf(item);
    }

    public void addToolBarActionListener(ToolBarActionListener l) {
        addListener(ToolBarActionListener.class, l);
    }

    public void removeToolBarActionListener(ToolBarActionListener l) {
        removeListener(ToolBarActionListener.class, l);
    }

    private void clicked(ToolBarItem item) {
        if (item.isEnabled())
            fire(ToolBarActionListener.class, "toolBarItemActionPerformed", new ToolBarEvent(this, item));
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        for (int i = 0; e.getID() == MouseEvent.MOUSE_CLICKED && i < _items.size(); i++)
            if (getItem(i).getComponent().getBounds().contains(e.getPoint()))
                clicked(getItem(i));
    }
}
