package com.melsaro.ftjadin.multilizer;

import java.util.EventListener;

/**
 * The listener used to provide a single translation file content.
 * <p>The implementing class receives a StreamEventObject holding the name of
 * the requested translation file and should supply the stream for it.</p>
 * @see StreamEventObject
 */
public interface TranslationStreamListener extends EventListener {

    /**
     * Implement this method to supply the translation file as stream.
     * @param e The event containing the requested file name.
     * @see StreamEventObject#getFileName
     */
    public void getTranslationStream(StreamEventObject e) throws Exception;

}
