// Stand-in for Oracle EWT oracle.ewt.lwAWT.lwMenu.LWMenuBar (no registry serves EWT): a row of
// menus (in getContent()); the bar is the invoker of the menus it holds.
package oracle.ewt.lwAWT.lwMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

import oracle.ewt.lwAWT.LWComponent;

public class LWMenuBar extends LWComponent implements LWMenuItemContainer, LWMenuInvoker {
    private final Container _content = new LWComponent();

    public LWMenuBar() {
        setLayout(new BorderLayout());
        _content.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(_content);
    }

    public Container getContent() {
        return _content;
    }

    public LWMenuInvoker getMenuInvoker() {
        return this;
    }

    public Component getInvokerComponent() {
        return this;
    }
}
