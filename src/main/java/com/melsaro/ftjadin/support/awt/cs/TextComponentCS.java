/*
 * Record and replay support for AWT TextComponents, extended by TextAreaCS. Replay methods parse
 * row/column strings and turn them into character offsets with MultiLine.getCaretPos, where -1
 * means out of range. They put the two ends in ascending order, then select, type or delete
 * through the base-class helpers. Results come back as a Retval with status 0 and a string
 * payload, or as OUT_OF_RANGE or ILLEGAL_OPERATION. The attribute methods report class,
 * editability, text, caret and selection as strings. dump_content keeps static state between
 * calls, so a call with "1" must begin each dump and later calls continue it.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.FocusWatcher;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Point;
import java.awt.TextComponent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;

public class TextComponentCS extends ComponentCS {

    /**
     * The part of the_text not yet returned by dump_content; it is static, so all instances share
     * one dump in progress.
     */
    private static String chunk = "";
    /**
     * The full text captured when a dump starts.
     */
    private static String the_text = "";

    /**
     * No mouse event yields a record target here.
     */
    protected Object mouseRecordTarget(MouseEvent e) {
        return null;
    }


    protected Object keyboardRecordTarget(KeyEvent e) {
        // Only Ctrl-modified keys with a defined character are recorded against the source; any
        // other key yields null.
        if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0 &&
                e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            return e.getSource();
        }

        return null;
    }



    protected boolean actualPerformMouseDrag(Component c,
                                             int x1, int y1,
                                             int x2, int y2,
                                             int duration) {
        // On isJava17 the drag goes through the raw mouse utilities; otherwise the base
        // implementation handles it.
        if (AgentManager.getAgentManager().isJava17()) {
            return UtilsDepot.getMouseUtils().rawPerformMouseDrag(c, x1, y1, x2, y2, duration);
        } else {
            return super.actualPerformMouseDrag(c, x1, y1, x2, y2, duration);
        }
    }


    // ============= Testing tool methods ======================
    public Retval edit_set_rep_func(Object source, String text) {
        TextComponent tc = (TextComponent) source;
        if (!tc.isEditable()) {
            return Retval.ILLEGAL_OPERATION;
        }

        // Read once; an "S" in the mode also sets the text directly before it is typed.
        String edit_replay_mode = Utils.edit_replay_mode;

        // Select the whole current content and delete it
        tc.setCaretPosition(0);
        // Selecting everything lets typeDelete clear the whole content; empty text selects 0..0.
        tc.select(0, tc.getText().length());
        typeDelete(tc);

        // Set textField's or textArea's content
        if (edit_replay_mode.indexOf("S") >= 0) {     // -Source mode
            tc.setText(TextUtils.excludeControlChars(text));
        }

        // Focus must move to the component before typeText so the keystrokes reach it.
        transferFocusTo(tc);

        FocusWatcher focusWatcher = null;
        // The watcher is added and removed under the same flag, which must not change while typing
        // runs.
        if (Config.isFocusDebug) {
            focusWatcher = new FocusWatcher();
            tc.addFocusListener(focusWatcher);
        }

        typeText(new TypeTextParams(tc, text, edit_replay_mode));

        if (Config.isFocusDebug) {
            tc.removeFocusListener(focusWatcher);
        }

        // On these JVM types the whole text is set again after typing
        int jvmType = getAgentManager().getCurrentJVMType();
        // On these JVM types the final text is forced to the control-free input, overwriting
        // whatever typing produced.
        if (jvmType == 3 ||
                jvmType == 5 ||
                jvmType == 1) {

            tc.setText(TextUtils.excludeControlChars(text));
        }

        return Retval.OK;
    }


    public Retval edit_insert_block_rep_func(Object source, String text, String x, String y) {
        int xx = UtilsDepot.getGeneralUtils().string2int(x, 1);
        int yy = UtilsDepot.getGeneralUtils().string2int(y, 1);
        if (xx == Integer.MIN_VALUE || yy == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        TextComponent tc = (TextComponent) source;
        if (!tc.isEditable()) {
            return Retval.ILLEGAL_OPERATION;
        }
        String s = tc.getText();
        // No newline count is set here; the offset uses MultiLine's last setting.
        int pos = MultiLine.getCaretPos(s, xx, yy);
        if (pos == -1) {
            return Retval.OUT_OF_RANGE;
        }
        tc.setCaretPosition(pos);
        transferFocusTo(tc);
        typeText(new TypeTextParams(tc, text));  // Not controlled by edit_replay_mode

        // On JVM type 3 the text is rebuilt from the content read before typing: with "abcd", pos
        // 2 and "XY" it becomes "abXYcd".
        if (getAgentManager().getCurrentJVMType() == 3) {
            String dstString = s.substring(0, pos) + text + s.substring(pos);
            tc.setText(dstString);
        }
        return Retval.OK;
    }


    public Retval edit_delete_block_rep_func(Object source, String x1, String y1, String x2, String y2) {
        int row1 = UtilsDepot.getGeneralUtils().string2int(x1, 1);
        int col1 = UtilsDepot.getGeneralUtils().string2int(y1, 1);
        int row2 = UtilsDepot.getGeneralUtils().string2int(x2, 1);
        int col2 = UtilsDepot.getGeneralUtils().string2int(y2, 1);
        if (row1 == Integer.MIN_VALUE || col1 == Integer.MIN_VALUE ||
                row2 == Integer.MIN_VALUE || col2 == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        TextComponent tc = (TextComponent) source;
        String s = tc.getText();

        // The text is read before the editability check, but only used afterwards.
        if (!tc.isEditable()) {
            return Retval.ILLEGAL_OPERATION;
        }

        int pos1 = MultiLine.getCaretPos(s, row1, col1);
        if (pos1 == -1) {
            return Retval.OUT_OF_RANGE;
        }
        int pos2 = MultiLine.getCaretPos(s, row2, col2);
        if (pos2 == -1) {
            return Retval.OUT_OF_RANGE;
        }

        if (pos2 < pos1) {
            int tmp = pos2;
            pos2 = pos1;
            pos1 = tmp;
        }
        // Selects the block and then types a delete over it, so the removal runs through the same
        // input path as user typing.
        tc.setCaretPosition(pos1);
        tc.select(pos1, pos2);
        typeDelete(tc);

        // Fire a TextEvent so that listeners see the change
        TextEvent te = new TextEvent(tc, TextEvent.TEXT_VALUE_CHANGED);
        getEventQueueUtils().postEvent(te);

        return Retval.OK;
    }



    public Retval edit_get_block_rep_func(Object source, String x1, String y1, String x2, String y2) {
        int row1 = UtilsDepot.getGeneralUtils().string2int(x1, 1);
        int col1 = UtilsDepot.getGeneralUtils().string2int(y1, 1);
        int row2 = UtilsDepot.getGeneralUtils().string2int(x2, 1);
        int col2 = UtilsDepot.getGeneralUtils().string2int(y2, 1);
        if (row1 == Integer.MIN_VALUE || col1 == Integer.MIN_VALUE ||
                row2 == Integer.MIN_VALUE || col2 == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        // Reads through the getFormattedFieldText hook and forces single newlines, so the offsets
        // match that string.
        String s = getFormattedFieldText((TextComponent) source);
        MultiLine.setNewLineCount(false);

        int pos1 = MultiLine.getCaretPos(s, row1, col1);
        int pos2 = MultiLine.getCaretPos(s, row2, col2);
        if (pos1 == -1 || pos2 == -1) {
            return Retval.OUT_OF_RANGE;
        }

        if (pos2 < pos1) {
            int tmp = pos2;
            pos2 = pos1;
            pos1 = tmp;
        }
        // Covers pos1 inclusive to pos2 exclusive; equal ends return "".
        String block = s.substring(pos1, pos2);
        return new Retval(0, block);
    }



    public Retval edit_get_row_length_rep_func(Object source, String x) {
        int xx = UtilsDepot.getGeneralUtils().string2int(x, 1);
        if (xx == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }
        TextComponent tc = (TextComponent) source;
        String s = tc.getText();
        // Column 0 gives the row start; the scan runs to the next '\n' or the end. If a row starts
        // at offset 3 of "ab\ncde", the scan stops at 6, giving "3".
        int pos = MultiLine.getCaretPos(s, xx, 0);
        if (pos == -1) {
            return Retval.OUT_OF_RANGE;
        }
        int i = pos;
        for (; i < s.length(); i++) {
            if (s.charAt(i) == '\n') {
                break;
            }
        }
        String len = String.valueOf(i - pos);
        return new Retval(0, len);
    }



    public Retval edit_get_rows_count_rep_func(Object source) {
        String s = ((TextComponent) source).getText();
        // Empty text has 0 rows; otherwise 1 plus each '\n', so "a\n" counts 2.
        int count = s.length() == 0 ? 0 : 1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\n') {
                count++;
            }
        }
        String str = String.valueOf(count);
        return new Retval(0, str);
    }


    public Retval edit_get_selection_rep_func(Object source) {
        String sret = "";
        TextComponent tc = (TextComponent) source;
        try {
            // Text is fetched only for a non-empty selection; an exception or a null result both
            // give "".
            if (tc.getSelectionEnd() != tc.getSelectionStart()) {
                sret = tc.getSelectedText();
            }
        }
        catch (Exception ex) {     // selection not available; report an empty one
        }
        if (sret == null) {
            sret = "";
        }

        return new Retval(0, sret);
    }


    public Retval edit_get_selection_pos_rep_func(Object source) {
        TextComponent tc = (TextComponent) source;
        int pos1 = tc.getSelectionStart();
        int pos2 = tc.getSelectionEnd();

        // Unlike the getCaretPos paths, this conversion uses the isDoubleNewline setting;
        // MultiLine.getPos maps an offset to a Point, and null means out of range.
        if (!isDoubleNewline()) {
            MultiLine.setNewLineCount(false);
        } else {
            MultiLine.setNewLineCount(true);
        }

        Point p1 = MultiLine.getPos(getFormattedFieldText(tc), pos1);
        Point p2 = MultiLine.getPos(getFormattedFieldText(tc), pos2);

        if (p1 == null || p2 == null) {
            return Retval.OUT_OF_RANGE;
        }

        if (pos1 == pos2) {
            String ret = p1.x + "\u001b" + p1.y + "\u001b" + p1.x + "\u001b" + p1.y;
            return new Retval(0, ret);
        } else {
            String ret = p1.x + "\u001b" + p1.y + "\u001b" + p2.x + "\u001b" + p2.y;
            return new Retval(0, ret);
        }
    }


    public Retval edit_set_selection_rep_func(Object source, String x1, String y1, String x2, String y2) {
        int row1 = UtilsDepot.getGeneralUtils().string2int(x1, 1);
        int col1 = UtilsDepot.getGeneralUtils().string2int(y1, 1);
        int row2 = UtilsDepot.getGeneralUtils().string2int(x2, 1);
        int col2 = UtilsDepot.getGeneralUtils().string2int(y2, 1);
        if (row1 == Integer.MIN_VALUE || col1 == Integer.MIN_VALUE ||
                row2 == Integer.MIN_VALUE || col2 == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        TextComponent tc = (TextComponent) source;
        String s = tc.getText();
        MultiLine.setNewLineCount(false);
        int pos1 = MultiLine.getCaretPos(s, row1, col1);
        int pos2 = MultiLine.getCaretPos(s, row2, col2);
        if (pos1 == -1 || pos2 == -1) {
            return Retval.OUT_OF_RANGE;
        }

        // Ascending order; equal ends only move the caret instead of making an empty selection.
        if (pos1 > pos2) {
            int tmp = pos1;
            pos1 = pos2;
            pos2 = tmp;
        }

        if (pos1 != pos2) {
            tc.select(pos1, pos2);
        } else {
            tc.setCaretPosition(pos1);
        }
        return Retval.OK;
    }



    public Retval edit_get_text_rep_func(Object source) {
        String ret = ((TextComponent) source).getText();
        return new Retval(0, ret);
    }



    public Retval dump_content_rep_func(Object source, String cmd) {
        TextComponent tc = (TextComponent) source;
        // "1" restarts the dump from the current text; other commands continue from chunk. With a
        // buffer of 100 and 250 characters, successive calls return 100 characters with flag 1,
        // 100 with flag 1, then 50 with flag 0.
        if (cmd.equals("1")) {
            the_text = tc.getText();
            chunk = the_text;
        }

        // Send the text in buffer-sized pieces; the trailing flag tells whether more follows
        if (chunk.length() > getTestingToolIf().getRpcBuffer()) {
            Retval r = new Retval(0, chunk.substring(0, getTestingToolIf().getRpcBuffer()) + '\u001b' + 1);
            chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
            return r;
        } else {
            return new Retval(0, chunk + '\u001b' + 0);
        }
    }



    public String class_attr(Object source) {
        // Every text component reports class "edit".
        return "edit";
    }

    public String editable_attr(Object source) {
        if (((TextComponent) source).isEditable()) {
            return "1";
        } else {
            return "0";
        }
    }

    public String value_attr(Object source) {
        return ((TextComponent) source).getText();
    }



    public String text_attr(Object source) {
        // Prefers the "text" info from objGetInfo and falls back to the raw text when it is null.
        String text_attr = objGetInfo(source, "text", 2);
        return (text_attr != null) ? text_attr : value_attr(source);
    }

    public String caret_position_attr(Object source) {
        return String.valueOf(((TextComponent) source).getCaretPosition());
    }

    public String start_selection_attr(Object source) {
        return String.valueOf(((TextComponent) source).getSelectionStart());
    }

    public String end_selection_attr(Object source) {
        return String.valueOf(((TextComponent) source).getSelectionEnd());
    }

    /**
     * Same test as in TextAreaCS: true under Netscape or on JVM type 2 with one of four exact
     * java.version strings.
     */
    private boolean isDoubleNewline() {
        if (getAgentManager().isNetscape()) {
            return true;
        }

        if (getAgentManager().getCurrentJVMType() == 2) {
            String javaVer = System.getProperty("java.version");
            if (javaVer.equals("1.1.2") || javaVer.equals("1.1.3") ||
                    javaVer.equals("1.1.4") || javaVer.equals("1.1.5")) {
                return true;
            }
        }

        return false;
    }

    /**
     * The base class returns the raw text; edit_get_block and edit_get_selection_pos read through
     * this hook so a subclass can supply other text.
     */
    protected String getFormattedFieldText(TextComponent tc) {
       return tc.getText();
    }
}
