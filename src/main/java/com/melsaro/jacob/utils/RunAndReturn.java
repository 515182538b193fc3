package com.melsaro.jacob.utils;

/**
 * Code to run on a GUI thread whose result goes back to the thread that waits for it.
 */
public abstract class RunAndReturn
{
    public RunAndReturn()
    {
    }

    public abstract Object run();
}
