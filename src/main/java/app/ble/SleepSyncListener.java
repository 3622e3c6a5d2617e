/*
 * Turns the ring's raw sleep records into SleepSyncBean sessions and queues them for every
 * registered sync service. Records are read in list order. Model 17 opens a session, model 34
 * closes it, and any other model closes the segment begun by the record before it. A segment's
 * length is the time gap divided by 60, and its type comes from the earlier record's model. The
 * listener unregisters itself on both error and result. On error it also finishes every callback
 * with the error code.
 */
package app.ble;

import app.ble2.BleResultHelper;

import com.example.blesdk.bean.sync.JLSleepSyncBean;
import com.example.blesdk.bean.sync.SleepItemBean;
import com.example.blesdk.bean.sync.SleepSyncBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SleepSyncListener implements BleResultCallback {

    public final MessageDispatcher manager;

    public SleepSyncListener(MessageDispatcher messageDispatcher) {
        this.manager = messageDispatcher;
    }

    @Override
    public final void onError(int errorCode) {
        MessageDispatcher messageDispatcher = this.manager;
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "\u7761\u7720\u540c\u6b65\u5931\u8d25[" + errorCode + "]"};
        l6_2.b(l6_2.d, objArr);
        // Unregistering happens before the callbacks are finished.
        BleResultHelper.getInstance().removeCallback(this);
        // Every callback is finished with the error code, whatever its activeType. The vital-sign
        // listeners do not do this.
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            ((RingSyncCallback) ringSyncHandlerHolder).finish(errorCode);
        }
    }

    @Override
    public final void onResult(Object obj) {
        List list = (List) obj;
        MessageDispatcher messageDispatcher = this.manager;
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "\u7761\u7720\u540c\u6b65\u6210\u529f"};
        l6_2.b(l6_2.d, objArr);
        // This listener also unregisters after a result. The vital-sign listeners do not call
        // removeCallback in onResult.
        BleResultHelper.getInstance().removeCallback(this);
        // A null list skips both parsing and submission. An empty list still queues an empty
        // sleepData for each service.
        if (list != null) {
            ArrayList sleepData = new ArrayList();
            Collection sleepBeans = (Collection) list;
            // Parsing runs only when there is at least one record. Otherwise sleepData stays
            // empty.
            if (!sleepBeans.isEmpty()) {
                ArrayList<SleepItemBean> sleepItemList = new ArrayList<>();
                int size = sleepBeans.size();
                long startTime = 0L;
                // presBean is the record that began the current segment. It also serves as the
                // guard that a segment is open.
                JLSleepSyncBean presBean = null;
                boolean inSession = false;
                SleepSyncBean sleepSyncBean = null;
                for (int i2 = 0; i2 < size; i2++) {
                    JLSleepSyncBean curBean = (JLSleepSyncBean) list.get(i2);
                    int sleepModel = curBean.getSleepModel();
                    // A start marker replaces any session that was never closed, so that session's
                    // items are dropped unreported.
                    if (sleepModel == 17) {
                        // session start marker
                        sleepSyncBean = new SleepSyncBean();
                        sleepItemList = new ArrayList<>();
                        // startTime is the session start. It later becomes the asleep time used
                        // for the total.
                        startTime = curBean.getTime();
                        presBean = curBean;
                        inSession = true;
                    } else if (sleepModel == 34) {
                        // session end marker
                        if (inSession && sleepSyncBean != null && presBean != null) {
                            SleepItemBean sleepItemBean = new SleepItemBean();
                            // The last segment runs from presBean to the end marker. For example,
                            // presBean at 1000 and the end at 2800 give (2800-1000)/60 = 30.
                            sleepItemBean.setLen((int) ((curBean.getTime() - presBean.getTime()) / 60L));
                            int sleepType;
                            // Model 1 maps to type 2, models 2 and 17 map to type 1, model 4 maps
                            // to type 3, and any other model maps to 0.
                            switch (presBean.getSleepModel()) {
                                case 1:
                                    sleepType = 2;
                                    break;
                                case 2:
                                    sleepType = 1;
                                    break;
                                case 4:
                                    sleepType = 3;
                                    break;
                                case 17:
                                    sleepType = 1;
                                    break;
                                default:
                                    sleepType = 0;
                                    break;
                            }
                            sleepItemBean.setSleepType(sleepType);
                            sleepItemBean.setIsTemporary(presBean.getIsTemporary());
                            // Integer division drops short gaps. A gap under 60, such as 1000 to
                            // 1059, gives length 0 and the item is skipped.
                            if (sleepItemBean.getLen() > 0) {
                                sleepItemList.add(sleepItemBean);
                            }
                            sleepSyncBean.setTime(curBean.getTime());
                            sleepSyncBean.setAsleepTime(startTime);
                            sleepSyncBean.setAwakeTime(curBean.getTime());
                            // The total spans start to end, so it includes segments that were
                            // dropped for length 0. For example, start 1000 and end 8200 give 120.
                            sleepSyncBean.setTotalSleepTime((sleepSyncBean.getAwakeTime() - sleepSyncBean.getAsleepTime()) / 60L);
                            sleepSyncBean.setItemCount(sleepItemList.size());
                            sleepSyncBean.setItems(sleepItemList);
                            // A session with no kept segment is not reported, even though its bean
                            // was filled in.
                            if (!sleepItemList.isEmpty()) {
                                sleepData.add(sleepSyncBean);
                            }
                        }
                        // After an end marker, later records add no items until the next 17,
                        // although presBean keeps moving.
                        presBean = null;
                        inSession = false;
                    } else {
                        // Outside a session no item is made. presBean still moves to this record
                        // at the end of the branch.
                        if (inSession && sleepSyncBean != null && presBean != null) {
                            SleepItemBean sleepItemBean = new SleepItemBean();
                            // This uses the same integer /60 as the end branch. Records at 1000
                            // and 1600 give a length-10 item typed by the record at 1000.
                            sleepItemBean.setLen((int) ((curBean.getTime() - presBean.getTime()) / 60));
                            int sleepType;
                            switch (presBean.getSleepModel()) {
                                case 1:
                                    sleepType = 2;
                                    break;
                                case 2:
                                    sleepType = 1;
                                    break;
                                case 4:
                                    sleepType = 3;
                                    break;
                                case 17:
                                    sleepType = 1;
                                    break;
                                default:
                                    sleepType = 0;
                                    break;
                            }
                            sleepItemBean.setSleepType(sleepType);
                            sleepItemBean.setIsTemporary(presBean.getIsTemporary());
                            if (sleepItemBean.getLen() > 0) {
                                sleepItemList.add(sleepItemBean);
                            }
                        }
                        // The current record becomes the start of the next segment. A run of
                        // non-marker records therefore yields back-to-back segments.
                        presBean = curBean;
                    }
                }
            }
            // sleepData is queued for every service with SyncSaveTask(service, 7) and
            // TaskDispatcher(12). No callback is finished here.
            for (RingSyncHandlerHolder ringSyncHandlerHolder2 : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
                RingSyncCallback ringSyncCallback2 = (RingSyncCallback) ringSyncHandlerHolder2;
                RingSyncService ringSyncService2 = ringSyncCallback2.syncService;
                RingSyncService.submitTask(ringSyncService2, sleepData, new SyncSaveTask(ringSyncService2, 7), new TaskDispatcher(12));
            }
        }
    }

    @Override
    public final void onStart() {
    }
}
