/*
 * Checks the about page's links. Each test initialises the application, opens AboutActivity and
 * clicks one entry. The privacy policy test follows the started intent into WebContentActivity and
 * checks the loaded address and the title. The user agreement test sets up a bound ring and checks
 * that opening the agreement leaves it unpaired.
 */
package com.example.test.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.test.R;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.XXApplication;
import com.example.test.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sync.DeviceConnectService;

/** The about page opens its privacy policy in the web page screen, under its title. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void privacyPolicyOpensInTheWebPageScreen() {
        // The application has to be initialised before the screens use its database and settings.
        XXApplication.getInstance().initialize(); // the first launch's agreement was accepted
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.avPrivacyPol).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        // Builds the web page screen from the intent the click started, so the extras the about
        // page put in are what the page reads.
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();

        // The WebView is added at runtime as the first child of this container, so it is found by
        // position rather than by id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webContent)).getChildAt(0);
        // The shadow records the last URL loaded, which is the English privacy policy page.
        assertEquals("https://www.appvendor.example/privacyPolicy_en.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.str_privacy_policy),
                ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
    }

    /** With a ring bound, reading the user agreement asks no pairing of it. */
    @Test
    public void userAgreementStartsNoPairing() {
        XXApplication.getInstance().initialize();
        User user = new User();
        user.setUserId("a1");
        AppUtils.getSharedInstance().saveValue(user, "user_info_logged");
        // Bind info is kept on a singleton, so it is cleared before and after the test to keep
        // other tests from seeing this ring.
        DeviceConnectService.getInstance().clearBindInfo();
        Devices bound = new Devices();
        bound.setUserId("a1");
        bound.setMacAddress("AA:BB:CC:DD:EE:21");
        AppUtils.getSharedInstance().saveBoundDevice(bound);
        // Without this permission the Bluetooth calls below would not be allowed in the shadowed
        // system.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothDevice ring = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:21");
        // Makes any bond request on this device succeed, so an unwanted pairing would show in the
        // bond state checked below.
        shadowOf(ring).setCreatedBond(true);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.avUserPro).performClick();
        // The bond state stays BOND_NONE, which shows that opening the agreement requested no
        // pairing.
        assertEquals(BluetoothDevice.BOND_NONE, ring.getBondState());
        DeviceConnectService.getInstance().clearBindInfo();
    }
}
