/*
 * Routes events from real components to listeners registered for the support object of each
 * component's wrapper. Mouse, motion and action events arrive through eventDispatched. Key events
 * arrive through a key listener that the registrar, installed in the constructor, attaches to each
 * Component. Both paths first call processEventFromWrapper, so the superclass and any
 * WrappedObjectListener see the event before the typed listener. The listener tables are static,
 * so every instance shares them, and each table holds one listener per wrapper support object.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.infra.CustomClassManager;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Supports Wrapper classes that wrap other classes. Has a special mechanism
 * for delivering events from real objects to the support classes of their
 * wrapper objects, which other classes can register for.
 */
public class WrapperCS extends ComponentCS {

    /**
     * Receives each event that reaches processEventFromWrapper from a source whose wrapper support
     * object has this listener registered, before the matching typed listener gets it.
     */
    public interface WrappedObjectListener {
        void wrappedEventDispatched(AWTEvent event);
    }

    /**
     * One instance serves every Component the registrar attaches it to. Each method sends the
     * event through processEventFromWrapper, then to the KeyListener stored for the source's
     * wrapper support object, and does nothing more when there is no wrapper or no listener.
     */
    private KeyListener keyListener = new KeyListener() {
        public void keyTyped(KeyEvent e) {
            processEventFromWrapper(e);

            // A null result returns early, so the keyListeners Hashtable, which rejects null keys,
            // is never queried with one.
            ObjectCS wrapperCS = getWrapperCS(e.getSource());
            if (wrapperCS == null) {
                return;
            }

            KeyListener l = (KeyListener) keyListeners.get(wrapperCS);
            if (l != null){
                l.keyTyped(e);
            }
        }

        public void keyPressed(KeyEvent e) {
            processEventFromWrapper(e);

            ObjectCS wrapperCS = getWrapperCS(e.getSource());
            if (wrapperCS == null) {
                return;
            }
            KeyListener l = (KeyListener) keyListeners.get(wrapperCS);
            if (l != null) {
                l.keyPressed(e);
            }
        }

        public void keyReleased(KeyEvent e) {
            processEventFromWrapper(e);

            ObjectCS wrapperCS = getWrapperCS(e.getSource());
            if (wrapperCS == null) {
                return;
            }

            KeyListener l = (KeyListener) keyListeners.get(wrapperCS);
            if (l != null) {
                l.keyReleased(e);
            }
        }
    };

    /**
     * Tables keyed by wrapper support object. put replaces any listener already stored for that
     * key, so a wrapper has at most one listener of each kind, and Hashtable throws
     * NullPointerException for a null key or listener.
     */
    private static Hashtable wrappedListeners = new Hashtable();
    private static Hashtable mouseListeners = new Hashtable();
    private static Hashtable mouseMotionListeners = new Hashtable();

    private static Hashtable keyListeners = new Hashtable();
    private static Hashtable actionListeners = new Hashtable();

    public WrapperCS() {
        // Registering under the name KeyListener is how the shared keyListener gets onto
        // components.
        addListnerRegistrar("KeyListener", new KeyListenerRegistrar());
    }

    public void onCreate(Object obj) {
        super.onCreate(obj);
    }

    public static void addWrappedObjectListener(WrappedObjectListener l, ObjectCS wrapperCS) {
        wrappedListeners.put(wrapperCS, l);
    }

    public static void addWrappedMouseListener(MouseListener l, ObjectCS wrapperCS) {
        mouseListeners.put(wrapperCS, l);
    }

    public static void addWrappedMouseMotionListener(MouseMotionListener l,
                                                     ObjectCS wrapperCS) {
        mouseMotionListeners.put(wrapperCS, l);
    }

    public static void addWrappedKeyListener(KeyListener l, ObjectCS wrapperCS) {
        keyListeners.put(wrapperCS, l);
    }

    public static void addWrappedActionListener(ActionListener l,
                                                ObjectCS wrapperCS) {
        actionListeners.put(wrapperCS, l);
    }

    /**
     * Entry point for mouse, mouse-motion and action events. Any other ID, including key events,
     * stops after processEventFromWrapper.
     */
    void eventDispatched(AWTEvent event) {
        processEventFromWrapper(event);

        ObjectCS wrapperCS = getWrapperCS(event.getSource());
        if (wrapperCS == null) {
            return; // wrapper is not being listenned too
        }

        // For example, MOUSE_DRAGGED goes to dispatchMouseMotionEvent and ends in mouseDragged,
        // while MOUSE_CLICKED goes to dispatchMouseEvent and ends in mouseClicked.
        switch (event.getID()) {
        case MouseEvent.MOUSE_CLICKED:
        case MouseEvent.MOUSE_PRESSED:
        case MouseEvent.MOUSE_RELEASED:
        case MouseEvent.MOUSE_EXITED:
        case MouseEvent.MOUSE_ENTERED:
            dispatchMouseEvent((MouseEvent)event, wrapperCS);
            break;
        case MouseEvent.MOUSE_MOVED:
        case MouseEvent.MOUSE_DRAGGED:
            dispatchMouseMotionEvent((MouseEvent) event, wrapperCS);
            break;
        case ActionEvent.ACTION_PERFORMED:
            dispatchActionEvent((ActionEvent) event, wrapperCS);
            break;
        }
    }

    private void dispatchActionEvent(ActionEvent event, ObjectCS wrapperCS) {
        ActionListener l = (ActionListener) actionListeners.get(wrapperCS);
        if (l != null) {
            l.actionPerformed(event);
        }
    }

    private void dispatchMouseMotionEvent(MouseEvent event,
                                          ObjectCS wrapperCS) {
        MouseMotionListener l = (MouseMotionListener) mouseMotionListeners
            .get(wrapperCS);
        if (l != null) {
            // The ID is tested again because one stored listener handles both motion kinds.
            switch (event.getID()) {
            case MouseEvent.MOUSE_MOVED:
                l.mouseMoved(event);
                break;
            case MouseEvent.MOUSE_DRAGGED:
                l.mouseDragged(event);
                break;
            }
        }
    }

    private void dispatchMouseEvent(MouseEvent event, ObjectCS wrapperCS) {
        MouseListener l = (MouseListener) mouseListeners.get(wrapperCS);
        if (l != null) {
            switch (event.getID()) {
            case MouseEvent.MOUSE_CLICKED:
                l.mouseClicked(event);
                break;
            case MouseEvent.MOUSE_PRESSED:
                l.mousePressed(event);
                break;
            case MouseEvent.MOUSE_RELEASED:
                l.mouseReleased(event);
                break;
            case MouseEvent.MOUSE_EXITED:
                l.mouseExited(event);
                break;
            case MouseEvent.MOUSE_ENTERED:
                l.mouseEntered(event);
                break;
            }
        }
    }

    /**
     * Two-step lookup: first from the source to its wrapper object, then from the wrapper to its
     * support object. Returns null when the source has no wrapper, and callers treat null as
     * nothing to deliver.
     */
    private ObjectCS getWrapperCS(Object source) {
        CustomClassManager ccm = getCustomClassManager();

        Object wrapperObject = ccm.getWrapperObject(source);
        if (wrapperObject == null) {
            return null;
        }
        return ccm.lookupSupportClass(wrapperObject);
    }

    //******************************************************** Overrides

    public Object checkWrappedObject(Object obj) {
        return null;
    }

    public Object getWrapperObject(Object component) {
        return null;
    }

    public Vector enumChildren(Object parent) {
        return null;
    }

    public Object queryPointer2(Object absoluteX, int x, int y) {
        return null;
    }

    public Object queryPointer(Object absoluteX, int x, int y) {
        return null;
    }

    public Object getParent(Object component) {
        return null;
    }

    public Object getParentWindow(Object obj) {
        return null;
    }

    public boolean isWindow(Object obj) {
        return false;
    }

    public void highLight(Object component) {
    }

    public void onRemove(Object component) {
    }

    public Rectangle getAbsPos(Object obj) {
        return null;
    }

    public boolean isTransparent(Object obj) {
        return false;
    }

    /**
     * Calls the superclass first, then hands the event to the WrappedObjectListener stored for the
     * source's wrapper support object.
     */
    public void processEventFromWrapper(AWTEvent event) {
        super.processEventFromWrapper(event);

        ObjectCS wrapperCS = getWrapperCS(event.getSource());
        if (wrapperCS == null) {
            return; // wrapper is not being listenned too
        }

        WrappedObjectListener l = (WrappedObjectListener) wrappedListeners
            .get(wrapperCS);
        if (l != null) {
            l.wrappedEventDispatched(event);
        }
    }

    /**
     * Attaches and detaches the single shared keyListener. Only Component objects get it and other
     * objects are ignored. Removal works because the same instance that was added is passed back.
     */
    private class KeyListenerRegistrar implements ListenerRegistrar {
        public void addListener(Object object, ObjectCS cs) {
            if (object instanceof Component) {
                ((Component) object).addKeyListener(keyListener);
            }
        }

        public void removeListener(Object object, ObjectCS cs) {
            if (object instanceof Component) {
                ((Component) object).removeKeyListener(keyListener);
            }
        }
    }
}
