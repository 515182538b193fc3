package com.melsaro.jacob.utils;

import com.melsaro.jacob.logging.CommonLogging;

import java.awt.Component;

/**
 * General helpers: argument parsing, names for debug output, sleeping, output.
 */
public class GeneralUtils
{
    /** string2int mode bit: a plain decimal number, "12". */
    private static final int DIGIT_NUM = 1;
    /** string2int mode bit: an index written "#12". */
    private static final int DIEZ_NUM = 2;

    public GeneralUtils()
    {
    }

    /** Either form: the tables record their rows (and blank column headers) as "#12". */
    public int string2int(String s)
    {
        return string2int(s, DIGIT_NUM | DIEZ_NUM);
    }

    /**
     * Parses s in the forms the mode bits allow. Returns Integer.MIN_VALUE when s is null or is in
     * none of them.
     */
    public int string2int(String s, int mode)
    {
        if (s == null)
            return Integer.MIN_VALUE;
        s = s.trim();
        if (s.startsWith("#"))
        {
            if ((mode & DIEZ_NUM) == 0)
                return Integer.MIN_VALUE;
            s = s.substring(1);
        }
        else if ((mode & DIGIT_NUM) == 0)
            return Integer.MIN_VALUE;
        try
        {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Class, component name and identity of o, for debug output. It calls no method of o that the
     * application could have overridden, so it is safe on any thread.
     */
    public String getName(Object o)
    {
        if (o == null)
            return "null";
        String name = o instanceof Component ? ((Component) o).getName() : null;
        return o.getClass().getName() + (name != null ? "[" + name + "]" : "") + "@"
               + Integer.toHexString(System.identityHashCode(o));
    }

    public void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }

    /**
     * True if a frame of the current thread's stack, written class.method, contains s.
     */
    public boolean stackContains(String s)
    {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 0; i < stack.length; i++)
            if ((stack[i].getClassName() + "." + stack[i].getMethodName()).indexOf(s) >= 0)
                return true;
        return false;
    }

    public void print(String s)
    {
        CommonLogging.getTextLogger().print(s);
    }

    public void println(String s)
    {
        print(s);
        println();
    }

    public void println()
    {
        CommonLogging.getTextLogger().print();
    }
}
