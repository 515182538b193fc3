/*
 * Finds an SWT Item's parent widget by reflection, calling the public no-argument getParent of the
 * item's runtime class, and reports the item's text as its label.
 */
package com.melsaro.ftjadin.support.swt.cs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;

public class ItemCS extends WidgetCS
{
    private Method findParentGetter(Item obj)
    {
        // getMethod searches the runtime class and its supertypes, so a getParent declared by an
        // Item subclass is found.
        Class clazz = obj.getClass();
        Class args[] = new Class[0];
        Method method = null;
        try {
            method = clazz.getMethod("getParent", args);
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
        if (!Modifier.isPublic(method.getModifiers()))
            return null;
        
        return method;
    }

    public Widget findParent(Widget fr)
    {
        Method parentGetter = findParentGetter((Item)fr);
        if (parentGetter != null)
        {
            try {
                // A failed call, or a class without a usable getParent, leaves the parent unknown
                // and yields null.
                return (Widget)parentGetter.invoke(fr, null);
            }
            catch (IllegalAccessException e)
            {
            }
            catch (InvocationTargetException e)
            {
            }
        }
        
        return null;
    }
    
    public String label_attr(Object item)
    {
        return ((Item) item).getText();
    }
}
