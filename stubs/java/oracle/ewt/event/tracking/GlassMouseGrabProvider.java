// Stand-in for Oracle EWT oracle.ewt.event.tracking.GlassMouseGrabProvider (no registry serves
// EWT): holds the transparent Proxy component.
package oracle.ewt.event.tracking;

import oracle.ewt.lwAWT.LWComponent;

public class GlassMouseGrabProvider {
    public static class Proxy extends LWComponent {
    }
}
