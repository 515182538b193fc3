// Stand-in for Oracle Applications oracle.apps.fnd.ui.FormattedTextField (no registry serves it).
package oracle.apps.fnd.ui;

import oracle.ewt.lwAWT.lwText.LWTextField;

public class FormattedTextField extends LWTextField {
    public FormattedTextField(String text, int columns) {
        super(text, columns);
    }
}
