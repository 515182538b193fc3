package stubs.examples;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import oracle.ewt.button.PushButton;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeBaseItem;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWDataSourceChoice;
import oracle.ewt.lwAWT.LWDataSourceList;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWMenuBar;
import oracle.ewt.lwAWT.lwMenu.LWMenuItem;
import oracle.ewt.lwAWT.lwMenu.LWMenuSeparator;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.lwAWT.lwWindow.DesktopContainer;
import oracle.ewt.lwAWT.lwWindow.LWWindow;
import oracle.ewt.tabBar.TabBar;
import oracle.ewt.tabBar.TabBarEvent;
import oracle.ewt.tabBar.TabBarItem;
import oracle.ewt.tabBar.TabBarListener;
import oracle.forms.ui.DrawnPanel;
import oracle.forms.uiClient.v1_4.ui.RadioCheckbox;

/**
 * Example application of the EWT stand-in: a lightweight window (title bar, menu bar, tab bar,
 * text field, list, choice, check boxes, tree, grid, buttons, a Forms panel whose items line up
 * as a table and one whose read-only fields stack as a list) on a desktop in a Frame.
 * Start: java -cp target/aut/stubs.jar stubs.examples.EwtExample
 */
public class EwtExample {
    public static void main(String[] args) {
        EventQueue.invokeLater(EwtExample::show);
    }

    private static void show() {
        Frame frame = new Frame("EWT example");
        frame.setFont(new Font("Dialog", Font.PLAIN, 12));
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        DesktopContainer desktop = new DesktopContainer();
        frame.add(desktop);
        final LWWindow window = new LWWindow("Order");
        window.setBounds(10, 10, 560, 400);
        desktop.add(window);

        LWComponent content = new LWComponent();
        content.setLayout(new BorderLayout());
        window.add(content);
        final LWLabel status = new LWLabel("Tab: General");
        ActionListener chosen = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                status.setText(e.getActionCommand() + " chosen");
            }
        };
        LWMenuBar bar = new LWMenuBar();
        LWMenu file = menu(bar, "File", new String[] {"Open", "Save", null, "Print"}, chosen);
        menu(bar, "Edit", new String[] {"Copy", "Paste"}, chosen);
        LWMenu recent = menu(null, "Recent", new String[] {"order1", "order2"}, chosen);
        file.getSubMenu().getContent().add(recent);
        content.add(bar, BorderLayout.NORTH);

        LWComponent form = new LWComponent();
        form.setLayout(null);
        content.add(form, BorderLayout.CENTER);
        TabBar tabs = new TabBar();
        tabs.addItem(new TabBarItem("General"));
        tabs.addItem(new TabBarItem("Details"));
        tabs.addItem(new TabBarItem("Notes"));
        tabs.addTabBarListener(new TabBarListener() {
            public void tabBarSelectionChanging(TabBarEvent e) {
            }

            public void tabBarSelectionChanged(TabBarEvent e) {
                status.setText("Tab: " + e.getItem().getLabel());
            }

            public void tabBarLayoutChanged(TabBarEvent e) {
            }
        });
        add(form, tabs, "ORDER.TABS", 8, 4, 300, 24);
        add(form, new LWLabel("Customer:"), null, 8, 36, 70, 22);
        add(form, new LWTextField("", 20), "ORDER.CUSTOMER", 80, 36, 190, 22);
        LWDataSourceList list = new LWDataSourceList(4, false);
        String[] fruit = {"Apples", "Bananas", "Cherries", "Dates", "Figs", "Grapes", "Lemons", "Mangoes"};
        for (int i = 0; i < fruit.length; i++)
            list.addItem(fruit[i]);
        add(form, list, "ORDER.ITEMS", 8, 68, 150, 72);
        LWDataSourceChoice choice = new LWDataSourceChoice();
        String[] shipping = {"Standard", "Express", "Overnight", "Pickup"};
        for (int i = 0; i < shipping.length; i++)
            choice.addItem(shipping[i]);
        add(form, choice, "ORDER.SHIPPING", 170, 68, 110, 22);
        add(form, new LWCheckbox("Gift wrap", null), "ORDER.GIFT", 170, 100, 110, 22);
        DTree tree = new DTree();
        DTreeBaseItem europe = new DTreeBaseItem("Europe"), asia = new DTreeBaseItem("Asia");
        tree.getRoot().addItem(europe);
        tree.getRoot().addItem(asia);
        europe.addItem(new DTreeBaseItem("France"));
        europe.addItem(new DTreeBaseItem("Germany"));
        asia.addItem(new DTreeBaseItem("Japan"));
        add(form, tree, "ORDER.REGIONS", 300, 36, 230, 140);
        add(form, new Grid(new Table(new String[][] {{"Apples", "3"}, {"Figs", "12"}, {"Lemons", "5"},
                                                     {"Mangoes", "1"}})),
            "ORDER.LINES", 8, 150, 164, 104);
        add(form, new RadioCheckbox("Insured", null), "ORDER.INSURED", 170, 126, 110, 22);
        DrawnPanel parts = new DrawnPanel();
        add(form, parts, null, 180, 182, 230, 70);
        add(parts, new LWTextField("1", 5), "PARTS.QTY", 2, 2, 110, 22);
        add(parts, new LWTextField("", 10), "PARTS.NOTE", 2, 24, 110, 22);
        add(parts, new LWCheckbox("Urgent", null), "PARTS.URGENT", 2, 46, 110, 22);
        LWDataSourceChoice unit = new LWDataSourceChoice();
        unit.addItem("pcs");
        unit.addItem("box");
        add(parts, unit, "PARTS.UNIT", 114, 2, 110, 22);
        Choice colour = new Choice();
        colour.add("Red");
        colour.add("Green");
        colour.setName("PARTS.COLOUR");
        colour.setBounds(114, 24, 110, 22);
        parts.add(colour);
        PushButton addPart = new PushButton("Add");
        add(parts, addPart, "PARTS.ADD", 114, 46, 110, 22);
        addPart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                status.setText("Part added");
            }
        });
        DrawnPanel steps = new DrawnPanel();
        add(form, steps, null, 420, 182, 110, 64);
        String[] step = {"Placed", "Packed", "Shipped"};
        for (int i = 0; i < step.length; i++) {
            LWTextField field = new LWTextField(step[i], 10);
            field.setEditable(false);
            add(steps, field, i == 0 ? "ORDER.STEPS" : null, 2, 2 + 20 * i, 106, 20);
        }
        add(form, status, null, 8, 290, 200, 22);
        PushButton ok = new PushButton("OK");
        add(form, ok, null, 360, 290, 80, 26);
        add(form, new PushButton("Cancel"), null, 450, 290, 80, 26);
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                status.setText("Order placed");
            }
        });

        frame.setSize(600, 460);
        frame.setVisible(true);
        window.setActive(true);
    }

    private static LWMenu menu(LWMenuBar bar, String label, String[] items, ActionListener chosen) {
        LWMenu menu = new LWMenu(label);
        for (int i = 0; i < items.length; i++) {
            LWMenuItem item = items[i] == null ? new LWMenuSeparator() : new LWMenuItem(items[i]);
            item.addActionListener(chosen);
            menu.getSubMenu().getContent().add(item);
        }
        if (bar != null)
            bar.getContent().add(menu);
        return menu;
    }

    private static void add(LWComponent form, LWComponent c, String name, int x, int y, int width, int height) {
        if (name != null)
            c.setName(name);
        c.setBounds(x, y, width, height);
        form.add(c);
    }

    /** The grid's cells, by row. */
    private static class Table implements TwoDDataSource {
        private final String[][] _cells;
        private final ListenerManager _listeners = new ListenerManager(TwoDDataSourceListener.class);

        Table(String[][] cells) {
            _cells = cells;
        }

        public int getColumnCount() {
            return _cells[0].length;
        }

        public int getRowCount() {
            return _cells.length;
        }

        public Object getData(int column, int row) {
            return _cells[row][column];
        }

        public void addDataSourceListener(TwoDDataSourceListener l) {
            _listeners.addListener(l);
        }

        public void removeDataSourceListener(TwoDDataSourceListener l) {
            _listeners.removeListener(l);
        }
    }
}
