/*
 * Lets a BaseCellEditor inside a JCTable be wrapped by that table and replayed by typing. setValue
 * reads the current text, clears it on the AWT thread, types the new value with focus on the
 * editor, presses Enter and then calls stopCellEditing. It blocks the EDT around each direct
 * editor access. keyboardRecordTarget sends low-level key recordings to the enclosing JCTable when
 * JCTableCS reports low-level mode.
 */
package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.cell.editors.BaseCellEditor;
import com.klg.jclass.table.JCTable;
import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.SetValueIf;
import com.melsaro.ftjadin.support.jfc11.cs.JTextFieldCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TypeTextParams;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class BaseCellEditorCS extends JTextFieldCS implements SetValueIf {
    
    public Object getWrapperObject(Object javaObject) {
        // the enclosing JCTable is used as the wrapper of the editor
        Component comp = ((Component) javaObject).getParent();
        // The walk starts at the parent and returns the nearest JCTable above the editor, or null
        // if there is none.
        for (; comp != null; comp = comp.getParent())
            if (comp instanceof JCTable)
                return comp;
        return null;
    }
    
    protected boolean isMyNewEventModel() {
        return true;
    }
    
    /* ---------------------------------------------------------------
     *           implements SetValueIf interface method
     * --------------------------------------------------------------*/
    
    public Retval setValue(Object javaObject, String sValue) {
        // Logging is on when either the replay or the JCTableCS debug flag is set.
        boolean debug = Config.isDebug("replay") || Config.isDebug("JCTableCS");
        if (debug)
            MicAPI.logLine("BaseCellEditorCS.setValue: called for: " + javaObject.getClass().getName() +
                    "\n    with value: " + sValue);
        BaseCellEditor bce = (BaseCellEditor) javaObject;
        
        getEventQueueUtils().blockEDT();
        String curr_text = bce.getText();
        getEventQueueUtils().releaseEDT();
        
        if (debug)
            MicAPI.logLine("BaseCellEditorCS.setValue: Current text from editor: " + curr_text);
        // A null text counts as failure, and the editor is left untouched.
        if (curr_text == null) {
            return Retval.GENERAL_ERROR;
        }
        
        // clear out editor text
        getEventQueueUtils().invokeAndWait(bce, new Runnable() {
            public void run() {
                // must do the following in AWT thread
                bce.setText("");
            }
        });
        
        // Lets the clearing settle, with a limit of 200, before the caret is reset and typing
        // starts.
        getEventQueueUtils().waitForQueueEmpty(bce, 200);
        
        getEventQueueUtils().blockEDT();
        // With the caret at 0 in the now empty text, the typed characters land in order from the
        // start.
        bce.setCaretPosition(0);
        getEventQueueUtils().releaseEDT();
        
        
        // Focus must be on the editor before typing so that the generated keystrokes reach it.
        transferFocusTo(bce);
        typeText(new TypeTextParams(bce, sValue));
        
        // An Enter key press with modifiers 0 is posted after the typed text; the true flag and
        // the 1000 limit are handed to postEvent.
        getEventQueueUtils().postEvent(new KeyEvent(bce, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER), true, 1000);
        
        // update editor's 'value' (and check the return code of stopCellEditing)
        getEventQueueUtils().blockEDT();
        // This result decides the return: true gives Retval.OK and false gives
        // Retval.GENERAL_ERROR.
        boolean success = bce.stopCellEditing();
        getEventQueueUtils().releaseEDT();
        // Waits, with a limit of 300, so the table model can take the committed value before the
        // optional debug reads.
        getEventQueueUtils().waitForQueueEmpty(bce, 300); // allow model to update
        
        if (debug) {
            Object editor_val = bce.getCellEditorValue();
            MicAPI.logLine("BaseCellEditorCS.setValue: getCellEditorValue returned: " + editor_val);
            MicAPI.logLine("BaseCellEditorCS.setValue: isModified: " + bce.isModified());
            MicAPI.logLine("BaseCellEditorCS.setValue: Result of stopCellEditing is: " + success);
        }
        
        if (!success)
            return Retval.GENERAL_ERROR;
        else
            return Retval.OK;
    }
    
    /**
     * low level key record target determination
     *
     * @param e - the KeyEvent for which to determine the target.
     * @return Object - the object where to record action.
     */
    protected Object keyboardRecordTarget(KeyEvent e) {
        // Outside low-level mode, parent stays null and no key target is returned.
        boolean lowLevelMode = JCTableCS.isLowLevel();
        Component parent = null;
        if (lowLevelMode) {
            boolean debug = Config.isDebug("record") || Config.isDebug("JCTableCS");
            parent = (Component) e.getSource();
            
            if (debug)
                MicAPI.logLine(
                        "BaseCellEditorCS.keyboardRecordTarget: source for low level key recording is: " +
                        parent);
            
            // The do-while starts from the source's parent and stops at the first JCTable, or at
            // the top of the hierarchy, which gives null.
            do {
                parent = parent.getParent();
            } while (!(parent instanceof JCTable) && (parent != null));
            
            if (debug)
                MicAPI.logLine("BaseCellEditorCS.keyboardRecordTarget: table is: " + parent);
        }
        
        return parent;
    }
}
