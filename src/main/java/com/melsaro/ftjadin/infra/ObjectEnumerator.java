package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.mic_if.Description;
import com.melsaro.ftjadin.utils.Retval;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Registry of the windows and objects the agent knows about. Windows added with addWindow stay
 * until removeWindow. Windows passed to addWinToBeRemoved are left out of the next enumObjects
 * call until removeWinToBeRemoved. The current window is kept here, and pushCurrentWindow and
 * popCurrentWindow save and restore it, so callers should read it through getCurrentWindow rather
 * than keep a copy. Lookups by description take an index to choose among matches and, where given,
 * a flags value of DEFAULT, WINDOW or OBJECT. A null container or candidate vector means searching
 * the defined window regions or a top-level window.
 */
public interface ObjectEnumerator
{
	/**
	 * Values for the enum_type argument of enumObjects.
	 */
	public static final int ALL_OBJECTS = 0;
	public static final int DISPLAYED_OBJECTS = 1;        
	public static final int ACTIVE_OBJECTS = 2;

	/**
	 * Search flags for descToObject. WINDOW shares 0 with ALL_OBJECTS and OBJECT shares 1 with
	 * DISPLAYED_OBJECTS, so passing a constant from the wrong set is not caught by the compiler.
	 */
	public static final int WINDOW = 0;

	public static final int OBJECT = 1;
	/**
	 * Context-sensitive search, choosing window or object search from the description.
	 */
	public static final int DEFAULT = 2;

	/**
	 * True means a local request and false a remote one.
	 */
	public static final boolean LOCAL_REQUEST = true;
	public static final boolean REMOTE_REQUEST = false;

	/**
	 * Enumerate and return top level windows and containers currently known to the agent. The containers
	 * can be of any type but they all locate in a hierarchy that has no other containers of the same type
	 * above them.
	 */
	public Vector enumWindows();

	/**
	 * Enumerate and return top level windows and containers currently known to the agent. The containers
	 * can be of any type but they all locate in a hierarchy that has no other containers of the same type
	 * above them.
	 */
	public Vector enumTopLevelContainers();

	/**
	 * Enumerate and return child windows directly under given one
	 */
	public Vector enumWindowsUnder(Object win);

	/**
	 * Enumerate and returns objects belonging to the given window.
	 * 
	 * @param ownerWin the desired window or <tt>null</tt> for all known windows
	 * @param enum_type {@link #ALL_OBJECTS}, {@link #DISPLAYED_OBJECTS}, {@link #ACTIVE_OBJECTS}
	 */
	public Vector enumObjects(Object ownerWin, int enum_type);

	/**
	 * Determines if a native object is one of the additional enumerated objects.
	 */
	public boolean containsAdditionalEnumObject(Object obj);


	/**
	 * Returns vector of additional objects.
	 */	
	public Vector getAdditionalObjects();

	/**
	 * Adds window to removed windows list so that the next enumObject call does not return it.
	 */
	public void addWinToBeRemoved(Object obj);


	/**
	 * Remove given window from removed windows list.
	 */	
	public void removeWinToBeRemoved(Object obj);


/**
	 * Add a new window to the list of known windows. Windows that are associated to containers are
	 * automatically added and removed without an explicit action from the hook layer.
	 */
	public void addWindow(Object win);

	/**
	 * Remove a window from the list of known windows that was added with <tt>addWindow()</tt>.
	 */
	public void removeWindow(Object win);

        /**
         * Special call to close an AWT or Swing window
         */
        public void removeWindow(Object win, boolean is_window);

	/**
	 * Removes all child windows of the given parent win.
	 */
	public void removeChildWindows(Object win);

	/**
	 * Remove all state information associated with this window, but don't physically remove it from the
	 * windows hash.
	 */
	public void resetWindowState(Object win);

	/**
	 * Remove all state information associated with this window, but don't physically remove it from the
	 * windows hash.
	 */
	public void resetWindowState(Object win, ObjectCS objCs);

	/**
	 * Stores an int state per window. resetWindowState clears state information but keeps the
	 * window in the windows hash.
	 */
	public void setWindowState(Object win, int state);

	public int  getWindowState(Object win);

	/**
	 * Returns the native handle for the given object descriptor. If <tt>obj</tt> is a window then it
	 * should exist as one of the previously enumerated windows by <tt>enumWindows()</tt> as well.
	 */
	public int getWinHandle(Object win);

	/**
	 * Tests whether the given window exists.
	 */
	public boolean winExist(Object win);

	/** Returns a native object associated with the given hwnd, or null. */
	public Object getWinByHwnd(int hwnd);

	/**
	 * Returns the native object of the window that contains the given QTWindow.
	 */
	public Object getWinFromRepresentingQTContainer(Object qtwin);

	/**
	 * Get the current 'active' window associated with this object enumerator. Clients should use this
	 * method rather than keeping their own copy of the 'active' window.
	 */
	public Object getCurrentWindow();

	/**
	 * Set (store) the current/active window associated with this object enumerator. This allows appl
	 * specific functionality to query or modify the current window by retrieving it from a central place.
	 */
	public void setCurrentWindow(Object win);

	/**
	 * Pop the current window from the hash of known windows and then set the popped one as the current
	 * one.
	 */
	public Object popCurrentWindow();

	/**
	 * Push the current window as the last or newly added in the hash of known windows and set win to be
	 * the current window.
	 */
	public Object pushCurrentWindow(Object win);

	/**
	 * Return window object based on the requested ObjectCS's object handle and its owner window description.
	 */
	public Object getWindow(Object owner, ObjectCS cs);

	/**
	 * Return window object based on the object handle and its owner window description.
	 */
	public Object getWindow(Object owner);

	/**
	 * Return the top-level object at the given location on the screen.
	 * 
	 * @param x The horizontal screen coordinate.
	 * @param y The vertical screen coordinate.
	 * @return the object possibilities, or null if the desktop was found.
	 */
	public Object[] objectFromPoint(int x, int y);

	/**
	 * Make an objectId structure for an AJA Object.
	 */
	public NativeObjectId objToObjectId(Object obj);

	/**
	 * Make an AJA Object from an objectId structure.
	 */
	public Retval objectIdToObj(NativeObjectId id);

	/**
	 * Create an object description based on provided object. Optionally retrieve all properties.
	 * 
	 */
	public Description objectToDesc(Object win, boolean addProps);

	/**
	 * Create an object description based on provided object. Retrieves only mandatory properties.
	 */
	public Description objectToDesc(Object win);

	/**
	 * Return the native object of the object with the given description.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 * @param flags <tt>DEFAULT</tt> for context-sensitive search or <tt>WINDOW</tt> or 
	 *            <tt>OBJECT</tt> to force only window or object search.
	 * @param container the container to search in or <tt>null</tt> to search into the defined window
	 *            regions.
	 */
	public Retval descToObject(Description desc, int index, int flags, Object container);

	/**
	 * Return the native object of the object with the given description.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 * @param candidates is a vector of containers to be searched in. If null is specified, a top-level
	 *            window is assumed.
	 */
	public Retval descToObject(Description desc, int index, Vector candidates);

	/**
	 * Return the native object of the object with the given description.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 * @param flags <tt>DEFAULT</tt> for context-sensitive search or <tt>WINDOW</tt> or 
	 *            <tt>OBJECT</tt> to force only window or object search.
	 * @param container the container to search in or <tt>null</tt> to search into the defined window
	 *            regions.
	 */
	public Retval descToObject(String desc, int index, int flags, Object container);

	/**
	 * Return the native object of the object with the given description.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 */
	public Retval descToObject(String desc, int index);

	/**
	 * Return the native object of the object with the given description.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 */
	public Retval descToObject(Description desc, int index);

	/**
	 * Return the native object of the object with the given description.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 * @param flags <tt>DEFAULT</tt> for context-sensitive search or <tt>WINDOW</tt> or 
	 *            <tt>OBJECT</tt> to force only window or object search.
	 */
	public Retval descToObject(String desc, int index, int flags);

	/**
	 * Return the native object of the object with the given description.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 * @param flags <tt>DEFAULT</tt> for context-sensitive search or <tt>WINDOW</tt> or 
	 *            <tt>OBJECT</tt> to force only window or object search.
	 */
	public Retval descToObject(Description desc, int index, int flags);

	/**
	 * Alternative descToObject, intended for recorder support.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 */
	public Retval descToObject2(String desc, int index);

	/**
	 * Alternative descToObject, intended for recorder support.
	 * 
	 * @param desc the object description to be found
	 * @param index the <tt>index</tt> of the object to be returned
	 * @param flags <tt>DEFAULT</tt>, <tt>WINDOW</tt> or <tt>OBJECT</tt>.
	 */
	public Retval descToObject2(String desc, int index, int flags);

	/**
	 * Sets whether wrapped objects are enumerated.
	 */
	public void SetEnumerateWrappedObjects(boolean enumerate, boolean includeWrapped);

	/**
	 * Returns the parent QT container of the given object.
	 */
	public Object getParentQTContainer(Object obj);

	/**
	 * returns the qtcontainer object whose source owing_obj is this AJA native object.
	 */
	public Object getContainerFromHash(Object obj);

	/**
	 * Add this object to the enumeration.
	 * 
	 * @param obj the object to be added.
	 */
	public void addObjectToEnumeration(Object obj);

	/**
	 * Remove this object from the enumeration.
	 */
	public void removeObjectFromEnumeration(Object obj);

	/**
	 * Enables or disables caching of attached text during enumeration.
	 */
	public void cache_attached_text(boolean isCache);

	/**
	 * Enables or disables caching of the enumerated objects.
	 */
	public void setEnumerationCaching(boolean enableCaching);

	/**
	 * Enables or disables the short-term enumeration cache.
	 */
	public void setShortTermCache(boolean enableCaching);

	/**
	 * Registers an embedding container to be considered by the enumerator.
	 */
	public void addEmbeddingContainer(Object container);

	/**
	 * Removes a registered embedding container.
	 */
	public void removeEmbeddingContainer(Object container);

	/**
	 * Returns the registered embedding containers.
	 */
	public Enumeration getEmbeddingContainers();

	/**
	 * A last resort attempt to locate a hidden obj based on its given hwnd if all else fails.
	 */
	public Object getEmbWinByHwnd(int hwnd);
}
