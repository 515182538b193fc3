// Stand-in for jclass.table3.Table (KL Group JClass 3): a grid with column labels on top and row
// labels on the left, a Clip over the cells and a DefaultScrollbar for the rows. A press on an
// editable cell (one whose column has a cell editor) makes it current and opens its editor in the
// Clip; a press on another cell or a label selects it (selectBegin/selectEnd; shift extends from the
// anchor), and a cell becomes current.
// Selection policy 0 is none, 1 single, 2 range; selection mode 0 cells, 1 rows, 2 columns.
// getBounds gives cell bounds relative to the cell area, label bounds relative to their strip.
package jclass.table3;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import jclass.cell.CellEditor;
import jclass.cell.CellEditorEvent;
import jclass.cell.CellEditorListener;
import jclass.util.JCVector;

public class Table extends Widget implements CellEditorListener {
    private final TableDataView view;
    private final Clip clip = new Clip(this);
    private final DefaultScrollbar bar = new DefaultScrollbar();
    private final int[] widths;
    private int policy = 1, mode, top;
    private boolean columnLabels = true, rowLabels = true;
    private JCCellPosition current = new JCCellPosition(), anchor;
    private JCCellRange selection;
    private CellEditor editor;
    private final JCVector selectListeners = new JCVector(), enterListeners = new JCVector();

    public Table(TableData data, int[] columnWidths) {
        view = new TableDataView(this, data);
        widths = columnWidths;
        add(clip);
        add(bar);
        bar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                top = e.getValue();
                placeEditor();
                repaint();
            }
        });
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public static boolean isCell(int row, int column) {
        return row >= 0 && column >= 0;
    }

    private int rowHeight() {
        return getFontMetrics(getFont()).getHeight() + 6;
    }

    private int labelsX() {
        return rowLabels ? 60 : 0;
    }

    private int labelsY() {
        return columnLabels ? rowHeight() : 0;
    }

    private int shownRows() {
        return Math.max(1, (getHeight() - labelsY()) / rowHeight());
    }

    private int columnX(int c) {
        int x = 0;
        for (int i = 0; i < c; i++)
            x += widths[i];
        return x;
    }

    public TableDataView getDataView() {
        return view;
    }

    public TableData getDataSource() {
        return view.data;
    }

    public int getNumRows() {
        return view.data.getNumRows();
    }

    public int getNumColumns() {
        return view.data.getNumColumns();
    }

    public int getSelectionPolicy() {
        return policy;
    }

    public int getSelectionMode() {
        return mode;
    }

    public boolean getColumnLabelDisplay() {
        return columnLabels;
    }

    public boolean getRowLabelDisplay() {
        return rowLabels;
    }

    /** Labels are placed on top and on the left (0), with no offset, frozen cells or border. */
    public int getColumnLabelPlacement() {
        return 0;
    }

    public int getRowLabelPlacement() {
        return 0;
    }

    public int getColumnLabelOffset() {
        return 0;
    }

    public int getRowLabelOffset() {
        return 0;
    }

    public int getFrozenColumns() {
        return 0;
    }

    public int getFrozenRows() {
        return 0;
    }

    public int getFrozenColumnPlacement() {
        return 0;
    }

    public int getFrozenRowPlacement() {
        return 0;
    }

    public int getFrameBorderWidth() {
        return 0;
    }

    public boolean getEditable(int row, int column) {
        return isCell(row, column) && view.getCellEditor(row, column) != null;
    }

    public JCCellPosition getCurrentCell() {
        return new JCCellPosition(current.row, current.column);
    }

    public JCCellRange getVisibleCells() {
        return new JCCellRange(top, 0, Math.min(getNumRows(), top + shownRows()) - 1, getNumColumns() - 1);
    }

    public boolean isVisible(int row, int column) {
        return exists(row, column) && (row < 0 || row >= top && row < top + shownRows());
    }

    /** A cell, or a label (-1), of the table's rows and columns. */
    private boolean exists(int row, int column) {
        return row >= -1 && row < getNumRows() && column >= -1 && column < getNumColumns();
    }

    public boolean makeVisible(int row, int column) {
        if (!exists(row, column))
            return false;
        if (row >= 0 && row < top)
            top = row;
        else if (row >= top + shownRows())
            top = row - shownRows() + 1;
        bar.setValue(top);
        placeEditor();
        repaint();
        return true;
    }

    public boolean getBounds(int row, int column, Rectangle r) {
        int rh = rowHeight();
        if (column >= getNumColumns() || row >= getNumRows() || row < 0 && column < 0)
            return false;
        if (row == -1) {
            if (!columnLabels)
                return false;
            r.setBounds(columnX(column), 0, widths[column], rh);
        } else {
            if (!isVisible(row, column) || column == -1 && !rowLabels)
                return false;
            if (column == -1)
                r.setBounds(0, (row - top) * rh, labelsX(), rh);
            else
                r.setBounds(columnX(column), (row - top) * rh, widths[column], rh);
        }
        return true;
    }

    /** The cell at a point of the table; -1 for a label, -999 for none. */
    public JCCellPosition XYToCell(int x, int y) {
        JCCellPosition p = new JCCellPosition();
        x -= labelsX();
        y -= labelsY();
        p.row = y < 0 ? -1 : top + y / rowHeight() < getNumRows() ? top + y / rowHeight() : -999;
        if (x < 0)
            p.column = -1;
        else
            for (int c = 0; c < getNumColumns(); c++)
                if (x >= columnX(c) && x < columnX(c + 1))
                    p.column = c;
        return p;
    }

    /** The cell that comp edits, or null. */
    public JCCellPosition getPosition(Component comp, JCCellPosition pos) {
        if (editor == null || comp != editor)
            return null;
        if (pos == null)
            pos = new JCCellPosition();
        pos.row = current.row;
        pos.column = current.column;
        return pos;
    }

    public Component getComponent(int row, int column) {
        return editor != null && current.row == row && current.column == column ? (Component) editor : null;
    }

    public Component getEditingComponent() {
        return (Component) editor;
    }

    public void addSelectListener(JCSelectListener l) {
        selectListeners.addUnique(l);
    }

    public void removeSelectListener(JCSelectListener l) {
        selectListeners.removeElement(l);
    }

    public void addEnterCellListener(JCEnterCellListener l) {
        enterListeners.addUnique(l);
    }

    public void removeEnterCellListener(JCEnterCellListener l) {
        enterListeners.removeElement(l);
    }

    public void clearSelectedCells() {
        selection = null;
        repaint();
    }

    /** Ends an edit, keeping its value. True when no edit is left open. */
    public boolean commitEdit(boolean b) {
        return editor == null || editor.stopCellEditing() && editor == null;
    }

    public boolean cancelEdit(boolean b) {
        if (editor != null)
            editor.cancelCellEditing();
        return editor == null;
    }

    /** Makes row, column current (fires enterCellBegin/End) and opens its editor. */
    public void traverse(int row, int column, boolean b1, boolean b2) {
        if (!commitEdit(true))
            return;
        makeVisible(row, column);
        current = new JCCellPosition(row, column);
        JCEnterCellEvent e = new JCEnterCellEvent(this, row, column);
        Object[] ls = enterListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCEnterCellListener) ls[i]).enterCellBegin(e);
        edit();
        for (int i = 0; i < ls.length; i++)
            ((JCEnterCellListener) ls[i]).enterCellEnd(e);
    }

    private void edit() {
        CellEditor ed = view.getCellEditor(current.row, current.column);
        if (ed == null)
            return;
        ed.initialize(view.getData(current.row, current.column));
        ed.addCellEditorListener(this);
        editor = ed;
        clip.add((Component) ed);
        placeEditor();
        ((Component) ed).requestFocus();
    }

    private void placeEditor() {
        Rectangle r = new Rectangle();
        if (editor != null && getBounds(current.row, current.column, r))
            ((Component) editor).setBounds(r);
    }

    void dataChanged(int row, int column) {
        if (editor != null && current.row == row && current.column == column)
            editor.initialize(view.getData(row, column));
        repaint();
    }

    /** The cell takes the editor's value; a Choice editor's value is the index of the item it keeps. */
    public void editingStopped(CellEditorEvent e) {
        Object v = editor.getCellEditorValue();
        view.data.setTableData(editor instanceof Choice ? ((Choice) editor).getItem(((Integer) v).intValue()) : v,
                current.row, current.column);
        editingCanceled(e);
    }

    public void editingCanceled(CellEditorEvent e) {
        editor.removeCellEditorListener(this);
        clip.remove((Component) editor);
        editor = null;
        repaint();
    }

    private void fireSelect(boolean begin, int row, int column) {
        JCSelectEvent e = new JCSelectEvent(this, row, column);
        Object[] ls = selectListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            if (begin)
                ((JCSelectListener) ls[i]).selectBegin(e);
            else
                ((JCSelectListener) ls[i]).selectEnd(e);
    }

    protected void processMouseEvent(MouseEvent e) {
        JCCellPosition p = XYToCell(e.getX(), e.getY());
        if (e.getID() == MouseEvent.MOUSE_PRESSED && p.row != -999 && p.column != -999
                && (p.row >= 0 || p.column >= 0) && commitEdit(true)) {
            if (policy != 0 && !getEditable(p.row, p.column)) {
                fireSelect(true, p.row, p.column);
                if (anchor == null || policy == 1 || (e.getModifiers() & InputEvent.SHIFT_MASK) == 0)
                    anchor = p;
                selection = new JCCellRange(Math.min(anchor.row, p.row), Math.min(anchor.column, p.column),
                        Math.max(anchor.row, p.row), Math.max(anchor.column, p.column));
                fireSelect(false, p.row, p.column);
            }
            if (isCell(p.row, p.column)) {
                current = p;
                edit();
            }
            repaint();
        }
        super.processMouseEvent(e);
    }

    private boolean selected(int row, int column) {
        JCCellRange s = selection;
        if (s == null)
            return false;
        boolean rows = s.start_column == -1 || mode == 1, columns = s.start_row == -1 || mode == 2;
        return (columns || row >= s.start_row && row <= s.end_row) && (rows || column >= s.start_column && column <= s.end_column);
    }

    public void doLayout() {
        int x = labelsX(), y = labelsY();
        clip.setBounds(x, y, getWidth() - x - 16, getHeight() - y);
        bar.setBounds(getWidth() - 16, y, 16, getHeight() - y);
        bar.setValues(top, shownRows(), 0, Math.max(getNumRows(), shownRows()));
        placeEditor();
    }

    public Dimension getPreferredSize() {
        return new Dimension(labelsX() + columnX(widths.length) + 18, labelsY() + 6 * rowHeight());
    }

    public void paint(Graphics g) {
        int rh = rowHeight(), x0 = labelsX(), y0 = labelsY();
        FontMetrics fm = g.getFontMetrics();
        g.setColor(SystemColor.window);
        g.fillRect(0, 0, getWidth(), getHeight());
        for (int c = -1; c < getNumColumns(); c++)
            for (int r = columnLabels ? -1 : top; r < Math.min(getNumRows(), top + shownRows()); r = r < 0 ? top : r + 1) {
                Rectangle b = new Rectangle();
                if (!getBounds(r, c, b))
                    continue;
                b.translate(c >= 0 ? x0 : 0, r >= 0 ? y0 : 0);
                Object o = r < 0 ? view.getColumnLabel(c) : c < 0 ? view.getRowLabel(r) : view.getData(r, c);
                boolean label = r < 0 || c < 0, sel = !label && selected(r, c);
                g.setColor(label ? SystemColor.control : sel ? SystemColor.textHighlight : SystemColor.window);
                g.fillRect(b.x, b.y, b.width, b.height);
                g.setColor(SystemColor.controlShadow);
                g.drawRect(b.x, b.y, b.width - 1, b.height - 1);
                g.setColor(sel ? SystemColor.textHighlightText : SystemColor.textText);
                g.drawString(o == null ? "" : o.toString(), b.x + 4, b.y + (b.height + fm.getAscent() - fm.getDescent()) / 2);
                if (r == current.row && c == current.column)
                    g.drawRect(b.x + 1, b.y + 1, b.width - 3, b.height - 3);
            }
        super.paint(g);
    }
}
