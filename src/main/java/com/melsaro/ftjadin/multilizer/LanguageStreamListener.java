package com.melsaro.ftjadin.multilizer;

import java.util.EventListener;

/**
 * The listener used to provide the language file content.
 * @see StreamEventObject
 */
public interface LanguageStreamListener extends EventListener {
  public void getLanguageStream(StreamEventObject e) throws Exception;
}
