/*
 * Starts the InputView countdown and steps the main looper clock to watch the button label tick
 * down, then return.
 */
package com.example.test.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.test.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The verification-code button of the account screens counts down before a code can be asked again. */
@RunWith(RobolectricTestRunner.class)
public class InputViewTest {

    @Test
    public void codeButtonCountsDownThenComesBackForTheNextSixtySeconds() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        InputView input = new InputView(context);
        context.setContentView(input);
        String label = context.getString(R.string.str_rev_code);

        input.startCountDown();
        // The first countdown starts at 120 seconds, shown in brackets after the label, with the
        // button disabled.
        assertEquals(label + "(120)", input.itemTxtActionTv.getText().toString());
        assertFalse(input.itemTxtActionTv.isEnabled());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(label + "(119)", input.itemTxtActionTv.getText().toString());

        // 1 + 119 = 120 seconds in all brings back the plain label and re-enables the button.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertEquals(label, input.itemTxtActionTv.getText().toString());
        assertTrue(input.itemTxtActionTv.isEnabled());
        // After the first run the countdown length is 60, so the next one is shorter.
        assertEquals(60, input.getCountDownSeconds());
    }
}
