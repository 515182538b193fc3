package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericWindow;
import com.melsaro.ftjadin.support.jfc11.cs.JInternalFrameCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Vector;

public class WindowManager {
	protected static final int INITIAL_WIN_VEC_SIZE = 10;
	
	protected static class WinData
	{
		public Object value;
		public int state, handle;
		public boolean isContainer;
		public ObjectCS cs;
		public Object parentWindow;
		private boolean isSWTShellWindow ;
		private boolean isFXWindow;
		
		public WinData(Object v, int st, boolean is_cont, Object parent_win )
		{
			value = v;
			state = 3;
			handle = st;
			isContainer = is_cont;
			parentWindow = parent_win;
			cs = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(value); 
			// Shell (support or qtsupport) and JavaFX window support classes are recognised by their string
			// form; getWinHandle uses these flags to choose the reflective findHwnd call.
			isSWTShellWindow = cs.toString().contains("support.swt.cs.ShellCS");
			isFXWindow = cs.toString().startsWith("com.melsaro.ftjadin.support.javafx.cs.WindowCS");
		}
		
		public Object getValue() { return value; }

		public void setWinState(int st) { 
			state = st;
		} 
	
		public int getWinState() { 
			return state; 
		}
		
		public int getWinHandle() {
			return handle;
		}
		
		public void setWinHandle(int h) {
			handle = h;
		}
			
		public ObjectCS getWinCs() { 
			return cs;
		}
		
		public boolean getIsSWTShellWindow() {
			return isSWTShellWindow;
		}
		
		public boolean getIsFXWindow() {
			return isFXWindow;
		}
		public Object getRepresentingQTContainer()
		{
			// A container stands for itself; other windows ask their support class for the
			// container that represents them.
			if (isContainer)
				return value;
			else
				return cs.getRepresentingQTContainer(value);
		}

		public Object getParentWindow() {
			return parentWindow;
		}

		public void clean() {
			// Only value is cleared; handle and state stay, so this data can be reused if the same
			// window is added again right after removal.
			value = null;
		}	
			
	}


	public WindowManager()
	{
		wins = new Vector(INITIAL_WIN_VEC_SIZE);
		data = new Vector(INITIAL_WIN_VEC_SIZE);
	}

	protected static String getObjForPrint(Object obj)
	{
		// Debug text: the name plus the support class's "label" info, in brackets.
		if (obj == null) return "null";
		String str = UtilsDepot.getGeneralUtils().getName(obj);
		ObjectCS cur_cs = AgentManager.getAgentManager().getCustomClassManager().getSupportClass(obj);
		if (cur_cs != null)
			str = str + "  " + cur_cs.objGetInfo(obj, "label");
		return "[" + str + "]";
	}

	/**
	 * wins and data are parallel: the WinData at index i always describes the window at index i,
	 * so every insert and remove must touch both vectors at the same index.
	 */
	protected Vector wins;
	protected Vector data;
	protected Object last_removed_window = null;
	protected int last_removed_window_index = 0;
	protected WinData last_removed_data = null;
	
	/**
	 * This variable is only used to optimize the AddWin function which
	 * calls WinExist and then again in 'insert' when it should have
	 * stayed in the cache... Here we avoid the second search after the
	 * first one is done - but put this method synchronized. 
	 */
	private Object last_checked_win = null;
	/**
	 * 'last_checked' holds the last index that was returned by "WinExist"
	 * the reason is : there are two function that user call the WinExist in a row.
	 * "AddWindow(win)" -> if(!winExist(win)) ... and then is also calls the winData->
	 * and in winData we also call "WinExist(win)" this line is a workaround of this
	 */
    private int last_checked_index = -1;

	protected synchronized int getWinIndex(Object win)
	{
		// A cache hit is by identity, while indexOf matches by equals. The cached index stays
		// right only because internalAddWin and removeWin adjust last_checked_index when they
		// shift entries.
		if (win == last_checked_win)
			//if the opject is the same as last_checked_win - we can assume that is index still the same
			return last_checked_index;
		
		//add win is not the one checked - update local vars
		last_checked_win = win;
		last_checked_index = wins.indexOf(win);
		return last_checked_index;
		
		//NOTE : the index contains the real index where the win stored in "wins" (and Data)
		//and not the index in which the win match.
		//for example : <"b" , "c"> if user call winExist("b") -> the index (that will be -1)
		//is never used (respect internal use). so we can return  -1 in the function if we
		//didn't found the win
	}
	
	protected synchronized WinData getWinData(Object win)
	{
		int index = getWinIndex(win);
		// null when the window is not tracked.
		if (index == -1) return null;
		return (WinData)(data.elementAt(index));
	}

	protected WinData createData( Object win, int hnd, int st, boolean is_cont,Object topContainer )
	{
		return new WinData(win, hnd, is_cont, topContainer);
	}

	public int getSize()
	{
		return wins.size();
	}

	public synchronized boolean winExist(Object win)
	{
    	// Always refreshes the cache, unlike getWinIndex.
    	last_checked_win = win;
    	last_checked_index = wins.indexOf(win);
    	return (last_checked_index >= 0);
	}
	
	public synchronized void addWin(Object win,int handler) 
	{
		internalAddWin(win,handler);
	}
	
	//this function is called from the sub-class as well
	protected synchronized WinData internalAddWin(Object win, int handler)
	{
		WinData data = null;
		
		//check for abnormal situation - if the window is already added (and not removed)
		//return with error
		if (Config.isWindowsDebug)MicAPI.logLine(">internal Add Window: " + win.toString());
		// A window is never added twice. Its handle is retried instead and null is returned, so
		// null means it was already present.
		if (winExist(win))
		{
			if (Config.isWindowsDebug)MicAPI.logLine(">Window exist already: " + win.toString());
			ensureWindowHasHwnd(win);
			return null;
		}
		
		int index = 0;
	   //look for win in last_removed_window
	   if (win == last_removed_window)
	   {
		   // The window removed last goes back to its old index and gets its old WinData, keeping
		   // handle and state. The index is still valid because every add and every remove
		   // replaces or clears this record.
		   index = last_removed_window_index;
		   //re-use the data of the last removed window
		   data = last_removed_data;
		   (data).value = win;
	   }
	   else
	   {
		   index = wins.size();
		   //data will be built later on
	   }
	   
	   if (Config.isWindowsDebug)MicAPI.logLine("index to insert: " + index);
	   if (Config.isWindowsDebug)MicAPI.logLine("Wins size: " + wins.size());
	   if (Config.isWindowsDebug)MicAPI.logLine("Data size: " + this.data.size()); 
	   wins.insertElementAt(win, index);
       if( data == null )
       {
			AgentManager mngr = AgentManager.getAgentManager();
			ObjectCS cs = mngr.getCustomClassManager().getSupportClass(win);
			String handle_str = cs.objGetInfo(win, "hwnd");
			int real_hwnd; 
			// A null or non-numeric "hwnd" value leaves the handle at 0, to be looked up later.
			try {
				real_hwnd = new Integer(handle_str).intValue();
			} catch (NumberFormatException e) {
				real_hwnd = 0;			
			} 
			 
       	data = createData(win, real_hwnd, handler, cs.isQTContainer(win),mngr.getEnumerator().getParentQTContainer(win));
        }
       
       if (Config.isWindowsDebug)
       {
	       MicAPI.logLine("WindowManager.addWindow");
	       MicAPI.logLine("win = " + getObjForPrint(win));
	       ObjectCS cs = AgentManager.getAgentManager().getCustomClassManager().getSupportClass(win);
	       MicAPI.logLine("queue = " + cs.getEventHandlerUtils().getEventHandler(win));
	       MicAPI.logLine("insert_index = " + index);
	       MicAPI.logLine("handle = " + data.handle);
	       MicAPI.logLine("parentWin = " + getObjForPrint(data.getParentWindow()));
	       MicAPI.logLine("topContainer = " + getObjForPrint(data.getRepresentingQTContainer()));
       }


       this.data.insertElementAt(data, index);
       if (Config.isWindowsDebug)MicAPI.logLine("Wins size: " + wins.size());
       if (Config.isWindowsDebug)MicAPI.logLine("Data size: " + this.data.size());
       
       // If the cache points at this window, it now holds the window's new index.
       if (last_checked_win == win)
       {
    	    last_checked_index = index;
       }

       // Any add drops the removed-window record, so at most one removed window is kept for reuse.
       resetLastwin();
       
       return data;
	}

	//the goal is to retain only *one* handle to last removed window 
	protected void resetLastwin()
	{
		last_removed_window = null;
		last_removed_window_index = 0;
		last_removed_data = null;
	}

	public synchronized void removeWin(Object win)
	{
	   int index = getWinIndex(win);
	   if (index == -1)
	   {
		   return;
	   }
	   if (Config.isWindowsDebug)MicAPI.logLine("win removed = " + getObjForPrint(wins.elementAt(index)));
	   if (Config.isWindowsDebug)MicAPI.logLine("Wins size: " + wins.size());
	   if (Config.isWindowsDebug)MicAPI.logLine("Data size: " + this.data.size());
	   if (Config.isWindowsDebug)MicAPI.logLine("index to remove" + index);
	   wins.removeElementAt(index);
	   WinData winData = (WinData)data.elementAt(index);
	   winData.clean();
	   data.removeElementAt(index);
	   if (Config.isWindowsDebug)MicAPI.logLine("Wins size: " + wins.size());
	   if (Config.isWindowsDebug)MicAPI.logLine("Data size: " + this.data.size());
	   
       last_removed_window = win;
       last_removed_window_index = index;
       last_removed_data = winData;
       

       // A cached entry for the removed window becomes -1. A cached entry after it moves down by
       // one, so a cached 3 becomes 2 after removing index 1.
       if (last_checked_win == win)
       {
    	       last_checked_index = -1;
       }
       else if (last_checked_index > index)
       { 
    	   //the value we got from the cache is > index so we are safe to decrease
    	   //by one , if the value of last_index <= index we are sure we don't have
    	   //to change it
    	   last_checked_index--;
       }
	}

	static Class objectClass;

	public synchronized int getWinHandle(Object win)
	{
		WinData winData = getWinData(win);
		if (winData == null)
			return 0; //request to get the handle from a window that doesn't exist
		// Windows with no parent window whose support class can search for a handle ignore the
		// stored handle and search again; a non-zero result is stored.
		int h_wnd = winData.getParentWindow() == null && (winData.getWinCs() instanceof GenericWindow
				|| winData.getIsSWTShellWindow() || winData.getIsFXWindow()) ? 0 : winData.getWinHandle();

		if (h_wnd == 0)
		{
			// last effort
			if (Config.isWindowsDebug)MicAPI.logLine("Searching for handle...");
			try
			{
				ObjectCS cs = winData.getWinCs();
				if (Config.isWindowsDebug)MicAPI.logLine("cs class = " + cs.toString());
				if(cs instanceof GenericWindow)
				{
				   h_wnd = ((GenericWindow)cs).findHwnd(win);
				}
				else if(winData.getIsSWTShellWindow() || winData.getIsFXWindow())
				{
					// SWT shells and JavaFX windows are not GenericWindow, so findHwnd(Object) is
					// reached by reflection; any failure is logged and the result stays 0.
					h_wnd = (Integer)cs.getClass().getMethod("findHwnd", 
								objectClass==null?objectClass = classForName("java.lang.Object"):objectClass).invoke(cs, win);
				}
				else
				{
					if (Config.isWindowsDebug)MicAPI.logLine("CS for win " + win + " is not GenericWindow (" + cs.getClass().getName() + ")");
				}

				if (h_wnd != 0)
				{
					if (Config.isWindowsDebug)MicAPI.logLine("Handle = " + h_wnd);
					winData.setWinHandle(h_wnd);
				}
			}
			catch (Exception e)
			{
				MicAPI.logStackTrace(e);
			}
		}

		return h_wnd;
	}

	public synchronized int getWinState(Object win) {
		WinData winData = getWinData(win);
		if (winData == null)
		   return 0; //request to get the state of a window that doesn't exist
		else	
			return winData.getWinState();
	}

	public synchronized void setWinState(Object win, int st)
	{
		ensureWindowHasHwnd(win);

		WinData winData = getWinData(win);
		if (winData == null)
		{
			if (Config.isWindowsDebug || Config.isReplayDebug || Config.isRecordDebug )
				MicAPI.logLine("WindowManager.setWinState: call to setWinState for win that doesn't exist. win = " + getObjForPrint(win));
			return;
		}

		if (Config.isWindowsDebug)MicAPI.logLine("WindowManager.setWinState: win = " + getObjForPrint(win) + " to state " + st);
		winData.setWinState(st);
	}

	public Object getWinByHwnd(int hwnd)
	{
		// Entries whose handle is unresolved hold 0, so 0 is refused rather than matched to one of
		// them.
		if (hwnd == 0) return null;	
		// The loop scans a copy, so removals during the walk cannot shift its indexes.
		Vector xData = (Vector) data.clone();
		for (int i = 0; i < xData.size(); i++)
		{
			WinData cur = (WinData)(xData.elementAt(i));
			if (cur.getWinHandle() == hwnd)
				return cur.getValue();
		}
		return null;
	}
	
	public Object getWinFromRepresentingQTContainer(Object containerInMapping)
	{
		Vector temp_data = (Vector) data.clone();
		for (int i = 0; i < temp_data.size(); i++)
		{
			WinData cur = (WinData)(temp_data.elementAt(i));
			Object cur_container = cur.getRepresentingQTContainer();
			if (cur_container == containerInMapping)
				return cur.getValue();
		}
		return null;
	}
	
	public void removeChildWindows(Object parent)
	{
	   // getSize is read again on every pass because removeWin shrinks both vectors.
	   for(int i = 0; i < getSize(); i++)
	   {
		   WinData cur_data = (WinData)data.elementAt(i);
		   ObjectCS cs = cur_data.getWinCs();
		   Object cur_win = wins.elementAt(i);
		   if (cs.getGuiUtils().isDescendant(parent,cur_win))
		   {
			   removeWin(cur_win);
			   // the next window moved into this slot
			   i--;
		   }
	   }
	}
	
	public synchronized Vector enumWindows()
	{
		Vector vec = null;
		// Clears the removed-window record and returns a copy, so callers can walk it while
		// windows are added or removed.
		resetLastwin();
		vec = (Vector) wins.clone();
		return vec;
	}

	public void updateAllWindows()
	{
		if (Config.isWindowsDebug)MicAPI.logLine("Update started....");
		resetLastwin();
		int i = 0;
		int size = data.size();
		Vector vec = new Vector(size);

		for (i = size - 1; i >= 0; i--)
		{
			WinData cur = (WinData)(data.elementAt(i));
			
			if (Config.isWindowsDebug)
			{
				MicAPI.logLine("Window: " + cur.getRepresentingQTContainer().toString());
				MicAPI.logLine("\tHWND (before): " + cur.handle);
			}
			// Called for its side effect: a newly found handle is stored in the WinData. The
			// result is only logged.
			int h_wnd = getWinHandle(cur.value);
			
			if (Config.isWindowsDebug)
			{
				MicAPI.logLine("\tHWND (after): " + h_wnd);
				MicAPI.logLine("\tWinData is null: " + (cur.value == null));
				if (h_wnd == 0)
					MicAPI.logLine("\tSkipped.");
			}
		}
		if (Config.isWindowsDebug)MicAPI.logLine("Update complited....");
	}

	public Vector enumTopLevelContainers()
	{
		Vector vec = null;
		Object cur_container = null;
	
		resetLastwin();
		int i = 0;
		int size = data.size();

		if (Config.isWindowsDebug)MicAPI.logLine("Count of windows: " + size);
		
		vec = new Vector(size);

		// loop here with a reverse indexer and keep the value of i updated when an
		// item is removed (this happens when you have the removeWin - we must loop in a reverse method)

		for (i = size - 1; i >= 0; i--)
		{
			WinData cur = (WinData)(data.elementAt(i));
			
			//phase 1 - check if current top win is top :-)
			if (cur.getParentWindow() == null)
			{
				// NOTE!!!
				// JInternalFrameCS object can be top-level in its own tree, 
				//but we dont want to enum it as top-level !!!
				if (!(cur.getWinCs() instanceof JInternalFrameCS))
				{	
					int h_wnd = getWinHandle(cur.value);
					if (Config.isWindowsDebug)
					{
						MicAPI.logLine("Top-level window, HWND = \"" + h_wnd + "\", WinData is null: " + (cur.value == null));
						if (h_wnd == 0)
							MicAPI.logLine("Skipped.");
					}
					// A top-level window without a handle is removed from the manager, not only
					// left out of the result.
					if (h_wnd == 0)
					{
						removeWin(cur.value);
						continue;
					}
				}
				// get the higher in chain container that are recognized in tsl
				cur_container = cur.getRepresentingQTContainer();

				if (cur_container != null) 
				{
					// Walking backwards while inserting at position 0 keeps the stored order:
					// entries 2, 1, 0 come out as 0, 1, 2.
					vec.insertElementAt(cur_container, 0);
				}
			}
		}
		return vec;
	}

	public Vector enumWindowsUnder(Object parent)
	{
		Vector vec = null;
		vec = new Vector();
		Vector cloned_data = (Vector) data.clone();		
		for (int i = 0; i < cloned_data.size(); i++)
		{
			WinData cur = (WinData)(cloned_data.elementAt(i));
			if (cur.getParentWindow() == parent)
				vec.addElement(cur.getRepresentingQTContainer());
		}
		return vec;
	}

	protected void ensureWindowHasHwnd(Object win)
	{
		if (Config.isWindowsDebug)MicAPI.logLine("entering ensureWindowHasHwnd, win = " + win);

		// Looks up by equals directly, bypassing the index cache.
		int index = wins.indexOf(win);
		if (index < 0) 
		{
			//window has been closed
			if (Config.isWindowsDebug)MicAPI.logLine(">win unk.");				
			return;  
		}

		if (Config.isWindowsDebug)MicAPI.logLine(">win known");
		WinData cur_wt = (WinData)data.elementAt(index);
		// A handle of 0 or less counts as unknown; a failed parse stores 0, so the next call tries
		// again.
		if (cur_wt.handle <= 0)
		{
			// there is a chance that we can get here if handle hasn't been be evaluated in get_hwnd_attr call
			if (Config.isWindowsDebug)MicAPI.logLine("handle unk. trying..");
			AgentManager mngr = AgentManager.getAgentManager();
			ObjectCS cs = mngr.getCustomClassManager().getSupportClass(win);
			String hwnd_attr = cs.objGetInfo(win, "hwnd");
			if (Config.isWindowsDebug)MicAPI.logLine("got hwnd_attr = " + hwnd_attr);

			try {
				cur_wt.handle = new Integer(hwnd_attr).intValue();
				if (Config.isWindowsDebug)MicAPI.logLine("ensureWindowHasHwnd success.");			
				data.setElementAt(cur_wt, index);
			} catch (NumberFormatException e) {
				cur_wt.handle =  0;
				if (Config.isWindowsDebug)MicAPI.logLine("ensureWindowHasHwnd failed.");			
			}
		
		}
		else	
			if (Config.isWindowsDebug)MicAPI.logLine("handle = " + cur_wt.handle);			
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an unchecked error, keeping the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
