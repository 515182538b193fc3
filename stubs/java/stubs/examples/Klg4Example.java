// Example application (JClass 4 on Swing) for the agent's KLG support: a JFrame whose JCMDIPane
// holds one JCMDIFrame with a JCTable (text, combo box and check box cell editors) and one with a
// JCPopupField for a date. Run: java -cp target/aut/stubs.jar stubs.examples.Klg4Example
package stubs.examples;

import com.klg.jclass.cell.editors.BaseCellEditor;
import com.klg.jclass.cell.editors.JCCheckBoxCellEditor;
import com.klg.jclass.cell.editors.JCComboBoxCellEditor;
import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.cell.JCTextFieldCellEditor;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.swing.JCMDIPane;
import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.JCTable;
import java.awt.FlowLayout;
import java.util.GregorianCalendar;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class Klg4Example {
    /** The table's data: rows of name, size, active, code. */
    static class Data implements EditableTableDataModel {
        final Object[][] rows = {{"Ann", "Small", Boolean.TRUE, "A1"}, {"Bob", "Large", Boolean.FALSE, "B2"},
                {"Cid", "Medium", Boolean.TRUE, null}};
        final String[] labels = {"Name", "Size", "Active", "Code"};

        public int getNumRows() {
            return rows.length;
        }

        public int getNumColumns() {
            return labels.length;
        }

        public Object getTableDataItem(int row, int column) {
            return rows[row][column];
        }

        public Object getTableColumnLabel(int column) {
            return labels[column];
        }

        public Object getTableRowLabel(int row) {
            return "r" + (row + 1);
        }

        public boolean setTableDataItem(Object value, int row, int column) {
            rows[row][column] = value;
            return true;
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame f = new JFrame("JClass 4 example");
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            JCMDIPane desk = new JCMDIPane();

            JCTable table = new JCTable(new Data(), new int[] {90, 90, 60, 70});
            table.setCellEditor(0, new JCTextFieldCellEditor());
            table.setCellEditor(1, new JCComboBoxCellEditor(new Object[] {"Small", "Medium", "Large"}));
            table.setCellEditor(2, new JCCheckBoxCellEditor());
            table.setCellEditor(3, new BaseCellEditor());
            JCMDIFrame tableFrame = new JCMDIFrame("Table");
            tableFrame.add(table);
            tableFrame.setBounds(10, 10, 400, 160);
            desk.add(tableFrame);

            JCMDIFrame dateFrame = new JCMDIFrame("Date");
            dateFrame.setLayout(new FlowLayout(FlowLayout.LEFT));
            dateFrame.add(new JLabel("Due"));
            dateFrame.add(new JCPopupField(new JCDateTimeValidator(), new GregorianCalendar(2024, 0, 5)));
            dateFrame.setBounds(10, 190, 300, 100);
            desk.add(dateFrame);

            tableFrame.setVisible(true);
            dateFrame.setVisible(true);
            f.setContentPane(desk);
            f.setSize(640, 480);
            f.setVisible(true);
        });
    }
}
