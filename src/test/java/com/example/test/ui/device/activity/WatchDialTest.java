package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.device.model.DialModel;
import com.example.test.ui.device.model.DialTypeModel;
import com.example.test.ui.view.DialItemView;
import com.example.test.ui.view.DialMarketView;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.device2.DeviceFragment;
import app.mvp.base.BasePresenter;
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
     * the install button ends as installed. Leaving the detail page then reloads the market's
     * recommended page, which lists a dial published since.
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
        ActivityController<DialDetailActivity> detailScreen = Robolectric.buildActivity(DialDetailActivity.class, opened).setup();
        DialDetailActivity detail = detailScreen.get();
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

        AppServer.start(0).publishDial(9, "Watch", 92, "Teal", file, png.toByteArray());
        detailScreen.pause().stop().destroy();
        int dials = 0;
        for (int i = 0; i < 100 && dials < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (DialTypeModel type : page.getDialTypes()) {
                if (type.getClassifyId() == 9) {
                    dials = type.getDials().size();
                }
            }
        }
        assertEquals(2, dials);
    }

    /** The dial card on the watch's device page shows the dials the server suggests. */
    @Test
    public void devicePageDialCardShowsSuggestedDials() throws Exception {
        AppServer.start(0).publishDial(10, "Home", 101, "Amber", new byte[10], new byte[10]);
        MainActivity main = WatchRemindersTest.startWithWatch(new StandInWatch());
        main.findViewById(R.id.tabDevice).performClick();
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        for (int i = 0; i < 100 && page.getDialInfo() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        List<String> names = new ArrayList<>();
        for (DialModel dial : page.getDialInfo().getDialModels()) {
            names.add(dial.getDialBean().getName());
        }
        assertTrue(names.contains("Amber"));
        ShadowLooper.idleMainLooper();
        DialMarketView card = page.getView().findViewById(R.id.dial_market);
        assertEquals(names.get(0), card.getDialFirst().dialNameTv.getText().toString());
    }

    /**
     * A custom dial from a picture: the screen reads the watch's dial settings (command 19: time
     * position and types, colour); the dial file the watch gets is the app's header (those,
     * background flag 2, width and height) and the picture's pixels in its 16-bit format
     * (blue in the high 5 bits, red in the low 5: pure red gives 0x001F), then the screen closes.
     */
    @Test
    public void customDialFromPictureReachesWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        WatchRemindersTest.startWithWatch(watch);
        Bitmap picture = Bitmap.createBitmap(40, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File pictureFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        watch.getSettings().put(19, new byte[]{1, 2, 0, 0x33, 0x22, 0x11});
        CustomDialActivity screen = Screens.open(CustomDialActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String colour = "#112233";
        assertEquals(colour, screen.getCustomDialInfo().getColor());
        // the picture picked and cropped, as the picker hands it back
        screen.showDialPreview(pictureFile.getPath());
        screen.findViewById(R.id.progressBtn).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.str_save_success), ShadowToast.getTextOfLatestToast());
        int rgb = Color.parseColor(colour);
        ByteArrayOutputStream dial = new ByteArrayOutputStream();
        dial.write(new byte[]{1, 2, 0, (byte) rgb, (byte) (rgb >> 8), (byte) (rgb >> 16), (byte) (rgb >> 24), 2, 40, 0, 48, 0});
        for (int i = 0; i < 40 * 48; i++) {
            dial.write(new byte[]{0, 0x1F});
        }
        assertArrayEquals(dial.toByteArray(), watch.getFiles().getFiles().get(0x80));
        byte[] thumb = watch.getFiles().getFiles().get(0x82);
        assertEquals(25, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
    }

    /** A picked picture deleted before the install fails it: the screen says so and offers to install again. */
    @Test
    public void customDialFromDeletedPictureFails() throws Exception {
        WatchRemindersTest.startWithWatch(new StandInWatch());
        CustomDialActivity screen = Screens.open(CustomDialActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // as on a phone, a file that is not there decodes to no picture
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        screen.showDialPreview(new File(RuntimeEnvironment.getApplication().getCacheDir(), "deleted.png").getPath());
        screen.findViewById(R.id.progressBtn).performClick();
        String reinstall = screen.getString(R.string.str_reinstall);
        for (int i = 0; i < 100 && !reinstall.equals(screen.getViewBinding().progressBtn.text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(reinstall, screen.getViewBinding().progressBtn.text);
        assertEquals(screen.getString(R.string.str_save_fail), ShadowToast.getTextOfLatestToast());
    }

    /** A restore the user cancels leaves the next install alone: the installed picture stays the custom dial. */
    @Test
    public void cancelledRestoreKeepsInstalledDial() throws Exception {
        StandInWatch watch = new StandInWatch();
        WatchRemindersTest.startWithWatch(watch);
        Bitmap picture = Bitmap.createBitmap(40, 48, Bitmap.Config.ARGB_8888);
        File pictureFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face2.png");
        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        watch.getSettings().put(19, new byte[]{1, 2, 0, 0x33, 0x22, 0x11});
        CustomDialActivity screen = Screens.open(CustomDialActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.showDialPreview(pictureFile.getPath());
        screen.findViewById(R.id.recover_normal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        screen.findViewById(R.id.progressBtn).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.isFinishing());
        // the screen's saves run one after another; a load asked for now ends after them
        boolean[] saved = {false};
        BasePresenter.subscribeData("", v -> v, v -> saved[0] = true);
        for (int i = 0; i < 100 && !saved[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(pictureFile.getPath(), AppUtils.getSharedInstance().getCustomDialPath());
    }
}
