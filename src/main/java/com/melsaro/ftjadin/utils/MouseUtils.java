/*
 * Mouse helpers built on the base library's MouseUtils: a click wrapped in cached-location mode,
 * drag overloads that take their step count from the DRAG_STEP setting, and raw clicks and drags.
 * The raw methods turn component-relative points into screen points and hand them to PDUtils'
 * native mouse calls, logging failures through MicAPI instead of throwing.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

public class MouseUtils extends com.melsaro.jacob.utils.MouseUtils {   
    
    /**
     * Cached-location mode is switched on only for the duration of the inherited click and
     * switched off right after it returns.
     */
    public void click(Component c, int x, int y, int numClicks, int button, boolean fireAndForget)
    {
        UtilsDepot.getEventQueueUtils().useCachedLocation(true);
        super.click(c, x, y, numClicks, button, fireAndForget);
        UtilsDepot.getEventQueueUtils().useCachedLocation(false);
    }
   
    /**
     * Defaults interruptible to true.
     */
    public boolean drag(Component c, int startX, int startY, int endX, int endY, int modifiers) {
    	return drag( c, startX,  startY,  endX, endY, modifiers, true );
    }
    
    /**
     * DRAG_STEP is read on every call, so a changed setting applies to the next drag; it becomes
     * the step count of the inherited drag overload.
     */
    public boolean drag(Component c, int startX, int startY, int endX, int endY, int modifiers, boolean interruptible) {
    	int steps = Config.getVariableAsInt("DRAG_STEP");
    	
    	return drag(c, steps, startX, startY, endX, endY, modifiers, interruptible);
    }

	/**
	 * Adds the component's on-screen origin to (x, y); with a null component the point is taken as
	 * screen coordinates. Example: origin (100, 200) with x=5, y=7 clicks at (105, 207).
	 */
	public void rawPerformClicks(Component c, int x, int y, int numClicks, int button) {
		try {
	        Point loopPoint = new Point();
    	    if (c != null) {
    	        //lets get the object, and perform absolute way to points
    	        loopPoint = c.getLocationOnScreen();
    	    } else {
    	        loopPoint.setLocation(0, 0);
    	    }
    	    
			PDUtils.performNativeMouseClicks(loopPoint.x + x, loopPoint.y + y, button, numClicks);
		} catch (Exception e) {
			MicAPI.logStackTrace(e);
		}    		    
	}
    
	public void rawPerformClicks(Component c, int x, int y, int numClicks) {
		rawPerformClicks(c, x, y, numClicks, 0);
	}

	public void rawPerformClicks(Component c, int x, int y) {
		rawPerformClicks(c, x, y, 1);
	}
	
	/**
	 * Returns false after logging when c is given and the target lies outside 0..width by
	 * 0..height, e.g. tox=81 on an 80-wide component. Only the target is checked, not the start
	 * point, and modifiers is passed on as the native drag's buttons argument.
	 */
	public boolean rawPerformMouseDrag( Component c, int fromx, int fromy, int tox,  int toy, int modifiers ) {
		try {
		 	Point c_loc = new Point();
		    Point drag_loc = new Point();
		    
		    if (c != null) {
		    	/* Check that the destination lies within the component. */
                Rectangle bounds = c.getBounds();
                if ( ( tox > bounds.width ) || ( toy > bounds.height ) ) {
                  		throw new Retval(RError.E_OUT_OF_RANGE, "dest coords too big.");
                } 
                
                if (( tox < 0 ) || ( toy < 0 )) {
                		throw new Retval(RError.E_OUT_OF_RANGE, "dest coords too low.");
                }
		    	//lets get the object, and perform absolute way to points
		    	c_loc = c.getLocationOnScreen();
		    } else {
		    	c_loc.setLocation(0, 0);
		    }
		    drag_loc.setLocation(c_loc.x + fromx, c_loc.y + fromy);
		
		    PDUtils.performNativeMouseDrag( drag_loc.x, drag_loc.y, (c_loc.x + tox), (c_loc.y + toy), modifiers, Config.getVariableAsInt("DRAG_STEP") );
		    
		    return true;
		    
		} catch (Throwable t) {
			MicAPI.logStackTrace(t);
		}	
		
		return false;
	}
}
