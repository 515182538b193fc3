// Stand-in for jclass.cell.ValidateListener (KL Group JClass 3).
package jclass.cell;

import java.util.EventListener;

public interface ValidateListener extends EventListener {
    void stateIsInvalid(ValidateEvent e);

    void valueChangedBegin(ValidateEvent e);

    void valueChangedEnd(ValidateEvent e);
}
