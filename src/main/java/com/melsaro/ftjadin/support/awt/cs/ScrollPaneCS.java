/*
 * Scrolls an AWT ScrollPane so that a point, given relative to the current scroll position,
 * becomes visible, and refuses points outside the scrollbars' ranges.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.infra.abstr.MercuryScrollable;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.ScrollPane;

public class ScrollPaneCS extends ContainerCS implements MercuryScrollable
{
    public ScrollPaneCS()
    {
        super();
    }

    // scroll visibility depends on anchor's position.
    public Retval scroll_visible(Object obj, Point anchor)
    {
	// get the ScrollPane's scrollbars
        ScrollPane the_scrollpane = (ScrollPane)obj;
        Adjustable scroll_h = the_scrollpane.getHAdjustable();
        Adjustable scroll_v = the_scrollpane.getVAdjustable();

        int h_value = scroll_h.getValue();
        int h_max   = scroll_h.getMaximum();
        int h_min   = scroll_h.getMinimum();
        int v_value = scroll_v.getValue();
        int v_max   = scroll_v.getMaximum();
        int v_min   = scroll_v.getMinimum();

        Dimension view_port_size = the_scrollpane.getViewportSize();
        // The anchor is relative to the current scroll position, so adding the two gives content
        // coordinates.
        int x = h_value + anchor.x;
        int y = v_value + anchor.y;

        if ((x <= h_max) && (x >= h_min) && (y <= v_max) && (y >= v_min))
        {
            // The comparisons are strict, so a point exactly on a viewport edge counts as hidden.
            if ((x > h_value) && (x < h_value + view_port_size.width) &&
                (y > v_value) && (y < v_value + view_port_size.height))
                return(Retval.OK);

            // An axis already in view keeps its scroll value, so only the other axis moves.
            if((x > h_value) && (x < (h_value + view_port_size.width)))
                x = h_value;
            
            if((y > v_value) && (y < (v_value + view_port_size.height)))
                y = v_value;
        }
        else
            return(Retval.OUT_OF_RANGE);

        // Past the far edge, scrolling back one viewport puts the point at that edge; a point
        // before the near edge becomes the new origin. Example: v_value 0, height 200 and anchor.y
        // 500 give y 300, so rows 300 to 500 are shown.
        if(x > (h_value + view_port_size.width))
            x -= view_port_size.width;
        if(y > (v_value + view_port_size.height))
            y -= view_port_size.height;

        the_scrollpane.setScrollPosition(x,y);
        return(Retval.OK);
    }
}
