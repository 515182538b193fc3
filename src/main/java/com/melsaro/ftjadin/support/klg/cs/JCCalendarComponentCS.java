package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.access.KlgAccess;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;

import java.awt.Component;

public class JCCalendarComponentCS extends ComponentCS
{
    /**
     * @return the calendar popup box that contains this component, or null.
     */
    public Object getWrapperObject(Object o)
    {
        // Any class whose name ends in PopupCalendar counts, and the component itself is tested
        // first. Without one, the result is null.
        Component comp=(Component)o;
        
        /* Go up the hierarchy of components until */
		/* you find the PopupCalendar.			   */
    	while (comp != null && !(comp.getClass()).getName().endsWith("PopupCalendar"))
    		comp = comp.getParent();
    		
        if (comp == null)
            return null;
        return KlgAccess.PopupCalendar_getBox(comp);
    }

   	/** 
   	 * @return true (always)
   	 */
	protected boolean isMyNewEventModel()
	{
		return true;
	}

}
