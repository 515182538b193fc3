// Stand-in for Oracle EWT oracle.ewt.laf.basic.BasicTabBarUI (no registry serves EWT): holds the
// Scroller button of a tab bar.
package oracle.ewt.laf.basic;

import oracle.ewt.button.PushButton;

public class BasicTabBarUI {
    public static class Scroller extends PushButton {
        public Scroller(String label) {
            super(label);
        }
    }
}
