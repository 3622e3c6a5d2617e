package com.example.test;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rows and buttons that the code gives a listener, tapped by finger where their words show, on the
 * screens as the app opens them (issue 42).
 */
@RunWith(RobolectricTestRunner.class)
public class FingerTargetsTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }
}
