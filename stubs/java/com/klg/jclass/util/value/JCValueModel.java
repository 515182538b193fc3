// Stand-in for com.klg.jclass.util.value.JCValueModel (KL Group JClass 4): a value and its class.
package com.klg.jclass.util.value;

public interface JCValueModel {
    Object getValue();

    Class getValueClass();
}
