// Stand-in for Oracle Forms oracle.forms.ui.VTextField (no registry serves Forms): a Forms text
// field that can be secure (it then shows its text as asterisks).
package oracle.forms.ui;

import oracle.ewt.lwAWT.lwText.LWTextField;

public class VTextField extends LWTextField {
    private final boolean _secure;

    public VTextField(String text, int columns, boolean secure) {
        super(text, columns);
        _secure = secure;
    }

    public boolean isTextSecure() {
        return _secure;
    }

    protected String displayText() {
        return _secure ? getText().replaceAll(".", "*") : getText();
    }
}
