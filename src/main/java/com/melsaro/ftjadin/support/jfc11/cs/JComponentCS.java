package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.ListenerRegistrar;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.RepaintManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.IconUIResource;

/**
 * This is the common <code>ComponentCS</code> for all swing components.
 * 
 */
public class JComponentCS extends ContainerCS implements ContainerListener {

    /**
     * Lazily built map from each IconUIResource in the UIManager defaults to its defaults key. It
     * is built once, on the first IconUIResource seen in get_image_str, and is not rebuilt
     * afterwards. Icons added to the defaults later are therefore not found.
     */
    private Hashtable reverse_Defaults = null;

    /** Constructor. */
    public JComponentCS() {
        // Container listener registration goes through a registrar so that it can be deferred to
        // the event queue when late registration is configured.
        addListnerRegistrar("ContainerListener", new ContainerListenerRegistrar());
    }
    
    /**
     * Removing before adding keeps a repeated registration from attaching this listener twice, so
     * each add or remove event is handled once.
     */
    private void listenersRegistration(Object obj) {        
        ((JComponent)obj).removeContainerListener(this);
        ((JComponent)obj).addContainerListener(this);        
    }

    /**
     * Internal frames that were already children before this listener was attached produce no
     * componentAdded event, so they are enumerated here. Only direct children are checked.
     */
    public void onCreate(Object obj) {
        super.onCreate(obj);
        Component[] components = ((JComponent)obj).getComponents();

        for (int i = 0; i < components.length; i++) {
            // check for JInternalFrames which were already added to this component
            if (components[i] instanceof JInternalFrame) {
                getObjectEnumerator().addWindow(components[i]);
            }
        }
        
    }

    /**
     * Always false: no name is treated as a default name for Swing components here.
     */
    protected boolean isNameDefault(String name) {
        return false;
    }
    
    //------------------------------------------------------------------------
    // Listen for added nodes and put new JInternalFrames into the enumeration.
    // JInternalFrames can be added we well through JDesktopPanes and Icons:
    //
    /** This method is called when a new component is added to the container.
     *
     * @param  e ContainerEvent object
     */
    public void componentAdded(ContainerEvent e) {
        if (e.getChild() instanceof JInternalFrame) {
            getObjectEnumerator().addWindow(e.getChild());
        }
        else if (e.getSource() instanceof JDesktopPane) {
            // JInternalFrames might also be added as icons
            Component child = e.getChild();
            // A frame added to a desktop pane while iconified arrives as its desktop icon, not as
            // the frame. The frame is found among the iconified frames by matching
            // getDesktopIcon(), and only the first match is added.
            JInternalFrame[] internalFrames = ((JDesktopPane)e.getSource()).getAllFrames();
            for (int i = 0; i < internalFrames.length; i++) {
                if (internalFrames[i].isIcon()) {
                    if (internalFrames[i].getDesktopIcon() == child) {
                        getObjectEnumerator().addWindow(internalFrames[i]);
                        break;
                    }
                }
            }
        }
    }

    //------------------------------------------------------------------------
    // Listen for removed nodes and remove any JInternalFrames from the
    // enumeration.
    //
    /** This method is called when a component is removed from the container
     *
     *  @param  e ContainerEvent object
     */
    public void componentRemoved(ContainerEvent e) {
        // Removing JInternalFrames from the enumeration
       final Component child = e.getChild();        
        // The frame is marked as pending removal at once. Its actual removal from the enumerator
        // runs later on the event queue associated with the child, so child is final for the task
        // to capture it.
        if (child instanceof JInternalFrame) {
            getObjectEnumerator().addWinToBeRemoved(child);
            // The actual removal is done later on the frame's event queue
            Runnable removeTask = new Runnable() {
                public void run() {                                    
                    AgentManager.getAgentManager().getEnumerator().removeWindow((Object)child, true);
                }
            };
            getEventQueueUtils().invokeLater(child, removeTask);                        
        }                 
        if (child instanceof JPopupMenu) {
            //
            // We need to get current event which closed popup menu (if any)
            // and associate it with current EDT thread
            EventQueue eq = getEventQueueUtils().getCurrentThreadEventQueue();
            // A popup menu is removed from its container when it closes. The event recorded when
            // it hid, if any, is bound to this thread's event queue so that later processing sees
            // that event.
            getEventQueueUtils().setCurrentEvent(eq, JPopupMenuCS.getCurEventOnHiding());
        }
    }

    //------------------------------------------------------------------------
    public Object getWrapperObject(Object obj) {
        // Returns the parent only for children of a JComboBox and for components whose class name
        // ends with "TitlePane". Otherwise, including when there is no parent, it returns null.
        Container parent = ((Component) obj).getParent();

        if (parent == null) {
            return null;
        }
        if (parent instanceof JComboBox || obj.getClass().getName().endsWith("TitlePane")) {
            return parent;
        }
    return null;
    }
    
   
    /**
     * Gets absolute position of this component. If the component is a child of JViewport, 
     * we will return the position of the parent JScrollPane.
     */
    public Rectangle getAbsPos(Object obj) {
        Container parent = ((Component) obj).getParent();

        // A component inside a viewport reports the bounds of the enclosing JScrollPane. If the
        // viewport has no scroll pane around it, the viewport's bounds are used.
        if (parent instanceof JViewport) {
            // we don't want to take JViewport as ancestor
            Container grandParent = ((Component)parent).getParent();
            if (grandParent instanceof JScrollPane) {
                return super.getAbsPos(grandParent);
            }
            return super.getAbsPos(parent);
        }
        return super.getAbsPos(obj);
    }

    /**
     * Walks all ancestors, not just the parent, so an editor nested in panels still finds its
     * table. A null obj or no JTable ancestor gives null.
     */
    protected JTable getTableForEditor(Object obj) { 
        if (obj == null) {
            return null;
        }

        Container container = ((Component)obj).getParent();
        while (container != null) {
            if (container instanceof JTable) {
                return (JTable)container;
            }
            container = container.getParent();
        }
        return null;
    }


    protected void paintComponentOnPseudoGraphics(Component comp, Graphics g) {
               
        // comp must be a JComponent because of this cast.
        RepaintManager rpm = RepaintManager.currentManager((JComponent)comp);
        boolean doubleBuffered = rpm.isDoubleBufferingEnabled();
        
        // in order to make JComponents repaint components on provided graphics
        // it is necessary to disable double buffering BEFORE calling paint()
        if (doubleBuffered) {
            // Double buffering is a setting of the shared RepaintManager. It is restored in
            // finally so that an exception during painting does not leave it off for other
            // components using the same manager.
            rpm.setDoubleBufferingEnabled(false);
        }
        try {            
            super.paintComponentOnPseudoGraphics(comp, g);
        } finally {
            if (doubleBuffered) {
                rpm.setDoubleBufferingEnabled(true);
            }        
        }
        
    }
       
    /**
     * This method retrieves button's text from JComponent's (button) attributes
     * If there is no attached_text attributte, this method look for JPanel parent.
     * If JPanel, then checks it's TitledBorder and get it's title.
     */
    public String attached_text_attr(Object obj) {
              
        // first check for JComponent label as default behaviour
        String title = super.attached_text_attr(obj, false);
        // The sources are tried in order, and the first non-empty one wins: own label, own
        // TitledBorder, a JPanel parent's TitledBorder, the labelled lookup with the flag set,
        // then an enclosing table.
        if (title != null && !title.equals("")) {
            return title;
        }
        
        // second check for TitledBorder we must look if any of this component's borders is TitledBorder
        JComponent comp = (JComponent)obj;
        Border b = (comp).getBorder();
        if (b instanceof TitledBorder) {
            title = ((TitledBorder)b).getTitle();
            if (title != null && !title.equals("")) {
                return title;
            }
        }
        
        // third in case that there is no TitledBorder in this component, we check if 
        // it's parent is JPanel with a TitledBorder
        Component comp1 = ((Component) obj).getParent();
        // Only a direct JPanel parent is checked, not further ancestors.
        if (comp1 instanceof JPanel) {
            Border b1 = ((JComponent)comp1).getBorder();
            if (b1 instanceof TitledBorder) {
                title = ((TitledBorder)b1).getTitle();
                if (title != null && !title.equals("")) {
                    return title;
                }
            }            
        }
                        
        // fourth check the default behaviour again with the flag set
        title = super.attached_text_attr(obj, true);
        if (title != null && !title.equals("")) {
            return title;
        }
                        
        // if all fails check for JTable
        JTable table = getTableForEditor(obj);
                
        if (table != null) {
            return getQueryManager().objGetInfo(table, "attached_text");            
        }

        return null;
    }

    /**
     * The geometry attributes below all follow one rule: a component whose parent is a JViewport
     * reports the viewport's values instead of its own scrolled ones.
     */
    public String width_attr(Object obj) {
        Container parent = ((Component) obj).getParent();

        if (parent instanceof JViewport) {
            return super.width_attr(parent);
        }
        return super.width_attr(obj);
    }

    public String height_attr(Object obj) {
        Container parent = ((Component) obj).getParent();
   
        if (parent instanceof JViewport) {
            return super.height_attr(parent);
        }
        return super.height_attr(obj);
    }

    public String x_attr(Object obj) {
        Container parent = ((Component) obj).getParent();
  
        if (parent instanceof JViewport) {
            return super.x_attr(parent);
        }
        return super.x_attr(obj);
    }

    public String y_attr(Object obj) {
        Container parent = ((Component) obj).getParent();
   
        if (parent instanceof JViewport) {
            return super.y_attr(parent);
        }
        return super.y_attr(obj);
    }

    public String abs_x_attr(Object obj) {
        Container parent = ((Component) obj).getParent();
 
        if (parent instanceof JViewport) {
            return super.abs_x_attr(parent);
        }
        return super.abs_x_attr(obj);
    }

    public String abs_y_attr(Object obj) {
        Container parent = ((Component) obj).getParent();
   
        if (parent instanceof JViewport) {
            return super.abs_y_attr(parent);
        }
        return super.abs_y_attr(obj);
    }    

    
    /**
     * Any component with a JTable ancestor, such as a cell editor, is always reported as
     * displayed.
     */
    public String displayed_attr(Object obj) {
        JTable table = getTableForEditor(obj);
          
        if (table != null) {                                
            return "1";
        }
                
        return super.displayed_attr(obj);
    }
       
   
    /**
     * Gets the tooltip online help
     */
    public String tool_tip_text_attr(Object obj) {
        
        String retString = "";
        
        // getToolTipText returns null when no tooltip is set, so this method can return null
        // despite the initial "".
        getEventQueueUtils().blockEDT();
        retString = ((JComponent)obj).getToolTipText();
        getEventQueueUtils().releaseEDT();

        return retString;
    }
       
    /**
     * Returns the elements of the longer list that are not contained in the other list.
     */
    public static Vector get_diff(int selectedIndexList[], int indexList[]) {
        // The longer array is scanned for values absent from the shorter one. When the lengths are
        // equal, indexList is scanned. Example: selected {1,3} and index {1,2,3,4} give [2,4].
        // Values only in the shorter array are never reported, and duplicates in the longer array
        // are reported once per occurrence.
        int ownList[] = indexList;
        int otherList[] = selectedIndexList;
        int ownLen = indexList.length;
        int otherLen = selectedIndexList.length;

        Vector diffElements = new Vector();

        if (otherLen > ownLen) {
            ownList = selectedIndexList;
            otherList = indexList;
            ownLen = selectedIndexList.length;
            otherLen = indexList.length;
        }

        for (int i = 0; i < ownLen; i++) {
            int j = 0;
            // are the indexes not the same?
            for (j = 0; j < otherLen; j++) {
                if (ownList[i] == otherList[j]) {
                    break;
                }
            }
            if (j == otherLen) {
                diffElements.addElement(new Integer(ownList[i]));
            }
        }
        return diffElements;
    }

    /**
     * Any orientation other than HORIZONTAL or VERTICAL yields "".
     */
    public static String get_orientation_string(int orientation) {
        switch (orientation) {
            case JScrollBar.HORIZONTAL:
                return "HSCROLL";
            case JScrollBar.VERTICAL:
                return "VSCROLL";
            default:
        }
        return "";
    }

    public String get_image_str(Icon icon) {
        // In case this icon was taken from UIResource, it is the same as LAFIcon, so retrieve it's original name
        if (icon instanceof IconUIResource) {
            if (reverse_Defaults == null) {
                Enumeration ee = UIManager.getDefaults().keys();
                Enumeration vv = UIManager.getDefaults().elements();

                reverse_Defaults = new Hashtable();

                // keys() and elements() are walked in step, which relies on both enumerating the
                // same table in the same order.
                while (ee.hasMoreElements()) {
                    Object key = ee.nextElement();
                    Object data = vv.nextElement();
                    if (data instanceof IconUIResource) {
                        // If several keys share one icon, the key enumerated last is kept.
                        reverse_Defaults.put(data, key);
                    }
                }
            }
            String anIcon = (String)reverse_Defaults.get(icon);
            if (anIcon != null) {
                // Only the text after the last dot of the key is returned, e.g. "Tree.openIcon"
                // gives "openIcon". A key without a dot is returned whole, since -1 + 1 = 0.
                anIcon = anIcon.substring(anIcon.lastIndexOf('.') + 1);
                return anIcon;
            }
        }
        // An IconUIResource with no matching key falls through to here. It is not an ImageIcon, so
        // it yields "".
        if (icon instanceof ImageIcon) {
            return getComponentUtils().image2string(((ImageIcon)icon).getImage());
        }
        return "";
    }

    /** A do nothing method that dumb down the implementation of get_value.
     * @param  _comp Any java component.
     * @param  _value A string to return as is.
     * @return A retval with status 0 and the _value as it's info. */
    public Retval get_value(Component _comp, String _value) {
        // Status 0 with _value unchanged. _comp is ignored.
        return new Retval(0, _value);
    }

    protected boolean isMyNewEventModel() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isTransparent(Object obj) {
        final JComponent comp = (JComponent)obj;
        if (Config.isSpyDebug) {
            UtilsDepot.getGeneralUtils().println("comp opaque " +  comp.isOpaque());
        }

        Container parent = comp.getParent();

        // A component installed as its root pane's glass pane is always transparent. The EDT is
        // released in finally, so the early return also releases it.
        if (parent instanceof JRootPane) {
            getEventQueueUtils().blockEDT();
            try {
                if (((JRootPane)parent).getGlassPane() == comp) {
                    if (Config.isSpyDebug) {
                        UtilsDepot.getGeneralUtils().println("JComponentCS.isTransparent : transparent because used as parent's glass pane");
                    }
                    return true;
                }
            } finally {
                getEventQueueUtils().releaseEDT();
            }
        }

        return super.isTransparent(obj);
    }
    
    /**
     * null gives "". The markers are stripped only when both are present, e.g.
     * "<html><center>OK</center></html>" gives "OK". Other HTML is returned unchanged.
     */
    protected String normalizeAttachedText(final String attText) {
        if (attText == null) {
            return "";
        }

        String retVal = attText;
        // First, check if it is html
        final int beginLabelHtml = attText.indexOf("<html><center>");
        final int endLabelHtml = attText.indexOf("</center></html>");
        if (beginLabelHtml > -1 && endLabelHtml > -1) {
           retVal = attText.substring(beginLabelHtml+"<html><center>".length(),endLabelHtml);
        }
        
        return retVal;        
    }
    
    private class ContainerListenerRegistrar implements ListenerRegistrar {
        public void addListener(final Object obj, ObjectCS cs) {                                                     
            // Either the global late-registration switch or the config flag defers registration to
            // the event queue, keyed on the default Toolkit.
            if (ComponentCS.isLateListenersRegistration() || Config.lateListenersRegistration) {
                getEventQueueUtils().invokeLater(Toolkit.getDefaultToolkit(), new Runnable() {
                    public void run() {
                        if (Config.isLoadDebug) {
                            UtilsDepot.getGeneralUtils().println("JComponentCS : late listeners registration");
                        }
                        listenersRegistration(obj);
                    }
                });                                 
            } else {
                listenersRegistration(obj);
            }            
        }

        /**
         * Does nothing: the container listener stays attached.
         */
        public void removeListener(Object obj, ObjectCS cs) {
        }        
    }
}
