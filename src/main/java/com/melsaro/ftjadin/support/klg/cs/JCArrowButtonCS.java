package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCArrowButton;
import jclass.bwt.JCComboBox;
import jclass.bwt.JCScrollbar;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTabManager;

/**
 * Arrow buttons inside combo boxes, tab managers, scrollbars and spin boxes are attributed to
 * those containers.
 */
public class JCArrowButtonCS extends JCButtonCS
{
    /**
	 * Get the wrapper object.
	 * <p>for contained buttons in the JCComboBox, the wrapper object is its parent.
	 * For contained button in JCTabManager, the wrapper object is the JCTabManager object.
	 * @param o the object that we want it's wrapper object.
	 * @return if the given object (<code>o</code>) is an internal object the wrapper object.
	 * otherwise retrieve <code>null</code>.
	 */
	public Object getWrapperObject(Object o)
	{
		try
		{
			// The tab manager is looked for two levels above the parent. A null ancestor throws,
			// which is caught and yields null.
			Component comp = ((JCArrowButton)o).getParent();
			if (comp instanceof JCComboBox)
				return comp;
			else if (comp.getParent().getParent() instanceof JCTabManager)
				return comp.getParent().getParent();
			else
				return null;
		}
		catch(Exception e)
		{
			return null;
		}
	}

    /**
     * Queries the same object as the record target.
     */

    public Object queryPointer(Object o, int x, int y)
    {
        // Pointer queries and recording share one target, so a scrollbar or spin box arrow
        // resolves to its container.
        return getRecordTarget(o);
    }

    public Object getRecordTarget(Object o)
    {
        try
        {
            Container parent = ((JCArrowButton)o).getParent();
            if (parent instanceof JCScrollbar || parent instanceof JCSpinBox)
                return parent;
        }
        catch(Exception e)
        {
            // nothing to do.
        }
        return o;
    }

    /**
     * Records the action only when the button is its own record target.
     */
    public void actionPerformed( JCActionEvent e)
    {
        // Arrows whose record target is a scrollbar or spin box are skipped, so their action is
        // never recorded as a button press.
        if (isInRecord() && getRecordTarget(e.getSource()) == e.getSource())
            super.actionPerformed(e);
    }

    /**
     * Passes the release to the parent scrollbar or spin box support class,
     * otherwise handles it as a normal button.
     */
    protected void _mouseReleased(MouseEvent e)
    {
        // The container's _mouseReleased receives null, so that method must not read the event.
        // Only other arrows reach the button's pending-press handling.
        ObjectCS objectCS =getCustomClassManager().getSupportClass(((Component)e.getSource()).getParent());
        if(objectCS instanceof JCScrollbarCS)
            ((JCScrollbarCS)objectCS)._mouseReleased(null);
        else if (objectCS instanceof JCSpinBoxCS)
            ((JCSpinBoxCS)objectCS)._mouseReleased(null);
        else
            super._mouseReleased(e);
    }
}
