/*
 * Combines two VariableCallback listeners into one, calling the first and then the second, so a
 * single callback slot can fan out to several listeners.
 */
package com.melsaro.ftjadin.utils;

/**
 * Multicaster for VariableCallback's.
 */
public class VariableCallbackMulticaster implements VariableCallback
{
    private VariableCallback first;
    private VariableCallback second;

    public VariableCallbackMulticaster (VariableCallback a,VariableCallback b)
    {
        first = a;
        second = b;
    }

    public void valueChanged(String name)
    {
        first.valueChanged (name);
        second.valueChanged (name);
    }

    /**
     * If either side is null the other is returned unchanged, and two nulls give null; repeated
     * adds build a left-nested chain.
     */
    public static VariableCallback add (VariableCallback a, VariableCallback b)
    {
        if (a == null)  return b;
        if (b == null)  return a;
        return new VariableCallbackMulticaster (a,b);
    }
}
