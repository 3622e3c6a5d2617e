package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.sport.activity.SportRecordActivity;
import com.example.test.ui.sport.activity.SportRecordDetailActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.callback2.SportTaskFunction;
import app.ring.ui.DeviceOptionsFragment;
import app.sync.RingSyncTest;
import ring.StandInRing;
import sport.SportDetailBean;

/**
 * Rows and buttons that the code gives a listener, tapped by finger where their words show, on the
 * screens as the app opens them (issue 42).
 */
@RunWith(RobolectricTestRunner.class)
public class FingerTargetsTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        RingSyncTest.disconnect();
        AppUtils.lastSyncTime = 0L; // the device page's double-tap guard
    }

    /** The screen the last tap started, opened as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Screens.open(type, intent);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return screen;
    }

    @Test
    public void aDragScrollsTheRingDevicePageToItsEndAndARecordShowsAll() throws Exception {
        RingSyncTest.link(new StandInRing(), StatisticsTest.login());
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = next(start, TMainRingActivity.class);
        Finger.tap(main.findViewById(R.id.tabMine)); // the device page
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        RecyclerView list = page.getView().findViewById(R.id.optionListView);
        View hid = list.findViewHolderForAdapterPosition(page.getOptionAdapter().findPositionById(R.id.av_video_hid)).itemView;
        int[] at = new int[2], shown = new int[2];
        list.getLocationInWindow(shown);
        int bottom = shown[1] + list.getHeight(); // the list's lower edge, above the tab bar
        hid.getLocationInWindow(at);
        assertTrue("the Video HID row starts below the list's edge", at[1] + hid.getHeight() > bottom);
        // upward drags to the list's end, each moving the rows by the finger's way past the touch slop
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            int before = at[1];
            Finger.drag(list, 0, -list.getHeight());
            hid.getLocationInWindow(at);
            assertTrue("a drag moves the rows up", at[1] < before);
        }
        assertTrue("the list is scrolled to its end", !list.canScrollVertically(1));
        int end = at[1];
        Finger.drag(list, 0, -list.getHeight());
        hid.getLocationInWindow(at);
        assertEquals("the rows stop at the list's end", end, at[1]);
        // and down again until the Video HID row shows in the list's window
        for (int i = 0; i < 20 && at[1] < shown[1]; i++) {
            Finger.drag(list, 0, list.getHeight() / 4f);
            hid.getLocationInWindow(at);
        }
        assertTrue("the Video HID row is in the list's window", at[1] >= shown[1] && at[1] + hid.getHeight() <= bottom);
        Thread.sleep(1300); // past the rows' double-tap guard, which reads the wall clock
        Finger.tap(hid.findViewById(R.id.itemName));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the video mode picker opens", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // a saved workout opened from the records list shows each figure below its heart-rate chart
        SportDetailBean bean = new SportDetailBean();
        bean.setTimestamp(System.currentTimeMillis() / 1000);
        bean.setSportType(5);
        bean.setDistance(1500.0);
        bean.setTotalTime(600L);
        bean.setTotalSteps(2000L);
        bean.setCalories(75.0);
        new SportTaskFunction(11).invoke(bean); // the tracking screen's save
        SportRecordActivity records = Screens.open(SportRecordActivity.class);
        for (int i = 0; i < 50 && records.getItemList().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        RecyclerView rows = records.findViewById(R.id.sportList);
        Finger.tap(rows.findViewHolderForAdapterPosition(records.getItemList().size() - 1).itemView.findViewById(R.id.tv_sport_type));
        SportRecordDetailActivity detail = next(records, SportRecordDetailActivity.class);
        for (int i = 0; i < 50 && detail.sportDetail == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ScreensVisibleTest.assertShown(detail.getWindow().getDecorView(), R.id.distanceTv, R.id.totalTimeTv, R.id.caloriesTv,
                R.id.stepsTv, R.id.avgPace, R.id.maxPace, R.id.minPace, R.id.avgHr, R.id.maxHr, R.id.minHr,
                R.id.avgStep, R.id.maxStep, R.id.minStep);
    }
}
