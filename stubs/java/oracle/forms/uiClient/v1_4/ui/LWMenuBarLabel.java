// Stand-in for Oracle Forms oracle.forms.uiClient.v1_4.ui.LWMenuBarLabel (no registry serves
// Forms): the title of a menu in a Forms menu bar.
package oracle.forms.uiClient.v1_4.ui;

import oracle.ewt.lwAWT.LWLabel;

public class LWMenuBarLabel extends LWLabel {
    public LWMenuBarLabel(String text) {
        super(text);
    }
}
