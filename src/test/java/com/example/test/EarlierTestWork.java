package com.example.test;

import android.os.Looper;

import app.common.ObjectWrapper;
import app.mvp.base.BasePresenter;

import com.google.android.gms.internal.mlkit_vision_common.f6_2;

import server.AppServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs before each test (a Robolectric plugin, named in META-INF/services). The tests share one
 * process, so the app's background pools and its main-thread handler outlive a test, and a request
 * an earlier test left under way would post its answer into this one (a late user answer replaces
 * the logged-in user). It waits, at most BOUND_MS, until those pools are idle, drops what they
 * posted to the main thread, and starts the test from an empty session holder and a closed server.
 */
public final class EarlierTestWork implements TestEnvironmentLifecyclePlugin {
    private static final long BOUND_MS = 10_000;

    @Override
    public void onSetupApplicationState() {
        // before the first test there is no main thread yet, and no earlier test
        if (Looper.getMainLooper() == null) {
            return;
        }
        try {
            ExecutorService loads = (ExecutorService) pool(BasePresenter.class, "loads");
            ThreadPoolExecutor background = (ThreadPoolExecutor) pool(f6_2.class, "BACKGROUND");
            long end = System.currentTimeMillis() + BOUND_MS;
            // a load hands its work on to the background pool, so the loads are waited for first
            loads.submit(() -> { }).get(BOUND_MS, TimeUnit.MILLISECONDS);
            while (background.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (TimeoutException e) {
            // past the bound the test goes on; what is still under way may reach it
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ShadowPausedLooper.resetLoopers();
        ObjectWrapper.instance = null;
        // the server stand-in an earlier test started answers none of this test's requests (it
        // would end a session this test saved without a token) unless this test starts it again
        AppServer.pause();
    }

    private static Object pool(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
