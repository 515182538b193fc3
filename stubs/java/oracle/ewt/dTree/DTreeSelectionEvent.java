// Stand-in for Oracle EWT oracle.ewt.dTree.DTreeSelectionEvent (no registry serves EWT).
package oracle.ewt.dTree;

import java.util.EventObject;

public class DTreeSelectionEvent extends EventObject {
    private final DTreeRangeSet _old, _new;

    public DTreeSelectionEvent(DTree source, DTreeRangeSet oldRanges, DTreeRangeSet newRanges) {
        super(source);
        _old = oldRanges;
        _new = newRanges;
    }

    public DTreeRangeSet getOldSelectionRanges() {
        return _old;
    }

    public DTreeRangeSet getNewSelectionRanges() {
        return _new;
    }
}
