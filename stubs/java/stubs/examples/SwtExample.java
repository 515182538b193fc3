/*
 * Example application (not part of the agent): an SWT shell with a few controls, for running the
 * agent's SWT jobs here. The label at the bottom tells what the controls last did.
 */
package stubs.examples;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class SwtExample {
    static Label status;

    public static void main(String[] args) {
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("SWT Example");
        shell.setLayout(new GridLayout(2, false));

        Menu bar = new Menu(shell, SWT.BAR);
        shell.setMenuBar(bar);
        MenuItem file = new MenuItem(bar, SWT.CASCADE);
        file.setText("&File");
        Menu fileMenu = new Menu(shell, SWT.DROP_DOWN);
        file.setMenu(fileMenu);
        for (String name : new String[] {"Open", "Save"})
            tell(item(fileMenu, SWT.PUSH, name), SWT.Selection);
        tell(item(fileMenu, SWT.CHECK, "Autosave"), SWT.Selection);
        item(fileMenu, SWT.SEPARATOR, null);
        item(fileMenu, SWT.PUSH, "Exit").addListener(SWT.Selection, e -> shell.close());
        tell(item(bar, SWT.PUSH, "Help"), SWT.Selection);

        tell(new Button(shell, SWT.PUSH), SWT.Selection).setText("OK");
        Button check = new Button(shell, SWT.CHECK);
        check.setText("Check");
        tell(check, SWT.Selection);

        new Label(shell, SWT.NONE).setText("Name:");
        tell(new Text(shell, SWT.BORDER), SWT.Modify).setLayoutData(new GridData(150, SWT.DEFAULT));
        new Label(shell, SWT.NONE).setText("Password:");
        new Text(shell, SWT.BORDER | SWT.PASSWORD).setLayoutData(new GridData(150, SWT.DEFAULT));

        Combo combo = new Combo(shell, SWT.READ_ONLY);
        combo.setItems("Red", "Green", "Blue");
        tell(combo, SWT.Selection);
        List list = new List(shell, SWT.BORDER | SWT.SINGLE);
        list.setItems("One", "Two", "Three", "Four");
        tell(list, SWT.Selection);

        Table table = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        for (String name : new String[] {"Name", "Size"})
            new TableColumn(table, SWT.NONE).setText(name);
        for (String[] row : new String[][] {{"alpha", "1"}, {"beta", "2"}, {"gamma", "3"}})
            new TableItem(table, SWT.NONE).setText(row);
        for (TableColumn column : table.getColumns())
            column.setWidth(80);
        tell(table, SWT.Selection);

        Tree tree = new Tree(shell, SWT.BORDER);
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        for (String name : new String[] {"Fruit", "Vegetables"}) {
            TreeItem node = new TreeItem(tree, SWT.NONE);
            node.setText(name);
            for (String child : name.equals("Fruit") ? new String[] {"Apple", "Pear"} : new String[] {"Leek"})
                new TreeItem(node, SWT.NONE).setText(child);
        }
        tell(tree, SWT.Selection);

        TabFolder tabs = new TabFolder(shell, SWT.NONE);
        tabs.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        for (String name : new String[] {"General", "Details"}) {
            TabItem tab = new TabItem(tabs, SWT.NONE);
            tab.setText(name);
            Label page = new Label(tabs, SWT.NONE);
            page.setText(name + " page");
            tab.setControl(page);
        }
        tell(tabs, SWT.Selection);

        StyledText styled = new StyledText(shell, SWT.BORDER | SWT.MULTI);
        styled.setText("Styled text");
        styled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        tell(styled, SWT.Modify);

        status = new Label(shell, SWT.NONE);
        status.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        status.setText("ready");

        shell.setBounds(40, 40, 640, 560);
        shell.open();
        while (!shell.isDisposed())
            if (!display.readAndDispatch())
                display.sleep();
        display.dispose();
    }

    static MenuItem item(Menu menu, int style, String text) {
        MenuItem item = new MenuItem(menu, style);
        if (text != null)
            item.setText(text);
        return item;
    }

    /** Shows the widget's event of that type in the status line. */
    static <W extends Widget> W tell(W w, int type) {
        w.addListener(type, e -> status.setText(w.getClass().getSimpleName() + " "
                + (e.item != null ? e.item.toString() : w.toString())));
        return w;
    }
}
