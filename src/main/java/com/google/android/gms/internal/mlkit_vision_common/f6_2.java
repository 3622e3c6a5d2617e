package com.google.android.gms.internal.mlkit_vision_common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import reactive.Observable;

/**
 * Thread switches for streams: a and c run the source in the background and deliver on the main
 * thread; b runs it in the background and delivers there, for callers that wait on it.
 */
public final class f6_2 {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Executor MAIN = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN_HANDLER.post(command);
        }
    };

    private f6_2() {
    }

    public static <T> Observable<T> a(Observable<T> source) {
        return source.subscribeOn(BACKGROUND).observeOn(MAIN);
    }

    public static <T> Observable<T> b(Observable<T> source) {
        return source.subscribeOn(BACKGROUND);
    }

    public static <T> Observable<T> c(Observable<T> source) {
        return a(source);
    }
}
