// Stand-in for jclass.bwt.JCMultiColumnList (KL Group JClass 3): a list whose items are JCVector
// rows shown in columns under a JCHeader. The header sits in a clip container, so a header button's
// third ancestor is this list.
package jclass.bwt;

import java.awt.Dimension;
import jclass.util.JCVector;

public class JCMultiColumnList extends JCComponent {
    private final String[] columnLabels;
    final int[] widths;
    private final JCHeader header;
    private final JCComponent headerClip = new JCComponent();
    private final JCListComponent list;
    private final int rows;

    public JCMultiColumnList(String[] columnLabels, int[] widths, int rows, boolean multipleSelections) {
        this.columnLabels = columnLabels;
        this.widths = widths;
        this.rows = rows;
        header = new JCHeader(columnLabels);
        headerClip.add(header);
        add(headerClip);
        list = new JCListComponent(this, multipleSelections);
        add(list);
        add(list.bar);
    }

    public void addItem(JCVector row) {
        list.items.addElement(row);
        list.changed();
    }

    public JCListComponent getList() {
        return list;
    }

    public JCHeader getHeader() {
        return header;
    }

    public String[] getColumnLabels() {
        return columnLabels;
    }

    public int getNumColumns() {
        return columnLabels.length;
    }

    public Object getItem(int i) {
        return list.items.elementAt(i);
    }

    public JCVector getItems() {
        return list.items;
    }

    public int countItems() {
        return list.items.size();
    }

    public int getSelectedIndex() {
        return list.selectedIndex();
    }

    public int[] getSelectedIndexes() {
        return list.selectedIndexes();
    }

    public boolean isSelected(int i) {
        return list.selected.get(i);
    }

    public boolean allowsMultipleSelections() {
        return list.multi;
    }

    public void addItemListener(JCItemListener l) {
        list.itemListeners.addUnique(l);
    }

    public void removeItemListener(JCItemListener l) {
        list.itemListeners.removeElement(l);
    }

    public void addActionListener(JCActionListener l) {
        list.actionListeners.addUnique(l);
    }

    public void removeActionListener(JCActionListener l) {
        list.actionListeners.removeElement(l);
    }

    public void doLayout() {
        int hh = list.rowHeight() + 4, w = getWidth() - 16;
        headerClip.setBounds(0, 0, w, hh);
        header.setBounds(0, 0, w, hh);
        header.layout(widths, hh);
        list.setBounds(0, hh, w, getHeight() - hh);
        list.bar.setBounds(w, hh, 16, getHeight() - hh);
        list.doLayout();
    }

    public Dimension getPreferredSize() {
        int w = 20;
        for (int i = 0; i < widths.length; i++)
            w += widths[i];
        return new Dimension(w, (rows + 1) * list.rowHeight() + 8);
    }
}
