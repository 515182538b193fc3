/*
 * Singleton that extracts AWT event sources and tracks the configured event model. A config
 * callback maps the event_model variable to OLD, NEW or DEFAULT whenever it changes, and
 * getAutEventModel reads the current value.
 */
package com.melsaro.ftjadin.support.awt.utils;

import com.melsaro.ftjadin.infra.abstr.ToolkitEventQueueUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.VariableCallback;

import java.awt.AWTEvent;

public class AwtEventQueueUtils extends ToolkitEventQueueUtils {
    
    public static final int OLD=0;
    public static final int NEW=1;
    public static final int DEFAULT=2;
    
    private static AwtEventQueueUtils ourInstance = new AwtEventQueueUtils();

    private static int event_model = DEFAULT;
    static {
        Config.setVariableCallback("event_model", new VariableCallback() {
            public void valueChanged(String key) {
                String value = Config.getVariable("event_model");
                // Matching ignores case, so "New" gives NEW. A missing variable or any other text,
                // such as "both", resets the model to DEFAULT.
                if (value != null && value.equalsIgnoreCase("new")) {
                    event_model = NEW;
                }
                else if (value != null && value.equalsIgnoreCase("old")) {
                    event_model = OLD;
                }
                else {
                    event_model = DEFAULT;
                }
            }
        });
    }

    public static AwtEventQueueUtils getInstance() {
        return ourInstance;
    }

    private AwtEventQueueUtils() {
    }

    public void queueEvent(Object event) {
    }

    public void dispatchEvent(Object event) {
    }

    public Object getEventSource(Object event) {
        // Non-AWT events yield null instead of a cast failure.
        if (!(event instanceof AWTEvent))
            return null;
        return ((AWTEvent) event).getSource();
    }

    public static int getAutEventModel(){
        return event_model;
    }
}
