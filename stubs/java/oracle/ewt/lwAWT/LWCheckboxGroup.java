// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWCheckboxGroup (no registry serves EWT): the radio
// group in which one LWCheckbox is on.
package oracle.ewt.lwAWT;

public class LWCheckboxGroup {
    LWCheckbox _current;
}
