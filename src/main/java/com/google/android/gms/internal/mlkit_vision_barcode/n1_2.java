package com.google.android.gms.internal.mlkit_vision_barcode;

import com.example.blesdk.bean.function.BaseReminderBean;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.bean.function.HealthMonitorBean;
import com.example.blesdk.bean.function.SedentaryReminderBean;

/**
 * Writes a reminder setting as the ring's reminder payload, the layout its reminder answers use:
 * a flags byte (bit 7 on/off, bit 6 the first repeat day, bits 0 to 5 the other six), then start
 * hour and minute, end hour and minute, and the interval in minutes.
 */
public final class n1_2 {

    private n1_2() {
    }

    public static byte[] a(BaseReminderBean bean) {
        int[] repeat = null;
        int duration = 0;
        if (bean instanceof HealthMonitorBean) {
            repeat = ((HealthMonitorBean) bean).getRepeatModel();
            duration = ((HealthMonitorBean) bean).getRemindDuration();
        } else if (bean instanceof DrinkReminderBean) {
            repeat = ((DrinkReminderBean) bean).getRepeatModel();
            duration = ((DrinkReminderBean) bean).getRemindDuration();
        } else if (bean instanceof SedentaryReminderBean) {
            repeat = ((SedentaryReminderBean) bean).getRepeatModel();
            duration = ((SedentaryReminderBean) bean).getRemindDuration();
        }
        int flags = bean.isOpen() ? 0x80 : 0;
        if (repeat != null) {
            if (repeat.length > 0 && repeat[0] != 0) {
                flags |= 0x40;
            }
            for (int day = 1; day < 7 && day < repeat.length; day++) {
                if (repeat[day] != 0) {
                    flags |= 1 << (day - 1);
                }
            }
        }
        return new byte[]{(byte) flags, (byte) bean.getStartHour(), (byte) bean.getStartMin(),
                (byte) bean.getEndHour(), (byte) bean.getEndMin(), (byte) duration};
    }
}
