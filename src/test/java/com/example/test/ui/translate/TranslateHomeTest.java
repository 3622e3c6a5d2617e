/*
 * Taps each home button in turn and checks that the intent started names the expected activity and
 * that the package manager can resolve it.
 */
package com.example.test.ui.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.test.Finger;
import com.example.test.R;
import com.example.test.ui.mine.activity.WebContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The translate home: each of its buttons shows its name and opens a screen that the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateHomeTest {

    @Test
    public void theHomeButtonsOpenTheTranslationScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TranslateHomeActivity home = Robolectric.buildActivity(TranslateHomeActivity.class).setup().get();
        // The two arrays pair by index: button i must open screens[i].
        int[] buttons = {R.id.homeBtnAiChat, R.id.homeBtnBox5, R.id.homeBtnBox6, R.id.homeBtnBox7, R.id.homeBtnBox8, R.id.homeBtnBox9};
        Class<?>[] screens = {WebContentActivity.class, PhotoTranslateActivity.class, TextTranslateActivity.class, FileTranslateActivity.class,
                LiveTranslateActivity.class, MeetingAnalysisActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            TextView button = home.findViewById(buttons[i]);
            // A height above zero shows the button was laid out, not only inflated.
            assertTrue(button.getText().length() > 0 && button.getHeight() > 0);
            Finger.tap(button);
            // Started activities are recorded on the application's shadow, and each call takes the
            // next one off in order.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // resolveActivity returns null for an activity the manifest does not declare.
            assertNotNull(screens[i].getSimpleName() + " is not in the manifest",
                    app.getPackageManager().resolveActivity(opened, 0));
        }
    }
}
