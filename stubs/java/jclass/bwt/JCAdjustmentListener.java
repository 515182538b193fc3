// Stand-in for jclass.bwt.JCAdjustmentListener (KL Group JClass 3).
package jclass.bwt;

public interface JCAdjustmentListener extends java.util.EventListener {
    void adjustmentValueChanged(JCAdjustmentEvent e);
}
