/*
 * Simulates mouse clicks, double-clicks and drags on SWT widgets by posting synthetic OS input
 * through Display.post. Each target point is the widget's native window rectangle in screen
 * coordinates, obtained through the SwtWidgetUtils native helper, plus a caller offset. The
 * pointer is first moved with a MouseMove event. Button press and release events follow, and they
 * act wherever the pointer was put. Modifier flags are turned into SWT key codes, which are
 * pressed before and released after the mouse action, and one shared instance is created on first
 * use.
 */
package com.melsaro.ftjadin.support.swt.utils;

import com.melsaro.jacob.utils.GenericMouseUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Widget;

public class SwtMouseUtils extends GenericMouseUtils
{
	/**
	 * Created lazily by getInstance and reused by every later call; the constructor is private, so
	 * getInstance is the only place an instance is made.
	 */
	private static SwtMouseUtils _instance = null;

	private SwtMouseUtils() { }

	public static SwtMouseUtils getInstance()
	{ 
		if (_instance == null) _instance = new SwtMouseUtils();
		return _instance;
	}



	/**
	 * Returns the widget's native window rectangle in screen coordinates. Only Control and Menu
	 * supply a handle here; any other target yields (-1,-1,-1,-1), so callers then aim at -1 plus
	 * their offset.
	 */
	protected Rectangle getAbsRect(Object target)
	{
		int handle;
		if (target instanceof Control)
			handle = (int)((Control)target).handle;
		else if (target instanceof Menu)
			handle = (int)((Menu)target).handle;
		else
			return new Rectangle(-1,-1,-1,-1);
		
		return SwtWidgetUtils.getInstance().getNativeUtils().GetWindowRect(handle); 
	}

	public void click(Object target)
	{
		// With no offset given, this aims at one third of the width and height: a 90x60 widget at
		// (100,200) is clicked at (130,220).
		Rectangle rect = getAbsRect(target);
		click(target, rect.width / 3, rect.height / 3);
	}

	public void click(Object target, int offsetX, int offsetY)
	{
		Rectangle rect = getAbsRect(target);
		// Offsets are relative to the widget's top-left corner and are turned into screen
		// coordinates before the pointer is moved.
		clickAbsolute(target, rect.x + offsetX, rect.y + offsetY);
	}

	public void clickAbsolute(Object target, int x, int y)
	{
		// The move must be posted first, because the press and release events carry only a button
		// and act at the current pointer position.
		setMousePos((Widget)target, x, y);
		mouseDown(target);
		mouseUp(target);
	}


	public void click(Object target, int offsetX, int offsetY, int button)
	{
		// Button codes here are 1 for right, 2 for middle and any other value for left. The middle
		// branch ignores the offsets and aims at the one-third point.
		if (button == 1)
			rightClick(target, offsetX, offsetY);
		else if (button == 2)
			clickMiddle(target);
		else
			click(target, offsetX, offsetY);
	}


	public void click(Object target, int offsetX, int offsetY, int button, int modifiers, int howMany)
	{
		// A zero first entry means no recognised modifier, so no key events are posted. Otherwise
		// the keys stay held across all howMany clicks and are released after the last one.
		int modifs[] = extractModifiers(modifiers);
		if (modifs[0] != 0)
			typeModifiers((Widget) target, modifs, true);

		// Each repetition is a separate single click with a fresh move to the same point. A
		// howMany of zero or less posts no mouse events but still presses and releases the
		// modifiers.
		for (int i=0; i < howMany; i++)
			click(target, offsetX, offsetY, button);

		if (modifs[0] != 0)
			typeModifiers((Widget) target, modifs, false);
	}

	public void click(Object target, int offsetX, int offsetY, int button, boolean press)
	{
		throw new RuntimeException("Mouse click with modifiers: not implemented in SWT");
	}



	public void doubleClick(Object target)
	{
		Rectangle rect = getAbsRect(target);
		doubleClick(target, rect.width / 3, rect.height / 3);
	}

	public void doubleClick(Object target, int offsetX, int offsetY)
	{
		// After one move, two press/release pairs are posted back to back at the same point, with
		// nothing between them.
		Rectangle rect = getAbsRect(target);
		setMousePos((Widget)target, rect.x + offsetX, rect.y + offsetY);
		mouseDown(target);
		mouseUp(target);
		mouseDown(target);
		mouseUp(target);
	}

	public void doubleClick(Object target, int offsetX, int offsetY, int button)
	{
		Widget w = (Widget)target;
		// Button 1 doubles the right button at the given offset. Button 2 doubles the middle
		// button at the one-third point and ignores the offsets. Other values fall back to the
		// left double-click.
		if (button == 1)
		{
			Rectangle rect = getAbsRect(w);
			setMousePos(w, rect.x + offsetX, rect.y + offsetY);
			rightMouseDown(w);
			rightMouseUp(w);
			rightMouseDown(w);
			rightMouseUp(w);
		}
		else if (button == 2)
		{
			Rectangle rect = getAbsRect(w);
			setMousePos(w, rect.x + rect.width / 3, rect.y + rect.height / 3);
			middleMouseDown(w);
			middleMouseUp(w);
			middleMouseDown(w);
			middleMouseUp(w);
		}
		else
			doubleClick(target, offsetX, offsetY);
	}

	public void doubleClick(Object target, int offsetX, int offsetY, int button, int modifiers)
	{
		// Modifiers are pressed only when extractModifiers recognised at least one, and they are
		// released after the double-click.
		int modifs[] = extractModifiers(modifiers);
		if (modifs[0] != 0)
			typeModifiers((Widget) target, modifs, true);

		doubleClick(target, offsetX, offsetY, button);

		if (modifs[0] != 0)
			typeModifiers((Widget) target, modifs, false);
	}

	public void rightClick(Object target, int offsetX, int offsetY)
	{
		Rectangle rect = getAbsRect(target);
		setMousePos((Widget)target, rect.x + offsetX, rect.y + offsetY);
		rightMouseDown(target);
		rightMouseUp(target);
	}

	public void clickMiddle(Object target)
	{
		Rectangle rect = getAbsRect(target);
		setMousePos((Widget)target, rect.x + rect.width / 3, rect.y + rect.height / 3);
		middleMouseDown(target);
		middleMouseUp(target);
	}

	// drag stuff
	public boolean drag(Object source, int sourceAction, int sourceOffsetX,
			int sourceOffsetY, int targetOffsetX, int targetOffsetY, int buttonId)
	{
		// buttonId 0 is the left drag. Values 1 and 2 are right and middle drags and need a
		// Control source; otherwise false is returned before anything is posted.
		if (buttonId == 0) // 0 = left click
			return drag(source, sourceAction, sourceOffsetX, sourceOffsetY, targetOffsetX, targetOffsetY);

		// drag with the other mouse buttons
		if (!(source instanceof Control))
			return false;
		Control sourceControl = (Control) source;

		Rectangle rect = getAbsRect(sourceControl);
		setMousePos(sourceControl, rect.x + sourceOffsetX, rect.y + sourceOffsetY);

		// Any other buttonId returns false only after the pointer has already been moved to the
		// start point, with no button pressed.
		if (buttonId == 1)
			rightMouseDown(sourceControl);
		else if (buttonId == 2)
			middleMouseDown(sourceControl);
		else
			return false;

		// Target offsets are measured from the source widget's own top-left corner, so a drop
		// point outside the source needs negative offsets or offsets larger than its size.
		setMousePos(sourceControl, rect.x + targetOffsetX, rect.y + targetOffsetY);

		if (buttonId == 1)
			rightMouseUp(sourceControl);
		else
			middleMouseUp(sourceControl);

		return true;
	}


	public boolean drag(Object source, int sourceAction, int sourceOffsetX,
			int sourceOffsetY, int targetOffsetX, int targetOffsetY)
	{
		// we ignore sourceAction !
		Control sourceCnt = (Control) source;
		// Left drag: a press at the start point, a single move to the end point, then a release,
		// with no intermediate moves. The cast above throws ClassCastException for a source that
		// is not a Control.
		Rectangle rect = getAbsRect(sourceCnt);

		setMousePos(sourceCnt, rect.x + sourceOffsetX, rect.y + sourceOffsetY);
		mouseDown(sourceCnt);
		setMousePos(sourceCnt, rect.x + targetOffsetX, rect.y + targetOffsetY);
		mouseUp(sourceCnt);

		return true;
	}

	public boolean drag(Object source, int sourceAction, int sourceOffsetX, int sourceOffsetY,
			                int targetOffsetX, int targetOffsetY, int buttonId, int modifiers)
	{
		// Modifier keys stay down for the whole drag and are released whatever result the drag
		// returns.
		int modifs[] = extractModifiers(modifiers);
		if (modifs[0] != 0)
			typeModifiers((Widget) source, modifs, true);

		boolean result = drag(source, sourceAction, sourceOffsetX, sourceOffsetY, targetOffsetX, targetOffsetY, buttonId);

		if (modifs[0] != 0)
			typeModifiers((Widget) source, modifs, false);

		return result;
	}

	public boolean drag(Object source, int sourceAction, int sourceOffsetX, int sourceOffsetY,
			                int targetOffsetX, int targetOffsetY, int buttonId, boolean press)
	{
		throw new RuntimeException("this drag flavor is not implemented");
	}

	public boolean drag(Object source, int sourceAction, int sourceOffsetX,
			int sourceOffsetY, int targetOffsetX, int targetOffsetY, boolean press)
	{
		// we ignore sourceAction !
		Control sourceCnt = (Control) source;
		// Only the width and height of getBounds are used, so the check is on offsets alone. With
		// press set, a start point outside 0..width or 0..height (both ends inclusive) returns
		// false; for example, a 50x20 control rejects sourceOffsetX 51 but accepts 50.
		Rectangle rect = sourceCnt.getBounds();
		if (press)
			if ((sourceOffsetX < 0) ||
					(sourceOffsetY < 0) ||
					(sourceOffsetX > rect.width) ||
					(sourceOffsetY > rect.height))
				return false;

		return drag(source, sourceAction, sourceOffsetX, sourceOffsetY,
				targetOffsetX, targetOffsetY);
	}


	// mouse touching stuff

	public void mouseDown(Object target)
	{
		Display disp = ((Widget)target).getDisplay();
		Event e = new Event();

		// When the system reports swapped buttons, SWT button 3 is posted so the event still acts
		// as the primary button; otherwise button 1 is posted.
		e.button = (OS.GetSystemMetrics(SW_SWAPBUTTON) != 0) ? 3 : 1;
		e.type = SWT.MouseDown;
		disp.post(e);
	}

	public void mouseUp(Object target)
	{
		Display disp = ((Widget)target).getDisplay();
		Event e = new Event();

		e.button = (OS.GetSystemMetrics(SW_SWAPBUTTON) != 0) ? 3 : 1;
		e.type = SWT.MouseUp;
		disp.post(e);
	}
	
	public void rightMouseDown(Object target)
	{
		Display disp = ((Widget)target).getDisplay();
		Event e = new Event();

	    // Mirror of mouseDown: button 1 is posted when the buttons are swapped, so the event still
	    // acts as the secondary button.
	    e.button = (OS.GetSystemMetrics(SW_SWAPBUTTON) != 0) ? 1 : 3;
		e.type = SWT.MouseDown;
		disp.post(e);
	}

	public void rightMouseUp(Object target)
	{
		Display disp = ((Widget)target).getDisplay();
		Event e = new Event();

		e.button = (OS.GetSystemMetrics(SW_SWAPBUTTON) != 0) ? 1 : 3;
		e.type = SWT.MouseUp;
		disp.post(e);
	}


	public void middleMouseDown(Object target)
	{
		Display disp = ((Widget)target).getDisplay();
		Event e = new Event();

		// The middle button is not affected by swapping, so 2 is posted unconditionally.
		e.button = 2;
		e.type = SWT.MouseDown;
		disp.post(e);
	}

	public void middleMouseUp(Object target)
	{
		Display disp = ((Widget)target).getDisplay();
		Event e = new Event();

		e.button = 2;
		e.type = SWT.MouseUp;
		disp.post(e);
	}

	// helpers

	void setMousePos(Widget target, int x, int y)
	{
		// x and y are absolute screen coordinates, as produced by adding offsets to getAbsRect;
		// the target only supplies the Display to post through.
		Event e = new Event();

		e.type = SWT.MouseMove;
		e.x = x;
		e.y = y;

		target.getDisplay().post(e);    
	}

	/**
	 * Index passed to OS.GetSystemMetrics to ask whether the left and right buttons are swapped; a
	 * nonzero answer flips the button codes in the press and release helpers.
	 */
	static final int SW_SWAPBUTTON = 23;
	/**
	 * These names are returned by getMouseButtonStr and accepted, ignoring case, by
	 * getMouseButtonInt.
	 */
	public static final String MouseLeftButton = "LEFT";
	public static final String MouseMiddleButton = "MIDDLE";
	public static final String MouseRightButton = "RIGHT";
	//----------------------------------------------------------------------
	// Name:           extractModifiers()
	// Parameters:     int flags
	// Return Type:    int[]
	//----------------------------------------------------------------------
	int [] extractModifiers(int flags)
	{
		// Returns up to three SWT key codes, zero-terminated, in a four-slot array. Flags 1 give
		// SHIFT, 2 give CTRL, 3 give SHIFT then CTRL, and 8 give ALT. Any other value, including
		// combinations such as 9, leaves the first slot 0.
		int [] res = new int[4];
		int index = 0;

		if ((flags == 1) || (flags == 3))
			res[index++] = SWT.SHIFT;

		if ((flags == 2) || (flags == 3))
			res[index++] = SWT.CTRL;

		if (flags == 8)
			res[index++] = SWT.ALT;

		res[index] = 0;

		return res;
	}


	//----------------------------------------------------------------------
	// Name:           typeModifiers()
	// Parameters:     Widget target, int [] modifiers, boolean down
	// Return Type:    void
	//----------------------------------------------------------------------
	void typeModifiers(Widget target, int [] modifiers, boolean down)
	{
		// Posts one key event per code until the zero terminator or the array end, reusing a
		// single Event. Release runs in the same order as press, for example SHIFT then CTRL both
		// times.
		Display disp = target.getDisplay();
		Event e = new Event();

		e.type = down ? SWT.KeyDown : SWT.KeyUp;

		int i = 0;
		while((i < modifiers.length) && (modifiers[i] != 0))
		{
			e.keyCode = modifiers[i];
			disp.post(e);
			i++;
		}
	}

	
	public static String getMouseButtonStr(int button) {
		// Maps 1, 2 and 3 to LEFT, MIDDLE and RIGHT, and any other value to null.
		switch ( button )	{
		case 1:
			return MouseLeftButton;
		case 2:
			return MouseMiddleButton;
		case 3:
			return MouseRightButton;
		}

		return null;

	}
	
	public static int getMouseButtonInt(String button){
		// Maps the names to 0, 1 and 2 (left, middle, right), a different numbering from
		// getMouseButtonStr. Unknown names give -1, and a null name throws NullPointerException.
		if(button.equalsIgnoreCase(MouseLeftButton)){
			return 0;
		}else if(button.equalsIgnoreCase(MouseMiddleButton)){
			return 1;
		}else if(button.equalsIgnoreCase(MouseRightButton)){
			return 2;
		}
		
		return -1;
	}


}
