// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWMenuSeparator (no registry serves EWT): a line
// between menu items that cannot be chosen.
package oracle.ewt.lwAWT.lwMenu;

import java.awt.Graphics;

public class LWMenuSeparator extends LWMenuItem {
    public LWMenuSeparator() {
        super("");
        setEnabled(false);
    }

    protected void paintContent(Graphics g) {
        g.drawLine(2, getHeight() / 2, getWidth() - 3, getHeight() / 2);
    }
}
