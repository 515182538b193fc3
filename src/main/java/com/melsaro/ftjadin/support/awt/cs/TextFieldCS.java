/*
 * Records and replays user edits on AWT text fields. Key events set user_action, and
 * textValueChanged then lets the first edited field claim the recorder's delayed slot and keeps
 * its latest text. A later flush, such as the one on focus loss, leads to doIt, which records
 * edit_set (or password_edit_set) for that text and clears the state. Enter keys and action events
 * record edit_activate instead. The _rep_func methods replay recorded statements on a field and
 * report the outcome as a Retval.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class TextFieldCS extends TextComponentCS implements ActionListener, TextListener, DelayedRecorder {

    /**
     * Text captured since the last recording; null means nothing is pending.
     */
    protected String field_content = null;
    /**
     * Set by key events and cleared once a text change is consumed, so text changes made without
     * key input are ignored.
     */
    protected boolean user_action = false;
    /**
     * The single field whose edits are being held while this object occupies the delayed recorder
     * slot.
     */
    protected TextField field = null;
    protected boolean dragging = false;

    public TextFieldCS() {
        // Registers for text events through the named add and remove methods, which feeds
        // textValueChanged.
        addSimpleListener("TextListener", "addTextListener", "removeTextListener");
    }

    /**
     * Returns the parent when its class or any superclass has one of the two names checked below,
     * so the field is treated as part of that parent. Returns null for an unparented field or any
     * other parent.
     */
    public Object getWrapperObject(Object wrapedObject) {
        Object result = null;
        Container parent = ((TextField) wrapedObject).getParent();
        if (parent == null) {
            return result;
        }
        for (Class c = parent.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals("symantec.itools.awt.util.spinner.Spinner")) {
                result = parent;
                break;
            }
            if (c.getName().equals("symantec.itools.awt.ComboBox")) {
                result = parent;
                break;
            }
        }
        return result;
    }

    /**
     * Records only when textValueChanged captured text; recordEditSet then resets the captured
     * state.
     */
    public void doIt() {
        if (field_content != null) {
            recordEditSet(field);
        }
    }

    public void textValueChanged(TextEvent e) {
        if (!user_action) {
            return;
        }
        user_action = false;
        TextField tf = (TextField) e.getSource();

        // The slot is claimed only when it is empty. While it is held, a change in a different
        // field leaves field_content untouched, because field != tf.
        boolean changeRecorder = (getRecorder().getDelayedRecorder() == null);
        if (changeRecorder) {
            field = tf;
            getRecorder().setDelayedRecorder(this);
        }
        if (field == tf) {
            field_content = tf.getText();
        }
    }

    /**
     * True when the field's action listener, as read through AwtAccess, is not flagged by the
     * general utilities' object check.
     */
    static boolean autHasActionListener(TextField textField) {
        return !UtilsDepot.getGeneralUtils().isMercuryObject(AwtAccess.getActionListener(textField));
    }

    public void actionPerformed(ActionEvent e) {
        recordEditActivate((TextField) e.getSource());
    }

    protected void _focusLost(FocusEvent e) {
        // Flushes first, so pending text is written out before the state is reset.
        getRecorder().FlushDelayedRecorder();
        user_action = false;
    }

    protected void _keyPressed(KeyEvent e) {
        user_action = true;
    }

    protected void _keyTyped(KeyEvent e) {
        user_action = true;
    }

    protected void _keyReleased(KeyEvent e) {
        // For the Netscape agent, user_action is reset on every key release.
        if (getAgentManager().isNetscape()) {
            user_action = false;
        }

        int code = e.getKeyCode();
        if (code == KeyEvent.VK_ENTER) {
            TextField tf = (TextField) e.getSource();
            // Records here only while recording and only when the field has no action listener of
            // its own.
            if (!isInRecord() || autHasActionListener(tf)) {
                return;
            }

            recordEditActivate(tf);
        }
    }

    public void onCreate(Object target) {
        super.onCreate(target);
    }

    protected boolean isSecure(TextField tf) {
        return tf.echoCharIsSet();
    }

    /**
     * Parse failure is signalled by Integer.MIN_VALUE. Bounds are swapped if reversed, so start 3
     * and end 1 become 1..3. With text "hello", 1..3 and "XY", the result is "h" + "XY" + "lo" =
     * "hXYlo".
     */
    public Retval edit_replace_rep_func(Object obj, String text, String startPos, String endPos) {
        int s = UtilsDepot.getGeneralUtils().string2int(startPos, 1);
        if (s == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        int e = UtilsDepot.getGeneralUtils().string2int(endPos, 1);
        if (e == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        if (s > e) {
            int tmp = s;
            s = e;
            e = tmp;
        }

        TextField tf = (TextField) obj;
        // End may equal the length, which allows appending at the end of the text.
        if (s < 0 || e > tf.getText().length()) {
            return Retval.OUT_OF_RANGE;
        }

        if (!tf.isEditable()) {
            return Retval.ILLEGAL_OPERATION;
        }

        String st = tf.getText();
        StringBuffer sb = new StringBuffer();
        sb.append(st.substring(0, s));
        sb.append(text);
        sb.append(st.substring(e, st.length()));

        tf.setText(sb.toString());
        return Retval.OK;
    }

    /**
     * The two extra position arguments are ignored, so the field is handled as a single line.
     */
    public Retval edit_replace_block_rep_func(Object obj, String text, String unused1, String startPos, String unused2, String endPos) {
        return edit_replace_rep_func(obj, text, startPos, endPos);
    }

    /**
     * Simulates Enter by posting key press, action, an optional key typed and key release events,
     * in that order.
     */
    public Retval edit_activate_rep_func(Object obj) {
        TextField tf = (TextField) obj;
        if (!tf.isEditable()) {
            return Retval.ILLEGAL_OPERATION;
        }

        KeyEvent eventKeyPress;
        int key_char = KeyEvent.VK_ENTER;
        int key_code = KeyEvent.VK_ENTER;
        // outside JVM type 1 the Enter key char is sent as carriage return
        if (getAgentManager().getCurrentJVMType() != 1) {
            key_char = 13;
        }

        eventKeyPress = new KeyEvent(tf, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key_code, (char) key_char);
        getEventQueueUtils().postEvent(eventKeyPress);

        ActionEvent eventAction = new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, tf.getText());
        getEventQueueUtils().postEvent(eventAction);

        // The key typed event is posted only for JVM type 3.
        if (getAgentManager().getCurrentJVMType() == 3) {
            KeyEvent eventKeyTyped = new KeyEvent(tf, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, 0, (char) key_char);
            getEventQueueUtils().postEvent(eventKeyTyped);
        }

        KeyEvent eventKeyRelease = new KeyEvent(tf, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key_code, (char) key_char);
        getEventQueueUtils().postEvent(eventKeyRelease);
        return Retval.OK;
    }

    public Retval edit_set_insert_pos_rep_func(Object obj, String occurrence, String position) {
        TextField textField = (TextField) obj;

        // Only occurrence "0" is accepted.
        if (!occurrence.equals("0")) {
            return Retval.OUT_OF_RANGE;
        }
        int pos = UtilsDepot.getGeneralUtils().string2int(position, 1);
        if (pos == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }
        // Valid caret positions run from 0 to the length, for example 0 to 3 for "abc".
        if (pos < 0 || pos > textField.getText().length()) {
            return Retval.OUT_OF_RANGE;
        }

        // Requests focus before the caret is moved.
        textField.requestFocus();
        textField.setCaretPosition(pos);
        return Retval.OK;
    }

    public Retval password_edit_set_rep_func(TextField obj, String text) {
        // Decodes the text that recordEditSetStatement encoded with encodePassword.
        return edit_set_rep_func(obj, TextUtils.decodePassword(text));
    }

    protected void recordEditSet(Component component) {
        TextField tf = (TextField) component;

        if (tf.isEditable()) {
            // In Kanji mode the captured text is replaced by the field's formatted text.
            if (UtilsDepot.getGeneralUtils().isKanji()) {
                field_content = getFormattedFieldText(field);
            }
            recordEditSetStatement(field, field_content);
        }
        // Cleared even when the field is not editable, so no stale text survives to the next edit.
        field_content = null;
        field = null;
    }

    protected void recordEditSetStatement(TextField textField, String content) {
        String statement = "edit_set";
        String text = TextUtils.adjustString(content);

        // A field with an echo char set is recorded as password_edit_set with encoded text, e.g.
        // password_edit_set("%m", "<encoded>").
        if (isSecure(textField)) {
            statement = "password_edit_set";
            text = TextUtils.adjustString(TextUtils.encodePassword(content));
        }
        statement += "(\"%m\", \"" + text + "\")";
        getRecorder().record(textField, statement);
    }

    protected void recordEditActivate(Component component) {
        // Cleared so that a text change following the activation is not taken as a new edit.
        user_action = false;
        if (((TextField) component).isEditable()) {
            getRecorder().record(component, "edit_activate(\"%m\")");
        }
    }
}
