/*
 * Routes pushed device data by the ordinal of its push type. Ordinal 0 carries a PowerBean, which
 * is handed to RingConnectManager.runOnMainThread inside RingDispatchAction 1. Ordinal 3 carries a
 * MuslimCountItemBean, which is checked and then posted to RingConnectManager.mainHandler as a
 * BleDispatchTask. Any other ordinal, or a value of the wrong class, is dropped without logging.
 */
package app.sync;

import app.ble.PushData;
import app.ble.SyncListener;
import app.ring.ui.RingDispatchAction;
import com.example.blesdk.bean.function.PowerBean;
import com.example.blesdk.bean.sync.MuslimCountItemBean;

public final class DeviceEventListener implements SyncListener {
    @Override
    public final void deliver(PushData push) {
        int typeIndex = push.getType().ordinal();
        MuslimCountItemBean bean = null;
        Object payload = null;
        Object value = push.getValue();
        switch (typeIndex) {
            case 0: {
                // A value that is not a PowerBean leaves payload null, so nothing is dispatched.
                if (value instanceof PowerBean) {
                    payload = (PowerBean) value;
                }
                if (payload == null) {
                    return;
                }
                RingConnectManager.runOnMainThread(new RingDispatchAction(1, this, payload));
                return;
            }
            case 3: {
                if (value instanceof MuslimCountItemBean) {
                    bean = (MuslimCountItemBean) value;
                    payload = bean;
                }
                if (payload == null) {
                    return;
                }
                // Date and hour must both be present; if either is missing, the record is dropped.
                String date = bean.getDate();
                if (date != null) {
                    String hour = bean.getHour();
                    if (hour != null) {
                        // A null result from q_2.d also drops the record.
                        Integer parsedHour = kotlin.text.q_2.d(hour);
                        if (parsedHour != null) {
                            int hourValue = parsedHour;
                            int count = bean.getCount();
                            // Only hours 0 to 23 with a non-negative count pass. Hour "7" with
                            // count 5 posts BleDispatchTask(this, date, 7, 5), while hour "24" or
                            // count -1 returns without posting.
                            if (hourValue >= 0 && hourValue < 24 && count >= 0) {
                                RingConnectManager.mainHandler.post(new BleDispatchTask(this, date, hourValue, count));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
