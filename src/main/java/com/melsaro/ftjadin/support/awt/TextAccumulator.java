package com.melsaro.ftjadin.support.awt;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * A Graphics that collects the text painted on it, with where it was painted.
 */
public interface TextAccumulator
{
	/**
	 * The texts (Strings) painted wholly inside area.
	 */
	public Vector getText(Rectangle area);

	/**
	 * Where text was painted, or null.
	 */
	public Rectangle findText(String text);
}
