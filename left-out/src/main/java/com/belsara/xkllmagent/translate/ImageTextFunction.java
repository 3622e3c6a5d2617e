/*
 * Kotlin one-argument function that forwards a String to ImageTextExtractor.ignoreText when the
 * tag is 0 and to ImageTextExtractor.ignoreResult for any other tag, returning that call's result.
 */
package com.belsara.xkllmagent.translate;

import kotlin.jvm.functions.Function1;

/** @noinspection ALL */
public final class ImageTextFunction implements Function1 {
    /** @noinspection ALL */
    public ImageTextFunction(final int tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(final Object p1) {
        switch (tag) {
            case 0:
                return ImageTextExtractor.ignoreText((String) p1);
            default:
                return ImageTextExtractor.ignoreResult((String) p1);
        }
    }

    /** @noinspection ALL */
    public final int tag;
}
