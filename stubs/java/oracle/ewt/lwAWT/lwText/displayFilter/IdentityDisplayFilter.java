// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwText.displayFilter.IdentityDisplayFilter (no registry
// serves EWT): the display filter of a field that shows its text as it is.
package oracle.ewt.lwAWT.lwText.displayFilter;

public class IdentityDisplayFilter {
}
