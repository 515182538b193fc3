/*
 * Wraps Win32 calls from SWT's internal OS class: finding the window under a screen point, window
 * and menu-item rectangles, walking parent and child handles, posting system commands to shells,
 * sending list notifications and inspecting the message the display is handling. Handles are
 * passed as int, and SWT handle fields are cast to int. One instance is created lazily and shared.
 */
package com.melsaro.ftjadin.support.swt.utils;

import com.melsaro.ftjadin.agents.quicktest.QTToolIf;
import com.melsaro.ftjadin.utils.Retval;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.POINT;
import org.eclipse.swt.internal.win32.RECT;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class Win32NativeUtils implements NativeUtils
{
	private static Win32NativeUtils _instance = null;
	
	private Win32NativeUtils() { }
	
	public static void setWinIsSwt(int hwnd)
	{
		// marks the window as an SWT window
		QTToolIf.setProp(hwnd, "MicSwt", "1");
	}
	
	
	
	public static Win32NativeUtils getInstance()
	{ 
		if (_instance == null) _instance = new Win32NativeUtils();
		return _instance;
	}
	
	public int WindowFromPoint(int x, int y)
	{
		POINT pnt = new POINT();
		pnt.x = x;
		pnt.y = y;
		return (int)OS.WindowFromPoint(pnt);
	}
	
	public int VisibleWindowFromPoint(int x, int y)
	{
		POINT pnt = new POINT();
		pnt.x = x;
		pnt.y = y;

		// Starts from the window WindowFromPoint reports and descends. Each pass turns the screen
		// point into the current window's client coordinates and asks for the visible child there.
		// The loop ends when no child is found or the window itself comes back, and that deepest
		// window is returned; 0 means there is no window at the point.
		int hWnd = (int)OS.WindowFromPoint(pnt);
		if (hWnd == 0)
			return 0;
		
		int childHwnd = hWnd;
		
		while (true)
		{
			pnt = new POINT();
			pnt.x = x;
			pnt.y = y;

			OS.ScreenToClient(childHwnd, pnt);
			// 1 = CWP_SKIPINVISIBLE
			childHwnd = QTToolIf.ChildWindowFromPointEx(childHwnd, pnt.x, pnt.y, 1);
			if (childHwnd == 0 || childHwnd == hWnd)
				return hWnd;
			
			hWnd = childHwnd;
		}
	}
	
	
	
	public Rectangle GetWindowRect(int handle)
	{
		RECT r = new RECT();
		OS.GetWindowRect(handle, r);
		// Win32 gives edges, while SWT wants origin and size: left 10, top 20, right 110, bottom
		// 70 becomes (10, 20, 100, 50), in screen coordinates.
		Rectangle rect = new Rectangle(r.left, r.top, r.right - r.left, r.bottom - r.top);
		return rect;
	}
	
	public Rectangle getMenuItemRect(int hwnd, int uItem, int hMenu)
	{
		RECT r = new RECT();
		OS.GetMenuItemRect(hwnd,uItem,hMenu,r);
		Rectangle rect = new Rectangle(r.left, r.top, r.right - r.left, r.bottom - r.top);
		return rect;
	}
	
	public int getParentHwnd(int hwnd)
	{
		return (int) OS.GetParent(hwnd);
		
	}
	
	public Retval sysClose(Decorations decorations)
	{
		// PostMessage queues the command and returns at once, so this and the other system
		// commands return without waiting for the window to act.
		OS.PostMessage(decorations.handle, OS.WM_SYSCOMMAND, OS.SC_CLOSE, 0);
		return Retval.OK;
	}
	
	public Retval sysMinimize(Decorations decorations)
	{
		OS.PostMessage(decorations.handle, OS.WM_SYSCOMMAND, OS.SC_MINIMIZE, 0);
		return Retval.OK;
	}
	public Retval sysMaximize(Decorations decorations)
	{
		OS.PostMessage(decorations.handle, OS.WM_SYSCOMMAND, OS.SC_MAXIMIZE, 0);
		return Retval.OK;
	}
	
	public Retval sysRestore(Decorations decorations)
	{
		OS.PostMessage(decorations.handle, OS.WM_SYSCOMMAND, OS.SC_RESTORE, 0);
		return Retval.OK;
	}
	
	public Retval sysSize(Decorations decorations, int width, int height)
	{
		Point loc = decorations.getLocation();
		// Keeps the current location and changes only the size; sysMove below does the reverse and
		// keeps the size.
		OS.SetWindowPos(decorations.handle, 0, loc.x, loc.y, width, height, 0);
		return Retval.OK;
	}
	
	public Retval sysMove(Decorations decorations, int x, int y)
	{
		Point size = decorations.getSize();
		OS.SetWindowPos(decorations.handle, 0, x, y, size.x, size.y, 0);
		return Retval.OK;
	}
	
	public void notifyListSelection(Object list)
	{
	    int hwnd = (int)((List) list).handle;
		final int LBN_SELCHANGE = 0x00000001;
		// WM_COMMAND carries the notification code in the high word of wParam, with the low
		// control-id word left 0: LBN_SELCHANGE << 16 is 0x00010000. SendMessage waits until the
		// handler returns.
		int param = LBN_SELCHANGE << 16;
		// the list's own handle is sent as the notifying control
		OS.SendMessage(hwnd, OS.WM_COMMAND, param, hwnd);
	}
	
    public void notifyListDefaultSelection(Object list) 
    {
	    int hwnd = (int)((List) list).handle;
		
		final int LBN_DBLCLK = 0x00000002;
		int param = LBN_DBLCLK << 16;
		// the list's own handle is sent as the notifying control
		OS.SendMessage(hwnd, OS.WM_COMMAND, param, hwnd);
	}
	
	public boolean isWindowEnabled(Shell shell)
	{
		return isWindowEnabled((int) shell.handle);
	}
	
	public boolean isWindowEnabled(int hwnd)
	{
		return OS.IsWindowEnabled(hwnd);
	}
	
	public int getParentWindow(int hwnd)
	{
		// Climbs GetParent until it returns 0 and keeps the last nonzero handle, so a window
		// without a parent returns itself.
		int res = hwnd;
		
		while((hwnd = getParentHwnd(hwnd)) != 0)
			res = hwnd;
		
		return res;
	}
	
	public int getChildWindow(int hwnd) {
	
		int child;
		// GW_CHILD gives the child at the top of the Z order, or 0 when there is none.
		child = (int) OS.GetWindow(hwnd, OS.GW_CHILD);
		
		return child;
	}
	
	private static final int HTMAXBUTTON = 9;
    private static final int HTCAPTION = 2;
    
	private static final int WM_NCLBUTTONDOWN = 0xA1;
	private static final int WM_NCLBUTTONDBLCLK = 0x00A3;
    
	public boolean isResotringWindow(Display display) {
		
		// Display.msg is a member of SWT's win32 port only.
		MSG msg = null;
		// Reads the display's current message by reflection; a null display, a missing field or
		// any reflective failure gives false.
		if (display != null) try {
			msg = (MSG) Display.class.getField("msg").get(display);
		} catch (ReflectiveOperationException e) {
		}
		if(msg == null)
		{
			return false;
		}
		
		// True for a non-client left press on the maximize button or a non-client left
		// double-click on the caption.
		if(msg.message == WM_NCLBUTTONDOWN)
		{
			if (msg.wParam == HTMAXBUTTON)
				return true;
		}
		else
		{
			if (msg.message == WM_NCLBUTTONDBLCLK && msg.wParam == HTCAPTION)
				return true;
		}
		
		return false;
	}
	
	int makelparam(int x, int y){
		   int l;
		   // Packs x into the high 16 bits and y into the low bits: x 3 and y 5 give 0x00030005.
		   l = (x<<16) | y;
		   return l;
	}

	public static final int SWP_ASYNCWINDOWPOS = 0x4000;
	public static final int SIZE_RESTORED = 0;

}
