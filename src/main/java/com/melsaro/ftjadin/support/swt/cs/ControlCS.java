/*
 * Records user actions on SWT controls, reports their attributes as strings, and replays clicks,
 * drags and typing against them. Each instance registers with the shared SwtDisplayListener for
 * mouse, key, focus and dispose events. While recording is on, those handlers pick a target
 * control and emit PressKey, Click or DblClick steps through recordSwt. The *_attr methods read
 * values from the widget, partly from its native screen rectangle. The *_rep_func methods turn
 * string arguments into numbers and drive the mouse utilities or post synthetic key events to the
 * Display. Two static values are shared by all instances: the last focused control, kept by the
 * focus handlers, and softkeyRec, kept up to date by a config-variable callback.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.support.swt.utils.SwtKeyStrokeUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtMouseUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtWidgetUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CBanner;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class ControlCS extends WidgetCS implements MouseListener, KeyListener, FocusListener, DisposeListener {

	public static final boolean isDebugControl = Config.isSWT_ControlDebug;
	/**
	 * The control that last gained focus, shared by all instances; enableTextRecording uses it as
	 * its recording target.
	 */
	private static Control _focusedWidget = null;

	/**
	 * Codes returned per dimension by getLogicalSignificanceInDim; getStringRepForSignificance
	 * turns them into the text used in logical_location.
	 */
	public static final int LEFT_SIGNIFICANCE   = 0;
	public static final int RIGHT_SIGNIFICANCE  = 1;
	public static final int CENTER_SIGNIFICANCE = 2;
	public static final int FULL_SIGNIFICANCE   = 3;
	public static final int UNKNOWN_SIGNIFICANCE = 4;

	/**
	 * Config variable holding the percent threshold for logical_location_attr; values of zero or
	 * less, or above 100, fall back to DEFAULT_SIGNIFICANCE_PERCENT_THRESHOLD (10).
	 */
	public static final String LOGICAL_PLACE_SIGNIFICANCE_THRESHOLD = "logical_place_significance_threshold";
	public static final int DEFAULT_SIGNIFICANCE_PERCENT_THRESHOLD = 10;

	private static final String JAVA_SOFTKEY_REC_VAR_NAME = "java_softkey_recording";

	static {
		// Registered once at class load, so a change to this variable updates the static
		// softkeyRec flag seen by every instance.
		Config.setVariableCallback(JAVA_SOFTKEY_REC_VAR_NAME, new VarListener());
	}

	/**
	 * Subscribes this instance to the eight event types on the shared display listener, which then
	 * calls the handler methods below.
	 */
	public ControlCS() {
		SwtDisplayListener.instance().registerEventHandler(SWT.MouseDown, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.MouseUp, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.MouseDoubleClick, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.KeyUp, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.KeyDown, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.FocusIn, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.FocusOut, this);
		SwtDisplayListener.instance().registerEventHandler(SWT.Dispose, this);
	}

	public void widgetDisposed(DisposeEvent event) {
		if (Config.isSWT_ControlDebug) {
			MicAPI.logLine("DisposeEvent: " + event);
			MicAPI.logLine("DisposeEvent src = " + event.getSource() + ", wg = " + event.widget);
		}
	}

	/**
	 * Final so that subclasses hook in through _focusGained; the shared focus field is updated,
	 * and recording enabled for it, before the hook runs.
	 */
	public final void focusGained(FocusEvent event) {
		_focusedWidget = (Control) event.getSource();
		if (isInRecord()) {
			getRecorder().enableRecord(_focusedWidget);
		}
		_focusGained(event);
	}

	public final void focusLost(FocusEvent event) {
		// Clears the shared field only when the control losing focus is the stored one, so a
		// FocusOut from another control cannot wipe a newer focus.
		if (_focusedWidget != null && _focusedWidget.equals(event.getSource())) {
			_focusedWidget = null;
		}
		_focusLost(event);
	}

	/**
	 * Empty hooks for subclasses, called after the shared focus state has been updated.
	 */
	public void _focusGained(FocusEvent event) {

	}

	public void _focusLost(FocusEvent event) {

	}

	/**
	 * Emits a PressKey step with the key's character and, when present, a modifier string.
	 * Exceptions are logged and not rethrown, so event dispatch goes on.
	 */
	public void keyPressed(KeyEvent event) {
		try {
			if (!isInRecord()) return;
			if (SwtKeyStrokeUtils.isModifierCharacter(event.keyCode)) {
				//Shift, Ctrl, Alt keys, we will record the mods along with the next key.
				return;
			}
			// Recording is enabled for the source widget even when no step is recorded below.
			getRecorder().enableRecord(event.widget);
			Control target = (Control) keyboardRecordTarget(event);
			// An accelerator key that has no regular target is recorded only if softkeyRec is on
			// and the source control's own support class accepts it.
			if (softkeyRec && target == null && SwtKeyStrokeUtils.isAccelKey(event)) {
				//Accelerator key without a regular target: let the source's support class decide.
				Object srcWidget = getRecordTarget(event.getSource());
				if ((srcWidget != null) && (srcWidget instanceof Control)) {
					// The cast assumes that the support class looked up for any Control is a
					// ControlCS.
					ControlCS cs = (ControlCS) getCustomClassManager().lookupSupportClass(srcWidget);
					if (cs.shouldRecordKeyAccels(srcWidget, event)) {
						target = (Control) srcWidget;
						getRecorder().enableRecord(target);
						if (Config.isSWT_ControlDebug) {
							MicAPI.logLine("Special accel case -> recording.");
						}
					}
				}
			}

			// Disabled or null targets are only logged. When getModifiersStr returns null the step
			// carries the character alone; otherwise the modifier string is a second argument.
			if (target != null && target.isEnabled()) {
				String ch = SwtKeyStrokeUtils.getCharacterFromKeyCode(event.keyCode);
				String mods = SwtKeyStrokeUtils.getModifiersStr(event.stateMask);
				if (mods == null) {
					recordSwt(target, "PressKey", new String[]{
						ch,
					});
				}
				else {
					recordSwt(target, "PressKey", new String[]{
						ch,
						mods
					});
				}
			}
			else {
				if (Config.isSWT_ControlDebug) {
					MicAPI.logLine("key filtered:" + event);
				}
			}
		}
		catch (Throwable e) {
			MicAPI.logStackTrace(e);
		}
	}

	/**
	 * Unlike keyPressed, this runs whether or not recording is on and records no step.
	 */
	public void keyReleased(KeyEvent event) {
		getRecorder().enableRecord(event.widget);
	}

	/**
	 * The recorded x and y are the MouseEvent coordinates and are written as decimal strings.
	 */
	public void mouseDoubleClick(MouseEvent event) {
		try {
			if (!isInRecord()) return;
			Control target = (Control) mouseRecordTarget(event);
			if (target != null && target.isEnabled()) {
				MicAPI.enableRecord(target);
				recordSwt(target, "DblClick", new String[]{
					String.valueOf(event.x),
					String.valueOf(event.y),
				});
			}
		}
		catch (Throwable e) {
			MicAPI.logStackTrace(e);
		}
	}

	public void mouseDown(MouseEvent event) {
		try {
			if (!isInRecord()) return;
			MicAPI.enableRecord(event.widget);
			String buttonStr = null;
			// The left button (1) gets no button argument, so a plain click records only x and y;
			// other buttons are named by getMouseButtonStr.
			if (event.button != 1) {
				buttonStr = getSWTMouseUtils().getMouseButtonStr(event.button);
			}
			Control target = (Control) mouseRecordTarget(event);
			// A right click is still recorded on a widget that mouseRecordTarget rejected, if
			// recordRightClick allows it and the widget is a Control.
			if (target == null) {
				if ((buttonStr != null) &&
					(buttonStr.toLowerCase().equals("right") &&
					recordRightClick(event.widget)) &&
					(event.widget instanceof Control)) {
					target = (Control) event.widget;
				}
			}

			if (target != null && target.isEnabled()) {
				if (buttonStr == null) {
					recordSwt(target, "Click", new String[]{
						String.valueOf(event.x),
						String.valueOf(event.y),
					}, 500);
				}
				else {
					recordSwt(target, "Click", new String[]{
						String.valueOf(event.x),
						String.valueOf(event.y),
						buttonStr,
					}, 500);
				}
			}
		}
		catch (Throwable e) {
			MicAPI.logStackTrace(e);
		}
	}

	/**
	 * Only enables recording; clicks are recorded on mouse down.
	 */
	public void mouseUp(MouseEvent event) {
		MicAPI.enableRecord(event.widget);
	}

	/**
	 * Subclasses override these to redirect recording to another object, or to return null so
	 * nothing is recorded.
	 */
	protected Object mouseRecordTarget(MouseEvent event) {
		return event.getSource();
	}

	protected Object keyboardRecordTarget(KeyEvent event) {
		return event.getSource();
	}

	/**
	 * Asked by keyPressed, on the support class of the source widget, whether an accelerator key
	 * with no regular target should be recorded on that widget.
	 */
	public boolean shouldRecordKeyAccels(Object widget, KeyEvent event) {
		return true;
	}

	protected boolean recordRightClick(Object widget) {
		return true;
	}

	public String hwnd_attr(Object widget) {
		// The native handle is cast to int and written in decimal.
		return String.valueOf((int)((Control) widget).handle);
	}

	public String displayed_attr(Object widget) {
		if (((Control) widget).isVisible()) {
			return "1";
		}
		return "0";
	}


	public String enabled_attr(Object widget) {
		Control wg = (Control) widget;

		boolean shellEnabled;
		boolean widgetEnabled;

		// The shell's native enabled state is queried only when the control itself is enabled and
		// active, because of the short-circuit.
		widgetEnabled = wg.isEnabled() && wg._mic_public_isActive();
		shellEnabled = widgetEnabled && getNativeUtils().isWindowEnabled(wg.getShell());

		if (widgetEnabled && shellEnabled) {
			return "1";
		}
		return "0";
	}

	public String foreground_attr(Object widget) {
		// The int is turned into hex and its first two characters are dropped: 0x12ABCDEF gives
		// "12abcdef", which becomes "abcdef". A zero value is returned as "0".
		String value = Integer.toHexString(SwtWidgetUtils.generateColorString(((Control) widget).getForeground()));
		if (value.equals("0")) {
			return ("0");
		}
		return (value.substring(2));
	}

	public String background_attr(Object widget) {
		String value = Integer.toHexString(SwtWidgetUtils.generateColorString(((Control) widget).getBackground()));
		if (value.equals("0")) {
			return ("0");
		}
		return (value.substring(2));
	}

	public String x_attr(Object widget) {
		// x and y come from getBounds, relative to the parent; abs_x and abs_y come from the
		// native rectangle in screen coordinates.
		return (String.valueOf(((Control) widget).getBounds().x));
	}

	public String y_attr(Object widget) {
		return String.valueOf(((Control) widget).getBounds().y);
	}


	public String focused_attr(Object widget) {
		if (((Control) widget).isFocusControl()) {
			return "1";
		}
		else {
			return "0";
		}
	}

	public String height_attr(Object widget) {
		// Height is read from the native screen rectangle, while width is read from getBounds.
		return String.valueOf(getAbsLocation(((Control) widget)).height);
	}

	public String width_attr(Object widget) {
		return String.valueOf(getBounds(widget).width);
	}

	public String abs_x_attr(Object widget) {
		return String.valueOf(getAbsLocation(((Control) widget)).x);
	}

	public String abs_y_attr(Object widget) {
		return String.valueOf(getAbsLocation(((Control) widget)).y);
	}


	/**
	 * Places the control within its top-level window on each axis and returns text such as
	 * "X_SMALL__Y_FULL". Both rectangles are native screen rectangles, so their coordinates are
	 * comparable.
	 */
	public String logical_location_attr(Object widget) {

		if (Config.isLogicalLocationDebug) {
			MicAPI.logLine("Calculating logical_location for: " + widget + " name = " + tag_attr(widget) +
				" hashCode = " + widget.hashCode());
		}
		Control wg = (Control) widget;

		Rectangle cntrlRect = getAbsLocation(wg);
		Control mainShell = (Control)AgentManager.getAgentManager().getEnumerator().getWindow(wg);
		Rectangle mainShellRect = getAbsLocation(mainShell);

		if (mainShell instanceof Shell && (wg != mainShell)) {
			//Note: This check has to be done after setting cntrlRect. If user asked for shell location,
			//we want to return the shell's location with regards to the screen.
			mainShellRect = adjustParentRectangle((Shell) mainShell, mainShellRect);
		}

		//The code below calculates significance.
		int maxHPercent, maxVPercent;
		// The same threshold applies to both edges on both axes.
		maxHPercent = maxVPercent = Config.getVariableAsInt(LOGICAL_PLACE_SIGNIFICANCE_THRESHOLD);
		if (maxHPercent <= 0 || maxHPercent > 100) {
			maxHPercent = maxVPercent = DEFAULT_SIGNIFICANCE_PERCENT_THRESHOLD;
		}
		if (Config.isLogicalLocationDebug) {
			MicAPI.logLine("Threshold = " + maxHPercent);
		}

		// Example with threshold 10: window x 100..600 and control x 110..200 give a left gap of
		// 2% (significant) and a right gap of 80%, so SMALL.
		int hSig = getLogicalSignificanceInDim(mainShellRect.x, mainShellRect.x + mainShellRect.width,
				cntrlRect.x, cntrlRect.x + cntrlRect.width, maxHPercent, maxHPercent);


		int vSig = getLogicalSignificanceInDim(mainShellRect.y, mainShellRect.y + mainShellRect.height,
				cntrlRect.y, cntrlRect.y + cntrlRect.height, maxVPercent, maxVPercent);

		StringBuffer result = new StringBuffer("X_");
		result.append(getStringRepForSignificance(hSig));
		result.append("__Y_");
		result.append(getStringRepForSignificance(vSig));
		return result.toString();
	}


	/**
	 * Shrinks a shell's screen rectangle to the area below a CBanner or, failing that, below the
	 * menu bar, and above a JFace StatusLine child. The loop stops once both a banner and a status
	 * line are found. Failures are swallowed, logged only in debug, and the rectangle adjusted so
	 * far is returned.
	 */
	protected Rectangle adjustParentRectangle(Shell parentWg, Rectangle parentRect) {
		boolean foundBanner = false;
		boolean foundStatus = false;
		try {
			Control[] children = parentWg.getChildren();
			for (int i = 0; i < children.length && !(foundBanner && foundStatus); i++) {
				if (!foundBanner && (children[i] instanceof CBanner)) {
					Rectangle banner = getAbsLocation(children[i]);
					if (banner.height > 0) {
						parentRect = substractRectFromTopScreenCoord(parentRect, banner);
						foundBanner = true;
					}
				}
				if (!foundStatus && (children[i] instanceof Composite) &&
						children[i].getClass().getName().equals("org.eclipse.jface.action.StatusLine")) {
					Rectangle status = getAbsLocation(children[i]);
					if (status.height > 0) {
						// Moves the bottom edge up to the status line's top: parent y 0, height
						// 800 and status y 770 give 800 - 30 = 770. This changes parentRect in
						// place.
						parentRect.height -= (parentRect.y + parentRect.height - status.y);
						foundStatus = true;
					}
				}
			}
		}
		catch (Throwable e) {
			if (Config.isLogicalLocationDebug) {
				MicAPI.logStackTrace(e);
			}
		}		
		
		if(!foundBanner) //do not check for menu if the banner was found
			try {
				Menu menu = parentWg.getMenuBar();
			
			if (menu != null) {
				// getBounds is looked up as a declared method of the menu's runtime class and made
				// accessible before the call; if it is absent, the exception lands in the catch
				// below.
				Method m = menu.getClass().getDeclaredMethod("getBounds", null);
				m.setAccessible(true);
				Rectangle menuBounds = (Rectangle) m.invoke(menu, null);
				if (Config.isLogicalLocationDebug) {
					MicAPI.logLine("Menu detected: ParentRect = " + parentRect + ", MenuRect = " + menuBounds);
				}
				if (menuBounds.height > 0) {
					parentRect = substractRectFromTopScreenCoord(parentRect, menuBounds);
					foundBanner = true;
				}
			}
		}
		catch (Throwable e) {
			if (Config.isLogicalLocationDebug) {
				MicAPI.logStackTrace(e);
			}
		}
			
		return parentRect;
	}

	/**
	 * -------------------------------------------
	 * | Screen --------------- Rect1 ----
	 * |        |  Rect2    |        |   |
	 * |        |           |        |   |
	 * |        ------------         |   |
	 * |          |  Ctrl |          |   |
	 * |           ------------      |   |
	 * |                         -----   |
	 * |                         |   |   |
	 * |                         -----   |
	 * -------------------------------------------
	 *
	 */
	/**
	 * Assumptions:
	 * <ul>
	 * <li>Rect1 contains Rect2.</li>
	 * <li>Rect2 contains Ctrl.</li>
	 * <li>Rect1 and Rect2 are rectangles in screen coordinates.
	 * i.e their top left corner is defined with respect to the
	 * top left corner of the screen.</li>
	 * </ul>
	 * @param leftTopScreenRect rect
	 * @param rect rect
	 * @return adjusted
	 */
	protected Rectangle substractRectFromTopScreenCoord(Rectangle leftTopScreenRect, Rectangle rect) {
		// A zero-height rect leaves the outer rectangle unchanged. The bottom-right corner is
		// tested with Rectangle.contains, which needs it to be strictly inside the outer bounds.
		if (rect.height == 0) {
			//No area, this is a point - there is nothing to adjust.
			return leftTopScreenRect;
		}
		//First validate that rect is contained in leftTopScreenRect
		if (leftTopScreenRect.contains(rect.x, rect.y) &&
				leftTopScreenRect.contains(rect.x + rect.width, rect.y + rect.height)) {

			// Works on a copy, so the caller's rectangle is not changed. Example: outer y 100,
			// height 600 and rect y 120, height 30 give y 150 and height 550, so the bottom edge
			// stays at 700.
			Rectangle result = new Rectangle(leftTopScreenRect.x, leftTopScreenRect.y,
					leftTopScreenRect.width, leftTopScreenRect.height);

			result.y = rect.y + rect.height;
			result.height = (leftTopScreenRect.y + leftTopScreenRect.height) - result.y;
			return result;
		}
		return leftTopScreenRect;
	}


	/*
	 * --------------------------- Rect1 --------------------
	 *                         |
	 *    Small            |  Ctrl 1     |                large
	 *                         |
	 *  ---- Ctrl 2 --       |                   |------Ctrl 3 -----
	 * |                 |       |                   |                         |
	 * --------------------       |----------------------------
	 *                         |                                                   | Rect2                         |
	 * -------------------- Rect1-----------------------
	 */
	protected int getLogicalSignificanceInDim(double outerBegin, double outerEnd,
			double innerBegin, double innerEnd, int leftThreshold, int rightThreshold) {

		// Positions become percentages of the outer length. The left gap is where the inner range
		// starts, and the right gap is 100 minus where it ends.
		double outerLength = outerEnd - outerBegin;
		double leftStartPercent = 100 * ((innerBegin - outerBegin) / outerLength);
		double rightStartPercent = 100 * ((innerEnd - outerBegin) / outerLength);

		double leftDist = leftStartPercent;
		double rightDist = 100 - rightStartPercent;

		boolean leftSig = (leftDist <= leftThreshold);
		boolean rightSig = (rightDist <= rightThreshold);

		// Example with threshold 10: outer 0..1000 and inner 920..1000 give a left gap of 92 and a
		// right gap of 0, so RIGHT (BIG). Inner 0..1000 gives FULL.
		if (leftSig && rightSig) {
			return FULL_SIGNIFICANCE;
		}
		else if (leftSig) {
			return LEFT_SIGNIFICANCE;
		}
		else if (rightSig) {
			return RIGHT_SIGNIFICANCE;
		}
		else {
			return UNKNOWN_SIGNIFICANCE;
		}
	}

	protected String getStringRepForSignificance(int sig) {
		switch (sig) {
			case LEFT_SIGNIFICANCE:
				return "SMALL";
			case RIGHT_SIGNIFICANCE:
				return "BIG";
			case CENTER_SIGNIFICANCE:
				return "CENTER";
			case FULL_SIGNIFICANCE:
				return "FULL";
			case UNKNOWN_SIGNIFICANCE:
				return "UNK";
			default:
				return "ERR";
		}
	}

	/**
	 * Makes the control visible, then raises its shell: native activation, un-hide, un-minimize,
	 * activate. It then walks up the parents, adding their locations, until the first
	 * ScrolledComposite, and moves that composite's origin by the sum.
	 */
	public Retval make_obj_visible_rep_func(Object _wg) {
		Control w = (Control) _wg;
		w.setVisible(true);
		Shell shell = w.getShell();
		AgentManager.getAgentManager().getTestingToolIf().activateWindow((int) shell.handle);
		if (!shell.getVisible()) shell.setVisible(true);
		if (shell.getMinimized()) shell.setMinimized(false);
		shell.setActive();
		Composite cur = w.getParent();
		int x = 0, y = 0;
		while (cur != null) {
			if (cur instanceof ScrolledComposite) {
				Point wl = w.getLocation();
				Point o = ((ScrolledComposite) cur).getOrigin();
				((ScrolledComposite) cur).setOrigin(o.x + x + wl.x, o.y + y + wl.y);
				break;
			}
			Point loc = cur.getLocation();
			x += loc.x;
			y += loc.y;
			cur = cur.getParent();
		}
		return Retval.OK;
	}


	public Retval obj_mouse_click_rep_func(Object wgt, String x, String y, String b) {
		Control wg = (Control) wgt;
		int ix = UtilsDepot.getGeneralUtils().string2int(x);
		int iy = UtilsDepot.getGeneralUtils().string2int(y);
		int btn = UtilsDepot.getGeneralUtils().string2int(b, 1);

		// A MIN_VALUE result is treated as a failed conversion. The button is then read again as a
		// name through getMouseButtonInt, and -1 or an unconverted coordinate gives OUT_OF_RANGE.
		if (ix == Integer.MIN_VALUE ||
				iy == Integer.MIN_VALUE ||
				btn == Integer.MIN_VALUE) {
			btn = getSWTMouseUtils().getMouseButtonInt(b);
			if (btn == -1 || ix == Integer.MIN_VALUE || iy == Integer.MIN_VALUE) {
				return Retval.OUT_OF_RANGE;
			}
		}

		// Unlike the double-click method, these coordinates are not checked against the control's
		// bounds.
		getMouseUtils().click(wgt, ix, iy, btn);
		return Retval.OK;
	}

	public Retval obj_mouse_dbl_click_rep_func(Object wgt, String x, String y, String b) {
		Control wg = (Control) wgt;
		int ix = UtilsDepot.getGeneralUtils().string2int(x);
		int iy = UtilsDepot.getGeneralUtils().string2int(y);
		int btn = UtilsDepot.getGeneralUtils().string2int(b, 1);
		if (ix == Integer.MIN_VALUE ||
				iy == Integer.MIN_VALUE ||
				btn == Integer.MIN_VALUE) {
			btn = getSWTMouseUtils().getMouseButtonInt(b);
			if (btn == -1) {
				return Retval.OUT_OF_RANGE;
			}
		}
		Rectangle bounds = wg.getBounds();
		// Coordinates must lie between 0 and the control's width and height, both inclusive, so a
		// MIN_VALUE coordinate is rejected here too.
		if (ix < 0 || iy < 0 || ix > bounds.width || iy > bounds.height) {
			return (Retval.OUT_OF_RANGE);
		}
		getMouseUtils().doubleClick(wg, ix, iy, btn);
		return Retval.OK;
	}

	public Retval obj_mouse_drag_rep_func(Object wgt, String x1, String y1, String x2, String y2, String bt) {
		Control wg = (Control) wgt;

		int ix1 = UtilsDepot.getGeneralUtils().string2int(x1, 1);
		int iy1 = UtilsDepot.getGeneralUtils().string2int(y1, 1);
		int ix2 = UtilsDepot.getGeneralUtils().string2int(x2, 1);
		int iy2 = UtilsDepot.getGeneralUtils().string2int(y2, 1);
		int ibt = UtilsDepot.getGeneralUtils().string2int(bt, 1);

		// No named-button fallback here: any value that fails to convert ends the drag with
		// OUT_OF_RANGE.
		if (ix1 == Integer.MIN_VALUE ||
				iy1 == Integer.MIN_VALUE ||
				ix2 == Integer.MIN_VALUE ||
				iy2 == Integer.MIN_VALUE ||
				ibt == Integer.MIN_VALUE) {
			return Retval.OUT_OF_RANGE;
		}

		// OK or OUT_OF_RANGE follows the boolean returned by drag.
		if (getSWTMouseUtils().drag(
				wg,
				0,
				ix1,
				iy1,
				ix2,
				iy2,
				ibt)) {

			return Retval.OK;
		}
		else {
			return Retval.OUT_OF_RANGE;
		}
	}

	/**
	 * Types inString into the focused control. At most one leading modifier tag is stripped and
	 * its keys are held for the whole string. Each key code is posted as KeyDown, a 10 ms pause,
	 * KeyUp, then a 100 ms pause. The modifiers are released at the end.
	 */
	public Retval obj_key_type_rep_func(Object wgt, String inString) {
		try {
			Control w = (Control) wgt;
			w.setFocus();
			if (Config.isSWT_ControlDebug) {
				MicAPI.logLine("obj_key_type_rep_func: text = \"" + inString + "\"");
			}

			//Modifier flags: 1 = shift, 2 = ctrl, 8 = alt
			int modifiers = 0;
			String str = inString;
			// The tags differ in the character after "<__MicCtrl", so their order does not matter.
			// Each substring length is the tag length: "<__MicCtrl>s" leaves "s" with modifiers 2.
			if (str.startsWith("<__MicCtrl>")) {
				modifiers = 2;
				str = str.substring(11);
			}
			else if (str.startsWith("<__MicAlt>")) {
				modifiers = 8;
				str = str.substring(10);
			}
			else if (str.startsWith("<__MicShift>")) {
				modifiers |= 1;
				str = str.substring(12);
			}
			else if (str.startsWith("<__MicCtrlAlt>")) {
				modifiers = (2 | 8);
				str = str.substring(14);
			}
			else if (str.startsWith("<__MicCtrlShift>")) {
				modifiers |= (2 | 1);
				str = str.substring(16);
			}
			else if (str.startsWith("<__MicCtrlShiftAlt>")) {
				modifiers |= (2 | 1 | 8);
				str = str.substring(19);
			}
			else if (str.startsWith("<__MicShiftAlt>")) {
				modifiers |= (1 | 8);
				str = str.substring(15);
			}

			boolean isShift = ((modifiers & 1) != 0);
			Display disp = w.getDisplay();
			if (isShift) {
				Event event = createKeyDownEvent(SWT.SHIFT);
				postToDisplay(disp, event);
			}
			if ((modifiers & 2) != 0) {
				Event event = createKeyDownEvent(SWT.CTRL);
				postToDisplay(disp, event);
			}
			if ((modifiers & 8) != 0) {
				Event event = createKeyDownEvent(SWT.ALT);
				postToDisplay(disp, event);
			}
			int[] codes = SwtKeyStrokeUtils.getKeyCodesSeq(str);
			for (int i = 0; i < codes.length; i++) {
				boolean isUpper = false;
				// Codes above 65535 skip the automatic Shift, and are posted as plain key codes.
				if (codes[i] <= 65535) {
					//Converting char to uppercase doesn't realize that if you
					// have a | then you are in uppercase.
					if ("~!@#$%^&*()_+|{}:\"<>?".indexOf(codes[i]) != -1) {
						isUpper = true;
					}
					else {
						isUpper = Character.isUpperCase((char) codes[i]);
					}
					// An uppercase letter or shifted symbol gets its own Shift press only when no
					// Shift is already held from a tag.
					if (isUpper && !isShift) {
						Event event = createKeyDownEvent(SWT.SHIFT);
						postToDisplay(disp, event);
					}
				}
				Event e = createKeyDownEvent(codes[i]);
				postToDisplay(disp, e);
				sleep(10);
				// The same event is posted again with only its type changed, so the release
				// carries the same keyCode and character.
				e.type = SWT.KeyUp;
				postToDisplay(disp, e);
				sleep(100);
				// Releases the per-key Shift pressed above, before the next code.
				if (codes[i] <= 65535 && isUpper && !isShift) {
					Event event = new Event();
					event.type = SWT.KeyUp;
					event.keyCode = SWT.SHIFT;
					postToDisplay(disp, event);
				}
			}
			if (isShift) {
				Event event = createKeyUpEvent(SWT.SHIFT);
				postToDisplay(disp, event);
			}
			if ((modifiers & 2) != 0) {
				Event event = createKeyUpEvent(SWT.CTRL);
				postToDisplay(disp, event);
			}
			if ((modifiers & 8) != 0) {
				Event event = createKeyUpEvent(SWT.ALT);
				postToDisplay(disp, event);
			}
			return Retval.OK;
		}
		catch (Exception e) {
			MicAPI.logStackTrace(e);
			return Retval.GENERAL_ERROR;
		}
	}

	private void postToDisplay(Display disp, Event event) {
		if (Config.isSWT_ControlDebug) {
			MicAPI.logLine("Posting: type = " + event.type + ", kc = " + event.keyCode + ", di = " + event.doit);
		}
		disp.post(event);
	}

	private Event createKeyUpEvent(int keyCode) {
		Event e = new Event();
		e.type = SWT.KeyUp;
		e.keyCode = keyCode;
		// Only printable ASCII codes from 32 to 127 carry a character; modifier and other codes
		// are posted with a keyCode only.
		if (keyCode >= 32 && keyCode <= 127) {
			e.character = (char) keyCode;
		}
		return e;
	}

	protected Event createKeyDownEvent(int keyCode) {
		Event e = new Event();
		e.type = SWT.KeyDown;
		e.keyCode = keyCode;
		if (keyCode >= 32 && keyCode <= 127) {
			e.character = (char) keyCode;
		}
		return e;
	}

	/**
	 * An interrupt ends only the current pause; typing goes on.
	 */
	private void sleep(int delay) {
		try {
			Thread.sleep(delay);
		}
		catch (InterruptedException e) {
		}
	}

	protected Rectangle getBounds(Object object) {
		return ((Control) object).getBounds();
	}

	protected Point getLocation(Object object) {
		return ((Control) object).getLocation();
	}

	/**
	 * Returns null when the widget or its parent is disposed, or when there is no parent.
	 */
	public Widget findParent(Widget widget) {
		if (widget.isDisposed()) return(null);
		Control parent = ((Control)widget).getParent();
		if (parent == null) return(null);
		if (parent.isDisposed()) return(null);
		return(parent);		
	}

	/**
	 * Native window rectangle in screen coordinates, read through the handle; the abs position,
	 * height and logical_location use it.
	 */
	protected Rectangle getAbsLocation(Control c) {
		return SwtWidgetUtils.getInstance().getNativeUtils().GetWindowRect((int)c.handle);
	}

	public static void enableTextRecording() {
		// Passes the stored focus control, which is null until some control has gained focus.
		getRecorder().enableRecord(_focusedWidget);
	}

	public static void enableRecording(Object evtObj) {
		//The action here is dictated by the event that was attached.
		Event evt = (Event)evtObj;
		// Key events go to the last focused control rather than the event's widget; mouse events
		// go to the event's widget only when it is a Control. Other types are ignored.
		switch (evt.type) {
			case SWT.KeyDown:
			case SWT.KeyUp:
				enableTextRecording();
				break;

			case SWT.MouseDown:
			case SWT.MouseUp:
				//Here we enable recording for the widget.
				if (evt.widget instanceof Control) {
					AgentManager.getAgentManager().getRecorder().enableRecord(evt.widget);
				}
				break;

		}
	}

	/**
	 * On by default; VarListener overwrites it whenever the config variable changes.
	 */
	private static boolean softkeyRec = true;

	private static class VarListener implements VariableCallback {

		public void valueChanged(String varName) {
			// Callbacks for other variable names are ignored.
			if (varName.equals(JAVA_SOFTKEY_REC_VAR_NAME)) {
				softkeyRec = Config.getVariableAsBoolean(JAVA_SOFTKEY_REC_VAR_NAME);
			}
		}
	}
}
