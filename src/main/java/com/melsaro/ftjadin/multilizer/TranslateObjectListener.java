package com.melsaro.ftjadin.multilizer;

import java.util.EventListener;

/**
 * The listener used to translate custom component to current language.
 * <p>The implementing class should use the ObjectEventObject to perform
 * the switch.</p>
 * @see ObjectEventObject
 */
public interface TranslateObjectListener extends EventListener {

    /**
     * Implement to translate custom component to current language.
     * @param e The event containing the object to translate.
     */
    public void translateObject(ObjectEventObject e);

}
