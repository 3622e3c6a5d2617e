package com.google.android.gms.internal.mlkit_vision_barcode;

/** Log texts: a label followed by an error's message or a number. */
public final class i3_2 {
    private i3_2() {
    }

    /** The builder's text with the error's message after it. */
    public static String j(Throwable error, StringBuilder builder) {
        builder.append(error.getMessage());
        return builder.toString();
    }

    public static String q(Throwable error, StringBuilder builder) {
        return j(error, builder);
    }

    public static String l(String label, Object value) {
        return label + value;
    }
}
