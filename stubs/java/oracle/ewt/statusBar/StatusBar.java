// Stand-in for Oracle EWT oracle.ewt.statusBar.StatusBar (no registry serves EWT): a row of fields.
package oracle.ewt.statusBar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import oracle.ewt.lwAWT.LWComponent;

public class StatusBar extends LWComponent {
    private final Vector _items = new Vector();

    public void addItem(StatusBarItem item) {
        _items.addElement(item);
        repaint();
    }

    public int getItemCount() {
        return _items.size();
    }

    public StatusBarItem getItem(int index) {
        return (StatusBarItem) _items.elementAt(index);
    }

    public Dimension getPreferredSize() {
        return new Dimension(100, getFontMetrics(getFont()).getHeight() + 4);
    }

    protected void paintContent(Graphics g) {
        int x = 2;
        for (int i = 0; i < _items.size(); i++) {
            String s = getItem(i).display();
            g.drawString(s, x, 2 + g.getFontMetrics().getAscent());
            x += g.getFontMetrics().stringWidth(s) + 8;
            g.drawLine(x - 4, 0, x - 4, getHeight());
        }
    }
}
