/*
 * Keeps one shared text logger. Each call is synchronized and flushes at once, and the writer can
 * be replaced.
 */
package com.melsaro.jacob.logging;

import java.io.PrintWriter;

/**
 * The agent's text log. It writes to stdout until a writer is set.
 */
public class CommonLogging
{
    private static final ILogger textLogger = new TextLogger();

    public static ILogger getTextLogger()
    {
        return textLogger;
    }

    private static class TextLogger implements ILogger
    {
        /**
         * Until setWriter is called, output follows System.out.
         */
        private PrintWriter writer = new StdOutPrintWriter();

        public synchronized void print(String s)
        {
            writer.print(s);
            writer.flush();
        }

        public synchronized void print()
        {
            writer.println();
            writer.flush();
        }

        public synchronized void logStackTrace(Throwable t)
        {
            t.printStackTrace(writer);
            writer.flush();
        }

        /**
         * Later calls write only to w.
         */
        public synchronized void setWriter(PrintWriter w)
        {
            writer = w;
        }
    }
}
