// Stand-in for jclass.table3.DefaultScrollbar (KL Group JClass 3): the scrollbar that scrolls the
// rows of a Table.
package jclass.table3;

import java.awt.Scrollbar;

public class DefaultScrollbar extends Scrollbar {
    DefaultScrollbar() {
        super(VERTICAL);
    }
}
