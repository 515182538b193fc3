package com.melsaro.ftjadin.support.jfc11.cs;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;

//Customize (CS) JPopup
public class JPanelPopupCS extends JComponentCS {

    //Return the combo associated with this popup
    public Object getWrapperObject(Object obj) {
        // obj must be a Container with at least one child, or getComponent(0) throws
        // ArrayIndexOutOfBoundsException.
        Container panel = (Container) obj;
        
        //Verify the inner component of the popup is a popup menu
        if (!(panel.getComponent(0) instanceof JPopupMenu)) return null;
		
        JPopupMenu popupMenu = (JPopupMenu) panel.getComponent(0);
    
        getEventQueueUtils().blockEDT();
        //Get the invoker of the popup menu
        Component comboBox = popupMenu.getInvoker();
        getEventQueueUtils().releaseEDT();
    
        //Verify it's a combo box
        if (!(comboBox instanceof JComboBox)) return null;
    
        return popupMenu.getInvoker();
    }

   public Boolean isPopupObject(Object comp) {
        // Every object handled by this class counts as a popup.
        return Boolean.TRUE;
    }
}
