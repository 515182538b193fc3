// Stand-in for org.eclipse.swt.internal.win32.RECT (SWT's win32 port): a window rectangle by its
// edges, in screen coordinates.
package org.eclipse.swt.internal.win32;

public class RECT {
    public int left, top, right, bottom;
}
