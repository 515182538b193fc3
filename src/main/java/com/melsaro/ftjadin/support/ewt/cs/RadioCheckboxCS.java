/*
 * Records and replays EWT radio and check buttons, telling them apart by whether the RadioCheckbox
 * belongs to a checkbox group. State changes heard through the registered ItemListener become
 * tbl_set_cell_data calls when the button sits inside a PTable and button_set calls otherwise, and
 * queryPointer resolves such buttons to their table the same way. Replay sets the state with one
 * click, made only when the current state differs from the requested one.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.forms.uiClient.v1_4.ui.RadioCheckbox;

public class RadioCheckboxCS extends LWComponentCS implements ItemListener {

    public RadioCheckboxCS(){
        addSimpleListener( "ItemListener", "addItemListener" , "removeItemListener");
    }

    public void itemStateChanged(ItemEvent evt){
		if(!isInRecord())
			return;
		RadioCheckbox checkbox = (RadioCheckbox)evt.getSource();
		Point pt = new Point();
		PTable cell = DrawnPanelCS.searchEnumPtable(checkbox, pt);
		if(cell != null){
			StringBuffer buf = new StringBuffer();
			buf.append("tbl_set_cell_data(\"%m\", \"");
			buf.append(pt.y);
			buf.append("\", \"");
			buf.append(pt.x);
			buf.append("\", ");
			// The quoted "ON" and "OFF" are the exact strings PTableCS.tbl_set_cell_data_rep_func
			// accepts for a check box cell.
			buf.append(evt.getStateChange() == ItemEvent.SELECTED?"\"ON\"":"\"OFF\"");
			buf.append(")");
			getRecorder().record(cell, buf.toString());
		}else{
			LWCheckboxGroup group = checkbox.getCheckboxGroup();
			if(evt.getStateChange() == ItemEvent.DESELECTED && group != null)	// radio button - the deselection is an implementation artifact
				return;
	        StringBuffer buf = new StringBuffer();
	        buf.append("button_set(\"%m\", ");
	        // Outside a table ON and OFF are written without quotes, unlike the table form above.
	        buf.append(evt.getStateChange() == ItemEvent.SELECTED?"ON":"OFF");
	        buf.append(")");
	        getRecorder().record(checkbox, buf.toString());
		}
    }

    public void onCreate(Object target) {
        super.onCreate(target);
    }

    // a checkbox inside a table resolves to the table
    public final Object queryPointer(Object screen, int x, int y) {
	return queryPointer(screen);
    }

    public final Object queryPointer2(Object screen, int x, int y) {
	return queryPointer(screen);
    }

    private Object queryPointer(Object screen) {
    	RadioCheckbox checkbox = (RadioCheckbox)screen;
        PTable cell = DrawnPanelCS.searchEnumPtable(checkbox, null);
        if (cell != null) return cell;
       return screen;
    }

    protected Object mouseRecordTarget(MouseEvent evt) {
	// Mouse events never give a record target here; changes are recorded through itemStateChanged.
	return null;
    }

    protected Object keyboardRecordTarget(KeyEvent evt) {
       // Key events count only when EwtSupport.recordEvent accepts them, and then the source
       // button is the target.
       if(EwtSupport.recordEvent(evt) ) {
	    return evt.getSource();
	}
	return null;
    }
    public Object getRecordTarget(Object target) {
	// Coordinates are ignored, so the record target is the enclosing PTable when there is one and
	// the button otherwise.
	return queryPointer(target, 0, 0);
    }

    public Retval button_get_value_rep_func(Object target){
    	return new Retval(0, value_attr(target));
    }

    public Retval button_set_rep_func(Object target, String state) {
    	// Only "1" or "ON" (the recorded value) turns the button on. Any other string means off.
    	boolean target_state = state.equalsIgnoreCase("1") || state.equalsIgnoreCase("ON") ? true : false;
        RadioCheckbox radio_checkbox = (RadioCheckbox)target;
        if ( radio_checkbox.getCheckboxGroup() != null && !target_state) {
        	// a radio button cannot be turned off directly
        	return Retval.ILLEGAL_OPERATION;
        }
        // Comparing first makes repeated calls harmless: setting a checked box to "ON" or a
        // selected radio button to "1" clicks nothing.
        if (radio_checkbox.getState() != target_state) {
        	// a click toggles a check button and selects a radio button
        	getAWTMouseUtils().click(radio_checkbox);
        }
        return Retval.OK;
    }

    public String class_attr( Object screen ) {
        RadioCheckbox checkbox = (RadioCheckbox)screen;
        if ( checkbox.getCheckboxGroup() == null ) {
            return "check_button";
        } else {
            return "radio_button";
        }
    }

    public String label_attr( Object screen ) {
        RadioCheckbox checkbox = (RadioCheckbox)screen;
        String res = checkbox.getLabel();
        // A blank label falls back to the component name and stops attached text being used as the
        // label.
        if(res == null || res.trim().length() == 0) {
            shouldAttachedTextUseLabel = false;
            res = EwtSupport.labelFromName(screen);
        }
        return res;
    }

    public String label_attr_1( Object screen ) {
        RadioCheckbox checkbox = (RadioCheckbox)screen;
        return checkbox.getLabel();
    }

    public String value_attr( Object screen ) {
        RadioCheckbox checkbox = (RadioCheckbox)screen;
        return ( checkbox.getState() ? "1" : "0" );
    }

    protected boolean isMyNewEventModel() {
      return true;
    }
}
