package com.melsaro.jacob.logging;

import java.io.PrintWriter;

/**
 * A text log. Each print writes one line.
 */
public interface ILogger
{
    void print(String s);

    void print();

    void logStackTrace(Throwable t);

    void setWriter(PrintWriter writer);
}
