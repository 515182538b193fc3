// Stand-in for com.klg.jclass.field.JCPopupField (KL Group JClass 4): a JComboBox showing one value
// as its JCValidator formats it; its popup is a JPopupMenu holding a CalendarContainer, with the
// field as invoker. A day picked there becomes the value: valueChanging, then valueChanged.
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.calendar.CalendarContainer;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Calendar;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

public class JCPopupField extends JComboBox {
    private final JCValidator validator;
    private final Class valueClass;
    private Object value;
    private final JCValueModel model = new JCValueModel() {
        public Object getValue() {
            return value;
        }

        public Class getValueClass() {
            return valueClass;
        }
    };

    public JCPopupField(JCValidator validator, Object value) {
        this.validator = validator;
        valueClass = value.getClass();
        setModel(new DefaultComboBoxModel());
        setValue(value);
    }

    public void updateUI() {
        setUI(new BasicComboBoxUI() {
            protected ComboPopup createPopup() {
                return new CalendarPopup(comboBox);
            }
        });
    }

    public JCValueModel getValueModel() {
        return model;
    }

    public JCValidator getValidator() {
        return validator;
    }

    public void setValue(Object v) {
        JCValueEvent e = new JCValueEvent(this, value, v);
        JCValueListener[] ls = listenerList.getListeners(JCValueListener.class);
        for (int i = 0; i < ls.length; i++)
            ls[i].valueChanging(e);
        value = v;
        DefaultComboBoxModel m = (DefaultComboBoxModel) getModel();
        m.removeAllElements();
        m.addElement(validator.format(v));
        for (int i = 0; i < ls.length; i++)
            ls[i].valueChanged(e);
    }

    public void addValueListener(JCValueListener l) {
        listenerList.add(JCValueListener.class, l);
    }

    public void removeValueListener(JCValueListener l) {
        listenerList.remove(JCValueListener.class, l);
    }

    /** The popup: a CalendarContainer in a JPopupMenu whose invoker is the field. */
    private static class CalendarPopup extends JPopupMenu implements ComboPopup {
        private final JComboBox field;
        private final CalendarContainer calendar = new CalendarContainer();
        private final JList list = new JList();
        private final MouseListener toggle = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (field.isEnabled())
                    field.setPopupVisible(!isVisible());
            }
        };

        CalendarPopup(JComboBox field) {
            this.field = field;
            add(calendar);
            calendar.addPropertyChangeListener("date", e -> {
                JCPopupField f = (JCPopupField) this.field;
                Calendar c = (Calendar) e.getNewValue();
                f.setValue(Calendar.class.isAssignableFrom(f.valueClass) ? (Object) c : c.getTime());
                hide();
            });
        }

        public void show() {
            Object v = ((JCPopupField) field).value;
            Calendar c = Calendar.getInstance();
            if (v instanceof Calendar)
                c = (Calendar) v;
            else if (v instanceof java.util.Date)
                c.setTime((java.util.Date) v);
            calendar.setDate(c);
            show(field, 0, field.getHeight());
        }

        public void hide() {
            setVisible(false);
        }

        public JList getList() {
            return list;
        }

        public MouseListener getMouseListener() {
            return toggle;
        }

        public MouseMotionListener getMouseMotionListener() {
            return null;
        }

        public KeyListener getKeyListener() {
            return null;
        }

        public void uninstallingUI() {
        }
    }
}
