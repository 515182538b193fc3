/*
 * Turns key, mouse, focus and text-change events on multi-line text objects into recorded edit_
 * script calls sent through the agent's Recorder. All state is static, so only one run of typing
 * or deleting is tracked at a time. A key press buffers the typed char or opens a delete range,
 * and the text change that follows fixes its row and column. A later key press, including one
 * after a caret jump, or a flush through doIt records it. Positions are Points whose x is the row
 * and y the column. When isKanji is on, a mode machine snapshots the text and replays text that
 * appeared since the snapshot as synthetic key presses.
 */
package com.melsaro.ftjadin.infra.abstr;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.Recorder;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * Instances hold no state; the single instance made by getDelayedRecorder only lets the Recorder
 * call doIt on the static fields.
 */
public final class MultiLine implements DelayedRecorder
{
    /**
     * Chars typed since the last recorded insertion; rec_edit_set_insert records the buffer and
     * resets it to empty.
     */
    static String str_buffer = new String("");
    /**
     * Row and column where the buffered text begins, set once per buffer by onTextValueChanged;
     * while it is null the buffer can still be recorded through edit_set but not through
     * edit_insert_block.
     */
    static Point position = null;
    /**
     * Bounds of the pending delete run, or of a selection being typed over, in the coordinates of
     * the text before the deletion; rec_edit_delete_block nulls both every time it runs.
     */
    static Point start_pos = null;
    static Point end_pos = null;
    /**
     * String index of the caret when the last char was buffered; a later press whose caret is not
     * exactly one past it counts as a caret jump and flushes the buffer.
     */
    static int last_caret_pos = 0;
    /**
     * Pending Backspace run and pending Delete run; onKeyPressed never leaves both set, because a
     * press of any other key records and clears the pending run first.
     */
    static boolean delete_back = false;
    static boolean delete_del = false;
    static boolean new_line_count_as_two = false; // Should a new line character be counted
                                                  // as two chars or one
    static boolean position_null = false;
    /**
     * Set by a mouse drag, so that the next release records a selection instead of just an insert
     * position.
     */
    static boolean dragging = false;
    /**
     * Set by a caret key pressed with Shift held; a later release without Shift records the
     * resulting selection.
     */
    private static boolean key_selection = false;
    /**
     * Set by a key press and consumed by the next onTextValueChanged, so only text changes that
     * follow a key press are tracked.
     */
    static boolean user_action = false;
    /**
     * Char at the caret index before the key acts, or 0 when the caret is at the end; a Delete run
     * uses it to widen end_pos by one column, or onto the next row for a newline.
     */
    static char last_char = (char)0;

    /**
     * Object that doIt records for; getDelayedRecorder overwrites it, so only the last object
     * passed in is flushed.
     */
    static Object record_target = null;

    /**
     * Lazily created shared instance that is handed to the Recorder.
     */
    static DelayedRecorder myself = null;

    /**
     * Modes of the isKanji handling: normal input; kanji input, set by a keycode 229 press on
     * MS_MSWIN or by an unmatched release elsewhere; and replay, during which getValue,
     * getCaretPosition and the selection getters read the saved kanji_ fields instead of the
     * object.
     */
    private static final int KM_US_INPUT = 0;
    private static final int KM_KANJI_INPUT = 1;
    private static final int KM_KEYBOARD_INPUT_EMULATION = 2;
    private static int kanji_mode = KM_US_INPUT;

    /**
     * Marks that an Enter press was seen, so the matching release is not taken as a cue to replay
     * text.
     */
    private static boolean enter_pressed = false;
    /**
     * Snapshot of the text, selection and caret index taken by kanji_getParams and updated char by
     * char during replay.
     */
    private static String kanji_old_text = "";
    private static Point kanji_start_select_pos = null;
    private static Point kanji_end_select_pos = null;
    private static int kanji_caret_position = 0;
    /**
     * Keycodes whose press was seen on JVM types other than MS_MSWIN; outside kanji input, a
     * release of a listed key removes it, and a release of any key while not listed switches to
     * kanji input.
     */
    private static Vector kanji_key_list = new Vector();


    /**
     * Points the shared instance at target and returns it; calling this again for another object
     * retargets the same instance.
     */
    private static DelayedRecorder getDelayedRecorder(Object target) {
        if (myself == null) {
            myself = new MultiLine();
        }

        record_target = target;
        return myself;
    }

    /**
     * Flush hook that re-reads the full value and stops if the object gives none; otherwise it
     * records the pending delete run first, then any buffered text.
     */
    public void doIt() {
        String value = AgentManager.getAgentManager().getQueryManager().objGetInfo(record_target, "value", ObjectCS.DO_NOT_CUT);

        if (value == null) {
            return;
        }

        if (delete_back || delete_del) {
            rec_edit_delete_block(record_target);
        }

        if (str_buffer.length() > 0) {
            rec_edit_set_insert(record_target, value);
        }
    }


    /**
     * Called when the text value of the object changed.
     */
    public static void onTextValueChanged(Object target) {
        // Only text changes that follow a key press are handled, and clearing the flag means each
        // press handles a single change.
        if (!user_action) {
            return;
        }

        user_action = false;

        // Registers this object for a later flush unless a flush is already registered; every
        // rec_edit_ method that records clears the registration, so the next change registers
        // again.
        if (AgentManager.getAgentManager().getRecorder().getDelayedRecorder() == null) {
            AgentManager.getAgentManager().getRecorder().setDelayedRecorder(getDelayedRecorder(target));
        }

        // Once the start of the buffered text is known, further typing does not move it; a
        // Backspace run still needs every change, to move start_pos back.
        if ((position != null) && !delete_back) {
            return;
        }

        if (getValue(target) == null)	{
            return;
        }

        int caret_pos = getCaretPosition(target);

        if (caret_pos == -1) {
            return;
        }

        // Each Delete removes the char that was at the caret. Example: in "ab\ncd" with the caret
        // at 1, start and end are (0,1); deleting 'b' makes end (0,2), and deleting the newline
        // makes end (1,0), so the block covers "b\n" of the original text.
        if (delete_del) {
            if (last_char != 0) {
                if (last_char == '\n') {
                    end_pos = new Point(end_pos.x + 1, 0);
                } else {
                    end_pos = new Point(end_pos.x, end_pos.y + 1);
                }
            }
        } else if (delete_back) {
            // Backspace keeps end_pos where the run began and moves start_pos back with the caret;
            // in "ab\ncd" with the caret at 4, end is (1,1), and two presses move start to (1,0)
            // and then to (0,2).
            start_pos = getPos(target, caret_pos);
        } else {
            // The buffered chars sit just before the caret, so they start at caret minus buffer
            // length; typing 'x' at the end of "ab" gives caret 3, and 3 - 1 = 2 gives position
            // (0,2).
            if (position_null) {
                position = null;
            } else {
                position = getPos(target, caret_pos - str_buffer.length());
            }
        }
    }

    /**
     * Called when a KeyPressed event.
     */
    public static void onKeyPressed(KeyEvent event) {
        // In MS_MSWIN kanji input the press is consumed there and never buffered.
        if (kanji_onKeyPressed(event)) {
            return;
        }

        int keycode = event.getKeyCode();

        // Caret keys end a delete run; with Shift held they also start a key selection, which is
        // recorded on a release without Shift.
        if ((keycode == KeyEvent.VK_LEFT) || (keycode == KeyEvent.VK_RIGHT) || (keycode == KeyEvent.VK_UP) || (keycode == KeyEvent.VK_DOWN) || (keycode == KeyEvent.VK_HOME) || (keycode == KeyEvent.VK_END)) {
            if (delete_del || delete_back) {
                rec_edit_delete_block(event.getSource());
            }

            if ((event.getModifiers() & KeyEvent.SHIFT_MASK) != 0) {
                key_selection = true;
            }

            return;
        }

        if ((event.getModifiers() & KeyEvent.ALT_MASK) != 0) {
            return;
        }

        onKeyPressed(event.getSource(), event.getKeyChar(), event.getKeyCode());
    }


    public static void onKeyPressed(Object target, char keychar, int keycode) {
        // Lone Alt or Shift presses, and presses whose char is 0xFFFF unless the keycode is 0x7F,
        // are dropped before user_action is set, so they neither buffer text nor mark the next
        // text change as typed.
        if (((keychar == 0xFFFF) && (keycode != 0x7F)) || (keycode == KeyEvent.VK_ALT) || (keycode == KeyEvent.VK_SHIFT)) {
            return;
        }

        // Set before the value checks below, so the next text change is handled even when this
        // press records nothing.
        user_action = true;

        String value = getValue(target);

        if (value == null) {
            return;
        }

        int caret_pos = getCaretPosition(target);

        if (caret_pos == -1) {
            return;
        }

        // Read before the key acts on the text, so a Delete run knows which char it removes.
        last_char = getTextCaret(caret_pos, value);

        // Any key other than the one driving the run ends that run and records its block.
        if (delete_back && (keycode != KeyEvent.VK_BACK_SPACE)) {
            rec_edit_delete_block(target); // BACK
        }

        if (delete_del && (keycode != KeyEvent.VK_DELETE)) {
            rec_edit_delete_block(target);	// DEL
        }

        // Backspace starts a run whose end is the current caret; position_null stays set until a
        // char is buffered.
        if ((keycode == KeyEvent.VK_BACK_SPACE) && !delete_back) {
            position_null = true;
            delete_back = true;
            end_pos = getPos(target, caret_pos);
        }

        // Delete starts a run as an empty range at the caret, which onTextValueChanged then
        // widens.
        if ((keycode == KeyEvent.VK_DELETE) && !delete_del) {
            position_null = true;
            delete_del = true;
            start_pos = getPos(target, caret_pos);
            end_pos = new Point(start_pos.x, start_pos.y);
        }

        // A non-empty buffer is recorded before this key is added when the caret jumped
        // (last_caret_pos 2 with caret 5 gives 3 != 5), when the buffer holds 40 chars, or when a
        // delete run is open while the buffer's start is known.
        if (str_buffer.compareTo("") != 0) {
            if ((last_caret_pos + 1) != caret_pos) { // Carret was moved
                rec_edit_set_insert(target, value);
            }

            if (str_buffer.length() == 40) {
                rec_edit_set_insert(target, value);
            }

            if ((delete_back || delete_del) && (position != null)) {
                rec_edit_set_insert(target, value);
            }
        }

        // Only keycodes in the printable range, Enter, Tab, Space and the keycode 0 used by replay
        // are buffered, and never while a delete run is open.
        if ((delete_back != true) && (delete_del != true)) {
            // keycode 0 comes from the kanji keyboard emulation
            if (((keycode >= KeyEvent.VK_COMMA) && (keycode <= 226) && (keycode != KeyEvent.VK_DELETE)) || (keycode == KeyEvent.VK_ENTER) || (keycode == KeyEvent.VK_TAB) || (keycode == KeyEvent.VK_SPACE) || (keycode == 0)) {
                position_null = false;
                last_caret_pos = caret_pos;
                str_buffer = str_buffer + keychar;
            }
        }

        // check for selection change while pressing the key
        Point start_sel = getStartSelection(target);
        Point end_sel = getEndSelection(target);

        // A non-empty selection at press time is being typed over, so it is recorded as a deleted
        // block, and last_caret_pos moves to the selection's start index.
        if ((start_sel != null) && (end_sel != null)) {
            if ((start_sel.x != end_sel.x) || (start_sel.y != end_sel.y)) {
                start_pos = start_sel;
                end_pos = end_sel;

                last_caret_pos = getCaretPos(value, start_pos.x, start_pos.y);

                rec_edit_delete_block(target);
            }
        }
    }

    /**
     * Called when a KeyReleased event.
     */
    public static void onKeyReleased(KeyEvent event) {
        // kanji_onKeyReleased always returns false, so this never returns early; it is called for
        // its snapshot and mode updates.
        if (kanji_onKeyReleased(event)) {
            return;
        }

        // Releasing a key without Shift after a shifted caret key records the selection that was
        // made, with no insert position.
        if (((event.getModifiers() & KeyEvent.SHIFT_MASK) == 0) && key_selection) {
            key_selection = false;
            onCaretChanged(event.getSource(), false);
        }
    }


    /**
     * Called when a Focus-lost event of the object was called.
     */
    public static void onFocusLost(Object mic_obj) {
        // Has the Recorder flush whatever is pending and forgets the last key press.
        AgentManager.getAgentManager().getRecorder().FlushDelayedRecorder();
        user_action = false;
    }


    public static void onFocusGained(Object mic_obj) {
        // Refreshes the kanji snapshot, so that a later replay compares against the text as it
        // stood at focus time.
        if (UtilsDepot.getGeneralUtils().isKanji()) {
            kanji_getParams(mic_obj);
        }
    }

    public static void onMousePressed(Object target) {}


    /**
     * A drag ends in a selection, or in an insert position if it selected nothing; a plain click
     * records the insert position.
     */
    public static void onMouseReleased(Object target) {
        if (dragging) {
            onCaretChanged(target, true);
        } else {
            rec_edit_set_insert_pos(target);
        }

        dragging = false;

        if (UtilsDepot.getGeneralUtils().isKanji()) {
            kanji_getParams(target);
        }
    }


    public static void onMouseDragged(Object target) {
        dragging = true;
    }

    public static void onMouseDoubleClick(Object target) {
        onCaretChanged(target, true);
    }


    /**
     * Equal start and end mean there is no selection, so the saved kanji selection is cleared;
     * otherwise the selection is recorded and saved.
     */
    public static void onCaretChanged(Object target, boolean insert_pos) {
        if ((getStartSelection(target)).equals(getEndSelection(target))) {
            if (insert_pos) {
                rec_edit_set_insert_pos(target);
            }

            kanji_start_select_pos = null;
            kanji_end_select_pos = null;
        } else {
            rec_edit_set_selection(target);
        }
    }

    public static Point getPos(Object target, int caret_pos) {
        return getPos(getValue(target), caret_pos);
    }

    //--
    // returns the position of the caret
    //--
    public static Point getPos(String value, int caret_pos)
    {
        // Counts the newlines before caret_pos for the row, and the chars since the last newline
        // for the column; for "ab\ncd" and index 4 it returns (1,1), and an index past the end
        // stops at the end of the text.
        if (value == null) {
            return null;
        }

        // Get Current caret row and column.

        int col = 0;
        int row = 0;

        for(int i = 0; (i < caret_pos) && (i < value.length()); i++) { // Check if char before cursor
            if (value.charAt(i) == '\n') {
                row++;
                col = 0;
            } else {
                col++;
            }
        }

        return new Point(row, col);
    }

    /**
     * Inverse of getPos: it walks the text, counting the column down and the row down at each
     * newline, and returns -1 when the text ends before both reach zero; for "ab\ncd", row 1 and
     * column 1, it returns 4.
     */
    public static int getCaretPos(String value, int row, int col) {
        int new_position;		// wanted position

        new_position = 0;
        int col_before_new_line = col;

        for(int i = 0; (i < value.length()) && ((row != 0) || (col != 0)); i++) { // Check if char before cursor
            // is new line
            if (value.charAt(i) == '\n') {
                new_position ++;
                row--;
                col = col_before_new_line;
            } else {
                new_position ++;
                col--;
            }
        }

        if ((row != 0) || (col != 0)) {
            return -1; // was not found
        } else {
            return new_position;
        }
    }


    /**
     * Returns 0 for an index outside the text, such as a caret at the very end.
     */
    public static char getTextCaret(int position, String text) {
        if ((position < 0) || (position >= text.length())) {
            return (char)0; // Not found!
        }

        return text.charAt(position);
    }

    /**
     * Chooses whether position_to_index counts a newline, and with isKanji on a char above 255
     * that isKatakana rejects, as two widget positions.
     */
    public static void setNewLineCount(boolean choice) {
        new_line_count_as_two = choice;
    }

    /**
     * Get the caret position as a String variable from the mic_object and
     * record it to the output stream
     */
    private static void rec_edit_set_insert_pos(Object target) {
        // Check if the object is enabled.
        if (AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "enabled").compareTo("0") == 0) {
            return;
        }

        int caretPosition = getCaretPosition(target);

        if (caretPosition == -1) {
            return;
        }

        // Recorded as row and column, after skipping disabled objects and carets that cannot be
        // read.
        Point recPosition = getPos(target, caretPosition);

        AgentManager.getAgentManager().getRecorder().record(target, "edit_set_insert_pos(\"%m\", " + recPosition.x + ", " + recPosition.y + ")", 500);
    }

    // given a mic_object and start and end selection represented by Point variables
    // record a edit_delete_block function to the output stream
    private static void rec_edit_delete_block(Object target) {
        // Used both to end a Delete or Backspace run and to record a selection that is being typed
        // over.
        Recorder recorder = AgentManager.getAgentManager().getRecorder();

        // With either bound missing, the run is dropped without being recorded.
        if ((start_pos == null) || (end_pos == null)) {
            delete_del = false;
            delete_back = false;
            end_pos = null;
            start_pos = null;
            return;
        }

        recorder.enableRecord(target);
        recorder.setDelayedRecorder(null);

        // An empty range, such as a Delete at the end of the text, records nothing but still ends
        // the run.
        if ((start_pos.x != end_pos.x) || (start_pos.y != end_pos.y)) {
            recorder.record(target, "edit_delete_block(\"%m\", " + start_pos.x + ", " + start_pos.y + ", " + end_pos.x + ", " + end_pos.y + ")");
        }

        delete_del = false;
        delete_back = false;
        end_pos = null;
        start_pos = null;
        kanji_end_select_pos = null;
        kanji_start_select_pos = null;
    }

    // record a edit_set_insert function to the output stream
    private static void rec_edit_set_insert(Object target, String value) {
        // Records the buffer, then always empties it and forgets its start.
        Recorder recorder = AgentManager.getAgentManager().getRecorder();

        recorder.setDelayedRecorder(null);

        // If the whole current value equals the buffer, the text is recorded as edit_set;
        // otherwise it is recorded as edit_insert_block at position, or not at all when position
        // is null.
        if (getValue(target).compareTo(str_buffer) == 0) {
            recorder.record(target, "edit_set(\"%m\", \"" + TextUtils.adjustString(str_buffer) + "\")");
        } else {
            if (position != null) {
                recorder.record(target, "edit_insert_block(\"%m\", \"" + TextUtils.adjustString(str_buffer) + "\", " + position.x + ", " + position.y + ")");
            }
        }

        str_buffer = new String("");
        position = null;
    }


    /**
     * Get the caret selection indexes as String variables from the
     * mic_object and record the selection to the output stream using
     * edit_set_selection in order to record the user's selection actions.
     */
    private static void rec_edit_set_selection(Object target) {
        // Records the selection bounds as rows and columns and keeps copies for the kanji replay.
        Point startSelection = getStartSelection(target);
        Point endSelection = getEndSelection(target);

        AgentManager.getAgentManager().getRecorder().record(target, "edit_set_selection(\"%m\", " + startSelection.x + ", " + startSelection.y + ", " + endSelection.x + ", " + endSelection.y + ")", 500);

        kanji_start_select_pos = new Point(startSelection);
        kanji_end_select_pos = new Point(endSelection);
    }

    // get the MIC_Object value from a mic_object wrapper/KeyEvent
    private static String getValue(Object target) {
        // During replay the snapshot is returned, so each replayed char sees the text as it stood
        // before that char was inserted.
        String value;

        // During keyboard input emulation the text saved earlier is used
        // and only updated.

        if (kanji_mode == KM_KEYBOARD_INPUT_EMULATION) {
            value = MultiLine.kanji_old_text;
        } else {
            value = AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "value", ObjectCS.DO_NOT_CUT);
        }

        return value;
    }

    /**
     * Converts the object's caret_position through position_to_index and returns -1 when the query
     * gives nothing or points past the text; during replay the snapshot caret is returned.
     */
    private static int getCaretPosition(Object target) {
        if (kanji_mode == KM_KEYBOARD_INPUT_EMULATION) {
            return kanji_caret_position;
        }

        String text = AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "caret_position");

        int caretPosition = -1;

        if (text != null) {
            caretPosition = position_to_index(getValue(target), (new Integer(text)).intValue());
        }

        return caretPosition;
    }

    private static Point getStartSelection(Object target) {
        if (kanji_mode == KM_KEYBOARD_INPUT_EMULATION) {
            return kanji_start_select_pos;
        }

        return getPos(target, position_to_index(getValue(target), Integer.parseInt((AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "start_selection")))));
    }

    private static Point getEndSelection(Object target) {
        if (kanji_mode == KM_KEYBOARD_INPUT_EMULATION) {
            return kanji_end_select_pos;
        }

        return (getPos(target, position_to_index(getValue(target), Integer.parseInt((AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "end_selection"))))));
    }


    /**
     * Returns true to keep onKeyPressed from handling the key, which happens only on MS_MSWIN
     * while in kanji input.
     */
    private static boolean kanji_onKeyPressed(KeyEvent event) {
        if (!UtilsDepot.getGeneralUtils().isKanji() || (kanji_mode == KM_KEYBOARD_INPUT_EMULATION)) {
            return false;
        }

        int keycode = event.getKeyCode();

        if (keycode == KeyEvent.VK_ENTER) {
            enter_pressed = true;
        }

        // On MS_MSWIN, a keycode 229 press during normal input switches to kanji input, and
        // presses are consumed for as long as that mode lasts.
        if (isInternetExplorer()) {
            if ((keycode == 229) && (kanji_mode == KM_US_INPUT)) {
                kanji_mode = KM_KANJI_INPUT;
            }

            if (kanji_mode == KM_KANJI_INPUT) {
                return true;
            }
        } else {
            // On other JVM types each pressed keycode is remembered, and keycodes 44 to 222 return
            // to normal input.
            Integer i = new Integer(keycode);

            if (!kanji_key_list.contains(i)) {
                kanji_key_list.addElement(i);
            }

            if ((keycode >= 44) && (keycode <= 222)) {
                kanji_mode = KM_US_INPUT;
            }
        }

        return false;
    }

    private static boolean kanji_onKeyReleased(KeyEvent event) {
        if (!UtilsDepot.getGeneralUtils().isKanji() || (kanji_mode == KM_KEYBOARD_INPUT_EMULATION)) {
            return false;
        }

        // When a shifted key selection ends, the snapshot is refreshed and recording the selection
        // is left to onKeyReleased.
        if (((event.getModifiers() & KeyEvent.SHIFT_MASK) == 0) && key_selection) {
            kanji_getParams(event.getSource());
            return false;

        }

        int keycode = event.getKeyCode();

        if (isInternetExplorer()) {
            if (kanji_mode != KM_KANJI_INPUT) {
                kanji_getParams(event.getSource());
            }
        } else {
            // Outside MS_MSWIN, releasing a remembered key outside kanji input refreshes the
            // snapshot and forgets the key; any other release switches to kanji input.
            Integer i = new Integer(keycode);

            if (kanji_key_list.contains(i) && (kanji_mode != KM_KANJI_INPUT)) {
                kanji_getParams(event.getSource());
                kanji_key_list.removeElement(i);
            } else {
                kanji_mode = KM_KANJI_INPUT;
            }
        }

        // An Enter release whose press was not seen triggers a replay of the text that changed,
        // followed by a fresh snapshot.
        if (keycode == KeyEvent.VK_ENTER) {
            if (enter_pressed) {
                enter_pressed = false;
            } else {
                kanji_startEmulation(event.getSource());
                kanji_getParams(event.getSource());
            }
        }

        return false;
    }


    // Emulate the keyboard typing of the IE keyboard
    private static void kanji_startEmulation(Object target) {
        // Replay mode makes the getters read the snapshot; each new char then goes through
        // onKeyPressed with keycode 0, the snapshot insert, a caret step and onTextValueChanged,
        // so the recording logic buffers it like a typed char, and normal input is restored at the
        // end.
        kanji_mode = KM_KEYBOARD_INPUT_EMULATION;
        String new_chars = getKanjiDelta(target);

        if (new_chars.length() > 0) {
            while (new_chars.length() > 0) {
                char c = new_chars.charAt(0);

                new_chars = new_chars.substring(1);
                onKeyPressed(target, c, 0);
                kanji_insert_char_to_old_text(c);
                kanji_caret_position++;
                onTextValueChanged(target);
            }
        }

        kanji_mode = KM_US_INPUT;
    }


    // checks whether the current JVM type is the Internet Explorer one
    private static boolean isInternetExplorer() {
        return (AgentManager.getAgentManager().getCurrentJVMType() == AgentManager.MS_MSWIN);
    }


    // Gets from the mic_object the delta between the old selection and the new value
    private static String getKanjiDelta(Object target) {
        // Reads the live value directly rather than through getValue, because replay mode is
        // already on when this runs.
        String value = AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "value", ObjectCS.DO_NOT_CUT);

        if (value == null) {
            return "";
        }

        int delta_len = 0;

        if ((kanji_start_select_pos != null) && (kanji_end_select_pos != null)) {
            // The new text is the growth in length plus the selected length it replaced: with
            // "abc" selected from index 1 to 2 and the value now "aXYc", (4 - 3) - 1 + 2 = 2, and
            // kanji_getParams set the caret to 1, so the delta is "XY".
            delta_len = (value.length() - kanji_old_text.length()) - getCaretPos(kanji_old_text, kanji_start_select_pos.x, kanji_start_select_pos.y) + getCaretPos(kanji_old_text, kanji_end_select_pos.x, kanji_end_select_pos.y);
        }

        // Without a saved selection, or when the value did not grow past what the selection
        // covered, nothing is replayed.
        if (delta_len <= 0) {
            return "";
        }

        return value.substring(kanji_caret_position, kanji_caret_position + delta_len);
    }


    // Given a character to insert, store it at the current caret location
    // Note - this is only in use when simulating keyboard emulation, i.e. with IE.
    private static void kanji_insert_char_to_old_text(char c)
    {
        // Inserts c at the snapshot caret: "ac" with caret 1 and 'b' becomes "abc", and an empty
        // snapshot becomes just c.
        String new_text = "";

        if (kanji_old_text.length() > 0) {
            new_text = kanji_old_text.substring(0, kanji_caret_position);
        }

        new_text = new_text + c;

        if (kanji_old_text.length() > 0) {
            new_text = new_text + kanji_old_text.substring(kanji_caret_position);
        }

        kanji_old_text = new_text;
    }

    /**
     * Maps a widget position to a string index; when new_line_count_as_two is set, a newline, and
     * with isKanji on a char above 255 that isKatakana rejects, counts as two positions. For
     * "a\nb" and position 3 it returns 2 with the flag and 3 without, and -1 when the position
     * lies past the text.
     */
    private static int position_to_index(String value, int position) {
        int my_position = 0;
        int char_index = 0;

        while(my_position < position) {
            if (char_index >= value.length()) {
                return -1;
            }

            char c = value.charAt(char_index);

            if ((c == '\n') || ((c > 255) && UtilsDepot.getGeneralUtils().isKanji() && !UtilsDepot.getGeneralUtils().isKatakana(c))) {

                if (new_line_count_as_two) {
                    my_position++;
                }
            }

            my_position++;
            char_index++;
        }

        return char_index;
    }


    /**
     * Takes the replay snapshot of the object's text, caret index and selection; when the caret
     * query gives nothing, the previous caret index is kept.
     */
    private static void kanji_getParams(Object target) {
        kanji_old_text = AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "value", ObjectCS.DO_NOT_CUT);

        String text_caret_position = AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "caret_position");

        if (text_caret_position != null) {
            kanji_caret_position = position_to_index(kanji_old_text, (new Integer(text_caret_position)).intValue());
        }

        int start_selection_index = position_to_index(kanji_old_text, Integer.parseInt(AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "start_selection")));
        int end_selection_index = position_to_index(kanji_old_text, Integer.parseInt(AgentManager.getAgentManager().getQueryManager().objGetInfo(target, "end_selection")));
        kanji_start_select_pos = getPos(target, start_selection_index);
        kanji_end_select_pos = getPos(target, end_selection_index);

        // With a selection, the caret is taken as its start, so replayed text goes where the
        // selection began.
        if (start_selection_index != end_selection_index) {
            kanji_caret_position = start_selection_index;
        }
    }
}
