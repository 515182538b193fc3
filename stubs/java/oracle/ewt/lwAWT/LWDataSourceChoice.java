// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWDataSourceChoice (no registry serves EWT): an
// LWChoice that tells its arrow button and whether its drop-down shows.
package oracle.ewt.lwAWT;

import java.awt.Component;

public class LWDataSourceChoice extends LWChoice {
    Component getButton() {
        return _button;
    }

    boolean isDropDownVisible() {
        return dropDownVisible();
    }
}
