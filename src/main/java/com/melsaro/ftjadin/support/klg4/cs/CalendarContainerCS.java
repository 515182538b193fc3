package com.melsaro.ftjadin.support.klg4.cs;

import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.util.calendar.CalendarContainer;
import com.melsaro.ftjadin.infra.abstr.WrapperInspector;
import com.melsaro.ftjadin.support.jfc11.cs.JComponentCS;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Maps Swing parts of a CalendarContainer to the container, or to the JCPopupField that opened it.
 */
public class CalendarContainerCS extends JComponentCS implements WrapperInspector {
    public void registerWrapperInspector() {
        // register it for the types that it might return
        getCustomClassManager().registerWrapperInspector((jTableClass == null ? (jTableClass = classForName("javax.swing.JTable")) : jTableClass), this);
        getCustomClassManager().registerWrapperInspector((jButtonClass == null ? (jButtonClass = classForName("javax.swing.JButton")) : jButtonClass), this);
        getCustomClassManager().registerWrapperInspector((jTextFieldClass == null ? (jTextFieldClass = classForName("javax.swing.JTextField")) : jTextFieldClass), this);
        getCustomClassManager().registerWrapperInspector((jPanelClass == null ? (jPanelClass = classForName("javax.swing.JPanel")) : jPanelClass), this);
        getCustomClassManager().registerWrapperInspector((jLabelClass == null ? (jLabelClass = classForName("javax.swing.JLabel")) : jLabelClass), this);
    }
    
    /**
     * Returns the CalendarContainer enclosing the given object, or the JCPopupField
     * that invoked the popup holding that container; null if there is no such container.
     */
    public Object checkWrappedObject(Object javaObject) {
        Object wrapper = null;
        if (javaObject == null) {
            return wrapper;
        }
        
        // desired wrapper is the CalendarContainer for which this object is a child
        // navigate up hierarchy until it is found
        Component parent = ((Component) javaObject).getParent();
        // The search starts at the parent, so a CalendarContainer passed in is matched only if it
        // sits inside another one.
        while (parent != null) {
            if (parent instanceof CalendarContainer) {
                wrapper = (Object) parent;
                break;
            } else
                parent = parent.getParent();
        }
        
        if (wrapper == null) {
            return null; // completely ignore this type of object
        } else {
            parent = ((CalendarContainer) wrapper).getParent();
            
            // The container itself is returned when it is not in a JPopupMenu or the menu's
            // invoker is not a JCPopupField.
            if (parent instanceof JPopupMenu) {
                Component invoker = ((JPopupMenu) parent).getInvoker();
                
                // we now check the obtained invoker that it is a JCPopupField
                // if it is - we return it instead of the CalendarContainer
                if (invoker instanceof JCPopupField) {
                    wrapper = invoker;
                }
            }
        }
        
        return wrapper;
    }
    
    /* ---------------------------------------------------------------
     *                   private implementation
     * --------------------------------------------------------------*/
    static Class jTableClass, jButtonClass, jTextFieldClass, jPanelClass, jLabelClass;
    
    /**
     * Returns the realtime Class object for the specified class name.
     *
     * @param className the name of the requested class.
     *
     * @return Class representing the desired class
     *
     * @throws NoClassDefFoundError if the class is not found.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrown as an error so callers need no throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
