package com.example.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.test.ui.testui.TRingPCycleStatisticsActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Set;
import java.util.TreeSet;

/** The period-cycle calendar marks the month's period days from the saved start, cycle and period lengths. */
@RunWith(RobolectricTestRunner.class)
public class PeriodCycleTest {

    /** The start date's key holds the bound device's user id, the same for every test's login. */
    private static String startDateKey() {
        return AppUtils.getSharedInstance().getBoundDevice().getUserId() + "menstrual_start_date";
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
        AppUtils.getSharedInstance().removeKey(startDateKey());
    }

    private static Set<String> days(LocalDate first, int count) {
        Set<String> days = new TreeSet<>();
        for (int i = 0; i < count; i++) {
            days.add(first.plusDays(i).format(DateTimeFormatter.BASIC_ISO_DATE));
        }
        return days;
    }

    @Test
    public void calendarMarksThePeriodDaysOfTheShownMonthAndOfTheMonthItMovesTo() throws Exception {
        String userId = StatisticsTest.login();
        // saved as the cycle settings screen saves them: a period that started on the 3rd of this month
        UserSettingsStore store = AppUtils.getSharedInstance();
        LocalDate start = LocalDate.now().withDayOfMonth(3);
        store.saveValue(start.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), startDateKey());
        store.saveValue(21, userId + "menstrual_cycle_days");
        store.saveValue(4, userId + "menstrual_days");

        // the ring home's period card starts the calendar with a plain intent
        TRingPCycleStatisticsActivity screen = Screens.open(TRingPCycleStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TRingPCycleStatisticsActivity.class));
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        // the 3rd to the 6th, and the next period 21 days on
        Set<String> expected = days(start, 4);
        expected.addAll(days(start.plusDays(21), 4));
        assertEquals(expected, new TreeSet<>(calendar.a.schemeDates.keySet()));

        // the calendar moves on a month: that month's period starts 42 days after the 3rd
        LocalDate next = start.plusMonths(1);
        calendar.a.mMonthChangeListener.onMonthChange(next.getYear(), next.getMonthValue());
        assertEquals(days(start.plusDays(42), 4), new TreeSet<>(calendar.a.schemeDates.keySet()));
        assertEquals(next.format(DateTimeFormatter.ofPattern("yyyy/MM")),
                ((TextView) screen.findViewById(R.id.month_title)).getText().toString());
    }
}
