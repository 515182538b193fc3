// Stand-in for org.eclipse.swt.internal.win32.POINT (SWT's win32 port).
package org.eclipse.swt.internal.win32;

public class POINT {
    public int x, y;
}
