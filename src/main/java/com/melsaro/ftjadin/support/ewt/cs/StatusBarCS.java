/*
 * Exposes an EWT status bar to the record/replay layer as a set of text fields. Replay functions
 * read one field's text or find a field's index by its text, and attribute methods report class,
 * tag, count, label and a joined content string. Every method casts the target to StatusBar and
 * reads its items live, so no state is kept between calls. Items that are not text items are
 * reported as "image".
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import oracle.ewt.statusBar.StatusBar;
import oracle.ewt.statusBar.StatusBarItem;
import oracle.ewt.statusBar.StatusBarTextItem;

public class StatusBarCS extends LWComponentCS
{
    public Retval statusbar_get_text_rep_func(Object target, String param)
    {
		StatusBar 			sb		= (StatusBar)target;
		StatusBarItem		it;
		int					index;
		String				retval;

		// An Integer.MIN_VALUE result means the parameter could not be parsed, and it is reported
		// the same way as an index outside the bar.
		index = UtilsDepot.getGeneralUtils().string2int(param, 1);
		if (index == Integer.MIN_VALUE) 
			return Retval.OUT_OF_RANGE;

		if (index >= sb.getItemCount() || index < 0) 
			return Retval.OUT_OF_RANGE;
		it = sb.getItem(index);
		if (! (it instanceof StatusBarTextItem))
			retval = "image";
		else
		{
		    retval = ((StatusBarTextItem)it).getText();
		    // Null or empty text becomes a single space, so a blank field still gives a non-empty
		    // result.
		    if (retval==null || retval.equals(""))
		        retval = " ";
		}
		    
		return new Retval(0, retval);
    }
        
    public Retval statusbar_get_field_num_rep_func(Object target, String param)
    {
		StatusBar sb = (StatusBar)target;
		int i, count = sb.getItemCount();
		for (i=0; i<count; i++)
		{
		    StatusBarItem	item = sb.getItem(i);
		    if (item instanceof StatusBarTextItem)
		    {
		        String text = ((StatusBarTextItem)item).getText();
		        // The match is exact and case-sensitive. The first matching text item wins, and
		        // image items are never matched.
		        if ( text != null && text.equals(param) )
		            return new Retval(0, String.valueOf(i));
		    }
		}
		return Retval.ITEM_NOT_FOUND;
    }
        
    public String class_attr(Object target)
	{
	    return "statusbar"; 
	}

    public String tag_attr(Object target)
	{
	    StatusBar sb = (StatusBar)target;
		StringBuffer buf = new StringBuffer();
		// For example, two items give "StatusBar[2]".
		buf.append("StatusBar[").append(sb.getItemCount()).append("]");
		return buf.toString();
	}
		
    public String count_attr(Object target)
	{
	    StatusBar sb = (StatusBar)target;
		return String.valueOf(sb.getItemCount());
	}
	
    public String label_attr(Object target)
	{
		return EwtSupport.labelFromName(target);
	}

    public String content_attr(Object target)
    {
		StatusBar 			sb		= (StatusBar)target;
		StatusBarItem		it;
		int					i, count;
		StringBuffer		buf;
		String				t;

		buf = new StringBuffer();
		count=sb.getItemCount();
		for (i=0; i<count; i++)
		{
			it = sb.getItem(i);
		
			// Each item adds one entry plus the separator character, so the result ends with a
			// separator. Items with text "Ready", an image and null text give Ready, image and an
			// empty entry, each followed by the separator. An empty bar gives "".
			if (! (it instanceof StatusBarTextItem))
				buf.append("image").append("\u0018");
			else
			{
		    	t = ((StatusBarTextItem)it).getText();
	    		buf.append( t==null ? "" : t ).append("\u0018");
	    	}
		}
	    return buf.toString();
	}

    public String value_attr(Object target)
    {
        return content_attr(target);
    }

	protected boolean isMyNewEventModel()
	{
		return true;
	}
}
