package com.melsaro.jacob.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import javax.swing.JButton;
import org.junit.Test;

/**
 * The synchronisation rules replay rests on: code and events reach the EDT of the target, waits
 * end when the EDT has done the work or time is up, and a blocked EDT goes on when told.
 */
public class EventQueueUtilsTest {
    private final EventQueueUtils eq = new EventQueueUtils();
    private final JButton target = new JButton();

    private static final RunAndReturn WHERE = new RunAndReturn() {
        public Object run() {
            return EventQueue.isDispatchThread() ? "edt" : "elsewhere";
        }
    };

    /** Keeps the EDT busy until the returned latch is counted down. */
    private static CountDownLatch stickEDT() throws InterruptedException {
        CountDownLatch stuck = new CountDownLatch(1);
        CountDownLatch in = new CountDownLatch(1);
        EventQueue.invokeLater(() -> {
            in.countDown();
            try {
                stuck.await();
            } catch (InterruptedException e) {
            }
        });
        in.await();
        return stuck;
    }

    @Test
    public void invokeAndWait_runsOnTheEDT_timesOutWhileItIsStuck_andReleaseWaitersEndsTheWait() throws Exception {
        assertEquals("edt", eq.invokeAndWait(target, WHERE, 5000));
        CountDownLatch stuck = stickEDT();
        try {
            long t0 = System.currentTimeMillis();
            assertSame(EventHandlerUtils.TIMED_OUT, eq.invokeAndWait(target, WHERE, 300));
            assertTrue(System.currentTimeMillis() - t0 >= 300);
            assertFalse(eq.waitForSync(target, 300));

            boolean[] done = {false};
            Thread releaser = new Thread(() -> {
                while (!done[0]) {
                    eq.releaseWaiters();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
            });
            releaser.start();
            t0 = System.currentTimeMillis();
            Object result = eq.invokeAndWait(target, WHERE, 20000);
            done[0] = true;
            assertSame(EventHandlerUtils.TIMED_OUT, result);
            assertTrue(System.currentTimeMillis() - t0 < 10000);
        } finally {
            stuck.countDown();
        }
    }

    @Test
    public void blockEDT_holdsTheEDTUntilTheLastReleaseEDT_butNotOnTheEDTNorWhileDisabled() throws Exception {
        List<String> ran = new Vector<String>();
        eq.blockEDT();
        eq.blockEDT();
        EventQueue.invokeLater(() -> ran.add("a"));
        Thread.sleep(200);
        eq.releaseEDT();
        Thread.sleep(200);
        assertTrue(ran.isEmpty());
        eq.releaseEDT();
        assertTrue(eq.waitForSync(target, 5000));
        assertEquals("[a]", ran.toString());

        // on the EDT it would wait for itself
        assertEquals("done", eq.invokeAndWait(target, new RunAndReturn() {
            public Object run() {
                eq.blockEDT();
                eq.releaseEDT();
                return "done";
            }
        }, 5000));

        EventHandlerUtils.disableEDTBlock();
        try {
            eq.blockEDT();
            assertEquals("edt", eq.invokeAndWait(target, WHERE, 5000));
            eq.releaseEDT();
        } finally {
            EventHandlerUtils.enableEDTBlock();
        }

        eq.blockEDT();
        EventQueue.invokeLater(() -> ran.add("b"));
        eq.releaseWaiters();
        assertTrue(eq.waitForSync(target, 5000));
        assertEquals("[a, b]", ran.toString());
        eq.releaseEDT();
    }

    @Test
    public void waitForSyncWaitsForWhatWasQueuedBefore_waitForQueueEmptyAlsoForWhatThatQueues() throws Exception {
        List<Integer> ran = new Vector<Integer>();
        Runnable[] chain = new Runnable[3];
        for (int i = 0; i < 3; i++) {
            int n = i;
            chain[i] = () -> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                ran.add(n);
                if (n < 2)
                    eq.invokeLater(target, chain[n + 1]);
            };
        }
        eq.invokeLater(target, chain[0]);
        assertTrue(eq.waitForSync(target, 5000));
        assertEquals("[0]", ran.toString());
        assertTrue(eq.waitForQueueEmpty(target, 5000));
        assertEquals("[0, 1, 2]", ran.toString());
    }
}
