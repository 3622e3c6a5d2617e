package com.example.test;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.example.test.ui.testui.TRingSetpTargetActivity;
import com.example.test.ui.view.ActionItemView;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The ring step-goal screen: each target's wheel lists that target's values and its pick is saved as that target. */
@RunWith(RobolectricTestRunner.class)
public class RingGoalTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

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

    /** Taps the item, turns its wheel to the row and confirms: the row's label. */
    private static String pick(ActionItemView item, int row) {
        item.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = wheel(dialog.getWindow().getDecorView());
        int old = picker.getValue();
        picker.setValue(row);
        Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, row);
        dialog.findViewById(R.id.ivOk).performClick();
        ShadowLooper.idleMainLooper();
        return picker.getDisplayedValues()[row];
    }

    @Test
    public void stepCalorieAndDistanceWheelsEachSaveTheirOwnTarget() throws Exception {
        StatisticsTest.login();
        // nothing in the app opens this screen; it is opened here as a screen of its own
        TRingSetpTargetActivity goal = Screens.open(TRingSetpTargetActivity.class);

        ActionItemView step = goal.findViewById(R.id.steptargetAv);
        // step labels run from 5000 in thousands
        assertEquals("10000" + goal.getString(R.string.str_unit_step), pick(step, 5));
        assertEquals(10000L, AppUtils.getSharedInstance().getStepTarget());

        ActionItemView distance = goal.findViewById(R.id.disttargetAv);
        // distance labels run from 1.0 in halves
        assertEquals("2.5" + goal.getString(R.string.str_km), pick(distance, 3));
        assertEquals(2.5f, AppUtils.getSharedInstance().getDistTarget(), 0f);

        ActionItemView calorie = goal.findViewById(R.id.calutargetAv);
        String label = pick(calorie, 2);
        assertEquals(Integer.parseInt(label.replace("KCAL", "")), AppUtils.getSharedInstance().getCaluTarget());
        assertEquals(10000L, AppUtils.getSharedInstance().getStepTarget());
    }
}
