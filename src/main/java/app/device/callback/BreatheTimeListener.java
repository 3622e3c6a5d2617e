/*
 * Applies a time picked in a dialog to one of the five breathe slots of BreatheSettingActivity,
 * then redraws the time labels. When the device uses 12-hour format, the picker's hour is first
 * turned into an hour from 0 to 23. The activity's selectedIndex then chooses which slot gets the
 * hour and minute.
 */
package app.device.callback;

import android.text.format.DateFormat;

import com.example.blesdk.bean.function.BreatheBean;
import com.example.test.ui.device.activity.BreatheSettingActivity;
import app.callback4.TimeSetListener;

public final class BreatheTimeListener implements TimeSetListener {
    public final BreatheSettingActivity activity;

    public BreatheTimeListener(BreatheSettingActivity breatheSettingActivity) {
        this.activity = breatheSettingActivity;
    }

    @Override
    public final void onTimeSet(int amPm, int hourIndex, int minute) {
        BreatheSettingActivity breatheSettingActivity = this.activity;
        int hour = hourIndex;
        // In 24-hour format hourIndex is used unchanged. In 12-hour format, hourIndex + 1 gives 1
        // to 12. With amPm 1, hours 1 to 11 become 13 to 23 and 12 stays 12; otherwise 12 becomes
        // 0. Example: hourIndex 2 with amPm 1 gives 3, then 15; hourIndex 11 with amPm 0 gives 12,
        // then 0.
        if (!DateFormat.is24HourFormat(breatheSettingActivity)) {
            // 12-hour picker: convert to 0..23
            hour++;
            if (amPm == 1) {
                hour = hour < 12 ? 12 + hour : hour;
            } else if (hour == 12) {
                hour = 0;
            }
        }
        int selected = breatheSettingActivity.selectedIndex;
        // selectedIndex is compared with 0 first, then with secIndex, thIndex, fourIndex and
        // fifthIndex, which map to slots 0 to 4. The first match wins. With no match no slot
        // changes, but the labels still refresh.
        if (selected == 0) {
            ((BreatheBean.TimeItem) CommonHelpers.getBreatheTimeAt(breatheSettingActivity, 0)).setHour(hour);
            ((BreatheBean.TimeItem) breatheSettingActivity.getBreatheBean().getBreatheTime().get(0)).setMin(minute);
        } else if (selected == breatheSettingActivity.secIndex) {
            ((BreatheBean.TimeItem) CommonHelpers.getBreatheTimeAt(breatheSettingActivity, 1)).setHour(hour);
            ((BreatheBean.TimeItem) breatheSettingActivity.getBreatheBean().getBreatheTime().get(1)).setMin(minute);
        } else if (selected == breatheSettingActivity.thIndex) {
            ((BreatheBean.TimeItem) CommonHelpers.getBreatheTimeAt(breatheSettingActivity, 2)).setHour(hour);
            ((BreatheBean.TimeItem) breatheSettingActivity.getBreatheBean().getBreatheTime().get(2)).setMin(minute);
        } else if (selected == breatheSettingActivity.fourIndex) {
            ((BreatheBean.TimeItem) CommonHelpers.getBreatheTimeAt(breatheSettingActivity, 3)).setHour(hour);
            ((BreatheBean.TimeItem) breatheSettingActivity.getBreatheBean().getBreatheTime().get(3)).setMin(minute);
        } else if (selected == breatheSettingActivity.fifthIndex) {
            ((BreatheBean.TimeItem) CommonHelpers.getBreatheTimeAt(breatheSettingActivity, 4)).setHour(hour);
            ((BreatheBean.TimeItem) breatheSettingActivity.getBreatheBean().getBreatheTime().get(4)).setMin(minute);
        }
        breatheSettingActivity.updateTimeLabels();
    }

    @Override
    public final void onClose() {
    }
}
