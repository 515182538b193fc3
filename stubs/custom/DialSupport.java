/*
 * Example extension toolkit (not part of the agent): the toolkit of the example custom control
 * stubs.custom.Dial. Dial.xml names it; its unique name is what unregister_toolkits takes.
 */
package stubs.custom.support;

import com.melsaro.ftjadin.infra.abstr.CustomToolkitSupport;

public class DialSupport extends CustomToolkitSupport {
    public DialSupport() {
        super("Dial");
    }
}
