// Stand-in for Oracle Forms oracle.forms.ui.DrawnPanel (no registry serves Forms): a canvas that
// holds the form's items at the bounds they are given.
package oracle.forms.ui;

import oracle.ewt.lwAWT.LWComponent;

public class DrawnPanel extends LWComponent {
    public DrawnPanel() {
        setLayout(null);
    }
}
