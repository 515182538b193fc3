// Stand-in for com.klg.jclass.table.JCSortListener (KL Group JClass 4).
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCSortListener extends EventListener {
    void sort(JCSortEvent e);
}
