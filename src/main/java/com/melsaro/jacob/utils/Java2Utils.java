package com.melsaro.jacob.utils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.InputMethodEvent;
import java.text.AttributedString;

/**
 * Java 2 adds input method events.
 */
public class Java2Utils extends Java1Utils
{
    public Java2Utils()
    {
    }

    /**
     * An INPUT_METHOD_TEXT_CHANGED event that commits all of text.
     */
    public AWTEvent getInputMethodEvent(Component source, String text)
    {
        return new InputMethodEvent(source, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED,
                                    new AttributedString(text).getIterator(), text.length(), null, null);
    }
}
