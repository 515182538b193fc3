package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

/**
 * Handles a JCCheckbox object.
 */
public class JCCheckboxCS extends ComponentCS implements JCItemListener
{
  	/**
	  * Empty function.
	**/
	protected Object mouseRecordTarget(MouseEvent e)
	{
		// Recording comes from itemStateChanged, not from raw mouse or key events.
		return null;
	}

	/**
	  * Empty function.
	**/
	protected Object keyboardRecordTarget(KeyEvent e)
	{
		return null;
	}


     
    /**
     * Handles the state change
     * In case of success, prepares a QM request.
     */
    public void itemStateChanged(JCItemEvent e)
    {
        // Disabled boxes are skipped. States 0, 1 and 2 record as OFF, ON and DIMMED; a higher
        // state records as its number, e.g. button_set("%m", 3).
        if (isInRecord())
        {
            JCCheckbox chkbox = (JCCheckbox) e.getSource();
            // we do not want to send clicking on disable buttons
            if (!chkbox.isEnabled())
                return;

            String state;
            switch (chkbox.getState())
            {
                case 0:
                    state = "OFF";
                    break;
                case 1:
                    state = "ON";
                    break;
                case 2:
                    state = "DIMMED";
                    break;
                default:
                    state =  Integer.toString(chkbox.getState());
                    break;
            }
            getRecorder().record( chkbox, "button_set(\"%m\", " + state + ")" );
        }
    }
    
	

	/**
	 * Adds the JC-ItemListener interface to the JCCheckbox object.
	 * This class implements the JC-ItemListener.
	 * <p>The listener is removed before it is added, so repeated calls
	 * do not register it more than once.
	 * @param o the object that is hooked to the listener
	 */
	public void onCreate(Object o)
	{
		JCCheckbox currButton = (JCCheckbox)o;
		// remove the listener first
		currButton.removeItemListener( this );
		// now insert it
		currButton.addItemListener( this );
		super.onCreate(o);
	}
        
    /**
     * Gets the value of the checkbox.
     * @param o the object representing this Component.
     * @return the value of the object as returned by value_attr.
     */
    public Retval button_get_value_rep_func(Object o)
    {
        // Status 0 with the value_attr text, e.g. "1" for state 1.
        return new Retval(0, value_attr(o));
    }
    
	/**
	 * Sets the value of the checkbox. 
	 * A radio button in a radio group that is on cannot be set to off.
	 * @param o The checkbox's representative Object.
	 * @param value a new value for the checkbox/radio.
	 * @return Retval.OK or error code in case of failure.
	 */
	public Retval button_set_rep_func(Object o, String value)
	{
		// Integer.MIN_VALUE from string2int is treated as an unconvertible value.
		int newState = UtilsDepot.getGeneralUtils().string2int( value, 1);
		if ( newState == Integer.MIN_VALUE )
			return ( Retval.OUT_OF_RANGE );
			
		// Valid states run from 0 to getNumStates()-1, so with 3 states both 3 and -1 are
		// rejected. In a radio group, turning an on button off is refused and nothing is clicked.
		JCCheckbox buttonObj = (JCCheckbox)o;
		// the click advances the state, so set the state before the requested one
		if ((newState >= buttonObj.getNumStates()) || (newState < 0) )
			return Retval.OUT_OF_RANGE;
		else 
			if (buttonObj.getState() == newState)
				return Retval.OK;
			else
				if (buttonObj.getCheckboxGroup() != null && buttonObj.getCheckboxGroup().getRadioBehavior() && 
					(buttonObj.getState() == 1) && (newState == 0))
						return Retval.ILLEGAL_OPERATION;
				else
				{
					// With 3 states, a request for 2 sets 1 and the click moves it to 2. A request
					// for 0 sets 2, and the click wraps it to 0.
					if (newState == 0) // the state before 0 is the last one
						buttonObj.setState(buttonObj.getNumStates() - 1);
					else
						buttonObj.setState(newState-1);
					getAWTMouseUtils().click( buttonObj );
					return Retval.OK;
				}
	}
	
    /**
     * @return the class of the checkbox.
     */
    public String class_attr(Object o)
    {
        // Radio class needs a group with radio behavior on; a group without it still gives
        // check_button.
        JCCheckboxGroup cbg = ((JCCheckbox)o).getCheckboxGroup();
        if ((cbg == null) || (! cbg.getRadioBehavior()))
            return "check_button";
        return "radio_button";
    }
    
    /**
     * @return the text of the checkbox.
     */
    public String label_attr(Object o)
    {
        return ((JCCheckbox)o).getText();
    }
    
    /**
     * @return the value of the checkbox.
     */
    public String value_attr(Object o)
    {
        JCCheckbox button = (JCCheckbox)o;
        // States above 2 fall through to their decimal string, so the value is always the state
        // number.
        switch (button.getState())
        {
            case 0:
                return "0";
            case 1:
                return "1";
            case 2:
                return "2";
        }
        return Integer.toString(button.getState());
    }
    
    /** 
   	 * @return true (always)
   	 */
	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
