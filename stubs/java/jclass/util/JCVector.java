// Stand-in for jclass.util.JCVector (KL Group JClass 3): the Vector that JClass controls keep
// their items and listeners in.
package jclass.util;

import java.util.Vector;

public class JCVector extends Vector {

    public JCVector() {
    }

    public JCVector(Object[] items) {
        for (int i = 0; i < items.length; i++)
            addElement(items[i]);
    }

    /** Adds o unless it is already held; every listener list of the stand-in adds through here. */
    public void addUnique(Object o) {
        if (!contains(o))
            addElement(o);
    }
}
