package com.melsaro.jacob.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.Window;
import java.util.Hashtable;

/**
 * The AWT component tree.
 */
public abstract class ComponentUtils extends GuiUtils
{
    private static final Hashtable allowedTypes = new Hashtable(3);

    static
    {
        // a set of class names: the values are not used
        allowedTypes.put("java.lang.String", "");
        allowedTypes.put("java.awt.Color", "");
        allowedTypes.put("java.awt.Image", "");
    }

    public ComponentUtils()
    {
    }

    /**
     * The class names of the property value types that are reported.
     */
    public static Hashtable getAllowedTypes()
    {
        return allowedTypes;
    }

    /**
     * The window c lies in: c itself if it is one, else its nearest Window ancestor, or null.
     */
    public Window getParentWindow(Component c)
    {
        while (c != null && !(c instanceof Window))
            c = c.getParent();
        return (Window) c;
    }

    /**
     * Also for a menu component, through the menu bar to its frame.
     */
    public Object getParentWindow(Object obj)
    {
        Object o = obj;
        while (o instanceof MenuComponent)
            o = ((MenuComponent) o).getParent();
        return o instanceof Component ? getParentWindow((Component) o) : null;
    }

    /**
     * The deepest visible component at x, y of c (relative to c), passing over transparent ones;
     * null if only transparent ones are there.
     */
    public Component findTarget(Component c, int x, int y)
    {
        if (c instanceof Container)
        {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
            {
                Component child = children[i];
                int cx = x - child.getX();
                int cy = y - child.getY();
                if (child.isVisible() && child.contains(cx, cy))
                {
                    Component target = findTarget(child, cx, cy);
                    if (target != null)
                        return target;
                }
            }
        }
        return isTransparent(c) ? null : c;
    }

    public Object findTarget(Object container, int x, int y)
    {
        return findTarget((Component) container, x, y);
    }

    /**
     * x, y are screen coordinates.
     */
    public Object findTargetIfContained(Object target, int x, int y)
    {
        Component c = (Component) target;
        if (!c.isShowing())
            return null;
        Point p = c.getLocationOnScreen();
        if (!c.contains(x - p.x, y - p.y))
            return null;
        return findTarget(c, x - p.x, y - p.y);
    }

    /**
     * A window's parent is its owner, so owned windows count as descendants.
     */
    public boolean isDescendant(Object parent, Object child)
    {
        if (!(child instanceof Component))
            return false;
        for (Container p = ((Component) child).getParent(); p != null; p = p.getParent())
            if (p == parent)
                return true;
        return false;
    }

    /**
     * Components that findTarget passes over.
     */
    protected boolean isTransparent(Component c)
    {
        return false;
    }
}
