/*
 * Records and replays AWT scrollbar use. While recording, adjustment events set a flag shared by
 * all instances, and the next mouse exit from a scrollbar turns it into one scroll_drag statement
 * that holds the final value. Replay methods turn line, page or from-minimum requests into an
 * absolute value and pass it to scroll_drag_rep_func, which checks orientation and range, sets the
 * value and posts an AdjustmentEvent. Maximum values are reported minus the visible amount, except
 * on JVM type 3.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ScrollbarCS extends ComponentCS implements AdjustmentListener
{ 
    /**
     * Static, so a change on one scrollbar can be recorded by the mouse exit of another; every
     * exit clears it.
     */
    static boolean valueChanged;
    /**
     * Filled on first use by container_attached_text_attr and reused afterwards.
     */
    static Class scrollPaneClass;

    static
    {
        valueChanged = false;
    }

    public ScrollbarCS()
    {
	super();
	
	addSimpleListener("AdjustmentListener", "addAdjustmentListener", "removeAdjustmentListener");
    }

    /**
     * Returns null for every mouse and key event, so neither supplies a record target here; scroll
     * recording is done in _mouseExited instead.
     */
    protected Object mouseRecordTarget (MouseEvent evt)
    {
	return null;
    }

    protected Object keyboardRecordTarget (KeyEvent evt)
    {
	return null;
    }

    public void adjustmentValueChanged(AdjustmentEvent evt)
    {
	if (isInRecord())
	    valueChanged = true;
	
	// Under the old event model the event is also forwarded through AwtAccess.sendOldEvent.
	if (!isNewEventModel())
            AwtAccess.sendOldEvent(evt);   
    }

    protected void _mouseExited(MouseEvent evt)
    {
        Scrollbar scroll = (Scrollbar)evt.getSource();

        // Records the scrollbar's current value, so several adjustments before the exit collapse
        // into one statement.
        if (valueChanged)
	{
	    getRecorder().enableRecord(evt.getSource());
	    getRecorder().record(scroll, "scroll_drag(\"%m\", " + scroll.getValue() + ")");
	}
        valueChanged = false;
    }

    public void onCreate(Object o)
    {
	super.onCreate(o);
    }

    /**
     * Returns the parent for the three listed list and tree classes, the grandparent for
     * ComboBase, UNKNOWN_WRAPPER for the listed peers on JVM type 3, and null otherwise, including
     * when there is no parent.
     */
    public Object getWrapperObject(Object obj)
    {
	Component component = (Component)obj;
	Container parent = component.getParent();
	String class_name;

	if (parent == null)
	    return null;

	class_name = parent.getClass().getName();
	if (class_name.equals("symantec.itools.awt.ImageListBox") || 
            class_name.equals("symantec.itools.awt.TreeView") ||
            class_name.equals("symantec.itools.awt.MultiList"))
	    return parent;

        if (class_name.equals("ob.combo.ComboBase")) 
            return parent.getParent();

	if ((getAgentManager().getCurrentJVMType() == 3) &&
	    (class_name.equals("com.ms.awt.ZChoiceDropDownWindow") ||
               class_name.equals("com.ms.awt.ZListPeer") ||
               class_name.equals("com.ms.awt.ZScrollPanePeer")))
	    return UNKNOWN_WRAPPER;

        return null;
    }

    public Retval scroll_get_value_rep_func(Object obj)
    {
        // Each getter wraps the matching attribute string in a Retval with code 0.
        return(new Retval(0, value_attr(obj)));
    }

    public Retval scroll_get_min_rep_func(Object obj)
    {
        return(new Retval(0, min_attr(obj)));
    }

    public Retval scroll_get_max_rep_func(Object obj)
    {
        return(new Retval(0, max_attr(obj)));
    }

    public Retval scroll_drag_rep_func(Object obj, String orientation, String position)
    {
	Scrollbar scroll = (Scrollbar)obj;

	// "1" rejects horizontal scrollbars, "0" rejects vertical ones and "-1" accepts either; any
	// other string is OUT_OF_RANGE.
	if ((!orientation.equals("1")) && (!orientation.equals("-1")) && (!orientation.equals("0")))
	    return Retval.OUT_OF_RANGE;
	if((orientation.equals("1") && scroll.getOrientation() == Scrollbar.HORIZONTAL) || (orientation.equals("0") && scroll.getOrientation() == Scrollbar.VERTICAL))
	    return Retval.OUT_OF_RANGE;
	
	int new_position = UtilsDepot.getGeneralUtils().string2int(position, 1);
	
        // Integer.MIN_VALUE is treated as a position that could not be parsed.
        if (new_position == Integer.MIN_VALUE)
            return(Retval.OUT_OF_RANGE);
	
  	// The upper bound is the reported maximum: with maximum 100 and visible amount 10, the last
  	// accepted value is 90, unless the JVM type is 3.
  	if ((new_position < scroll.getMinimum()) || (new_position > scroll.getMaximum() + get_adjustment(scroll)))
  	    return Retval.OUT_OF_RANGE;
	
	// An unchanged value returns OK without posting an event.
	if (scroll.getValue() == new_position)
	    return Retval.OK;

  	scroll.setValue(new_position);
  	// setValue fires no AdjustmentEvent by itself, so one with type TRACK is posted for listeners.
  	AdjustmentEvent evt = new AdjustmentEvent(scroll, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, new_position);
  	getEventQueueUtils().postEvent(evt);
  	return(Retval.OK);
    }
    
    /**
     * Reads position as a count of unit increments from the minimum: 3 steps of 1 from 0 drag to
     * 3.
     */
    public Retval scroll_drag_from_min_rep_func(Object obj, String orientation, String position)
    {
        int new_position = UtilsDepot.getGeneralUtils().string2int(position, 1);

        if (new_position == Integer.MIN_VALUE)
            return(Retval.OUT_OF_RANGE);
        
        Scrollbar scroll = (Scrollbar)obj;
        // setValue is done by scroll_drag
        return(scroll_drag_rep_func(obj, orientation,
                                    String.valueOf(new_position * scroll.getUnitIncrement() + scroll.getMinimum())));
    }
    
    /**
     * Moves by position block increments from the current value: 2 pages of 10 from 30 drag to 50,
     * and a negative count moves back.
     */
    public Retval scroll_page_rep_func(Object obj, String orientation, String position)
    {
        int new_position = UtilsDepot.getGeneralUtils().string2int(position, 1);

        if(new_position == Integer.MIN_VALUE)
            return(Retval.OUT_OF_RANGE);
        
        Scrollbar scroll = (Scrollbar)obj;
        // setValue is done by scroll_drag
        return(scroll_drag_rep_func(obj, orientation,
                                    String.valueOf(new_position * scroll.getBlockIncrement() + scroll.getValue())));
    }
    
    /**
     * Works like paging, but steps by the unit increment.
     */
    public Retval scroll_line_rep_func(Object obj, String orientation, String position)
    {
        int new_position = UtilsDepot.getGeneralUtils().string2int(position, 1);

        if(new_position == Integer.MIN_VALUE)
            return(Retval.OUT_OF_RANGE);
        
        Scrollbar scroll = (Scrollbar)obj;
        // setValue is done by scroll_drag
        return(scroll_drag_rep_func(obj, orientation,
                                    String.valueOf(new_position * scroll.getUnitIncrement() + scroll.getValue())));
    }

    public String class_attr(Object obj)
    {
	return "scroll";
    }
    
    public String is_scrollbar_attr(Object obj)
    {
	return "1";
    }

    public String orientation_attr(Object obj)
    {
	return (((Scrollbar)obj).getOrientation() == Scrollbar.HORIZONTAL ? "HSCROLL" : "VSCROLL");
    }
    
    public String value_attr(Object obj)
    {
	return String.valueOf(((Scrollbar)obj).getValue());
    }
    
    public String container_attached_text_attr(Object obj) throws Throwable
    {
	return getContainerAttachedText(obj, scrollPaneClass == null ? (scrollPaneClass = classForName("java.awt.ScrollPane")) : scrollPaneClass);
    }
    
    public String max_attr(Object obj)
    {
		Scrollbar scroll = (Scrollbar)obj;
        return String.valueOf(scroll.getMaximum() + get_adjustment(scroll));
    }
    
    public String min_attr(Object obj)
    {
        return String.valueOf(((Scrollbar)obj).getMinimum());
    }
    
    public String slider_size_attr(Object obj)
    {
        return String.valueOf(((Scrollbar)obj).getVisibleAmount());
    }

	/**
	 * AWT keeps a scrollbar's value at or below maximum minus visible amount, so this offset makes
	 * the reported maximum reachable; JVM type 3 gets no offset.
	 */
	private int get_adjustment(Scrollbar scroll)
	{
		int jvm = getAgentManager().getCurrentJVMType();
		
		if (jvm == 3)
			return 0;
		
		return -scroll.getVisibleAmount();
	}
	

	/**
	 * A missing class is rethrown as NoClassDefFoundError, with the ClassNotFoundException as its
	 * cause.
	 */
	static Class classForName (String className) throws Throwable
	{
		try
		{
			return Class.forName (className);
		}
		
		catch (ClassNotFoundException exception)
		{
			Throwable res = new NoClassDefFoundError();
			res.initCause(exception);
			throw res;
		}
	}
}
