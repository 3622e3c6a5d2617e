/*
 * Logs in user "77", turns on the export switch and answers the Health Connect permission request
 * with only the steps permission granted. It then stages one synced step day whose single hour
 * carries steps, distance and calories. The test polls until the export has written to Health
 * Connect, then checks two things. Exactly one record came back with the 1234 steps, and the two
 * ungranted kinds are still pending in the shared export queue. Last, it turns the switch off and
 * checks that export is disabled for that user.
 */
package com.example.test.healthconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.PermissionController;

import com.example.database.table.DataStep;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.XXApplication;
import com.example.test.utils.UserSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import j2.n0_2;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Health Connect export: turning the switch on asks Health Connect for the permissions; once steps
 * are granted, the steps of a day synced from the ring are written to Health Connect, while the
 * distance and calories of that hour, whose permissions were not granted, are held back; turning
 * the switch off stops the export.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthConnectExportTest {

    @Test
    public void grantedStepsAreExportedAndUngrantedKindsHeldBack() throws Exception {
        XXApplication app = (XXApplication) RuntimeEnvironment.getApplication();
        // Initializes the application before any store or sync singleton is used.
        app.initialize();
        User user = new User();
        user.setUserId("77");
        // Saves the user under the logged-in key, so the screen and the sync see user "77" as the
        // current user.
        UserSettingsStore.getInstance().saveValue(user, "user_info_logged");

        // setup() takes the activity through create, start and resume, so its views exist before
        // the switch is looked up.
        HealthConnectActivity screen = Robolectric.buildActivity(HealthConnectActivity.class).setup().get();
        CompoundButton toggle = screen.findViewById(R.id.syncSwitch).findViewById(R.id.scBtn);
        // Turning the switch on must launch the permission request for a result; the next two
        // lines read that launch.
        toggle.setChecked(true);
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals(PermissionController.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        // Takes the steps entry from the worker's permission map, so only that permission is
        // granted in the reply below.
        String steps = HealthConnectWorker.Companion.getPERMISSIONS().get("steps");
        // Feeds RESULT_OK back to the same intent with a granted array that holds the steps
        // permission alone.
        shadow.receiveResult(ask.intent, Activity.RESULT_OK,
                new Intent().putExtra(PermissionController.EXTRA_GRANTED, new String[] {steps}));
        assertTrue(HealthConnectSync.INSTANCE.isEnabledFor("77"));

        DataStep day = new DataStep();
        day.setUserId("77");
        day.setMac("AA:BB:CC:DD:EE:FF");
        // BASIC_ISO_DATE gives yyyyMMdd, so the staged day is today.
        day.setDate(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        // One hourly item with three kinds of value, which makes three queued records for this
        // day.
        day.setItems("[{\"time\":\"0\",\"steps\":1234,\"distance\":800,\"calorie\":45000}]");
        ArrayList<DataStep> synced = new ArrayList<>();
        synced.add(day);
        HealthConnectSync.INSTANCE.stageRecords(synced, true);

        // Reads back what the export wrote into the Health Connect client for this context.
        HealthConnectClient client = HealthConnectClient.getOrCreate(app);
        List<n0_2> written = client.readRecords(JvmClassMappingKt.getKotlinClass(n0_2.class));
        HealthConnectDatabase queue = HealthConnectSync.INSTANCE.getStore();
        // The export does not finish inside stageRecords, so the test polls up to 100 times, each
        // round sleeping 50 ms and idling the main looper 50 ms. Polling stops once a record is
        // written and at most two records are still pending.
        for (int i = 0; i < 100 && (written.isEmpty() || queue.loadPendingRecords("77").size() > 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            written = client.readRecords(JvmClassMappingKt.getKotlinClass(n0_2.class));
        }
        // Only one record was written, and its count is the 1234 staged steps.
        assertEquals(1, written.size());
        assertEquals(1234L, written.get(0).getCount());
        assertTrue(client.readRecords(JvmClassMappingKt.getKotlinClass(
                androidx.health.connect.client.records.b.class)).isEmpty());
        // distance and calories stay queued until their permissions are granted
        assertEquals(2, queue.loadPendingRecords("77").size());

        // Turning the switch off must turn export off for the same user.
        toggle.setChecked(false);
        assertFalse(HealthConnectSync.INSTANCE.isEnabledFor("77"));
    }
}
