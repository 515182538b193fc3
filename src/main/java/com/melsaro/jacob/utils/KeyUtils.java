package com.melsaro.jacob.utils;

/**
 * Keyboard helper of the depot. Typing itself is done by the agent's key stroke handlers.
 */
public class KeyUtils
{
    public KeyUtils()
    {
    }
}
