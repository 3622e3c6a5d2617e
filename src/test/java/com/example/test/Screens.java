package com.example.test;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens for the tests and closes each one afterwards: the tests share one process, and a
 * screen left open keeps its fragments subscribed to the app's events, where a later test's sync
 * would reach them.
 */
public final class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screens opened since the last call, the newest first. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
    }
}
