/*
 * Supports LWLabel in two roles. When the label's grandparent is a title bar whose parent is a
 * window, it stands for that window's title: the class is "object", the label and tag are "Title",
 * and the window is the record target. Any other label is static_text, labelled by its text, and
 * its tag gets "(st)" appended. Mouse and keyboard events are recorded only for title-bar labels.
 */
package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.ewt.EwtSupport;
import com.melsaro.ftjadin.support.ewt.Helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.lwAWT.LWLabel;

public class LWLabelCS extends LWComponentCS
{
    public boolean isMyNewEventModel ()
    {
        return true;
    }

    public Object mouseRecordTarget (MouseEvent e)
    {
        if (getMDIWindow(e.getSource()) == null)
            return null;
        return super.mouseRecordTarget(e);
    }

    public Object keyboardRecordTarget (KeyEvent e)
    {
        if (getMDIWindow(e.getSource()) == null)
            return null;
        return super.keyboardRecordTarget(e);
    }

    public Object getRecordTarget (Object wo)
    {
        Object mdiWindow = getMDIWindow(wo);
        return (mdiWindow == null) ? wo : mdiWindow;
    }

    /**
     * Any exception, such as a missing parent or a non-Component argument, yields null, so the
     * label is treated as static text.
     */
    private Object getMDIWindow (Object wo)
    {
        try
        {
            Container t = ((Component) wo).getParent().getParent();
            if (!Helper.HelperIsTitleBar(t))
                return null;
            Container w = t.getParent();
            if (!Helper.HelperIsWindow(w))
                return null;
            return w;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public String class_attr (Object wo)
    {
        if (getMDIWindow(wo) != null)
            return "object";
        else
            return "static_text";
    }

    public String label_attr (Object wo)
    {
        if (getMDIWindow(wo) != null)
            return "Title";

        String label = ((LWLabel) wo).getText();

        // Blank text falls back to a name-derived label. Clearing shouldAttachedTextUseLabel makes
        // getLabelForAttachedText return null for this label.
        if (label == null || label.trim().length() == 0)
        {
            shouldAttachedTextUseLabel = false;
            label = EwtSupport.labelFromName(wo);
        }
        return label;
    }

    public String label_attr_1 (Object wo)
    {
        return ((LWLabel) wo).getText();
    }

    public String value_attr (Object wo)
    {
        return ((LWLabel) wo).getText();
    }

    public String tag_attr (Object wo)
    {
        if (getMDIWindow(wo) != null)
            return label_attr(wo);
        else
            return super.tag_attr(wo) + "(st)";
    }
}
