/*
 * Checks the first-launch screen with the agreement dialog. A @Before step removes the launch flag
 * and the login token, so each test sees a first launch. One test accepts the agreement and
 * follows the timed move to the login/register choice. The other declines it and checks that
 * nothing is started.
 */
package com.example.test.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.example.database.api.DBManger;
import com.example.test.R;
import com.example.test.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.AgreementDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * First launch: the agreement shows; accepting it opens the database and, with no login token,
 * leads to the login/register choice after three seconds; declining closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void firstLaunch() {
        // the settings store outlives one test's application here; a first launch has no flag
        // and no login token
        AppUtils.getSharedInstance().removeKey("is_init_launcher");
        AppUtils.getSharedInstance().removeKey("user_login_token");
    }

    /**
     * Returns the dialog after checking that it is the agreement and that it is showing; both
     * tests click through it.
     */
    private static Dialog agreementOf() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void acceptingOpensTheDatabaseAndGoesToTheLoginChoice() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        agreementOf().findViewById(R.id.tvSure).performClick();

        // A DAO session exists only after the database is opened, which accepting the agreement
        // does.
        assertNotNull(DBManger.getInstance().getDaoSession());
        // The move happens after three seconds, so after two nothing has been started yet, and one
        // more second brings the start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashSelectActivity.class.getName(), next.getComponent().getClassName());
        // The start screen finishes itself once it moves on, so Back does not lead back to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningClosesTheScreen() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = agreementOf();
        dialog.findViewById(R.id.tvCancel).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Idles past the three-second delay to show that declining schedules no move at all.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
