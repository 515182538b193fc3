// Stand-in for jclass.table3.Clip (KL Group JClass 3): the area of a Table's cells; a cell editor is
// placed in it over its cell.
package jclass.table3;

import java.awt.Container;

public class Clip extends Container {
    /** The table this clip belongs to. Not public: the agent's class transformer opens it. */
    Table table;

    Clip(Table table) {
        this.table = table;
    }
}
