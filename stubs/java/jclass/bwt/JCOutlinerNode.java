// Stand-in for jclass.bwt.JCOutlinerNode (KL Group JClass 3): a leaf of a JCOutliner tree.
package jclass.bwt;

import jclass.util.JCVector;

public class JCOutlinerNode {
    /** Folder states: COLLAPSED shows no children, EXPANDED shows them. */
    public static final int COLLAPSED = 1, EXPANDED = 5;
    private final Object label;
    private final JCOutlinerFolderNode parent;
    int state;

    public JCOutlinerNode(Object label, JCOutlinerFolderNode parent) {
        this.label = label;
        this.parent = parent;
        if (parent != null)
            parent.children.addElement(this);
    }

    public JCOutlinerFolderNode getParent() {
        return parent;
    }

    /** The children, or null for a leaf. */
    public JCVector getChildren() {
        return null;
    }

    public String getLabelString() {
        return label == null ? "" : label.toString();
    }

    public int getState() {
        return state;
    }

    int level() {
        return parent == null ? 0 : parent.level() + 1;
    }
}
