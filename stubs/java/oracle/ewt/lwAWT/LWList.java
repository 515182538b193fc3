// Stand-in for Oracle EWT oracle.ewt.lwAWT.LWList (no registry serves EWT): base of the lists.
package oracle.ewt.lwAWT;

public class LWList extends LWComponent {
}
