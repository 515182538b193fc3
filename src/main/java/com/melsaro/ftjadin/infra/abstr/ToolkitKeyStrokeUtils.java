package com.melsaro.ftjadin.infra.abstr;

/**
 * Various utility methods used by (low-level) various java virtual machines, to implement events
 * outside the Stars toolkit event layers. Be aware that this is far from being a public API, as it is only used by the FTJadin engine. 
 */
public abstract class ToolkitKeyStrokeUtils {

	/**
	 * These methods are package-private, so a concrete subclass must live in this package to
	 * implement them.
	 */
	abstract void playKeyStroke(Object textWidget, char keyCode);

	abstract void playCopyText(Object widget, int startTextPosition, int endTextPosition);

	abstract void playPasteText(Object widget, int pasteTextPosition);
	
}
