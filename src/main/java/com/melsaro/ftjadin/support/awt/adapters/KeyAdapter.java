/*
 * Logs key pressed, released and typed events, enabled by "Pre", "Rel" and "Typ" in the mask, all
 * on by default. Each logged event is followed by the details written by PrintInfo.
 */
package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Represents the key listener.
 */

public class KeyAdapter implements KeyListener {
    String mask;

    public KeyAdapter() {
        mask = "PreRelTyp";
    }

    public KeyAdapter(String mask) {
        this.mask = mask;
    }

    void PrintInfo(KeyEvent event) {
        MicAPI.logLine("\tsource: " + event.getSource());
        // For KEY_TYPED events the AWT reports the key code as VK_UNDEFINED, which is 0, so the
        // code and key text lines describe no real key; only key char carries the typed character.
        MicAPI.logLine("\tmodifiers: (" + KeyEvent.getKeyModifiersText(event.getModifiers()) + ")");
        MicAPI.logLine("\tkey char: \"" + event.getKeyChar() + "\"");
        MicAPI.logLine("\tkey code: " + event.getKeyCode());
        MicAPI.logLine("\tkey text: \"" + KeyEvent.getKeyText(event.getKeyCode()) + "\"");
        MicAPI.logLine("\taction key: " + event.isActionKey());
        // The event queue is looked up from the event source through UtilsDepot, the same way
        // MouseAdapter does it.
        MicAPI.logLine("\tevent queue: " + UtilsDepot.getEventQueueUtils().getEventQueue(event.getSource()));
    }

    public void keyPressed(KeyEvent e) {
        if (mask.indexOf("Pre") < 0)
            return;
        MicAPI.logLine("--> Event KEY_PRESSED");
        PrintInfo(e);
    }

    public void keyReleased(KeyEvent e) {
        if (mask.indexOf("Rel") < 0)
            return;
        MicAPI.logLine("--> Event KEY_RELEASED");
        PrintInfo(e);
    }

    public void keyTyped(KeyEvent e) {
        if (mask.indexOf("Typ") < 0)
            return;
        MicAPI.logLine("--> Event KEY_TYPED");
        PrintInfo(e);
    }
}
