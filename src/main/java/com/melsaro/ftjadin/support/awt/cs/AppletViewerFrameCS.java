/*
 * Names applet viewer frames after the applet they hold. The label is the file name of the
 * applet's document base and the tag is the applet's unqualified class name, each falling back to
 * the frame defaults when no applet is found.
 */
package com.melsaro.ftjadin.support.awt.cs;

import java.applet.Applet;
import java.awt.Frame;

public class AppletViewerFrameCS extends FrameCS {

    public String label_attr(Object frame) {
        Applet applet = EmbeddedFrameCS.findApplet((Frame) frame);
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
        return applet != null ? applet.getClass().getName().substring(applet.getClass().getName().lastIndexOf('.') + 1) : super.tag_attr(frame);
    }

}
