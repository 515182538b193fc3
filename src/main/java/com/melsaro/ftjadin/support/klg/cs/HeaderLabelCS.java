package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.utils.TextUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclass.bwt.JCHeader;
import jclass.bwt.JCLabel;
import jclass.bwt.JCMultiColumnList;

/**
 * Recording strings into JCLabels.
 */
public class HeaderLabelCS extends JCLabelCS
{

    /**
     * Called by the Recorder for finding the recorded object to which the Recording string
     * should be sent.
     * <p>A header label is recorded on its JCMultiColumnList.
     * @param o Object that has a mouse event.
     * @return the JCMultiColumnList Object or the same object.
     */
    public Object getRecordTarget(Object o)
    {
        try
        {
            // The list is expected three levels above the label. A missing ancestor throws, and
            // the label itself becomes the target.
            Container parent = ( (Component) o).getParent().getParent().getParent();
            if ( parent instanceof JCMultiColumnList)
                return parent;
        } catch (Exception e)
        {
            return o;
        }
        return o;
    }

    protected Object mouseRecordTarget(MouseEvent event)
    {
        // No generic mouse or key target; a header press is recorded by _mousePressed.
        return null;
    }

    protected Object keyboardRecordTarget(KeyEvent event)
    {
        return null;
    }

    public Object queryPointer(Object o, int x, int y)
    {
        Container parent = ( (Component) o).getParent();
        // Inside a JCHeader, the pointer query is handed to the header's support class with the
        // same coordinates.
        if ( (parent != null) && (parent instanceof JCHeader))
        {
            return getCustomClassManager().getSupportClass(parent).queryPointer(parent, x, y);
        }
        return super.queryPointer(o, x, y);
    }

    /**
     * Gets a label that has a mouse event.
     * If the mouse event occurred on a header's label,
     * this method calls <code>tbl_select_col_header</code> recording.
     * @param e the mouse event.
     */

    protected void _mousePressed(MouseEvent e)
    {
    	// Recording happens on the press and only for a label three levels below a
    	// JCMultiColumnList. Any exception skips the recording.
    	try
    	{
    	    JCLabel mouseSourceObj = (JCLabel) e.getSource();
    	    Container parent = mouseSourceObj.getParent().getParent().getParent();
    	    String mods = "";
    	    // A modifier name is added as a third argument whenever bit 0x10 is clear in the
    	    // modifiers.
    	    if ( (e.getModifiers() & 0x10) == 0)
    	        mods = ", " + ModifierToBtnName(e.getModifiers());
    	    if (parent instanceof JCMultiColumnList)
    	    {
    	        // For label text "Name" with no modifier argument, this records
    	        // tbl_select_col_header("%m", "Name").
    	        getRecorder().record(parent, "tbl_select_col_header(\"%m\", \"" +
					TextUtils.adjustString((mouseSourceObj).getText())
    	        + "\"" + mods + ")");
    	    }
    	} catch(Exception ex)
    	{
    	    // no operation here.
    	}
    }

	/**
     * @return default prefix name for this object.
     */
	protected String getDefaultNamePrefix()
	{
		return "label";
	}
}
