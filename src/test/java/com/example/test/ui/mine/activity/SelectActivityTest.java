/*
 * Opens the date picker with select_type 7 and the current time as option_date, then checks both
 * ends of its range. Each of the three wheels (year, month, day, in that order) is turned to its
 * first row and then to its last. The date is read back through getSelectedDate each time.
 */
package com.example.test.ui.mine.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.example.test.Screens;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date picker's range (the birthday's from 1900 is in ProfileTest). */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void lastPeriodDateRunsFromTheFirstOf2025ToTodayAndNoLater() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class)
                .putExtra("select_type", 7)
                .putExtra("option_date", System.currentTimeMillis());
        SelectActivity select = Screens.open(SelectActivity.class, intent);
        List<WheelView> wheels = new ArrayList<>();
        ProfileTest.collectWheels((ViewGroup) select.getRootView(), WheelView.class, wheels);
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);

        for (int i = 0; i < 3; i++) {
            turn(wheels.get(i), 0);
        }
        // The first row of every wheel gives the lower bound, 2025/01/01.
        assertEquals("2025/01/01", day.format(select.getSelectedDate()));

        // year, month and day each turned to their last row
        for (int i = 0; i < 3; i++) {
            // Each item count is read after the wheels before it were turned, so the month and day
            // counts are those for the year and month just chosen.
            turn(wheels.get(i), wheels.get(i).getAdapter().getItemsCount() - 1);
        }
        // Compared by day only, so the time of day plays no part.
        assertEquals(day.format(new Date()), day.format(select.getSelectedDate()));
    }

    private static void turn(WheelView wheel, int row) {
        wheel.setCurrentItem(row);
        wheel.e.d(row);
    }
}
