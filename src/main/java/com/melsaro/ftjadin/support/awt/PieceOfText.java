package com.melsaro.ftjadin.support.awt;

import java.awt.Rectangle;

/**
 * One text painted on a PseudoGraphics, and the area it covers.
 */
class PieceOfText
{
	Rectangle area;
	String text;

	PieceOfText(Rectangle area, String text)
	{
		this.area = area;
		this.text = text;
	}
}
