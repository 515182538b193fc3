/*
 * Parses a description string through a native call into an ordered list of attribute/value pairs,
 * keeping any "tag" attribute apart, and renders the pairs back as brace-delimited text.
 * parseDescription runs the native call under a static lock shared by all instances, splits its
 * result on separator characters, and passes each pair to addAttribute, which drops null input
 * and, depending on a flag, empty values. The default for that flag follows a configuration
 * variable watched by a static callback. Equality matches pairs by name and parses "parent" values
 * again so they are compared as nested descriptions.
 */
package com.melsaro.ftjadin.infra.mic_if;

import com.melsaro.ftjadin.infra.NativeObjectId;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class uses a native function in order to parse a description.
 * 
 */
public final class Description implements NativeObjectId {
    /**
     * attrs and values are parallel: index i in one belongs to index i in the other, so every
     * removal must touch both, as removeAttributeAt does.
     */
    Vector attrs = new Vector();

    Vector values = new Vector();

    String selector;

    /**
     * Holds the value of a "tag" attribute, which never enters attrs/values and so is not counted
     * by getAttrNum.
     */
    String tag_attr = null;

    boolean include_empty_vals = true;

    /**
     * -1 means no limit; toString truncates only when this is greater than zero.
     */
    int max_length;

    public static final int WRAPPED_OBJ_FLAG = 1;

    private static final String IGNORE_EMPTY_ATTRS_VARNAME = "ignore_empty_attrs";

    private static boolean include_empty_vals_def_val = true;

    static {
        // Recomputes the default whenever the variable changes: when ignore_empty_attrs reads
        // true, later instances built with the no-argument constructor drop empty values. Existing
        // instances keep the copy taken by their constructor.
        Config.setVariableCallback(IGNORE_EMPTY_ATTRS_VARNAME,
                new VariableCallback() {
                    public void valueChanged(String value) {
                        include_empty_vals_def_val = !Config
                                .getVariableAsBoolean(IGNORE_EMPTY_ATTRS_VARNAME);

                    };
                });
    }

    /**
     * One native parse runs at a time across all instances.
     */
    private static final Object lock = new Object();

    native static String parseDescriptionInternal(String name);

    public Description(boolean include_empty_vals) {
        this();
        this.include_empty_vals = include_empty_vals;
    }

    public Description(int str_max_length) {
        this();
        this.max_length = str_max_length;
    }

    public Description() {
        this.include_empty_vals = include_empty_vals_def_val;
        this.max_length = -1;
    }

    public boolean parseDescription(String name) {
        try {
            String desc;
            synchronized (lock) {

                desc = parseDescriptionInternal(name);
            }
            if (desc == null)
                return false;
            StringTokenizer tokenizer = new StringTokenizer(desc, "\u001C");
            while (tokenizer.hasMoreTokens()) {
                String str = tokenizer.nextToken();
                int idx = str.indexOf('\u001B');
                addAttribute(str.substring(0, idx), str.substring(idx + 1));
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public void addAttribute(String attr, String value) {
        if (attr == null || value == null) {
            return;
        }
        // Empty values are skipped only when include_empty_vals is false.
        if (value.equals("") && !include_empty_vals)
            return;
        // A later "tag" replaces an earlier one.
        if (attr.equals("tag")) {
            this.tag_attr = new String(value);
        } else {
            attrs.addElement(attr);
            values.addElement(value);
        }
    }

    public void removeAttribute(String attr) {
        if (attr == null)
            return;
        int index = this.attrs.indexOf(attr);
        if (index > -1)
            this.removeAttributeAt(index);
    }

    public void removeAttributeAt(int i) {
        if (i < 0 || i >= this.attrs.size())
            return;
        this.attrs.removeElementAt(i);
        this.values.removeElementAt(i);
    }

    public String getTag() {
        return tag_attr;
    }

    public String getAttr(int idx) {
        if (idx < 0 || idx >= this.getAttrNum())
            return null;
        return (String) attrs.elementAt(idx);
    }

    public String getAttrValue(int idx) {
        if (idx >= this.getAttrNum())
            return null;
        return (String) values.elementAt(idx);
    }

    /**
     * Returns the value of the first matching name, so a later duplicate name is never found here.
     */
    public String getAttrValue(String attr) {
        for (int i = 0; i < this.getAttrNum(); i++) {
            if (attrs.elementAt(i).equals(attr)) {
                return (String) values.elementAt(i);
            }
        }
        return null;
    }

    public int getAttrNum() {
        return attrs.size();
    }

    public String toString() {
        return toString(true);
    }

    public String toString(boolean add_tag) {
        // With no attributes this returns "" even when a tag is set.
        if (this.attrs.size() == 0) {
            return "";
        }

        StringBuffer buf = new StringBuffer();

        buf.append("{");
        if (add_tag) {
            // Changes tag_attr itself: null becomes "OBJECT", otherwise it is replaced by its
            // adjusted form, and getTag returns that afterwards.
            if (this.tag_attr == null)
                this.tag_attr = "OBJECT";
            else
                this.tag_attr = TextUtils.adjustString(this.tag_attr);
            buf.append(" tag: \"").append(this.tag_attr).append("\",");
        }
        for (int j = 0; j < attrs.size(); j++) {
            String str = ((j == 0) ? " " : ", ")
                    + attrStr((String) attrs.elementAt(j),
                            (String) values.elementAt(j));
            // Truncation drops whole pairs: the first pair that would pass max_length ends the
            // loop, and " }" is still appended, so the result can be up to two characters longer
            // than max_length.
            if (max_length > 0 && (buf.length() + str.length() > max_length)) {
                break;
            }
            buf.append(str);
        }
        buf.append(" }");
        return buf.toString();
    }

    public static String attrStr(String key, String value) {
        return key + ": \"" + TextUtils.adjustString(value) + "\"";
    }

    /**
     * Counts must match, then each name here must be found in obj with an equal value. Tags are
     * not compared.
     */
    public boolean equals(Description obj) {
        if (this.attrs.size() != obj.attrs.size())
            return false;
        for (int index = 0; index < this.attrs.size(); index++) {
            String atr = this.getAttr(index);
            String val = this.getAttrValue(index);
            String v = obj.getAttrValue(atr);
            if (v == null)
                return false;
            if (atr.equals("parent")) {
                Description p1 = new Description();
                Description p2 = new Description();
                if (!p1.parseDescription(v) || !p2.parseDescription(val))
                    return false;
                if (!p1.equals(p2))
                    return false;
            } else if (!v.equals(val))
                return false;
        }

        return true;
    }

    public boolean equals(Object obj) {
        return obj instanceof Description && equals((Description) obj);
    }

    /**
     * Equal descriptions have the same attribute count, so this agrees with equals.
     */
    public int hashCode() {
        return attrs.size();
    }
}
