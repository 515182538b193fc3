/*
 * Measures and hit-tests an embedded frame through its first child, falling back to the frame when
 * it has none.
 */
package com.melsaro.ftjadin.support.awt.cs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;

public class OleEmbeddedFrameCS extends EmbeddedFrameCS
{
    /**
     * Any failure, such as a non-container or an empty child array, leaves the frame as the
     * result.
     */
    private Component frame2child(Component fr)
    {
	Component res = fr;

	try
	{
	    res = ((Container)fr).getComponents()[0];
	}
	catch (Exception e)
	{
	}

	return res;
    }

    public Rectangle getAbsPos(Object widget)
    {
        Component comp = (Component)widget;

	if (!comp.isShowing())
	    return(EMPTY_RECT);
	
	/* measure the frame's first child instead of the frame itself */

	comp = frame2child(comp);

	// Location and size both come from the child.
	Point topleft     = comp.getLocationOnScreen();
	Rectangle rep     = new Rectangle(comp.getBounds());
	rep.x = topleft.x;
	rep.y = topleft.y;

	return rep;
    }

    public Object queryPointer(Object widget, int x, int y)
    {
        Component comp = (Component)widget;
	if (!comp.isShowing())
	    return(null);

	if (comp.getBounds().isEmpty())
	    return(null);

	Component tmp = frame2child(comp);

	Point p = tmp.getLocationOnScreen();

	// The point becomes child-relative but is tested and searched against the frame.
	p.x = x-p.x;
	p.y = y-p.y;

	if (comp.contains(p.x, p.y))
	    return(getComponentUtils().findTarget(comp, p.x, p.y));

	return(null);
    }
}
