/*
 * Lets the agent treat an SWT Shell as a "window": it reports window attributes as strings,
 * carries out replay operations (activate, move, resize, close, maximize, minimize, restore), and
 * turns shell, dispose and control events into record messages. The static block sets config
 * values when the class loads and installs a callback so that bRecordWinOps follows the
 * record_win_ops variable. Physical moves and resizes are recorded only while this flag is set.
 * onCreate adds this instance as shell and dispose listener, and the constructor registers it for
 * display-wide Resize and Move events. Together these keep the object enumerator's window list in
 * step with the shells that are activated, closed and disposed.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.AgentRecordMode;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericWindow;
import com.melsaro.ftjadin.support.awt.AwtSupport;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.support.swt.utils.SwtWidgetUtils;
import com.melsaro.ftjadin.support.swt.utils.Win32NativeUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import com.melsaro.jacob.utils.RunAndReturn;

import java.awt.Canvas;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * The CS for a shell object (dialog).
 */
public class ShellCS extends DecorationsCS implements ShellListener,GenericWindow,DisposeListener,ControlListener{
	/**
	 * Config variable whose changes switch the recording of physical window moves and resizes.
	 */
	private static final String WIN_MOVE_RESIZE_RECORDING_VARNAME = "record_win_ops";
	/**
	 * Static, so every ShellCS instance shares it; it stays false until the callback below runs,
	 * and controlMoved and controlResized read it.
	 */
	private static boolean bRecordWinOps = false;
	static{
		AwtSupport.swtLoaded = true;
		Config.setConfigVar("INVOKE_METHOD_IN_EDT","1");
		// The callback ignores new_value and reads the variable again through
		// Config.getVariableAsBoolean, so both paths interpret the value the same way.
		Config.setVariableCallback(WIN_MOVE_RESIZE_RECORDING_VARNAME,new VariableCallback() {
			public void valueChanged(String new_value) {
				bRecordWinOps = Config.getVariableAsBoolean(WIN_MOVE_RESIZE_RECORDING_VARNAME);
			}
		});
	}
	
	/**
	 * Resize and Move come through SwtDisplayListener rather than per-shell listeners, so one
	 * instance handles them for all shells.
	 */
	public ShellCS(){
		SwtDisplayListener.instance().registerEventHandler(SWT.Resize,this);
		SwtDisplayListener.instance().registerEventHandler(SWT.Move,this);
	}
	
	/**
	 * A Vector, so each single add or remove is synchronized; being static, it is shared across
	 * all instances.
	 */
	public static List shellsToDispose = new Vector();
	
	/**
	 * super.onCreate runs first, then the listeners are attached; any Throwable, from the cast or
	 * from the native call, is swallowed so object creation goes on.
	 */
	public void onCreate(Object obj) {
		try{
			super.onCreate(obj);
			Shell sh = (Shell)obj;
			sh.addShellListener(this);
			sh.addDisposeListener(this);
			Win32NativeUtils.setWinIsSwt((int)sh.handle);
		}catch(Throwable e){
			
		}
	}
	
	public String class_attr(Object obj) {
		return "window";
	}

	public String maximizable_attr(Object obj) {
		// Style flags are positive single bits, so a nonzero AND means the flag is set; the same
		// test is used for MIN and RESIZE.
		if((getStyle((Widget)obj) & SWT.MAX) > 0)
			return "1";
		return "0";
	}

	public String minimizable_attr(Object obj) {
		if((getStyle((Widget)obj) & SWT.MIN) > 0)
			return "1";
		return "0";
	}

	public String resizable_attr(Object obj) {
		if((getStyle((Widget)obj) & SWT.RESIZE) > 0)
			return "1";
		return "0";
	}

	public String label_attr(Object obj) {
		Shell sh = (Shell)obj;
		// SWT widgets throw once disposed, so a disposed shell yields an empty label instead of an
		// exception.
		if (sh.isDisposed())
			return "";
		return ((Shell)obj).getText();
	}

	public String maximized_attr(Object obj) {
		return ((Shell)obj).getMaximized() ? "1" : "0";
	}

	public String minimized_attr(Object obj) {
		return ((Shell)obj).getMinimized() ? "1" : "0";
	}

	/*
	 * These functions are called to bring the window to front: the window is
	 * activated at OS level and taken out of its minimized state.
	 */
	
	public Retval make_obj_visible_rep_func(Object shell) {
		//bring the window to front (OS level)
		Shell sh = (Shell)shell;
		// Activation goes through the testing tool interface using the native handle narrowed to
		// int; only after that is the minimized state cleared.
		AgentManager.getAgentManager().getTestingToolIf().activateWindow((int)sh.handle);
		
		//bring the window out of minimized state
		if (sh.getMinimized()) sh.setMinimized(false);
		
		return Retval.OK;
	}
	
	//handle 'obj' method 'activate'
	public Retval Activate_rep_func(Object obj){
		return win_activate_rep_func(obj);
	}
	
	
	/**
	 * Activates the window, then restores it; restore ends in make_obj_visible_rep_func, so
	 * activateWindow runs a second time after the state change.
	 */
	public Retval win_activate_rep_func(Object shell) {
		Shell sh = (Shell)shell;
		AgentManager.getAgentManager().getTestingToolIf().activateWindow((int)sh.handle);
		win_restore_rep_func(sh);
		return Retval.OK;	
	}
	
	public Retval set_window_rep_func(Object shell) {
		return win_activate_rep_func(shell);	
	}
	
	public Retval win_resize_rep_func(Object shell, String width, String height) {
		// Integer.MIN_VALUE marks an unparsable string, and zero or negative sizes are also
		// rejected; for example width "300" with height "0" returns OUT_OF_RANGE and leaves the
		// size unchanged.
		int h = UtilsDepot.getGeneralUtils().string2int(height,1);
		int w = UtilsDepot.getGeneralUtils().string2int(width,1);
		if (h == Integer.MIN_VALUE || w == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;
		if (h <= 0 || w <= 0){
			return Retval.OUT_OF_RANGE;
		}
		//else we can set the size
		((Shell)shell).setSize(w, h);
		
		return Retval.OK;
	}
	
	public Retval win_move_rep_func(Object shell, String x, String y) {
		int left = UtilsDepot.getGeneralUtils().string2int(x,1);
		int top = UtilsDepot.getGeneralUtils().string2int(y,1);
		// Only a parse failure is rejected here, so negative coordinates are passed to setLocation
		// as given.
		if (left == Integer.MIN_VALUE || top == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;
		
		((Shell)shell).setLocation(left, top);
		
		return Retval.OK;
	}
	
	/**
	 * The window is removed from the enumerator right after close() without waiting for
	 * widgetDisposed, which removes it again on disposal.
	 */
	public Retval win_close_rep_func(Object shell) {
		((Shell)shell).close();
		
		//remove the window from the objectenumerator
		getObjectEnumerator().removeWindow(shell);
		return Retval.OK;	
	}
	
	public Retval win_max_rep_func(Object shell) {
		Shell sh = (Shell)shell;
		// State is changed only when needed; an already maximized window is left as it is and OK
		// is still returned.
		if (!sh.getMaximized())
			sh.setMaximized(true);
		
		return Retval.OK;	
	}
	
	public Retval win_min_rep_func(Object shell) {
		Shell sh = (Shell)shell;
		if (!sh.getMinimized())
			sh.setMinimized(true);
		
		return Retval.OK;	
	}
	
	public Retval win_restore_rep_func(Object shell) {
		Shell sh = (Shell)shell;
		
		// Maximized is checked first, so a window that reports both states is only un-maximized
		// here; make_obj_visible_rep_func then activates it and clears any remaining minimized
		// state.
		if (sh.getMaximized())
			sh.setMaximized(false);
		else if (sh.getMinimized())
			sh.setMinimized(false);
		
		return make_obj_visible_rep_func(shell);	
	}
	
	/**
	 * Registers the activated shell and each Shell among its ancestors, skipping non-shell
	 * composites; a dialog whose parent is the main shell therefore registers both.
	 */
	public void shellActivated(ShellEvent e) {
		//add the window to the window manager
		Shell activatedWin = (Shell)e.getSource();
		getObjectEnumerator().addWindow(activatedWin);
		Composite parent = activatedWin.getParent();
		//we can be a dialog of more than one window
		while (parent != null){
			if (parent instanceof Shell){
				getObjectEnumerator().addWindow(parent);
			}
			parent = parent.getParent();
		}
		
		try {
			if (!isInRecord())
				return;
		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
	}

	/**
	 * While recording, enables recording for the closing widget and sends a "Close" message with
	 * no arguments in normal record mode with setReplace(true); errors are logged, not thrown.
	 */
	public void shellClosed(ShellEvent e) {
		if (Config.isRecordDebug)
		MicAPI.logLine("++++++++++++++Shell closed: " + e.widget);
		
		try {
			if (!isInRecord())
				return;
	
				//need to suppress events that come afterwards
				AgentManager.getAgentManager().getRecorder().enableRecord(e.widget);
				final RecordMessage msg = RecordMessage.getRecordMessageInstance(e.widget,"Close",new String[0],AgentRecordMode.NORMAL_RECORD);
				msg.setReplace(true);
				AgentManager.getAgentManager().getRecorder().sendRecordMessage(msg);
		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
			
	}

	public void shellDeactivated(ShellEvent e) {
		
	}

	/**
	 * De-iconify is recorded as the logical "Restore" and iconify (below) as "Minimize", each
	 * after enabling recording for the widget.
	 */
	public void shellDeiconified(ShellEvent e) {
		try {
			if (!isInRecord())
				return;
		
			//need to suppress events that come afterwards
			getRecorder().enableRecord(e.widget);
			MicAPI.record(e.widget,"Restore");
		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
	}

	public void shellIconified(ShellEvent e) {
		try {
			if (!isInRecord())
				return;
			//need to suppress events that come afterwards
			getRecorder().enableRecord(e.widget);
			MicAPI.record(e.widget,"Minimize");
		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
	}

	//1 = maximized, 2 = minimized, 3 = normal
	public int getWindowState(Object obj) {
		if (isMaximized(obj))
			return 1;
		else if (isMinimized(obj))
			return 2;
		return 3;
	}

	public boolean isMaximized(Object obj) {
		// Reads the attribute through objGetInfo and compares it with "1", the format
		// maximized_attr and minimized_attr produce.
		return (objGetInfo(obj,"maximized").equals("1"));
	}
	public boolean isMinimized(Object obj) {
		return (objGetInfo(obj,"minimized").equals("1"));
	}

	/**
	 * Return the hwnd of the window.
	 */
	public int findHwnd(Object obj) {
		return (int)((Shell)obj).handle;
	}

	/**
	 * When the SWT parent is null, the native parent window is looked up in the enumerator; if it
	 * maps to a live widget, that widget's support class picks the object at the shell's location
	 * as the parent.
	 */
	public Object getParent(Object obj){
		Object retval = super.getParent(obj);
		
		//a shell without a swt parent - check if it is actually a java window...
		if (retval == null){
			Shell activatedWin = (Shell)obj;
			int hwnd = (int)activatedWin.handle;
			int parentwin = getNativeUtils().getParentWindow(hwnd);
			final Object parent = getObjectEnumerator().getWinByHwnd(parentwin);
			if (parent != null && !(((Widget)parent).isDisposed())){//we might get disposed parents from here...
				ObjectCS parentsc = getCustomClassManager().lookupSupportClass(parent);
				// getLocation is read through invokeAndWait so the SWT call runs on the display
				// thread.
				Point winScreenLoc = (Point) getSWTEventHandlerUtils().invokeAndWait(activatedWin,new RunAndReturn() {
					public Object run() {
						return activatedWin.getLocation();
					}
				});
				retval = parentsc.getGuiUtils().findTarget(parent,winScreenLoc.x,winScreenLoc.y);
			} 
		}
		return retval;
	}
	
	/**
	 * Return the parent window; for a shell hosted in an AWT canvas the
	 * canvas' support class resolves it.
	 */
	public Object getParentWindow(Object obj) {
		// A Canvas parent means the shell is embedded in AWT; the canvas' own support class then
		// resolves the window.
		Object result = getParent(obj);
		
		if (result instanceof Canvas){//connect to api canvas
			ObjectCS csforapi = getCustomClassManager().lookupSupportClass(result);
			return csforapi.getGuiUtils().getParentWindow(result);
		}
		return super.getParentWindow(obj);
	}

	public void widgetDisposed(DisposeEvent e) {
		getObjectEnumerator().removeWindow(e.getSource());
	}

	/**
	 * Needs both recording and bRecordWinOps; a maximized shell is skipped because controlResized
	 * already records that as a logical "Maximize".
	 */
	public void controlMoved(ControlEvent e) {
		try {
			if (!isInRecord() || !bRecordWinOps)
				return;
			Shell sh = (Shell)e.getSource();
			//no logical record
			if (sh.getMaximized())
				return;
			Rectangle rect = sh.getBounds();
			getRecorder().enableRecord(e.widget);
			recordSwt(sh,"Move",new String[] {String.valueOf(rect.x),String.valueOf(rect.y)},500);
		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
	}

	/**
	 * The cases are tried in order: maximized records "Maximize", a restore reported by the native
	 * utils records "Restore", and otherwise a physical "Resize" of width and height is recorded
	 * only if bRecordWinOps is set; the first two ignore that flag.
	 */
	public void controlResized(ControlEvent e) {
		try {
			if (!isInRecord())
				return;
			Shell sh = (Shell)e.getSource();
			//logical recording
			getRecorder().enableRecord(e.widget);
			if (sh.getMaximized())
				recordSwt(sh,"Maximize",500);
			else if (SwtWidgetUtils.getInstance().getNativeUtils().isResotringWindow(e.display)){
				recordSwt(sh,"Restore");
			} else if (bRecordWinOps) {
				//physical resize
				Rectangle rect = sh.getBounds();
				MicAPI.record(sh, "Resize", new String[] { String.valueOf(rect.width),String.valueOf(rect.height) }, 500);
			}
	
		} catch (Throwable e1) {
			MicAPI.logStackTrace(e1);
		}
	}
	
	protected Object mouseRecordTarget(MouseEvent e){
		return null;
	}
	
	protected Object keyboardRecordTarget(KeyEvent e){
		return null;
	}
}
