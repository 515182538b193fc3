/*
 * Records and resolves push buttons, treating a button that lies inside a PTable as that table's
 * cell. The constructor registers this object as the button's ActionListener, so each press during
 * recording becomes either a tbl_activate_cell call on the enclosing table or a button_press call
 * on the button itself.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.pseudo.PTable;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.button.PushButton;

public class PushButtonCS extends AbstractButtonCS implements ActionListener {
    public PushButtonCS() {
        addSimpleListener( "ActionListener" , "addActionListener" , "removeActionListener" );
    }

	public void onCreate(Object target) {
		super.onCreate(target);
	}

	public void actionPerformed(ActionEvent e){
		if (!isInRecord()) {
			return;
		}
		PushButton button = (PushButton)e.getSource();
		Point pt = new Point();
		PTable cell = DrawnPanelCS.searchEnumPtable(button, pt);
		if(cell != null){
			StringBuffer buf = new StringBuffer();
			buf.append("tbl_activate_cell(\"%m\", \"");
			// pt.y is written first, so it lands in the argument tbl_activate_cell_rep_func passes
			// to getField as the row, and pt.x becomes the column.
			buf.append(pt.y);
			buf.append("\", \"");
			buf.append(pt.x);
			buf.append("\")");
			getRecorder().record(cell, buf.toString());
		}else{
			getRecorder().record(button, "button_press(\"%m\")");
		}
	}

	// a button inside a table resolves to the table
	public final Object queryPointer(Object screen, int x, int y) {
		return queryPointer(screen);
	}

	public final Object queryPointer2(Object screen, int x, int y) {
		return queryPointer(screen);
	}

	private Object queryPointer(Object screen) {
        PushButton button = (PushButton)screen;
		PTable cell = DrawnPanelCS.searchEnumPtable(button, null);
		if(cell != null){
			return cell;
		}else{
			return button;
		}
	}

	public String class_attr(Object target) {
		return "push_button";
	}

	public String label_attr(Object target) {
		String label = ((PushButton)target).getLabel();
		// Fallbacks run in order: the label, then a non-blank name (which also clears
		// shouldAttachedTextUseLabel), then "push_button" only for a null label; a blank non-null
		// label with no usable name is returned unchanged.
		if(label == null || label.trim().length() == 0){
			String name = EwtSupport.labelFromName(target);
			if(name != null && name.trim().length() > 0) {//text was not null and not empty
				label = name;
				shouldAttachedTextUseLabel = false;//name should become an alias for the button, not label
			} else if(label == null)//real null. since an empty label seems enough
				label = class_attr(target);//semantics for this case
		}
		return label;
	}

	public String label_attr_1(Object target) {
		String label = ((PushButton)target).getLabel();
		if (label == null) {
			return class_attr(target);// semantics for this case
		}
		return label;
	}

}
