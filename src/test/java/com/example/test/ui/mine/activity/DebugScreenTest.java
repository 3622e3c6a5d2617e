package com.example.test.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.test.R;
import com.example.test.Screens;
import com.example.test.XXApplication;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

/** The hidden debug page: six taps on the about page's logo open it, and it shares the app's database as a zip. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void sixLogoTapsOpenDebugPageWhichSharesTheDatabase() throws Exception {
        XXApplication.getInstance().initialize(); // the first launch's agreement was accepted
        // the app's database file in this test's files: the app's open connection stays on the
        // first test's files for the whole run, since its tables keep their daos
        XXApplication.getInstance().openOrCreateDatabase("DHouseFit.db", 0, null).close();
        AboutActivity about = Screens.open(AboutActivity.class);
        for (int i = 0; i < 5; i++) about.findViewById(R.id.appLogo).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.appLogo).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());

        DebugActivity debug = Screens.open(DebugActivity.class, next);
        AppUtils.lastSyncTime = 0;
        debug.findViewById(R.id.av_share_device_db).performClick();
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            chooser = shadowOf(debug).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String name = share.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        name = name.substring(name.lastIndexOf('/') + 1);
        assertTrue(name.startsWith("db_") && name.endsWith(".zip"));
        try (ZipFile zip = new ZipFile(new File(debug.getFilesDir(), name))) {
            assertNotNull(zip.getEntry("DHouseFit.db"));
        }
    }
}
