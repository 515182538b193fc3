/*
 * Sends test input to AWT components, either through the AWT event queue handled by the parent
 * utility class or as low-level native mouse and key input. useAnalog picks the path for each
 * event from the "use_low_level_events" configuration variable and the source's class. postEvents,
 * internalPostEvent and dispatchEvent all defer to it. postAnalogEvent turns a mouse event's
 * component-relative point into screen coordinates before calling the native methods. The queue
 * used is the current window's queue when one can be found, otherwise the system queue.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class EventQueueUtils extends com.melsaro.jacob.utils.EventQueueUtils
{

	public static final long DEFAULT_POST_EVENT_TIMEOUT = 20000;
	public static final Object TIMED_OUT = com.melsaro.jacob.utils.EventQueueUtils.TIMED_OUT;
	/**
	 * Static, so the cache switch and the cached point are shared by every instance.
	 */
	private static boolean bUseCachedLocation = false;
	private static Point pLocationOnScreen = null;

	/**
	 * Asks the agent's enumerator for the current window and uses that window's queue; when there
	 * is no current window, or no queue is found for it, the system event queue is returned
	 * instead.
	 */
	public EventQueue getCurrentEventQueue()
	{
		boolean systemEventQueue = true;
		EventQueue eventQueue = null;
		Object currentWindow = AgentManager.getAgentManager().getEnumerator().getCurrentWindow();
		if (currentWindow != null)
		{
			eventQueue = getEventQueue(currentWindow);
			if (eventQueue != null)
				systemEventQueue = false;
		}
		if (systemEventQueue)
			eventQueue = getSystemEventQueue();
		return eventQueue;
	}

	public Object getCurrentEventHandler()
	{
		return getCurrentEventQueue();
	}

	public EventQueue getCurrentThreadEventQueue()
	{
		return PDUtils.getCurrentEventQueue();
	}

	protected EventQueue eventQueueNotFoundFallback()
	{
		return getCurrentEventQueue();
	}

	/**
	 * The first event's source decides the path for the whole batch: if it qualifies for low-level
	 * input, every event is sent through postAnalogEvent and true is returned without waiting, so
	 * postBlocking and timeout are ignored. A null vector is treated as empty.
	 */
	public boolean postEvents(Vector v, boolean postBlocking, long timeout)
	{
		if (v == null)
		{
			v = new Vector(0);
		}
		if (v.size() > 0)
		{
			AWTEvent ev = (AWTEvent) v.elementAt(0);
			if (ev != null && useAnalog(ev.getSource()))
			{
				int i = 0;
				for (int size = v.size(); i < size; i++)
					postAnalogEvent((AWTEvent) v.elementAt(i));

				return true;
			}
		}
		return super.postEvents(v, postBlocking, timeout);
	}

	protected void internalPostEvent(EventQueue eventQueue, AWTEvent event)
	{
		if (useAnalog (event.getSource()))
		{
			postAnalogEvent(event);
			return;
		} else
		{
			super.internalPostEvent(eventQueue, event);
			return;
		}
	}

	public boolean waitForEvent(long howLong)
	{
		return waitForEvent(howLong, getCurrentEventQueue());
	}

	public void dispatchEvent(AWTEvent event)
	{
		if (useAnalog (event.getSource()))
			postAnalogEvent(event);
		else
		super.dispatchEvent(event);
	}
	
	/**
	 * Non-Component sources and components the platform utilities call runnable always use the
	 * queue. With the variable unset the answer is false, and with "all" it is true.
	 */
	public boolean useAnalog(Object source){
		if(!(source instanceof Component) || UtilsDepot.getJavaPlatformUtils().isRunnableComponent((Component)source))
			return false;
		String useLowLevelEvents = Config.getVariable("use_low_level_events");
		if(useLowLevelEvents == null){
			return false;
		}else if (useLowLevelEvents.equals("all")){
			return true;
		}else{
			String sourceClass = AgentManager.getAgentManager().getQueryManager().objGetInfo(source,"class");
			// This is a substring test on the whole variable, so a value such as
			// "javax.swing.JButton;javax.swing.JList" matches either class name.
			if(useLowLevelEvents.indexOf( sourceClass) < 0){				
				return false;
			}else{				
				return true;
			}
		}
	}

	
	/**
	 * Switching the mode in either direction clears the stored point, so the next cached lookup
	 * measures again.
	 */
	void useCachedLocation(boolean pbUseCachedLocation)
	{
		bUseCachedLocation = pbUseCachedLocation;
		pLocationOnScreen = null;
	}

	/**
	 * The first component measured fixes the point. Later calls return it even for a different
	 * component until useCachedLocation resets it.
	 */
	Point getCachedLocation(Component c)
	{
		if (pLocationOnScreen == null)
			pLocationOnScreen = c.getLocationOnScreen();
		return pLocationOnScreen;
	}
	
	/**
	 * Brings the nearest enclosing Window to the front before sending input. Events other than
	 * mouse, key and focus events are dropped without any action.
	 */
	public void postAnalogEvent(AWTEvent event){
		Component activeWindow = (Component)(event.getSource());
		// Walks up the parent chain; a source with no Window ancestor leaves activeWindow null and
		// nothing is raised.
		while (activeWindow != null && !(activeWindow instanceof Window))
			activeWindow = activeWindow.getParent();

		if(activeWindow!=null)
			((Window)activeWindow).toFront();
		
		if (event instanceof MouseEvent)
		{
			MouseEvent me = (MouseEvent)event;
			Component eventComponent = (Component)(me.getSource());
			Point compLocation = null;
			try
			{
				if (bUseCachedLocation)
				{
					compLocation = getCachedLocation(eventComponent);
				} else
				{
					compLocation = eventComponent.getLocationOnScreen();
				}
			}
			 catch (Exception e)
			{
				// getLocationOnScreen throws when the component is not showing; the point (1, 1)
				// is used so that the native call still gets a position on screen.
				compLocation = new Point(1, 1);
			}
			// Example: a component at screen (100, 200) and an event at (5, 7) gives (105, 207). A
			// negative sum is clamped to 1, not 0.
			int globalX = compLocation.x + me.getX();
			if (globalX < 0)
				globalX = 1;
			int globalY = compLocation.y + me.getY();
			if (globalY < 0)
				globalY = 1;
			postAnalogMouseEvent(me.getID(), globalX, globalY, me.getModifiers(), me.getClickCount());
		} else
		if (event instanceof KeyEvent)
		{
			KeyEvent ke = (KeyEvent)event;
			postAnalogKeyEvent(ke.getID(), ke.getKeyCode(), ke.getKeyChar(), ke.getModifiers());
		} else
		if (event instanceof FocusEvent)
		{
			// Focus gain is produced by a real click 3 pixels in from the component's top-left
			// corner; any other focus event id is dispatched straight to its component.
			if (event.getID() == FocusEvent.FOCUS_GAINED)
			{
				UtilsDepot.getMouseUtils().click((Component)event.getSource(), 3, 3);
			} else
			{
				Object source = event.getSource();
				if (source instanceof Component)
					((Component)source).dispatchEvent(event);
			}
		}
	}
	
	/**
	 * Implemented in a native library that must already be loaded; both methods take screen-level
	 * values and return the native call's result.
	 */
	public static native boolean postAnalogMouseEvent(int id, int globalX, int globalY, int modifiers, int clickCount);

	public static native boolean postAnalogKeyEvent(int id, int keyCode, char keyChar, int modifiers);
	
	
	
	/**
	 * EventQueueUtilsEx overrides this method and setCurrentEvent by reading the queue's field
	 * directly.
	 */
	public AWTEvent getCurrentEvent(EventQueue eventQueue){
		MicAPI.logLine("WARNING: getCurrentEvent method is not implemented yet for this version of Java!");
		return null;
	}
	
		public void setCurrentEvent(EventQueue eventQueue,AWTEvent event){
		MicAPI.logLine("WARNING: setCurrentEvent method is not implemented yet for this version of Java!");
	}
	
	
}
