package com.melsaro.jacob.logging;

import java.io.PrintWriter;

/**
 * A text log. print(String) writes text on the current line, print() ends the line.
 */
public interface ILogger
{
    void print(String s);

    void print();

    void logStackTrace(Throwable t);

    void setWriter(PrintWriter writer);
}
