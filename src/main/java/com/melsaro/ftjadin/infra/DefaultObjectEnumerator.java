package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.mic_if.Description;
import com.melsaro.ftjadin.support.abstr.GenericWindow;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  Class for common object enumeration tasks and providing the rest
  of the agent with the objects
*/
public abstract class DefaultObjectEnumerator extends InfraObject
	implements ObjectEnumerator,VariableCallback
{
    private static String FILTER_IDENTICALS_VAR_NAME = "filter_identicals";

	private static final String EXCLUDE_ATTRS_FROM_MATCH_VARNAME = "exclude_attrs_from_desc_match";

	private static final String EXCLUDE_NON_EMPTY_ATTRS_VARNAME = "exclude_non_empty_attrs";

	private AUTEnumerationData autEnumMngr = null;

	protected static LocationHelper locationHelper = null;

	/**
	  Is object enumeration cached?
	*/
	private boolean is_enum_cached;

	/**
	  Container of object enumeration cache
	*/
	private Hashtable enumerations = new Hashtable();

	/**
		Determines if wrapped child controls should be enumerated.
	*/
	protected boolean EnumWrappedObjsLocal = false;
	protected boolean EnumWrappedObjsRemote = false;

	/**
	  Whenever enumerating objects if two objects are the same only one
	  of them will be returned.
	*/
	private boolean bFilterIdenticals = true;


	/**
	 * Registers for changes to the three configuration variables handled in valueChanged.
	 */
	public DefaultObjectEnumerator()
	{
		Config.setVariableCallback(FILTER_IDENTICALS_VAR_NAME,this);

		Config.setVariableCallback(EXCLUDE_ATTRS_FROM_MATCH_VARNAME,this);
		Config.setVariableCallback(EXCLUDE_NON_EMPTY_ATTRS_VARNAME,this);
	}

	protected AUTEnumerationData getEnumDataMngr()
	{
		// Fetched once from the manager and reused afterwards.
		if(autEnumMngr==null){
			autEnumMngr = mngr.getAUTEnumerationData();
		}
		return autEnumMngr;
	}

	public void addObjectToEnumeration(Object obj){
		getEnumDataMngr().addObjectToEnumeration(obj);
	}

	public void removeObjectFromEnumeration(Object obj){

		getEnumDataMngr().removeObjectFromEnumeration(obj);
	}

	public Vector getAdditionalObjects(){
		return getEnumDataMngr().getAdditionalObjs();
	}

	public boolean containsAdditionalEnumObject(Object obj){
		return getEnumDataMngr().containsAdditionalEnumObject(obj);
	}

	/**
	  Marks a window as about to be removed.
	*/
	public void addWinToBeRemoved(Object win)
	{
		getEnumDataMngr().addWinToBeRemoved(win);
	}

	/**
	  Unmarks a window previously marked as about to be removed.
	*/
	public void removeWinToBeRemoved(Object win)
	{
		getEnumDataMngr().removeWinToBeRemoved(win);
	}

	/**
	  Called when a new window is detected.
	*/
	public synchronized void addWindow(Object win)
	{
		boolean isWindowsDebug = Config.isWindowsDebug;

		// Clears any pending-removal mark first, so a checked removeWindow issued later for the
		// same window does nothing.
		removeWinToBeRemoved(win);

		// support class
		ObjectCS objCS;
		int enumType;

		objCS = getCustomClassManager().getSupportClass(win);
		enumType = objCS.getEnumerationType(win);
		getEnumDataMngr().addWin(win, enumType);

		// Save win state
		try
		{
			resetWindowState(win, objCS);
		}
		catch(java.lang.NullPointerException e)
		{
			MicAPI.logStackTrace(e);
		}
	}

	/**
	  Called when a window is removed.
	*/
	public synchronized void removeWindow(Object win, boolean checkInBeingRemovedWindowsList)
	{
		boolean isWindowsDebug = Config.isWindowsDebug;
		if(isWindowsDebug)
			UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.removeWindow: win = " + win);

		// When checking is requested, only windows marked by addWinToBeRemoved are removed, and
		// their mark is cleared as well.
		if(checkInBeingRemovedWindowsList)
		{
			/**
			  Only remove the window if it was marked as about to be removed.
			*/
			if(!getEnumDataMngr().winToBeRemovedContains(win))
			{
				if(isWindowsDebug)
				{
					UtilsDepot.getGeneralUtils().println("win not in wins_to_be_removed");
				}
				return;
			}
			getEnumDataMngr().removeWinToBeRemoved(win);
		}

		// remove from active window list
		getEnumDataMngr().removeWin(win);
	}

	public void removeWindow(Object win)
	{
		removeWindow(win, /**checkInBeingRemovedWindowsList = */false);

		if( Config.isWindowsDebug || Config.isHierarchyDebug )
		{
			UtilsDepot.getGeneralUtils().println("after remove window");
			UtilsDepot.getGeneralUtils().println( "winsData.getSize() = " + getEnumDataMngr().getSize() );
		}
	}

	/**
	  Removes the child windows of win.
	*/
	public void removeChildWindows(Object win)
	{
		if(Config.isWindowsDebug)
		{
			UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.removeChildWindows of " + win);
		}

		getEnumDataMngr().removeChildWindows(win);

		if( Config.isWindowsDebug )
		{
			UtilsDepot.getGeneralUtils().println("end DefaultObjectEnumerator.removeChildWindows");
		}
	}

	/**
	  Refreshes the stored state of a window.
	*/
	public void resetWindowState(Object win)
	{
		resetWindowState(win, getCustomClassManager().lookupSupportClass(win));
	}

	/**
	  Refreshes the stored state of a window.
	*/
	public void resetWindowState(Object win, ObjectCS objCS)
	{
		if(!(objCS instanceof GenericWindow))
			return;

		int winState = ((GenericWindow)objCS).getWindowState(win);
		setWindowState(win,winState);
	}

    /**
    *	Set state of window by user request
	*/
	public void setWindowState(Object win, int state)
	{
		getEnumDataMngr().setWinState(win,state);
	}


	public int getWindowState(Object win)
	{
		return getEnumDataMngr().getWinState(win);
	}

	public int getWinHandle(Object win)
	{
		return getEnumDataMngr().getWinHandle(win);
	}

	/**
	  Was win added to our active windows list ?
	*/
	public boolean winExist(Object win)
	{
		return getEnumDataMngr().winExist(win);
	}

	/**
	  Finds the known window for hwnd. If none is found, the window data is
	  updated and the native parents of hwnd are tried in turn.
	*/
	public Object getWinByHwnd( int hwnd )
	{
	  Object window;

	  if( Config.isWindowsDebug )
	  {
		  MicAPI.logLine("getWinByHwnd BEGIN hwnd = " + hwnd);
	  }

	  window = getEnumDataMngr().getWinByHwnd(hwnd);

	  if( Config.isWindowsDebug )
	  {
	      MicAPI.logLine("getWinByHwnd hwnd = " + hwnd);
	      MicAPI.logLine("getWinByHwnd window = " + window);
	  }

	  // A hwnd of 0 means no window and is never searched for. Otherwise the window data is
	  // refreshed once before the parent walk.
	  if(hwnd != 0 && window == null)
	  {
		if( Config.isWindowsDebug )
		{
		  MicAPI.logLine("Window has not been found by HWND update data");
		}

		getEnumDataMngr().updateAllWindows();
	  }

	  // The walk ends at the first known ancestor or when the native parent is 0.
	  while((hwnd != 0) && (window == null))
	  {
		hwnd = UtilsDepot.getGeneralUtils().getNativeWindowParent(hwnd);

		window = getEnumDataMngr().getWinByHwnd(hwnd);

		if( Config.isWindowsDebug )
		{
		  MicAPI.logLine("getWinByHwnd hwnd = " + hwnd);
		  MicAPI.logLine("getWinByHwnd window = " + window);
		}
	  }

	  if( Config.isWindowsDebug )
	  {
		  MicAPI.logLine("getWinByHwnd ended. window = " + window);
	  }

	  return window;
	}

  /**
  Finds the known window for hwnd without searching its native parents.
  */
  public Object getEmbWinByHwnd( int hwnd )
	{
	  Object window = null;
	  if( Config.isWindowsDebug )
	  {
		  MicAPI.logLine("getEmbWinByHwnd BEGIN hwnd = " + hwnd);
	  }

	  window = getEnumDataMngr().getWinByHwnd(hwnd);

	  if( Config.isWindowsDebug )
	  {
		  MicAPI.logLine("getEmbWinByHwnd window = " + window);
	  }

	  return window;
  }

	/**
	 * @return null if QT container does not represent a window or is not a QT container.
	 */
	public Object getWinFromRepresentingQTContainer(Object qtControl)
	{
		return getEnumDataMngr().getWinFromRepresentingQTContainer(qtControl);
	}

	/**
	  Get the window containing 'obj' (or 'obj' itself if it is a window).
	*/
	public final Object getWindow(Object obj, ObjectCS obj_support)
	{
		if (Config.isSpyDebug)
		{
			MicAPI.logLine("DefaultObjectEnumerator.getWindow("+obj+", "+obj_support+")");
	    }

		if (obj == null)
		{
		    return null;
		}
		
		Object orig_window = obj;
		// Each step up needs the support class of the new object, since parents may be of a
		// different kind.
		while(!obj_support.isWindow(obj))
		{
		    Object parent;
			parent = obj_support.getParent(obj);
			if (Config.isSpyDebug)
			{
			    MicAPI.logLine("DefaultObjectEnumerator.getWindow(...): parent : " + parent);
		    }

			if (parent == null)
		    {
				obj = null;
		        break;
		    }
			obj = parent;
			obj_support = getCustomClassManager().lookupSupportClass(obj);
			if (Config.isSpyDebug)
			{
			    MicAPI.logLine("DefaultObjectEnumerator.getWindow(...): obj : " + obj);
				MicAPI.logLine("DefaultObjectEnumerator.getWindow(...): support_obj : " + obj_support);
			}
		}

		if (obj != null)
		{
			return obj;
		}

		// When the parent chain ends without a window, the current window is used only if the
		// original object is among its descendants.
		Object cur_win = getCurrentWindow();
		if (cur_win != null)
		{
			Vector win_enum = getEnumerator().enumObjects(cur_win, 0);
			if (win_enum.contains(obj)||win_enum.contains(orig_window))
			{
			    if (Config.isReplayDebug||Config.isRecordDebug||Config.isWindowsDebug)
			        UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.getWindow: used currentWindow to get window of " + obj + " (Couldn't find window with getParent)");
				return cur_win;
			}
		}

		return null;
	}


	/**
	  Get the window containing 'obj' (or 'obj' itself if it is a window).
	*/
	public final Object getWindow(Object obj)
	{
		return getWindow(obj, getCustomClassManager().lookupSupportClass(obj));
	}

	public Object pushCurrentWindow(Object win)
	{
		return getEnumDataMngr().pushCurrentWindow(win);
	}

	public Object popCurrentWindow()
	{
		return getEnumDataMngr().popCurrentWindow();
	}

	public Object getCurrentWindow()
	{
		return getEnumDataMngr().getCurrentWindow();
	}

	public void setCurrentWindow(Object curr_win)
	{
		getEnumDataMngr().setCurrentWindow(curr_win);
	}

    /**
     * The cache is emptied on both enable and disable, so no entry outlives a toggle.
     */
    public final void setEnumerationCaching(boolean bOnOff)
    {
		is_enum_cached = bOnOff;
		enumerations.clear();
    }

    public void setShortTermCache(boolean bOnOff)
    {
    }

	/**
	  Return a Vector of all active windows
	*/
	public Vector enumWindows()
	{
		return getEnumDataMngr().enumWindows();
	}

	public Vector enumTopLevelContainers()
	{
		  return null;
	}

	public Object[] objectFromPoint(int x, int y)
	{
		return(new Object[0]);
	}


	public void setLocationHelper(LocationHelper h)
	{
	    locationHelper = h;
	}


	/**
	  Enumerated objects are found under parent obj which can be also filtered with mask.
	  Mask is interpreted bitwise where
	  0: no (additional) filter get all objects under obj
	  1: get all (filtered by obj below) displayed (visible) objects
	  2: get all (filtered by obj below) enabled objects
	  3: both 1 and 2
	*/
	public final Vector enumObjects(Object obj, int mask)
	{
		Vector object_vector = new Vector();

		if (obj == null)
		{
		    return object_vector;
		}

		Vector enum_data_v;

		// Hits return a copy, and the stored entry is also a copy. Callers may change the returned
		// vector without touching the cache.
		if ((is_enum_cached) && !NeedEnumWrappedObjects() && ((enum_data_v = (Vector) enumerations.get(new EnumHashKey(obj, mask))) != null))
		{
			return (Vector) enum_data_v.clone();
		}
		try
		{
			if (Config.isEnumDebug)
			{
			    UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.enumObjects(): enumerate " +
                        obj);
			}
			// Seeds the vector with obj so its children get expanded. obj sits at index 0, so
			// removing it afterwards leaves only the descendants.
			object_vector.addElement(obj);
			expandObjArray(object_vector, mask);
			object_vector.removeElement(obj);

			// Add additional objects
			if (getEnumDataMngr().getAdditionalObjNum() > 0)
			{
				if (Config.isEnumDebug)
				{
					UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.enumObjects(): starting additional objects");
				}
				Vector addObjects = getEnumDataMngr().getAdditionalObjs();
				// Additional objects are not filtered by displayed state
				expandObjArray(addObjects, mask & ~1);
				for (int i = 0; i < addObjects.size(); i++)
				{
					object_vector.addElement(addObjects.elementAt(i));
				}

				if (Config.isEnumDebug)
				{
					UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.enumObjects(): end additional objects");
				}
			}

			if (is_enum_cached && !NeedEnumWrappedObjects())
			{
				enumerations.put(new EnumHashKey(obj, mask), object_vector.clone());
			}
			if (Config.isEnumDebug)
			{
			    UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.enumObjects(): end enumerating " +
                        obj);
			    UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.enumObjects(): resulting enumeration for "+obj+" is: ");
				for (int i = 0; i<object_vector.size(); i++)
				{
				    UtilsDepot.getGeneralUtils().println("  item " + i + " : " +
                            object_vector.elementAt(i));
			    }
			    UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.enumObjects()  **************************************************************");
			}
		}

		catch (Exception e)
		{
		    MicAPI.logLine("!! EnumObj error: " + e);
		    MicAPI.logStackTrace(e);

			// On failure the result is an empty vector, as for a null obj.
			return new Vector();
		}

		return object_vector;
	}

	public Vector enumWindowsUnder(Object obj)
	{
		return null;
	}

	/**
	  Given a vector of parent objects expand it to be a collection of all
	  parent objects and all children at all levels.
	  Result is pushed on the given vector
	  Filter is interpreted bitwise where
	   1: get only displayed (visible) objects
	   2: get only enabled objects
	   3: both 1 and 2
	*/
	private void expandObjArray(Vector objarr, int mask)
	{
		if (Config.isEnumDetailedDebug) {
			MicAPI.logStackTrace(new Exception("_enum stack trace"));
		}
		boolean bSkipWrapperInEnum = Config.getVariableAsBoolean("skip_wrapper_in_enum");

		if( Config.isEnumDebug){
			MicAPI.logLine("bSkipWrapperInEnum = " + bSkipWrapperInEnum);
		    UtilsDepot.getGeneralUtils().println("Printing the stage-by-stage children enumeration (only for containers having at least one child)");
		    for (int x = 0; x < objarr.size(); x++)
		    {
			    UtilsDepot.getGeneralUtils().println("Obj " + x + ": " + objarr.elementAt(x));
		    }
		}
		int i = 0;
		int j = 0;

		// The size is re-read on every pass, so children appended below are expanded in turn. The
		// result is breadth-first: the given objects followed by descendants level by level. A
		// child rejected by the filter is never expanded, so its whole subtree is left out.
		while (i < objarr.size())
		{
			Object obj = objarr.elementAt(i);
			if (Config.isEnumDetailedDebug){
				UtilsDepot.getGeneralUtils().println("The Object the_obj: " + obj);
			}
			ObjectCS support_obj = null;
			support_obj = getCustomClassManager().lookupSupportClass(obj);
			if (Config.isEnumDetailedDebug){
				UtilsDepot.getGeneralUtils().println("Supported Object support_obj: " + support_obj);
			}
			if (Config.isEnumDetailedDebug){
				UtilsDepot.getGeneralUtils().println("Going to enumChildren..");
			}
			Vector children_v = support_obj.enumChildren(obj);
			if (Config.isEnumDetailedDebug){
				UtilsDepot.getGeneralUtils().println("Enum children done.");
			}
			// Debug output of children enumeration
			if (Config.isEnumDebug)
			{
				if (children_v != null)
				{
				    if (children_v.size() > 0){
					    UtilsDepot.getGeneralUtils().println("  Retrieving children for " + obj + ":");
					    int size = children_v.size();
					    for (int x = 0; x < size; x++)
					    {
						    UtilsDepot.getGeneralUtils().println("    ["+ x + "]: " + children_v.elementAt(x));
					    }
				    }
				}
			}
			if (children_v != null)
			{
				j = 0;
				while (j < children_v.size())
				{
					Object child_obj = children_v.elementAt(j);
					// Null children are skipped and never added to the result.
					if(child_obj==null)
					{
						if (Config.isEnumDetailedDebug)
						{
							UtilsDepot.getGeneralUtils().println("");
						    UtilsDepot.getGeneralUtils().println("DefaultObjectEnumerator.expandObjArray: enumChildren() retuned a null child!");
						    UtilsDepot.getGeneralUtils().println("CS class is: " + UtilsDepot.getGeneralUtils().getName(support_obj));
						    UtilsDepot.getGeneralUtils().println("Object   is: " + UtilsDepot.getGeneralUtils().getName(obj));
						}
					}
					else
					{
						boolean bFiltered = false;
						// Children that have a wrapper object are left out unless
						// skip_wrapper_in_enum is set or wrapped enumeration was requested.
						if(bSkipWrapperInEnum == false)
						{
							if(NeedEnumWrappedObjects()==false)
							{
								Object wrapper=getCustomClassManager().getWrapperObjectFast(child_obj);
								if(wrapper!=null)
								{
									bFiltered = true;
									if(Config.isEnumDebug)
									{
										MicAPI.logLine("Filtered 1");
									}
								}
							}
						}

						if(bFiltered==false)
						{
							support_obj = getCustomClassManager().lookupSupportClass(child_obj);
							//filter enabled and visible children
							if(((mask & 1) == 0 || !support_obj.objGetInfo(child_obj, "displayed").equals("0")) &&
								((mask & 2) == 0||!support_obj.objGetInfo(child_obj, "enabled").equals("0")))
							{
								objarr.addElement(child_obj);
							}
						}
					}

					j++;
				}
			}
			i++;
		}
	}


  /**
  *	Converts a native object (AWT vs. Swing vs. com) to an object id.
  *	Warning - Should not be used outside of the API.
  */
  public NativeObjectId objToObjectId(Object obj){
		return objectToDesc(obj);
  }

  /**
  *	Converts from an object id to a native object (AWT vs. Swing vs. com)
  *	Warning - Should not be used outside of the API.
  */
  public Retval objectIdToObj (NativeObjectId obj_id){
		return descToObject((Description)obj_id,1);
  }

	public Description objectToDesc(Object obj)
	{
		return objectToDesc(obj,false);
	}

	/**
	 * A parent attribute is checked recursively against the object's own parent. Every other
	 * attribute must verify through the query manager.
	 */
	protected boolean object_matches_to_desc(Object obj, Description desc)
	{
		for (int i = 0; i < desc.getAttrNum(); i++)
		{
            if ("parent".equals(desc.getAttr(i)))
            {
                Description parent_desc = new Description();
                if (! parent_desc.parseDescription(desc.getAttrValue(i))){
    				if (Config.isRecordDebug || Config.isReplayDebug) {
                        UtilsDepot.getGeneralUtils().println("Invalid parent description: "+desc.getAttrValue(i));
    				}
                    return false;
            	}
				Object parent = getCustomClassManager().getSupportClass(obj).getParent(obj);
				if (!object_matches_to_desc(parent, parent_desc))
					return false;
			}
			else
			if (getQueryManager().objVerifyInfo(obj, desc.getAttr(i), desc.getAttrValue(i))==false)
			{
				return false;
			}
		}
		return true;
	}

    /**
    *	Convert an object to a description.
    */
    public abstract Description objectToDesc(Object obj, boolean use_index);

	/**
      Find object by the index or class_index attribute of the description,
      filtered by displayed/enabled as requested.
	  returns null when the index cannot be used or the other attributes do not match.
	*/
	private Retval fastDescToObject(Description desc, Vector objarr, boolean filter_displayed, boolean filter_enabled)
	{
		// class_index takes precedence over index. With class_index the position counts only
		// objects whose class equals the class attribute. Example: class=button class_index=1
		// picks the second button in enumeration order.
		String index_attr = desc.getAttrValue("class_index");

		boolean with_class = true;

		if (index_attr == null)
		{
		    with_class = false;
		    index_attr = desc.getAttrValue("index");

            if (index_attr == null)
			    return null;
		}

		int index_num;
		try
		{
			index_num = (new Integer(index_attr)).intValue();
		}
		catch (Exception e)
		{
                return null;
		}

		Vector objs_v = objarr;

        if (with_class)
        {
		    String class_attr = desc.getAttrValue("class");

		    if (class_attr == null)
			    return null;

            objs_v = new Vector(objarr.size()/2);
            for (int i = 0; i < objarr.size(); i++)
            {
                Object obj = objarr.elementAt(i);
                if (getQueryManager().objGetClass(obj).equals(class_attr)) objs_v.addElement(obj);
            }
        }

        if (index_num < 0 || index_num >= objs_v.size())
            return null;

		Object obj = objs_v.elementAt(index_num);
		// All other attributes except class and those ending in "index" must verify, otherwise
		// null sends the caller to full matching.
		if ((desc.getAttrNum() >= (with_class?2:1)))
		{
			for (int i = 0; i < desc.getAttrNum(); i++)
			{
				String attr = desc.getAttr(i);
				if (attr.equals("class") || attr.endsWith("index"))
				    continue;

                if (getQueryManager().objVerifyInfo(obj, attr, desc.getAttrValue(i))) continue;

				return null; // All predicates must be true
			}
		}

		// Enabled is checked before displayed, matching the order used in descToObject.
		if (filter_enabled && !getQueryManager().objVerifyInfo(obj, "enabled", "1"))
		{
		    return Retval.DISABLED;
		}

		if (filter_displayed && !getQueryManager().objVerifyInfo(obj, "displayed", "1"))
		{
		    return Retval.NOT_DISPLAYED;
		}

		return new Retval(0, obj);
	}

	/**
      Find object at given description (syntax: attr=value attr2=value2 ...)
      using given visible/enabled mask, starting from the current window.
	*/
	public Retval descToObject(String desc, int mask)
	{
		return descToObject(desc,mask,2);
	}

	/**
      Find object at given description
      using given visible/enabled mask, starting from the current window.
	*/
	public Retval descToObject(Description desc, int mask)
	{
		return descToObject(desc,mask,2);
	}

	/**
      Find object at given description (syntax: attr=value attr2=value2 ...)
      using given visible/enabled mask.

      parent_mode: 0: not parent,  1: parent,  2: from_current
	*/
	public Retval descToObject(String desc,int mask,int parent_mode)
	{
		return descToObject(desc,mask,parent_mode,getCurrentWindow());
	}

	/**
      Find object at given description
      using given visible/enabled mask.

      parent_mode: 0: not parent,  1: parent,  2: from_current
	*/
	public Retval descToObject(Description desc,int mask,int parent_mode)
	{
		return descToObject(desc,mask,parent_mode,getCurrentWindow());
	}

	/**
      Find object at given description (syntax: attr=value attr2=value2 ...)
      using given visible/enabled mask.
			parent_mode: 0: not parent,  1: parent,  2: from_current
	  returns Retval.OBJECT_SYNTAX if the description cannot be parsed.
	*/
	public Retval descToObject(String desc, int mask, int parent_mode, Object window)
	{
		Description desc_obj = new Description();
		if (!desc_obj.parseDescription(desc))
			return Retval.OBJECT_SYNTAX;

		return descToObject(desc_obj, mask, parent_mode, window);
	}

	/**
      Find the object matching the given description among the given objects,
      using given visible/enabled mask (1: filter_visible, 2: filter_enabled).
	*/
	public Retval descToObject(Description desc, int mask,Vector objarr)
	{
        boolean filter_enabled = false;
        boolean filter_visible = false;

		try{
            // Released in the finally block, so the attached-text cache is turned off on every
            // exit, including exceptions.
            cache_attached_text(true); //release in case of exception
			filter_visible = (mask & 1) != 0;
			filter_enabled = (mask & 2) != 0;

			// Strips configured attributes from the caller's description object itself, before any
			// matching.
			EmptyAttrsIgnoreTable.removeAttrsToIgnore(desc);
			// For faster debugging of descToObjects calls.
			if( Config.isDescToObjectDebug )
			{
			    UtilsDepot.getGeneralUtils().println("\n-------------------------------------------");
			    UtilsDepot.getGeneralUtils().println("DescToObject "+desc);
			    UtilsDepot.getGeneralUtils().println("Before applying attributes objects are:");
			    for (int i = 0; i<objarr.size(); i++)
			    {
				    UtilsDepot.getGeneralUtils().println("   item " + i + " : " +
                            objarr.elementAt(i));
			    }
			}

			int objarr_size = 0;
			String attr_val;

			// Enabled enumeration - if object description explicitly has enabled=0
			if((attr_val = desc.getAttrValue("enabled")) != null)
			{
				if(attr_val.trim().equals("0"))
					filter_enabled = false;
			}
			// Visible enumeration - if object description explicitly has visible=0
			if((attr_val = desc.getAttrValue("displayed")) != null)
			{
				if(attr_val.trim().equals("0"))
					filter_visible = false;
			}

			// The index path returns null when it cannot decide. In that case the full attribute
			// matching below runs on the same objects.
			if (desc.getAttrValue("index") != null || desc.getAttrValue("class_index")!=null)
			{
                Retval retval = fastDescToObject(desc, objarr, filter_visible, filter_enabled);
			    if (retval != null)
			    {
				    if (Config.isDescToObjectDebug)
					    UtilsDepot.getGeneralUtils().println("Found by index or class_index : " + retval.ret_val);

					return retval;
				}
			}

            int attr_num = desc.getAttrNum();
            Vector objarr2 = (Vector) objarr.clone(); // objects matching without the compatibility check

			// Each attribute narrows two sets. objarr keeps objects that match the attribute or
			// are compatible with it. objarr2 keeps only exact matches. The exact set is used
			// later when the compatible set is not unique.
			for (int i = 0; i < attr_num; i++)
			{
				objarr_size = objarr.size();
			    Vector new_objarr = new Vector();
			    Object parent = null;
			    boolean isParentAttr = "parent".equals(desc.getAttr(i));
			    // A parent attribute holds a nested description. It is resolved with mask 1 from
			    // the current window, and candidates are kept only if their parent is that very
			    // object (identity). If the nested description does not parse or resolves to
			    // nothing, the loop stops and the candidates narrowed so far stand.
			    if (isParentAttr)
			    {
					Description desc_obj = new Description();
					if (!desc_obj.parseDescription(desc.getAttrValue(i)))
					{
						if ( Config.isDescToObjectDebug ){
							UtilsDepot.getGeneralUtils().println("parent attribute description is invalid.");
						}
						break;
					}
					Retval retval = descToObject(desc_obj, 1);
					if (retval == null || !retval.ok())
					{
						break;
					}
					parent = retval.ret_val;
			    }
			    boolean bPassMatch = false, bPassComp = false;
					for (int j = 0; j < objarr_size; j++)
					{
						if(isParentAttr)
						{
							bPassComp = getCustomClassManager().getSupportClass(objarr.elementAt(j)).getParent(objarr.elementAt(j)) == parent;
							bPassMatch = bPassComp;
						}
						else
						{
							//bPassMatch means the object matches to the description
						    bPassMatch = getQueryManager().objVerifyInfo(objarr.elementAt(j), desc.getAttr(i), desc.getAttrValue(i), false);
                            bPassComp = bPassMatch || getQueryManager().objCompatibilityVerify(objarr.elementAt(j), desc.getAttr(i), desc.getAttrValue(i)); // compatible mode
						}

						if (bPassComp)
						    new_objarr.addElement(objarr.elementAt(j));
						if (!bPassMatch)
						    objarr2.removeElement(objarr.elementAt(j));
					}
                if (Config.isDescToObjectDebug)
                {
                    UtilsDepot.getGeneralUtils().println("After applying attribute <" + desc.getAttr(i) + "> with value <" + desc.getAttrValue(i) +"> objects are:");
                    for (int i1 = 0; i1<new_objarr.size(); i1++)
                        UtilsDepot.getGeneralUtils().println("   item " + i1 + " : " +
                                new_objarr.elementAt(i1));
                    if (new_objarr.size()!=objarr2.size())
                    {
                        UtilsDepot.getGeneralUtils().println("After applying attribute <" + desc.getAttr(i) + "> with value <" + desc.getAttrValue(i) +"> objects not compatible are:");
                        for (int i1 = 0; i1<objarr2.size(); i1++)
                            UtilsDepot.getGeneralUtils().println("   item " + i1 + " : " +
                                    objarr2.elementAt(i1));
                    }
                }
				objarr = new_objarr;
		    }

		    // In case none matched
		    if (objarr.size()==0)
		    {
				return Retval.NOT_FOUND;
		    }

			filterIdenticalObjects(objarr);

			// Several compatible matches but exactly one exact match: the exact match wins.
			// Example: 3 compatible, 1 exact gives a single result and not an ambiguity.
			if (objarr.size()>1)
			{
				filterIdenticalObjects(objarr2);
			    if (objarr2.size()==1)
			    {
				    if (Config.isDescToObjectDebug)
					    UtilsDepot.getGeneralUtils().println("compatibility mechanism result not unique. Using no compatibility result instead.");
				    objarr = objarr2;
				}
			}

		    // In case this was the only one
		    if (objarr.size()==1)
		    {
			    Object obj = objarr.elementAt(0);
			    if( filter_enabled && !getQueryManager().objVerifyInfo(obj, "enabled", "1"))
			    {
					if (Config.isDescToObjectDebug)
					    UtilsDepot.getGeneralUtils().println("After checking enabled attribute the object " + UtilsDepot.getGeneralUtils().getName(obj) + " was filtered");
				    return Retval.DISABLED;
			    }

			    if (filter_visible && !getQueryManager().objVerifyInfo(obj, "displayed", "1"))
			    {
					if (Config.isDescToObjectDebug)
					    UtilsDepot.getGeneralUtils().println("After checking displayed attribute the object " + UtilsDepot.getGeneralUtils().getName(obj) + " was filtered");
				    return Retval.NOT_DISPLAYED;
			    }

			    return new Retval(0, obj);
		    }

		    // More than one object, filter according to mask
		    Vector new_objarr = new Vector();
		    objarr_size = objarr.size();
		    int disabled = 0;
		    int hidden = 0;

		    // Enabled is tested before displayed, so an object that is both disabled and hidden is
		    // counted only as disabled.
		    for (int i = 0; i < objarr_size; i++)
		    {
			    Object obj = objarr.elementAt(i);
			    if (filter_enabled && !getQueryManager().objVerifyInfo(obj, "enabled", "1"))
			    {
				    disabled = disabled + 1;
				    continue;
			    }

			    if (filter_visible && !getQueryManager().objVerifyInfo(obj, "displayed", "1"))
			    {
				    hidden = hidden + 1;
				    continue;
			    }

			    new_objarr.addElement(obj);
		    }

		    // Successfully filtered down to one object
		    objarr = new_objarr;
		    if (objarr.size() == 1)
		    {
			    return new Retval(0, objarr.elementAt(0));
			}

		    // Filtered all object, some enabled w/hidden, some disabled
		    if (objarr.size() == 0)
		    {
			    if (filter_visible && objarr_size == hidden)
			    {
			        return Retval.NOT_DISPLAYED;
			    }
			    if (disabled != 0)
			    {
				    return Retval.DISABLED;
			    }
			}

		    // Still ambiguous: the error code carries the whole list of remaining candidates.
		    return new Retval(-10003, objarr);
		}

		finally{
            cache_attached_text(false);
		}
	}

	/**
      Find object at given description
      using given visible/enabled mask.
			parent_mode: 0: not parent,  1: parent,  2: from_current
	*/
	public Retval descToObject(Description desc, int mask, int parent_mode, Object parent)
	{
        Vector enum_v;
		boolean bStartFromWindow = false;

		// Mode 2 starts from the list of windows only when the description's class is window or
		// mdi. Otherwise it enumerates the descendants of parent. Mode 0 always starts from the
		// windows and mode 1 always from parent.
		if(parent_mode == 2) // from current container
	    {
			String class_attr = desc.getAttrValue("class");
			bStartFromWindow = (class_attr != null && (class_attr.compareTo("window")==0 || class_attr.equals("mdi")));
		}
		else
		{
			// Parent mode being not parent (0), means we are starting from the top level window
			bStartFromWindow = (parent_mode == 0);
		}

		// Bit 1 of description_flags requests enumeration of wrapped objects
		boolean isTabItem = false;
		String containerDescr = desc.getAttrValue("description_flags");
		if(containerDescr != null)
		{
			int containerFlags = 0;
			try{
				containerFlags = Integer.parseInt(containerDescr);
			}
			catch(NumberFormatException e)
			{
				if(Config.isRecordDebug || Config.isReplayDebug)
					MicAPI.logStackTrace(e);
			}

			// Bit 1 of description_flags turns on local wrapped-object enumeration for this lookup
			// only. It is switched off again once enumeration is done.
			if((containerFlags & 1) != 0)
				isTabItem = true;
		}

		String table_enum_data = null;
		try{
			// In agent mode 1 a table lookup sets column_number to "2" for the duration of the
			// call. The finally block restores the previous value.
			if(AgentManager.getAgentManager().getAgentMode()==AgentManager.MIC_REPLAY)
			{
			    String class_name = desc.getAttrValue("class");
			    if(class_name != null && class_name.equals("table")){
			    	table_enum_data = Config.getVariable("column_number","");
				    Config.setConfigVar("column_number","2");
			    }

			}

			SetEnumerateWrappedObjects(isTabItem,true);

			if (bStartFromWindow)
			{
				enum_v = enumWindows();
			}
			else
			{
				enum_v = enumObjects(parent, 0);
			}
			SetEnumerateWrappedObjects(false,true);//default - always

			return descToObject(desc, mask, enum_v);
		}
		finally{
			if(AgentManager.getAgentManager().getAgentMode()==AgentManager.MIC_REPLAY && table_enum_data != null){
				Config.setConfigVar("column_number", table_enum_data);
			}
		}
	}


	/**
	 * Find object at given description, or the JCO if the description has the JCO prefix.
	 */
  public Retval descToObject2(String desc, int mask) {
      return descToObject2(desc,mask,2);
  }

  public Retval descToObject2(String desc, int mask, int parent_mode) {
    boolean isJcoDebug = Config.isJcoDebug;

		Object obj = null;
		// The prefix comes from the JCO_PREFIX variable, with "_jco_" as the default. Codes:
		// -10006 for a null JCO, -10002 when the lookup throws. Errors from a normal lookup keep
		// their code but drop the value.
		if (desc.startsWith(Config.getVariable("JCO_PREFIX", "_jco_")))
		{
			try {
				obj = getCustomClassManager().getJco(desc);
				if (obj == null)
				{
		        	if( isJcoDebug )
					{
			        	UtilsDepot.getGeneralUtils().println("Operation cannot be prformed on null JCO");
					}

				  	return new Retval(-10006, null);
				}
			} catch (Exception e) {
		        if( isJcoDebug )
				{
		        	UtilsDepot.getGeneralUtils().println("JCO "+desc+" not found.");
				}

				return new Retval(-10002, null);
			}
		}
		else
		{
			Retval rv = descToObject(desc, mask, parent_mode);
			if (!rv.ok())
			  return new Retval(rv.err_code, null);

			obj = rv.ret_val;
		}

		return new Retval(0, obj);
	}

	/**
	 * Removes repeated entries in place, keeping the first occurrence of each and the original
	 * order. Matching uses equals() through Vector.contains, so the cost grows with the square of
	 * the size. Nothing changes while the filter_identicals variable has turned this off.
	 */
	public void filterIdenticalObjects(Vector objarr)
	{
		if(!bFilterIdenticals)
			return;

        Vector filteredVector = (Vector) objarr.clone() ;
		objarr.removeAllElements();

		for(Enumeration it = filteredVector.elements(); it.hasMoreElements();)
        {
			Object obj = it.nextElement();
			if(!objarr.contains(obj))
			{
				objarr.addElement(obj);
			}
			else
			{
                if (Config.isIdenticalsDebug) {
                    UtilsDepot.getGeneralUtils().println("Filtering identical object "+obj);
                }
			}

		}
	}

	/**
	 * Returns the parent window for windows and the plain parent otherwise.
	 * @param objCS objects support class
	 * @param obj
	 * @return the parent of obj
	 */
	private Object getParent(ObjectCS objCS,Object obj){
		// Windows step to their parent window, other objects to their plain parent.
		return objCS.isWindow(obj)?objCS.getParentWindow(obj):objCS.getParent(obj);
	}

	public final Object getParentQTContainer (Object obj)
	{
		if (obj == null)
			return null;

		// Get first parent
		Object parent = getParent(getCustomClassManager().lookupSupportClass(obj),obj);

		// Walk up the parents until one represents a QT container other than obj
		while(parent != null)
		{
			ObjectCS parent_support = getCustomClassManager().lookupSupportClass(parent);
			Object qt_container = parent_support.getRepresentingQTContainer(parent);

			// A container that represents obj itself is passed over, so the search returns a
			// container above it.
			if(qt_container != null)
			{
			       if(qt_container != obj)
				       return qt_container;
			}

			parent = getParent(parent_support,parent);
		}

		return null;
	}

  public void cache_attached_text(boolean state){
	ObjectCS.cache_attached_text(state);
  }//cache_attached_text

  public void SetEnumerateWrappedObjects(boolean set, boolean calledFromServer)
  {
	  // true sets the local flag, false the remote one. Wrapped objects are enumerated if either
	  // is set.
	  if(calledFromServer){
	  	EnumWrappedObjsLocal = set;
  	  }
	  else{
		EnumWrappedObjsRemote = set;
	  }
  }

  private boolean NeedEnumWrappedObjects(){
	  return EnumWrappedObjsLocal||EnumWrappedObjsRemote;
  }

  public Object getContainerFromHash(Object o)
  {
	  return null;
  }

  /**
   * Called for the three variables registered in the constructor.
   */
  public void valueChanged(String varname)
  {
	if(varname.equals(FILTER_IDENTICALS_VAR_NAME))
	{
		bFilterIdenticals = Config.getVariableAsBoolean(FILTER_IDENTICALS_VAR_NAME);
    }
	else if (varname.equals(EXCLUDE_ATTRS_FROM_MATCH_VARNAME))
	{
		EmptyAttrsIgnoreTable.init();
	}
	else if(varname.equals(EXCLUDE_NON_EMPTY_ATTRS_VARNAME))
	{
		EmptyAttrsIgnoreTable.ignoreNonEmptyValuesAsWell =
			Config.getVariableAsBoolean(EXCLUDE_NON_EMPTY_ATTRS_VARNAME);
	}
  }

  public void addEmbeddingContainer(Object ec){
	getEnumDataMngr().addEmbeddingContainer(ec);
  }

  public void removeEmbeddingContainer(Object ec){
	getEnumDataMngr().removeEmbeddingContainer(ec);
  }

  public Enumeration getEmbeddingContainers(){
	return getEnumDataMngr().getEmbeddingContainers();
  }

	private static class EnumHashKey
	{
		private Object win;
		private int mask;

		EnumHashKey(Object win, int mask)
		{
			this.win = win;
			this.mask = mask;
		}

		public int hashCode()
		{
			// Equality is by identity of win, and identical objects share a hashCode, so the two
			// stay consistent.
			return mask^win.hashCode();
		}

		public boolean equals(Object other)
		{
			try
			{
				EnumHashKey other_key = (EnumHashKey)other;
				return win == other_key.win && mask == other_key.mask;
			}
			catch (ClassCastException e)
			{
				return false;
			}
		}
	}

	private static class EmptyAttrsIgnoreTable
	{
		public static boolean ignoreNonEmptyValuesAsWell = false;

		private static boolean ignoreAll = false;
		private static Hashtable ignoreEntries = null;
        private static Hashtable allClassEntries = null;
        private static Hashtable allLabelEntries = null;

		public static void init()
		{
			String value = Config.getVariable(EXCLUDE_ATTRS_FROM_MATCH_VARNAME);
            allClassEntries = allLabelEntries = null;
			ignoreAll = false;

			// An empty or missing value leaves ignoreEntries null, which turns removal off
			// entirely.
			if ((value == null)||(value.trim().length() == 0))
			{
				ignoreEntries = null;
			}
			else
			{
				if (ignoreEntries == null)
				{
					ignoreEntries = new Hashtable();
				}
				else
				{
					ignoreEntries.clear();
				}

				 // Tokens may be all.all, class.all, all.label or class.label, and are stored
				 // lowercased. Example: "button.all;all.tooltip,edit.text" fills one entry in each
				 // of the three tables.
				 StringTokenizer entriesTokenizer = new StringTokenizer(value," ;,"); // separated by space/semi-colon/comma
				 while (entriesTokenizer.hasMoreTokens())
				 {
					String entry = (entriesTokenizer.nextToken()).toLowerCase();

					// all.all ignores everything, and the remaining tokens are not read.
					if (entry.equalsIgnoreCase("all.all"))
					{
						ignoreAll = true;
						return;
					}

					 if (Config.isReplayDebug)
							UtilsDepot.getGeneralUtils().println("adding entry "+entry+" to empty attr ignore list");

                    if (entry.endsWith(".all")) // class.all
                    {
                        if (allClassEntries == null) {
                        	allClassEntries = new Hashtable();
                        }
                        allClassEntries.put(entry.substring(0,entry.indexOf(".")),Boolean.TRUE);
                    }
                    else if (entry.startsWith("all.")) // all.label
                    {
                        if (allLabelEntries == null) {
							allLabelEntries = new Hashtable();
						}
                        allLabelEntries.put(entry.substring(entry.indexOf(".")+1),Boolean.TRUE);
                    }
                    else { // class.label
						ignoreEntries.put(entry,Boolean.TRUE);
                    }
				}
			}
		}

        public static void removeAttrsToIgnore(Description desc)
		{
			if (ignoreEntries == null) {return;}

            String class_attr = desc.getAttrValue("class");
			// Without a class attribute, no entry can be matched, so nothing is removed.
			if (class_attr == null) {
				if( Config.isDescToObjectDebug ){
					UtilsDepot.getGeneralUtils().println("No class_attr in desc. Can't check if empty attrs should be ignored");
				}
				return;
			}

			for (int i = 0; i < desc.getAttrNum(); i++)
			{
                String attr_label = desc.getAttr(i);
                if (ignoreAll || (allLabelEntries != null && allLabelEntries.containsKey(attr_label)) || (allClassEntries != null && allClassEntries.containsKey(class_attr)) || ignoreEntries.containsKey(class_attr+"."+attr_label)) {
					String value = desc.getAttrValue(i);
					// Only attributes with a blank or null value are dropped, unless
					// exclude_non_empty_attrs is set.
					if (ignoreNonEmptyValuesAsWell || (value == null) || (value.trim().length() == 0))
					{
						if( Config.isDescToObjectDebug ){
							UtilsDepot.getGeneralUtils().println("Removing " + attr_label + " from desc. Found in exclude_attrs_from_match AUT var");
						}
						desc.removeAttributeAt(i);
						i--;
					}
				}
			}
		}

	}
}
