// Stand-in for com.klg.jclass.util.value.JCValueListener (KL Group JClass 4): valueChanging before
// a value changes, valueChanged after.
package com.klg.jclass.util.value;

import java.util.EventListener;

public interface JCValueListener extends EventListener {
    void valueChanging(JCValueEvent e);

    void valueChanged(JCValueEvent e);
}
