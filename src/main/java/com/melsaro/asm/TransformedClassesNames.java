package com.melsaro.asm;

/**
 * Holds the same names as the bcel interface, but with slashes as separators. It lacks the com.ms
 * entries, sun.applet.AppletSecurity and com.melsaro.jadin.utils.Utils.
 */
public interface TransformedClassesNames {

    /**
     * Slash-separated names cannot be passed straight to Class.forName. Interface fields are
     * implicitly public static final, so the array reference is fixed but its elements can still
     * be reassigned.
     */
    final String[] classNames =
        new String[] {"java/awt/AWTEventMulticaster",
                      "javax/swing/event/EventListenerList",
                      "javax/swing/JComponent",
                      "jclass/util/JCVector",
                      "jclass/util/JCImage",
                      "oracle/ewt/event/ListenerManager",
                      "sun/awt/AppContext",
                      "sun/awt/windows/WToolkit",                      
                      "java/awt/Toolkit",
                      "java/awt/Component",
                      "java/awt/MenuComponent",
                      "oracle/ewt/lwAWT/LWComponent",
                      "java/awt/AWTEvent",
                      "java/awt/Event",
                      "java/awt/MenuItem",
                      "java/awt/KeyboardFocusManager",
                      "java/awt/TextField",
                      "java/awt/image/FilteredImageSource",
                      "oracle/ewt/lwAWT/LWChoice",
                      "oracle/ewt/lwAWT/LWDataSourceList",
                      "oracle/ewt/lwAWT/LWDataSourceChoice",
                      "oracle/ewt/dTree/DTreeBaseItem",
                      "jclass/bwt/JCListComponent",
                      "jclass/bwt/ComboList",
                      "jclass/field/PopupCalendar",
                      "jclass/table3/Widget",
                      "jclass/table3/Clip",
                      "sun/awt/image/URLImageSource",
                      "sun/awt/image/FileImageSource",
                      "sun/awt/windows/WPopupMenuPeer",
                      "org/eclipse/swt/widgets/Display",
                      "org/eclipse/swt/widgets/Widget",
                      "org/eclipse/swt/widgets/Shell",
                      "org/eclipse/swt/widgets/Control",
                      "org/eclipse/swt/widgets/MenuItem",
                      "org/eclipse/swt/widgets/Tree",
                      "org/eclipse/swt/custom/CTabItem",
                      "org/eclipse/swt/widgets/Link",
                      "javafx/application/Application",
                      "javafx/stage/Stage",
                      "javafx/scene/Scene",
                      "javafx/scene/web/WebView",
                      "javafx/embed/swing/JFXPanel"};
                          
}
