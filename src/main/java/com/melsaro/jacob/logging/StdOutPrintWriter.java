package com.melsaro.jacob.logging;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes to whatever System.out is at the time of writing, so a later System.setOut is followed.
 */
public class StdOutPrintWriter extends PrintWriter
{
    public StdOutPrintWriter()
    {
        super(new Writer() {
            public void write(char[] buf, int off, int len)
            {
                System.out.print(new String(buf, off, len));
            }

            public void flush()
            {
                System.out.flush();
            }

            public void close()
            {
            }
        }, true);
    }
}
