package com.google.android.gms.internal.mlkit_vision_common;

import reactive.Observable;

/** The thread switch of f6_2 (source in the background, results on the main thread) under other names. */
public final class RxConverter {
    private RxConverter() {
    }

    public static <T> Observable<T> convert(Observable<T> source) {
        return f6_2.a(source);
    }

    public static <T> Observable<T> transform(Observable<T> source) {
        return f6_2.a(source);
    }

    public static <T> Observable<T> applySchedulers(Observable<T> source) {
        return f6_2.a(source);
    }
}
