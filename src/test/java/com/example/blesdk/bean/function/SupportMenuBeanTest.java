/*
 * Writes a SupportMenuBean to a Parcel and reads it back through CREATOR. It checks flags set both
 * before and after the long push value, the value itself, and that a flag never set stays false.
 */
package com.example.blesdk.bean.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ring's capability flags travel between components as a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class SupportMenuBeanTest {

    @Test
    public void parcelRoundTripKeepsFlagsAroundThePushValues() {
        SupportMenuBean bean = new SupportMenuBean();
        bean.setHrv(true);
        // Wider than 32 bits, so the long must survive the round trip whole.
        bean.setPushMsgSwitchValue2(0x1234_5678_9abcL);
        bean.setSupportMotoVibrationLevel(true);
        bean.setSupportTemperatureMonitoring(true);

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds the parcel; reading from the write position would start past the data.
        parcel.setDataPosition(0);
        SupportMenuBean read = SupportMenuBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(read.isHrv());
        // Never set, so it must come back false.
        assertFalse(read.isStep());
        assertEquals(0x1234_5678_9abcL, read.getPushMsgSwitchValue2());
        assertTrue(read.isSupportMotoVibrationLevel());
        assertTrue(read.isSupportTemperatureMonitoring());
    }
}
