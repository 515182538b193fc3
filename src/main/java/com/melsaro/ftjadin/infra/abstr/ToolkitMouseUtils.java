package com.melsaro.ftjadin.infra.abstr;

/**
 * Various utility methods used by (low-level) various java virtual machines, to implement events
 * outside the Stars toolkit event layers. Be aware that this is far from being a public API, as it is only used by the FTJadin engine. 
 */
public abstract class ToolkitMouseUtils {

	public abstract void click(Object eventSender, int modifiers, int keyLocation);

	/**
	 * Convenience overload that passes 2 for both modifiers and keyLocation to the three-argument
	 * click.
	 */
	public void click(Object  eventSender) {
		click(eventSender, 2, 2);
	}
	
	public abstract void doubleClick(Object eventSender, int modifiers, int keyLocation);

	/**
	 * Same defaults as click: modifiers and keyLocation are both 2.
	 */
	public void doubleClick(Object  eventSender) {
		doubleClick(eventSender, 2, 2);
	}
	
	public abstract void rightClick(Object eventSender, int modifiers, int keyLocation);
	
	/**
	 * Same defaults as click: modifiers and keyLocation are both 2.
	 */
	public void rightClick(Object  eventSender) {
		rightClick(eventSender, 2, 2);
	}
}
