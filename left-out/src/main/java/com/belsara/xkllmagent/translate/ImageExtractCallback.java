/*
 * Adapts the image-translation callbacks in ImageTranslator$1 to a Kotlin one-argument function,
 * so one class can act as the finish, progress or error handler, depending on the tag given at
 * construction.
 */
package com.belsara.xkllmagent.translate;

import kotlin.jvm.functions.Function1;

/** @noinspection ALL */
public final class ImageExtractCallback implements Function1 {
    /** @noinspection ALL */
    public ImageExtractCallback(
            final ImageTranslator$1 callback,
            final ImageTranslator.OnTextExtractListener listener,
            final int tag) {
        this.tag = tag;
        this.owner = callback;
        this.listener = listener;
    }

    @Override
    public final Object invoke(final Object p1) {
        // Tags 0 and 1 expect a String argument and any other tag expects a Throwable; a
        // mismatched argument fails the cast with ClassCastException.
        switch (tag) {
            case 0:
                return ImageTranslator$1.onExtractFinish(
                        owner, listener, (String) p1);
            case 1:
                return ImageTranslator$1.onExtractProgress(
                        owner, listener, (String) p1);
            default:
                return ImageTranslator$1.onExtractError(
                        owner, listener, (Throwable) p1);
        }
    }

    /** @noinspection ALL */
    public final int tag;

    public final ImageTranslator$1 owner;
    public final ImageTranslator.OnTextExtractListener listener;
}
