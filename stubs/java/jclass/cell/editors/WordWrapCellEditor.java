// Stand-in for jclass.cell.editors.WordWrapCellEditor (KL Group JClass 3): a MultilineCellEditor
// that wraps words (no horizontal scrollbar).
package jclass.cell.editors;

public class WordWrapCellEditor extends MultilineCellEditor {
    public WordWrapCellEditor() {
        super(SCROLLBARS_VERTICAL_ONLY);
    }
}
