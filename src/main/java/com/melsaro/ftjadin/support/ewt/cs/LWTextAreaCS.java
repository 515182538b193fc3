/*
 * Records and replays actions on EWT text areas, including areas that
 * DrawnPanelCS.searchEnumPtable finds serving as editors inside a PTable. Events from ordinary
 * areas are passed to MultiLine. For table editors, text changes are held in area_content, and
 * this object registers itself as the recorder's delayed recorder. doIt later writes one
 * tbl_set_cell_data, triggered by a non-typing key or at once on focus loss. Replay methods turn
 * line and column arguments into caret offsets with MultiLine.getCaretPos.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.infra.abstr.DelayedRecorder;
import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;

import oracle.ewt.lwAWT.lwText.LWTextArea;

public class LWTextAreaCS extends LWTextComponentCS implements DelayedRecorder
{
    /**
     * The cell and table last recorded by tbl_set_selected_cell, so the same cell is not recorded
     * twice in a row.
     */
    Point last_recorded_cell_select = null;
    Object last_recorded_tbl = null;

    /**
     * Pending editor text, null when nothing is pending; doIt clears it after recording.
     */
    String area_content = null;
    LWTextArea area = null;

    public void textValueChanged(TextEvent e)
    {
	if (!isInRecord())
	    return;
	LWTextArea text_area = (LWTextArea)e.getSource();
	if (DrawnPanelCS.searchEnumPtable(text_area, new Point()) != null) {
	    area_content = text_area.getText();
	    // Registers only when no delayed recorder is set, so area keeps the area that registered
	    // first.
	    if (getRecorder().getDelayedRecorder() == null) {
		getRecorder().setDelayedRecorder(this);
		area = text_area;
	    }
	    return;
	}

	MultiLine.onTextValueChanged(e.getSource());
    }

    protected void _keyPressed(KeyEvent e)
    {
	// Lone modifier keys, and keys with no function name and modifiers of at most SHIFT_MASK (1),
	// count as typing. Any other key flushes MultiLine and runs the pending delayed recorder.
	int key_code = e.getKeyCode();
	//plain typing and lone modifier keys are handled as text input; anything else flushes pending recording
	if ((key_code == KeyEvent.VK_ALT ||
	     key_code == KeyEvent.VK_CONTROL ||
	     key_code == KeyEvent.VK_SHIFT ||
	     key_code == KeyEvent.VK_CAPS_LOCK) ||
	    (getKeyCode2FuncName(key_code) == null && e.getModifiers() <= 1)) {
	    LWTextArea text_area = (LWTextArea)e.getSource();
	    if (!text_area.isEditable())
		return;
	    if (DrawnPanelCS.searchEnumPtable(text_area, new Point()) != null) {
		// Inside a table editor only Tab changes the pending content; the tab is appended because
		// the area text does not yet contain it. Other keys rely on textValueChanged.
		if (key_code == KeyEvent.VK_TAB) {
		    area_content = text_area.getText() + "\t";
		    if (getRecorder().getDelayedRecorder() == null) {
			getRecorder().setDelayedRecorder(this);
			area = text_area;
		    }
		    return;
		}
		return;
	    }
	    MultiLine.setNewLineCount(false);
	    MultiLine.onKeyPressed(e.getSource(), e.getKeyChar(), e.getKeyCode());
	} else {
	    MultiLine.onFocusLost(e.getSource());
	DelayedRecorder dr = getRecorder().getDelayedRecorder();
	if (dr != null)
	    dr.doIt();
	}
    }

    //Records the selected cell when the area is an editor inside a table
    protected void _focusGained(FocusEvent e)
    {
	LWTextArea text_component = (LWTextArea)e.getSource();
	Point cell = new Point();
	// searchEnumPtable fills cell with the column in x and the row in y; the recorded call lists
	// the row first.
	PTable tbl = DrawnPanelCS.searchEnumPtable(text_component, cell);
	if (tbl != null) {
	    if (cell.equals(last_recorded_cell_select) && tbl.equals(last_recorded_tbl))
		return;
	    last_recorded_cell_select = cell;
	    last_recorded_tbl = tbl;
	    String function = "tbl_set_selected_cell(\"%m\", \"" + cell.y + "\", \"" + cell.x + "\")";
	    getRecorder().record(tbl, function);
	    return;
	}
    }
    protected void _focusLost(FocusEvent e)
    {
	// Null is passed for the cell because only the presence of a table matters here.
	if (DrawnPanelCS.searchEnumPtable((LWTextArea)e.getSource(), null) != null) {
	    if (area_content != null) {
		// The delayed recorder is cleared before doIt so the same content is not recorded a second
		// time; the saved recorder state is restored afterwards.
		getRecorder().SaveRecordState();
		getRecorder().setDelayedRecorder(null); // cancel delayed recorded
		doIt(); // make it immediate recording
		getRecorder().RestoreRecordState();
	    }
	    return;
	}
	MultiLine.onFocusLost(e.getSource());
    }

    protected void _mousePressed(MouseEvent e)
    {
	MultiLine.onMousePressed(e.getSource());
    }

    protected void _mouseReleased(MouseEvent e)
    {
	LWTextArea text_component = (LWTextArea)e.getSource();

	Point cell = new Point();
	PTable tbl = DrawnPanelCS.searchEnumPtable(text_component, cell);
	if (tbl != null) {
	    if (cell.equals(last_recorded_cell_select) && tbl.equals(last_recorded_tbl))
		return;
	    last_recorded_cell_select = cell;
	    last_recorded_tbl = tbl;
	    String function = "tbl_set_selected_cell(\"%m\", \"" + cell.y + "\", \"" + cell.x + "\")";
	    getRecorder().record(tbl, function);
	    return;
	}
	MultiLine.setNewLineCount(false);
	// A click count above one goes to MultiLine as a double-click.
	if (e.getClickCount() > 1) {
	    MultiLine.onMouseDoubleClick(e.getSource());
	} else {
	    MultiLine.onMouseReleased(e.getSource());
	}
    }

    protected void _mouseDragged(MouseEvent e)
    {
	MultiLine.onMouseDragged(e.getSource());
    }


    public void doIt()
    {
	if (area_content == null || area == null)
	    return;
	Point cell = new Point();
	// If the area is no longer inside a table, nothing is recorded and area_content stays pending.
	PTable tbl = DrawnPanelCS.searchEnumPtable(area, cell);
	if (tbl != null) {
	    String function =  "tbl_set_cell_data(\"%m\", \"" + cell.y + "\", \"" + cell.x + "\", \"" + TextUtils.adjustString(area_content) + "\")";
	    getRecorder().record(tbl, function);
	    area_content = null;
	    return;
	}
    }

    public final Object queryPointer(Object obj, int vx, int vy)
    {
	return queryPointer(obj);
    }

    public final Object queryPointer2(Object obj, int vx, int vy)
    {
	return queryPointer(obj);
    }

    /**
     * Maps a table editor to its table, so pointer queries report the table instead of the editor.
     */
    private Object queryPointer(Object o)
    {
	if (! (o instanceof LWTextArea))
	    return o;
	PTable tbl = DrawnPanelCS.searchEnumPtable((LWTextArea)o, null);
	return (tbl == null) ? o : tbl;
    }

    public Retval edit_set_insert_pos_rep_func(Object  jandecObject, String sy, String sx)
    {
	int y = UtilsDepot.getGeneralUtils().string2int(sy, 1);
	int x = UtilsDepot.getGeneralUtils().string2int(sx, 1);
	if (y == Integer.MIN_VALUE || x == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;
	final LWTextArea the_text = (LWTextArea)jandecObject;
	String text = the_text.getText();

	// getCaretPos returns -1 when the line/column pair lies outside the text.
	final int pos = MultiLine.getCaretPos(text, y, x);
	if (pos == -1) {
	    return Retval.OUT_OF_RANGE;
	}
	UtilsDepot.getEventQueueUtils().invokeAndWait(the_text, new Runnable() {
		public void run()
		{
		    the_text.setCaretPosition(pos);
		}
	    });

	// inside the visible area, also click at the caret position
	int row_count = the_text.getRows() + 1;
	int column_count = the_text.getColumns();
	// For positions inside the visible rows and columns, the caret is reset to 0 and a mouse click
	// places it. The x offset is the pixel width of the line's first x characters. The y offset is
	// height times y, so y=2 with height 15 gives 30, plus both origins and a 2-pixel offset.
	if ((y < row_count ) && (x < ( column_count + 1))) {
	    UtilsDepot.getEventQueueUtils().invokeAndWait(the_text, new Runnable() {
		    public void run()
		    {
			the_text.setCaretPosition(  0 );
		    }
		});

	    FontMetrics fm = the_text.getFontMetrics(the_text.getFont());
	    int line_pos = MultiLine.getCaretPos(text, y, 0);
	    if (line_pos == -1)
		return Retval.OUT_OF_RANGE;
	    int width = fm.stringWidth(text.substring(line_pos, line_pos + x));

	    int height = fm.getHeight();

	    Point origin = Helper.HelperGetInnerOrigin(the_text);
	    Point origin2 = the_text.getCanvasOrigin();
	    UtilsDepot.getMouseUtils().click(the_text,
					     width + origin.x + origin2.x + 1, height * y + origin.y + origin2.y + 2);

	}
	return Retval.OK;
    }


    public  Retval  edit_replace_block_rep_func(Object jandecObject,String replace_text, String sfrom_y, String sfrom_x, String sto_y, String sto_x)
    {
	int from_y = UtilsDepot.getGeneralUtils().string2int(sfrom_y, 1);
	int from_x = UtilsDepot.getGeneralUtils().string2int(sfrom_x, 1);
	int to_y = UtilsDepot.getGeneralUtils().string2int(sto_y, 1);
	int to_x = UtilsDepot.getGeneralUtils().string2int(sto_x, 1);

	if (from_y == Integer.MIN_VALUE || from_x == Integer.MIN_VALUE ||
	    to_y == Integer.MIN_VALUE || to_x == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;
	final LWTextArea target = (LWTextArea)jandecObject;
	if (!target.isEditable())
	    return Retval.ILLEGAL_OPERATION;
	String text = target.getText();

	final int start_pos = MultiLine.getCaretPos(text, from_y, from_x);
	final int end_pos = MultiLine.getCaretPos(text, to_y, to_x);
	if (start_pos == -1 || end_pos == -1) {
	    return Retval.OUT_OF_RANGE;
	}

	// A block that ends before it starts is rejected before any change is made.
	if (end_pos < start_pos)
	    return Retval.OUT_OF_RANGE;

	// The replacement runs later on the event queue, so OK is returned before the text has
	// changed.
	UtilsDepot.getEventQueueUtils().invokeLater(target, new Runnable() {
		public void run()
		{
		    target.replaceRange(replace_text, start_pos,end_pos);
		}
	    });
	return Retval.OK;
    }
    public String x_attr(Object jandecObject)
    {
        // Reports the parent's position, not the area's own, and "0" when there is no parent.
        Component parent = ((Component)jandecObject).getParent();
	if (parent == null)
	    return "0";
	return Integer.toString(parent.getBounds().x);
    }

    public String y_attr(Object jandecObject)
    {
        Component parent = ((Component)jandecObject).getParent();
	if (parent == null)
	    return "0";
	return Integer.toString(parent.getBounds().y);
    }
}
