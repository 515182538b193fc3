package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCTabButton;

/**
 * Represents a JCButton WebUI object.
 * <p>The <code>action</code> flag is set when an action event arrives for an object
 * that is not the current action object; the press is then recorded on the next
 * key press or mouse release.
 */
public class JCButtonCS extends JCLabelCS implements JCActionListener, VariableCallback
{
    // flags for debugging.
    boolean debug = false;
    private final static String DEBUG_STRING = "JCButtonCS";
    /**
     * Name of the configuration variable whose changes switch debug logging through valueChanged.
     */
    private static String SECTIONS_TO_DEBUG_VAR_NAME = "sections_to_debug";

    // flag for distinguishing between ActionPerformed events.
	boolean action = false;
	
	/**
	 * Empty function.
	 * @param event object that generate the mouse event.
	 * @return null.
	 */
	protected Object mouseRecordTarget(MouseEvent event)
	{
		return null;
	}
	
	/**
	 * Empty function.
	 * @param event object that generate the key event.
	 * @return null.
	 */
	protected Object keyboardRecordTarget(KeyEvent event)
	{
		return null;
	}

	/**
	 * Get the wrapper object.
	 * For a tab button the wrapper is its grandparent.
	 * @param o the object which a wrapper object is get for.
	 * @return if o is a JCTabButton, retrieve a wrapper object.
	 * otherwise retrieve null.
	 */
	public Object getWrapperObject(Object o)
	{
		// A tab button without a grandparent throws here, which yields null.
		try
		{
			if (!(o instanceof JCTabButton))
				return null;
			else
				return ((Component)o).getParent().getParent();
		}
		catch(Exception e)
		{
			return null;
		}
	}

    /**
     * Constructor.
     * Registers the object to the debug mechanism.
     */
    public JCButtonCS()
    {
        // debug starts false and is set only from valueChanged, so logging begins after the
        // variable first changes.
        Config.setVariableCallback(SECTIONS_TO_DEBUG_VAR_NAME, this);
    }

    /**
     * Handles dynamic changes in ##sections_to_debug.
     * @see com.melsaro.ftjadin.utils.VariableCallback#valueChanged
     */
    public void valueChanged(String name)
    {
        if(SECTIONS_TO_DEBUG_VAR_NAME.equals(name))
        {
            // Re-reads the setting for this class's section on every change of the variable.
            debug = Config.isDebug(DEBUG_STRING);
        }
    }

    /**
	 * Records <code>button_press</code> if the source is the current action object,
	 * otherwise sets the <code>action</code> flag.
	 * @see jclass.bwt.JCActionListener#actionPerformed
	 * @param e the action event that happened on the button.
	 */
	public void actionPerformed( JCActionEvent e)
	{
	    if(debug)
	    {
	        MicAPI.logLine(DEBUG_STRING + ".actionPerformed: Called!");
	        MicAPI.logLine(DEBUG_STRING + ".actionPerformed: Current user action object is: " + getRecorder().getActionObject());
	    }

		if (isInRecord())
		{
			Object mouseSourceObj = e.getSource();
			// The press is recorded at once only if this source is the recorder's action object.
			// Otherwise it waits for the next key press or mouse release through the action flag.
			if (getRecorder().getActionObject() == mouseSourceObj)
			{
				getRecorder().record( mouseSourceObj, "button_press(\"%m\")");
			    action = false;
			}
			else
			{
			    action = true;
			}
		    
		}
	}

    /**
     * Handles <code>##actions</code>.
     */
	protected void _keyPressed(KeyEvent e)
	{
	    if(debug)
	    {
	        MicAPI.logLine(DEBUG_STRING + "._keyPressed: Called!");
	        MicAPI.logLine(DEBUG_STRING + "._keyPressed: Current user action object is: " + getRecorder().getActionObject());
	    }
	    // The pending press is recorded on the source of this key event, and the flag is cleared
	    // so it is recorded once.
	    if (action)
	    {
			getRecorder().record( e.getSource(), "button_press(\"%m\")");
			action = false;
		}
	}
	
    /**
     * Handles <code>##actions</code>.
     */
	protected void _mouseReleased(MouseEvent e)
	{
	    if(debug)
	    {
	        MicAPI.logLine(DEBUG_STRING + "._mouseReleased: Called!");
	        MicAPI.logLine(DEBUG_STRING + "._mouseReleased: Current user action object is: " + getRecorder().getActionObject());
	    }
	    if (action)
	    {
			// The pending press is recorded on the source of this release, and the flag is cleared
			// so it is recorded once.
			getRecorder().record( e.getSource(), "button_press(\"%m\")");
			action = false;
		}
	}

	/**
	* Adds the JCActionListener interface to the button.
	* This class implements the JCActionListener.
	* @see com.melsaro.ftjadin.support.klg.cs.JCLabelCS
	* @param o JCButton object as a target of actions.
	*/
	public void onCreate(Object o)
	{
		// Removing before adding keeps exactly one registration when onCreate runs again for the
		// same button.
		JCButton button = (JCButton)o;
		// removes the listener first
		button.removeActionListener(this);
		button.addActionListener(this);
		super.onCreate(o);
	}
	
	/**
	 * Clicks on the button.
	 * @param o The button's representative Object.
	 * @return Retval.OK
	 */
	public Retval button_press_rep_func(Object o)
	{
	    // OK is always returned; the outcome of the click is not checked.
	    getAWTMouseUtils().click((JCButton)o);
		return Retval.OK;
	}
	
	/**
	 * @return the <code>push_button</code> string as the class'.
	 */
	public String class_attr(Object o)
	{
		return "push_button";
	}
	
	public String tag_attr(Object o)
	{
		String tag = super.tag_attr(o);
		// Only the four characters "(st)" are cut, so "OK (st)" becomes "OK " with its space kept.
		if (tag.endsWith("(st)"))
			tag = tag.substring(0, tag.length()-4);
		return tag;
	}
	
}
