/*
 * Gives SWT widgets their support-class behaviour. On creation, each Display gets the shared
 * SwtDisplayListener filters once; displays are tracked by hash code in a static array that grows
 * as needed. The attribute methods read widget state. Reflective method and attribute calls are
 * wrapped in RunAndReturn and run through the SWT event handler utils on the widget's UI thread,
 * with failures and timeouts turned into return values. Recording helpers forward to MicAPI,
 * either directly or by blocking on the UI thread. Parent lookups run findParent on the UI thread,
 * and the default findParent returns null, so hwnd_attr gives "0" and getParentWindow gives null
 * unless it is overridden.
 */
package com.melsaro.ftjadin.support.swt.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericWidget;
import com.melsaro.ftjadin.support.swt.utils.NativeUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtDisplayListener;
import com.melsaro.ftjadin.support.swt.utils.SwtEventHandlerUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtMouseUtils;
import com.melsaro.ftjadin.support.swt.utils.SwtWidgetUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;
import com.melsaro.ftjadin.utils.Utils;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.GenericMouseUtils;
import com.melsaro.jacob.utils.GuiUtils;
import com.melsaro.jacob.utils.RunAndReturn;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class WidgetCS extends ObjectCS implements GenericWidget {
	/**
	 * Hash codes of displays that already carry the filters; only the first displayNum slots are
	 * meaningful, and it starts with room for five.
	 */
	private static int[] displayListenersregistered = new int[5];
	private static int displayNum = 0;

	/**
	 * Linear scan over the registered slots, matching on Display.hashCode.
	 */
	private static boolean displayRegistered(Display d) {
		for (int i=0; i<displayNum; i++) {
			if (displayListenersregistered[i] == d.hashCode())
				return true;
		}
        return false;
	}
	private static void addRegistered(Display d) {
		// When full, the array grows by five: a sixth display copies the five entries into a
		// ten-slot array and is then stored at index 5.
		if (displayNum == displayListenersregistered.length) {
			int[] nArray = new int[displayListenersregistered.length+5];
			System.arraycopy(displayListenersregistered, 0, nArray, 0, displayListenersregistered.length);
			displayListenersregistered = nArray;
		}
		displayListenersregistered[displayNum] = d.hashCode();
		++displayNum;
	}

	public Hashtable getAllowedReturnTypes() {
		return SwtWidgetUtils.getAllowedTypes();
	}

	/**
	 * A display is registered at most once, on the first widget created for it, before the
	 * superclass handling runs.
	 */
	public void onCreate(Object newObject) {
		if (!displayRegistered(((Widget)newObject).getDisplay())) {
			SwtDisplayListener.register(((Widget)newObject).getDisplay());
			addRegistered(((Widget)newObject).getDisplay());
		}

		super.onCreate(newObject);
	}
	/**
	 * Asks the parent's support class for its "hwnd" attribute. If there is no parent, or the
	 * attribute is unsupported, it returns "0"; the stack trace is logged only in debug modes.
	 */
	public String hwnd_attr(Object obj) {
		Widget parent = (Widget) getParent(obj);
		if (parent != null) {
			ObjectCS supportClassObject = AgentManager.getAgentManager().getCustomClassManager().lookupSupportClass(parent);
			try {
				return supportClassObject.objGetInfoExcp(parent, "hwnd", null, 0);
			} catch (UnsupportedAttributeException e) {
				if (Config.isRecordDebug || Config.isReplayDebug ||Config.isSpyDebug)
					MicAPI.logStackTrace(e);
			}
		}
		return "0";
	}
	public String style_attr(Object obj) {
		return String.valueOf(((Widget)obj).getStyle());
	}
	public String title_attr(Object obj) {
		return label_attr(obj);
	}

    /**
     * The widget's data is returned as text, except when it is null or an Object[] array; both of
     * those give null.
     */
    public String name_attr(Object obj) {
		Object data = ((Widget)obj).getData(); 
		if (data == null) return null;
		
		if (!(data instanceof Object[])) {
			return data.toString();
		}
		return null;
	}
    
	/**
	 * A null from the superclass becomes an empty string, so callers never see null here.
	 */
	public String attached_text_attr(Object obj) {
		String val = super.attached_text_attr(obj);
		if (val != null) return val;

		return "";
	}
	
	protected int getStyle(Widget wgt) {
		return wgt.getStyle();
	}

	/**
	 * prms must be non-empty with a Widget first, because prms[0] picks the UI thread used by
	 * invokeAndWaitExcludingModal.
	 */
	protected Object invokeMethod(Method method, Object runObj, Object[] prms) throws InvocationTargetException, IllegalAccessException {
		RunAndReturn r = new RunAndReturn() {
			public Object run() {
				try {
					Object result = method.invoke(runObj, prms);
					if (Config.isReplayDebug) {
						UtilsDepot.getGeneralUtils().println("Method returned: " + (result == null ? "null" : result.getClass().getName()) + ", value: " + result + " succeeded? " + (result instanceof Retval ? ((Retval)result).ok() : "n/a"));
					}

					return result;
				} catch (java.lang.IllegalAccessException e) {
					if (Config.isReplayDebug) {
						MicAPI.logStackTrace(e);
					}
				} catch (java.lang.reflect.InvocationTargetException e) {
					if (Config.isReplayDebug) {
						MicAPI.logStackTrace(e);
					}
				}
				return Retval.ILLEGAL_OPERATION;
			}
		};
		Object result = getSWTEventHandlerUtils().invokeAndWaitExcludingModal(
				(Widget)prms[0], Utils.timeout_for_object_state, r, this);
		// A null result, for example from a void method, is reported as Retval.OK.
		if (result != null) {
			return result;
		}
		return Retval.OK;
	}

	protected Object invokeAttrMethod(final Method method, final Object obj, final Object[] prms)
		throws InvocationTargetException, IllegalAccessException, IllegalArgumentException
	{
		// For a disposed widget the superclass invocation is tried first, off the UI thread;
		// anything it throws is dropped and the UI-thread path is used instead.
		if (prms != null && prms.length > 0 && prms[0] instanceof Widget &&
				((Widget)prms[0]).isDisposed()) {
			try {
				return super.invokeAttrMethod(method, obj, prms);
			} catch (Throwable e) {
				// ignored; falls through to invoking on the UI thread
			}
		}
		
		// run() cannot throw checked exceptions, so reflection failures are returned as values and
		// rethrown below on the calling thread.
		RunAndReturn r = new RunAndReturn() {
			public Object run() {
				try {
					return method.invoke(obj, prms);
				} catch (IllegalAccessException e) {
					return e;
				} catch (InvocationTargetException e) {
					return e;
				}
			}
		};
		// we may be invoked with a jadin instance rather than an swt instance
		Object wgt = (obj instanceof ObjectCS) ? prms[0] : obj;
		Object ret_val = getEventHandlerUtils().invokeAndWait(wgt, r);
		
		if (ret_val instanceof IllegalAccessException)
			throw (IllegalAccessException)ret_val;
		if (ret_val instanceof InvocationTargetException)
			throw (InvocationTargetException)ret_val;
		
		// A timed-out wait gives an empty string instead of the TIMED_OUT marker, with logging
		// only in debug modes.
		if (ret_val == EventHandlerUtils.TIMED_OUT) {
			if (Config.isobjGetInfoDebug)
				MicAPI.logLine("timeout trying to get attribute ");
			if (Config.isRecordDebug || Config.isReplayDebug)
				MicAPI.logStackTrace(new Exception("Timeout trying to get property value " + prms[0]));
			
			ret_val = "";
		}
		
		return ret_val;
	}
	/**
	 * Records on the widget's UI thread and blocks until recording finishes; any Throwable from
	 * recording is swallowed.
	 */
	public void recordSwtSync(final Widget w, final String cmd, final String[] args, final int timeout) {
		Runnable r = new Runnable() {
			public void run() {
				try {
					MicAPI.record(w, cmd, args, timeout);
				} catch (Throwable e) {
					// ignored
				}
			}
		};
		
		getEventHandlerUtils().invokeAndWait(w, r);
	}
	public void recordSwtSync(final Widget w, final String cmd, final String[] args) {
		Runnable r = new Runnable() {
			public void run() {
				try {
					MicAPI.record(w, cmd, args);
				} catch (Throwable e) {
					// ignored
				}
			}
		};
		
		getEventHandlerUtils().invokeAndWait(w, r);
	}
	/**
	 * These overloads call MicAPI.record on the caller's own thread, without switching to the UI
	 * thread.
	 */
	public void recordSwt(Widget w, String op, String[] args){
		MicAPI.record(w, op, args);
	}
	public void recordSwt(Widget w, String op, String[] args, int timeout){
		MicAPI.record(w, op, args, timeout);
	}
	/**
	 * Without arguments, it delegates with an empty array rather than null.
	 */
	public void recordSwt(Widget w, String op){
		recordSwt(w, op, new String[0]);
	}
	public void recordSwt(Widget w, String op, int timeout){
		MicAPI.record(w, op, timeout);
	}
	
	/**
	 * Finds the parent of the given widget on the widget's UI thread.
	 */
	public Object getParent(final Object obj) {
		if (!(obj instanceof Widget)) {
			UtilsDepot.getGeneralUtils().println("Object " + obj + " is not a widget!");
		}//if
		final Widget wgt = (Widget)obj;
		
		RunAndReturn r = new RunAndReturn() {
			public Object run() {
				return findParent(wgt);
			}
		};
		
		// Blocks until findParent has run on the widget's UI thread and returns its result.
		return getEventHandlerUtils().invokeAndWait(wgt, r);
	}

	public EventHandlerUtils getEventHandlerUtils() {
		return SwtEventHandlerUtils.getInstance();
	}

	/**
	 * Shells and menu items are the widgets treated as containers.
	 */
	public boolean isQTContainer(Object obj) {
		return obj instanceof Shell || obj instanceof MenuItem;
	}

	public GuiUtils getGuiUtils() {
		return SwtWidgetUtils.getInstance();
	}
	public GenericMouseUtils getMouseUtils() {
		return SwtMouseUtils.getInstance();
	}
	/**
	 * These casts hold only while the getters above return the SWT singletons; an override
	 * returning another type would fail here.
	 */
	public SwtEventHandlerUtils getSWTEventHandlerUtils() {
		return (SwtEventHandlerUtils)getEventHandlerUtils();
	}
	public SwtMouseUtils getSWTMouseUtils() {
		return (SwtMouseUtils)getMouseUtils();
	}
	public SwtWidgetUtils getWidgetUtils() {
		return (SwtWidgetUtils)getGuiUtils(); 
	}
	public NativeUtils getNativeUtils() {
		return getWidgetUtils().getNativeUtils();
	}

	/**
	 * No parent is known by default.
	 * @param widget
	 * @return null
	 */
	public Widget findParent(Widget widget) {
			return null;
	}
	/**
	 * Returns the shell of a control, or the display's active shell for
	 * other widgets.
	 * @param widget
	 * @return the shell
	 */
	private Shell shell(Widget widget){
		// Controls report their own shell; any other widget falls back to the display's active
		// shell, which may be null.
		if(widget instanceof Control)
			return ((Control)widget).getShell();
		return widget.getDisplay().getActiveShell();
	}
	/**
	 * Walks up the parent chain to the enclosing shell.
	 * @param o
	 * @return the enclosing shell, or null if none is found
	 */
	public Object getParentWindow(Object o) {
		// The start object itself is never tested, so a Shell passed in yields an enclosing Shell
		// above it. Each step is a UI-thread round trip through getParent, and the loop ends at
		// the first Shell or when a parent is null, in which case it returns null.
		Object parent = o;
		while (parent != null) {
			parent = getParent(parent);
			if (parent instanceof Shell)
				return parent;
		}
		return parent;
	}
	/**
	 * Restores the active shell if it is minimized and activates it.
	 * @param o The object that called the make_obj_visible method
	 * @return Retval value of OK or NOT_DISPLAYED depending on the
	 * success of the call
	 */
	public Retval make_obj_visible_rep_func(Object o){
		// Acts on the display's active shell rather than the widget's own shell, restoring it from
		// minimized before activating it.
		Display d = ((Widget)o).getDisplay();
		Shell s = d.getActiveShell();
		if(s!=null){
			if (s.getMinimized())
				s.setMinimized(false);
			s.setActive();
			return Retval.OK;
		}
		return Retval.NOT_DISPLAYED;
	}

	/**
	 * A widget stays valid until it is disposed.
	 */
	protected boolean objectValid(Object object) {
		return !((Widget)object).isDisposed();
	}

}
