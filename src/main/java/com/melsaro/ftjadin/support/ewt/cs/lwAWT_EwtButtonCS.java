/*
 * Records and replays presses of an EWT button through its action events. Each ActionEvent seen
 * while recording becomes a button_press call, and replay clicks the button with the AWT mouse
 * utilities. Keyboard events are recorded only when EwtSupport.recordEvent accepts them, and mouse
 * events give no record target.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.button.ButtonContent;
import oracle.ewt.button.ImageContent;
import oracle.ewt.button.TextContent;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWScrollbar;
import oracle.ewt.lwAWT.button.EwtButton;

public class lwAWT_EwtButtonCS extends LWComponentCS implements ActionListener
{
	public lwAWT_EwtButtonCS() 
	{
		addSimpleListener("ActionListener", "addActionListener", "removeActionListener");
	}

    protected Object mouseRecordTarget(MouseEvent m)
    {
    	return null;
    }

    protected Object keyboardRecordTarget(KeyEvent evt)
	{
		return EwtSupport.recordEvent(evt) ? evt.getSource() : null;
	}

    public void actionPerformed(ActionEvent evt) 
	{
        if (isInRecord())
		{
           	getRecorder().record(evt.getSource(), "button_press(\"%m\")"); 
        }
	}

	public Object getWrapperObject(Object target)
	{
    	Component comp = (Component)target;
    	Container wp = comp.getParent();
        // A button inside an LWScrollbar or LWChoice is wrapped by that parent; any other button
        // has no wrapper.
        if (wp instanceof LWScrollbar || wp instanceof LWChoice)
         	return wp;
        else	
    	 	return null; 
    }

    public void onCreate(Object target)
    {
        super.onCreate(target);
    }    
    
    public Retval button_press_rep_func(Object target, String param)
    {
    	getAWTMouseUtils().click((EwtButton)target);
        return Retval.OK;
    }

	public String class_attr(Object target) 
	{
		return "push_button";
	}	

    public String label_attr(Object target)
    {
        // Text content gives its text, and image content gives a string made from the image. Any
        // other content gives null.
        ButtonContent bc = ((EwtButton)target).getContent();
        if (bc instanceof TextContent)
        {
        	return ((TextContent)bc).getText();
        }
        else if (bc instanceof ImageContent)
        {
        	return getComponentUtils().image2string(((ImageContent)bc).getImage());
        }
        else
        {
        	return null;
        }
    }

	protected boolean isMyNewEventModel()
	{
		return true;
	}
	
}
