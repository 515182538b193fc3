package com.melsaro.ftjadin.support.ewt.cs;

import com.melsaro.ftjadin.support.awt.cs.ContainerCS;
import com.melsaro.ftjadin.support.ewt.Helper;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import oracle.ewt.lwAWT.LWComponent;

/*
 *  LWComponent Class Support
 *  This class is the parent class of all ewt lwAWT class supported.
 */
public class LWComponentCS extends ContainerCS
{
    /**
     * Shared by every instance: holds the lower-cased key code of the most recent key press on any
     * supported component.
     */
    static char LastPressedChar;

    // cleared by label_attr implementations when the label is not the component's own text
    protected boolean shouldAttachedTextUseLabel = true;
    protected boolean hotKeyPressed (KeyEvent e)
    {
        return Helper.HelperhotKeyPressed(e);
    }
    /*
     * Remembers the last pressed key so that _keyReleased can detect
     * a mnemonic hotkey.
     */
    protected void _keyPressed (KeyEvent e)
    {
        LastPressedChar = Character.toLowerCase((char) e.getKeyCode());
    }

    /**
     * Enables recording for the source when its mnemonic was used: either the mnemonic key is
     * released while Alt is held, or Alt is released right after the mnemonic key was pressed. Any
     * exception, including a source that is not an LWComponent, is ignored.
     */
    protected void _keyReleased (KeyEvent e)
    {
        LWComponent source = (LWComponent) e.getSource();

        try
        {
            char mnemonic = Character.toLowerCase(Helper.HelperGetMnemonicChar(source));
            if ((Character.toLowerCase((char) e.getKeyCode()) == mnemonic && (e.getModifiers() & InputEvent.ALT_MASK) != 0) ||
            (LastPressedChar == mnemonic && e.getKeyCode() == KeyEvent.VK_ALT))
            {
                getRecorder().enableRecord(source); // mnemonic hotkey was used
            }
        }
        catch (Throwable t)
        {
        }
    }

    public String enabled_attr (Object wo)
    {
        if (Helper.HelperIsOutsideModalWindow(wo))
            return "0";
        else
            return super.enabled_attr(wo);
    }

    /**
     * Null counts as a default name; any other label is default only if it contains neither '.'
     * nor '_', so "OK" is default and "a.b" is not.
     */
    protected boolean isNameDefault (String label)
    {
        if (label == null)
            return true;
        else
            return (label.replace('.', '_').indexOf("_") < 0);
    }

    protected String getLabelForAttachedText (Object wo)
    {
        // Reset before label_attr, because label_attr only ever clears the flag and a value left
        // from an earlier call would otherwise suppress this label.
        shouldAttachedTextUseLabel = true;
        String label = label_attr(wo);
        return (shouldAttachedTextUseLabel ? label : null);
    }
}
