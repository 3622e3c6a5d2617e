/*
 * Drives the sleep-target screen under Robolectric: after login it opens the screen, taps the
 * target row to raise a picker dialog, finds the dialog's NumberPicker by walking its view tree,
 * moves it one row and confirms. It then checks the stored minutes and the row label, both on the
 * open screen and on a freshly built screen that can only show the new label by reading the stored
 * target.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.example.test.ui.testui.TRingSleepTargetActivity;
import com.example.test.ui.view.ActionItemView;
import com.example.test.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The sleep goal screen: the wheel's pick is saved as the user's target and shown again. */
@RunWith(RobolectricTestRunner.class)
public class GoalTest {

    /**
     * Depth-first search: returns the view itself if it is a NumberPicker, else the first match
     * among its children in child order, or null when the subtree holds none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void sleepGoalPickedOnTheWheelIsSavedAndShown() throws Exception {
        StatisticsTest.login();
        TRingSleepTargetActivity goal = Robolectric.buildActivity(TRingSleepTargetActivity.class).setup().get();
        ActionItemView item = goal.findViewById(R.id.sleeptargetAv);
        assertEquals("8H", item.getText());

        item.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = wheel(dialog.getWindow().getDecorView());
        // the labels run from 5H in half hours: row 7 is 8H30M
        assertEquals("8H", picker.getDisplayedValues()[picker.getValue()]);
        picker.setValue(7);
        // NumberPicker.setValue does not notify the value-change listener, so the listener is
        // called by hand with the old row 6 (8H) and the new row 7.
        Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 6, 7);
        dialog.findViewById(R.id.ivOk).performClick();
        ShadowLooper.idleMainLooper();

        // Row 7 is eight and a half hours, stored as 8 * 60 + 30 = 510 minutes.
        assertEquals(510, AppUtils.getSharedInstance().getSleepTarget());
        assertEquals("8H30M", item.getText());
        TRingSleepTargetActivity again = Robolectric.buildActivity(TRingSleepTargetActivity.class).setup().get();
        assertEquals("8H30M", ((ActionItemView) again.findViewById(R.id.sleeptargetAv)).getText());
    }
}
