package com.melsaro.ftjadin.support.klg.cs;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import jclass.bwt.JCListComponent;
import jclass.util.JCImage;
import jclass.util.JCString;
import jclass.util.JCVector;

class MicUtils {

	static String getStringValue(Object obj) {
		return getStringValue(obj, true);
	}
	
	/**
	 * Gives null as "", JCString through its support class, JCVector as "[a,b]" built recursively,
	 * images through image2string, and anything else through toString. adjust applies only to leaf
	 * text, never to brackets, commas or images.
	 */
	static String getStringValue(Object obj, boolean adjust) {
		String val;
		if (obj==null)
			return "";
		
		if (obj instanceof JCString) {
			JCString jcstr=(JCString) obj;
			JCStringCS objectCS=(JCStringCS) AgentManager.getAgentManager().getCustomClassManager().getSupportClass(jcstr);
			// With no support class registered, the JCString yields "".
			if (objectCS == null)
				return "";
			val = objectCS.value_attr(obj);
			return adjust ? TextUtils.adjustString(val) : val;
		}
		else if (obj instanceof JCVector) {
			String strval="";
			JCVector v = (JCVector) obj;
			for (int i=0; i<v.size(); i++) {
				if (i>0)
					strval += ",";
				strval += getStringValue(v.elementAt(i), adjust);
			}
			return "["+strval+"]";
		}
		else if (obj instanceof java.awt.Image) {
			return UtilsDepot.getCompUtils().image2string((java.awt.Image) obj);
		}
		else if (obj instanceof JCImage) {
			return UtilsDepot.getCompUtils().image2string(((JCImage) obj).image);
		}
		else {
			val = obj.toString(); 
			return adjust ? TextUtils.adjustString(val) : val;
		}
	}

	/**
	 * Scrolls the item into view, waits, then clicks 3 pixels inside the row's top-left corner.
	 * For example, a row at (0,40) is clicked at (3,43).
	 */
	static void clickOnItem(JCListComponent list, int index, int buttons, int clickCount)
	{
		list.makeVisible(index);

		// Sleep a bit of time, to leave time for the pickerbar to jr, and
		// for the highlighted row to be refreshed (the row will be refreshed
		// later, and the row rectangle will be fresh, no matter how long the
		// sleep last...)
		// The duration is important for slow actions like scrolling,
		// but if it's too long,
		// things will be finished before further actions...
		UtilsDepot.getGeneralUtils().sleep(100);

		// Find a free spot to click on (upper left corner).
		Rectangle bounds = list.getBounds(index, true);
		int X =  bounds.x + 3;
		int Y =  bounds.y + 3;

		Component last_focused_component = ComponentCS.getFocusedComponent(); 
		// Make sure the component does not have focus yet, to have a focusing event
		// before the click (we need the focusing event for several clicks)
		if( last_focused_component == list ) {
			last_focused_component = null; // this will ensure that focus
			// will be transferred to the component before its first click.
		}
		// FOCUS_GAINED is posted before the click. When the list already has focus, the opposite
		// component is null.
		UtilsDepot.getEventQueueUtils().postEvent(
				UtilsDepot.getJavaPlatformUtils().getFocusEvent(
						list,
						FocusEvent.FOCUS_GAINED,
						false,
						last_focused_component /*oppComp*/ ));
		
		UtilsDepot.getMouseUtils().click(list, X, Y, buttons, clickCount);		
	}
}
