/*
 * Swing-side support for JFXPanel that bridges into the JavaFX scene the panel hosts. When a panel
 * is created, a daemon thread polls until the panel has a scene, then runs the scene support
 * class's onCreate and records the panel as the scene's parent; SceneCS.getParent returns that
 * parent for embedded scenes. Children are the WebView descendants of the scene root. Hit-testing
 * searches the scene first and falls back to the panel.
 */
package com.melsaro.ftjadin.support.javafx.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.javafx.utils.JavaFxUtils;
import com.melsaro.ftjadin.support.jfc11.cs.JComponentCS;
import com.melsaro.ftjadin.utils.Config;

import java.util.Vector;

import javafx.concurrent.Task;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebView;

public class JFXPanelCS extends JComponentCS {

    @Override
    public void onCreate(Object obj) {
        if (Config.isJfxDebug) {
            MicAPI.logLine("JFXPanelCS.onCreate(" + obj + ")");
        }
        super.onCreate(obj);
        if (obj instanceof JFXPanel) {
            // The panel may not have a scene yet, so the task polls every 100 ms and stops at the
            // first non-null scene or when it is cancelled.
            Task<Integer> scnListener = new Task<Integer> () {
                @Override
                protected Integer call() throws Exception {
                    JFXPanel p = (JFXPanel)obj;
                    Scene scene = null;
                    while (scene == null) {
                        Thread.sleep(100);
                        if (isCancelled()) return 0;
                        scene = p.getScene();
                        if (Config.isJfxDebug) {
                            MicAPI.logLine("sceneListener(" + p + "): " + scene);
                        }
                        if (scene != null) {
                            if (Config.isJfxDebug) {
                                MicAPI.logLine("sceneListener(" + p + "): set parent for" + scene);
                            }
                            // The cast requires the support class registered for scenes to be a
                            // SceneCS; setParent then links the embedded scene back to this panel.
                            ObjectCS scCS = getCustomClassManager().lookupSupportClass(scene);
                            scCS.onCreate(scene);
                            ((SceneCS)scCS).setParent(obj);
                        }

                    }
                    return 0;
                }
            };
            Thread scnThread = new Thread(scnListener);
            // A daemon thread, so a panel that never gets a scene does not keep the JVM alive.
            scnThread.setDaemon(true);
            scnThread.start();
        }
    }

    @Override
    public boolean recordTargetEnabled() {
        return false;
    }

    @Override
    public Object[] getChildren(Object obj) {
        if (Config.isJfxDebug) {
            MicAPI.logLine("JFXPanelCS.getChildren(" + obj + ")");
        }
        return enumChildren(obj).toArray();
    }

    @Override
    public Vector<Object> enumChildren(Object obj) {
        if (Config.isJfxDebug) {
            MicAPI.logLine("JFXPanelCS.enumChildren(" + obj + ")");
        }
        Vector<Object> result = new Vector<Object>();
        // Assumes obj is a JFXPanel; if the panel has no scene yet, the list comes back empty.
        Scene scene = ((JFXPanel)obj).getScene();
        if (scene != null) {
            result.addAll(JavaFxUtils.getDescendants(scene.getRoot(), WebView.class));
        }
        if (Config.isJfxDebug) {
            for (Object child : result) {
                MicAPI.logLine("JFXPanelCS.enumChildren(...): child => " + child);
            }
        }
        return result;
    }

    @Override
    public Object queryPointer2(Object obj, int x, int y) {
        if (Config.isJfxDebug) {
            MicAPI.logLine("JFXPanelCS.queryPointer2(" + obj + ", " + x + ", " + y + ") ");
        }
        Object found = null;
        if (obj instanceof JFXPanel) {
            JFXPanel jfx = (JFXPanel)obj;
            Scene scene = jfx.getScene();
            if (scene != null) {
                found = JavaFxUtils.findTarget(scene, x, y);
            }
        }
        // With no scene, or no target found inside it, the panel itself is the target, so a
        // non-null obj never yields null.
        if (found == null) {
            found = obj;
        }
        if (Config.isJfxDebug) {
            MicAPI.logLine("JFXPanelCS.queryPointer2(...) => " + found);
        }
        return found;
    }


    public String displayed_attr(Object obj) {
        return "1";
    }


}
