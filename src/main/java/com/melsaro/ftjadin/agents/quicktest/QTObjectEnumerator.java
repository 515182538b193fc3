package com.melsaro.ftjadin.agents.quicktest;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.DefaultObjectEnumerator;
import com.melsaro.ftjadin.infra.IdCache;
import com.melsaro.ftjadin.infra.NativeObjectId;
import com.melsaro.ftjadin.infra.RuntimeId;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.PseudoObject;
import com.melsaro.ftjadin.infra.mic_if.Description;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.SafeArray;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.Variant;

import java.awt.MenuComponent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * QuickTest specific implementation of ObjectEnumerator
 */

public class QTObjectEnumerator extends DefaultObjectEnumerator
{
	/**
	 * Shared by every instance. A description's "_rtid_N" value is position N in this vector, so
	 * entries must only be appended. clean_rutime_ids_cache is the only removal, and it
	 * invalidates every N handed out before it.
	 */
	private static Vector rtIdsVector = new Vector(15);
	private Hashtable containers_hash = new Hashtable();

  public static final String RTID_PREFIX = "_rtid_";

	private static final String OBJ_TYPE		   = "ObjType";	

	private static final String CS_HASH_CODE		 = "CSHashCode";	
	private static final String HASH_CODE			 = "HashCode";	
	private static final String WIN_HASH_CODE		 = "WinHashCode";	
	private static final String WIN_CS_HASH_CODE = "WinCSHashCode";	
	
	private static final String VM_ID 			= "VmId";	
	private static final String HWND 			  = "hwnd";	
	private static final String FLAGS 			= "Flags";	
	
	/**
	 * Attribute names used by RtIdToVariant
	 */
	private static final String [] idAttribs =
	{
		HASH_CODE
		,CS_HASH_CODE
		,WIN_HASH_CODE
		,WIN_CS_HASH_CODE	
		,VM_ID
		,OBJ_TYPE
		,FLAGS
		,HWND    
	};

  /**
   * Stores the given object in the runtime ids vector and generates a description
   * referring to it by its index.
   * @param obj           object the description of which is generated
   * @param store_in_desc unused
   * @return the description generated
	 * 
   */
	public Description objectToDesc(Object obj, boolean store_in_desc)
	{
		// The size before appending is the new object's position. For example, with 5 elements
		// stored the object gets index 5 and the value "_rtid_5".
		int index = rtIdsVector.size();

		rtIdsVector.addElement(obj);
	
		Description desc = new Description();					
		// The value carries the prefix too. checkRtIdDesc looks for the last occurrence of the
		// prefix, which is the one in the value.
		desc.addAttribute (RTID_PREFIX ,RTID_PREFIX + index);

    return desc;
	}

	/**
	 * Finds the ProxyObject having a specific value of a given property (and with MIC class specific
   *	             function).
   *
   *  @param desc		string description of the object searched
	 *  @param flags	If FIND_MAX_PRIORITY flag specified only objects with the highest priority are considered.
   *               If FIND_ALL flag specified, if more then one object matches the specified property value or
   *               ordinal identifier set, we find all these objects at the highest priority in the search.
	 *	 @param usedPriority highest effective priority used in the search
	 *  @return a ProxyObject corresponding to the description.
	 */
	public Retval descToObject(String desc, int usedPriority, int flags, Object rootObject)
	{
		// Descriptions made by objectToDesc resolve straight from the vector, and only a
		// description without the prefix reaches the base search. A malformed rtid description
		// throws instead of falling through.
		Retval retVal = checkRtIdDesc(desc);
		if (retVal.ok())
		{
			return retVal;
		}
		return super.descToObject(desc,  usedPriority, flags,  rootObject);
	}

	/**
	 * Returns a vector of top level containers
	 * @return vector of containers
	 */
	public Vector enumTopLevelContainers()
	{
		return getEnumDataMngr().enumTopLevelContainers();
	}

	/**
	 * Retrurns a vector of top level windows under a given object
	 * 
	 * @param obj the object to enumerate its windows
	 * @return a vector of windows
	 *
	 * @see ObjectEnumerator#enumWindowsUnder
	 */
	public Vector enumWindowsUnder(Object obj)
	{
		return getEnumDataMngr().getWinChildren(obj);
	}

	/**
	 * Converts a native enumerated object to the corresponding object identifier.
	 * 
	 * @param obj	the native enumerated object to convert
	 * @return object identifier corresponding to the native object
	 */
	public NativeObjectId objToObjectId(Object obj)
	{
		return objToRtId(obj);
	}

	/**
	 * Retrieves the native object corresponding to a given object identifier.
	 *
	 * @param nativeId object identifier to the object we want to find
	 * @return the corresponding native object
	 */
	public Retval objectIdToObj(NativeObjectId nativeId)
	{
		return rtidToObject((RuntimeId)nativeId);
	}

	/**
	 * Converts a native enumerated object to the corresponding RuntimeId.
	 *
	 * @param obj	native object to convert
	 * @return the corresponding RuntimeId (or null of obj==null)
	 */
	public RuntimeId objToRtId(Object obj)
	{
		// Returns null for null input and, below, for any failure while reading the object.
		if (obj == null) return null;

		int	 objType;
		int  HashCode;
		int	 CSHashCode;
		int  WinHashCode;
		int  WinCSHashCode;
		int  VmId;
		int  hwnd;
		int  flags = 0;

		try
		{
			// Starts as the object's support class. For non-window objects it is replaced by the
			// window's class, so the window hash codes come from that class.
			ObjectCS cs = mngr.getCustomClassManager().getSupportClass(obj);
			HashCode = getHashCode(obj);
			CSHashCode = cs.getCSHashCode(obj);

			// get object type, window's hash code & window CS hash code
			if (cs.isWindow(obj))
			{
				WinHashCode = HashCode;
				WinCSHashCode = CSHashCode;

				// 3: top level container, 2: top level window
				if ((cs.getEnumerationType(obj) & 1) == 0)
				{
					objType = 3;
				}
				else
				{
					objType = 2;
				}
			}
			else
			{
				Object window = getWindow(obj);
				cs = mngr.getCustomClassManager().getSupportClass(window);
				
				// 4: wrapped menu, 0: normal object
				if ((obj instanceof MenuComponent) && 
					((cs.getEnumerationType(window) & 1) == 0))
				{
					objType = 4;
					window = cs.getGuiUtils().getParentWindow(window);
					cs = mngr.getCustomClassManager().getSupportClass(window);
				}
				else
				{
					objType = 0;
				}

				WinHashCode = getHashCode(window);
				WinCSHashCode = cs.getCSHashCode(window);
			}			

			// mark wrapped objects
			if (mngr.getCustomClassManager().getWrapperObject(obj) != null)
			{
				// Bit 1 of the flags marks an object that has a wrapper.
				flags |= 1;
			}
		
			// get window's hwnd
			try
			{
				String hwnd_str = mngr.getQueryManager().objGetInfo (obj ,HWND);
				// A missing or non-numeric hwnd becomes 0, which RtIdToVariant treats as absent.
				hwnd = hwnd_str == null ? 0 : Integer.parseInt (hwnd_str);
			}
			catch (NumberFormatException nfe)
			{
				hwnd = 0;
			}
		}
		catch (Exception e)
		{
			if (mngr.getTestingToolIf().isAgentDebug())
			{
				UtilsDepot.getGeneralUtils().println("Error getting RTID of object "+obj);
				MicAPI.logStackTrace(e);
			}

			return null;
		}

		// get VM ID
		VmId = ((QTToolIf)getTestingToolIf()).getVmId();
		
		// Create the RuntimeId object
		RuntimeId RTId = new RuntimeId(objType, HashCode, CSHashCode, WinHashCode, WinCSHashCode, VmId, hwnd, flags);

		// cache the newly generated ID
		IdCache.getInstance().put(RTId.getHashCode(), obj);

		return RTId;
	}

	/**
	 * Must give the same value for the same object, because findObjByRtid recomputes it on
	 * enumerated objects and compares it with the stored one.
	 */
	private int getHashCode(Object obj)
	{
		if (Config.isIdCacheDebug) MicAPI.logLine("Generate hash for: " + obj.toString());
			
		int hashCode;
		if(Config.isAlterHashCalculation)
		{
			// Combines toString with the identity hash. For example, "Button" and identity hash
			// 1234 give the String hash of "Button1234", so the result changes whenever toString
			// changes.
			String str  = obj.toString()+System.identityHashCode(obj);
			hashCode    = str.hashCode();

			if (Config.isIdCacheDebug)
			{
				MicAPI.logLine("~~~~~~~~~ Alter hash ~~~~~~~~~");
				MicAPI.logLine("System hash: "+ Integer.toHexString(System.identityHashCode(obj)));
				MicAPI.logLine("String hash: "+ Integer.toHexString(obj.toString().hashCode())+" ["+obj.toString()+"]");
				MicAPI.logLine("Alter  hash: "+ Integer.toHexString(hashCode)+ " ["+ str + "]");
				MicAPI.logLine("~~~~~~~ Alter hash  end ~~~~~~~");
			}
		}
		else if (obj instanceof PseudoObject)
		{
			// Pseudo objects supply their own hash instead of the identity hash.
			hashCode = ((PseudoObject)obj).getHashCode();
			if (Config.isIdCacheDebug)
			{
				MicAPI.logLine("Pseudo hash [" + Integer.toHexString(hashCode)+ "]");
			}
		}
		else
		{
			hashCode = System.identityHashCode(obj);
			
			if (Config.isIdCacheDebug)
			{
				MicAPI.logLine("Identity hash ["+ Integer.toHexString(hashCode)+ "]");
			}
		}
		return hashCode;
	}
	/**
	 * Stores the given RuntimeId in a Variant as an array of attribute/value pairs.
	 * A null RuntimeId clears the Variant.
	 */
	public static void RtIdToVariant(Variant v, RuntimeId RtId)
	{
		if (RtId == null) 
		{
			v.clear();
			return;
		}

		int HashCode      = RtId.getHashCode();
		int CSHashCode    = RtId.getCsHashCode();
		int WinHashCode   = RtId.getWinHashCode();
		int WinCSHashCode = RtId.getWinCsHashCode();
		int ObjType       = RtId.getObjectType();
		int hWnd          = RtId.getHwnd();
		int VmId          = RtId.getVmId();
		int Flags         = RtId.getFlags();

		// The order must match idAttribs entry by entry. hWnd is last, so leaving it out only
		// shortens the length by one.
		int [] ids = 
		{
			HashCode, 
			CSHashCode, 
			WinHashCode, 
			WinCSHashCode, 
			VmId, 
			ObjType, 
			Flags,
			hWnd           // this MUST be the last element in the array!!!
		};

		Variant vLength = new Variant();
		Variant vRtid = new Variant();

		Variant vAttribute = new Variant();
		Variant vValue = new Variant();
		
		try
		{
			// the hWnd attribute is included only if not zero
			boolean includeHwnd = hWnd != 0;

			// see if we need size of 1 or 2
			vLength.set(includeHwnd ? 2 : 1);

			// if we skip the hWnd then the length of the array is smaller by 1
			int length = includeHwnd ? ids.length : ids.length - 1;

			// One row per attribute: column 0 holds the name from idAttribs, column 1 the value.
			SafeArray saRtid = new SafeArray(length, 2);
			for (int i = length - 1; i >= 0; --i)
			{
				vAttribute.set(idAttribs[i]);
				vValue.set(ids[i]);
				saRtid.setElement(vAttribute, i, 0);
				saRtid.setElement(vValue, i, 1);
			}
			vRtid.set(saRtid);
			// Result layout: element 0 is the flag, element 1 the name/value table.
			SafeArray sa = new SafeArray(2);
			sa.setElement(vLength, 0);
			sa.setElement(vRtid, 1);
			v.set(sa);			
		}
		finally
		{
			// The temporaries are disposed even when building fails, and v is left to the caller.
			vLength.dispose();
			vRtid.dispose();
			vValue.dispose();
			vAttribute.dispose();
		}
	}

	/**
	 * Returns a native object corresponding to the RtId.
	 *
	 * @param	rtId	runtime ID of the object to find.
	 * @return	awt object matching the ID.
	 */
	public Retval rtidToObject(RuntimeId rtId)
	{
		// Besides returning the object, this makes its window the enumerator's current window.
		Retval retVal = findObjByRtid(rtId);
		if (retVal.ok())
		{
			int objectType = rtId.getObjectType();
			
			// top level containers (3) and windows (2) become the current window themselves
			if (3 == objectType || 2 == objectType)
			{
				setCurrentWindowAQT (retVal.ret_val);
			}
			else
			{
				getWindowByRtidAndSetCurrent (rtId);
			}
		}

		return retVal;
	}
	
	/**
	 * Returns null, not a failed Retval, on a miss, so callers test for null.
	 */
	private Retval getObjFromRtidCache(RuntimeId RtId)
	{
	  Object obj;
	  if((obj = IdCache.getInstance().find(RtId.getHashCode()))!= null)
	  {
	   	return new Retval(0, obj);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Finds an object by RuntimeId
	 *
	 * @param	rtId	runtime ID of the object to find.
	 * @return	awt object matching the ID.
	 */
	protected Retval findObjByRtid(RuntimeId rtId)
	{
	  // step #1: try to find the RuntimeId in the identifiers cache
	  Retval retVal = getObjFromRtidCache(rtId);
		if (retVal != null) 
		{
			return retVal;
		}

		Vector objs_v = null;

		// RuntimeId not found in cache, we need now to enumerate windows/containers to find corresponding object
		int objType = rtId.getObjectType();
		int count;
		
		switch (objType)
		{
			case 2:
				objs_v = enumWindows();
				break;

			case 0:
			case 4:
				retVal = getWindowByRtidAndSetCurrent (rtId);
				if (!retVal.ok())
				{
					return retVal;
				}
				
				// Wrapped-object enumeration is turned on only for ids flagged as wrapped, and
				// turned off again afterwards.
				SetEnumerateWrappedObjects(rtId.isWrappedObjId(),true);
				objs_v = enumObjects(retVal.ret_val, 0);
				SetEnumerateWrappedObjects(false,true);
				break;

			case 3:
				objs_v = enumTopLevelContainers();
				break;
			
			default:
				// objToRtId only produces types 0, 2, 3 and 4.
				throw new IllegalArgumentException("Bad objectType " + objType);
		}

		count = (objs_v == null ? 0 : objs_v.size());

		Vector res = new Vector();
		// run on all objects and find the matching one (if any)
		for (int i = 0; i < count; i++)
		{
			Object obj = objs_v.elementAt(i);
			// The cheap hash comparison filters candidates before a full id is rebuilt with
			// objToRtId, which also adds the candidate to IdCache.
			if (rtId.getHashCode() == getHashCode(obj))
			{				
				if(rtId.equals(objToRtId(obj)))
					res.addElement(obj);
			}
		}

		// filter identical objects
		filterIdenticalObjects(res);

		// assure that the object is unique and return it
		Retval rv;
		// Exactly one match is returned. No match gives NOT_FOUND, and several matches left after
		// filtering throw.
		if (res.size() == 1)
		{
			Object obj_f = res.elementAt(0);
			rv = new Retval (0, obj_f);
		}
		else
		{
			if (res.size() == 0)
			{
				rv =  Retval.NOT_FOUND;
			}
			else
			{				
				throw new RuntimeException ("RuntimeId not unique: "+ rtId + ", " + res);
			}
		}

		return rv;
	}


	/**
	 * get current window corresponds to the provided runtime id
	 */
	private Retval getWindowByRtidAndSetCurrent (RuntimeId rtId)
	{
		// Lookup order: the cache, then the current window, then a full search that also sets the
		// current window.
		RuntimeId window_rtid = rtId.getWindowId();
		Retval window_retval = getObjFromRtidCache(window_rtid);
		if (window_retval != null)
		{
			setCurrentWindowAQT(window_retval.ret_val);
			return window_retval;
		}

		// get the current window
		Object currWin = getCurrentWindow();
		// check if this window is the one we need by comparing the 'window' part of the RuntimeId
		if (currWin != null && getHashCode(currWin) == window_rtid.getWinHashCode())
		{
			RuntimeId currWin_rtid = objToRtId(currWin);
			if (currWin_rtid.equals(window_rtid))
			{
				// This window is already current, so it is not set again.
				return new Retval (0, currWin);
			}
		}

		return rtidToObject(window_rtid);
	}

	/**
   * checks if the desc string produced by objectToDesc for RuntimeId
   * @return Retval with pointer to runtime id object if such exists and integer status
   */
  public static Retval checkRtIdDesc(String desc)
  {
    // if the prefix "_rtid_" is not contained in desc, there is nothing to do...
    int start = desc.lastIndexOf(RTID_PREFIX);
    // The index follows the last occurrence of the prefix.
    if(start >= 0)
    {
			int    pos		 = RTID_PREFIX.length();
			String value;
			int ltmp;
			Object obj;
			// A description that is only the value, e.g. "_rtid_12", gives "12". Otherwise the
			// index ends at the next double quote, e.g. x="_rtid_12" gives "12".
			if(start == 0)
			{
        value = desc.substring(pos);	
			}
			else
			{
				// note the fact that the description string may begin with a tag
				ltmp	= desc.indexOf('"' , start);
				if (ltmp == -1 || start + pos > ltmp)
				{
					throw new RuntimeException("Invalid RTID Description string: " + desc);
				}

				// extract the RuntimeId index from the desc
				value = desc.substring(start + RTID_PREFIX.length(), ltmp);
			}

			try
			{
				// A non-numeric or out-of-range index throws instead of returning ITEM_NOT_FOUND,
				// so the base search is never tried.
				int index = Integer.parseInt(value);
				obj = rtIdsVector.elementAt(index);
			} 
			catch (NumberFormatException e)
			{
				throw new RuntimeException("Invalid RTID index string format: "+ desc);
			}
			catch (IndexOutOfBoundsException e)
			{
				throw new RuntimeException("Invalid RTID index number: "+ desc);
			}

			return new Retval(0, obj);
    }
    // Without the prefix, ITEM_NOT_FOUND lets callers fall back to the base search.
    return Retval.ITEM_NOT_FOUND;
	}

	/**
	 * Adds runtime id to the cache
	 */
	public void addRtidToCache (Object obj)
	{
		// Appends the same way objectToDesc does, so afterwards the new object's index is
		// getRtidVectorSize() - 1.
		rtIdsVector.addElement(obj);
	}

	/**
	 * Get size of cache
	 */
	public int getRtidVectorSize()
	{
		return rtIdsVector.size();
	}

	/**
	 * set the given object as the enumerator's current window
	 */
	private void setCurrentWindowAQT(Object window)
	{
		mngr.getEnumerator().setCurrentWindow(window);
	}

	public void cache_runtime_ids(boolean alwaysCache)
	{
    // true maps to mode 1, false to mode 0.
    IdCache.getInstance().setMode(alwaysCache ? 1 : 0);
	}

	public void clean_rutime_ids_cache()
	{		
		// Only the description vector is cleared, not IdCache. The next objectToDesc reuses index
		// 0, so old "_rtid_N" descriptions may resolve to a different object.
		rtIdsVector.removeAllElements();
	}


	/**
   * Find the ProxyObject having a specific value of a given property (and with MIC class specific
   *	             function).
   *
   *  @param desc		string description of the object searched
   *	@param flags	If FIND_MAX_PRIORITY flag specified only objects with the highest priority are considered.
   *	             If FIND_ALL flag specified, if more then one object matches the specified property value or
   *	             ordinal identifier set, we find all these objects at the highest priority in the search.
   *	@param usedPriority highest effective priority used in the search
   *  @return a Retval with the object corresponding to the description
   */
	public Retval descToObject2(String desc, int flags,  int usedPriority)
	{
		Retval retVal = checkRtIdDesc(desc);
		if (retVal.ok())
		{
			return retVal;
		}
		return super.descToObject2(desc,flags, usedPriority);
	}


	/*
	 * Get parent container of specific object.
	 */
	public Object getContainerFromHash(Object obj)
	{
		// The cache holds the chain of one object only, and it is rebuilt whenever the object is
		// not a key.
		if (containers_hash.isEmpty())
		{
			BuildContainersCache(obj);
		}

		// check if obj was cached before calling get(obj)
		if (!(containers_hash.containsKey(obj)) )
		{
      BuildContainersCache(obj);
		}

		Object cont = containers_hash.get(obj);
    // A null result clears the cache, so the next call rebuilds it.
    if(cont == null) containers_hash.clear();

		return cont;
	}

	/*
	 * Build Containers cache 
	 *
	 */
	private void BuildContainersCache(Object obj)
	{
		// Walks upward from obj. objs holds obj followed by its successive containers, and i
		// indexes the last one.
		Vector objs = new Vector(10);
	
		int i = 0;
		Object container;
		boolean isDebug;
		
		// Show detailed info
		isDebug = mngr.getTestingToolIf().isAgentDebug();

		containers_hash.clear();

		if (isDebug) UtilsDepot.getGeneralUtils().println("Building containers cache for " + UtilsDepot.getGeneralUtils().getName (obj) + ":");
		if (isDebug) UtilsDepot.getGeneralUtils().println("  adding object " + UtilsDepot.getGeneralUtils().getName (obj) + " to cache");
		objs.insertElementAt(obj, i);
		while (true)
		{
			Object childObj = objs.elementAt(i);
			ObjectCS cs = mngr.getCustomClassManager().getSupportClass(childObj);

			// check if childObj is a container
			Object curWin = cs.getParent(childObj);
			// Containers and objects without a parent step to their parent window. Reaching one
			// with no parent window ends the walk.
			if (cs.isQTContainer(childObj) || curWin == null)
			{
				if (isDebug) UtilsDepot.getGeneralUtils().println("    " + UtilsDepot.getGeneralUtils().getName (childObj) + " is a window");
				container = cs.getParentWindow(childObj);
				if (isDebug) UtilsDepot.getGeneralUtils().println("    its parent window is " + UtilsDepot.getGeneralUtils().getName (container));
				if (container == null)
				{
					if (isDebug) UtilsDepot.getGeneralUtils().println("  stopping iteration");
					// map each collected object to the container that follows it
					for (int j = 0; j < i; j++)
					{
						containers_hash.put(objs.elementAt(j), objs.elementAt(j + 1));
					}
					return;
				}
			}
			else
			{
				if (isDebug) UtilsDepot.getGeneralUtils().println("    " + UtilsDepot.getGeneralUtils().getName (childObj) + " is not a window");
				container = curWin;
				if (isDebug) UtilsDepot.getGeneralUtils().println("    its container is " + UtilsDepot.getGeneralUtils().getName (container));
			
				ObjectCS enum2 = mngr.getCustomClassManager().getSupportClass(container);
				Vector children_cs = enum2.enumChildren(container);
				if (children_cs != null)
				{
					// If the parent does not list the child, back up to earlier entries until one
					// is listed or the start is reached. The container is then inserted after that
					// entry, which shifts the unlisted entries past i and out of the chain.
					while (!children_cs.contains(childObj) && i > 0)
					{
						if (isDebug) UtilsDepot.getGeneralUtils().println("    no access from " + UtilsDepot.getGeneralUtils().getName (container) + " to " + UtilsDepot.getGeneralUtils().getName (childObj));
						i--;
						childObj = objs.elementAt(i);
						if (isDebug) UtilsDepot.getGeneralUtils().println("    checking access to " + UtilsDepot.getGeneralUtils().getName (childObj));
					}
				}
				else if (isDebug)
				{
					MicAPI.logLine("enumChildren renurned null. cs = " + cs.getClass ().getName () + ", obj = " + obj);
				}
			}
			if (isDebug) UtilsDepot.getGeneralUtils().println("  adding container " + UtilsDepot.getGeneralUtils().getName (container) + " as parent of " + UtilsDepot.getGeneralUtils().getName (childObj));
			objs.insertElementAt(container, ++i);
		}
	}
}
