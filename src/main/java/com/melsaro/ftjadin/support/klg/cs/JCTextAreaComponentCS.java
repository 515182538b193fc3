/*
 * Records and replays the text component inside a JCTextArea. Text changes, focus loss and mouse
 * presses and releases are redirected to the enclosing JCTextArea and passed to MultiLine, so
 * recording is attributed to the area and not to this inner component. queryPointer redirects
 * pointer queries in the same way. dump_content_rep_func returns the text in pieces across
 * repeated calls, using static fields as the cursor.
 */
package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCTextArea;
import jclass.bwt.JCTextAreaComponent;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextListener;

public class JCTextAreaComponentCS extends JCTextComponentCS implements JCTextListener
{

    /**
     * Returns the enclosing JCTextArea when there is one, and otherwise the component itself.
     */
    public Object queryPointer(Object o, int x, int y)
    {
        Object oo  = getTextArea(o);
        if (oo == null) return o;
        return oo;
    }

    private Object getTextArea(Object o)
    {
        Container textArea = ((JCTextAreaComponent)o).getParent();
        if (textArea != null && textArea instanceof JCTextArea)
            return textArea;
        return null;
    }

    public void onCreate(Object target)
    {
	((JCTextAreaComponent)target).removeTextListener(this);
	((JCTextAreaComponent)target).addTextListener(this);
	super.onCreate(target);
    }

    public void textValueChangeBegin(JCTextEvent e)
    {

	// A deletion is reported to MultiLine as character code 127.
	if(e.isDeletion())
	{
	    // make sure it's recorded.
	    getRecorder().enableRecord(getTextArea(e.getSource()));
	    MultiLine.onKeyPressed(getTextArea(e.getSource()),(char)127, 127);
	}
	else
	{
	    MultiLine.setNewLineCount(false);
	    String s = e.getText();
	    // An empty insertion produces nothing.
	    if ((s == null) || (s.length() == 0))
		return;

	    if (e.getAllowChange())
	    {
		// make sure it's recorded.
		getRecorder().enableRecord(getTextArea(e.getSource()));
	    }

	    char ch = s.charAt(0);
	    if (ch < ',' || ch > '\u00e2')
		ch = '0';

	    MultiLine.onKeyPressed(getTextArea(e.getSource()), s.charAt(0), ch);
	}
    }

    public void textValueChangeEnd(JCTextEvent e)
    {
	if (!isInRecord())
	    return;
	MultiLine.onTextValueChanged(getTextArea(e.getSource()));
    }

    protected void _focusLost(FocusEvent e)
    {
	MultiLine.onFocusLost(getTextArea(e.getSource()));
    }

    protected void _mousePressed(MouseEvent e)
    {
	// make sure it's recorded.
	getRecorder().enableRecord(getTextArea(e.getSource()));
	MultiLine.onMousePressed(getTextArea(e.getSource()));
    }

    protected void _mouseReleased(MouseEvent e)
    {
	// make sure it's recorded.
	getRecorder().enableRecord(getTextArea(e.getSource()));
	MultiLine.onMouseReleased(getTextArea(e.getSource()));
    }

    /**
     * When lfirst is "1", the full text is reloaded and a new sequence starts. Each call returns
     * up to getRpcBuffer characters followed by ESC and 1 while more text remains, or the rest
     * followed by ESC and 0. With a buffer of 100 and 250 characters, the calls return 100, 100
     * and 50.
     */
    public Retval dump_content_rep_func(Object target, String lfirst)
    {
	JCTextAreaComponent tac = (JCTextAreaComponent)target;
	if (lfirst.equals("1"))
	{
	    the_text = tac.getText();
	    chunk = the_text;
	}
	if (chunk.length() > getTestingToolIf().getRpcBuffer())
	{
	    Retval rv = new Retval(0,chunk.substring(0,getTestingToolIf().getRpcBuffer())+'\033'+1);
	    chunk = chunk.substring(getTestingToolIf().getRpcBuffer());
	    return rv;
	}
	return new Retval(0,chunk+'\033'+0);
    }

    /**
     * These fields are static, so every instance shares them and only one dump sequence can be in
     * progress at a time.
     */
    private static String the_text = "";
    private static String chunk = "";

    protected String getDefaultNamePrefix()
    {
	return "text";
    }

}
