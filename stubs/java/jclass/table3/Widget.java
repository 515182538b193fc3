// Stand-in for jclass.table3.Widget (KL Group JClass 3): the lightweight container a Table extends.
package jclass.table3;

import java.awt.Container;
import java.awt.Font;

public class Widget extends Container {
    /** The parent's font, or Dialog 12 before the widget is added. */
    public Font getFont() {
        Font f = super.getFont();
        return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }
}
