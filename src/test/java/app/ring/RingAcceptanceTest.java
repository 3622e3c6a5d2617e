package app.ring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.blering.BleKey;
import com.example.test.Finger;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.StatisticsTest;
import com.example.test.XXApplication;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.dialog.LoadingDialog;
import app.ring.ui.DeviceOptionsFragment;
import app.sync.RingSyncTest;
import ring.StandInRing;

/**
 * The ring's acceptance of a command from the device page runs that command's acceptance step
 * The window is tall enough to hold all of the page's rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RingAcceptanceTest {

    @Test
    public void videoModeTheRingAcceptsIsSavedAndStaysOnItsRow() throws Exception {
        StandInRing ring = new StandInRing();
        DeviceOptionsFragment page = devicePage(ring);
        tapRow(page, R.id.av_video_hid);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvStrong)); // Video control
        settle();
        assertArrayEquals(new byte[]{1, 0}, ring.getSettings().get(BleKey.BLE_KEY_RING_HID.getCode()));
        // the loading box the choice opened closes, and the save is told
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
        assertEquals(page.getString(R.string.str_save_success), ShadowToast.getTextOfLatestToast());
        // away and back on the device tab, the row reads the saved mode
        Finger.tap(page.requireActivity().findViewById(R.id.tabHome));
        Finger.tap(page.requireActivity().findViewById(R.id.tabMine));
        settle();
        assertEquals(page.getString(R.string.ring_item_hid_setting_vedio), rowText(page, R.id.av_video_hid, R.id.tvTips));
    }

    @Test
    public void factoryResetTheRingAcceptsEndsItsWait() throws Exception {
        StandInRing ring = new StandInRing();
        // the menu offers factory reset and power off besides video HID
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81, 0x70});
        DeviceOptionsFragment page = devicePage(ring);
        UserSettingsStore.getInstance().setMuslinCountTarget(100);
        tapRow(page, R.id.av_recover);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        settle();
        assertArrayEquals(new byte[]{2}, ring.getSettings().get(BleKey.BLE_KEY_SHUT_DOWN.getCode()));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
        assertEquals(33, UserSettingsStore.getInstance().getMuslinCountTarget());
    }

    @Test
    public void powerOffTheRingAcceptsEndsItsWait() throws Exception {
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81, 0x70});
        DeviceOptionsFragment page = devicePage(ring);
        tapRow(page, R.id.av_power_off);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        settle();
        assertArrayEquals(new byte[]{1}, ring.getSettings().get(BleKey.BLE_KEY_SHUT_DOWN.getCode()));
        // the loading box the power off opened closes once the ring accepts
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
    }

    /** The ring main screen's device tab, tapped by finger, for a logged-in user whose ring is bound and linked. */
    public static DeviceOptionsFragment devicePage(StandInRing ring) throws Exception {
        server.AppServer.start(0);
        ((XXApplication) RuntimeEnvironment.getApplication()).initialize();
        RingSyncTest.link(ring, StatisticsTest.login());
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(main.findViewById(R.id.tabMine));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
    }

    /** A finger on the name of the device page's row of that id. */
    public static void tapRow(DeviceOptionsFragment page, int id) throws InterruptedException {
        Thread.sleep(1300); // past the rows' double-tap guard, which reads the wall clock
        Finger.tap(row(page, id).findViewById(R.id.itemName));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static android.view.View row(DeviceOptionsFragment page, int id) {
        RecyclerView list = page.getView().findViewById(R.id.optionListView);
        return list.findViewHolderForAdapterPosition(page.getOptionAdapter().findPositionById(id)).itemView;
    }

    private static String rowText(DeviceOptionsFragment page, int id, int view) {
        return ((TextView) row(page, id).findViewById(view)).getText().toString();
    }

    /** Lets the ring's answers and the saves the app runs off the main thread come through. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }
}
