/*
 * Base JavaFX support class that maps Stage, Scene, Node and WebView objects onto the generic
 * widget model: it resolves parents, lists children, hit-tests points, reports attributes as
 * strings and replays mouse and visibility actions. Child enumeration reports only the WebView
 * descendants of a window's or scene's root. Parent lookup for scenes and web views is handed to
 * whatever support class the custom class manager returns for the scene. Attribute methods
 * dispatch on the runtime type, testing Stage before Node. Replay methods parse their string
 * arguments, turn object-relative points into screen points through JavaFxUtils, then drive
 * JavaFxMouseUtils.
 */
package com.melsaro.ftjadin.support.javafx.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.abstr.GenericWidget;
import com.melsaro.ftjadin.support.javafx.utils.JavaFxMouseUtils;
import com.melsaro.ftjadin.support.javafx.utils.JavaFxTask;
import com.melsaro.ftjadin.support.javafx.utils.JavaFxUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.GuiUtils;
import com.melsaro.jacob.utils.UtilsDepot;

import java.util.Hashtable;
import java.util.Vector;

import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

public class ComponentCS extends ObjectCS implements GenericWidget {
    /**
     * Copied from Config.isJfxDebug in the constructor, so changing the config flag later does not
     * affect an existing instance; subclasses read it to gate their own logging.
     */
    protected boolean isDebug = false;
    /**
     * Prefix of every debug log line this instance writes, for example "SceneCS.getParent(...)".
     */
    protected String self;
    private Object _parent;

    /* Constructors: */
    public ComponentCS() {
        this("ComponentCS");
    }

    public ComponentCS(String self_) {
        self = self_;
        isDebug = Config.isJfxDebug;
        if (isDebug) {
            MicAPI.logLine(self + "." + self + "()");
        }
    }

    /* --------------------------------------------------------------- */

    public void onCreate(Object obj) {
        super.onCreate(obj);
        // Only JavaFX nodes are registered as embedding containers; scenes and windows get just
        // the base handling.
        if (obj instanceof Node) {
            getObjectEnumerator().addEmbeddingContainer(obj);
        }
    }

    public void setParent (Object parent) {
        if (isDebug) {
            MicAPI.logLine(self + ".setParent(" + parent + ")");
        }
        this._parent = parent;
    }

    @Override
    public Object getParent(Object obj) {
        Object parent = null;
        if (isDebug) {
            MicAPI.logLine(self + ".getParent(" + obj + ")");
        }
        // A scene goes to the support class the manager returns for it, so an override there, such
        // as SceneCS.getParent, decides the result.
        if (obj instanceof Scene) {
            parent = getCustomClassManager().lookupSupportClass(obj).getParent(obj);
        }
        // A WebView takes its scene's parent, skipping every node between it and the scene root; a
        // WebView with no scene falls through to the node check below.
        if (obj instanceof WebView) {
            Scene scene = ((WebView)obj).getScene();
            if (scene != null) {
                parent = getCustomClassManager().lookupSupportClass(scene).getParent(scene);
            }
        }
        // Plain nodes, and a WebView whose scene yields no parent, fall back to their scene-graph
        // parent.
        if (parent == null && obj instanceof Node) {
            parent = ((Node)obj).getParent();
        }
        if (isDebug) {
            MicAPI.logLine(self + ".getParent() => parent: " + parent);
        }
        return parent;
    }

    public Object[] getChildren(Object obj) {
        if (isDebug) {
            MicAPI.logLine(self + ".getChildren(" + obj + ")");
        }
        return enumChildren(obj).toArray();
    }

    @Override
    public Vector<Object> enumChildren(Object obj) {
        if (isDebug) {
            MicAPI.logLine(self + ".enumChildren(" + obj + ")");
        }
        Vector<Object> result = new Vector<Object>();
        // Only WebView descendants are reported, so layout nodes in between never show up as
        // children; a Window is read through its current scene's root, which must exist.
        if (obj instanceof Window) {
            result.addAll(JavaFxUtils.getDescendants(((Window)obj)
                    .getScene().getRoot(), WebView.class));
        }
        if (obj instanceof Scene) {
            result.addAll(JavaFxUtils.getDescendants(((Scene)obj)
                    .getRoot(), WebView.class));
        }

        // isDebug is part of the loop condition, so the loop runs no iterations when debugging is
        // off.
        for (Integer i = 0; isDebug && i < result.size(); ++i) {
            MicAPI.logLine(self + ".enumChildren(" + obj + ")  =>  [ " + i
                    + "] -> " + result.get(i));
        }
        return result;
    }

    @Override
    public Object queryPointer(Object obj, int x, int y) {
        Object found = null;
        if (isDebug || Config.isSpyDebug) {
            MicAPI.logLine(self + ".queryPointer(" + obj + ", " + x + ", " + y + ")");
        }
        // Node.contains works in the node's local coordinates, so x and y are expected relative to
        // the node.
        if (obj instanceof Node) {
            Node node = (Node)obj;
            if (isDebug || Config.isSpyDebug) {
                MicAPI.logLine(self + ".queryPointer(...): node: " + node);
            }
            if (node.contains(x, y)) {
                found = obj;
            }
        } else
        if (obj instanceof Scene) {
            Scene scene = (Scene)obj;
            if (isDebug || Config.isSpyDebug) {
                MicAPI.logLine(self + ".queryPointer(...): scene: " + scene);
            }
            // The scene's bounds are its offset inside its window plus its size: for a scene at
            // (0, 22) sized 800 by 600, the point (10, 10) misses because 10 lies above 22.
            if ((new Rectangle2D(scene.getX(), scene.getY(),
                    scene.getWidth(), scene.getHeight())).contains(x, y)) {
                found = obj;
            }
        }
        if (isDebug || Config.isSpyDebug) {
            MicAPI.logLine(self + ".queryPointer(...) => " + found);
        }
        return found;
    }

    @Override
    public boolean isWindow(Object obj) {
        // Any JavaFX Window, a Stage included, counts as a window; scenes and nodes do not.
        return obj instanceof Window;
    }
    /* --------------------------------------------------------------- */

    public EventHandlerUtils getEventHandlerUtils() {
        if (isDebug) {
            MicAPI.logLine(self + ".getEventHandlerUtils()");
        }
        return UtilsDepot.getEventQueueUtils();
    }


    public GuiUtils getGuiUtils() {
        if (isDebug) {
            MicAPI.logLine(self + ".getGuiUtils()");
        }
        return UtilsDepot.getCompUtils();
    }


    /* --------------------------------------------------------------- */

    public Hashtable<String, String> getAllowedReturnTypes() {
        // A new empty table on each call, so callers can never share or change a common instance.
        return new Hashtable<String, String>();
    }

    @Override
    public String to_class_attr(Object obj) {
        // Every object, whatever its type, reports the same class name.
        return "JavaObject";
    }

    public String abs_x_attr(Object obj) {
        // For a Stage the absolute and relative positions are the same window coordinate, cast to
        // int so 120.7 becomes "120"; nodes go through JavaFxUtils, and any other type yields the
        // empty string.
        if (obj instanceof Stage) {
            return Integer.toString((int)((Stage)obj).getX());
        }
        else if (obj instanceof Node) {
            return Integer.toString(JavaFxUtils.getAbsX((Node)obj));
        }
        return "";
    }

    public String abs_y_attr(Object obj) {
        if (obj instanceof Stage) {
            return Integer.toString((int)((Stage)obj).getY());
        }
        else if (obj instanceof Node) {
            return Integer.toString(JavaFxUtils.getAbsY((Node)obj));
        }
        return "";
    }
    /**
     * Same Stage handling as abs_x_attr; for a Node it uses JavaFxUtils.getX instead of getAbsX.
     */
    public String x_attr(Object obj) {
        if (obj instanceof Stage) {
            return Integer.toString((int)((Stage)obj).getX());
        }
        else if (obj instanceof Node) {
            return Integer.toString(JavaFxUtils.getX((Node)obj));
        }
        return "";
    }

    public String y_attr(Object obj) {
        if (obj instanceof Stage) {
            return Integer.toString((int)((Stage)obj).getY());
        }
        else if (obj instanceof Node) {
            return Integer.toString(JavaFxUtils.getY((Node)obj));
        }
        return "";
    }
    /**
     * No type check here: any object is handed to JavaFxUtils for its width, and height_attr below
     * works the same way.
     */
    public String width_attr(Object obj){
        return Integer.toString(JavaFxUtils.getWidth(obj));
    }

    public String height_attr(Object obj) {
        return Integer.toString(JavaFxUtils.getHeight(obj));
    }

    public String enabled_attr(Object obj) {
        // A Stage always counts as enabled; Node.isDisabled is also true when an ancestor is
        // disabled, so a node inside a disabled pane reports "0", as does any object that is
        // neither Stage nor Node.
        boolean v = false;
        if (obj instanceof Stage) {
            v = true;
        } else
        if (obj instanceof Node) {
            v = !((Node)obj).isDisabled();
        }
        return v ? "1" : "0";
    }

    public String label_attr(Object obj) {
        // The node id serves as label, text and title; a node with no id yields null rather than
        // the empty default, and a non-node yields the empty string.
        String text = "";
        if (obj instanceof Node) {
            text = ((Node)obj).getId();
        }
        return text;
    }

    public String text_attr(Object obj) {
        return label_attr(obj);
    }

    public String title_attr(Object obj) {
        return label_attr(obj);
    }
    
    /**
     * These attribute methods take no object and always return the empty string.
     */
    public String logical_location_attr() {
        return ("");
    }

    public String index_attr() {
        return ("");
    }

    public String foreground_attr() {
        return ("");
    }

    public String background_attr() {
        return ("");
    }

    public String displayed_attr(Object obj) {
        // Every object is reported as displayed, with no visibility check.
        return "1";
    }


    public Retval make_obj_visible_rep_func(final Object obj) {
        if (Config.isJfxDebug) {
            MicAPI.logLine(self + ".make_obj_visible_rep_func(" + obj + ")");
        }
        // The work is wrapped in a JavaFxTask passed to JavaFxUtils.Run, and the task sets its
        // result field to OK on every path.
        return JavaFxUtils.Run(new JavaFxTask() {
            public void run() {
                if (obj instanceof Stage) {
                    Stage state = (Stage)obj;
                    // The window is de-iconified first so that toFront acts on a restored window;
                    // an object that is not a Stage is left untouched but still gets OK.
                    if (state.isIconified()) state.setIconified(false);
                    state.toFront();
                    
                }
                result = Retval.OK;
            }
        });
    }

    public Retval obj_mouse_dbl_click_rep_func (Object obj, String xStr, String yStr, String btnStr) {
        if (Config.isJfxDebug && Config.isReplayDebug) {
            MicAPI.logLine(self + ".obj_mouse_dbl_click_rep_func(" + obj + ")");
        }
        // A value of Integer.MIN_VALUE from string2int marks an argument that could not be used,
        // and it is rejected before any coordinate conversion.
        int x = com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().string2int(xStr, 1);
        int y = com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().string2int(yStr, 1);
        int btn = com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().string2int(btnStr, 1);
        if ( x == Integer.MIN_VALUE || y == Integer.MIN_VALUE || btn == Integer.MIN_VALUE ){
            return Retval.OUT_OF_RANGE;
        }

        // x and y are relative to obj; getScreenX and getScreenY map them to screen pixels, and a
        // negative result is rejected with OUT_OF_RANGE before the mouse is touched.
        int absX = JavaFxUtils.getScreenX(obj,x);  
        int absY = JavaFxUtils.getScreenY(obj,y);
       
        if ( absX < 0 || absY < 0){
            return Retval.OUT_OF_RANGE;
        }
        if (Config.isJfxDebug && Config.isReplayDebug) {
            MicAPI.logLine(self + ".obj_mouse_dbl_click_rep_func(" + obj + ")" +"x = "+ absX + "; y = "+ absY + "; btn = " + btn);
        }
        JavaFxMouseUtils.doubleClick(absX, absY,btn);
        return Retval.OK;
    }

    /**
     * Parses and checks its arguments exactly like the double-click replay; only the final mouse
     * call differs.
     */
    public Retval obj_mouse_click_rep_func (Object obj, String xStr, String yStr, String btnStr) {
        if (Config.isJfxDebug && Config.isReplayDebug) {
            MicAPI.logLine(self + ".obj_mouse_click_rep_func(" + obj + ")");
        }
        int x = com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().string2int(xStr, 1);
        int y = com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().string2int(yStr, 1);
        int btn = com.melsaro.ftjadin.utils.UtilsDepot.getGeneralUtils().string2int(btnStr, 1);
        if ( x == Integer.MIN_VALUE || y == Integer.MIN_VALUE || btn == Integer.MIN_VALUE ){
            return Retval.OUT_OF_RANGE;
        }

        int absX = JavaFxUtils.getScreenX(obj,x);  
        int absY = JavaFxUtils.getScreenY(obj,y);
       
        if ( absX < 0 || absY < 0){
            return Retval.OUT_OF_RANGE;
        }
        if (Config.isJfxDebug && Config.isReplayDebug) {
            MicAPI.logLine(self + ".obj_mouse_click_rep_func(" + obj + ")" +"x = "+ absX + "; y = "+ absY + "; btn = " + btn);
        }

        JavaFxMouseUtils.Click(absX, absY,btn);
        return Retval.OK;

    }

    /**
     * Both endpoints are converted against the same object, and the delay goes to Drag unchanged;
     * parsing here uses the general utils of the imported UtilsDepot.
     */
    public Retval obj_mouse_drag_rep_func (Object obj,String x1Str, String y1Str, String x2Str, String y2Str, String delayStr){
        int x1 = UtilsDepot.getGeneralUtils().string2int(x1Str, 1);
        int y1 = UtilsDepot.getGeneralUtils().string2int(y1Str, 1);
        int x2 = UtilsDepot.getGeneralUtils().string2int(x2Str, 1);
        int y2 = UtilsDepot.getGeneralUtils().string2int(y2Str, 1);
        int delay = UtilsDepot.getGeneralUtils().string2int(delayStr, 1);
        if (x1 == Integer.MIN_VALUE || y1 == Integer.MIN_VALUE ||
                x2 == Integer.MIN_VALUE || y2 == Integer.MIN_VALUE ||
                        delay == Integer.MIN_VALUE) {
            return Retval.OUT_OF_RANGE;
        }

        int absX1 = JavaFxUtils.getScreenX(obj,x1);  
        int absY1 = JavaFxUtils.getScreenY(obj,y1); 
        int absX2 = JavaFxUtils.getScreenX(obj,x2);  
        int absY2 = JavaFxUtils.getScreenY(obj,y2); 

        JavaFxMouseUtils.Drag(absX1, absY1, absX2, absY2, delay);
        return Retval.OK;
    }
}
