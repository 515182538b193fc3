// Stand-in for jclass.bwt.JCComboBox (KL Group JClass 3): a JCTextField and a JCArrowButton; the
// arrow (or a click into a read-only field) pops up a ComboList in a window. Picking an item sets
// the text and fires JCItemEvent (SELECTED).
package jclass.bwt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import jclass.util.JCVector;

public class JCComboBox extends JCComponent {
    final JCTextField text = new JCTextField("", 10);
    final JCArrowButton arrow = new JCArrowButton(JCArrowButton.DOWN);
    final ComboList list = new ComboList(this);
    private Window popup;
    private int selected = -1;
    private final JCVector itemListeners = new JCVector();

    public JCComboBox(Object[] items, boolean editable) {
        add(text);
        add(arrow);
        text.setEditable(editable);
        for (int i = 0; i < items.length; i++)
            list.addItem(items[i]);
        arrow.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                if (popup != null && popup.isVisible())
                    hideList();
                else
                    showListAction(null);
            }
        });
        text.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (!isEditable())
                    showListAction(null);
            }
        });
        list.addItemListener(new JCItemListener() {
            public void itemStateChanged(JCItemEvent e) {
                if (e.getStateChange() == JCItemEvent.SELECTED)
                    select(list.find(e.getItem()));
            }
        });
    }

    /** Makes item i the selected one, as a pick from the list does. */
    public void select(int i) {
        hideList();
        selected = i;
        text.setText(String.valueOf(list.getItem(i)));
        JCItemEvent e = new JCItemEvent(this, list.getItem(i), JCItemEvent.SELECTED);
        Object[] ls = itemListeners.toArray();
        for (int k = 0; k < ls.length; k++)
            ((JCItemListener) ls[k]).itemStateChanged(e);
    }

    /** What the popup shows; JCCalendarPopup shows a calendar instead. */
    protected Component popupContent() {
        return list;
    }

    private void fireDisplay(boolean begin) {
        JCComboBoxEvent e = new JCComboBoxEvent(this);
        Object[] ls = itemListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            if (ls[i] instanceof JCComboBoxListener) {
                if (begin)
                    ((JCComboBoxListener) ls[i]).comboBoxListDisplayBegin(e);
                else
                    ((JCComboBoxListener) ls[i]).comboBoxListDisplayEnd(e);
            }
    }

    /** Shows the popup below the combo box. */
    public void showListAction(Event ev) {
        if (popup != null && popup.isVisible())
            return;
        Component c = this;
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        if (popup == null) {
            popup = new Window((Frame) c);
            popup.add(popupContent());
        }
        fireDisplay(true);
        Point p = getLocationOnScreen();
        Dimension d = popupContent().getPreferredSize();
        popup.setBounds(p.x, p.y + getHeight(), Math.max(getWidth(), d.width), d.height);
        popup.setVisible(true);
        popup.validate();
        fireDisplay(false);
    }

    protected void hideList() {
        if (popup != null)
            popup.setVisible(false);
    }

    public String getText() {
        return text.getText();
    }

    public Object getItem(int i) {
        return list.getItem(i);
    }

    public String[] getItems() {
        String[] r = new String[list.countItems()];
        for (int i = 0; i < r.length; i++)
            r[i] = String.valueOf(list.getItem(i));
        return r;
    }

    public int getItemCount() {
        return list.countItems();
    }

    public int getSelectedIndex() {
        return selected;
    }

    public String getSelectedItem() {
        return selected < 0 ? null : String.valueOf(list.getItem(selected));
    }

    public boolean isEditable() {
        return text.isEditable();
    }

    public JCTextField getTextField() {
        return text;
    }

    public JCList getList() {
        return list;
    }

    public void addItemListener(JCItemListener l) {
        itemListeners.addUnique(l);
    }

    public void removeItemListener(JCItemListener l) {
        itemListeners.removeElement(l);
    }

    public void addTextListener(JCTextListener l) {
        text.addTextListener(l);
    }

    public void removeTextListener(JCTextListener l) {
        text.removeTextListener(l);
    }

    public void doLayout() {
        int h = getHeight();
        text.setBounds(0, 0, getWidth() - h, h);
        arrow.setBounds(getWidth() - h, 0, h, h);
    }

    public Dimension getPreferredSize() {
        Dimension d = text.getPreferredSize();
        return new Dimension(d.width + d.height, d.height);
    }
}
