/*
 * Turns the ring's step samples into one StepSyncBean summary per day plus a running-total sample
 * for each input sample. It queues both for every registered sync service and then ends the sync.
 * Samples are grouped by date string in first-seen order. A day with more than one sample is first
 * passed to p_2.j, and totals are then summed in list order. After queueing, pending work on the
 * dispatcher's handler is cleared and every callback is finished. An error instead unregisters the
 * listener and finishes each callback with the error code.
 */
package app.ble;

import app.ble2.BleResultHelper;

import android.util.Log;

import com.example.blesdk.bean.sync.JLStepSyncBean;
import com.example.blesdk.bean.sync.StepItemBean;
import com.example.blesdk.bean.sync.StepSyncBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import v6.SyncHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StepSyncListener implements BleResultCallback {

    public final MessageDispatcher manager;

    public StepSyncListener(MessageDispatcher messageDispatcher) {
        this.manager = messageDispatcher;
    }

    @Override
    public final void onError(int errorCode) {
        MessageDispatcher messageDispatcher = this.manager;
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "\u5386\u53f2\u6b65\u6570\u540c\u6b65\u5931\u8d25[" + errorCode + "]"};
        l6_2.b(l6_2.d, objArr);
        // Unregistering happens before finishing. Every callback is finished with the error code,
        // whatever its activeType.
        BleResultHelper.getInstance().removeCallback(this);
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            ((RingSyncCallback) ringSyncHandlerHolder).finish(errorCode);
        }
    }

    @Override
    public final void onResult(Object obj) {
        // A null list still produces an empty summary list, which is queued. In that case the
        // running counts are not queued, but the sync is still finished.
        List list = (List) obj;
        MessageDispatcher messageDispatcher = this.manager;
        messageDispatcher.getClass();
        StringBuilder sb = new StringBuilder("\u6b65\u6570\u540c\u6b65\u6210\u529f size ");
        sb.append(list != null ? Integer.valueOf(list.size()) : null);
        Object[] objArr = {"RingSyncDataService", sb.toString()};
        l6_2.b(l6_2.d, objArr);
        StringBuilder sb2 = new StringBuilder("handleJLStepToJL2Step ");
        sb2.append(list != null ? Integer.valueOf(list.size()) : null);
        Log.e("RWSDK", sb2.toString());
        ArrayList stepSyncBeanList = new ArrayList();
        // The day's running count at each sample, the form in which the home card reads raw steps.
        ArrayList runningCounts = new ArrayList();
        Collection jlStepSyncBeans = (Collection) list;
        // A null or empty list leaves both stepSyncBeanList and runningCounts empty.
        if (jlStepSyncBeans != null && !jlStepSyncBeans.isEmpty()) {
            // A LinkedHashMap keeps days in the order their first sample appears, and that order
            // becomes the order of stepSyncBeanList.
            LinkedHashMap stringListLinkedHashMap = new LinkedHashMap();
            for (JLStepSyncBean stepBean : (List<JLStepSyncBean>) list) {
                String date = stepBean.getDate();
                // Samples without a date are grouped together under the empty key.
                if (date == null) date = "";
                Object dayList = stringListLinkedHashMap.get(date);
                if (dayList == null) {
                    dayList = new ArrayList();
                    stringListLinkedHashMap.put(date, dayList);
                }
                ((List) dayList).add(stepBean);
            }
            for (Map.Entry entry : (Set<Map.Entry>) stringListLinkedHashMap.entrySet()) {
                String str = (String) entry.getKey();
                List dayJlList = (List) entry.getValue();
                // A day with a single sample skips the p_2.j call.
                if (dayJlList.size() > 1) {
                    kotlin.collections.p_2.j(dayJlList, new androidx.viewpager2.widget.a_2(1));
                }
                ArrayList stepItemBeanList = new ArrayList();
                // The totals restart at zero for each day, so running counts reset at each date
                // boundary. For example, samples of 100, 250 and 50 steps give running steps 100,
                // 350, 400 and a day total of 400.
                int stepTotal = 0;
                int calorieTotal = 0;
                int distanceTotal = 0;
                for (JLStepSyncBean dayBean : (List<JLStepSyncBean>) dayJlList) {
                    StepItemBean stepItemBean = new StepItemBean();
                    stepItemBean.setTimestamp(dayBean.getTime());
                    // index is the hour of day of the sample
                    long ms = dayBean.getTime() * 1000L;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(ms);
                    // (hour*60+minute)/60 reduces to the hour, so 14:45 gives (840+45)/60 = 14.
                    // Calendar uses the device's default time zone. The *1000 above means sample
                    // times are in seconds.
                    stepItemBean.setIndex((calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 60);
                    stepItemBean.setSteps(dayBean.getSteps());
                    stepItemBean.setCalorie(dayBean.getCalorie());
                    stepItemBean.setDistance(dayBean.getDistance());
                    stepItemBeanList.add(stepItemBean);
                    stepTotal += dayBean.getSteps();
                    calorieTotal += dayBean.getCalorie();
                    distanceTotal += dayBean.getDistance();
                    // Each running sample keeps the sample's time and hour but carries the day's
                    // totals up to and including this sample.
                    JLStepSyncBean running = new JLStepSyncBean();
                    running.setTime(dayBean.getTime());
                    running.setHour(dayBean.getHour());
                    running.setSteps(stepTotal);
                    running.setCalorie(calorieTotal);
                    running.setDistance(distanceTotal);
                    runningCounts.add(running);
                }
                StepSyncBean stepSyncBean = new StepSyncBean();
                // The interval is fixed at 60, whatever the real spacing between samples.
                stepSyncBean.setActivityDataInterval(60);
                // The day's time comes from the sample that k_2.r returns for dayJlList. The date
                // is the grouping key.
                stepSyncBean.setTime(((JLStepSyncBean) kotlin.collections.k_2.r(dayJlList)).getTime());
                stepSyncBean.setDate(str);
                stepSyncBean.setTotalSteps(stepTotal);
                stepSyncBean.setTotalCalorie(calorieTotal);
                stepSyncBean.setTotalDistance(distanceTotal);
                stepSyncBean.setItems(stepItemBeanList);
                stepSyncBean.setItemCount(stepItemBeanList.size());
                stepSyncBeanList.add(stepSyncBean);
            }
        }
        for (RingSyncHandlerHolder ringSyncHandlerHolder2 : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback = (RingSyncCallback) ringSyncHandlerHolder2;
            RingSyncService ringSyncService = ringSyncCallback.syncService;
            // Daily summaries are queued for every service even when the list is empty.
            RingSyncService.submitTask(ringSyncService, stepSyncBeanList, new SyncSaveTask(ringSyncService, 4), new TaskDispatcher(8));
            if (list != null) {
                // The running counts go in with TaskDispatcher(21) in the slot where the other
                // calls pass a SyncSaveTask.
                RingSyncService.submitTask(ringSyncService, runningCounts, new TaskDispatcher(21), new TaskDispatcher(22));
            }
        }
        Object[] objArr2 = {"RingSyncDataService", "onFinish"};
        l6_2.b(l6_2.d, objArr2);
        ((SyncHandler) messageDispatcher.handler.getValue()).removeCallbacksAndMessages(null);
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback2 = (RingSyncCallback) ringSyncHandlerHolder;
            // Every callback is finished regardless of activeType. The vital-sign listeners finish
            // only the callback whose activeType matches.
            ringSyncCallback2.finish();
        }
    }

    @Override
    public final void onStart() {
    }
}
