package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.awt.cs.WindowCS;
import com.melsaro.ftjadin.support.awt.cs.WrapperCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * A CS for JInternalFrame.
 */
public class JInternalFrameCS extends JComponentCS
    implements InternalFrameListener, AncestorListener, ComponentListener, PropertyChangeListener, VetoableChangeListener
{
    MouseListener titlePaneMouseListener = new TitlePaneMouseListener();
    boolean closed_by_user = false;
    boolean panel_dragged  = false;
    int lastX;
    int lastY;
    Dimension new_dim = null;
    static JInternalFrame lastFrame;
    static Container lastParent;

    // Pending record string for a maximize, minimize or restore of an internal frame.
    private String recStr = null;
    
    // The internal frame that caused the pending record string.
    private JInternalFrame recStrFrame = null;
    private boolean inMinOfMaximizedFrame = false;
    
    public JInternalFrameCS() {
        WrapperCS.addWrappedMouseListener(titlePaneMouseListener, this);
        WrapperCS.addWrappedMouseMotionListener((MouseMotionListener)titlePaneMouseListener, this);
        addSimpleListener("InternalFrameListener", "addInternalFrameListener", "removeInternalFrameListener");
        addSimpleListener("AncestorListener", "addAncestorListener", "removeAncestorListener");
        addSimpleListener("ComponentListener", "addComponentListener", "removeComponentListener");
        addSimpleListener("PropertyChangeListener", "addPropertyChangeListener", "removePropertyChangeListener");
        addSimpleListener("VetoableChangeListener", "addVetoableChangeListener", "removeVetoableChangeListener");
    }
    
    /**
     * Returns the parent window of the specified window
     */
    public Object getParentWindow(Object o) {
        // Swing state is read only while the event dispatch thread is blocked, and the thread is
        // released before the parent walk below.
        JInternalFrame thisOne = (JInternalFrame)o; 
        getEventQueueUtils().blockEDT();
        Component thisAsTheFatherOfJIF = thisOne.getDesktopPane();
        
        if (thisAsTheFatherOfJIF == null && thisOne.isIcon()) { // a minimized frame may reach its desktop pane through its icon
            thisAsTheFatherOfJIF = thisOne.getDesktopIcon().getDesktopPane();
        }
        if (thisAsTheFatherOfJIF == null) thisAsTheFatherOfJIF = thisOne;
        
        getEventQueueUtils().releaseEDT(); 
                        
        // Walks up from the desktop pane, or from the frame itself when it has none, to the first
        // enclosing Window; ends at null when no Window encloses it.
        while ( (!((thisAsTheFatherOfJIF = thisAsTheFatherOfJIF.getParent()) instanceof Window)) && (thisAsTheFatherOfJIF != null))
            ;
        
        // A frame with no enclosing Window has no parent window.
        if (thisAsTheFatherOfJIF == null)
            return null;
        
        Object result;
        
        // When the enclosing window's support class reports an applet object for it, that object
        // is returned in place of the window.
        if ((result = getCustomClassManager().getSupportClass(thisAsTheFatherOfJIF).getAppletObject(thisAsTheFatherOfJIF)) != null)
            return result;
        
        return thisAsTheFatherOfJIF;
}
       
    public Object getParent(Object child) {
        // lastFrame and lastParent are static, so the fallback below is shared by every instance
        // of this class.
        Object parent = super.getParent(child);
        if(parent == null) {
            if(lastFrame == child) {
                // no parent any more: fall back to the parent remembered for lastFrame
                return lastParent;
            } else {
                return null;
            }
        } else {
            return parent;
        }
    }
    
/**
 * Called on creation of this window (to enable delayed CS construction):
 */
    public void onCreate(Object o) {
        super.onCreate(o);
    }

    /**
     * Returns the content of the specified object at the specified position 
     * withing in the specified window.
     */    
    public Object queryPointer(Object win, int posx, int posy) {
        JInternalFrame jiframe = (JInternalFrame)win;
        
        getEventQueueUtils().blockEDT();
        boolean showing = jiframe.isShowing();
        getEventQueueUtils().releaseEDT();
        
        if (!showing) {
            if(Config.isSpyDebug) UtilsDepot.getGeneralUtils().println(
                "JInternalFrameCS.queryPointer : window not showing");
            return null;
        }

        // Converts screen coordinates into frame-local ones, e.g. a frame at screen (100, 50) and
        // a pointer at (130, 70) give (30, 20).
        Point windowLoc = ((Component)win).getLocationOnScreen();
        windowLoc.x = posx - windowLoc.x;
        windowLoc.y = posy - windowLoc.y;
        if (!((Component)win).contains(windowLoc.x, windowLoc.y)) {
            if(Config.isSpyDebug) 
                UtilsDepot.getGeneralUtils().println(
                    "JInternalFrameCS.queryPointer : window doesn't contain " + windowLoc);
            return null;
        }

        // The lookup uses the frame-local point, not the screen point.
        return getComponentUtils().findTarget((Container)win, windowLoc.x, windowLoc.y);
    }    
    
    protected Object mouseRecordTarget(MouseEvent e) {
        return null;
    }
    	
	/**
	 * Runs before the property changes, so the frame still shows its old state here; the string
	 * chosen now is recorded in propertyChange() or in the iconify, deiconify or ancestor
	 * callbacks after the change.
	 */
	public void vetoableChange(PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
		String property = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		Object source = evt.getSource();

		// win_min() & win_max() recording after minimizing a maximized frame is
		// different then minimizing a non-maximized frame.
		if (source != recStrFrame) {
			// The flag belongs only to the frame that set recStr; an event from any other frame
			// clears it.
			inMinOfMaximizedFrame = false;
		}
		               
		if (property == "maximum") {
 			if (newValue == Boolean.TRUE) {
			    recStr = "win_max(\"%w\")"; 
			} else {
				// When a maximized frame is minimized, a "maximum" false change can follow the
				// "icon" change; this check keeps the pending win_min from being overwritten by
				// win_restore.
				if (!inMinOfMaximizedFrame) {
				  recStr = "win_restore(\"%w\")";
				}
			}
		} else if (property == "icon") {
			if (newValue == Boolean.TRUE) {
				recStr = "win_min(\"%w\")";
				if(((JInternalFrame)source).isMaximum()) {
					// Marks that the frame being minimized is maximized, so the "maximum" false
					// change that can follow keeps the pending win_min.
					inMinOfMaximizedFrame = true;
				}
			} else {
				// restore from minimized state.
				recStr = "win_restore(\"%w\")";
                }
        }
		
		if (recStr != null) {
			// recStrFrame is set only while a record string is pending, so both are cleared
			// together by cleanRecStr().
			recStrFrame = (JInternalFrame)source;
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (!isInRecord()) {
			return;
		}
		
		String property = evt.getPropertyName();
		Object source = evt.getSource();      

		// The record string was prepared in vetoableChange(); record it now.
		if (property == "maximum" && recStr != null) {
			getRecorder().record(source, recStr);
			cleanRecStr();
		}
	}

	/**
	 * Resets all pending-record state; call after every recording of recStr so that a later event
	 * cannot record it again.
	 */
	private void cleanRecStr() {
		recStr = null;
		recStrFrame = null;
		inMinOfMaximizedFrame = false;
	}      
    
    public void internalFrameActivated(InternalFrameEvent e) {
    }
    
    public void componentResized(ComponentEvent e) {
        // Only the latest size is kept; _mouseReleased() records it as win_resize and clears it.
        new_dim = ((Component)e.getSource()).getSize();
    }
    
    public void componentMoved(ComponentEvent e) {
        
    }
    
    public void componentShown(ComponentEvent e) {
        
    }
    
    public void componentHidden(ComponentEvent e) {
    }

    public void internalFrameClosed(InternalFrameEvent e) {
        JInternalFrame frame = (JInternalFrame)e.getSource();
        // closed_by_user is set by internalFrameClosing() when the current tool is not 2; with
        // tool 2 the close was already recorded there, so it is not recorded twice.
        if(closed_by_user) {
            if(isInRecord()) 
                getRecorder().record(frame, "win_close(\"%w\")");
            closed_by_user = false;
        }
        // The frame leaves the window list on every close, whether or not it was recorded.
        getObjectEnumerator().removeWindow(frame);
    }    
    
    public void internalFrameClosing(InternalFrameEvent e) {
        // With tool 2 the close is recorded at once; otherwise it is deferred to
        // internalFrameClosed(), so a close vetoed after this event is not recorded.
        if (getAgentManager().getCurrentTool() == 2) {
	        if (isInRecord())  {
	            JInternalFrame frame = (JInternalFrame)e.getSource();
	            getRecorder().record(frame, "win_close(\"%w\")");
	        }
        } else {
            closed_by_user = true;
        }
    }
    
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }
    
    public void internalFrameDeiconified(InternalFrameEvent e) {
        JInternalFrame frame = (JInternalFrame)e.getSource();
        // A restored frame goes back into the window list before any recording.
        getObjectEnumerator().addWindow(frame);        
        if(isInRecord() && recStr != null) {
        	// Recording is enabled for the frame before the pending restore string is recorded.
        	getRecorder().enableRecord(frame);
            getRecorder().record(frame, recStr);
			cleanRecStr();
        }
    }
    
    public void internalFrameIconified(InternalFrameEvent e) {
        if(isInRecord() && recStr != null) {
            getRecorder().record(e.getSource(), recStr);
			cleanRecStr();
        }
    }
    
    public void internalFrameOpened(InternalFrameEvent e) {
        // Handled by the Ancestor Listener
    }
    
    public void ancestorAdded(AncestorEvent e) {
        getObjectEnumerator().addWindow(e.getSource());
    }
    
    public void ancestorMoved(AncestorEvent e) {
        JInternalFrame frame = (JInternalFrame) e.getSource();
                
        if(!isInRecord())
            return;
        
        // While a title-pane drag is in progress the move is recorded on mouse release, so no
        // state change is recorded here.
        if(!panel_dragged) { // win_move processed by mouse listener
			// A pending string is recorded only when this frame set it; otherwise the frame's
			// current maximized state decides between win_max and win_restore.
			if (recStr != null && recStrFrame == frame) {
	            getRecorder().record(e.getSource(), recStr);
				cleanRecStr();
			} else {
				if (frame.isMaximum()) {
					getRecorder().record(frame, "win_max(\"%w\")");
				} else {
					getRecorder().record(frame, "win_restore(\"%w\")");
				}
			}
			// Pending state is cleared in both branches, so a string left by another frame does
			// not survive this move.
			cleanRecStr();
		}
    }
    
    public void ancestorRemoved(AncestorEvent e) {
        Object win = e.getSource();
        // The window is marked for removal at once and removed from the enumerator later on the
        // event queue.
        getObjectEnumerator().addWinToBeRemoved(win);
        final Object w = win;
        Runnable r = new Runnable() {
            public void run() {
                AgentManager.getAgentManager().getEnumerator().removeWindow(w, true); 
            }
        };
        
        // Remove the window later, on the event queue.
        getEventQueueUtils().invokeLater(w, r);
    }    
    
    protected void _mouseDragged(MouseEvent e) {
        panel_dragged = true;
    }

    protected void _mouseDraggedTitlePane(MouseEvent e) {
        panel_dragged = true;
    }

    /**
     * The frame position at press time is the baseline that _mouseReleasedTitlePane() compares
     * against to detect a real move.
     */
    protected void _mousePressedTitlePane(MouseEvent e) {
        Component comp = (Component)e.getSource();
        JInternalFrame frame = (JInternalFrame)comp.getParent();
        lastX = frame.getX();
        lastY = frame.getY();
    }
    
    protected void _mouseReleased(MouseEvent e) {
        boolean singleClick;
        
        int jvmType = getAgentManager().getCurrentJVMType();
        
        // For JVM types 1 and 5 a click count of 0 also counts as a single click; for other types
        // only exactly 1 does.
        if(jvmType == 1 || jvmType == 5) {
            singleClick = (e.getClickCount() <= 1);
        } else {
            singleClick = (e.getClickCount() == 1);
        }
        
        // A resize is recorded only when componentResized() left a size and the release is a
        // single click; the size is cleared so it is recorded once.
        if(new_dim != null && singleClick) {
            JInternalFrame frm = (JInternalFrame) e.getSource();
            getRecorder().enableRecord(frm);            
            getRecorder().record(frm, "win_resize(\"%w\", " + new_dim.width + ", " + new_dim.height + ")");
            new_dim = null;
        }
        // Every release ends a drag, whether or not anything was recorded.
        panel_dragged = false;
    }

    protected void _mouseReleasedTitlePane(MouseEvent e) {
        Component comp = (Component)e.getSource();
        JInternalFrame frame = (JInternalFrame)comp.getParent();
        // A drag that ends at the press position records no move.
        if(panel_dragged && (lastX != frame.getX() || lastY != frame.getY())) {
            getRecorder().record(frame, "win_move(\"%w\", " + frame.getX() + ", " + frame.getY() +")");
       }            
       panel_dragged = false;
    }

    
    protected void _mouseClickedTitlePane(MouseEvent e) {
        Component comp = (Component)e.getSource();
        JInternalFrame frame = (JInternalFrame)comp.getParent();
        // Frame was activated
        getRecorder().record(frame, "win_activate(\"%w\")", 500);
    }

    /**
     * Returns the class attribute for the internal frame
     */       
    public String class_attr(Object o) {
        // Tool 2 reports internal frames as "mdi"; other tools report them as "window".
        if(getAgentManager().getCurrentTool() == 2) 
            return "mdi";
        else
            return "window";
    }    
    
    public String mic_if_handles_windows_attr(Object o) {
        return "1";
    }
    
    /**
     * Returns the hwnd attribute for the internal frame - 0 since there is no such attribute
     */       
    public String hwnd_attr(Object o) {
        return "0";
    }

    public String label_attr(Object o) {
        return title_attr(o);
    }
        
    /**
     * Returns the title attribute of the specified window
     */    
    public String title_attr(Object o) {
        return ((JInternalFrame)o).getTitle();
    }

    /**
     * Returns the number of children of the specified window
     */    
    public String nchildren_attr(Object o) {
        Vector children;
        if((children  = getObjectEnumerator().enumObjects(o,1)) == null) {
            return "0"; // enum failed
        } else {
            return String.valueOf(children.size());
        }
    }
    
    
	/**
	 * Returns whether window is displayed. A minimized frame is always
	 * reported as displayed.
	 */
	public String displayed_attr(Object o) {
		if (((JInternalFrame)o).isIcon()) {
			return "1";
		}
		return super.displayed_attr(o);
	}

    
    /**
     * Returns whether window is maximizable.
     */    
    public String maximizable_attr(Object o) {
        if (((JInternalFrame)o).isMaximizable())
            return "1";
        return "0";
    }
  
    /**
     * Returns whether window is maximized.
     */    
    public String maximized_attr(Object o) {
        if (((JInternalFrame)o).isMaximum())
            return "1";
        return "0";
    }

    /**
     * Returns whether window is minimizable.
     */    
    public String minimizable_attr(Object o) {
        if (((JInternalFrame)o).isIconifiable())
            return "1";
        return "0";
    }
    
    /**
     * Returns whether window is minimized.
     */    
    public String minimized_attr(Object o) {
        if (((JInternalFrame)o).isIcon())
            return "1";
        return "0";
    }
    
    /**
     * Returns whether window is resizable.
     */    
    public String resizable_attr(Object o) {
        if (((JInternalFrame)o).isResizable())
            return "1";
        return "0";
    }

    // Replay Functions
    
    /**
     * Replays a set operation, and returns an instance of the Retval class the side effect
     * of which is whether the operation been done successfully. 
     */        
    public Retval set_window_rep_func(Object o, short opcode) {
        return set_window_rep_func(o);
    }
    
    
    /**
     * Activates the internal frame.
     */    
    public Retval set_window_rep_func(Object o) {
        return win_activate_rep_func(o);
    }

    /**
     * Perform a mouse click relative to the specified window, and returns an instance 
     * of the Retval class the side effect of which is whether the operation been done 
     * successfully.
     */ 
    public Retval win_mouse_click_rep_func(Object o, String x, String y, String btn) {
        JInternalFrame frame = (JInternalFrame)o;
        int posx; 
        int posy;
        
        getEventQueueUtils().blockEDT();
        boolean showing = frame.isShowing();
        Rectangle bounds = frame.getBounds();
        getEventQueueUtils().releaseEDT();
        
        if (!showing) return Retval.ILLEGAL_OPERATION;
        
        // string2int returns Integer.MIN_VALUE when the text cannot be converted, and that value
        // is rejected.
        if ((posx = UtilsDepot.getGeneralUtils().string2int(x, 1)) == Integer.MIN_VALUE 
            || (posy = UtilsDepot.getGeneralUtils().string2int(y, 1)) == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        
        // The bounds check is inclusive, so x equal to the frame width or y equal to its height is
        // accepted.
        if(posx < 0 || posy < 0 || posx > bounds.width || posy > bounds.height) {
            return Retval.OUT_OF_RANGE;
        }

        getAWTMouseUtils().click(frame, posx, posy);
        
        return Retval.OK;
    }

    /**
     * Perform a mouse double click relative to the specified window, and returns an instance 
     * of the Retval class the side effect of which is whether the operation been done 
     * successfully.
     */     
    public Retval win_mouse_dbl_click_rep_func(Object o, String x, String y, String btn) {
        JInternalFrame frame = (JInternalFrame)o;
        int posx; 
        int posy;

        getEventQueueUtils().blockEDT();
        boolean showing = frame.isShowing();
        Rectangle bounds = frame.getBounds();
        getEventQueueUtils().releaseEDT();
        
        if (!showing) return Retval.ILLEGAL_OPERATION;
        
        if ((posx = UtilsDepot.getGeneralUtils().string2int(x, 1)) == Integer.MIN_VALUE 
            || (posy = UtilsDepot.getGeneralUtils().string2int(y, 1)) == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        
        if(posx < 0 || posy < 0 || posx > bounds.width || posy > bounds.height) {
            return Retval.OUT_OF_RANGE;
        }

        getAWTMouseUtils().doubleClick(frame, posx, posy);
        
        return Retval.OK;
    }
    
    /**
     * Perform a mouse move relative to the specified window, and returns an instance 
     * of the Retval class the side effect of which is whether the operation been done 
     * successfully.
     */     
    public Retval win_mouse_move_rep_func(Object o, String x, String y) {
        JInternalFrame frame = (JInternalFrame)o;
        int posx; 
        int posy;
        
        getEventQueueUtils().blockEDT();
        boolean showing = frame.isShowing();
        Rectangle bounds = frame.getBounds();
        getEventQueueUtils().releaseEDT();
        
        
        if (!showing) return Retval.ILLEGAL_OPERATION;
        
        if ((posx = UtilsDepot.getGeneralUtils().string2int(x, 1)) == Integer.MIN_VALUE 
            || (posy = UtilsDepot.getGeneralUtils().string2int(y, 1)) == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        
        if(posx < 0 || posy < 0 || posx > bounds.width || posy > bounds.height) {
            return Retval.OUT_OF_RANGE;
        }

        // A synthetic move with no modifiers and a click count of 0, posted to the event queue
        // rather than dispatched directly.
        MouseEvent me = new MouseEvent(frame,
                MouseEvent.MOUSE_MOVED,
                System.currentTimeMillis(),
                0,
                posx,
                posy,
                0,
                false
                );
        
        getEventQueueUtils().postEvent(me);

        return Retval.OK;
    }    
    
    /**
     * Perform a mouse drag relative to the specified window, and returns an instance 
     * of the Retval class the side effect of which is whether the operation been done 
     * successfully.
     */         
    public Retval win_mouse_drag_rep_func(Object o, String x1, String y1,
                String x2, String y2, String delay) {

        JInternalFrame frame = (JInternalFrame)o;        
        getEventQueueUtils().blockEDT();
        boolean showing = frame.isShowing();
        getEventQueueUtils().releaseEDT();
        
        if (!showing) return Retval.ILLEGAL_OPERATION;
        
        int posx; 
        int posy;
        int posx2;
        int posy2;
        int mod;

        posx = UtilsDepot.getGeneralUtils().string2int(x1, 1); 
        posy = UtilsDepot.getGeneralUtils().string2int(y1, 1); 
        posx2 = UtilsDepot.getGeneralUtils().string2int(x2, 1); 
        posy2 = UtilsDepot.getGeneralUtils().string2int(y2, 1); 
        // The delay argument is converted and passed to constructModifiers() as a modifier value
        // for the drag.
        mod = UtilsDepot.getGeneralUtils().string2int(delay, 1);

        
        if (posx == Integer.MIN_VALUE || posy == Integer.MIN_VALUE || 
            posx2 == Integer.MIN_VALUE || posy2 == Integer.MIN_VALUE || mod == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;

        // A drag that the mouse utilities reject is reported as out of range.
        if ( !getAWTMouseUtils().drag(frame, posx, posy, posx2, posy2, constructModifiers(mod, -1) ) )
            return Retval.OUT_OF_RANGE;
        
        return Retval.OK;
    }         


    
    /**
     * Performs an activate operation, and returns an instance of the Retval class the side effect
     * of which is whether the operation been done successfully. 
     */            
    public Retval win_activate_rep_func(Object o) {
                
        final JInternalFrame frame = (JInternalFrame)o;
        
        // Lightweight checks done while the EDT is blocked.
        getEventQueueUtils().blockEDT();
        // The event dispatch thread is released on both paths before returning or continuing.
        if (!frame.isShowing()) {
            getEventQueueUtils().releaseEDT();        
            return Retval.ILLEGAL_OPERATION;
        }
        getEventQueueUtils().releaseEDT();      

        // The parent window is activated only after the frame is known to be showing, and only
        // after the event dispatch thread has been released.
        Window parent = getComponentUtils().getParentWindow(frame);

        WindowCS containerSupport = (WindowCS)getCustomClassManager().lookupSupportClass(parent);

        // Bring up the parent window only after we know that the InternalFrame is visible, through
        // the replay name that its tool's support class answers to.
        containerSupport.genericCall("win_activate", new Object[] {parent});
        
        JComponent headBar = null;
        
        boolean activateRequired = true;
        getEventQueueUtils().blockEDT();
        // Only a BasicInternalFrameUI exposes a north pane; other UIs leave headBar null and use
        // toFront() instead.
        if (frame.getUI() instanceof BasicInternalFrameUI) {
            headBar = ((BasicInternalFrameUI)frame.getUI()).getNorthPane();
        }
        getEventQueueUtils().releaseEDT();
        
        if (headBar != null) {
            // Clicking the title bar at (1, 1) activates the frame the way a user click would.
            getAWTMouseUtils().click(headBar, 1, 1);
            activateRequired = false;
        }
        
        if (activateRequired) {
            // toFront() runs on the event queue, and the call waits for it to finish before
            // returning.
            getEventQueueUtils().invokeAndWait(frame, new Runnable(){public void run(){
                frame.toFront();
            }});
        }
        return Retval.OK;
    }
    
    /**
     * Close an internal frame, and returns an instance of the Retval class the side effect
     * of which is whether the operation been done successfully. 
     */                
    public Retval win_close_rep_func(Object o) {
        final JInternalFrame f = (JInternalFrame)o;
        getEventQueueUtils().blockEDT();
        boolean closable = f.isClosable();
        getEventQueueUtils().releaseEDT();
        
        if (!closable) 
            return Retval.ILLEGAL_OPERATION;
        
        // On Java 1.3 the close goes through doDefaultCloseAction(), looked up by reflection and
        // run on the event queue; failures are logged only when replay debugging is on.
        if(getAgentManager().isJava13()) {
            getEventQueueUtils().invokeLater(f, new Runnable()
                {public void run() {
                		try { 
                			f.getClass().getMethod("doDefaultCloseAction", null).invoke(f, null);
                		} catch(Exception e) {
                			if(Config.isReplayDebug) {
                				UtilsDepot.getGeneralUtils().println("Exception at JInternalFrame.win_close replay:");
                				MicAPI.logStackTrace(e);
                			}
                		}
                }});
        } else { // not 1.3
            // Elsewhere setClosed(true) runs on a new thread and exceptions, including a veto, are
            // dropped, so OK is returned before and regardless of the close.
            new Thread(new Runnable(){public void run() {
                try { 
                    f.setClosed(true); 
                } catch(Exception e) {
                }
            }}).start();
        }
        return Retval.OK;
    }
    
    /**
     * Minimize an internal frame, and returns an instance of the Retval class the side effect
     * of which is whether the operation been done successfully. 
     */                
    public Retval win_min_rep_func(Object o) {
		getEventQueueUtils().blockEDT();
		if (!((JInternalFrame)o).isShowing()) {
			getEventQueueUtils().releaseEDT();
			return Retval.ILLEGAL_OPERATION;
		}
		// A frame that is already minimized is left as it is and reported as OK.
		if (!((JInternalFrame)o).isIcon()) {
			// setIcon() is called while the event dispatch thread is held; a veto is reported as
			// an illegal operation.
			try {
				((JInternalFrame)o).setIcon(true);
			}
			catch (PropertyVetoException pe) {
					return Retval.ILLEGAL_OPERATION;
			} finally {
				getEventQueueUtils().releaseEDT();
			}
		} else {
			getEventQueueUtils().releaseEDT();
		}
		return Retval.OK;
    }
    
    /**
     * Maximize an internal frame, and returns an instance of the Retval class the side effect
     * of which is whether the operation been done successfully. 
     */                
    public Retval win_max_rep_func(Object o) {
		getEventQueueUtils().blockEDT();
		
		// A frame that is already maximized is left as it is and reported as OK.
		if (!((JInternalFrame)o).isMaximum()) {
			try { 
				((JInternalFrame)o).setMaximum(true); 
			}
	        catch (PropertyVetoException pe) {
			    return Retval.ILLEGAL_OPERATION;
			} finally {
					getEventQueueUtils().releaseEDT();
			}
		} else {
			getEventQueueUtils().releaseEDT();
		}
		return Retval.OK;
    }
    
    /**
     * Restore a maximized or a minimize internal frame, and returns an instance of the Retval class the side effect
     * of which is whether the operation been done successfully. 
     */                
    public Retval win_restore_rep_func(Object o) {
		getEventQueueUtils().blockEDT();
		// A minimized frame is restored from its icon first; only a frame that is not minimized is
		// unmaximized, and a frame in neither state is reported as OK unchanged.
		if (((JInternalFrame)o).isIcon()) {
			try { 
				((JInternalFrame)o).setIcon(false); 
			}
			catch (PropertyVetoException pe) {
					return Retval.ILLEGAL_OPERATION;
			} finally {
				getEventQueueUtils().releaseEDT();
			}
		} else if (((JInternalFrame)o).isMaximum()) { 
			try { 
				((JInternalFrame)o).setMaximum(false); 
				}
			catch (PropertyVetoException pe) {
				return Retval.ILLEGAL_OPERATION;
			} finally {
				getEventQueueUtils().releaseEDT();
			}
		} else {
			getEventQueueUtils().releaseEDT();
		}
		return Retval.OK;
	}

    /**
     * Move an internal frame, and returns an instance of the Retval class the side effect
     * of which is whether the operation been done successfully. 
     */                    
    public Retval win_move_rep_func(Object o, String x, String y) {
		JInternalFrame frame = (JInternalFrame)o;
		
		getEventQueueUtils().blockEDT();
		boolean showing = frame.isShowing();
		getEventQueueUtils().releaseEDT();
		
		if (!showing) return Retval.ILLEGAL_OPERATION;
		
		int posX = UtilsDepot.getGeneralUtils().string2int(x, 1);
		int posY = UtilsDepot.getGeneralUtils().string2int(y, 1);
		if (posX == Integer.MIN_VALUE || posY == Integer.MIN_VALUE)
			return Retval.OUT_OF_RANGE;
		
		// Pick window up from displayed position without changing its size.	
		int width, height;
		// The current size is read and reused, so only the location changes.
		Dimension dim = new Dimension();
		getEventQueueUtils().blockEDT();
		((JInternalFrame)o).getSize(dim);
		width  = dim.width;
		height = dim.height;
		
		((JInternalFrame)o).reshape(posX,posY,width,height);
		
		getEventQueueUtils().releaseEDT();
		return Retval.OK;
	}
    
    /**
     * Resize an internal frame, and returns an instance of the Retval class the side effect
     * of which is whether the operation been done successfully. 
     */                        
    public Retval win_resize_rep_func(Object o, String width, String height) {
        
        getEventQueueUtils().blockEDT();
        boolean showing = ((JInternalFrame)o).isShowing();
        getEventQueueUtils().releaseEDT();
        
        if (!showing) return Retval.ILLEGAL_OPERATION;
        
        Component comp = (Component)o;

        int w;
        int h;

        if ((w = UtilsDepot.getGeneralUtils().string2int(width, 1)) == Integer.MIN_VALUE || 
            (h = UtilsDepot.getGeneralUtils().string2int(height, 1)) == Integer.MIN_VALUE)
            return Retval.OUT_OF_RANGE;
        
        // Zero or negative sizes are rejected.
        if (w <=0 || h <=0) {
            return Retval.OUT_OF_RANGE;
        }
        
        comp.setSize(w, h);    
        return Retval.OK;
    }   
    
    /**
     * Records title-pane drags as win_move; lastX and lastY hold the frame position captured on
     * press.
     */
    private class TitlePaneMouseListener implements MouseListener, MouseMotionListener {
        public void mouseClicked(MouseEvent e) {        
        }
        public void mouseEntered(MouseEvent e) {        
        }
        public void mouseExited(MouseEvent e) {        
        }
        public void mouseMoved(MouseEvent e) {        
        }
        public void mouseDragged(MouseEvent e) {        
            panel_dragged = true;
        }
        public void mousePressed(MouseEvent e) {
            Component comp = (Component)e.getSource();
            Container cont = comp.getParent();
            // Only presses on a direct child of an internal frame set the baseline position.
            if (cont instanceof JInternalFrame) {
                JInternalFrame frame = (JInternalFrame)cont;
                lastX = frame.getX();
                lastY = frame.getY();
            }            
        }
        public void mouseReleased(MouseEvent e) {
            Component comp = (Component)e.getSource();
            Container cont = comp.getParent();
            if (cont instanceof JInternalFrame) {
                JInternalFrame frame = (JInternalFrame)cont;
                if(panel_dragged && (lastX != frame.getX() || lastY != frame.getY())) {
                    AgentManager.getAgentManager().getRecorder().
                        record(frame, "win_move(\"%w\", " + frame.getX() + ", " + frame.getY() +")");
               }            
               // The drag flag is reset only when the source's parent is an internal frame.
               panel_dragged = false;
            }
        }
        
    }
}
