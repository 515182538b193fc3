package com.melsaro.jacob.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import org.junit.Test;

public class MouseUtilsTest {
    @Test
    public void clicksAndDragsPostTheirEventsInOrder_throughTheSixArgumentClick() {
        List<String> funnel = new Vector<String>();
        MouseUtils mouse = new MouseUtils() {
            public void click(Component c, int x, int y, int modifiers, int count, boolean fireAndForget) {
                funnel.add(modifiers + "x" + count);
                super.click(c, x, y, modifiers, count, fireAndForget);
            }
        };
        UtilsDepot.configure(new GeneralUtils(), new EventQueueUtils(), new Java4Utils(), mouse, null, new KeyUtils());
        JButton b = new JButton();
        b.setSize(40, 20);
        List<String> seen = new Vector<String>();
        MouseAdapter listener = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                add(e);
            }

            public void mouseReleased(MouseEvent e) {
                add(e);
            }

            public void mouseClicked(MouseEvent e) {
                add(e);
            }

            public void mouseDragged(MouseEvent e) {
                add(e);
            }

            private void add(MouseEvent e) {
                seen.add(e.getID() - MouseEvent.MOUSE_FIRST + ":" + e.getModifiers() + ":" + e.getClickCount()
                         + "@" + e.getX() + "," + e.getY());
            }
        };
        b.addMouseListener(listener);
        b.addMouseMotionListener(listener);

        // the clicks wait until the button has had their events
        mouse.click(b);
        assertEquals("[1:16:1@20,10, 2:16:1@20,10, 0:16:1@20,10]", seen.toString());
        seen.clear();
        mouse.doubleClick(b, 5, 6, InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK);
        assertEquals("[1:18:1@5,6, 2:18:1@5,6, 0:18:1@5,6, 1:18:2@5,6, 2:18:2@5,6, 0:18:2@5,6]", seen.toString());
        seen.clear();
        mouse.click(b, 3, 4, MouseUtils.constructModifiers(1, 1)); // right button, shift
        assertEquals("[1:5:1@3,4, 2:5:1@3,4, 0:5:1@3,4]", seen.toString());
        assertEquals("RIGHT", MouseUtils.ModifierToBtnName(5));
        assertEquals("[16x1, 18x2, 5x1]", funnel.toString());

        seen.clear();
        assertTrue(mouse.drag(b, 3, 0, 0, 30, 6, InputEvent.BUTTON1_MASK, true));
        assertEquals("[1:16:1@0,0, 6:16:0@10,2, 6:16:0@20,4, 6:16:0@30,6, 2:16:1@30,6]", seen.toString());
    }
}
