// Stand-in for Oracle Forms oracle.forms.uiClient.v1_4.ui.RadioCheckbox (no registry serves
// Forms): the Forms check box or radio button.
package oracle.forms.uiClient.v1_4.ui;

import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;

public class RadioCheckbox extends LWCheckbox {
    public RadioCheckbox(String label, LWCheckboxGroup group) {
        super(label, group);
    }
}
