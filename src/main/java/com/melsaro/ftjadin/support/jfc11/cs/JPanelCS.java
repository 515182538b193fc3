package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;

import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

//Customize (CS) JPanel
public class JPanelCS extends JComponentCS {
  	
  	//since swing panels are allowed to be transparent (opaque = false) 
  	//JPanel objects that are transparent should be considered as invisible 
  	//since they would do as containers only. this will speed up descend so 
  	//no drawing, no screen shots, etc.
  	//Also, quite a few JLayeredPane's (usually internal to
  	//JInternalFrame) contain objects that perform the following 
  	//tasks: glass pane (mouse listening), content pane, root pane. 
  	//In most cases we don't want to enumerate these objects and therefore
  	//we need to skip on them. In practice we always want to skip on the
  	//glass pane which is especially important for JInternalFrame's
  	
	protected Object mouseRecordTarget(MouseEvent event) {
	    // source stays null when the event source is not a JPanel, and then no record target is
	    // returned.
	    JPanel source = null;
	    try {
			source = (JPanel) event.getSource();
	    }
	    catch (ClassCastException e) {
			if (Config.isRecordDebug) {
			    MicAPI.logLine("JPanelCS.mouseRecordTarget: ClassCastException caught!");
			    MicAPI.logStackTrace(e);
			}
	    }	
	    
	    if (source == null) 
	        return null;
	    
	    /*
	     * This method is called for events in the components, however we don't 
	     * want the events in the default pane to be recorded (they're not valid
	     * in that case).
	     */
	    
	   //Only check the three levels up from here, then if we didn't get to
	   //a JInternalFrame the result is definitely not the default pane.
	    Container c = source;
	    // At most three getParent steps are taken, stopping early at a JInternalFrame or null.
	    for (int i=2; i>=0 && c!=null && !(c instanceof JInternalFrame); i--) {
	        c = c.getParent();
	    }
	    
	    // Only a glass pane or content pane of a frame found within those levels is suppressed;
	    // other panels go on to the superclass.
	    if (c instanceof JInternalFrame) {
	        JInternalFrame jif = (JInternalFrame)c;
	        
	        //So now check if the event is in the default pane or not
	        
	        if (jif.getGlassPane()==source || jif.getContentPane()==source) 
	            return null;
	    }
	   return super.mouseRecordTarget(event);
	}
    
    public boolean isTransparent(Object object) {
    
        // The release is in finally so it still happens when the cast or isOpaque throws.
        getEventQueueUtils().blockEDT();
		try {
			// A non-opaque panel is always transparent; an opaque one defers to the superclass.
			if(!((JComponent)object).isOpaque()) {
			  return true;
			}
		} finally {
		    getEventQueueUtils().releaseEDT();
		}
		
		return super.isTransparent(object);
  }
}
