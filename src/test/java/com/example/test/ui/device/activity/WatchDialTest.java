package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.device.model.DialModel;
import com.example.test.ui.device.model.DialTypeModel;
import com.example.test.ui.view.DialItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import server.AppServer;
import ui.dial.RecommendDialFragment;
import watch.StandInWatch;
import watch.WatchShadowLink;

/** Dials installed on a watch: the chosen dial goes over the watch link in the app's file transfer. */
@RunWith(RobolectricTestRunner.class)
public class WatchDialTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
    }

    /**
     * A market dial installed from its detail page: the watch gets its thumbnail (the preview
     * scaled to 0.625, no thumbnail size being known) and then the dial file as downloaded, and
     * the install button ends as installed.
     */
    @Test
    public void marketDialReachesWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        WatchRemindersTest.startWithWatch(watch);
        byte[] file = new byte[3000];
        new Random(3).nextBytes(file);
        Bitmap picture = Bitmap.createBitmap(80, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        AppServer.start(0).publishDial(9, "Watch", 91, "Green", file, png.toByteArray());

        DialMarketActivity market = Screens.open(DialMarketActivity.class);
        RecommendDialFragment page = null;
        for (Fragment f : market.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendDialFragment) {
                page = (RecommendDialFragment) f;
            }
        }
        DialModel green = null;
        for (int i = 0; i < 100 && green == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (DialTypeModel type : page.getDialTypes()) {
                if (type.getClassifyId() == 9) {
                    green = type.getDials().get(0);
                }
            }
        }
        assertNotNull(green);
        DialItemView tile = new DialItemView(market);
        tile.setData(green);
        tile.findViewById(R.id.dialView).performClick();
        Intent opened = shadowOf(market).getNextStartedActivity();
        DialDetailActivity detail = Screens.open(DialDetailActivity.class, opened);
        detail.findViewById(R.id.progressBtn).performClick();
        for (int i = 0; i < 200 && detail.isInstalling(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(detail.isInstalling());
        assertArrayEquals(file, watch.getFiles().getFiles().get(0x80));
        Bitmap thumbnail = BitmapFactory.decodeByteArray(watch.getFiles().getFiles().get(0x82), 0,
                watch.getFiles().getFiles().get(0x82).length);
        assertEquals(50, thumbnail.getWidth());
        assertEquals(60, thumbnail.getHeight());
        assertEquals(detail.getString(R.string.str_installed), detail.getViewBinding().progressBtn.text);
    }
}
