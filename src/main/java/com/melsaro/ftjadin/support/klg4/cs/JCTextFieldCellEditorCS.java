/*
 * Replays a text value into a JClass table cell's text-field editor. setValue selects and deletes
 * the current text, waits, sets the new text and checks that the editor kept it unchanged. It then
 * posts an Enter key press, waits again and asks the editor to stop editing. The Retval reports
 * whether the text matched and editing stopped.
 */
package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.field.cell.JCTextFieldCellEditor;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.jfc11.cs.JTextFieldCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.event.KeyEvent;

public class JCTextFieldCellEditorCS extends JTextFieldCS implements SetValueIf
{
	public Retval setValue (Object comp, String val)
	{
		boolean debug = Config.isDebug ("replay");
		if (!debug)
			debug = Config.isDebug ("JCTableCS");
		if (debug)
		{
			MicAPI.logLine ("JCTextFieldCellEditorCS.setValue: called for: " + comp.getClass().getName() + "\n    with value: " + val);
		}
		
		JCTextFieldCellEditor txtEditor = (JCTextFieldCellEditor)comp;
		String currentText = txtEditor.getText();
		if (debug)
		{
			MicAPI.logLine("JCTextFieldCellEditorCS.setValue: Current text from editor: " + currentText);
		}
		// A null text yields GENERAL_ERROR before the editor is changed at all.
		if (null == currentText)
		{
			return Retval.GENERAL_ERROR;
		}
		// Selecting the whole text first makes typeDelete remove all of it, as a user's delete
		// would.
		txtEditor.setSelectionStart(0);
		txtEditor.setSelectionEnd(currentText.length());
		typeDelete (txtEditor);
		
		// Waits for the delete to be handled before the caret is reset and the new text is set
		// directly.
		getEventQueueUtils().waitForEvent(1000);
		txtEditor.setCaretPosition(0);
		txtEditor.setText(val);
		String actual = txtEditor.getText();
		// If the editor's text differs from the requested value, OUT_OF_RANGE is returned without
		// pressing Enter or stopping editing.
		if (!actual.equals(val))
		{
			if (debug)
			{
				MicAPI.logLine("JCTextFieldCellEditorCS.setValue: Text from editor: " + actual + " is different than requested!");
			}
			return Retval.OUT_OF_RANGE;
		}
		//post a KEY_PRESSED event for the Enter key
		getEventQueueUtils().postEvent(new KeyEvent(txtEditor,KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER));
		getEventQueueUtils().waitForEvent(1000);
		boolean status = txtEditor.stopCellEditing();
		if (debug)
		{
			Object cellEditorValue = txtEditor.getCellEditorValue();
			MicAPI.logLine("JCTextFieldCellEditorCS.setValue: getCellEditorValue returned: " + cellEditorValue);
			MicAPI.logLine("JCTextFieldCellEditorCS.setValue: isModified: " + txtEditor.isModified());
			MicAPI.logLine("JCTextFieldCellEditorCS.setValue: Result of stopCellEditing is: " + status);
		}
		// A false from stopCellEditing is also reported as OUT_OF_RANGE.
		return (status)? Retval.OK : Retval.OUT_OF_RANGE;
	}
	
	
}
