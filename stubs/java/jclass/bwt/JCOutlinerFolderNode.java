// Stand-in for jclass.bwt.JCOutlinerFolderNode (KL Group JClass 3): a JCOutliner node with children,
// collapsed or expanded.
package jclass.bwt;

import jclass.util.JCVector;

public class JCOutlinerFolderNode extends JCOutlinerNode {
    final JCVector children = new JCVector();

    public JCOutlinerFolderNode(Object label, JCOutlinerFolderNode parent) {
        super(label, parent);
        state = COLLAPSED;
    }

    public JCVector getChildren() {
        return children;
    }
}
