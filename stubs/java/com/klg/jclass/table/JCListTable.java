// Stand-in for com.klg.jclass.table.JCListTable (KL Group JClass 4): a JCTable that selects whole
// rows (selection type 0) or columns (1).
package com.klg.jclass.table;

public class JCListTable extends JCTable {
    private final int type;

    public JCListTable(DataViewModel data, int[] columnWidths, int selectionType) {
        super(data, columnWidths);
        type = selectionType;
    }

    public int getSelectionType() {
        return type;
    }
}
