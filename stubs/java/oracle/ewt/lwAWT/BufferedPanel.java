// Stand-in for Oracle EWT oracle.ewt.lwAWT.BufferedPanel (no registry serves EWT): a plain panel.
package oracle.ewt.lwAWT;

public class BufferedPanel extends LWComponent {
}
