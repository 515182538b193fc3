// Stand-in for jclass.bwt.JCOutlinerEvent (KL Group JClass 3): the node and, for folders, the new
// state (JCOutlinerNode.COLLAPSED or EXPANDED).
package jclass.bwt;

import java.util.EventObject;

public class JCOutlinerEvent extends EventObject {
    private final JCOutlinerNode node;
    private final int newState;

    public JCOutlinerEvent(Object source, JCOutlinerNode node, int newState) {
        super(source);
        this.node = node;
        this.newState = newState;
    }

    public Object getItem() {
        return node;
    }

    public int getNewState() {
        return newState;
    }
}
