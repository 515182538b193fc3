// Stand-in for jclass.field.JCSpinListener (KL Group JClass 3).
package jclass.field;

import java.util.EventListener;

public interface JCSpinListener extends EventListener {
    void spin(JCSpinEvent e);
}
