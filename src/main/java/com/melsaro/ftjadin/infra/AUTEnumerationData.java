package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Holds the agent's enumeration state: extra objects, window data kept by WindowManager, pending
 * window removals, the current window with its save stack, and embedding containers.
 */
public class AUTEnumerationData extends InfraObject
{

    private Vector additional_objs = new Vector();
    private WindowManager winsData = new WindowManager();
    private Vector wins_to_be_removed = new Vector();
    private Object currentWindow;
    private Stack currentWinsStack = new Stack();
    
    // Held weakly: a JavaFX node is never removed, so a container that the application drops
    // must not be kept here.
    private Set embeddingContainers = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
    
    public AUTEnumerationData()
    {
    }

    /**
     * Add an object to the AUT enumeration list.
     * @param objToBeAdded The object to be added.
     */
    public void addObjectToEnumeration(Object objToBeAdded)
    {
        // The list never holds duplicates, and the newest object goes first. For example, adding a
        // then b gives [b, a].
        if(!additional_objs.contains(objToBeAdded))
        {
            additional_objs.insertElementAt(objToBeAdded, 0);
        }
    }

    /**
     * Remove an object from the AUT enumeration list.
     * @param objToBeRemoved The object to be removed.
     */
    public void removeObjectFromEnumeration(Object objToBeRemoved)
    {
        // Since add rejects duplicates, removing the first match removes the object entirely.
        if(additional_objs.contains(objToBeRemoved))
        {
            additional_objs.removeElement(objToBeRemoved);
        }
    }

    /**
     * Test if the additional list contains the given object.
     * @param obj the object to be tested.
     * @return true if the object is contained in the additional list, 
     * false otherwise.
     */
    boolean containsAdditionalEnumObject(Object obj)
    {
        return additional_objs.contains(obj);
    }

    /**
     * Get the number of elements in the additional list.
     * @return the number of elements in the additional list.
     */
    int getAdditionalObjNum()
    {
        return additional_objs.size();
    }

    /**
     * Get a copy of the additional list.
     * @return a copy of the additional list.
     */
    public Vector getAdditionalObjs()
    {
        // Shallow copy: changing the returned vector leaves this list untouched, but the elements
        // themselves are shared.
        return (Vector)additional_objs.clone();
    }

    /**
     * Add a window to the enumeration list.
     * @param winToBeAdded the window to be added.
     * @param index the integral number to be assigned to the given window.
     */
    void addWin(Object winToBeAdded, int index)
    {
        winsData.addWin(winToBeAdded, index);
    }

    /**
     * Get the list of earlier enumerated windows.
     * @return the list of earlier enumerated windows.
     */
    Vector enumWindows()
    {
        return winsData.enumWindows();
    }

    /**
     * Get the list of top level containers.
     * @return the list of top level containers.
     */
    public Vector enumTopLevelContainers()
    {
        return winsData.enumTopLevelContainers();
    }

    /**
     * Enumerate all windows again.
     */
    public void updateAllWindows()
    {
        winsData.updateAllWindows();
    }

    /**
     * Get the number of windows in the enumeration list.
     * @return the number of windows in the enumeration list.
     */
    int getSize()
    {
        return winsData.getSize();
    }

    /**
     * Get a window by its handle.
     * @param hwnd the handle of the window to get.
     * @return The window with the handle given as argument.
     */
    Object getWinByHwnd(int hwnd)
    {
        return winsData.getWinByHwnd(hwnd);
    }

    /**
     * Get a window from a "dummy" container created to represent a QT.
     * Returns the window containing the representing Panel.
     * @param representingWindow the QT representing panel.
     * @return The window containing the representing Panel.
     */
    Object getWinFromRepresentingQTContainer(Object representingWindow)
    {
        return winsData.getWinFromRepresentingQTContainer(representingWindow);
    }

    /**
     * Get the handle of the window given as argument.
     * @param winToBeChecked the window for which find out the handle.
     * @return The handle of the window given as argument.
     */
    int getWinHandle(Object winToBeChecked)
    {
        return winsData.getWinHandle(winToBeChecked);
    }

    /**
     * Get the index assigned to the window given as argument.
     * @param winToBeChecked the window for which find out the index.
     * @return The index assigned to the window given as argument.
     */
    int getWinIndex(Object winToBeChecked)
    {
        return winsData.getWinIndex(winToBeChecked);
    }

    /**
     * Get the state of the window given as argument.
     * @param winToBeChecked the window for which find out the state.
     * @return The state of the window given as argument.
     */
    int getWinState(Object winToBeChecked)
    {
        return winsData.getWinState(winToBeChecked);
    }

    /**
     * Remove all the child windows of the given window from the enumeration
     * list.
     * @param parentWin the parent of the windows to be removed.
     */
    void removeChildWindows(Object parentWin)
    {
        winsData.removeChildWindows(parentWin);
    }

    /**
     * Remove a window from the enumeration list.
     * @param winToBeRemoved the window to be removed.
     */
    void removeWin(Object winToBeRemoved)
    {
        winsData.removeWin(winToBeRemoved);
    }

    /**
     * Reset the "lastWin" component.
     */
    void resetLastwin()
    {
        winsData.resetLastwin();
    }

    /**
     * Set the state of the given window.
     * @param winToBeModified the window for which set the given state.
     * @param state the state to be set.
     */
    void setWinState(Object winToBeModified, int state)
    {
        winsData.setWinState(winToBeModified, state);
    }

    /**
     * Check if the window is contained in the enumeration list.
     * @param winToBeChecked the window to be checked.
     * @return true if the window is contained in the enumeration list, 
     * false otherwise.
     */
    boolean winExist(Object winToBeChecked)
    {
        return winsData.winExist(winToBeChecked);
    }

    /**
     * Remove a window from the enumeration list.
     * @param window The window to be removed.
     */
    void removeWindow(Object window)
    {
        // Same effect as removeWin.
        winsData.removeWin(window);
    }
    
    /**
     * Enumerate the children windows of the given one.
     * @param parent the window for which enumerate the children.
     * @return The list of children windows of the given one.
     */
    public Vector getWinChildren(Object parent)
    {
        return winsData.enumWindowsUnder(parent);
    }

    /**
     * Add a window to the "to be removed" list.
     * @param wnd the window to be removed.
     */
    public void addWinToBeRemoved(Object wnd)
    {
        // Kept free of duplicates, in insertion order.
        if(!wins_to_be_removed.contains(wnd))
        {
            wins_to_be_removed.addElement(wnd);
        }
    }  
    
    /**
     * Remove a window from the "to be removed" list.
     * @param wnd the window to be removed.
     */
    public void removeWinToBeRemoved(Object wnd)
    {
        if(wins_to_be_removed.contains(wnd))
        {
            wins_to_be_removed.removeElement(wnd);
        }
    } 
    
    /**
     * Check the presence of a given window in the "to be removed" list.
     * @param wnd the window to be checked.
     * @return true if the window is contained in the "to be removed" list, false otherwise.
     */
    boolean winToBeRemovedContains(Object wnd)
    {
    	return wins_to_be_removed.contains(wnd);
    }
    
    public Object pushCurrentWindow(Object window)
    {
        // Saves the previous current window, even when it is null, and returns it. For example,
        // with A current, pushing B returns A and makes B current; a later pop returns B and
        // restores A.
        Object returnValue = currentWinsStack.push(currentWindow);
        currentWindow = window;
        return returnValue;
    }
    
    public Object popCurrentWindow()
    {
        // Underflow is logged, leaves the current window unchanged and returns it.
        if(currentWinsStack.isEmpty())
        {
            UtilsDepot.getGeneralUtils().println("Error: the current windows stack underflow!");
            return currentWindow;
        }
        else
        {
            Object returnValue = currentWindow;
            currentWindow = currentWinsStack.pop();
            return returnValue;
        }
    }
    
    public Object getCurrentWindow()
    {
        return currentWindow;
    }
    
    public void setCurrentWindow(Object window)
    {
        // Bypasses the stack; a later pop still restores the last pushed value.
        currentWindow = window;
    }
    
    void addEmbeddingContainer(Object container)
    {
    	// A container added again is held once, and one remove drops it.
    	embeddingContainers.add(container);
    }
    
    void removeEmbeddingContainer(Object container)
    {
    	embeddingContainers.remove(container);    		
    }
    
    Enumeration getEmbeddingContainers() 
    {
    		// Enumerates a copy of the containers still alive.
    		return new Vector(embeddingContainers).elements();    	
    }

}
