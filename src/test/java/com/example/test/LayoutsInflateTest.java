/*
 * Inflates every layout resource of the app under the black app theme and fails once at the end,
 * listing each layout that threw together with its innermost cause.
 */
package com.example.test;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates, with its custom views, under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyApp_Black);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> broken = new ArrayList<>();
        // Each public static field of R.layout holds one layout id.
        for (Field field : R.layout.class.getFields()) {
            try {
                // A fresh FrameLayout parent with attachToRoot false lets the root's layout
                // parameters resolve without keeping the view.
                inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (Throwable e) {
                // Inflation errors usually come wrapped, so the loop walks down to the deepest
                // cause and reports that.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                broken.add(field.getName() + ": " + cause);
            }
        }
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }
}
