// Stand-in for Oracle Forms oracle.forms.ui.ListView (no registry serves Forms): the rows of a
// TwoDDataSource (columns joined), from the first row on screen; a press selects a row.
package oracle.forms.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.lwAWT.LWComponent;

public class ListView extends LWComponent {
    private final TwoDDataSource _data;
    private int _selected = -1, _first;

    public ListView(TwoDDataSource data) {
        _data = data;
        setFocusable(true);
        setBackground(Color.white);
    }

    public TwoDDataSource getDataSource() {
        return _data;
    }

    public int getRowCount() {
        return _data.getRowCount();
    }

    public int getSelectedRow() {
        return _selected;
    }

    /** The columns and rows in view: x, width in columns; y, height in rows. */
    public Rectangle getExposedCells() {
        return new Rectangle(0, _first, _data.getColumnCount(), Math.min(getHeight() / rowHeight(), getRowCount() - _first));
    }

    /** Puts the row first on screen; a negative value -n stands for row n. */
    public void setFirstRowOnScreen(int row) {
        _first = Math.max(0, Math.min(Math.abs(row), getRowCount() - 1));
        repaint();
    }

    private int rowHeight() {
        FontMetrics fm = getFontMetrics(getFont());
        return fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent() + 2;
    }

    private String row(int row) {
        String s = "";
        for (int column = 0; column < _data.getColumnCount(); column++)
            s += (column == 0 ? "" : "  ") + _data.getData(column, row);
        return s;
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        int row = e.getY() / rowHeight() + _first;
        if (e.getID() == MouseEvent.MOUSE_PRESSED && row < getRowCount()) {
            requestFocus();
            _selected = row;
            repaint();
        }
    }

    public Dimension getPreferredSize() {
        return new Dimension(150, 5 * rowHeight());
    }

    protected void paintContent(Graphics g) {
        int h = rowHeight();
        for (int row = _first, y = 0; row < getRowCount() && y < getHeight(); row++, y += h) {
            g.setColor(row == _selected ? Color.blue.darker() : Color.white);
            g.fillRect(0, y, getWidth(), h);
            g.setColor(row == _selected ? Color.white : Color.black);
            g.drawString(row(row), 3, y + 1 + g.getFontMetrics().getAscent());
        }
    }
}
