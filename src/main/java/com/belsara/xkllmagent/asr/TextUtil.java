package com.belsara.xkllmagent.asr;

/** Starts a builder with two pieces of text, to append more to. */
public final class TextUtil {
    private TextUtil() {
    }

    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
