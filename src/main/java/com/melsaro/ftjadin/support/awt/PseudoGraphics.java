/*
 * This is a Graphics that paints nothing and records each non-empty drawString as a piece of text
 * with its screen rectangle. Text drawn by a component can then be looked up by area or by
 * content. Shape and fill calls are empty, while clip, color, font, mode, translate and dispose
 * calls go to a delegate Graphics. Graphics made by create form a tree: each child keeps its own
 * copy of the translation but passes its text up to the root, which alone holds the collection.
 * getInstance builds that root, through reflection on Java 2.
 */
package com.melsaro.ftjadin.support.awt;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.lang.reflect.Constructor;
import java.text.AttributedCharacterIterator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of a pseudo Graphics class implementing text accumulation
 * and replacing drawing with empty implementations
 *
 */
public class PseudoGraphics extends Graphics implements com.melsaro.ftjadin.support.awt.TextAccumulator
{
	/**
	 * Refreshed from Config.isPseudoGraphicsDebug whenever the debug-sections variable changes,
	 * and it gates every log line in this class.
	 */
	private static boolean debug = false;
    static {
    	Config.setVariableCallback(Config.SECTIONS_TO_DEBUG_VAR_NAME, new com.melsaro.ftjadin.utils.VariableCallback(){
			public void valueChanged(String var) {
				debug = Config.isPseudoGraphicsDebug;
			}
    	});
    }
	
    /**
     * Holds the clip, color and font state that the getters report; getFontMetrics() measures text
     * with the delegate's current font.
     */
    private Graphics delegate;
    private PseudoGraphics parent;
	/**
	 * Allocated only in the root; children leave it null and forward text through addText, so
	 * getText and findText need the root instance.
	 */
	private Vector textCollection;
	/**
	 * Sum of all translate offsets, including those copied from parents, added to drawString
	 * coordinates so recorded rectangles share the root's starting coordinate space.
	 */
	private Point translation;
	
	/**
	 * Only a root (aparent null) owns textCollection; aparent must be a PseudoGraphics or null. A
	 * child starts from a copy of the parent's translation, so translate on a child leaves the
	 * parent's offset as it was.
	 */
	PseudoGraphics(Graphics delegate, Graphics aparent)
	{
		this.delegate = delegate;
		parent = (PseudoGraphics)aparent;
		
		if (aparent == null)
		{
	        if (debug)
		        MicAPI.logLine("Initializing text collection");
		        
			textCollection = new Vector();
			translation = new Point(0,0);
		}
	    else
	    {
	    	translation = new Point(parent.translation);
	    }
	}

	/**
	 * On Java 2 the PseudoGraphics2D implementation is created by reflection
	 */
	public static synchronized Graphics getInstance(Graphics delegate)
	{
		Graphics retVal = null;
		// On Java 2 the root is a PseudoGraphics2D, found by name and built through its (Graphics,
		// Graphics) constructor with a null parent. If that fails, the stack trace is printed and
		// null is returned.
		if (com.melsaro.ftjadin.infra.AgentManager.getAgentManager().isJava2())
		{
			try
			{
				Class cls = Class.forName("com.melsaro.ftjadin.support.awt.PseudoGraphics2D");
        	
		        // Both parameter types are java.awt.Graphics, loaded once into graphicsClass and
		        // reused on later calls.
		        Constructor c = cls.getConstructor(new Class[] {graphicsClass == null ? graphicsClass = loadClass("java.awt.Graphics") : graphicsClass, graphicsClass == null ? graphicsClass = loadClass("java.awt.Graphics") : graphicsClass});
                Object newObj = c.newInstance(new Object[] {delegate, null});
                retVal = (Graphics)newObj;        	
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
			retVal = new PseudoGraphics(delegate, null);
		return retVal;
	}


	/**
	 * Keeps the text of every piece whose rectangle lies wholly inside area, edges included, in
	 * drawing order. For example, area (0,0,100,50) keeps a piece at (25,31,40,12) because 65<=100
	 * and 43<=50, but drops one that only overlaps.
	 */
	public Vector getText(Rectangle area)
	{
	    if (debug)
		    MicAPI.logLine("Looking for text in (" + area.x + "," + area.y + ") - (" + (area.x + area.width) + "," + (area.y + area.height) + ")");

	    Vector retVal = new Vector();
	    Enumeration e = textCollection.elements();
	    while (e.hasMoreElements())
	    {
	    	PieceOfText potext = (PieceOfText)e.nextElement();
	    	
	    	int x = potext.area.x;
	    	int y = potext.area.y;
	    	int width = potext.area.width;
	    	int height = potext.area.height;
	    	
	        if (x >= area.x && y >= area.y && (x + width) <= (area.x + area.width) && (y + height) <= (area.y + area.height))
	        	retVal.addElement(potext.text);
	    }
		return retVal;
	}
	
	/**
	 * Makes two passes: the first exact match anywhere wins, and otherwise the first piece
	 * containing text as a substring does. So if "Save As" was drawn before "Save", searching
	 * "Save" gives the later piece's area, and no match gives null.
	 */
	public Rectangle findText(String text)
	{
		Enumeration e = textCollection.elements();
		while (e.hasMoreElements())
		{
	    	PieceOfText textFinder = (PieceOfText)e.nextElement();
	    	if (textFinder.text.equals(text))
	    		return textFinder.area;
		}

		e = textCollection.elements();
		while (e.hasMoreElements())
		{
	    	PieceOfText textFinder = (PieceOfText)e.nextElement();
	    	if (textFinder.text.indexOf(text) >= 0)
	    		return textFinder.area;
		}
		return null;
	}


	public void clearRect(int x, int y, int width, int height)
	{
	}

	public void clipRect(int x, int y, int width, int height)
	{
		delegate.clipRect(x, y, width, height);
	}

	public void copyArea(int x, int y, int width, int height, int dx, int dy)
	{
	}

	/**
	 * The child gets its own delegate from delegate.create, so its clip and color changes stay
	 * local, but its text still reaches this tree's root.
	 */
	public Graphics create()
	{
		return new PseudoGraphics(delegate.create(), this);
	}

	/**
	 * Only the delegate is released; text already recorded stays in the root's collection.
	 */
	public void dispose()
	{
		delegate.dispose();
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer)
	{
	  	    if (debug)
	        	MicAPI.logLine("DrawImage");
		return false;
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
	{
	  	    if (debug)
	        	MicAPI.logLine("DrawImage");
		return true;
	}

	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer)
	{
	  	    if (debug)
	        	MicAPI.logLine("DrawImage");
		return true;
	}

	public boolean drawImage(Image img, int x, int y, ImageObserver observer)
	{
	  	    if (debug)
	        	MicAPI.logLine("DrawImage");
		return true;
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer)
	{
	    if (debug)
	        MicAPI.logLine("DrawImage");
		return true;
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer)
	{
	  	    if (debug)
	        	MicAPI.logLine("DrawImage");
		return true;
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
	}

	public void drawOval(int x, int y, int width, int height)
	{
	}

	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
	}

	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
	{
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
	}

	/**
	 * Null or empty strings are dropped before any measuring or recording.
	 */
	public void drawString(String str, int x, int y)
	{
	  	    if (str == null || str.length() == 0)
	  	        return;
	  	        
	    if (debug)
	        MicAPI.logLine("DrawString: " + str + " at (" + x + "," + y + ")");
		
		// Metrics come from the delegate's current font, so a setFont before drawString changes
		// the recorded width and height.
		accumulateText(str, getFontMetrics(), x, y);
	}

	/**
	 * Attributed text is not recorded, so getText and findText never see it.
	 */
	public void drawString(AttributedCharacterIterator iterator, int x, int y)
	{
	}
    
    /**
     * The drawString y is the baseline, so the rectangle starts one ascent above it and extends one
     * line height down. With translation (5,10), a draw at (20,30), width 40, ascent 9 and height 12
     * give (25,31,40,12).
     */
    private void accumulateText(String str, FontMetrics metrics, int x, int y)
    {
    	int actualX = x + translation.x; 
    	int actualY = y + translation.y - metrics.getAscent();
    	int width = metrics.stringWidth(str);
    	int height = metrics.getHeight();

        Rectangle r = new Rectangle(actualX, actualY, width, height);
            
         if (debug)
              MicAPI.logLine("bounds (" + actualX + "," + actualY + ") - (" + (actualX + width) + "," + (actualY + height) + ")");
        
        addText(r, str);
    }
    
    /**
     * Walks the parent chain up to the root, so text drawn through any descendant ends up in one
     * collection in drawing order.
     */
    void addText(Rectangle r, String text)
    {
    	if (parent == null)
    		textCollection.addElement(new PieceOfText(r, text));
    	else
    		parent.addText(r, text);
    }

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
	}

	public void fillOval(int x, int y, int width, int height)
	{
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
	}

	public void fillRect(int x, int y, int width, int height)
	{
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
	}

	public Shape getClip()
	{
		return delegate.getClip();
	}

	public Rectangle getClipBounds()
	{
		return delegate.getClipBounds();
	}

	public Color getColor()
	{
		return delegate.getColor();
	}

	public Font getFont()
	{
		return delegate.getFont();
	}

	public FontMetrics getFontMetrics(Font f)
	{
		return delegate.getFontMetrics(f);
	}

	public void setClip(Shape clip)
	{
		delegate.setClip(clip);
	}

	public void setClip(int x, int y, int width, int height)
	{
		delegate.setClip(x, y, width, height);
	}

	public void setColor(Color c)
	{
		delegate.setColor(c);
	}

	public void setFont(Font font)
	{
		delegate.setFont(font);
	}

	public void setPaintMode()
	{
		delegate.setPaintMode();
	}

	public void setXORMode(Color c1)
	{
		delegate.setXORMode(c1);
	}

	/**
	 * Both the delegate and the local offset move; translate(5,10) and then translate(3,-2) leave
	 * translation at (8,8) for later drawString calls.
	 */
	public void translate(int x, int y)
	{
		delegate.translate(x, y);
		translation.translate(x, y);
	}
	
	/**
	 * A missing class becomes a NoClassDefFoundError that carries the ClassNotFoundException as
	 * its cause, and it is thrown unchecked through rethrow's generic cast, so no throws clause is
	 * needed.
	 */
	static Class loadClass(String className) {
	try {
	try {
	return Class.forName(className);
	} catch (ClassNotFoundException exception) {
	throw new NoClassDefFoundError().initCause(exception);
	}
	}
	catch (Throwable t){throw rethrow(t);}}
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
	throw (T)t;
	}
	/**
	 * Cached java.awt.Graphics class, filled on the first reflective getInstance call.
	 */
	static Class graphicsClass;
}
