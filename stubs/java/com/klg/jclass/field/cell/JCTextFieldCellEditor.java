// Stand-in for com.klg.jclass.field.cell.JCTextFieldCellEditor (KL Group JClass 4): the text field
// cell editor of the JClass field package.
package com.klg.jclass.field.cell;

import com.klg.jclass.cell.editors.BaseCellEditor;

public class JCTextFieldCellEditor extends BaseCellEditor {
}
