// Stand-in for org.eclipse.swt.internal.win32.MSG (SWT's win32 port): the window message that
// SWT's win32 Display is dispatching. Only the win32 Display has one.
package org.eclipse.swt.internal.win32;

public class MSG {
    public int message;
    public long wParam;
}
