package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

//Customize (CS) JMenuItem
public class JMenuItemCS extends AbstractButtonCS {	
	/**
	 * One buffer is shared by every call; the vector returned by get_menu_items is overwritten by
	 * the next call.
	 */
	private Vector menuItemsBuffer = new Vector();
	
	//Return a vector with all the menu items that are ancestors of this menu item  
	protected Vector get_menu_items(Component comp) {
	    // Result order is innermost first, e.g. an item in a submenu of a bar menu gives [item,
	    // submenu, bar menu].
	    menuItemsBuffer.removeAllElements();

        getEventQueueUtils().blockEDT();
		do {
			//Add component
			menuItemsBuffer.addElement(comp);
			// The walk climbs only through popup invokers; a parent that is not a popup, or a
			// popup with no invoker, ends it.
			Container parent = comp.getParent();
			//When the parent is JPopupMenu, the loop continues according to the invoker  
			if ((parent instanceof JPopupMenu) && ((comp = ((JPopupMenu)parent).getInvoker()) != null)) {
				//continue according to the invoker comp	
				continue;
			}
			break;
		} while (true);
	      getEventQueueUtils().releaseEDT();
		
    return menuItemsBuffer;
  }
  
  public String path_attr(Object obj) {
	Component comp = (Component)obj;
    // Builds simple class names from obj up to the top, each followed by ';', in the form
    // "A;B;C;".
    String result = "";

	while (comp != null) {
	  String clsname = comp.getClass().getName();
 	  
 	  int dotpos = clsname.lastIndexOf('.');
 	  // A name with no dot (or a leading dot) is kept whole.
 	  if (dotpos > 0) {
 	  	clsname = clsname.substring(dotpos + 1);
 	  }
	  result += clsname + ";";
	  
	  comp = comp.getParent();
	}
	return result;
  }
  
	/**
	 * Popups are skipped in the reported hierarchy: a popup parent is replaced by its invoker, and
	 * a menu bar is returned as it is.
	 */
	public Object getParent(Object obj) {
		//Check the object
		if (!(obj instanceof Component)) {
			return null;
		}

		//Get parent of item
		Container  parent = ((Component)obj).getParent();

		//If the parent is a menu bar, return it
		if (parent instanceof JMenuBar) return parent;

		//If it's a popup
		if (parent instanceof JPopupMenu) {
		    //Ask the menu item what is its invoker
    	    getEventQueueUtils().blockEDT();
		    Component invoker = ((JPopupMenu) parent).getInvoker();
		    getEventQueueUtils().releaseEDT();
		    
			return invoker;
		}

		//Otherwise, just return the parent
		return parent;
 	}

 	public void actionPerformed(ActionEvent e) {
	 	// Outside record mode menu actions are ignored.
	 	if (!isInRecord()) return;

	    Vector menuItems = get_menu_items ((Component)e.getSource());
	    int numItems = menuItems.size();
	    // Tells a keyboard shortcut, dispatched through processKeyBinding, apart from a mouse
	    // selection.
	    boolean keyBinding = UtilsDepot.getGeneralUtils().stackContains("JComponent.processKeyBinding");
        int offset=0;
	    
        //The outermost item is not a JMenu, so the menu is a popup
	    if (!(menuItems.elementAt(numItems - 1) instanceof JMenu)) {
	        //If it's not a shortcut press,
	        //    it was already recorded in mouseReleased()
	        //The KeyStroke event is a shortcut usage, unless we came to 
	        //    actionPerformed through JComponent's processKeyBinding
	        if (!keyBinding) return;
	        // offset 1 marks a popup that was not opened from a JMenu.
	        offset=1;
	    }
		
		Object[] sources = new Object[numItems];
		String template = "";

		for (int i=0; i<numItems; i++) {
			// Sources are reversed to outermost first; the template holds one "%m" per source,
			// e.g. three items give "%m;%m;%m".
			sources[i] = menuItems.elementAt(numItems - i - 1);
			template += (i==0)?"":";";
			template += "%m";
		}

		//Verify we should ignore softkeys:
		if (keyBinding && Config.getVariableAsBoolean("IGNORE_SOFTKEYS")) {
	 	   if (offset!=0) {	
	 	   		//The default record behavior is to record on 
	 	   		//sources[0], but since it's a shortcut, the event is generally
	 	   		//captured by a high-level component (JFrame). Switching the 
	 	   		//recorded object to the rightful "leaf" component:
    			getRecorder().enableRecord(sources[numItems-1]);
 	   		}
 	   		else {
 	   			// Non-popup shortcut: recording is enabled on the outermost menu.
 	   			getRecorder().enableRecord(sources[0]);
 	   		}
		}
		if (offset!=0) { //Popup not opened from a JMenu
		    // Tool 2 with the last recorded click on the same object that opened the popup records
		    // only the item path; otherwise the opening click's position and button are recorded
		    // too.
		    if ((getAgentManager().getCurrentTool() == 2) &&
		        getRecorder().getLastClickRecordedObj() == getLastClickedNonPopupObject()) {
		        getRecorder().record(sources, "menu_select_item(\"" + template + "\")");
		    } else {
		        Point currentPoint = getLastClickedNonPopupPoint();
		        // The outermost source becomes the object clicked to open the popup, not the
		        // popup's invoker.
		        sources[0] = getLastClickedNonPopupObject();
		        getRecorder().record(sources, 
		                    "menu_select_item(\"" + template + "\", " + 
		                    currentPoint.x + ", " +
		                    currentPoint.y + ", " + 
		                    ModifierToBtnName(getLastClickedNonPopupMod()) + ")");
		    }
		}
		else {
			getRecorder().record(sources, "menu_select_item(\"" + template + "\")");
		}
	  
    
  }

  protected void _mouseReleased(MouseEvent e) {
    JMenuItem source = (JMenuItem) e.getSource();
    Point p = new Point(e.getX(), e.getY());

    //Verify that the user released the mouse button over the menu 
    //item and is not drag, etc.. Also verify the menu item is a 
    //leaf component
    if (source instanceof JMenu || !source.contains(p)) {
    	return;
    }
    
     Vector menuItems = get_menu_items (source);
     int numItems = menuItems.size();
    
     //Check whether the outermost item is not a JMenu (a popup menu)
     boolean isLeaf = !(menuItems.elementAt(numItems-1) instanceof JMenu);

    //Build the sources (outermost first) and the record template
    String template = "";
    Object[] sources = new Object[numItems];
    for (int i=0; i<numItems; i++) {
        sources[i] = menuItems.elementAt(numItems - i - 1);
        template += (i==0)?"":";";
        template += "%m";
    }
    // Same recording rules as the popup case in actionPerformed, so a mouse selection and a
    // shortcut record alike.
    if (isLeaf) {
        if ((getAgentManager().getCurrentTool() == 2) &&
            getRecorder().getLastClickRecordedObj() == getLastClickedNonPopupObject()) {
            getRecorder().record(sources, "menu_select_item(\"" + template + "\")");
        } else {
            Point currentPoint = getLastClickedNonPopupPoint();
            sources[0] = getLastClickedNonPopupObject();
            getRecorder().record(sources, 
                        "menu_select_item(\"" + template + "\", " + 
                        currentPoint.x + ", " +
                        currentPoint.y + ", " + 
                        ModifierToBtnName(getLastClickedNonPopupMod()) + ")");
        }
    }
    else {
        //Menu bar selections are recorded in actionPerformed()
        return;
    }
 }

  
 //The following commands are Service-provider implementations. 
   public Retval menu_select_item_rep_func(Object obj) {
    // A disabled item is reported and never clicked.
    JMenuItem item = (JMenuItem)obj;
    
    //Verify the menu item is enabled
    if (!item.isEnabled()) {
		return Retval.DISABLED;
	}  	
    						  					  
    //Now click on the menu item
    getAWTMouseUtils().click(item);
		 
    return Retval.OK;
  }

  public String class_attr(Object obj) {
    return "menu_item";
  }

//Calculate the "displayed" attribute
  public String displayed_attr(Object obj) {
    // Extra checks run only when the superclass did not already return "1".
    String value = super.displayed_attr(obj);
    
    //If the superclass already determined that the menu item is
    //displayed - just return that.
    if (value.equals("1")) return value;
    
    //Otherwise extra work is need to determines if the menu item
    //is currently visible.
    return isDisplayable((JMenuItem)obj) ? "1" : "0";
  }

  /**
   * Zero-based index among non-separator siblings in a menu bar or popup; "0" is also returned
   * when obj is not found or has another parent.
   */
  public String position_attr(Object obj) {
  	Container parent = ((Component) obj).getParent();
	int menuCount;
	int i, result;

    getEventQueueUtils().blockEDT();

	if(parent instanceof JMenuBar){
		result=0;
		menuCount = ((JMenuBar) parent).getMenuCount();
		for (i=0; i<menuCount; i++) {
			JMenu item = ((JMenuBar) parent).getMenu(i);
			//Ignore separators
			if (((Object) item) instanceof JSeparator) {
				continue;
			}
			//return index when it is matched
			if (item == obj) {
                getEventQueueUtils().releaseEDT();
	            return Integer.toString(result);
			}
			else {
				result += 1;
			}
		}
	} 
  
    getEventQueueUtils().releaseEDT();

	if(parent instanceof JPopupMenu) {
		result=0;
		Component[] comps = ((JPopupMenu) parent).getComponents();
		for (i=0; i<comps.length; i++) {
			//Ignore separators
			if (comps[i] instanceof JSeparator) {
				continue;
			}
			//return index when it is matched 
			if (comps[i] == obj) {
			  return Integer.toString(result);
			}
			else {
			  result += 1;
			}
		}
	}

	return "0";
  }
  
  	public String sub_menu_attr(Object obj) {
		  return "0";
	}
	
	public String count_attr(Object obj) {
		  return "0";
	}
	
  public String accelerator_attr(Object obj) {
    getEventQueueUtils().blockEDT();
    KeyStroke ks = ((JMenuItem)obj).getAccelerator();
    getEventQueueUtils().releaseEDT();
    
    if (ks==null) {
      return null;
    }
    // Yields text like "Ctrl+S" from the modifier text and the key text.
    String mods = KeyEvent.getKeyModifiersText(ks.getModifiers());
    String key = KeyEvent.getKeyText(ks.getKeyCode());
    return mods + "+" + key;
  }
  
    //This method determine if the menu item is currently visible.
	protected boolean isDisplayable(JMenuItem item) {
	    // Walks up through invoking menus; every item on the way must be visible.
	    JMenuItem currentItem = item;
	    
		for (;;) {
      		//If the menu item is not visible, there is no need to 
			//continue checking
	 	  	if (!currentItem.isVisible()) return false;

	  		//Get the parent of this item
	  		Component parent = currentItem.getParent();

	  		//If this item has as parent a menu bar, then basically 
			//the menu item should visible as long as the parent 
			//is visible 
	  		if (parent instanceof JMenuBar) {
	  			// Under a menu bar the bar's isShowing decides for the whole chain.
	  			return parent.isShowing();
	 		}
	  
	  		//If the parent is a popup menu, take the invoker of the
	  		//popup menu, and repeat to process
		  	if (parent instanceof JPopupMenu) {
	    	    getEventQueueUtils().blockEDT();
			    Component invoker = ((JPopupMenu) parent).getInvoker();
			    getEventQueueUtils().releaseEDT();
		      
	      		// A popup whose invoker is not a JMenu, or any other parent, falls back to the
	      		// original item's isShowing.
	      		if (invoker instanceof JMenu) {
	    			currentItem = (JMenuItem)invoker;
					//Continue with the invoking menu
		  			continue;
				}
			}
	
			//There are no other owners of menu items, so return what Component.isShowing claims 			
			return item.isShowing();
		}
	}

}
