// Stand-in for the selection of Oracle EWT's Grid (no registry serves EWT): the selected rows.
package oracle.ewt.grid;

import java.util.BitSet;

public class GridSelection {
    final BitSet _rows = new BitSet();

    public int[] getSelectedRows() {
        int[] rows = new int[_rows.cardinality()];
        for (int i = _rows.nextSetBit(0), n = 0; i >= 0; i = _rows.nextSetBit(i + 1))
            rows[n++] = i;
        return rows;
    }
}
