package androidx.appcompat.app;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.sdk.AppLocaleList;

/**
 * The app-wide state of the activity delegates: g holds each live delegate (e0_2) weakly, c the
 * app locales asked for below API 33, and f is set once the stored locales were synced to the
 * platform.
 */
public final class q_2 {
    public static final Set<WeakReference<Object>> g = new CopyOnWriteArraySet<>();
    public static volatile AppLocaleList c;
    public static volatile boolean f;

    private q_2() {
    }
}
