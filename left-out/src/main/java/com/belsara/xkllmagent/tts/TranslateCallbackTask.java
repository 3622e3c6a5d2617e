/*
 * Runnable whose target is either a translate result listener or a plain Runnable. Kind 0 reports
 * a missing translation config to the listener, and other kinds hand the Runnable to
 * TTSOnceSyncUtil.runOnMainSafely.
 */
package com.belsara.xkllmagent.tts;

public final class TranslateCallbackTask implements Runnable {
    public final int kind;
    /**
     * Its real type must match kind: an OnTranslateResultListener for 0 and a Runnable otherwise.
     */
    public final Object target;

    public TranslateCallbackTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AzureSpeechTranslateUtil.reportTranslationConfigMissing((AzureSpeechTranslateUtil.OnTranslateResultListener) target);
                break;
            default:
                TTSOnceSyncUtil.runOnMainSafely((Runnable) target);
                break;
        }
    }
}
