// Stand-in for jclass.bwt.JCOutliner (KL Group JClass 3): a tree of JCOutlinerNodes shown by a
// JCOutlinerComponent. Listeners added with addItemListener that are JCOutliner2Listeners get the
// folder and selection callbacks.
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Rectangle;
import jclass.util.JCVector;

public class JCOutliner extends JCComponent {
    private final JCOutlinerNode root;
    private final JCOutlinerComponent comp = new JCOutlinerComponent(this);
    final JCVector selected = new JCVector();
    JCOutlinerNode anchor;
    final boolean multi;
    private final JCVector itemListeners = new JCVector(), actionListeners = new JCVector();

    public JCOutliner(JCOutlinerNode root, boolean multipleSelections) {
        this.root = root;
        multi = multipleSelections;
        root.state = JCOutlinerNode.EXPANDED;
        setLayout(new BorderLayout());
        add(comp, BorderLayout.CENTER);
    }

    JCVector visibleNodes() {
        JCVector v = new JCVector();
        addVisible(root, v);
        return v;
    }

    private void addVisible(JCOutlinerNode n, JCVector v) {
        v.addElement(n);
        if (n.getChildren() != null && n.state != JCOutlinerNode.COLLAPSED)
            for (int i = 0; i < n.getChildren().size(); i++)
                addVisible((JCOutlinerNode) n.getChildren().elementAt(i), v);
    }

    /** Callbacks: 0/1 folder state change begin/end, 2/3 select begin/end, 4/5 unselect begin/end. */
    void fire(int what, JCOutlinerNode node, int newState) {
        JCOutlinerEvent e = new JCOutlinerEvent(this, node, newState);
        Object[] ls = itemListeners.toArray();
        for (int i = 0; i < ls.length; i++) {
            if (!(ls[i] instanceof JCOutliner2Listener))
                continue;
            JCOutliner2Listener l = (JCOutliner2Listener) ls[i];
            switch (what) {
            case 0: l.outlinerFolderStateChangeBegin(e); break;
            case 1: l.outlinerFolderStateChangeEnd(e); break;
            case 2: l.outlinerNodeSelectBegin(e); break;
            case 3: l.outlinerNodeSelectEnd(e); break;
            case 4: l.outlinerNodeUnselectBegin(e); break;
            default: l.outlinerNodeUnselectEnd(e);
            }
        }
    }

    void fireAction(int modifiers) {
        JCActionEvent e = new JCActionEvent(this, modifiers);
        Object[] ls = actionListeners.toArray();
        for (int i = 0; i < ls.length; i++)
            ((JCActionListener) ls[i]).actionPerformed(e);
    }

    public JCOutlinerComponent getOutliner() {
        return comp;
    }

    public JCOutlinerNode getRootNode() {
        return root;
    }

    /** The selected nodes, or null when none is selected. */
    public JCOutlinerNode[] getSelectedNodes() {
        if (selected.isEmpty())
            return null;
        JCOutlinerNode[] r = new JCOutlinerNode[selected.size()];
        selected.copyInto(r);
        return r;
    }

    /** Visible-row indexes of the selected nodes, in the order of getSelectedNodes. */
    public int[] getSelectedIndexes() {
        JCVector v = visibleNodes();
        int[] r = new int[selected.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = v.indexOf(selected.elementAt(i));
        return r;
    }

    public int getNumNodes() {
        return visibleNodes().size();
    }

    public boolean getAllowMultipleSelections() {
        return multi;
    }

    /** One line per node, indented by level; folders end in "(FOLDER)". */
    public String[] getTree() {
        JCVector all = new JCVector();
        tree(root, "", all);
        String[] r = new String[all.size()];
        all.copyInto(r);
        return r;
    }

    private void tree(JCOutlinerNode n, String indent, JCVector out) {
        out.addElement(indent + n.getLabelString() + (n.getChildren() != null ? "(FOLDER)" : ""));
        if (n.getChildren() != null)
            for (int i = 0; i < n.getChildren().size(); i++)
                tree((JCOutlinerNode) n.getChildren().elementAt(i), indent + "  ", out);
    }

    /** The visible node at the event's point (outliner component coordinates). */
    public JCOutlinerNode eventToNode(Event ev) {
        JCVector v = visibleNodes();
        int i = ev.y / comp.rowHeight();
        return i >= 0 && i < v.size() ? (JCOutlinerNode) v.elementAt(i) : null;
    }

    /** Bounds of node's row in the outliner component, or null if it is hidden. */
    public Rectangle getBounds(JCOutlinerNode node, Rectangle r) {
        int i = visibleNodes().indexOf(node);
        if (i < 0)
            return null;
        if (r == null)
            r = new Rectangle();
        r.setBounds(16 * node.level() + 16, i * comp.rowHeight(), comp.getWidth(), comp.rowHeight());
        return r;
    }

    /** Opens the folders above node. */
    public void makeNodeVisible(JCOutlinerNode node) {
        for (JCOutlinerNode p = node.getParent(); p != null; p = p.getParent())
            if (p.state == JCOutlinerNode.COLLAPSED)
                setNodeState(p, JCOutlinerNode.EXPANDED, false);
    }

    public void setNodeState(JCOutlinerNode node, int state, boolean notify) {
        if (!(node instanceof JCOutlinerFolderNode) || node.state == state)
            return;
        if (notify)
            fire(0, node, state);
        node.state = state;
        if (state == JCOutlinerNode.COLLAPSED)
            for (int i = selected.size() - 1; i >= 0; i--)
                if (!visibleNodes().contains(selected.elementAt(i)))
                    selected.removeElementAt(i);
        if (notify)
            fire(1, node, state);
        comp.repaint();
    }

    public void addItemListener(JCItemListener l) {
        itemListeners.addUnique(l);
    }

    public void removeItemListener(JCItemListener l) {
        itemListeners.removeElement(l);
    }

    public void addActionListener(JCActionListener l) {
        actionListeners.addUnique(l);
    }

    public void removeActionListener(JCActionListener l) {
        actionListeners.removeElement(l);
    }

    public Dimension getPreferredSize() {
        return new Dimension(180, 10 * comp.rowHeight());
    }
}
