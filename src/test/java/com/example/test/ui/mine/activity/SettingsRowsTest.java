/*
 * Opens the settings and about screens through Screens after StatisticsTest.login and reads text
 * views inside their rows. Each row is found by one id and the part inside it by a second id. The
 * clear-cache row is tapped through Finger twice. With an empty cache directory the tap only shows
 * a toast; after a 2 KB file is written into getCacheDir and the screen is reopened, the row shows
 * the size and the tap opens a confirmation dialog.
 */
package com.example.test.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.test.Finger;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.StatisticsTest;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings and about screens show their titles and row labels, and a value row its value. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Finds the part inside the given row, asserts it is visible and returns its text; throws
     * ClassCastException if the part is not a TextView.
     */
    private static String text(Activity screen, int row, int part) {
        View view = screen.findViewById(row).findViewById(part);
        assertEquals(View.VISIBLE, view.getVisibility());
        return ((TextView) view).getText().toString();
    }

    @Test
    public void settingsAndAboutRowsShowTheirLabelsAndValues() throws Exception {
        StatisticsTest.login();
        SettingActivity settings = Screens.open(SettingActivity.class);
        assertEquals(settings.getString(R.string.str_setting), text(settings, R.id.titleView, R.id.title));
        assertEquals(settings.getString(R.string.str_account_safe), text(settings, R.id.accountSafeAv, R.id.itemName));
        assertEquals(settings.getString(R.string.str_unit), text(settings, R.id.unitAv, R.id.itemName));
        // The unit row's tip shows str_unit_metric.
        assertEquals(settings.getString(R.string.str_unit_metric), text(settings, R.id.unitAv, R.id.tvTips));

        AboutActivity about = Screens.open(AboutActivity.class);
        assertEquals(about.getString(R.string.str_privacy_policy), text(about, R.id.avPrivacyPol, R.id.itemName));
    }

    /** Clear cache says there is none when the cache is empty, and asks to confirm when it holds a file. */
    @Test
    public void clearCacheAsksOnlyWhenThereIsCache() throws Exception {
        StatisticsTest.login();
        SettingActivity settings = Screens.open(SettingActivity.class);
        AppUtils.lastClickTime = 0L; // the screen takes one tap in 1200 ms of the wall clock
        Finger.tap(settings.findViewById(R.id.cacheAv).findViewById(R.id.itemName));
        assertEquals(settings.getString(R.string.str_no_cache), ShadowToast.getTextOfLatestToast());
        // With no cache there is only the toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // 2048 zero bytes are 2048 / 1024 = 2 KB, displayed as "2.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "image.jpg"))) {
            out.write(new byte[2048]);
        }
        // Opened again so the size is read from the directory that now holds the file.
        settings = Screens.open(SettingActivity.class);
        assertEquals("2.00KB", text(settings, R.id.cacheAv, R.id.tvTips));
        // Cleared again before the second tap, which follows the first well within the limit.
        AppUtils.lastClickTime = 0L;
        Finger.tap(settings.findViewById(R.id.cacheAv).findViewById(R.id.itemName));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
