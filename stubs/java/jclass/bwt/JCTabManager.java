// Stand-in for jclass.bwt.JCTabManager (KL Group JClass 3): tabbed pages. The manager holds a
// TabPanel (JCTabButtons and a TabArrowPanel) and a TabPageArea (the pages); a change of the current
// tab fires tabManagerChangeBegin before and tabManagerChangeEnd after it.
package jclass.bwt;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import jclass.util.JCVector;

public class JCTabManager extends JCComponent {
    private final TabPanel panel = new TabPanel();
    private final TabArrowPanel arrows = new TabArrowPanel(this);
    private final TabPageArea pages = new TabPageArea();
    private final JCVector tabs = new JCVector(), listeners = new JCVector();
    private int current = -1;

    public JCTabManager() {
        panel.add(arrows);
        add(panel);
        add(pages);
    }

    public void addPage(Object label, Component page) {
        JCTabButton tab = new JCTabButton(label);
        tabs.addElement(tab);
        panel.add(tab);
        pages.add(page, String.valueOf(tabs.size() - 1));
        if (current < 0)
            setCurrentTab(0, false);
    }

    public int getCurrentTab() {
        return current;
    }

    public void setCurrentTab(int i, boolean notify) {
        if (i == current || i < 0 || i >= tabs.size())
            return;
        JCTabManagerEvent e = new JCTabManagerEvent(this, getTab(current), getTab(i));
        Object[] ls = listeners.toArray();
        for (int k = 0; notify && k < ls.length; k++)
            ((JCTabManagerListener) ls[k]).tabManagerChangeBegin(e);
        if (current >= 0)
            getTab(current).current = false;
        current = i;
        getTab(i).current = true;
        ((CardLayout) pages.getLayout()).show(pages, String.valueOf(i));
        panel.repaint();
        for (int k = 0; notify && k < ls.length; k++)
            ((JCTabManagerListener) ls[k]).tabManagerChangeEnd(e);
    }

    public JCTabButton[] getTabs() {
        JCTabButton[] r = new JCTabButton[tabs.size()];
        tabs.copyInto(r);
        return r;
    }

    public JCTabButton getTab(int i) {
        return i >= 0 && i < tabs.size() ? (JCTabButton) tabs.elementAt(i) : null;
    }

    public int getTab(JCTabButton tab) {
        return tabs.indexOf(tab);
    }

    public void addTabManagerListener(JCTabManagerListener l) {
        listeners.addUnique(l);
    }

    public void removeTabManagerListener(JCTabManagerListener l) {
        listeners.removeElement(l);
    }

    public void doLayout() {
        int h = getFontMetrics(getFont()).getHeight() + 8, x = 0;
        panel.setBounds(0, 0, getWidth(), h);
        for (int i = 0; i < tabs.size(); i++) {
            JCTabButton t = getTab(i);
            int w = t.getPreferredSize().width + 8;
            t.setBounds(x, 0, w, h);
            x += w;
        }
        arrows.setBounds(getWidth() - 34, 2, 34, h - 4);
        pages.setBounds(0, h - 1, getWidth(), getHeight() - h + 1);
        pages.doLayout();
    }

    public Dimension getPreferredSize() {
        Dimension d = pages.getPreferredSize();
        return new Dimension(Math.max(d.width, 200), d.height + getFontMetrics(getFont()).getHeight() + 8);
    }
}
