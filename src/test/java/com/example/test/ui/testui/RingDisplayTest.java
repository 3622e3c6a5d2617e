package com.example.test.ui.testui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.example.blesdk.bean.function.BrightScreenLedBean;
import com.example.blesdk.blering.BleKey;
import com.example.database.table.DataSetting;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.presenter2.ChartDataLoader;
import app.ring.ui.DeviceOptionsFragment;
import ring.StandInRing;

/** The ring's display settings on the device page: the LED brightness level and the app theme, which the main screen takes. */
@RunWith(RobolectricTestRunner.class)
public class RingDisplayTest {

    /**
     * Idles first so the newly opened screen settles before the tab is tapped, then again so the
     * page switch completes; the cast relies on the pager's item at index 3 being the device page.
     */
    private static DeviceOptionsFragment devicePage(TMainRingActivity main) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
    }

    /**
     * Finds the row's adapter position by its view id and returns that row's hint text.
     */
    private static String hint(DeviceOptionsFragment page, int id) {
        return page.getOptionAdapter().getData().get(page.getOptionAdapter().findPositionById(id)).getOptionHint();
    }

    @Test
    public void ledLevelReachesRingIsSavedAndShowsAgain() throws Exception {
        StandInRing ring = RingRemindersTest.link();
        DeviceOptionsFragment page = devicePage(Screens.open(TMainRingActivity.class));
        // a ring's menu has no raise-to-wake screen, so that row is not offered
        assertEquals(-1, page.getOptionAdapter().findPositionById(R.id.av_screen_light));
        int row = page.getOptionAdapter().findPositionById(R.id.av_led_light);
        assertTrue(row >= 0);
        // Cleared so the row click is not dropped by the rows' double-tap guard.
        AppUtils.lastSyncTime = 0L;
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        assertTrue(page.getBindRequiredDialog().getValue().isShowing());
        // The minimum-light button; for it the ring is expected to receive {1, 2}.
        page.getBindRequiredDialog().getValue().findViewById(R.id.btn_minlight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertArrayEquals(new byte[]{1, 2}, ring.getSettings().get(BleKey.BLE_KEY_RING_LED_LIGHT.getCode()));
        assertEquals(page.getString(R.string.str_ring_screen_light_2), hint(page, R.id.av_led_light));
        // saved once the ring accepts it
        DataSetting saved = null;
        // Polls up to 50 times, 100 ms apart (about 5 s), since the setting is stored only after
        // the ring accepts it; it stops early once the stored bean's level is 2.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            saved = (DataSetting) new ChartDataLoader(25).invoke("");
            if (saved != null && ((BrightScreenLedBean) j6_2.a(saved.getDataValue(), BrightScreenLedBean.class)).getLcdLevel() == 2) break;
        }
        assertNotNull(saved);
        BrightScreenLedBean bean = j6_2.a(saved.getDataValue(), BrightScreenLedBean.class);
        assertTrue(bean.isOpen());
        assertEquals(2, bean.getLcdLevel());

        // the page opened again shows the saved level
        Screens.closeAll();
        // A fresh main screen and device page, so this hint cannot come from the closed page's
        // views.
        DeviceOptionsFragment again = devicePage(Screens.open(TMainRingActivity.class));
        assertEquals(again.getString(R.string.str_ring_screen_light_2), hint(again, R.id.av_led_light));
    }

    @Test
    public void themePickedFromDevicePageIsKeptAndShowsAgain() throws Exception {
        RingRemindersTest.link();
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        DeviceOptionsFragment page = devicePage(main);
        // Drains the activities the main screen started on opening, so the next started activity
        // read below is the one the theme row starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        int row = page.getOptionAdapter().findPositionById(R.id.av_app_theme);
        assertTrue(row >= 0);
        AppUtils.lastSyncTime = 0L;
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TRingThemeTypeActivity.class.getName(), opened.getComponent().getClassName());

        // the main screen, still open, takes each picked theme: white, then pink
        UserSettingsStore.getInstance().saveValue(0, "app_theme_style");
        // Paired by index: picking white should store style 1 and paint the drawer white, picking
        // pink should store style 2 and paint it pink.
        int[] picks = {R.id.rl_theme_white, R.id.rl_theme_pink};
        int[] drawerColors = {R.color.color_white, R.color.color_pink};
        for (int i = 0; i < picks.length; i++) {
            // Each pick opens a new theme screen from the same intent while the main screen stays
            // open, so the drawer check shows the main screen reacting to the change.
            Screens.open(TRingThemeTypeActivity.class, opened).findViewById(picks[i]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(i + 1, UserSettingsStore.getInstance().getAppThemeStyle());
            assertEquals(main.getColor(drawerColors[i]), ((ColorDrawable) main.findViewById(R.id.nav_view).getBackground()).getColor());
        }

        Screens.closeAll();
        TRingThemeTypeActivity again = Screens.open(TRingThemeTypeActivity.class);
        // A fresh theme screen opened without the intent shows the pink tile's selected image, so
        // the last pick was kept.
        assertEquals(R.mipmap.theme_pink_sel, shadowOf(again.findViewById(R.id.rl_theme_pink).getBackground()).getCreatedFromResId());
    }

    @After
    public void tearDown() {
        // Closes the screens and unlinks the ring, so the next test's link starts disconnected.
        RingRemindersTest.unlink();
    }
}
