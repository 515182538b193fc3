// Stand-in for jclass.bwt.JCItemEvent (KL Group JClass 3): an ItemEvent whose source is any JClass
// control (states are ItemEvent.SELECTED and DESELECTED).
package jclass.bwt;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class JCItemEvent extends ItemEvent {
    /** ItemEvent wants an ItemSelectable; the real source is set right after. */
    private static final ItemSelectable NONE = new ItemSelectable() {
        public Object[] getSelectedObjects() { return null; }
        public void addItemListener(ItemListener l) { }
        public void removeItemListener(ItemListener l) { }
    };

    public JCItemEvent(Object source, Object item, int stateChange) {
        super(NONE, ITEM_STATE_CHANGED, item, stateChange);
        this.source = source;
    }
}
