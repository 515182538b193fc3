/*
 * Collects the strings painted on it instead of drawing them. Instances form a tree: create()
 * wraps delegate.create() in a child that points back to its creator, and the constructor marks
 * the instance with no parent as the root, which alone gets a PseudoGraphics as its text store.
 * Every drawString form ends in accumulateText, which turns the baseline point into a rectangle
 * relative to the root's starting translation and walks up to the root to store it. On the root,
 * getText and findText read that store. Every other call is either dropped or handed to the
 * delegate, so the delegate's transform decides where later text is placed.
 */
package com.melsaro.ftjadin.support.awt;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;
import java.util.Vector;

/**
 * The Java 2 PseudoGraphics (created by reflection in PseudoGraphics.getInstance): it collects the
 * strings painted on it, placed in the coordinates of the component it was made for, and draws
 * nothing. State (transform, clip, font, hints) follows the delegate.
 */
public class PseudoGraphics2D extends Graphics2D implements TextAccumulator
{
	/**
	 * Takes all state calls; its current transform is read on every drawString to place the text.
	 */
	private Graphics2D delegate;
	/**
	 * Null for the root; a child made by create() points to the instance that made it, so
	 * following parent always ends at the root.
	 */
	private PseudoGraphics2D parent;
	/** The root's text, kept by a PseudoGraphics. */
	private PseudoGraphics text;
	/** The delegate's translation when the root was made: text is placed relative to it. */
	private double originX;
	private double originY;

	/**
	 * Only a root (aparent null) owns text; aparent must be a PseudoGraphics2D or null.
	 */
	public PseudoGraphics2D(Graphics delegate, Graphics aparent)
	{
		// The cast throws ClassCastException if delegate is not a Graphics2D.
		this.delegate = (Graphics2D)delegate;
		parent = (PseudoGraphics2D)aparent;

		if (parent == null)
		{
			if (Config.isPseudoGraphics2DDebug)
				MicAPI.logLine("Initializing text collection");

			// Used only as a store, through addText, getText and findText.
			text = new PseudoGraphics(null, null);
			// Example: if the delegate is already translated by (50, 20) when the root is made, a
			// string later drawn at (10, 30) with no further translate is stored at x 10 and a
			// baseline of 30.
			AffineTransform t = this.delegate.getTransform();
			originX = t.getTranslateX();
			originY = t.getTranslateY();
		}
		else
		{
			// Children take the root's origin, so text drawn through a further translated child
			// still lands in the root's coordinates.
			originX = parent.originX;
			originY = parent.originY;
		}
	}

	public Vector getText(Rectangle area)
	{
		return text.getText(area);
	}

	public Rectangle findText(String str)
	{
		return text.findText(str);
	}

	/**
	 * y is the baseline, so the area starts one ascent above it and extends one line height down,
	 * as in PseudoGraphics.
	 */
	private void accumulateText(String str, float x, float y)
	{
		// Null and empty strings are not recorded.
		if (str == null || str.length() == 0)
			return;

		AffineTransform t = delegate.getTransform();
		// Metrics of the delegate's current font, since getFont goes to the delegate.
		FontMetrics metrics = getFontMetrics();
		// Example: the delegate is now translated by (60, 25), the origin is (50, 20), and x=10,
		// y=30, ascent 12, height 15, width 40. This gives a rectangle at (20, 23) of size 40x15.
		// Only the translation part of the transform is used, and the casts truncate toward zero.
		Rectangle r = new Rectangle((int)(x + t.getTranslateX() - originX), (int)(y + t.getTranslateY() - originY) - metrics.getAscent(),
		                            metrics.stringWidth(str), metrics.getHeight());

		if (Config.isPseudoGraphics2DDebug)
			MicAPI.logLine("DrawString: " + str + " at " + r);

		// Only the root owns text, so a child adds to its top ancestor.
		PseudoGraphics2D root = this;
		while (root.parent != null)
			root = root.parent;
		root.text.addText(r, str);
	}

	public void drawString(String str, int x, int y)
	{
		accumulateText(str, x, y);
	}

	public void drawString(String str, float x, float y)
	{
		accumulateText(str, x, y);
	}

	public void drawString(AttributedCharacterIterator iterator, int x, int y)
	{
		// Widened to float so both iterator forms share one path.
		drawString(iterator, (float)x, (float)y);
	}

	public void drawString(AttributedCharacterIterator iterator, float x, float y)
	{
		StringBuffer sb = new StringBuffer();
		// Walks every character from the first. Attributes are not kept, and an empty iterator
		// yields "", which accumulateText ignores.
		for (char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next())
			sb.append(c);
		accumulateText(sb.toString(), x, y);
	}

	public Graphics create()
	{
		// The child gets its own copy of the delegate, so its translate or clip changes leave this
		// instance untouched.
		return new PseudoGraphics2D(delegate.create(), this);
	}

	public void dispose()
	{
		// Only the delegate is released. Collected text stays with the root.
		delegate.dispose();
	}

	// Drawing is dropped.

	public void draw(Shape s) {}
	/**
	 * The drawImage forms return true, which tells callers the image is fully handled.
	 */
	public void fill(Shape s) {}
	/**
	 * Text drawn as glyph vectors is dropped like other shapes and is not collected.
	 */
	public void drawGlyphVector(GlyphVector g, float x, float y) {}
	public void drawRenderedImage(RenderedImage img, AffineTransform xform) {}
	public void drawRenderableImage(RenderableImage img, AffineTransform xform) {}
	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {}
	public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) { return true; }
	public boolean drawImage(Image img, int x, int y, ImageObserver observer) { return true; }
	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) { return true; }
	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) { return true; }
	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) { return true; }
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) { return true; }
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) { return true; }
	public void clearRect(int x, int y, int width, int height) {}
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {}
	public void drawLine(int x1, int y1, int x2, int y2) {}
	public void fillRect(int x, int y, int width, int height) {}
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}
	public void drawOval(int x, int y, int width, int height) {}
	public void fillOval(int x, int y, int width, int height) {}
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {}
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {}
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {}

	// State follows the delegate.

	public boolean hit(Rectangle rect, Shape s, boolean onStroke) { return delegate.hit(rect, s, onStroke); }
	public GraphicsConfiguration getDeviceConfiguration() { return delegate.getDeviceConfiguration(); }
	public void setComposite(Composite comp) { delegate.setComposite(comp); }
	public void setPaint(Paint paint) { delegate.setPaint(paint); }
	public void setStroke(Stroke s) { delegate.setStroke(s); }
	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) { delegate.setRenderingHint(hintKey, hintValue); }
	public Object getRenderingHint(RenderingHints.Key hintKey) { return delegate.getRenderingHint(hintKey); }
	public void setRenderingHints(Map hints) { delegate.setRenderingHints(hints); }
	public void addRenderingHints(Map hints) { delegate.addRenderingHints(hints); }
	public RenderingHints getRenderingHints() { return delegate.getRenderingHints(); }
	/**
	 * Translations change the delegate's transform, which accumulateText reads to place later
	 * strings.
	 */
	public void translate(int x, int y) { delegate.translate(x, y); }
	public void translate(double tx, double ty) { delegate.translate(tx, ty); }
	public void rotate(double theta) { delegate.rotate(theta); }
	public void rotate(double theta, double x, double y) { delegate.rotate(theta, x, y); }
	public void scale(double sx, double sy) { delegate.scale(sx, sy); }
	public void shear(double shx, double shy) { delegate.shear(shx, shy); }
	public void transform(AffineTransform tx) { delegate.transform(tx); }
	public void setTransform(AffineTransform tx) { delegate.setTransform(tx); }
	public AffineTransform getTransform() { return delegate.getTransform(); }
	public Paint getPaint() { return delegate.getPaint(); }
	public Composite getComposite() { return delegate.getComposite(); }
	public void setBackground(Color color) { delegate.setBackground(color); }
	public Color getBackground() { return delegate.getBackground(); }
	public Stroke getStroke() { return delegate.getStroke(); }
	public void clip(Shape s) { delegate.clip(s); }
	public FontRenderContext getFontRenderContext() { return delegate.getFontRenderContext(); }
	public Color getColor() { return delegate.getColor(); }
	public void setColor(Color c) { delegate.setColor(c); }
	public void setPaintMode() { delegate.setPaintMode(); }
	public void setXORMode(Color c1) { delegate.setXORMode(c1); }
	public Font getFont() { return delegate.getFont(); }
	/**
	 * The font set here decides the ascent, height and width used for later text rectangles.
	 */
	public void setFont(Font font) { delegate.setFont(font); }
	public FontMetrics getFontMetrics(Font f) { return delegate.getFontMetrics(f); }
	public Rectangle getClipBounds() { return delegate.getClipBounds(); }
	public void clipRect(int x, int y, int width, int height) { delegate.clipRect(x, y, width, height); }
	public void setClip(int x, int y, int width, int height) { delegate.setClip(x, y, width, height); }
	public Shape getClip() { return delegate.getClip(); }
	public void setClip(Shape clip) { delegate.setClip(clip); }
}
