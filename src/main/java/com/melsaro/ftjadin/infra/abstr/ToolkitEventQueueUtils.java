package com.melsaro.ftjadin.infra.abstr;

/**
 * Various utility methods used by (low-level) various java virtual machines, to implement events
 * outside the Stars toolkit event layers. Be aware that this is far from being a public API, as it is only used by the FTJadin engine. 
 */
public abstract class ToolkitEventQueueUtils {

	/**
	 * All three methods take the event as an untyped Object, so each implementation decides which
	 * event classes it accepts.
	 */
	public abstract void queueEvent(Object event);
	
	public abstract void dispatchEvent(Object event);

	public abstract Object getEventSource(Object event);
	
}
