/*
 * Support class for JavaFX scenes that resolves each scene's parent and, on JavaFX 8 runtimes,
 * registers the WebViews a scene contains. A scene in an ordinary window reports that window. A
 * scene with no window or an embedded one reports the parent stored through setParent, which
 * JFXPanelCS supplies. Registration runs on its own thread, which waits for the scene root, scans
 * it once and passes each WebView to the custom class manager's onCreate.
 */
package com.melsaro.ftjadin.support.javafx.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.support.javafx.utils.JavaFxUtils;
import com.sun.javafx.stage.EmbeddedWindow;

import java.util.Vector;

import javafx.concurrent.Task;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.web.WebView;

public class SceneCS extends ComponentCS {

    /**
     * Holds its own copy of the parent because the field in ComponentCS is private; setParent is
     * overridden to write here so that getParent can read it.
     */
    private Object _parent;

    public SceneCS() {
        super("SceneCS");
    }

    @Override
    public void onCreate(Object obj) {
        super.onCreate(obj);
        if (isDebug) {
            MicAPI.logLine(self + ".onCreate(" + obj + ")");
        }
        String v = System.getProperty("javafx.runtime.version");
        if (isDebug) {
            MicAPI.logLine(self + ".onCreate(" + obj + "), JfxVersion: " + v);
        }
        // If the javafx.runtime.version system property is missing or does not start with "8.", no
        // watcher thread is started.
        if (v != null && v.startsWith("8.") &&
                obj instanceof Scene) {
            Task<Integer> nodeWatchdog = new Task<Integer>() {
                @Override
                protected Integer call() throws Exception {
                    Scene scene = (Scene)obj;
                    Parent root = null;
                    // Polls every 100 ms until the root is set, then scans the descendants once:
                    // after the following sleep the loop condition fails even when no WebView was
                    // found.
                    while (root == null) {
                        root = scene.getRoot();
                        if (isDebug) {
                            MicAPI.logLine("nodeWatchDog, root: " + root);
                        }
                        if (root != null) {
                            Vector<Node> children = JavaFxUtils.getDescendants(root,
                                    WebView.class);
                            for (Node child: children) {
                                if (child instanceof WebView) {
                                    if (isDebug) {
                                        MicAPI.logLine("nodeWatchDog, root: " + root +
                                                "): AgentManager.getAgentManager()." +
                                                "getCustomClassManager().onCreate(" +
                                                child + ");");
                                    }
                                    AgentManager.getAgentManager()
                                            .getCustomClassManager().onCreate(child);
                                }
                            }
                            // Leaving right after a hit only skips the last sleep and cancellation
                            // check.
                            if (!children.isEmpty()) break;
                        }
                        Thread.sleep(100);
                        if (isCancelled()) return 0;
                    }
                    return 0;
                }
            };
            new Thread(nodeWatchdog).start();
        }
    }

    @Override
    public void setParent(Object parent_) {
        if (isDebug) {
            MicAPI.logLine(self + ".setParent(" + parent_ + ")");
        }
         _parent = parent_;
    }

    @Override
    public Object getParent(Object obj) {
        Object parent = null;
        if (isDebug) {
            MicAPI.logLine(self + ".getParent(" + obj + ")");
        }
        if (obj instanceof Scene) {
            parent = ((Scene)obj).getWindow();
        }
        // An EmbeddedWindow, or no window at all, is replaced by the stored parent, which stays
        // null until setParent runs.
        if (parent instanceof EmbeddedWindow || parent == null) {
            parent = _parent;
            if (isDebug) {
                MicAPI.logLine(self + ".getParent(" + obj +
                        ") => embedded window: " + parent);
            }
        }
        if (isDebug) {
            MicAPI.logLine(self + ".getParent() => parent: " + parent);
        }
        return parent;
    }

}
