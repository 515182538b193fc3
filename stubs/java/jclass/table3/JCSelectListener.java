// Stand-in for jclass.table3.JCSelectListener (KL Group JClass 3).
package jclass.table3;

import java.util.EventListener;

public interface JCSelectListener extends EventListener {
    void selectBegin(JCSelectEvent e);
    void selectEnd(JCSelectEvent e);
}
