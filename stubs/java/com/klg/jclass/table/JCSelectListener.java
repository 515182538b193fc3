// Stand-in for com.klg.jclass.table.JCSelectListener (KL Group JClass 4).
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCSelectListener extends EventListener {
    void beforeSelect(JCSelectEvent e);

    void select(JCSelectEvent e);

    void afterSelect(JCSelectEvent e);
}
