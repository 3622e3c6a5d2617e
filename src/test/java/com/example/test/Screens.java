package com.example.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNumberPicker;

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

    /** The screen opened last, as it stands now: a recreate puts a new one in its place. */
    public static Activity last() {
        return opened.get(opened.size() - 1).get();
    }

    /** Turns the picker wheel at index (in layout order) under root to row, as a user's swipe does. */
    public static void turnWheel(View root, int index, int row) {
        NumberPicker wheel = wheels(root, new ArrayList<>()).get(index);
        int old = wheel.getValue();
        wheel.setValue(row);
        ((ShadowNumberPicker) Shadow.extract(wheel)).getOnValueChangeListener().onValueChange(wheel, old, row);
    }

    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Closes the screens opened since the last call, the newest first. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
    }
}
