// Stand-in for Oracle EWT oracle.ewt.util.ComponentUtils (no registry serves EWT).
package oracle.ewt.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

public class ComponentUtils {
    /** The deepest visible component of container at the point (in container coordinates). */
    public static Component getTargetComponent(Container container, Point p) {
        return container.findComponentAt(p);
    }
}
