// Stand-in for the selection model of Oracle EWT's DTree (no registry serves EWT).
package oracle.ewt.dTree;

public interface DTreeSelection {
    boolean isSelected(DTreeItem item);

    DTreeRangeSet getSelectionRanges();
}
