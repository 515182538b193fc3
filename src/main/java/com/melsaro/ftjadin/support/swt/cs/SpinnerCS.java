/*
 * Presents an SWT Spinner as a "spin" object, reporting its selection, minimum and maximum as
 * decimal strings. The next, previous and set replays focus the spinner and then set its
 * selection. Each Modify event, which the constructor registers for through the display listener,
 * records a "Set" with the current selection.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.utils.Retval;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Spinner;

/**
 * The CS of the SWT spinner edit control.
 * 
 */
public class SpinnerCS extends CompositeCS implements ModifyListener{
    public SpinnerCS()
    {
        SwtDisplayListener.instance().registerEventHandler(SWT.Modify, this);
    }
    
	public String class_attr(Object obj) {
		return "spin";
	}

	public String value_attr(Object obj) {
		return String.valueOf(((Spinner)obj).getSelection());
	}

	public String max_attr(Object obj) {
		return String.valueOf(((Spinner)obj).getMaximum());
	}

	public String min_attr(Object obj) {
		return String.valueOf(((Spinner)obj).getMinimum());
	}

	/**
	 * Only an exact match with the maximum is refused; otherwise the increment is added. With max
	 * 10, step 3 and value 9, the call asks for 12.
	 */
	public Retval spin_next_rep_func(Object obj) {
		Spinner spin = (Spinner)obj;
		if (spin.getSelection() == spin.getMaximum())
			return Retval.OUT_OF_RANGE;
		spin.setFocus();
		spin.setSelection(spin.getSelection() + spin.getIncrement());
		return Retval.OK;
	}

	/**
	 * A non-numeric value returns ILLEGAL_PARAMETER; the range check includes both ends, so min
	 * and max themselves are accepted.
	 */
	public Retval spin_set_rep_func(Object obj, String x) {
		Spinner spin = (Spinner)obj;
		int pos;
		try{
			pos = Integer.parseInt(x);
		}catch(NumberFormatException e){
			return Retval.ILLEGAL_PARAMETER;
		}
		if (pos > spin.getMaximum() || pos < spin.getMinimum())
			return Retval.OUT_OF_RANGE;
		
		spin.setFocus();
		spin.setSelection(pos);
		
		return Retval.OK;
	}

	/**
	 * Mirrors spin_next_rep_func: only an exact match with the minimum is refused, then the
	 * increment is subtracted.
	 */
	public Retval spin_prev_rep_func(Object obj) {
		Spinner spin = (Spinner)obj;
		if (spin.getSelection() == spin.getMinimum())
			return Retval.OUT_OF_RANGE;
		
		spin.setFocus();
		spin.setSelection(spin.getSelection() - spin.getIncrement());
		
		return Retval.OK;
	}
	
    protected Object mouseRecordTarget(MouseEvent e)
    {
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent e)
    {
        return null;
    }
    
    /**
     * Records on every Modify notification; any Throwable is logged, not propagated.
     */
    public void modifyText(ModifyEvent e) {
        try {
            Spinner spin = (Spinner)e.widget;
            recordSwt(spin,"Set",new String[] {String.valueOf(spin.getSelection())},500);
        } catch (Throwable e1) {
            MicAPI.logStackTrace(e1);
        }
    }
}
