package com.melsaro.bcel;

/**
 * TransformedClassesLoader passes each entry to Class.forName or ReflectionServices.loadClass, so
 * entries must use dots as separators.
 */
public interface TransformedClassesNames {

    /**
     * Some names may be absent on a given runtime, such as the com.ms, oracle, jclass, SWT and
     * JavaFX ones. They only produce a "not loaded" line in the loader and do not stop it. Keep
     * the shared entries in step with the slash-form list in the asm package.
     */
    final String[] classNames =
        new String[] {"java.awt.AWTEventMulticaster",
                      "javax.swing.event.EventListenerList",
                      "javax.swing.JComponent",                      
                      "jclass.util.JCVector",
                      "jclass.util.JCImage",
                      "oracle.ewt.event.ListenerManager",
                      "sun.awt.AppContext",
                      "com.ms.awt.WToolkit",
                      "sun.awt.windows.WToolkit",
                      "java.awt.Toolkit",
                      "java.awt.Component",
                      "java.awt.MenuComponent",  
                      "oracle.ewt.lwAWT.LWComponent",
                      "com.ms.security.StandardSecurityManager",
                      "sun.applet.AppletSecurity",
                      "java.awt.AWTEvent",
                      "java.awt.Event",
                      "java.awt.MenuItem",
                      "java.awt.KeyboardFocusManager",
                      "java.awt.TextField",
                      "java.awt.image.FilteredImageSource",
                      "oracle.ewt.lwAWT.LWChoice",
                      "oracle.ewt.lwAWT.LWDataSourceList",
                      "oracle.ewt.lwAWT.LWDataSourceChoice",
                      "oracle.ewt.dTree.DTreeBaseItem",
                      "jclass.bwt.JCListComponent",
                      "jclass.bwt.ComboList",
                      "jclass.field.PopupCalendar",
                      "jclass.table3.Widget",
                      "jclass.table3.Clip",
                      "com.ms.awt.image.ByteArrayImageSource",
                      "com.ms.awt.image.URLImageSource",
                      "sun.awt.image.URLImageSource",
                      "sun.awt.image.FileImageSource",
                      "com.melsaro.jadin.utils.Utils",
                      "sun.awt.windows.WPopupMenuPeer",
                      "com.ms.awt.ZMenuPeer",
                      "org.eclipse.swt.widgets.Display",
                      "org.eclipse.swt.widgets.Widget",
                      "org.eclipse.swt.widgets.Shell",
                      "org.eclipse.swt.widgets.Control",
                      "org.eclipse.swt.widgets.MenuItem",
                      "org.eclipse.swt.widgets.Tree",
                      "org.eclipse.swt.custom.CTabItem",
                      "org.eclipse.swt.widgets.Link",
                      "javafx.application.Application",
                      "javafx.stage.Stage",
                      "javafx.scene.Scene",
                      "javafx.scene.web.WebView",
                      "javafx.embed.swing.JFXPanel"
                      };
                          
}
