// Stand-in for jclass.bwt.JCListEvent (KL Group JClass 3): type 0 selects an item, 1 a range
// (shift), 2 extends the selection (control).
package jclass.bwt;

import java.util.EventObject;

public class JCListEvent extends EventObject {
    private final Object item;
    private final int type;

    public JCListEvent(Object source, Object item, int type) {
        super(source);
        this.item = item;
        this.type = type;
    }

    public Object getItem() {
        return item;
    }

    public int getType() {
        return type;
    }
}
