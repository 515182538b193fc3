// Example application (JClass 3 on AWT) for the agent's KLG support: a Frame with a text field,
// a combo box, spin boxes, a list, a multi-column list, an outliner and a tab manager whose first
// page is a table. Run: java -cp target/aut/stubs.jar stubs.examples.Klg3Example
package stubs.examples;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import jclass.bwt.JCComboBox;
import jclass.bwt.JCGroupBox;
import jclass.bwt.JCLabel;
import jclass.bwt.JCList;
import jclass.bwt.JCMultiColumnList;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxString;
import jclass.bwt.JCTabManager;
import jclass.bwt.JCTextArea;
import jclass.bwt.JCTextField;
import jclass.cell.editors.BaseCellEditor;
import jclass.cell.editors.ChoiceCellEditor;
import jclass.table3.Table;
import jclass.table3.VectorDataSource;
import jclass.util.JCVector;

public class Klg3Example {
    public static void main(String[] args) {
        Frame f = new Frame("JClass 3 example");
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        Panel top = new Panel(new FlowLayout(FlowLayout.LEFT));
        JCGroupBox entry = new JCGroupBox("Entry");
        entry.add(new JCLabel("Name"));
        entry.add(new JCTextField("Smith", 10));
        top.add(entry);
        top.add(new JCComboBox(new String[] {"Red", "Green", "Blue"}, false));
        top.add(new JCSpinBox(0, 10, 0));
        top.add(new JCSpinBoxString(new String[] {"Small", "Medium", "Large"}));

        Panel lists = new Panel(new GridLayout(1, 3, 6, 6));
        JCList list = new JCList(5, true);
        String[] fruit = {"Apple", "Banana", "Cherry", "Date", "Elderberry", "Fig", "Grape"};
        for (int i = 0; i < fruit.length; i++)
            list.addItem(fruit[i]);
        lists.add(list);
        JCMultiColumnList mcl = new JCMultiColumnList(new String[] {"City", "Country"}, new int[] {90, 90}, 5, true);
        String[][] cities = {{"Paris", "France"}, {"Rome", "Italy"}, {"Oslo", "Norway"}, {"Lima", "Peru"}, {"Quito"}};
        for (int i = 0; i < cities.length; i++)
            mcl.addItem(new JCVector(cities[i]));
        lists.add(mcl);
        JCOutlinerFolderNode root = new JCOutlinerFolderNode("Root", null);
        JCOutlinerFolderNode docs = new JCOutlinerFolderNode("Docs", root);
        new JCOutlinerNode("a.txt", docs);
        new JCOutlinerNode("b.txt", docs);
        new JCOutlinerNode("notes.txt", root);
        lists.add(new JCOutliner(root, true));

        Table table = new Table(new VectorDataSource(
                new Object[][] {{"Ann", "Red", "12"}, {null, "Blue", "7"}, {"Cid", "Green", "30"}},
                new Object[] {"Name", "Colour", "Age"}, new Object[] {"r1", "r2", "r3"}), new int[] {80, 80, 60});
        table.getDataView().setCellEditor(0, new BaseCellEditor());
        table.getDataView().setCellEditor(1, new ChoiceCellEditor(new String[] {"Red", "Green", "Blue"}));
        table.getDataView().setCellEditor(2, new BaseCellEditor());
        JCTabManager tabs = new JCTabManager();
        tabs.addPage("Table", table);
        tabs.addPage("Notes", new JCTextArea("Some notes", 4, 30));

        f.add(top, BorderLayout.NORTH);
        f.add(lists, BorderLayout.CENTER);
        f.add(tabs, BorderLayout.SOUTH);
        f.setSize(640, 480);
        f.setVisible(true);
    }
}
