// Stand-in for com.klg.jclass.util.calendar.CalendarContainer (KL Group JClass 4): a month as a grid
// of day buttons under a JLabel; a click on a day fires the bound property "date" (a Calendar).
package com.klg.jclass.util.calendar;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CalendarContainer extends JPanel {
    private Calendar date = Calendar.getInstance();
    private final JLabel month = new JLabel("", JLabel.CENTER);
    private final JPanel days = new JPanel(new GridLayout(0, 7));

    public CalendarContainer() {
        super(new BorderLayout());
        add(month, BorderLayout.NORTH);
        add(days, BorderLayout.CENTER);
        setDate(date);
    }

    public Calendar getDate() {
        return (Calendar) date.clone();
    }

    /** Shows the month of c (without firing). */
    public void setDate(Calendar c) {
        date = (Calendar) c.clone();
        month.setText(new SimpleDateFormat("MMMM yyyy").format(date.getTime()));
        days.removeAll();
        Calendar first = (Calendar) date.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 1; i < first.get(Calendar.DAY_OF_WEEK); i++)
            days.add(new JLabel());
        for (int d = 1; d <= date.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            final int day = d;
            JButton b = new JButton(String.valueOf(d));
            b.setMargin(new java.awt.Insets(1, 1, 1, 1));
            b.addActionListener(e -> {
                Calendar old = date;
                date = (Calendar) date.clone();
                date.set(Calendar.DAY_OF_MONTH, day);
                firePropertyChange("date", old, getDate());
            });
            days.add(b);
        }
        revalidate();
    }
}
