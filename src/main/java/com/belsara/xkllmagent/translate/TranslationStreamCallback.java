/*
 * Callback for a streamed translation: partial text, the final result, or a failure code and
 * message.
 */
package com.belsara.xkllmagent.translate;

public interface TranslationStreamCallback {
    void onTranslateFailed(Integer code, String message);
    
    void onTranslateFinish(String result);
    
    void onTranslating(String text);
}
