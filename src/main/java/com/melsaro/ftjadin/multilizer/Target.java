/*
 * Target holds a class name, a property name and an include/exclude flag, where an empty name
 * stands for "*". stringToTarget parses text such as "-Button.text" and targetToString writes a
 * target back in that form. match compares a class/property pair with the held names and treats an
 * empty name as a wildcard.
 */
package com.melsaro.ftjadin.multilizer;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Describes a component class and property whose value is to be translated.
 */
public class Target implements Serializable {

    /**
     * Set to false when the parsed text starts with '-'; match ignores it.
     */
    public boolean positive;

    public String className;

    public String propertyName;

    public Target(String className, String propertyName, boolean positive) {
        this.positive = positive;
        this.className = className;
        this.propertyName = propertyName;
    }

    public Target(String className, String propertyName) {
        this(className, propertyName, true);
    }

    public Target(String propertyName) {
        this("", propertyName, true);
    }

    public Target() {
        this("", "", true);
    }

    public static Target stringToTarget(String str) {
        Target target = new Target();

        // A string with no '.' yields only one token, so the second nextToken call throws
        // NoSuchElementException; tokens after the second are ignored, so "a.b.c" gives property
        // "b".
        StringTokenizer st = new StringTokenizer(str, ".");
        target.className = st.nextToken();
        // Tokens are never empty, so charAt(0) is safe here; "-Button" gives positive false and
        // class "Button", and a leading '+' is only stripped.
        if (target.className.charAt(0) == '-') {
            target.positive = false;
            target.className = target.className.substring(1);
        } else {
            target.positive = true;
            if (target.className.charAt(0) == '+') {
                target.className = target.className.substring(1);
            }
        }
        if (target.className.equals("*")) {
            target.className = "";
        }
        target.propertyName = st.nextToken();
        if (target.propertyName.equals("*")) {
            target.propertyName = "";
        }

        return target;
    }

    /**
     * In short form only excluded targets get a "-" prefix, so "Button.text" and "-*.label" read
     * back through stringToTarget.
     */
    public static String targetToString(Target target, boolean fullFormat) {
        String str = "";
        if (target.positive) {
            if (fullFormat) {
                str = "include ";
            }
        } else {
            str = "-";
            if (fullFormat) {
                str = "exclude ";
            }
        }
        if (fullFormat) {
            str += " ";
        }

        if (target.className.equals("")) {
            str += "*.";
        } else {
            str += target.className + ".";
        }
        if (target.propertyName.equals("")) {
            str += "*";
        } else {
            str += target.propertyName;
        }

        return str;
    }

    public boolean match(String className, String propertyName) {
        // An empty class matches any class with the same property; an empty property matches every
        // property of the same class, e.g. target "Button." matches ("Button", "text").
        if ((this.className.equals("") && this.propertyName.equals(propertyName)) ||
                (this.className.equals(className) && this.propertyName.equals(propertyName)) ||
                (this.className.equals(className) && this.propertyName.equals(""))) {
            return true;
        }

        return false;
    }

}
