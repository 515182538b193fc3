/*
 * Describes AWT labels as "static_text" with a tag suffixed "(st)", and returns the label text as
 * both label and value. getWrapperObject reports a specific grandparent class as the label's
 * wrapper.
 */
package com.melsaro.ftjadin.support.awt.cs;

import java.awt.Container;
import java.awt.Label;

public class LabelCS
    extends ComponentCS
{
    public String class_attr (Object reference) {
        return "static_text";
    }

    public String tag_attr (Object reference) {
        // For example, a superclass tag of "ok" becomes "ok(st)".
        String tag = super.tag_attr(reference);

        tag += "(st)";

        return tag;
    }

    public String label_attr (Object reference) {
        return ((Label) reference).getText ();
    }

    public String value_attr (Object reference) {
        return ((Label) reference).getText ();
    }

    public Object getWrapperObject (Object objectToFind) {
        // A label whose grandparent is a Symantec StatusBar is wrapped by that status bar.
        Container Parent1 = ((Label) objectToFind).getParent();
        if (Parent1 == null) {
            return null;
        }

        Container Parent2 = Parent1.getParent ();
        if (Parent2 == null) {
            return null;
        }

        String Parent2TypeName = Parent2.getClass().getName();
        if (Parent2TypeName.equals ("symantec.itools.awt.StatusBar")) {
            return Parent2;
        }

        return null;
    }
}
