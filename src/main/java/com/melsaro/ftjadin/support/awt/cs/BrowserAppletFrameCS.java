/*
 * Describes browser frames that host an applet, deriving label and tag from the found applet as
 * the applet viewer frame does. The frame names that applet as its representing container while
 * declaring itself not a container.
 */
package com.melsaro.ftjadin.support.awt.cs;

import java.applet.Applet;
import java.awt.Frame;

public class BrowserAppletFrameCS extends FrameCS {

    public String label_attr(Object frame) {
        Applet applet = EmbeddedFrameCS.findApplet((Frame) frame);
        // Any exception while reading the document base falls through to the frame's default
        // label.
        try {
            if (applet != null) {
                return EmbeddedFrameCS.getFileName(applet.getDocumentBase().getFile());
            }
        } catch(Exception ex) {
        }
        return super.label_attr(frame);
    }

    public String tag_attr(Object frame) {
        Applet applet = EmbeddedFrameCS.findApplet((Frame) frame);
        // Keeps the text after the last dot, so com.example.Clock gives Clock; a name with no dot
        // is kept whole because lastIndexOf returns -1.
        return applet != null ? applet.getClass().getName().substring(applet.getClass().getName().lastIndexOf('.') + 1) : super.tag_attr(frame);
    }

    public int getEnumerationType(Object comp) {
        return 1;
    }

    public Object getAppletObject(Object frame) {
        return EmbeddedFrameCS.findApplet((Frame) frame);
    }

    //the frame is represented by the applet it contains
    public Object getRepresentingQTContainer(Object frame) {
        return getAppletObject(frame);
    }

    public boolean isQTContainer(Object c) {
        return false;
    }

}
