/*
 * Example custom support class (not part of the agent) for the custom control stubs.custom.Dial,
 * written as a custom support author would: on the agent's AWT support and MicAPI. A turn of the
 * dial is recorded as Set with the new value, and Set replays it (its value property is the
 * dial's getValue). Keys typed on it are recorded as obj_key_type, which tool 2 replays as Type.
 */
package stubs.custom.support;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.support.awt.cs.CanvasCS;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import stubs.custom.Dial;

public class DialCS extends CanvasCS implements ActionListener {
    public DialCS() {
        addSimpleListener("ActionListener", "addActionListener", "removeActionListener");
    }

    // A press turns the dial; it is recorded as Set, not as a mouse click.
    protected Object mouseRecordTarget(MouseEvent e) {
        return null;
    }

    public void actionPerformed(ActionEvent e) {
        // Only while this class supports the dial (unregister_toolkits may have dropped it).
        if (getCustomClassManager().lookupSupportClass(e.getSource()) == this) {
            MicAPI.enableRecord(e.getSource());
            MicAPI.record(e.getSource(), "Set", new String[] {e.getActionCommand()});
        }
    }

    public Retval Set_replayMethod(final Object obj, String value) {
        final int v = MicAPI.string2int(value);
        if (v < 0 || v > 9)
            return Retval.OUT_OF_RANGE;
        MicAPI.invokeAndWaitInEDT(obj, new Runnable() {
            public void run() {
                ((Dial) obj).setValue(v);
            }
        }, -1);
        return Retval.OK;
    }

    public Retval Type_replayMethod(Object obj, String text) {
        return obj_key_type_rep_func(obj, text);
    }
}
