/*
 * Records and replays user actions on EWT lightweight scrollbars. While recording, mouse events
 * are not recorded themselves. A press sets mouse_operation, and adjustments made during the press
 * only set valueChanged, so the release records one scroll_drag with the final value. Adjustments
 * made outside a press are recorded right away on the event queue. On replay, scroll_drag_rep_func
 * checks direction and range, sets the value one step off the target, and clicks an arrow button
 * to step onto it. The line, page and from-min variants compute a target value and hand it to
 * scroll_drag_rep_func.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.LWDataSourceList;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.lwAWT.LWScrollbar;

public class LWScrollbarCS extends LWComponentCS implements AdjustmentListener 
{
    /**
     * Set by an adjustment during a mouse press; _mouseReleased consumes it and resets it to
     * false.
     */
    boolean valueChanged = false;
    /**
     * True between press and release; decides whether adjustmentValueChanged records at once or
     * only marks valueChanged.
     */
    boolean mouse_operation = false;

    public LWScrollbarCS()
    {
	// Hands the listener type and its add/remove method names to the base class so adjustment
	// events can reach adjustmentValueChanged.
	addSimpleListener("AdjustmentListener", "addAdjustmentListener","removeAdjustmentListener");
    }

    protected Object mouseRecordTarget(MouseEvent event)
    {
	// Returning null keeps the raw mouse event out of the recording; _mouseReleased records the
	// resulting value instead.
	return null;     //record only if some adjusment happened
    }

    protected Object keyboardRecordTarget(KeyEvent event)
    {
	int code = event.getKeyCode();
	// Arrow keys return null because the adjustment they cause is recorded as scroll_drag by
	// adjustmentValueChanged; other keys are recorded only if EwtSupport.recordEvent accepts them.
	if (code != KeyEvent.VK_DOWN &&
	    code != KeyEvent.VK_UP &&
	    code != KeyEvent.VK_RIGHT &&
	    code != KeyEvent.VK_LEFT) {
	    if (EwtSupport.recordEvent(event))
		return event.getSource();
	}
	return null;
    }


    public void adjustmentValueChanged(AdjustmentEvent e)
    {
	if (!isInRecord())
	    return;
        final LWScrollbar scroll = (LWScrollbar)e.getSource();
        // Adjustments of a scrollbar whose direct parent is an LWList are not recorded.
        if (scroll.getParent() instanceof LWList)
            return;
	// Without a mouse press, for example after an arrow key, the value is recorded at once, read
	// inside a task posted to the event queue.
	if (!mouse_operation) {
	    UtilsDepot.getEventQueueUtils().invokeLater(scroll, new Runnable() {
		    public void run() {
			StringBuffer sb = new StringBuffer("scroll_drag(\"%m\", ");
			sb.append(scroll.getValue());
			sb.append(")");
			AgentManager.getAgentManager().getRecorder().record(scroll, sb.toString(), 500);
		    }
		});
	    return;
	}
	valueChanged = true;
    }

    protected void _mousePressed(MouseEvent e)
    {
	mouse_operation = true;
    }

    protected void _mouseReleased(MouseEvent e)
    {
	mouse_operation = false;
	// Recording on release turns a drag that fires many adjustments into one scroll_drag line.
	final LWScrollbar scroll = (LWScrollbar)e.getSource();
	if (valueChanged) {
	    StringBuffer sb = new StringBuffer("scroll_drag(\"%m\", ");
	    sb.append(scroll.getValue());
	    sb.append(")");
	    getRecorder().record(scroll, sb.toString());
	}
	valueChanged = false;
    }

    public void onCreate(Object  jandecObject)
    {
	super.onCreate(jandecObject);
    }

    public Object getWrapperObject(Object jandecObject)
    {
	// Walks up at most two parents and returns the first LWList or LWDataSourceList. For scrollbar
	// -> box -> list, the list is returned on the second step; otherwise, or if a null parent is
	// reached, the result is null.
	Container comp = (Container) jandecObject;
	for (int i = 0; i < 2; i++)  {
	    if (comp == null)
		return null;
	    comp = comp.getParent();
	    if (comp instanceof LWList ||
		comp instanceof LWDataSourceList)
		return comp;
	}
	return null;
    }

    public  Retval  scroll_get_value_rep_func(Object jandecObject)
    {
	return new Retval(0,  value_attr(jandecObject));
    }

    public Retval scroll_get_min_rep_func(Object jandecObject)
    {
	return new Retval(0, min_attr(jandecObject));
    }

    public Retval scroll_get_max_rep_func(Object jandecObject)
    {
	return new Retval(0, max_attr(jandecObject));
    }

    private void pressArrowButton(LWScrollbar scroll, int direction)
    {
	// Arrow buttons are told apart by position: the one at (0,0) is but1, any other is but2. A
	// negative direction clicks but2 and anything else clicks but1, at (3,3) inside the button.
	// Nothing is clicked unless both are found.
	Component comps[] = scroll.getComponents();
	Component but1 = null;
	Component but2 = null;
	Point origin = new Point(0, 0);
	for (int i=0; i<comps.length; i++) {
	    if (Helper.HelperIsButtonForScrollBar(comps[i])) {
		if (comps[i].getLocation().equals(origin))
		    but1 = comps[i];
		else
		    but2 = comps[i];
	    }
	}
	if (but1 == null || but2 == null)
	    return;
	UtilsDepot.getMouseUtils().click(direction < 0 ? but2 : but1, 3, 3);
    }

    //EWT scroller does not work if value should be more then max
    boolean smart_scroll(LWScrollbar the_scroll, int value)
    {
	// Used when the target exceeds maximum minus visible amount. Each pass sets the value to max-1
	// and clicks but2, then waits for the value to change. The wait allows up to four one-second
	// sleeps, since time goes 0, 1000, 2000, 3000 and still passes the <= TIME test.
	final int TIME = 3000, STEP = 1000;
	int time = 0;
	int start = the_scroll.getValue();
	int old_value = start;
	int max = the_scroll.getMaximum() - the_scroll.getVisibleAmount();
	while (value > max) {
	    the_scroll.setValue(max - 1);
	    pressArrowButton(the_scroll, -1);
	    while (the_scroll.getValue() == old_value && time <= TIME) {
		UtilsDepot.getGeneralUtils().sleep(STEP);
		time += STEP;
	    }
	    // No movement means the range cannot grow. The value is put back next to start, the other
	    // arrow is clicked, and false is returned.
	    if (the_scroll.getValue() == old_value) {
		the_scroll.setValue(start + 1);
		pressArrowButton(the_scroll, 1);
		return false;
	    }
	    // The loop ends only once the recomputed max reaches the requested value.
	    max = the_scroll.getMaximum() - the_scroll.getVisibleAmount();
	    old_value = the_scroll.getValue();
	    time = 0;
	}
	return true;
    }

    public Retval scroll_drag_rep_func(Object jandecObject,String direction, String sValue)
    {
	// string2int signals unparsable input with Integer.MIN_VALUE.
	final int value = UtilsDepot.getGeneralUtils().string2int(sValue, 1);
	if (value == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;

	final LWScrollbar the_scroll = (LWScrollbar)jandecObject;
	// "-1" is accepted for either orientation, "1" only for vertical and "0" only for horizontal.
	if (!(direction.equals("1") || direction.equals("-1") || direction.equals("0")))
	    return Retval.OUT_OF_RANGE;
	if ((direction.equals("1") && the_scroll.getOrientation()==0))
	    return Retval.OUT_OF_RANGE;              /*HORIZONTAL  =  0 */
	if ((direction.equals("0") && the_scroll.getOrientation()==1))
	    return Retval.OUT_OF_RANGE;              /*VERTICAL    =  1*/
	if (value < the_scroll.getMinimum())
	    return Retval.OUT_OF_RANGE;
	// Values above the reachable maximum fail at once for EwtLWScrollbar classes; otherwise
	// smart_scroll tries to extend the range first.
	if (value > the_scroll.getMaximum() - the_scroll.getVisibleAmount()) {
	    if (the_scroll.getClass().getName().endsWith("EwtLWScrollbar"))
		return Retval.OUT_OF_RANGE;
	    if (!smart_scroll(the_scroll, value))
		return Retval.OUT_OF_RANGE;
	}
	// An unchanged value returns OK without sending any events.
	if (the_scroll.getValue() == value)
	    return Retval.OK;

	if (Helper.HelperScrollBarInsideScrollBoxCase(the_scroll,value))
	    return Retval.OK; //in case we trying to assign value beginning from min and end

	// At the minimum the value is set to min+1 and but1 is clicked. Otherwise, for a target of 10
	// the value is set to 9 and but2 is clicked.
	final int delta = (value == the_scroll.getMinimum()) ? 1 : -1;

	// set next to the target value, then let the arrow button step onto it
	UtilsDepot.getEventQueueUtils().invokeAndWait(the_scroll, new Runnable() {
		public void run()
		{
		    the_scroll.setValue(value + delta);
		}
	    });
	pressArrowButton(the_scroll, delta);
	return Retval.OK;
    }

    public Retval scroll_get_selected_rep_func(Object jandecObject)
    {
	LWScrollbar the_scroll = (LWScrollbar)jandecObject;
	// Returns the visible span as value and value plus visible amount, separated by the escape
	// character; value 20 with visible amount 10 gives "20", ESC, "30".
	return new Retval(0,
			  String.valueOf(the_scroll.getValue()) + "\u001b" +
			  (the_scroll.getValue() + the_scroll.getVisibleAmount()));
    }

    public Retval scroll_drag_from_min_rep_func(Object jandecObject,String direction, String sPosition)
    {
	int position = UtilsDepot.getGeneralUtils().string2int(sPosition, 1);
	if (position == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;
	// The target is counted from the minimum: position 3, unit increment 5 and minimum 0 give 15.
	return scroll_drag_rep_func(jandecObject, direction, String.valueOf(position * ((LWScrollbar)jandecObject).getUnitIncrement() + ((LWScrollbar)jandecObject).getMinimum()));
    }

    public Retval scroll_page_rep_func(Object jandecObject,String direction, String sPosition)
    {
	int position = UtilsDepot.getGeneralUtils().string2int(sPosition,1);
	if (position == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;
	// The target is relative to the current value: position 2, block increment 10 and value 40
	// give 60.
	return scroll_drag_rep_func(jandecObject, direction,
				    String.valueOf(position * ((LWScrollbar)jandecObject).getBlockIncrement()	+ (((LWScrollbar)jandecObject)).getValue()));
    }

    public Retval scroll_line_rep_func(Object jandecObject,String direction, String sPosition)
    {
	int position = UtilsDepot.getGeneralUtils().string2int(sPosition, 1);
	if (position == Integer.MIN_VALUE)
	    return Retval.OUT_OF_RANGE;
	// Works like the page variant but uses the unit increment, so position -1 with unit 1 at value
	// 40 gives 39.
	return scroll_drag_rep_func(jandecObject, direction,
				    String.valueOf(position * ((LWScrollbar)jandecObject).getUnitIncrement() +((LWScrollbar)jandecObject).getValue()));
    }

    public String class_attr(Object  jandecObject)
    {
	return "scroll";
    }

    public String is_scrollbar_attr(Object  jandecObject)
    {
	return "1";
    }

    public String orientation_attr(Object  jandecObject)
    {
	return ((LWScrollbar)jandecObject).getOrientation() == 0 ? "HSCROLL" : "VSCROLL";
    }

    public String container_attached_text_attr(Object  jandecObject)
    {
	// The ScrollBox class is looked up on first use and cached in scrollBoxClass.
	return getContainerAttachedText(jandecObject, (scrollBoxClass == null) ? (scrollBoxClass = classForName("oracle.ewt.scrolling.scrollBox.ScrollBox")) : scrollBoxClass);
    }

    public String value_attr(Object  jandecObject)
    {
	return String.valueOf(((LWScrollbar)jandecObject).getValue());
    }

    public String max_attr(Object  jandecObject)
    {
	LWScrollbar scrollbar = (LWScrollbar)jandecObject;
	// Highest reachable value: maximum 100 with visible amount 10 gives "90", matching the limit
	// scroll_drag_rep_func checks against.
	return String.valueOf(scrollbar.getMaximum() - scrollbar.getVisibleAmount());
    }

    public String min_attr(Object  jandecObject)
    {
	return String.valueOf(((LWScrollbar)jandecObject).getMinimum());
    }

    public String slider_size_attr(Object jandecObject)
    {
	return String.valueOf(((LWScrollbar)jandecObject).getVisibleAmount());
    }

    public String label_attr(Object obj)
    {
	return EwtSupport.labelFromName(obj);
    }

    static Class scrollBoxClass;
    /**
     * A missing class is rethrown as NoClassDefFoundError carrying the same message.
     */
    static Class classForName(String className)
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }

    protected boolean isMyNewEventModel() {return true;}
}
