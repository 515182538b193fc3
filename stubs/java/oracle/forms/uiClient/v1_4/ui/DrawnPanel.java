// Stand-in for Oracle Forms oracle.forms.uiClient.v1_4.ui.DrawnPanel (no registry serves Forms): a
// canvas that holds the form's items at the bounds they are given.
package oracle.forms.uiClient.v1_4.ui;

import oracle.ewt.lwAWT.LWComponent;

public class DrawnPanel extends LWComponent {
    public DrawnPanel() {
        setLayout(null);
    }
}
