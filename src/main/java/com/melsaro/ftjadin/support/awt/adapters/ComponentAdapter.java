/*
 * Logs component hide, move, resize and show events, each gated by a three-letter token in the
 * mask string: "Hid", "Mov", "Res" or "Sho". The default mask holds all four, and hookOn registers
 * the instance on a component. Each callback that passes its check logs a header line followed by
 * the source.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Represents the component listener.
 */
public class ComponentAdapter implements ComponentListener {

    String mask;

    public ComponentAdapter() {
        mask = "HidMovResSho";
    }

    public ComponentAdapter(String mask) {
        this.mask = mask;
    }

    void PrintInfo(ComponentEvent event) {
        MicAPI.logLine("\tsource: " + event.getSource());
    }

    public void componentHidden(ComponentEvent e) {
        // Matching is a case-sensitive substring test, so a token may appear anywhere in the mask;
        // an empty mask suppresses every callback and a null mask would throw
        // NullPointerException.
        if(mask.indexOf("Hid") < 0)
            return;
        MicAPI.logLine("--> Event COMPONENT_HIDDEN");
        PrintInfo(e);
    }

    public void componentMoved(ComponentEvent e) {
        if (mask.indexOf("Mov") < 0)
            return;
        MicAPI.logLine("--> Event COMPONENT_MOVED");
        PrintInfo(e);
    }

    public void componentResized(ComponentEvent e) {
        if (mask.indexOf("Res") < 0)
            return;
        MicAPI.logLine("--> Event COMPONENT_RESIZED");
        PrintInfo(e);
    }

    public void componentShown(ComponentEvent e) {
        if (mask.indexOf("Sho") < 0)
            return;
        MicAPI.logLine("--> Event COMPONENT_SHOWN");
        PrintInfo(e);
    }

    public void hookOn(Component component) {
        component.addComponentListener(this);
    }
}
