/*
 * Fans SWT display-filter events out to registered handlers through one shared instance. register
 * installs that instance as a filter for event types 1 through 35 on a display.
 * registerEventHandler files a handler under its event type, unless the EventConfigManager
 * declines the listener class or the event type. handleEvent drops events without a widget and
 * then calls each handler for that type that applies to the event's widget.
 */
package com.melsaro.ftjadin.support.swt.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.EventConfigManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.utils.Config;

import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.swt.widgets.Widget;

public class SwtDisplayListener implements Listener {
	/**
	 * Created lazily on the first instance() call and shared by every display.
	 */
	private static SwtDisplayListener _instance;
	/**
	 * Maps an Integer event type to a Vector of ClassTypedListener, kept in registration order.
	 */
	private Hashtable events = new Hashtable();

	private static class ClassTypedListener extends TypedListener {
		private Class listenTo=null;
		public ClassTypedListener(EventListener eventListener, Class listenTo) {
			super(eventListener);
			this.listenTo = listenTo;
		}
		/**
		 * With a listenTo class, a handler applies to that class and its subclasses. Without one,
		 * it applies only when the listener's class is exactly the widget's support class.
		 */
		public boolean isApplicableFor(Widget widget) {
			if (listenTo != null) {
				if (listenTo.isAssignableFrom(widget.getClass()))
					return true;

			} else {
				ObjectCS objCS = AgentManager.getAgentManager().getCustomClassManager().getSupportClass(widget);
				if (((Object)getEventListener()).getClass()== objCS.getClass())
					return true;
			}
			return false;
		}
		
		public String toString() {
			String listenerName = listenTo == null ? " registered supported class" : listenTo.getName();
			return "handler for " + listenerName + " : " + ((Object)getEventListener()).getClass();
		}
	}
	public void registerEventHandler(int eventType, EventListener listener) {
		registerEventHandler(eventType, listener, null);
	}

	public void registerEventHandler(int eventType, EventListener listener, Class listenTo) {
		EventConfigManager mgr = AgentManager.getAgentManager().getEventConfigManager();
		
        Class listenerClass;
        
		// The configuration is checked against the listener's own class when it is an ObjectCS,
		// and otherwise against the support class for listenTo.
		if (ObjectCS.class.isAssignableFrom(listener.getClass()))
			listenerClass = listener.getClass();
		else
			listenerClass = AgentManager.getAgentManager().getCustomClassManager().getSupportClass(listenTo).getClass();
		if (!mgr.shouldRegisterListeners(listenerClass.getName()))
			return;
		if (mgr.shouldRegister(listenerClass.getName(), String.valueOf(eventType)) == false)
			return;

		// The first handler for an event type creates that type's vector.
		Vector toAdd = (Vector) events.get(new Integer(eventType));
		if(toAdd==null){
			toAdd = new Vector(1);
			events.put(new Integer(eventType), toAdd);
		}
		toAdd.add(new ClassTypedListener(listener, listenTo));
	}
	public static SwtDisplayListener instance() {
		if(_instance==null){
			_instance = new SwtDisplayListener();
		}
		return _instance;
	}
	/**
	 * Adds the shared listener as a filter for event types 1 to 35 on the display.
	 * @param d the display to register with
	 */
	public static void register(Display d) {
		SwtDisplayListener listener = SwtDisplayListener.instance();
		// The bound of 36 means event types 1 to 35 are covered.
		for (int c = 1; c < 36; c++) {
			d.addFilter(c, listener);
		}
	}
	public void handleEvent(Event e) {
		if (e.widget == null){
			if(Config.isRecordDebug)
				MicAPI.logLine("ignore no widget event of type:" + e.type);
			return;
		}
		
		Vector toNotify = (Vector) events.get(new Integer(e.type));
		if(toNotify==null)
			return;

		if(Config.isRecordDebug){
			MicAPI.logLine("handling event: " + e.type);
		}
		// Every applicable handler runs, in registration order; entries that are not
		// ClassTypedListener are skipped.
		for (int c=0; c<toNotify.size(); c++) {
			Object tmpObj = toNotify.get(c);
			if (!(tmpObj instanceof ClassTypedListener)) {
				if(Config.isRecordDebug){
					MicAPI.logLine("handler not ClassTypedListener " + tmpObj.getClass());
				}
				continue;
			}
			ClassTypedListener tmp = (ClassTypedListener) tmpObj;
			if(Config.isRecordDebug){
				MicAPI.logLine(tmp.toString());//name of listener
			}
			if (!tmp.isApplicableFor(e.widget)) {
				continue;
			}
			tmp.handleEvent(e);
		}//for
	}
}
