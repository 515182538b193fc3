// Stand-in for com.klg.jclass.table.JCTable (KL Group JClass 4): a Swing grid with column labels on
// top and row labels on the left over a CellArea. A press selects a cell or label (beforeSelect and
// select with action SELECT, or EXTEND with shift) and the release ends it (afterSelect, END); a
// press on an editable cell (editable data and a cell editor for the column) opens the editor:
// beforeEditCell, editCell, and afterEditCell once the value is in the data. Boolean cells and
// combo box columns are drawn by the JClass cell renderers. Selection policy 0 is none, 1 single
// (a cell, not a label), 2 range. getCellBounds is in table coordinates; the table does not scroll.
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.editors.JCComboBoxCellEditor;
import com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer;
import com.klg.jclass.cell.renderers.JCComboBoxCellRenderer;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class JCTable extends JComponent implements CellEditorListener {
    private final DataViewModel data;
    private final int[] widths;
    private final int rowHeight = 22, labelWidth = 60;
    private int policy = 1;
    private JCCellPosition current = new JCCellPosition(), anchor;
    private JCCellRange selection;
    private boolean selecting;
    private JCCellEditor editor;
    private final Hashtable editors = new Hashtable();
    private final CellArea area = new CellArea();
    private final CellRendererPane pane = new CellRendererPane();
    private final JCCheckBoxCellRenderer checkRenderer = new JCCheckBoxCellRenderer();
    private final JCComboBoxCellRenderer comboRenderer = new JCComboBoxCellRenderer();

    public JCTable(DataViewModel data, int[] columnWidths) {
        this.data = data;
        widths = columnWidths;
        add(area);
        add(pane);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setFocusable(true);
    }

    /** Lets editor edit the cells of column (the data must be an EditableTableDataModel). */
    public void setCellEditor(int column, JCCellEditor editor) {
        editors.put(Integer.valueOf(column), editor);
    }

    public int getSelectionPolicy() {
        return policy;
    }

    public DataViewModel getDataView() {
        return data;
    }

    public Object getDataSource() {
        return data;
    }

    public int getNumRows() {
        return data.getNumRows();
    }

    public int getNumColumns() {
        return data.getNumColumns();
    }

    /** Labels are placed on top and on the left. */
    public int getColumnLabelPlacement() {
        return 0;
    }

    public int getRowLabelPlacement() {
        return 0;
    }

    public boolean isColumnLabelDisplay() {
        return true;
    }

    public boolean isRowLabelDisplay() {
        return true;
    }

    /** The table does not scroll, so it has no scrollbars. */
    public JScrollBar getHorizSB() {
        // Null in this stub, unlike a JClass table, which gives the horizontal scrollbar it
        // scrolls with; a caller that uses the result must allow for null here.
        return null;
    }

    public JScrollBar getVertSB() {
        // The same holds for the vertical scrollbar: always null in this stub.
        return null;
    }

    public boolean isCellVisible(int row, int column) {
        return row >= -1 && row < getNumRows() && column >= -1 && column < getNumColumns();
    }

    public boolean makeVisible(int row, int column) {
        // makeVisible in this stub only reports whether the row and column are in range, where -1
        // stands for a label; a JClass table would scroll the cell into view.
        return isCellVisible(row, column);
    }

    public JCCellRange getVisibleCells() {
        // With no scrolling this stub counts every cell as visible, so the range spans all the
        // data (0,0 to 4,2 for five rows and three columns), while a JClass table gives only the
        // part on screen.
        return new JCCellRange(0, 0, getNumRows() - 1, getNumColumns() - 1);
    }

    public boolean isEditable(int row, int column) {
        return data instanceof EditableTableDataModel && row >= 0 && column >= 0
                && editors.get(Integer.valueOf(column)) != null;
    }

    public Component getEditingComponent() {
        return (Component) editor;
    }

    public int getCurrentRow() {
        return current.row;
    }

    public int getCurrentColumn() {
        return current.column;
    }

    public void clearSelectedCells() {
        selection = null;
        repaint();
    }

    private int columnX(int c) {
        int x = labelWidth;
        for (int i = 0; i < c; i++)
            x += widths[i];
        return x;
    }

    public Rectangle getCellBounds(int row, int column) {
        return new Rectangle(column < 0 ? 0 : columnX(column), (row + 1) * rowHeight,
                column < 0 ? labelWidth : widths[column], rowHeight);
    }

    int rowAt(int y) {
        int r = y / rowHeight - 1;
        return r < getNumRows() ? r : -999;
    }

    int columnAt(int x) {
        for (int c = -1; c < getNumColumns(); c++)
            if (x < columnX(c + 1))
                return c;
        return -999;
    }

    public TableMouseHandler getMouseInputHandler() {
        return new TableMouseHandler(this);
    }

    public void addSelectListener(JCSelectListener l) {
        listenerList.add(JCSelectListener.class, l);
    }

    public void removeSelectListener(JCSelectListener l) {
        listenerList.remove(JCSelectListener.class, l);
    }

    public void addEditCellListener(JCEditCellListener l) {
        listenerList.add(JCEditCellListener.class, l);
    }

    public void removeEditCellListener(JCEditCellListener l) {
        listenerList.remove(JCEditCellListener.class, l);
    }

    private void fireSelect(int what, int action) {
        JCSelectEvent e = new JCSelectEvent(this, selection, action);
        JCSelectListener[] ls = listenerList.getListeners(JCSelectListener.class);
        for (int i = 0; i < ls.length; i++)
            if (what == 0)
                ls[i].beforeSelect(e);
            else if (what == 1)
                ls[i].select(e);
            else
                ls[i].afterSelect(e);
    }

    private void fireEdit(int what, boolean cancelled) {
        JCEditCellEvent e = new JCEditCellEvent(this, current.row, current.column, (Component) editor, cancelled);
        JCEditCellListener[] ls = listenerList.getListeners(JCEditCellListener.class);
        for (int i = 0; i < ls.length; i++)
            if (what == 0)
                ls[i].beforeEditCell(e);
            else if (what == 1)
                ls[i].editCell(e);
            else
                ls[i].afterEditCell(e);
    }

    /** Makes the cell current and opens its editor. */
    public boolean traverse(int row, int column, boolean b1, boolean b2) {
        if (!commitEdit(true))
            return false;
        current = new JCCellPosition(row, column);
        if (isEditable(row, column)) {
            fireEdit(0, false);
            editor = (JCCellEditor) editors.get(Integer.valueOf(column));
            editor.initialize(data.getTableDataItem(row, column));
            editor.addCellEditorListener(this);
            Component c = (Component) editor;
            Rectangle r = getCellBounds(row, column);
            r.translate(-area.getX(), -area.getY());
            c.setBounds(r);
            area.add(c);
            area.repaint();
            c.requestFocusInWindow();
            fireEdit(1, false);
        }
        repaint();
        return true;
    }

    /** Ends an edit, keeping its value; true when no edit is left open. */
    public boolean commitEdit(boolean b) {
        if (editor != null)
            editor.stopCellEditing();
        return editor == null;
    }

    public void editingStopped(ChangeEvent e) {
        ((EditableTableDataModel) data).setTableDataItem(editor.getCellEditorValue(), current.row, current.column);
        endEdit(false);
    }

    public void editingCanceled(ChangeEvent e) {
        endEdit(true);
    }

    private void endEdit(boolean cancelled) {
        editor.removeCellEditorListener(this);
        area.remove((Component) editor);
        fireEdit(2, cancelled);
        editor = null;
        repaint();
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            JCCellPosition p = new JCCellPosition(rowAt(e.getY()), columnAt(e.getX()));
            if (p.row != -999 && p.column != -999 && (p.row >= 0 || p.column >= 0) && commitEdit(true)) {
                requestFocusInWindow();
                if (policy > 1 || policy == 1 && p.row >= 0 && p.column >= 0) {
                    boolean extend = policy > 1 && anchor != null && (e.getModifiers() & InputEvent.SHIFT_MASK) != 0;
                    if (!extend)
                        anchor = p;
                    selection = new JCCellRange(anchor.row, anchor.column, p.row, p.column);
                    fireSelect(0, extend ? JCSelectEvent.EXTEND : JCSelectEvent.SELECT);
                    fireSelect(1, extend ? JCSelectEvent.EXTEND : JCSelectEvent.SELECT);
                    selecting = true;
                }
                if (p.row >= 0 && p.column >= 0)
                    traverse(p.row, p.column, true, false);
                repaint();
            }
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && selecting) {
            selecting = false;
            fireSelect(2, JCSelectEvent.END);
        }
        super.processMouseEvent(e);
    }

    private boolean selected(int r, int c) {
        JCCellRange s = selection;
        return s != null && (Math.min(s.start_row, s.end_row) == -1 || r >= Math.min(s.start_row, s.end_row) && r <= Math.max(s.start_row, s.end_row))
                && (Math.min(s.start_column, s.end_column) == -1 || c >= Math.min(s.start_column, s.end_column) && c <= Math.max(s.start_column, s.end_column));
    }

    public void doLayout() {
        area.setBounds(labelWidth, rowHeight, columnX(widths.length) - labelWidth, getNumRows() * rowHeight);
    }

    public Dimension getPreferredSize() {
        return new Dimension(columnX(widths.length) + 1, (getNumRows() + 1) * rowHeight + 1);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        for (int r = -1; r < getNumRows(); r++)
            for (int c = -1; c < getNumColumns(); c++) {
                if (r < 0 && c < 0)
                    continue;
                Rectangle b = getCellBounds(r, c);
                Object o = r < 0 ? data.getTableColumnLabel(c) : c < 0 ? data.getTableRowLabel(r) : data.getTableDataItem(r, c);
                g.setColor(r < 0 || c < 0 ? UIManager.getColor("control") : selected(r, c) ? UIManager.getColor("textHighlight") : Color.white);
                g.fillRect(b.x, b.y, b.width, b.height);
                if (o instanceof Boolean) {
                    checkRenderer.setSelected(((Boolean) o).booleanValue());
                    pane.paintComponent(g, checkRenderer, this, b.x + 2, b.y + 1, b.width - 4, b.height - 2);
                } else if (r >= 0 && editors.get(Integer.valueOf(c)) instanceof JCComboBoxCellEditor) {
                    comboRenderer.removeAllItems();
                    comboRenderer.addItem(o);
                    pane.paintComponent(g, comboRenderer, this, b.x + 1, b.y + 1, b.width - 2, b.height - 2);
                } else {
                    g.setColor(Color.black);
                    g.drawString(o == null ? "" : o.toString(), b.x + 4, b.y + rowHeight - 6);
                }
                g.setColor(Color.gray);
                g.drawRect(b.x, b.y, b.width, b.height);
                if (r == current.row && c == current.column)
                    g.drawRect(b.x + 1, b.y + 1, b.width - 2, b.height - 2);
            }
    }
}
