/*
 * Records user actions on AWT TextArea components and replays row/column edits on them. Key, focus
 * and mouse handlers forward each event to MultiLine's static handlers. Before MultiLine turns
 * positions into offsets, the handlers set its newline count from isDoubleNewline. The replay
 * methods parse row and column strings, convert them to character offsets with
 * MultiLine.getCaretPos, and then click, move the caret or replace text. The newline count is a
 * setting held by MultiLine, so each path that converts positions sets it first, or relies on
 * whatever was set last.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.FontMetrics;
import java.awt.TextArea;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class TextAreaCS extends TextComponentCS implements TextListener {

    public TextAreaCS() {
        // Gives the listener name and its add/remove method names so this object can be attached
        // as the component's TextListener, which textValueChanged depends on.
        addSimpleListener("TextListener", "addTextListener", "removeTextListener");
    }

    /**
     * Returns true under Netscape, or on JVM type 2 when java.version is one of four exact
     * strings; otherwise false. The result is passed to MultiLine.setNewLineCount before offsets
     * are computed.
     */
    private boolean isDoubleNewline() {
        if (getAgentManager().isNetscape()) {
            return true;
        }

        if (getAgentManager().getCurrentJVMType() == 2) {
            String javaVer = System.getProperty("java.version");
            // These are exact string comparisons, so a version string with any suffix does not
            // match.
            if (javaVer.equals("1.1.2") || javaVer.equals("1.1.3") ||
                    javaVer.equals("1.1.4") || javaVer.equals("1.1.5")) {
                return true;
            }
        }

        return false;
    }


    public void onCreate(Object source) {
        super.onCreate(source);
    }


    // =============== Listener Methods ========================

    public void textValueChanged(TextEvent e) {
        // Text changes are forwarded only while recording and are ignored otherwise.
        if (!isInRecord()) {
            return;
        }

        MultiLine.onTextValueChanged(e.getSource());
    }



    protected void _keyPressed(KeyEvent e) {
        // Ctrl-modified presses bypass MultiLine; keyboardRecordTarget in TextComponentCS records
        // Ctrl keys that have a defined character directly on the source.
        if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
            return;
        }

        // Sets the count before onKeyPressed so MultiLine works with the current setting.
        MultiLine.setNewLineCount(isDoubleNewline());
        MultiLine.onKeyPressed(e);
    }

    protected void _keyReleased(KeyEvent e) {
        MultiLine.onKeyReleased(e);
    }

    protected void _focusLost(FocusEvent e) {
        MultiLine.onFocusLost(e.getSource());
    }

    protected void _focusGained(FocusEvent e) {
        MultiLine.onFocusGained(e.getSource());
    }

    protected void _mousePressed(MouseEvent e) {
        MultiLine.onMousePressed(e.getSource());
    }

    protected void _mouseReleased(MouseEvent e) {
        MultiLine.setNewLineCount(isDoubleNewline());

        // A click count above 1 goes only to the double-click handler, so a double click is not
        // also reported as a plain release.
        if (e.getClickCount() > 1) {
            MultiLine.onMouseDoubleClick(e.getSource());
        } else {
            MultiLine.onMouseReleased(e.getSource());
        }
    }

    protected void _mouseDragged(MouseEvent e) {
        MultiLine.onMouseDragged(e.getSource());
    }



    // ============= Testing tool methods ======================
    public Retval edit_set_insert_pos_rep_func(Object source, String sb1, String sb2) {
        // sb1 is the row and sb2 the column; a parse failure comes back as Integer.MIN_VALUE.
        int x = UtilsDepot.getGeneralUtils().string2int(sb1, 1);
        int y = UtilsDepot.getGeneralUtils().string2int(sb2, 1);
        if (x == Integer.MIN_VALUE || y == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        TextArea ta = (TextArea) source;
        String s = ta.getText();
        FontMetrics fontMetrics = ta.getFontMetrics(ta.getFont());
        // Column 0 with single newlines gives the offset where row x starts in the Java string; -1
        // means the row does not exist.
        MultiLine.setNewLineCount(false);
        int posInSrcString = MultiLine.getCaretPos(s, x, 0);    // pos == -1, out of range
        if (posInSrcString == -1) {
            return Retval.OUT_OF_RANGE;
        }

        String fragmentString = null;
        try {
            // Takes the first y characters from the row start to measure pixel width; the
            // substring does not stop at a newline, and running past the text end is reported as
            // OUT_OF_RANGE.
            fragmentString = s.substring(posInSrcString, posInSrcString + y);
        }
        catch (StringIndexOutOfBoundsException e) {
            return Retval.OUT_OF_RANGE;
        }
        int screenX = fontMetrics.stringWidth(fragmentString);
        int lineHeight = fontMetrics.getHeight();
        // The click lands 5 pixels right of the fragment width and at x line heights plus 2; with
        // a 15-pixel line and x = 2, screenY is 32.
        int screenY = x * lineHeight + 2;
        getAWTMouseUtils().click(ta, screenX + 5, screenY);

        int jvmType = getAgentManager().getCurrentJVMType();
        // On JVM types 3, 1 and 5 the caret is also set directly, using an offset recomputed with
        // the isDoubleNewline setting.
        if (jvmType == 3 ||
                jvmType == 1 ||
                jvmType == 5) {

            // sync up the caret position with its peer
            MultiLine.setNewLineCount(isDoubleNewline());
            int posInPeer = MultiLine.getCaretPos(s, x, y);
            if (posInPeer == -1) {
                return Retval.OUT_OF_RANGE;
            }
            ta.setCaretPosition(posInPeer);
        }

        return Retval.OK;
    }

    public Retval edit_replace_block_rep_func(Object source, String replaceString, String strx1, String stry1,
                                              String strx2, String stry2) {
        int row1 = UtilsDepot.getGeneralUtils().string2int(strx1, 1);
        int col1 = UtilsDepot.getGeneralUtils().string2int(stry1, 1);
        int row2 = UtilsDepot.getGeneralUtils().string2int(strx2, 1);
        int col2 = UtilsDepot.getGeneralUtils().string2int(stry2, 1);
        if (row1 == Integer.MIN_VALUE || col1 == Integer.MIN_VALUE ||
                row2 == Integer.MIN_VALUE || col2 == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        TextArea ta = (TextArea) source;
        // Read-only areas are rejected before any offsets are computed.
        if (!ta.isEditable()) {
            return Retval.ILLEGAL_OPERATION;
        }

        String s = ta.getText();
        // No newline count is set here, so both offsets use whatever MultiLine was last given.
        int pos1 = MultiLine.getCaretPos(s, row1, col1);
        int pos2 = MultiLine.getCaretPos(s, row2, col2);
        if (pos1 == -1 || pos2 == -1) {
            return Retval.OUT_OF_RANGE;
        }

        // Orders the ends so the range is ascending no matter which corner was given first.
        if (pos2 < pos1) {
            int tmp = pos2;
            pos2 = pos1;
            pos1 = tmp;
        }
        ta.replaceRange(replaceString, pos1, pos2);
        return Retval.OK;
    }


    /**
     * Prefix used for default names of text areas.
     */
    protected String getDefaultNamePrefix() {
        return "text";
    }
}
