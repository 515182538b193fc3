package com.melsaro.ftjadin.access;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Event;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.net.URL;
import java.util.Vector;

import sun.awt.image.FileImageSource;
import sun.awt.image.URLImageSource;

public class AwtAccess {
	
	/**
	 * Replays a new-style event through the old postEvent path. Any key or modifier changes that
	 * old handlers make are copied back into the event.
	 */
	public static void sendOldEvent(AWTEvent event) {		
		Event oldEvent = event._mic_public_convertToOld();
        if (oldEvent == null) {
        	return;
        }
        // Save the state of the key code and modifiers
        int key = oldEvent.key;
        int modifiers = oldEvent.modifiers;
        Object source = event.getSource();
        if (source instanceof Component) {
            ((Component)source).postEvent(oldEvent);
        } else if (source instanceof MenuComponent) {
            ((MenuComponent)source).postEvent(oldEvent);
        }
        // If an old-style handler consumed the event, the new event is consumed as well.
        if (oldEvent._mic_public_isConsumed()) {
        	event._mic_public_consume();
        }
        switch (oldEvent.id) {
        // These ids are assumed to come from a KeyEvent, and the casts below rely on that.
        case Event.KEY_PRESS:
        case Event.KEY_RELEASE:
        case Event.KEY_ACTION:
        case Event.KEY_ACTION_RELEASE:
            // Add the key code to the java.awt.event.KeyEvent
            if (oldEvent.key != key) {
            	((KeyEvent)event).setKeyChar(
            					oldEvent._mic_public_getKeyEventChar());
            }
            // Add the modifiers to the java.awt.event.KeyEvent
            if (oldEvent.modifiers != modifiers) {
            	((KeyEvent)event).setModifiers(
            								oldEvent.modifiers);
            }
            break;
        default:
            break;
        }

	}
	/**
	 * Any failure reading the field yields null, not an exception.
	 */
	public static Vector getPopupVector(Component component) {
		try {
			return component.popups;	
		}
		catch (Throwable t) {
			return null;
		}
	}

	public static boolean newEventsOnly(MenuComponent menu) {
		return menu.newEventsOnly;				
	}
	
	public static ActionListener getActionListener(MenuItem menuItem) {
		return menuItem.actionListener;
	}
	
	public static void setActionListener(MenuItem menuItem, ActionListener listener) {
		menuItem.actionListener = listener;
	}
	
	public static ActionListener getActionListener(TextField textField) {
		return textField.actionListener;
	}
	
	public static void clearMouseListener(Component component) {
		component.mouseListener = null;
	}
	
	public static void clearMouseMotionListener(Component component) {
		component.mouseMotionListener = null;
	}
	
	public static MouseListener getMouseListener(Component component) {
		return component.mouseListener;
	}
			
	public static MouseMotionListener getMouseMotionListener(Component component) {
		return component.mouseMotionListener;
	}
	
	public static String getImageName(ImageProducer ip) {				
		if (ip == null) {
			return "";
		}
		String result = null;
		// Only one level of filtering is unwrapped. A nested FilteredImageSource matches neither
		// source type and yields "".
		if (ip instanceof FilteredImageSource) {
			ip = getImageProducer((FilteredImageSource)ip);
		}
		if (ip instanceof URLImageSource) {
			URL url = ((URLImageSource)ip).url;
			if (url == null) {
				return "";
			}
			result = url.toString();
		}
		if (ip instanceof FileImageSource) {
			result = ((FileImageSource)ip).imagefile;			
		}
		if (result == null) {
			return "";
		}
		// Strip the path and the extension
		int i1 = Math.max(result.lastIndexOf('/'), result.lastIndexOf('\\'));
		int i2 = result.lastIndexOf('.');		
		// Stripping needs a separator after index 0 and a dot after that separator. So "open.gif",
		// "/a.gif" and "C:\dir.x\file" are returned unchanged.
		if (i1>0 && i2>i1) {
			result = result.substring(i1+1, i2);
		}
		return result;
	}
	
	public static ImageProducer getImageProducer(FilteredImageSource fis) {
		return fis.src;
	}

}
