// Stand-in for Oracle EWT oracle.ewt.grid.Grid (no registry serves EWT): the cells of a
// TwoDDataSource in rows and equally wide columns, from the first row and column on screen, inside
// a one-pixel border. A press selects the row (Ctrl toggles it, Shift extends from the last row
// pressed); every row that changes is told to the GridRowSelectListeners.
package oracle.ewt.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.BitSet;

import oracle.ewt.border.FrameBorder;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.lwAWT.LWComponent;

public class Grid extends LWComponent {
    private static final int COLUMN_WIDTH = 80;
    private final TwoDDataSource _data;
    private final GridSelection _selection = new GridSelection();
    private int _firstRow, _firstColumn, _anchor;

    public Grid(TwoDDataSource data) {
        _data = data;
        setFocusable(true);
        setBackground(Color.white);
        setBorderPainter(new FrameBorder());
    }

    public TwoDDataSource getDataSource() {
        return _data;
    }

    public int getRowCount() {
        return _data.getRowCount();
    }

    public int getColumnCount() {
        return _data.getColumnCount();
    }

    public int getColumnWidth(int column) {
        return COLUMN_WIDTH;
    }

    public int getRowHeight(int row) {
        return getFontMetrics(getFont()).getHeight() + 4;
    }

    /** The row's offset from the top of the first row. */
    public int getRowPosition(int row) {
        return row * getRowHeight(row);
    }

    public int getFirstRowOnScreen() {
        return _firstRow;
    }

    public void setFirstRowOnScreen(int row) {
        _firstRow = Math.max(0, Math.min(row, getRowCount() - 1));
        repaint();
    }

    public int getFirstColumnOnScreen() {
        return _firstColumn;
    }

    public void setFirstColumnOnScreen(int column) {
        _firstColumn = Math.max(0, Math.min(column, getColumnCount() - 1));
        repaint();
    }

    public int getOnScreenRowCount() {
        return Math.min((getHeight() - 2) / getRowHeight(0), getRowCount() - _firstRow);
    }

    public int getOnScreenColumnCount() {
        return Math.min((getWidth() - 2) / COLUMN_WIDTH, getColumnCount() - _firstColumn);
    }

    public GridSelection getGridSelection() {
        return _selection;
    }

    public void addCellSelectListener(GridCellSelectListener l) {
        addListener(GridCellSelectListener.class, l);
    }

    public void removeCellSelectListener(GridCellSelectListener l) {
        removeListener(GridCellSelectListener.class, l);
    }

    public void addColSelectListener(GridColSelectListener l) {
        addListener(GridColSelectListener.class, l);
    }

    public void removeColSelectListener(GridColSelectListener l) {
        removeListener(GridColSelectListener.class, l);
    }

    public void addRowSelectListener(GridRowSelectListener l) {
        addListener(GridRowSelectListener.class, l);
    }

    public void removeRowSelectListener(GridRowSelectListener l) {
        removeListener(GridRowSelectListener.class, l);
    }

    public void addEditListener(GridEditListener l) {
        addListener(GridEditListener.class, l);
    }

    public void removeEditListener(GridEditListener l) {
        removeListener(GridEditListener.class, l);
    }

    /** Makes rows the selection, deselections first. */
    private void selectRows(BitSet rows, int column) {
        for (int pass = 0; pass < 2; pass++)
            for (int row = 0; row < getRowCount(); row++) {
                boolean on = rows.get(row);
                if (on == _selection._rows.get(row) || on != (pass == 1))
                    continue;
                GridEvent e = new GridEvent(this, column, row);
                fire(GridRowSelectListener.class, on ? "rowSelecting" : "rowDeselecting", e);
                _selection._rows.set(row, on);
                fire(GridRowSelectListener.class, on ? "rowSelected" : "rowDeselected", e);
            }
        repaint();
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        int row = (e.getY() - 1) / getRowHeight(0) + _firstRow, column = (e.getX() - 1) / COLUMN_WIDTH + _firstColumn;
        if (e.getID() != MouseEvent.MOUSE_PRESSED || row >= getRowCount() || column >= getColumnCount())
            return;
        requestFocus();
        BitSet rows = e.isControlDown() ? (BitSet) _selection._rows.clone() : new BitSet();
        if (e.isShiftDown())
            rows.set(Math.min(_anchor, row), Math.max(_anchor, row) + 1);
        else
            rows.set(row, !rows.get(row));
        if (!e.isShiftDown())
            _anchor = row;
        selectRows(rows, column);
    }

    public Dimension getPreferredSize() {
        return new Dimension(getColumnCount() * COLUMN_WIDTH + 2, 5 * getRowHeight(0) + 2);
    }

    protected void paintContent(Graphics g) {
        int h = getRowHeight(0), ascent = g.getFontMetrics().getAscent();
        for (int row = _firstRow, y = 1; row < getRowCount() && y < getHeight(); row++, y += h) {
            boolean selected = _selection._rows.get(row);
            g.setColor(selected ? Color.blue.darker() : Color.white);
            g.fillRect(1, y, getWidth() - 2, h);
            for (int column = _firstColumn, x = 1; column < getColumnCount(); column++, x += COLUMN_WIDTH) {
                g.setColor(Color.lightGray);
                g.drawRect(x, y, COLUMN_WIDTH - 1, h - 1);
                g.setColor(selected ? Color.white : Color.black);
                g.drawString(String.valueOf(_data.getData(column, row)), x + 3, y + 2 + ascent);
            }
        }
    }
}
