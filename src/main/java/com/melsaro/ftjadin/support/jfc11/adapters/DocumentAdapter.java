/*
 * Logs Swing document events for one text component. hookOn adds this object as a listener on the
 * component's document. Each callback checks the mask for its own substring ("cha", "ins" or
 * "rem") before it logs the event name and the document's full text. It also logs a stack trace
 * once printStack(true) has been called. The default mask "chainsrem" turns on all three events.
 */
package com.melsaro.ftjadin.support.jfc11.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class DocumentAdapter implements DocumentListener 
{
	/**
	 * Matched by substring anywhere in the text; for example, "insrem" turns off only
	 * changedUpdate.
	 */
	String mask;
	JTextComponent txt = null;
	
	public DocumentAdapter(){mask="chainsrem";};
	public DocumentAdapter(String default_mask) {mask=default_mask;};
	
	boolean PrintStack = false;
	
	void PrintInfo(DocumentEvent e)
	{
	    javax.swing.text.Document doc=null;
	    doc= e.getDocument();
        int length=doc.getLength();
        try
        {
            // Any exception from getText is swallowed, so that event is logged with no text line.
            MicAPI.logLine("\ttext: " + doc.getText(0,length));
        }
        catch (Exception e1)
        {
        }
        if (PrintStack) MicAPI.logStackTrace(new Exception("Stack trace"));
	}
	
	public void  hookOn(JTextComponent target)
	{
		txt = target;
		Document doc = target.getDocument();
		// With no document, the error is logged and no listener is added, although txt already
		// holds the target.
		if (doc == null) {			
			MicAPI.logLine("Error: text component " + target + " doesn't have document");
			return;			
		} 
		doc.addDocumentListener(this);
	}

	public void changedUpdate (DocumentEvent e)
	{
	    if (mask.indexOf("cha") < 0) return;
	    
	    MicAPI.logLine("--> Event CHANGED_UPDATE");
	    PrintInfo(e);
	}
	
	public void insertUpdate  (DocumentEvent e)
	{
	    if (mask.indexOf("ins") < 0) return;

	    MicAPI.logLine("--> Event INSERT_UPDATE");
	    PrintInfo(e);
	}
	
	public void removeUpdate (DocumentEvent e)
	{
	    if (mask.indexOf("rem") < 0) return;

	    MicAPI.logLine("--> Event REMOVE_UPDATE");
	    PrintInfo(e);
	}
	
	public void printStack(boolean p)
	{
	    PrintStack=p;
	}
}
