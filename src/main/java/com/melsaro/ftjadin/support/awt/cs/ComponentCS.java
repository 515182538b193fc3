/*
 * Hooks an AWT component into an agent that records user actions as script calls and replays such
 * calls later. While recording, the focus, key and mouse callbacks turn presses, clicks and drags
 * into strings such as obj_mouse_click("%m", x, y, button) and pass them to the recorder;
 * subclasses add behaviour through the empty underscore hooks. The replay methods ending in
 * _rep_func parse string arguments, check them against the component bounds, and post synthetic
 * events through the mouse and event-queue utilities. The _attr methods report component
 * properties as strings. Static fields hold state shared by every instance: focus, last key and
 * mouse events, press position, drag detection and last click. Mouse handling depends on order: a
 * press stores position and source, a drag on that same source marks it, and the release then
 * records the drag.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.access.AwtAccess;
import com.melsaro.ftjadin.infra.KeyStrokeHandler;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.MercuryScrollable;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericWidget;
import com.melsaro.ftjadin.support.awt.KeyEvents;
import com.melsaro.ftjadin.support.awt.PseudoGraphics;
import com.melsaro.ftjadin.support.awt.TextAccumulator;
import com.melsaro.ftjadin.support.awt.utils.AwtEventQueueUtils;
import com.melsaro.ftjadin.utils.ComponentUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.EventQueueUtils;
import com.melsaro.ftjadin.utils.MouseUtils;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TypeTextParams;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.GenericMouseUtils;
import com.melsaro.jacob.utils.GuiUtils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* ComponentCS.java:
* Support class for java.awt/swing.Component objects
*/

public class ComponentCS extends ObjectCS implements FocusListener, KeyListener, GenericWidget
{
    /**
     * Configuration variable names; the static block registers each with Config, and
     * VarListener.valueChanged compares incoming names against them.
     */
    private final static String NAME_FILTER_VAR_NAME = "name_filter_override_list";
    private final static String JAVA_SOFTKEY_REC_VAR_NAME = "java_softkey_recording";
    private final static String LATE_LISTENERS_REGISTRATION = "late_listeners_registration";

    /**
     * Press coordinates, relative to the pressed component, saved by mousePressed while recording;
     * mouseReleased uses them as the drag start point. Being static, they are shared by every
     * support instance.
     */
    private static int    lastX = 0, lastY = 0;
    /**
     * Source of a drag in progress. It is set only when the dragged source equals lastPressed, and
     * cleared on each recorded press and when a release consumes it.
     */
    private static Object dragDetected = null;
    /**
     * Source of the last recorded press; mouseDragged compares against it so that a drag counts
     * only on the component that was pressed.
     */
    private static Object lastPressed = null;
    /**
     * Last non-menu click data, written by saveLastClickedInfo whether or not recording is on and
     * exposed through the static getters near the end.
     */
    private static int    lastClickedNonPopupMod = 0;
    private static Point  lastClickedNonPopupPoint = null;
    private static Object lastClickedNonPopupObject = null;
    private static Object lastClickedNonPopupTarget = null;
    /**
     * Class names whose component names are reported unfiltered by name_attr; null means there are
     * no overrides. Only the keys are read, through containsKey.
     */
    private static Hashtable filterNameOverrideTbl = null;
    /**
     * Gates shouldKeySequenceBeRecorded; starts true and is then set from the
     * java_softkey_recording variable.
     */
    private static boolean softkeyRec = true;
    /**
     * When true, ComponentRegistrar defers listener registration through invokeLater.
     */
    private static boolean lateListenersRegistration = false;

    /**
     * Last KeyEvent handled by enable_record_for_key_event; it is compared by identity so the same
     * event object is not processed twice. Only KeyEvents are ever stored here, which is why
     * getLastKeyEvent can cast it.
     */
    private static Object last_processed_event = null;
    /**
     * Set on each recorded press and in processEventFromWrapper; null until the first such press.
     */
    private static MouseEvent last_mouse_event = null;
    /**
     * Set by focusGained and cleared by every focusLost; transferFocusTo uses it as the component
     * focus moves away from, so it can be null there.
     */
    private static Component focused_component = null;

    /**
     * Cached result of getDefaultNamePrefix, computed the first time isNameDefault sees a
     * non-blank name.
     */
    private String namePrefix = null;

    // Listens to changes of the configuration variables used by this class.
    static
    {
        // A single VarListener serves all three names, and its valueChanged branches on the name.
        // A new variable therefore needs both a registration here and a branch there.
        VarListener listener_l = new VarListener();
        Config.setVariableCallback(NAME_FILTER_VAR_NAME, listener_l);
        Config.setVariableCallback(JAVA_SOFTKEY_REC_VAR_NAME, listener_l);
        Config.setVariableCallback(LATE_LISTENERS_REGISTRATION, listener_l);
    }

    /**
     * These static accessors return the shared state last written by any instance, or null before
     * the first matching event.
     */
    public static Component getFocusedComponent() { return(focused_component); }
    public static final KeyEvent getLastKeyEvent() { return((KeyEvent)last_processed_event); }
    public static MouseEvent getLastMouseEvent() { return(last_mouse_event); }

    /**
     * Each registrar carries a listener-type code. When the agent asks it to add a listener, it
     * calls listenersRegistration for that type, either at once or later on the event queue.
     */
    public ComponentCS()
    {
        // Registers a KeyListener to the widget.
        addListnerRegistrar("KeyListener", new ComponentRegistrar(ltKey));

        // Registers a FocusListener to the widget.
        addListnerRegistrar("FocusListener", new ComponentRegistrar(ltFocus));
    }


    /**
    * @return the keystroke handler of the current agent manager
    */
    protected KeyStrokeHandler getKeyStrokeHandler() { return(getAgentManager().getKeyStrokeHandler()); }

    //===============
    // Utils Methods =========================================================================
    //===============

    /**
    * @return event handler utils specific to the current JVM
    */
    public EventHandlerUtils getEventHandlerUtils() {return getEventQueueUtils();}

    /**
    * @return mouse utils specific to the current JVM
    */
    public GenericMouseUtils getMouseUtils () { return UtilsDepot.getMouseUtils(); }

    /**
    *  @return  GUIUtils specific to the current JVM
    */
    public GuiUtils getGuiUtils() { return getComponentUtils(); }

    /**
    * @return  an AWT event queue utilities object.
    */
    public static EventQueueUtils getEventQueueUtils() {return UtilsDepot.getEventQueueUtils();}

    /**
    * @return  an AWT mouse utilities object.
    */
    public static MouseUtils getAWTMouseUtils() {return UtilsDepot.getMouseUtils();}

    /**
    * @return an AWT utilities object
    */
    public static ComponentUtils getComponentUtils() {return UtilsDepot.getCompUtils();}


    //========================================================================================
    // Recording Handlers
    //========================================================================================

    /**
    * Enables recording for a mouse event.
    * If the returned value is not null, recording is enabled for this
    * target. It should be overridden in order to modify the record target
    * by a MouseEvent.
    * @source : ComponentCS.mousePressed
    * @param event a MouseEvent.
    * @return by default event.getSource()
    */
    protected Object mouseRecordTarget(MouseEvent event){ return(event.getSource()); }

    /**
    * Enables recording for a keyboard event.
    * If the returned value is not null, recording is enabled for this
    * target. It should be overridden in order to modify the record target
    * by a KeyEvent.
    * @source : ComponentCS.keyPressed
    * @param event a KeyEvent.
    * @return by default event.getSource()
    */
    protected Object keyboardRecordTarget(KeyEvent event) { return(event.getSource()); }

    /**
    * Should we ignore this event.
    * This happens when this support class is not the one registered
    * for the component which is the source of the event.
    * @return true if the event should be ignored.
    * @source
    */
    protected boolean isIgnorableEvent(ComponentEvent event_e)
    {
        // A null source is never ignored. Otherwise the event is ignored when the custom class
        // manager maps the source to a different support instance, compared by identity.
        Object obj;
        if ((obj = event_e.getSource()) == null)
        {
            return(false);
        }
        else if (this != getCustomClassManager().lookupSupportClass(obj))
        {
            /** The source is handled by another support class */
            return(true);
        }
        // Reached when this instance is the registered support class for the source.
        return(false);
    }

    /**
     * Routes a raw AWT event to the private mouse handlers by its ID. ACTION_PERFORMED goes to
     * actionPerformed only when the runtime subclass implements ActionListener. Any other ID, key
     * and focus events included, is ignored here, since those arrive through the FocusListener and
     * KeyListener methods.
     */
    void eventDispatched(AWTEvent event)
    {
        switch(event.getID())
        {
        // Mouse listener.
        // Support for MouseListener.
        case MouseEvent.MOUSE_CLICKED : mouseClicked ((MouseEvent)event); break;
        case MouseEvent.MOUSE_PRESSED : mousePressed ((MouseEvent)event); break;
        case MouseEvent.MOUSE_RELEASED: mouseReleased((MouseEvent)event); break;
        case MouseEvent.MOUSE_ENTERED : mouseEntered ((MouseEvent)event); break;
        case MouseEvent.MOUSE_EXITED  : mouseExited  ((MouseEvent)event); break;

        // Mouse Motion listener.
        // Support for MouseMotionListener.
        case MouseEvent.MOUSE_DRAGGED : mouseDragged((MouseEvent)event); break;
        case MouseEvent.MOUSE_MOVED   : mouseMoved  ((MouseEvent)event); break;

        // Action listener - support for components with action model
        case ActionEvent.ACTION_PERFORMED:
        {
            // A subclass without ActionListener drops action events silently.
            if (this instanceof ActionListener)
            {
                ((ActionListener)this).actionPerformed((ActionEvent)event);
            }
            break;
        }
        }
    }


    //========================================================================================
    // FocusListener Implementation
    //========================================================================================

    public final void focusGained(FocusEvent event_e)
    {
        // The focused component is remembered even when the component is disabled or recording is
        // off.
        Object obj;
        if ((obj = event_e.getSource()) instanceof Component)
        {
            focused_component = (Component)obj;
        }

        // The hooks run only for enabled components; the recording state chooses which of the two
        // is called.
        if(((Component)event_e.getSource()).isEnabled())
        {
            if (isInRecord())
            {
                _focusGained(event_e);
            }
            else
            {
                _focusGainedNoRecord(event_e);
            }
        }
        // Outside the new event model, every listener in this class ends by handing the event to
        // AwtAccess.sendOldEvent, after the hooks have run.
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * callback after event, if isInRecord.
    * @source   : ComponentCS.focusGained
    */
    protected void _focusGained(FocusEvent event_e){}

    /**
    * callback after event, if not isInRecord.
    * @source   : ComponentCS.focusGained
    */
    protected void _focusGainedNoRecord(FocusEvent event_e){}

    public final void focusLost(FocusEvent event_e)
    {
        // Cleared for any focus loss, whichever component loses focus.
        focused_component = null;
        if (isInRecord())
        {
            // cancel recording of last key pressed
            // we do this before call to _focusLost, so that during
            // call to _focusLost, any recording of internal actions (for example: typeText)
            // would be recorded as the keystrokeHandler would be disabled
            getKeyStrokeHandler().processEvent(event_e,null);

            // The keystroke handler is told about the focus loss even for a disabled component;
            // only the _focusLost hook requires the component to be enabled.
            if (((Component)event_e.getSource()).isEnabled())
            {
                _focusLost(event_e);
            }
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source   : ComponentCS.focusLost
    */
    protected void _focusLost(FocusEvent e){}

    //========================================================================================
    // KeyListener Implementation
    //========================================================================================

    public final void keyTyped(KeyEvent event_e)
    {
        // The typed-key hook needs both recording and an enabled source; nothing is recorded here
        // directly.
        if (isInRecord() && ((Component)event_e.getSource()).isEnabled())
        {
            _keyTyped(event_e);
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source : ComponentCS.keyTyped
    */
    protected void _keyTyped(KeyEvent event_e){}

    /**
     * Records a key press. The event is first marked as processed so a duplicate is skipped, then
     * checked for a hot key, then given a record target, and finally handed to the keystroke
     * handler before the _keyPressed hook.
     */
    public final void keyPressed(KeyEvent event_e)
    {
        /** Displays a flag that will indicate whether we do a verbose debug. */
        boolean isRecordDebug = Config.isRecordDebug;

        // The check runs only while recording. It returns false when processEventFromWrapper has
        // already handled this same event object, so a key press arriving from both paths is
        // recorded once.
        if (isInRecord() && enable_record_for_key_event(event_e))
        {
            // Stays false unless the SOFTKEYS_REC variable is true and the subclass's
            // hotKeyPressed returns true; the default hotKeyPressed always returns false.
            boolean keySequence = false;

            /** Verify that we need to handle Hotkey sequences */
            if (Config.getVariableAsBoolean("SOFTKEYS_REC"))
            {
                /** This is a Hotkey sequence. We should treat it accordingly */
                keySequence = hotKeyPressed(event_e);
            }

            if(isRecordDebug && keySequence)
                UtilsDepot.getGeneralUtils().println("ComponentCS.keyPressed : hotkey has been detected "+event_e);

            // Find the record target
            Object tempRecTarget = keyboardRecordTarget(event_e);

            // Falls back when a hot key or a Ctrl/Alt/F-key press has no target from
            // keyboardRecordTarget. For example, if Ctrl+S arrives and the override returns null,
            // getRecordTarget(source) supplies the target and recording is enabled for it before
            // the keystroke handler runs.
            if((keySequence || shouldKeySequenceBeRecorded(event_e)) && tempRecTarget == null)
            {
                if(isRecordDebug)
                    UtilsDepot.getGeneralUtils().println("ComponentCS.keyPressed : Original record target is null");

                //  If hot key has been detected we need to change the target from null to the correct source
                tempRecTarget = getRecordTarget(event_e.getSource());

                // Now we are updating to the correct target
                getRecorder().enableRecord(tempRecTarget);

                // verbose
                if(isRecordDebug)
                {
                    UtilsDepot.getGeneralUtils().println("ComponentCS.keyPressed : Modified record target is "+tempRecTarget);
                    UtilsDepot.getGeneralUtils().println("ComponentCS.keyPressed : Record has been enabled for "+tempRecTarget);
                }

            }
            // handle the key event.
            getKeyStrokeHandler().processEvent(event_e,tempRecTarget, keySequence);
            // The keystroke handler has already seen the event; only the subclass hook is skipped
            // for a disabled source.
            if (((Component)event_e.getSource()).isEnabled())
            {
                _keyPressed(event_e);
            }
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source : ComponentCS.keyPressed
    */
    protected void _keyPressed(KeyEvent event_e){}
    
    /**
    * Needs to be overriden
    * @source : ComponentCS.keyPressed
    */
    protected boolean hotKeyPressed(KeyEvent event_e)
    {
        // Default: no key press is treated as a hot key.
        return false;
    }
    

    /**
    * Return true if we need to record the current key sequence as a hotkey. This is
    * the case when softkey recording is enabled and the key is pressed with Ctrl or Alt,
    * or is one of the keys F1-F12.
    * @return true if we need to record the sequence and false otherwise
    */
    private boolean shouldKeySequenceBeRecorded(KeyEvent event_e)
    {
        // Switched off when java_softkey_recording is false; shouldKeySequenceBeRecorded then
        // always returns false.
        if (!softkeyRec)
            return(false);

        // Worked cases: Ctrl+C has CTRL_MASK set and returns true. F5 alone returns true, because
        // VK_F1 through VK_F12 are consecutive codes in KeyEvent. Plain 'a' or Shift+A returns
        // false.
        int modifiers = event_e.getModifiers();
        if ((modifiers & KeyEvent.CTRL_MASK) == 0 &&
                (modifiers & KeyEvent.ALT_MASK) == 0 &&
                (event_e.getKeyCode() < KeyEvent.VK_F1 || event_e.getKeyCode() > KeyEvent.VK_F12))
            return(false);

        return(true);
    }

    public final void keyReleased(KeyEvent event_e)
    {
        // Same gating as keyTyped: the hook runs only while recording and for an enabled source.
        if (isInRecord() && ((Component)event_e.getSource()).isEnabled())
        {
            _keyReleased(event_e);
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source : ComponentCS.keyReleased
    */
    protected void _keyReleased(KeyEvent event_e){}

//========================================================================================
// MouseListener Implementation
//========================================================================================

    private void mouseClicked(MouseEvent event_e)
    {
        // The ownership check comes first, so a component handled by another support class never
        // reaches this hook.
        if (!isIgnorableEvent(event_e) && isInRecord() && ((Component)event_e.getSource()).isEnabled())
        {
            _mouseClicked(event_e);
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source : ComponentCS.mouseClicked
    */
    protected void  _mouseClicked(MouseEvent e){}

    /**
     * Records a mouse press. The click data is saved even when recording is off. While recording,
     * the press position and source are stored for drag detection, and a click or double-click
     * string is recorded for an enabled target.
     */
    private void mousePressed(MouseEvent event_e)
    {
        /** need to save the last clicked info anyway, also when not recording */
        if (!isIgnorableEvent(event_e))
        {
            // The target is computed before the recording check because saveLastClickedInfo needs
            // it in both states.
            Object tempRecTarget = mouseRecordTarget(event_e);
            saveLastClickedInfo(event_e, tempRecTarget);

            if (isInRecord())
            {
                // cancel recording of last key pressed
                getKeyStrokeHandler().processEvent(event_e,null);

                // lastPressed is set to the event source, not the record target; mouseDragged
                // compares against the source.
                last_mouse_event = event_e;
                getRecorder().enableRecord(lastPressed = event_e.getSource());

                // These are component-relative coordinates and become the start point of a drag
                // recorded on release.
                lastX = event_e.getX ();
                lastY = event_e.getY ();
                // Reset so a drag counts only if a MOUSE_DRAGGED event arrives after this press.
                dragDetected = null;
                
                // The labelled block lets a disabled target skip recording while the _mousePressed
                // hook below still runs.
                recordPress: if (tempRecTarget != null)
                {
                    // Do not record when the target component is disabled
                    if (tempRecTarget instanceof Component && !((Component)tempRecTarget).isEnabled())
                    {
                        break recordPress;
                    }
                    
                    // getting the MouseButton 1/2/3 from modifier
                    int modifiers = event_e.getModifiers();
                    // Only a click count of exactly 2 counts as a double click; a third rapid
                    // click, with count 3, is recorded as a single click.
                    boolean isDoubleClick = (event_e.getClickCount()==2);
                    // Targets whose class attribute is window are recorded with the win_ prefix
                    // and %w; all other targets use obj_ and %m.
                    boolean isIspName = getQueryManager().objVerifyInfo(tempRecTarget, "class", "window", false);

                    String muButton = ", "+ModifierToBtnName(modifiers);
                    
                    // Example: a single press at (10, 20) on a non-window target gives
                    // obj_mouse_click("%m", 10, 20, B), where B is the text ModifierToBtnName
                    // returns for the modifiers. A double click on a window gives
                    // win_mouse_dbl_click("%w", 10, 20, B).
                    String recString = (isIspName?"win":"obj")+"_mouse_"+(isDoubleClick?"dbl_click":"click")+
                                      (isIspName?"(\"%w\", ":"(\"%m\", ")+
                                      event_e.getX()+", "+event_e.getY()+muButton+")";

                    // record.
                    if(isDoubleClick)getRecorder().record(tempRecTarget, recString);
                    else
                    {
                        //======================================================================
                        // to differ from DCL_CLK i have to send this with small delay
                        //======================================================================
                        getRecorder().record(tempRecTarget, recString, 500);
                        // Only single clicks are remembered as the last recorded click object, and
                        // they are recorded with the 500 delay argument.
                        getRecorder().setLastClickRecordedObj(tempRecTarget);
                    }
                }

                // The hook requires the event source, not the record target, to be enabled.
                if (((Component)event_e.getSource()).isEnabled())
                {
                    _mousePressed(event_e);
                }
            }
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
     * Saves the last click's modifiers, point, source and target. Presses whose source has the
     * menu_item class attribute, or that isTransparent reports, leave the previous values in
     * place.
     */
    private void saveLastClickedInfo(MouseEvent event, Object obj)
    {
        // ComponentCS.this is the same object as this here; the class attribute of the source is
        // looked up through this instance.
        String clazz = ComponentCS.this.class_attr(event.getSource());
        if(!clazz.equals("menu_item") && !isTransparent(event.getSource()))
        {
            lastClickedNonPopupMod     = event.getModifiers();
            lastClickedNonPopupPoint   = event.getPoint();
            lastClickedNonPopupObject  = event.getSource();
            // If we are in the recording state then update
            // lastClickedNonPopupTarget with the target, and not with the source
            if (isInRecord())
                lastClickedNonPopupTarget = obj;
            else
                // Should keep the original source
                lastClickedNonPopupTarget = lastClickedNonPopupObject;
        }

    }

    /**
    * @source : ComponentCS.mousePressed
    */
    protected void  _mousePressed(MouseEvent event_e){}

    /**
     * Records a drag when a release ends a press-and-drag on the same component and the pointer
     * moved far enough; otherwise only the hook runs.
     */
    private void mouseReleased(MouseEvent event_e)
    {
        if (!isIgnorableEvent(event_e) && isInRecord())
        {
            // The drag marker is cleared before anything else, so a later release on the same
            // component cannot record the same drag again.
            if(dragDetected == event_e.getSource())
            {
                dragDetected = null;

                // find appropriate recording target.
                Object tempRecTarget = mouseRecordTarget(event_e);

                // If recording target is valid, enable recording for
                // the rest of the recording activities of this action.
                recordDrag: if (tempRecTarget != null)
                {
                    // Do not record when the target component is disabled
                    if (tempRecTarget instanceof Component && !((Component)tempRecTarget).isEnabled())
                    {
                        break recordDrag;
                    }

                    // Recording is enabled for the target even when the movement check below then
                    // skips the drag string.
                    getRecorder().enableRecord(tempRecTarget);

                    int modifiers = event_e.getModifiers();
                    boolean isIspName = getQueryManager().objVerifyInfo(tempRecTarget, "class", "window", false);

                    String muButton = ", "+ModifierToBtnName(modifiers);

                    // Example: a press at (10, 10) and a release at (12, 11) differ by less than 3
                    // on both axes, so nothing is recorded. A release at (15, 10) records
                    // obj_mouse_drag("%m", 10, 10, 15, 10, B).
                    if(Math.abs(lastX - event_e.getX()) < 3 && Math.abs(lastY - event_e.getY()) < 3) break recordDrag;
                    String recString = (isIspName?"win":"obj")+"_mouse_drag"+
                                      (isIspName?"(\"%w\", ":"(\"%m\", ")+
                                      lastX+", "+lastY+", "+event_e.getX()+", "+event_e.getY()+muButton+")";

                    getRecorder().record(tempRecTarget, recString);
                }
            }
            // Runs whether or not a drag was recorded, provided the source is enabled.
            if (((Component)event_e.getSource()).isEnabled())
            {
                _mouseReleased(event_e);
            }
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source : ComponentCS.mouseReleased
    */
    protected void  _mouseReleased(MouseEvent event_e){}

    /**
     * Enter and exit hooks depend only on recording; unlike the press and click hooks, they do not
     * check whether the component is enabled.
     */
    private void mouseEntered(MouseEvent event_e)
    {
        if (isInRecord())
        {
            _mouseEntered(event_e);
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source   : ComponentCS.mouseEntered
    */
    protected void   _mouseEntered(MouseEvent event_e){}

    private void mouseExited(MouseEvent event_e)
    {
        if (isInRecord())
        {
            _mouseExited(event_e);
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source   : ComponentCS.mouseExited
    */
    protected void   _mouseExited(MouseEvent event_e){}

//========================================================================================
// MouseMotionListener Implementation
//========================================================================================

    private void mouseDragged(MouseEvent event_e)
    {
        // The drag marker is written on every drag event while recording.
        if (isInRecord())
        {
            dragDetected = event_e.getSource();
			// A drag whose source differs from the last pressed component clears the marker, so
			// the following release records no drag.
			if(dragDetected != lastPressed) dragDetected = null;

            _mouseDragged(event_e);
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source   : ComponentCS.mouseDragged
    */
    protected void   _mouseDragged(MouseEvent event_e){}

    private void mouseMoved(MouseEvent event_e)
    {
        if (isInRecord())
        {
            _mouseMoved(event_e);
        }
        if(!isNewEventModel())AwtAccess.sendOldEvent(event_e);
    }

    /**
    * @source   : ComponentCS.mouseMoved
    */
    protected void   _mouseMoved(MouseEvent event_e){}

    /**
     * Keeps the width and height from getBounds but replaces x and y with the screen location. Any
     * exception, such as getLocationOnScreen failing for a component that is not showing, yields
     * EMPTY_RECT.
     */
    public Rectangle getAbsPos(Object o)
    {
        try
        {
            Component comp_l = (Component)o;
            Point      point = comp_l.getLocationOnScreen();
            Rectangle  rect  = new Rectangle(comp_l.getBounds());

            rect.x = point.x;
            rect.y = point.y;
            return(rect);
        }
        catch(Exception exception_e)
        {
            return(EMPTY_RECT);
        }
    }


//========================================================================================
// Methods used for later registration of AWT listeners.
//========================================================================================

    private boolean _registerKeyOnNextCall   = false;
    /**
     * This flag and _registerKeyOnNextCall above are per instance. onCreate sets both, and
     * listenersRegistration clears each one after a single registration of its type.
     */
    private boolean _registerFocusOnNextCall = false;

    /**
     * Listener-type codes stored by ComponentRegistrar and switched on in listenersRegistration.
     */
    private static final int ltKey   = 0;
    private static final int ltFocus = 1;

    /**
    * Enables listener registration during next registration call.
    * @see #listenersRegistration deferred Key listener registration
    * @param obj   java.awt.Component object.
    */
    public void onCreate(Object obj)
    {
        /** Arranges registration of the listeners for the next registration call. */
        _registerKeyOnNextCall   = true;
        // Both flags are armed before delegating to the superclass.
        _registerFocusOnNextCall = true;
        super.onCreate(obj);
    }

    /**
     * Removing the listener before adding it keeps repeated registrations from attaching it twice.
     * Clearing the flag makes later calls for this type do nothing until onCreate arms it again.
     */
    private void listenersRegistration(Object obj, int listenerType)
    {
        switch(listenerType)
        {
        case ltKey:
        {
            if(_registerKeyOnNextCall)
            {
                // If already registered deregister first.
                ((Component)obj).removeKeyListener(this);
                ((Component)obj).addKeyListener(this);

                _registerKeyOnNextCall = false;
            }

            break;
        }
        case ltFocus:
        {
            if(_registerFocusOnNextCall)
            {
                // If already registered deregister first.
                ((Component)obj).removeFocusListener(this);
                ((Component)obj).addFocusListener(this);

                _registerFocusOnNextCall = false;
            }
            break;
        }
        }
    }

//========================================================================================
// ObjectCS implementation
//========================================================================================

    public Hashtable getAllowedReturnTypes()
    {
        return(ComponentUtils.getAllowedTypes());
    }


//========================================================================================
// WidgetCS implementation
//========================================================================================

    public Object getParent(Object obj)
    {
        return (((Component)obj).getParent());
    }

    /**
     * Makes the object visible with the point (0, 0) in the component's own coordinates.
     */
    public Retval make_obj_visible_rep_func(Object obj)
    {
        return(make_obj_visible_coord_rep_func(obj,0,0));
    }

    /**
     * Walks from the component up its parent chain. point_l holds the requested point in the
     * coordinates of the current ancestor, and each scrollable ancestor is asked to scroll it into
     * view. Example: a child at (5, 7) inside a scrollable panel with x1=3 and y1=4 gives
     * scroll_visible(panel, (8, 11)). A non-Component argument returns OK without doing anything,
     * and the result is always OK.
     */
    public Retval make_obj_visible_coord_rep_func(Object object_o, int x1, int y1)
    {
        if(!(object_o instanceof Component)) return(Retval.OK);

        Component comp_l      = (Component)object_o;
        Point     point_l     = new Point(x1, y1);
        Component child_l     = null;
        Component parent_l    = comp_l;
        boolean   bWinActive  = false;

        while (parent_l != null)
        {
            // Each ancestor's own support class decides whether it can scroll and what its class
            // attribute is.
            ObjectCS cs_l  = getCustomClassManager().getSupportClass(parent_l);
            
            if(child_l != null)
            {
                // Moves the point from the child's coordinates into this ancestor's coordinates.
                Point  point1_l = child_l.getLocation();
                point_l.translate(point1_l.x, point1_l.y);

                if(cs_l instanceof MercuryScrollable)
                {
                    ((MercuryScrollable)cs_l).scroll_visible(parent_l, point_l);
                    // After scrolling, higher ancestors only need the panel's own origin, so the
                    // offset restarts from (0, 0) and the next step adds the panel's location.
                    point_l.setLocation(0,0);
                }
            }

            // Activate only once.
            String clazz = cs_l.class_attr(parent_l);
            // bWinActive limits activation to the first window or mdi ancestor found.
            if(bWinActive == false && (clazz.equals("window") || clazz.equals("mdi")))
            {
                // do not activate non-modal dialogs.
                if(parent_l instanceof Dialog)
                {
                    // A non-modal Dialog ends the whole walk: it is not activated, and ancestors
                    // above it are neither scrolled nor activated.
                    if(! ((Dialog)parent_l).isModal())break;
                }
                // Activate window/interface of this object
                cs_l.genericCall("win_activate", new Object[] {parent_l});
                bWinActive = true;

            }

            child_l  = parent_l;
            parent_l = parent_l.getParent();
        }

        return(Retval.OK);
    }


    public Retval obj_set_focus_rep_func(Object o)
    {
        transferFocusTo((Component)o);
        return(Retval.OK);
    }

    /**
     * Focus moves first so the replayed keys reach this component; the keystroke handler's result
     * is returned unchanged.
     */
    public Retval obj_key_type_rep_func(Object object_o, String key_s)
    {
        Component comp_l  = (Component)object_o;

        transferFocusTo(comp_l);

        return(getAgentManager().getKeyStrokeHandler().replayKeyType(key_s, comp_l));
    }

    /**
     * Replays one click. A parse failure from string2int shows up as Integer.MIN_VALUE and gives
     * OUT_OF_RANGE, as does a point outside the component.
     */
    public Retval obj_mouse_click_rep_func(Object o, String x1_s, String y1_s, String mod_i_s)
    {
        Component comp_l  = (Component)o;

        int x_i = UtilsDepot.getGeneralUtils().string2int(x1_s, 1);
        int y_i = UtilsDepot.getGeneralUtils().string2int(y1_s, 1);
        int mod_i = UtilsDepot.getGeneralUtils().string2int(mod_i_s, 1);
        
        // arrive here if bad integer parameters
        if (x_i == Integer.MIN_VALUE || y_i == Integer.MIN_VALUE || mod_i == Integer.MIN_VALUE)
        {
            return Retval.OUT_OF_RANGE;
        }

        // The bounds check is inclusive and relative to the component. With width 100, x=100 is
        // accepted and x=101 returns OUT_OF_RANGE.
        Rectangle rect_l = comp_l.getBounds();

        if (x_i < 0 || y_i < 0 || x_i > rect_l.width || y_i > rect_l.height)
        {
            return Retval.OUT_OF_RANGE;
        }

        // count = 1;
        actualPerformMouseClicks(comp_l, x_i, y_i, 1, mod_i);

        return(Retval.OK);
    }
    

    /** Performs count mouse clicks on the component at the given location. */
    protected void actualPerformMouseClicks(Component comp_l, int x_i, int y_i, int count, int mod_i)
    {
        // Constructs a proper mods value.
        int mods_l = constructModifiers(mod_i, -1);

        // The replayed modifier number is converted by constructModifiers with -1 as the default
        // before the mouse utilities perform the clicks.
        UtilsDepot.getMouseUtils().click(comp_l, x_i, y_i, mods_l, count, false);
    }
    
    

    /**
     * Same parsing and bounds rules as the single click, with a click count of 2.
     */
    public Retval obj_mouse_dbl_click_rep_func(Object o, String x1_s, String y1_s, String mod_i_s)
    {
        Component comp_l  = (Component)o;

        int x_i = UtilsDepot.getGeneralUtils().string2int(x1_s, 1);
        int y_i = UtilsDepot.getGeneralUtils().string2int(y1_s, 1);
        int mod_i = UtilsDepot.getGeneralUtils().string2int(mod_i_s, 1);

		// arrive here if bad integer parameters
		if (x_i == Integer.MIN_VALUE || y_i == Integer.MIN_VALUE || mod_i == Integer.MIN_VALUE)
		{
			return Retval.OUT_OF_RANGE;
		}

        Rectangle rect_l = comp_l.getBounds();

        if (x_i < 0 || y_i < 0 || x_i > rect_l.width || y_i > rect_l.height)
        {
            return Retval.OUT_OF_RANGE;
        }

        // count = 2;
        actualPerformMouseClicks(comp_l, x_i, y_i, 2, mod_i);

        return(Retval.OK);
    }
    



    /**
     * Unlike click and move, no bounds check happens here. The result of the mouse utilities' drag
     * decides between OK and OUT_OF_RANGE.
     */
    public Retval obj_mouse_drag_rep_func(Object o, String x1_s, String y1_s, String x2_s, String y2_s, String mod_i_s)
    {
        Component comp_l  = (Component)o;

        int x1_i  = UtilsDepot.getGeneralUtils().string2int(x1_s, 1);
        int y1_i  = UtilsDepot.getGeneralUtils().string2int(y1_s, 1);
        int x2_i  = UtilsDepot.getGeneralUtils().string2int(x2_s, 1);
        int y2_i  = UtilsDepot.getGeneralUtils().string2int(y2_s, 1);
        
        int mod_i = UtilsDepot.getGeneralUtils().string2int(mod_i_s, 1);
        
        // arrive here if bad integer parameters
        if (x1_i == Integer.MIN_VALUE || y1_i == Integer.MIN_VALUE ||
            x2_i == Integer.MIN_VALUE || y2_i == Integer.MIN_VALUE ||
            mod_i == Integer.MIN_VALUE)
        {
            return Retval.OUT_OF_RANGE;
        }
        
        boolean success = actualPerformMouseDrag(comp_l, x1_i, y1_i, x2_i, y2_i, mod_i);
        
        if (!success)
        {
            return Retval.OUT_OF_RANGE;
        }

        return Retval.OK;
    }
    
    
    /**
     * Returns the mouse utilities' drag result after converting the modifiers;
     * obj_mouse_drag_rep_func maps false to OUT_OF_RANGE.
     */
    protected boolean actualPerformMouseDrag(Component comp_l, int x1_i, int y1_i, int x2_i, int y2_i, int mod_i)
    {
        // Constructs a proper mods value.
        int mods_l = constructModifiers(mod_i, -1);
        
        return UtilsDepot.getMouseUtils().drag(comp_l, x1_i, y1_i, x2_i, y2_i, mods_l, false);
    }

    /**
     * Posts a single MOUSE_MOVED event with no modifiers and a click count of 0 directly to the
     * event queue, after the same parse and inclusive bounds checks as a click.
     */
    public Retval obj_mouse_move_rep_func(Object o, String x_s, String y_s)
    {
        Component comp_l  = (Component)o;

        int x_i  = UtilsDepot.getGeneralUtils().string2int(x_s, 1);
        int y_i  = UtilsDepot.getGeneralUtils().string2int(y_s, 1);
        
        // arrive here if bad integer parameters
        if (x_i == Integer.MIN_VALUE || y_i == Integer.MIN_VALUE)
        {
            return Retval.OUT_OF_RANGE;
        }

        Rectangle rect_l = comp_l.getBounds();

        if (x_i < 0 || y_i < 0 || x_i > rect_l.width || y_i > rect_l.height)
        {
            return Retval.OUT_OF_RANGE;
        }

        MouseEvent me = new MouseEvent(comp_l, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x_i, y_i, 0, false);
        UtilsDepot.getEventQueueUtils().postEvent(me);

        return(Retval.OK);
    }

    /**
     * Clicks the centre of the text's rectangle, using integer division. Example: a rectangle at
     * (40, 10) sized 20x8 is clicked at (50, 14). Text that is not found gives NOT_FOUND.
     */
    public Retval obj_text_click_rep_func(Object o, String text_s, String mod_i_s)
    {
		int mod_i = UtilsDepot.getGeneralUtils().string2int(mod_i_s, 1);

        // arrive here if bad integer parameters
        if (mod_i == Integer.MIN_VALUE)
        {
            return Retval.OUT_OF_RANGE;
        }

        Component comp_l  = (Component)o;

        Rectangle rect_l = findText(comp_l, text_s);

        if (rect_l == null)
        {
            return Retval.NOT_FOUND;
        }

        int mods_l = constructModifiers(mod_i, -1);

        UtilsDepot.getMouseUtils().click(comp_l, rect_l.x + rect_l.width / 2,
                                                   rect_l.y + rect_l.height / 2, mods_l);

        return(Retval.OK);
    }

    /**
     * Uses the same centre point as the text click. The raw modifier number goes to
     * actualPerformMouseClicks, which does the conversion that obj_text_click_rep_func does
     * itself.
     */
    public Retval obj_text_dbl_click_rep_func(Object obj, String text_s, String mod_i_s)
    {
	    int mod_i = UtilsDepot.getGeneralUtils().string2int(mod_i_s, 1);

	    // arrive here if bad integer parameters
	    if (mod_i == Integer.MIN_VALUE)
	    {
	        return Retval.OUT_OF_RANGE;
	    }

        Component comp_l  = (Component)obj;

        Rectangle rect_l = findText(comp_l, text_s);

        if (rect_l == null)
        {
            return Retval.NOT_FOUND;
        }

        //send dbl click
        int x_i = rect_l.x + rect_l.width / 2;
        int y_i = rect_l.y + rect_l.height / 2;

        actualPerformMouseClicks(comp_l, x_i, y_i, 2, mod_i);

        return(Retval.OK);
    }


//========================================================================================
// Attributes of ComponentCS.
//========================================================================================

    public String width_attr (Object o) { return(Integer.toString(((Component)o).getBounds().width  )); }
    public String image_label_attr (Object o) { return(null); }
    public String height_attr(Object o) { return(Integer.toString(((Component)o).getBounds().height )); }
    public String x_attr     (Object o) { return(Integer.toString(((Component)o).getBounds().x      )); }
    public String y_attr     (Object o) { return(Integer.toString(((Component)o).getBounds().y      )); }
    /**
     * Returns null when the screen location cannot be read, for example for a component that is
     * not showing; abs_y_attr below does the same.
     */
    public String abs_x_attr (Object o) { try { return(Integer.toString(((Component)o).getLocationOnScreen().x)); } catch(Exception e){ return(null); } }
    public String abs_y_attr (Object o) { try { return(Integer.toString(((Component)o).getLocationOnScreen().y)); } catch(Exception e){ return(null); } }
    /**
     * Returns null for a generated-looking name unless the component's class is listed in
     * name_filter_override_list. With prefix "button", "button3" gives null, while "button3a" and
     * "okButton" are returned as they are.
     */
    public String name_attr(Object obj)
    {
        String name_l = ((Component)obj).getName();
        if ((shouldFilterNameAttr(obj)) && (isNameDefault(name_l)))
        {
            name_l = null;
        }
        return(name_l);
    }
    /**
     * The unfiltered name, with no default-name check.
     */
    public String name_attr_1(Object obj) {
       return (((Component)obj).getName());
     }

    /**
     * Finds the nearest Window, counting the object itself, and compares its focus owner with the
     * object by identity. A component with no Window ancestor reports "0".
     */
    public String focused_attr (Object obj_o)
    {
        Component comp_l = (Component)obj_o;

        // Finds window containing this object.
        Component activeWindow_l = comp_l;
        while((activeWindow_l != null) && !(activeWindow_l instanceof Window))
        {
            activeWindow_l = activeWindow_l.getParent();
        }

        if (activeWindow_l != null)
        {
            return((((Window)activeWindow_l).getFocusOwner() == obj_o)?"1":"0");
        }
        else
        {
            return("0");
        }
    }

	/**
	 * Uses isShowing, which also needs every ancestor to be visible; visible_attr below reads only
	 * the component's own visible flag.
	 */
	public String displayed_attr(Object o)
	{
		return(((Component)o).isShowing()?"1":"0");
	}

    /**
     * Enabled means both the component's own flag and WindowCS.isOutsideModalWindow returning
     * false.
     */
    public String enabled_attr   (Object obj)
    {
        return (((Component)obj).isEnabled() && !WindowCS.isOutsideModalWindow (obj) ? "1" : "0");
    }

    public String foreground_attr(Object o) { return(getComponentUtils().color2string(((Component)o).getForeground())); }
    public String background_attr(Object o) { return(getComponentUtils().color2string(((Component)o).getBackground())); }

    /**
      * @return Name of currently selected item in list.
      */
    public String list_item_name_attr(Object list_o)
    {
        // Reads the object's value attribute through the query manager.
        return(getQueryManager().objGetInfo(list_o, "value"));
    }

    /**
     * Collects the text painted inside a rectangle of the component. It returns "" when
     * ENABLE_TEXT_CHECKPOINT is off, and joins the pieces with single spaces.
     */
    public String screen_text_attr(Component obj_o,Object[] args)
    {
        if (!Config.getVariableAsBoolean("ENABLE_TEXT_CHECKPOINT"))
        {
            return("");
        }

        Vector v_l = null;
        // The arguments come in the order left, right, top, bottom, not left, top, right, bottom.
        int left_i   = ((Integer) args[0]).intValue();
        int right_i  = ((Integer) args[1]).intValue();
        int top_i    = ((Integer) args[2]).intValue();
        int bottom_i = ((Integer) args[3]).intValue();

        // -1 selects a default edge. For a 100x30 component with all four at -1, the rectangle
        // becomes (0, 0, 102, 32).
        if (left_i   == -1) left_i   = 0;
        if (top_i    == -1) top_i    = 0;
        if (right_i  == -1) right_i  = obj_o.getSize().width  + 2;
        if (bottom_i == -1) bottom_i = obj_o.getSize().height + 2;

        Rectangle rect_l = new Rectangle(left_i, top_i, right_i - left_i, bottom_i - top_i);
        Graphics gr_l = obj_o.getGraphics();
        gr_l = PseudoGraphics.getInstance(gr_l);

        // The component paints onto the PseudoGraphics wrapper, which is then read as a
        // TextAccumulator.
        paintComponentOnPseudoGraphics(obj_o, gr_l);
        v_l = ((TextAccumulator) gr_l).getText(rect_l);

        StringBuffer stringBuf_l = new StringBuffer();

        for (int i = 0; i < v_l.size(); i++)
        {
            if (i > 0)
            {
                stringBuf_l.append(" ");
            }
            stringBuf_l.append((String)v_l.elementAt(i));
        }
        return(stringBuf_l.toString());
    }

    public String focusable_attr (Object obj) {
      if (UtilsDepot.getJavaPlatformUtils().isFocusable((Component)obj))
      {
          return "1";
      }
      else
      {
          return "0";
      }
    }

    public String displayable_attr (Object obj) {
      if (UtilsDepot.getJavaPlatformUtils().isDisplayable((Component)obj))
      {
          return "1";
      }
      else
      {
          return "0";
      }
    }

    public String opaque_attr (Object obj) {
      if (UtilsDepot.getJavaPlatformUtils().isOpaque((Component)obj))
      {
          return "1";
      }
      else
      {
          return "0";
      }
    }

    public String visible_attr (Object obj) {
       if (!((Component)obj).isVisible())
       {
           return "0";
       }
       else
       {
           return "1";
       }
    }

    /**
     * Always the empty string.
     */
    public String logical_location_attr(Object arg_obj)
    {
        return "";
    }

    /**
     * Default: the graphics object is passed to the component's own paint method.
     */
    protected void paintComponentOnPseudoGraphics(Component obj_o, Graphics gr_l)
    {
        obj_o.paint(gr_l);
    }


    /**
    * Looks for the specified text inside the component and returns its location.
    * @return  location of the text inside the component.
    */
    private Rectangle findText(Component comp_l, String text_s)
    {
        // Uses the same pseudo-painting as screen_text_attr. A null result means the text was not
        // found, which the text-click methods turn into NOT_FOUND.
        Graphics gr_l = comp_l.getGraphics();

        gr_l = PseudoGraphics.getInstance(gr_l);
        paintComponentOnPseudoGraphics(comp_l, gr_l);

        // Find the rectangle corresponding to the clicked text.
        return(((TextAccumulator)gr_l).findText(text_s));
    }

    /**
     * Decides whether a name has the form prefix followed by an integer, such as "button3", and so
     * looks generated.
     */
    protected boolean isNameDefault(String name)
    {
        // Null and blank names are never default, so name_attr returns them as they are.
        if (name == null) return false;
        if (name.trim().length() == 0) return false;

        if (namePrefix == null)
            namePrefix = getDefaultNamePrefix();

        if (name.startsWith(namePrefix))
        {
            String suffix = name.substring(namePrefix.length());
            try
            {
                // Integer.valueOf accepts a leading minus sign, so "button-1" counts as default.
                // The bare prefix leaves an empty suffix, which throws and returns false.
                Integer.valueOf(suffix);
            }
            catch (NumberFormatException nfe)
            {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * When the class name contains ".klg." and the prefix starts with "jc", those two letters are
     * dropped. Example: a class ending in .klg.JCButtonCS gives "jcbutton" and then "button".
     */
    protected String getDefaultNamePrefix()
    {
        String prefix = getCSNamePrefix();
        if((getClass().getName().indexOf(".klg.") >= 0) && prefix.startsWith("jc"))
        {
            prefix = prefix.substring(2);
        }
        return(prefix);
    }

    /**
     * Takes the simple class name, drops its last two characters and lowercases the rest, so
     * ComponentCS gives "component". With no dot, idx is -1 and the whole name is used.
     */
    private String getCSNamePrefix()
    {
        String className = getClass().getName();
        int idx = className.lastIndexOf('.');

        return (className.substring(idx + 1, className.length() - 2)).toLowerCase();
    }

    /**
     * Filtering applies unless the object's runtime class name is a key in the override table.
     */
    private boolean shouldFilterNameAttr(Object obj)
    {
        if ((filterNameOverrideTbl != null) &&
            (filterNameOverrideTbl.containsKey(obj.getClass().getName())))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    //========================================================================================
    // Enter Text Support
    //========================================================================================

    /**
    * Posts the events for each character of the text, as selected by the mode:
    * P - key press, T - key typed, I - input method event, R - key release,
    * L or F - a focus lost event after the whole text.
    */
    protected final void typeText(TypeTextParams params)
    {
        // The mode letters are matched case-sensitively, so "ptr" selects nothing.
        String    mode_s = params.getMode();
        String    text_s = params.getText();
        Component comp_l = params.getComponent();

        boolean press_b     = mode_s.indexOf("P") >= 0;
        boolean type_b      = mode_s.indexOf("T") >= 0;
        boolean input_b     = mode_s.indexOf("I") >= 0;
        boolean release_b   = mode_s.indexOf("R") >= 0;
        boolean focusLost_b = mode_s.indexOf("L") >= 0 || mode_s.indexOf("F") >= 0;

        // The vector is cleared and reused for each character; a capacity of 4 fits the largest
        // batch of press, typed, input and release events.
        Vector events_l = new Vector(4);
        for (int i = 0; i < text_s.length(); i++)
        {
            events_l.removeAllElements();
            // Example: text "ab" with mode "PTR" posts two batches of three events in the order
            // press, typed, release, one batch per character.
            KeyEvents keyEvents_l = KeyStrokeHandler.getKeyEvent(comp_l, text_s.charAt(i));
            if (press_b)
            {
                events_l.addElement(keyEvents_l.press_e);
            }
            if (type_b)
            {
                events_l.addElement(keyEvents_l.type_e);
            }
            if (input_b)
            {
                // Only added when the platform utilities return a non-null input method event for
                // the single character.
                AWTEvent inputEvent_l = UtilsDepot.getJavaPlatformUtils().getInputMethodEvent(comp_l, text_s.substring(i, i + 1));
                if (inputEvent_l != null)
                {
                    events_l.addElement(inputEvent_l);
                }
            }
            if (release_b)
            {
                events_l.addElement(keyEvents_l.release_e);
            }
            UtilsDepot.getEventQueueUtils().postEvents(events_l, true);
        }

        // A single focus-lost event comes after all characters, not one per character.
        if (focusLost_b)
        {
            UtilsDepot.getEventQueueUtils().postEvent(
                UtilsDepot.getJavaPlatformUtils().getFocusEvent(comp_l, FocusEvent.FOCUS_LOST, false, null));
        }

        // The optional wait runs last, after the focus-lost event has been posted.
        if (params.getWaitUntilProcessed())
        {
            UtilsDepot.getEventQueueUtils().waitForEvent(20000L);
        }
    }

    /** Posts a press and a release of the Delete key to the component. */
    protected final void typeDelete(Component comp_l)
    {
        // Only press and release are posted for Delete, with no modifiers and no KEY_TYPED event.
        KeyEvent press_e = new KeyEvent(comp_l, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, '\0');
        UtilsDepot.getEventQueueUtils().postEvent(press_e);
        KeyEvent release_e = new KeyEvent(comp_l, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, '\0');
        UtilsDepot.getEventQueueUtils().postEvent(release_e);
    }

    protected void flushKeyRecorder()
    {
        getKeyStrokeHandler().flushRecorder();
    }

    /**
     * Moves focus from the component last seen gaining focus, which is null after any focus loss,
     * to the given component.
     */
    protected void transferFocusTo(Component comp_l)
    {
        getComponentUtils().transferFocusTo(focused_component, comp_l);
    }

    protected void transferFocusTo(Component comp_l, int x_i, int y_i)
    {
        // The click happens before the focus transfer.
        UtilsDepot.getMouseUtils().click(comp_l, x_i, y_i);
        getComponentUtils().transferFocusTo(focused_component, comp_l);
    }

    protected final String getKeyCode2FuncName(int keyCode)
    {
        return getKeyStrokeHandler().getFuncName(keyCode);
    }

    /**
     * Marks a key event as processed and returns false only for the very same event object seen
     * just before. A lone Shift, Ctrl, Caps Lock or Alt still returns true but does not enable
     * recording. Example: for Ctrl then C, only the C event enables recording for its source.
     */
    private boolean enable_record_for_key_event(KeyEvent event_e)
    {
        /**  If the same event has been processed already return false */
        if(event_e == last_processed_event) return false;

        // Saving the last processed event
        last_processed_event = event_e;

        int code = event_e.getKeyCode();
        /**  We should not enable the record source when we have a modifier */
        if(   code != KeyEvent.VK_SHIFT
            && code != KeyEvent.VK_CONTROL
            && code != KeyEvent.VK_CAPS_LOCK
            && code != KeyEvent.VK_ALT
        )
        {
            getRecorder().enableRecord(event_e.getSource());
        }
        return true;
    }


    /**
     * Handles only MOUSE_PRESSED and KEY_PRESSED, without checking isInRecord. The key path marks
     * the event as processed, so a later keyPressed for the same object skips recording it.
     */
    public void processEventFromWrapper (AWTEvent event_e)
    {
        if (event_e.getID() == MouseEvent.MOUSE_PRESSED)
        {
            MouseEvent tempEvent = (MouseEvent)event_e;
            last_mouse_event = tempEvent;

            getRecorder().enableRecord(event_e.getSource());
            saveLastClickedInfo(tempEvent, mouseRecordTarget(tempEvent));
        }
        else if (event_e.getID() == KeyEvent.KEY_PRESSED)
        {
            enable_record_for_key_event((KeyEvent) event_e);
        }
    }


    /**
     * Does nothing unless the component's support class is a ComponentCS. Focus is moved before
     * typing, and the wait flag comes from TypeTextParams.
     */
    public static final void typeTextAPI(Component comp, String text, String mode)
    {
        ObjectCS cs = getCustomClassManager().getSupportClass(comp);
        if (cs instanceof ComponentCS)
        {
            ((ComponentCS)cs).transferFocusTo(comp);
            ((ComponentCS)cs).typeText(new TypeTextParams(comp, text, mode));
        }
    }


    /**
     * A component placed directly in a ScrollPane takes its attached text from the pane. The
     * recursion climbs through nested ScrollPanes until a parent of another type is reached.
     */
    public String attached_text_attr(Object o)
    {
        if (o instanceof Component)
        {
            Component c = (Component)o;
            Container parent = c.getParent();
            if (parent != null)
            {
                if (parent instanceof ScrollPane)
                {
                    return attached_text_attr(parent);
                }
            }
        }
        return(super.attached_text_attr(o));
    }


   /**
    * The check uses ID ranges, so only mouse and action events are accepted for generic handling.
    */
   protected boolean genericEventHandling(Object event_o)
   {
      if (isMouseEvent((AWTEvent)event_o) || isActionEvent((AWTEvent)event_o))
      {
         // Handles only MouseEvent and ActionEvent.
         return(true);
      }
      return(false);
   }

    // Define callbacks for processing events.
    protected void eventDispatched     (Object obj) { eventDispatched      ((AWTEvent     )obj); }
    // FocusListener Implementation
    protected void _focusGained      (Object obj) { _focusGained       ((FocusEvent   )obj); }
    /**
     * These Object overloads cast and forward to the typed hooks; an event of the wrong type
     * raises ClassCastException.
     */
    protected void _focusGainedNoRecord (Object obj) { _focusGainedNoRecord((FocusEvent   )obj); }
    protected void _focusLost        (Object obj) { _focusLost         ((FocusEvent   )obj); }

    // KeyListener Implementation
    protected void _keyTyped         (Object obj) { _keyTyped          ((KeyEvent     )obj); }
    protected void _keyPressed       (Object obj) { _keyPressed        ((KeyEvent     )obj); }
    protected void _keyReleased      (Object obj) { _keyReleased       ((KeyEvent     )obj); }

    // MouseListener Implementation
    protected void  _mouseClicked     (Object obj) { _mouseClicked((MouseEvent)obj); }
    protected void  _mousePressed     (Object obj) { _mousePressed((MouseEvent)obj); }
    protected void  _mouseReleased    (Object obj) { _mouseReleased((MouseEvent)obj); }
    protected void  _mouseEntered     (Object obj) { _mouseEntered((MouseEvent)obj); }
    protected void  _mouseExited      (Object obj) { _mouseExited((MouseEvent)obj); }

    // MouseMotionListener Implementation
    protected void  _mouseDragged     (Object obj) { _mouseDragged((MouseEvent)obj); }
    protected void  _mouseMoved       (Object obj) { _mouseMoved((MouseEvent)obj); }


//========================================================================================
// Attached text support.
//========================================================================================

   /**
   * Receives attached text for a component. The attached text is received either from
   * a parent of class cls, or from the wrapper object of the component,
   * or directly from the component itself if it has no wrapper object.
   * @param o obj for which to find attached text.
   * @param cls class of the attached component.
   */
   protected String getContainerAttachedText(Object o, Class cls)
   {
      // Tries three sources in turn: a parent of class cls with non-blank attached text, then the
      // wrapper object's attached_text, then the component's own attached_text_attr when it has no
      // wrapper. The result can be null or blank.
      String  attachText = null;
      if (cls != null)
      {
         Container parent_c   = ((Component)o).getParent();

         // Verify parent does not include attached text in it.
         if (cls.isInstance(parent_c))
         {
            ObjectCS c_CS = getCustomClassManager().getSupportClass(parent_c);
            attachText  = c_CS.objGetInfo(parent_c, "attached_text");
            // Blank text from the parent falls through to the wrapper lookup instead of being
            // returned.
            if (attachText.trim().length() > 0)
            {
               return(attachText);
            }
         }
      }

      // If not found, try to find wrapper object (AWT+JComponent) and
      // receive text from it.
      Object tempObj = getWrapperObject(o);
      if(tempObj == null)
      {
         return(attached_text_attr(o));
      }

      ObjectCS tempCS = getCustomClassManager().getSupportClass(tempObj);
      attachText = null;
      try
      {
         // A wrapper whose support class does not support attached_text gives null, not the
         // component's own text.
         attachText = tempCS.objGetInfoExcp(tempObj, "attached_text");
      }
      catch (UnsupportedAttributeException uae_e)
      {
         attachText = null;
      }

      return(attachText);
   }

    
    protected static String ModifierToBtnName(int mod)
       {return(MouseUtils.ModifierToBtnName(mod));}
       
    protected int constructModifiers(int mod_i, int def)
       {return(MouseUtils.constructModifiers(mod_i, def));}

   /**
   * Is the passed event an instance of ActionEvent?
   */
   private static boolean isActionEvent(AWTEvent event_e)
   {
      // Range test on the ID between ACTION_FIRST and ACTION_LAST, with no instanceof check.
      return((event_e.getID() >= ActionEvent.ACTION_FIRST) && (event_e.getID() <= ActionEvent.ACTION_LAST));
   }

   /**
   * Is the passed event an instance of MouseEvent?
   */
   private static boolean isMouseEvent(AWTEvent event_e)
   {
      // MOUSE_CLICKED equals MOUSE_FIRST, so the range covers every mouse ID up to MOUSE_LAST,
      // including wheel events.
      return((event_e.getID() >= MouseEvent.MOUSE_CLICKED) && (event_e.getID() <= MouseEvent.MOUSE_LAST));
   }
   
   /**
    * Public view of the subclass's own preference, read whatever the global event model is.
    */
   public boolean newEventModel(){
    return isMyNewEventModel();  
   }
   
   protected boolean isMyNewEventModel()
   {
    // Default: this class does not opt into the new event model.
    return false;
   }
   
   /**
   * Checks if events are passed to us in "new event model", in which the
   * events are fired when they are dequeued in the AWT Event queue.
   * Model 1 enables it for all, model 2 leaves the decision to isMyNewEventModel.
   */
   protected final boolean isNewEventModel()
   {
        // Model 1 forces the new model for all support classes, model 2 defers to
        // isMyNewEventModel, and any other value means the old model, so listeners forward events
        // to AwtAccess.
        int eventModel = AwtEventQueueUtils.getAutEventModel();

       if( 2 == eventModel){
        return isMyNewEventModel();
       }
       else if( 1 == eventModel){
        return true;
       }
       else 
         return false;
   }

    public static Object getDragDetected() {
        return dragDetected;
    }

    public static int getLastClickedNonPopupMod() {
        return lastClickedNonPopupMod;
    }

    public static Point getLastClickedNonPopupPoint() {
        return lastClickedNonPopupPoint;
    }

    public static Object getLastClickedNonPopupObject() {
        return lastClickedNonPopupObject;
    }

    public static Object getLastClickedNonPopupTarget() {
        return lastClickedNonPopupTarget;
    }

    public static boolean isLateListenersRegistration() {
        return lateListenersRegistration;
    }
   
   
   protected boolean objectValid(Object o){
      // A component counts as valid while the platform utilities report it displayable.
      return UtilsDepot.getJavaPlatformUtils().isDisplayable((Component)o);
   }
   
   /**
    * Copies changes of the three configuration variables into the static fields read by every
    * instance.
    */
   private static class VarListener implements VariableCallback
   {
      public void valueChanged(String name)
      {
         if (name.equals(NAME_FILTER_VAR_NAME))
         {
            // A null or blank value removes the override table. Otherwise the table is rebuilt
            // from tokens split on spaces, commas and semicolons, so "a.B, c.D" yields keys a.B
            // and c.D.
            String varValue = Config.getVariable(NAME_FILTER_VAR_NAME);
            if ((varValue != null) && (varValue.trim().length() > 0))
            {
               if (filterNameOverrideTbl == null)
               {
                  filterNameOverrideTbl = new Hashtable();
               }
               else
               {
                  filterNameOverrideTbl.clear();
               }

               StringTokenizer tokenizer = new StringTokenizer(varValue, " ,;");
               while (tokenizer.hasMoreTokens())
               {
                  // The stored value is the listener itself; only the keys are ever read.
                  filterNameOverrideTbl.put(tokenizer.nextToken(), this);
               }
            }
            else
            {
               filterNameOverrideTbl = null;
            }
         }
         else if (name.equals(JAVA_SOFTKEY_REC_VAR_NAME))
         {
            softkeyRec = Config.getVariableAsBoolean(JAVA_SOFTKEY_REC_VAR_NAME);
         }
         else if (name.equals(LATE_LISTENERS_REGISTRATION)) {
             lateListenersRegistration = Config.getVariableAsBoolean(LATE_LISTENERS_REGISTRATION);
         }
      }
   }

    //========================================================================================
    // Listener registrar
    //========================================================================================
   private class ComponentRegistrar implements ListenerRegistrar
   {
       /**
        * Holds one listener-type code, ltKey or ltFocus, set by the ComponentCS constructor.
        */
       private int _listenerType = -1;
       public ComponentRegistrar(int listenerType) {_listenerType = listenerType;}
       public void addListener(final Object obj, ObjectCS cs) {
           // Either the static flag or Config.lateListenersRegistration defers registration to the
           // event queue; otherwise it happens at once on the calling thread.
           if (lateListenersRegistration || Config.lateListenersRegistration) {
               UtilsDepot.getEventQueueUtils().invokeLater(Toolkit.getDefaultToolkit(), new Runnable() {
                   public void run() {
                       if(Config.isLoadDebug)UtilsDepot.getGeneralUtils().println("ComponentCS : late listeners registration");
                       listenersRegistration(obj, _listenerType);
                   }
               });

           } else {
               listenersRegistration(obj, _listenerType);
           }
       }
       
       public void removeListener(Object obj, ObjectCS cs) {}
   }
}
