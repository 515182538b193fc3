/*
 * Listens for JClass text value change events and logs each begin or end event with its source,
 * text and start and end positions, but only for the event kinds named in a mask string.
 */
package com.melsaro.ftjadin.support.klg.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextListener;

/**
 * The JCTextAdapter class logs text value change events selected by the mask.
 */

public class JCTextAdapter implements JCTextListener
{
    /**
     * Matched by substring: containing "Beg" enables begin events, containing "End" enables end
     * events; matching is case sensitive.
     */
    String mask;

    public JCTextAdapter()
    {
        // Default mask enables both kinds of event.
        mask = "BegEnd";
    }

    public JCTextAdapter(String mask)
    {
        this.mask = mask;
    }

    void PrintInfo(JCTextEvent event)
    {
        MicAPI.logLine("\tsource: " + event.getSource());
        MicAPI.logLine("\ttext: " + event.getText());
        MicAPI.logLine("\tstart pos: " + event.getStartPosition());
        MicAPI.logLine("\tend pos: " + event.getEndPosition());
    }

	public void textValueChangeBegin(JCTextEvent e) {                                        
		// Example: a mask of "End" logs only end events, and a null mask throws
		// NullPointerException when the first event arrives.
		if (mask.indexOf("Beg") >=0) 
		{
    		MicAPI.logLine("--> Event VALUE_CHANGE_BEGIN");
	    	PrintInfo(e);
		}
    }                                       

	public void textValueChangeEnd(JCTextEvent e) {                                      
		if (mask.indexOf("End") >=0)
		{
    		MicAPI.logLine("--> Event VALUE_CHANGE_END");
	    	PrintInfo(e);
		}
    }                                     

}
