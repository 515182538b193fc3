/*
 * Support for embedded frames that may host an applet. findApplet locates the applet, and the
 * other methods use it. The label comes from the applet's document file name and the tag from the
 * applet's simple class name, and the frame can be represented by its applet. isWindow and
 * getParent change behaviour depending on AwtSupport.swtLoaded.
 */
package com.melsaro.ftjadin.support.awt.cs;

import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.awt.AwtSupport;
import com.melsaro.ftjadin.utils.Config;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Enumeration;

import sun.awt.EmbeddedFrame;

public class EmbeddedFrameCS extends FrameCS {

    public int getEnumerationType (Object fromComp) {
        return 1;
    }

    public String label_attr (Object reference) {
        Frame frame = (Frame) reference;
        Applet applet = findApplet((EmbeddedFrame)frame);

        // Any exception from getDocumentBase or getFile is swallowed, and the superclass label is
        // used instead.
        try {
            if (applet != null)
                return getFileName(applet.getDocumentBase().getFile());
        } catch (Exception e) {
        }

        return super.label_attr(reference);
    }

    public String tag_attr (Object reference) {
        Frame frame = (Frame) reference;
        Applet applet = findApplet(frame);

        if (applet != null) {
           String s = applet.getClass().getName();
           // Keeps the text after the last dot. For example, "pkg.MyApplet" gives "MyApplet"; with
           // no dot, lastIndexOf gives -1 and the whole name is kept.
           return s.substring(s.lastIndexOf('.') + 1);
        }

        return super.tag_attr(reference);
    }

    public boolean isQTContainer (Object comp) {
        return false;
    }
    
    /**
     * Returns the applet when one is found, otherwise the frame itself.
     */
    public Object getRepresentingQTContainer (Object comp) {
        Object applet = getAppletObject(comp);
        if (applet == null)
            return comp;
        return applet;
    }

    public Object getAppletObject(Object topLevelWindow) {

        Frame frame = (Frame)topLevelWindow;
        Object applet = findApplet(frame);

        return applet;
    }


    // Looks for the applet in the first three nesting levels, then among the frame's direct children
    static Applet findApplet(Frame frame) {
        // getComponent(0) throws on an empty container, and the Container casts fail on a
        // non-container child. The catch then returns null, so in those cases the scan of direct
        // children below is never reached.
        try {
            Component c1 = frame.getComponent(0);
            if (c1 instanceof Applet)
                return (Applet)c1;

            Component c2 = ((Container)c1).getComponent(0);
            if (c2 instanceof Applet)
                return (Applet)c2;

            Component c3 = ((Container)c2).getComponent(0);
            if (c3 instanceof Applet)
                return (Applet)c3;

            // When "old_find_applet" is true, the search stops after the three first-child levels.
            if (Config.getVariableAsBoolean("old_find_applet"))
                return null;
            
            Component all[] = frame.getComponents();
            for (int i = 0; i < all.length; i++) {
                Component comp = all[i];
                if (comp instanceof Applet) {
                    return (Applet)comp;
                }
            }
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    static String getFileName(String s) {
        // Takes the text after the last slash or backslash and lowercases it. For example,
        // "/docs/Page.HTML" gives "page.html", and "docs/" gives "" and then "AppletPage".
        int i = Math.max(s.lastIndexOf('\\'), s.lastIndexOf('/'));
        if (i < 0) {
            s = s.toLowerCase();
        } else {
            s = s.substring(i + 1).toLowerCase();
        }

        if (s.equals("")) {
            s = "AppletPage";
        }
        return s;
    }

    /**
     * Without SWT every embedded frame counts as a window; with SWT only one that holds an applet
     * does.
     */
    public boolean isWindow(Object component) {
        if (AwtSupport.swtLoaded == false) {
            return true;
        }

        Object applet = getAppletObject(component);
        return (applet != null);
    }


    public Object getParent(Object component) {
        // When SWT is loaded and the frame holds no applet, the parent is the
        // embedding container whose embedded window is this frame.

        if (AwtSupport.swtLoaded == false) {
            return super.getParent(component);
        }

        Object applet = getAppletObject(component);
        if (applet != null) {
            return super.getParent(component);

        } else {
            Enumeration objs =
                    getObjectEnumerator().getEmbeddingContainers();

            // Compares by identity against each embedding container's embedded window and falls
            // back to the superclass parent when none matches.
            while (objs.hasMoreElements()) {
                Object testContainer = objs.nextElement();
                ObjectCS testContainerCS = getCustomClassManager().lookupSupportClass(testContainer);
                Object embeddedPage = testContainerCS.getEmbeddedWindow(testContainer);
                if (embeddedPage == component) {
                    return testContainer;
                }
            }

            return super.getParent(component);

        }
    }

}
