// Stand-in for com.klg.jclass.table.EditableTableDataModel (KL Group JClass 4): table data whose
// cells can be set; a JCTable edits only such data.
package com.klg.jclass.table;

public interface EditableTableDataModel extends DataViewModel {
    boolean setTableDataItem(Object value, int row, int column);
}
