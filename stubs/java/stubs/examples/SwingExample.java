/*
 * Example application (not part of the agent): a Swing frame and an AWT frame with a few controls
 * each, for running the agent's AWT and Swing jobs here.
 */
package stubs.examples;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class SwingExample {
    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(SwingExample::showSwing);
        showAwt();
    }

    static void showSwing() {
        final JFrame frame = new JFrame("Swing Example");
        final JLabel status = new JLabel("ready");
        ActionListener chosen = e -> status.setText(e.getActionCommand() + " chosen");
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(new JMenuItem("Open")).addActionListener(chosen);
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(e -> System.exit(0));
        file.add(exit);
        bar.add(file);
        frame.setJMenuBar(bar);

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> status.setText("OK pressed"));
        controls.add(ok);
        controls.add(new JCheckBox("Check"));
        controls.add(new JLabel("Name:"));
        controls.add(new JTextField(10));
        controls.add(new JLabel("Password:"));
        controls.add(new JPasswordField(8));
        controls.add(new JComboBox<String>(new String[] {"Red", "Green", "Blue"}));
        JComboBox<String> size = new JComboBox<String>(new String[] {"10", "12"});
        size.setEditable(true);
        controls.add(size);
        controls.add(new JSpinner());
        final JList<String> list = new JList<String>(new String[] {"One", "Two", "Three", "Four"});
        final JPopupMenu popup = new JPopupMenu();
        popup.add(new JMenuItem("Copy")).addActionListener(chosen);
        popup.add(new JMenuItem("Paste")).addActionListener(chosen);
        list.setComponentPopupMenu(popup);
        controls.add(new JScrollPane(list));
        JButton dialog = new JButton("Dialog...");
        dialog.addActionListener(e -> {
            JDialog d = new JDialog(frame, "Swing Dialog");
            d.getContentPane().add(new JButton("Close"));
            d.pack();
            d.setVisible(true);
        });
        controls.add(dialog);
        controls.add(status);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Controls", controls);
        tabs.addTab("Table", new JScrollPane(new JTable(
                new Object[][] {{"a", "1"}, {"b", "2"}, {"c", "3"}}, new Object[] {"Name", "Value"})));
        tabs.addTab("Tree", new JScrollPane(new JTree()));
        JDesktopPane desktop = new JDesktopPane();
        JInternalFrame inner = new JInternalFrame("Inner Frame", true, true, true, true);
        inner.getContentPane().add(new JButton("Inside"));
        inner.setBounds(10, 10, 200, 100);
        inner.setVisible(true);
        desktop.add(inner);
        tabs.addTab("Desktop", desktop);

        frame.getContentPane().add(tabs, BorderLayout.CENTER);
        JToolBar tools = new JToolBar();
        ActionListener pressed = e -> status.setText(e.getActionCommand() + " pressed");
        for (String name : new String[] {"New", "More"}) {
            JButton tool = new JButton(name);
            tool.addActionListener(pressed);
            tools.add(tool);
        }
        frame.getContentPane().add(tools, BorderLayout.NORTH);
        frame.setSize(560, 360);
        frame.setLocation(20, 20);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    static void showAwt() {
        Frame frame = new Frame("AWT Example");
        MenuBar bar = new MenuBar();
        Menu edit = new Menu("Edit");
        edit.add(new MenuItem("Undo"));
        bar.add(edit);
        frame.setMenuBar(bar);
        frame.setLayout(new FlowLayout(FlowLayout.LEFT));
        final Button button = new Button("Push");
        button.addActionListener(e -> button.setLabel("Pushed"));
        frame.add(button);
        frame.add(new Checkbox("Option"));
        frame.add(new TextField(10));
        TextField pin = new TextField(6);
        pin.setEchoChar('*');
        frame.add(pin);
        Choice choice = new Choice();
        choice.add("Small");
        choice.add("Large");
        frame.add(choice);
        final java.awt.List list = new java.awt.List(3);
        list.add("Alpha");
        list.add("Beta");
        final PopupMenu popup = new PopupMenu();
        popup.add("Cut");
        list.add(popup);
        list.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger())
                    popup.show(list, e.getX(), e.getY());
            }
        });
        frame.add(list);
        frame.setBounds(20, 420, 420, 160);
        frame.setVisible(true);
    }
}
