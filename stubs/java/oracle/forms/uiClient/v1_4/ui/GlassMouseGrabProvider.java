// Stand-in for Oracle Forms oracle.forms.uiClient.v1_4.ui.GlassMouseGrabProvider (no registry
// serves Forms): holds the transparent Proxy component.
package oracle.forms.uiClient.v1_4.ui;

import oracle.ewt.lwAWT.LWComponent;

public class GlassMouseGrabProvider {
    public static class Proxy extends LWComponent {
    }
}
