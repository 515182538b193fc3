// Stand-in for jclass.bwt.JCList (KL Group JClass 3): a scrolled list; a JCListComponent shows and
// selects the items, a JCScrollbar scrolls them. getSelectedIndex gives -999 for none.
package jclass.bwt;

import java.awt.Dimension;
import jclass.util.JCVector;

public class JCList extends JCComponent {
    final JCListComponent list;
    private final int rows;

    public JCList(int rows, boolean multipleSelections) {
        this.rows = rows;
        list = new JCListComponent(this, multipleSelections);
        add(list);
        add(list.bar);
    }

    public void addItem(Object item) {
        list.items.addElement(item);
        list.changed();
    }

    public JCListComponent getList() {
        return list;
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

    public int find(Object item) {
        return list.items.indexOf(item);
    }

    /** Selects item i as a click would. */
    public void select(int i) {
        list.click(i, 0, 1);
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
        list.setBounds(0, 0, getWidth() - 16, getHeight());
        list.bar.setBounds(getWidth() - 16, 0, 16, getHeight());
        list.doLayout();
    }

    public Dimension getPreferredSize() {
        return new Dimension(140, rows * list.rowHeight() + 4);
    }
}
