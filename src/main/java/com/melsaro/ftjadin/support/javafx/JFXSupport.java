/*
 * Toolkit support named "JFX": the public constructor registers the JavaFX support classes listed
 * in JavaFxUtils.SupportedClasses, and both the widget utilities and the wrapper support class
 * come back as null.
 */
package com.melsaro.ftjadin.support.javafx;

import com.melsaro.ftjadin.infra.abstr.CustomToolkitSupport;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.support.javafx.utils.JavaFxUtils;
import com.melsaro.jacob.utils.GuiUtils;

public class JFXSupport extends CustomToolkitSupport {

    public JFXSupport() {
        super("JFX");
        init();
    }

    /**
     * Skips registration, so a subclass using this constructor must register its own classes.
     */
    protected JFXSupport(String name) {
        super(name);
    }

    public GuiUtils getWidgetUtils() {
        return null;
    }

    @Override
    public ObjectCS getWrapperSupportClass() {
        return null;
    }
    
    private void init() {
        registerCS(JavaFxUtils.SupportedClasses);
    }
}
