package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.ObjectEnumerator;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

//Customize (CS) JPopup
public class JPopupMenuCS extends JComponentCS {
  /**
   * Static, so it is shared by all popups; it holds the event that was current when any popup last
   * began hiding.
   */
  private static AWTEvent currentEventOnHiding = null;
  
  public static AWTEvent getCurEventOnHiding() {
      return currentEventOnHiding;
  }

  private PopupMenuListener popupMenuListener;
  {
    // The instance initializer runs before the constructor body, so the listener exists when the
    // constructor registers it.
    popupMenuListener = new PopupMenuListener() {
        public void popupMenuCanceled(PopupMenuEvent e) {}
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            popupHiding((JPopupMenu)e.getSource());

            EventQueue curThrdEventQueue = ComponentCS.getEventQueueUtils().getCurrentThreadEventQueue();
            // Captured after the deferred removal was queued, from the event queue of the current
            // thread.
            currentEventOnHiding = ComponentCS.getEventQueueUtils().getCurrentEvent(curThrdEventQueue);
        }
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            popupShowing((JPopupMenu)e.getSource());
        }
    };
  }
  
  public JPopupMenuCS() {
    addSimpleListener("PopupMenuListener", "addPopupMenuListener", "removePopupMenuListener", popupMenuListener);
  }
  
  public void onCreate(Object obj) {
    JPopupMenu popupMenu = (JPopupMenu) obj;
    
    // if this popup already has an invoker - add its components to the enumeration
    if(popupMenu.getInvoker()!=null){
        // A popup that already has an invoker when created gets its children enumerated as if it
        // were being shown.
        popupShowing(popupMenu);
    }
    
  	super.onCreate(obj);
  }
  	
  public Boolean isPopupObject(Object comp) {
  	return Boolean.TRUE;
  }
  
  public Vector enumChildren(Object parent) {
    Vector retVal = super.enumChildren(parent);
    
    //Filter out all the separators, there is no reason to deal with them
    for (int i=retVal.size()-1; i>=0; i--) {
    	if (retVal.elementAt(i) instanceof JSeparator) retVal.removeElementAt(i);
    }

    return retVal;
  }

  public boolean isPopupMenu(Object obj) {
  	return true;
  }

  public Object queryPointer(Object obj, int x, int y) {
    Component popupMenu = (Component) obj;
    // Converts screen coordinates to popup-local ones, e.g. a popup at (100,200) and a point at
    // (130,215) give (30,15).
    Point p = popupMenu.getLocationOnScreen();
    p.x = x - p.x;
    p.y = y - p.y;
    if (!popupMenu.contains(p.x, p.y)) return null;
    return getComponentUtils().findTarget(popupMenu, p.x, p.y);
  }
  
    // Return the combo associated with this popup
    public Object getWrapperObject(Object obj) {
        JPopupMenu popupMenu = (JPopupMenu) obj;
        Component comboBox;
        
        getEventQueueUtils().blockEDT();
        //Get the invoker of the popup menu
        comboBox = popupMenu.getInvoker();
        getEventQueueUtils().releaseEDT();
    
        //Verify it's a combo box
        if (!(comboBox instanceof JComboBox)) return null;
    
        return comboBox;
    }

    private void popupHiding(final JPopupMenu popup) {
    // Popups under a menu bar change nothing in the extra enumeration, on hiding or on showing.
    if (isUnderMenuBar(popup))
        return;
        
        // Removal is deferred through invokeLater, so it does not run inside the listener
        // callback.
        getEventQueueUtils().invokeLater(popup, new Runnable() {
          public void run() {
            removeFromEnumeration(popup);
          }
        });
    }
  
  private void popupShowing(JPopupMenu popup) {
    if (isUnderMenuBar(popup))
        return;
                    
     addToEnumeration(popup);           
    }
    
    //Add all the children of the popup menu to the object enumeration
    void addToEnumeration(JPopupMenu popup) {
        Vector children = enumChildren(popup);
        
        for (int i = 0; i < children.size(); i++) {
            // Add current child to the enumerator
            Component currChild = (Component) children.elementAt(i);
            
            //If it's not visible, don't bother adding it
            if (!currChild.isVisible()) continue;
            
            // Only children visible at show time are added; invisible ones are skipped.
            getObjectEnumerator().addObjectToEnumeration(currChild);
        }
    }

    //Remove all the children of the certain popup menu from the object enumeration
    void removeFromEnumeration(JPopupMenu popup) {
        ObjectEnumerator enu = getObjectEnumerator();
        Vector additionals = enu.getAdditionalObjects();
        // Only JMenuItems whose direct parent is this popup are removed; the popup itself stays.
        for (int i=0; i<additionals.size(); i++) {
            //Don't remove the popup menu, it still has a shot of becoming visible again
            if (!(additionals.elementAt(i) instanceof JMenuItem)) continue;
            
            JMenuItem currItem = (JMenuItem) additionals.elementAt(i);
            
            //Get the parent of the current menu item
            Container parent = currItem.getParent();
            
            //If the parent of the child is the popup menu, remove the child from the
            //enumeration
            if (parent == popup) {
                enu.removeObjectFromEnumeration(currItem);
            }
        }
    }
    
	private boolean isUnderMenuBar(JPopupMenu popup){
		Component invoker;

		// Climbs popups of submenus until a JMenu on a menu bar gives true, or an invoker that is
		// not a JMenu, or a JMenu with another parent, gives false.
		for(;;){
			invoker = popup.getInvoker();
			if(invoker instanceof JMenu){
				Container parent = ((JMenu)invoker).getParent();
				if(parent instanceof JMenuBar)
					return true;
				else if(parent instanceof JPopupMenu)
					popup = (JPopupMenu)parent;
				else break;
			} else break;
		}
		return false;
	}
}
