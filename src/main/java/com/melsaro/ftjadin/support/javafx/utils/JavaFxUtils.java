package com.melsaro.ftjadin.support.javafx.utils;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * <p>
 * Title: JavaFx Utils Class
 * </p>
 * <p>
 * Description: This is a class containing supportive methods.
 * </p>
 */
public class JavaFxUtils {

    public static Hashtable<String, String> SupportedClasses = new Hashtable<String, String>() {
        {
            // Keys are supported class names and value is the CS name
            put("javafx.stage.Stage", "com.melsaro.ftjadin.support.javafx.cs.WindowCS");
            put("javafx.scene.Scene", "com.melsaro.ftjadin.support.javafx.cs.SceneCS");
            put("javafx.scene.web.WebView", "com.melsaro.ftjadin.support.javafx.cs.WebViewCS");
            put("javafx.embed.swing.JFXPanel", "com.melsaro.ftjadin.support.javafx.cs.SceneCS");
            // Hashtable keeps only the later value for a repeated key, so JFXPanel ends up mapped
            // to JFXPanelCS.
            put("javafx.embed.swing.JFXPanel", "com.melsaro.ftjadin.support.javafx.cs.JFXPanelCS");
        }
    };

    /**
     * Find an object.
     */
    public static Object findTarget(Object parent, int x, int y) {
        if (Config.isJfxDebug || Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.findTarget(" + parent + ", " + x + ", " + y + ")");

        // The search is depth first and tests children before the node itself, so the deepest
        // supported node under the point wins. Among siblings, the first in list order wins.
        if (parent instanceof Stage)
            return findTarget(((Stage) parent).getScene(), x, y);
        else if (parent instanceof Scene)
            return findTarget(((Scene) parent).getRoot(), x, y);
        else if (parent instanceof Parent) {
            Parent p = (Parent) parent;
            // Children of an invisible Parent are skipped, but the Parent itself is still tested
            // below.
            if (p.isVisible()) {
                for (Node n : p.getChildrenUnmodifiable()) {
                    Object res = findTarget(n, x, y);
                    if (res != null)
                        return res;
                }
            }
        }
        // The match uses the exact runtime class name, so a subclass of a listed type is never a
        // target. The rectangle is in screen pixels, so x and y must be screen coordinates.
        if ((parent instanceof Node) && SupportedClasses.containsKey(parent.getClass().getName())) {
            Node n = (Node) parent;
            Rectangle2D rect = new Rectangle2D(getAbsX(n), getAbsY(n), getWidth(n), getHeight(n));
            if (Config.isJfxDebug || Config.isSpyDebug)
                MicAPI.logLine("JavaFxUtils.findTarget(...) => rect: " + rect);
            if (rect.contains(x, y)) {
                if (Config.isJfxDebug || Config.isSpyDebug)
                    MicAPI.logLine("JavaFxUtils.findTarget(...) => " + n);
                return parent;
            }
        }
        return null;
    }

    /**
     * Get parent's descendant that match a given class.
     *
     * @return Vector of Node objects or an empty Vector if no object was found.
     */
    public static Vector<Node> getDescendants(Parent parent, Class<?> childClass) {
        Vector<Node> v = new Vector<Node>();

        getDescendants(parent, v, childClass, 0);
        return v;
    }

    /**
     * indent is the recursion depth and is used only in log lines.
     */
    private static void getDescendants(Parent parent, Vector<Node> v, Class<?> childClass, int indent) {
        if (Config.isJfxDebug && Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.getDescendants(...): " + indent + " parent: " + parent);
        if (null == parent)
            return;

        // A WebView is collected as a whole and its internal children are not searched. For any
        // other class the starting parent itself is never added, only its descendants.
        if (childClass.isInstance(parent) && childClass == WebView.class) {
            v.add(parent);
            return;
        }

        for (Node n : parent.getChildrenUnmodifiable()) {
            if (childClass.isInstance(n)) {
                if (Config.isJfxDebug && Config.isSpyDebug)
                    MicAPI.logLine("JavaFxUtils.getDescendants(...): " + indent + " FOUND: " + n);
                v.add(n);
            }
            if (n instanceof Parent)
                getDescendants((Parent) n, v, childClass, indent + 1);
        }
    }

    /**
     * Gets the bounds of node in scene units.
     */
    public static Bounds getSceneBounds(Node node) {
        // localToScene applies the node's transforms, so this is the visual box in scene
        // coordinates.
        Bounds b = node.localToScene(node.getBoundsInLocal());
        if (Config.isJfxDebug && Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.getSceneBounds(" + node + ") => " + b);
        return b;
    }

    /**
     * Get the absolute X coordinate of a node.
     */
    public static int getAbsX(Node node) {
        // This adds the scene's position inside the window and the window's screen position. For
        // example, minX 10, scene x 8 and window x 100 give 118. The cast drops the fraction. It
        // throws if the node has no scene or the scene has no window.
        double absX = getSceneBounds(node).getMinX() + node.getScene().getX() + node.getScene().getWindow().getX();
        if (Config.isJfxDebug && Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.getAbsX(" + node + ") => " + absX);
        return (int) absX;
    }

    /**
     * Get the absolute Y coordinate of a node.
     */
    public static int getAbsY(Node node) {
        double absY = getSceneBounds(node).getMinY() + node.getScene().getY() + node.getScene().getWindow().getY();
        if (Config.isJfxDebug && Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.getAbsY(" + node + ") => " + absY);

        return (int) absY;
    }

    /**
     * Get X coordinate of a node inside the window.
     */
    public static int getX(Node node) {
        // This is the same as getAbsX without the window offset, so the result is relative to the
        // window.
        double x = getSceneBounds(node).getMinX() + node.getScene().getX();
        if (Config.isJfxDebug && Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.getX(" + node + ") => " + x);
        return (int) x;
    }

    /**
     * Get Y coordinate of a node inside the window.
     */
    public static int getY(Node node) {
        double y = getSceneBounds(node).getMinY() + node.getScene().getY();
        if (Config.isJfxDebug && Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.getY(" + node + ") => " + y);
        return (int) y;
    }

    /**
     * Get width of a node or a scene.
     */
    public static int getWidth(Object node) {
        double width = 0;
        // Any type other than Window, Scene or Node gives 0.
        if (node instanceof Window) {
            width = ((Window) node).getWidth();
        } else if (node instanceof Scene) {
            width = ((Scene) node).getWidth();
        } else if (node instanceof Node) {
            width = getSceneBounds((Node) node).getWidth();
        }

        if (Config.isJfxDebug && Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.getWidth(" + node + ") => " + width);
        return (int) width;
    }

    /**
     * Get height of a node or a scene.
     */
    public static int getHeight(Object node) {
        double height = 0;
        if (node instanceof Window) {
            height = ((Window) node).getHeight();
        } else if (node instanceof Scene) {
            height = ((Scene) node).getHeight();
        } else if (node instanceof Node) {
            height = getSceneBounds((Node) node).getHeight();
        }

        if (Config.isJfxDebug && Config.isSpyDebug)
            MicAPI.logLine("JavaFxUtils.getHeight(" + node + ") => " + height);
        return (int) height;
    }

    /**
     * Convert node's x-axis to screen x-axis.
     *
     * @return Screen x value or -1 if failed.
     */
    public static int getScreenX(Object node, int x) {
        int result = x;
        if (node instanceof Stage) {
            result += (int) ((Stage) node).getX();
            // x is relative to the stage. For example, a stage at 200 and x 30 give 230. The range
            // check accepts x equal to the width.
            if (x < 0 || x > ((Stage) node).getWidth())
                return -1;
        } else if (node instanceof WebView) {
            // For a WebView, x is relative to the view's own box and is converted through its
            // absolute screen position.
            result += getAbsX((Node) node);
            if (x < 0 || x > getWidth((Node) node))
                return -1;
        } else
            return -1;

        if (Config.isJfxDebug && Config.isReplayDebug)
            MicAPI.logLine("JavaFxUtils.getScreenX(" + node + ", x = " + x + ") => " + result);
        return result;
    }

    /**
     * Convert node's y-axis to screen y-axis.
     *
     * @return Screen y value or -1 if failed.
     */
    public static int getScreenY(Object node, int y) {
        int result = y;
        if (node instanceof Stage) {
            result += (int) ((Stage) node).getY();
            if (y < 0 || y > ((Stage) node).getHeight())
                return -1;
        } else if (node instanceof WebView) {
            result += getAbsY((Node) node);
            if (y < 0 || y > getHeight((Node) node))
                return -1;
        } else
            return -1;

        if (Config.isJfxDebug && Config.isReplayDebug)
            MicAPI.logLine("JavaFxUtils.getScreenY(" + node + ", y = " + y + ") => " + result);
        return result;
    }

    /**
     * Run some action on JavaFX application thread and wait for it.
     *
     * @throws ExecutionException on failure
     */
    public static void runAndWait(final Runnable run)
            throws InterruptedException, ExecutionException {
        // If already on the JavaFX application thread run it now.
        if (Platform.isFxApplicationThread()) {
            try {
                // Only Exception is wrapped here. An Error thrown on this path propagates
                // unwrapped, unlike the posted path, which catches any Throwable.
                run.run();
            } catch (final Exception ex) {
                throw new ExecutionException(ex);
            }
        } else {
            // Create a lock that will block thread until it gets signaled
            final Lock lock = new ReentrantLock();

            final Condition condition = lock.newCondition();

            // Used to store the Throwable, if one is thrown,
            // from the runnable argument
            final ThrowableWrapper throwableWrapper = new ThrowableWrapper();

            // The caller takes the lock before posting, so the FX thread's lock() blocks until
            // await() releases it. Without this, the signal could fire before the wait starts and
            // the caller would block forever.
            lock.lock();
            try {
                Platform.runLater(new Runnable() {
                    @Override public void run() {
                        lock.lock();
                        try {
                            run.run();
                        } catch (final Throwable t) {
                            throwableWrapper.t = t;
                        } finally {
                            try {
                                // signal must be called while holding the lock. unlock sits in its
                                // own finally so it runs even if signal throws.
                                condition.signal();
                            } finally {
                                lock.unlock();
                            }
                        }
                    }
                });
                // Waits for the Runnable/argument to complete
                condition.await();

                // Expose any Throwable that may have been thrown
                // during processing of the Runnable/argument
                if (throwableWrapper.t != null) {
                    throw new ExecutionException(throwableWrapper.t);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    public static Retval Run(JavaFxTask task) {
        if (Config.isJfxDebug)
            MicAPI.logLine("JavaFxUtils.Run(" + task + ")");
        // This preset means a task that never assigns result reports NOT_IMPLEMENTED.
        task.result = Retval.NOT_IMPLEMENTED;
        try {
            runAndWait(task);
            return task.result;
        } catch (Exception e) {
            // Any failure, including interruption while waiting, maps to GENERAL_ERROR.
            if (Config.isJfxDebug)
                MicAPI.logLine("JavaFxUtils.Run(...) THROW: " + e.getMessage());
            return Retval.GENERAL_ERROR;
        }
    }

    /**
     * Used by runAndWait method to store a Throwable if one is thrown
     * during processing of the Runnable argument.
     */
    private static class ThrowableWrapper {

        /**
         * This is written on the FX thread and read by the waiting thread after await returns.
         * Both accesses happen under the same lock.
         */
        Throwable t;
    }

}
